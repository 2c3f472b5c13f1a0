/*
 * Recomputes the bottom navigation cell widths whenever the view this listener is registered on
 * reports a layout change. The new and old bounds passed in are ignored; updateCellWidths works
 * from the navigation view's own state.
 */
package ui.navigation;

import android.view.View;

import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

/**
 * Manages dynamic layout updates for BottomNavigationView item width.
 */
public final class BottomNavLayoutListener implements View.OnLayoutChangeListener {
    public final SCMBottomNavigationView navigationView;

    public BottomNavLayoutListener(@NotNull SCMBottomNavigationView navigationView) {
        this.navigationView = navigationView;
    }

    @Override
    public final void onLayoutChange(View view, final int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        SCMBottomNavigationView navigationView = this.navigationView;
        int defaultIndex = SCMBottomNavigationView.DEFAULT_INDEX;
        // Throws if the constructor was given a null navigation view, before updateCellWidths is
        // reached.
        Intrinsics.checkNotNullParameter(navigationView, "this$0");
        navigationView.updateCellWidths();
    }
}
