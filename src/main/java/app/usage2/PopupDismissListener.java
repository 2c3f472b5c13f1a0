/*
 * When the meter popup closes, marks the usage screen as collapsed and refreshes its arrow icon,
 * so the arrow resets however the popup was closed.
 */
package app.usage2;

import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
   public final UsageFragment screen;

   @Override
   public final void onDismiss() {
      UsageFragment screen = this.screen;
      screen.expanded = false;
      screen.updateArrowIcon();
   }

   public PopupDismissListener(UsageFragment screen) {
      this.screen = screen;
   }
}
