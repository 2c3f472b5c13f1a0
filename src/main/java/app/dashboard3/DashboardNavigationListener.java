/*
 * Routes bottom-navigation selections to the dashboard activity, which shows the module keyed by
 * the selected item's id; reselecting an item triggers nothing.
 */
package app.dashboard3;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import kotlin.jvm.internal.Intrinsics;

import ui.navigation.NavItemData;

public final class DashboardNavigationListener implements SCMBottomNavigationView.OnItemSelectionListener {
  public final DashboardActivity activity;

  public DashboardNavigationListener(DashboardActivity activity) {
    this.activity = activity;
  }

  @Override public boolean onItemSelected(NavItemData item) {
    // A null item throws here, before the activity is asked to show anything.
    Intrinsics.checkNotNullParameter(item, "item");
    activity.showModule(item.id, null);
    return true;
  }

  @Override public boolean onItemReselected(NavItemData item) {
    return true;
  }
}
