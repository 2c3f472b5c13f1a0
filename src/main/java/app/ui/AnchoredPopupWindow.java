/*
 * Places a popup beside an anchor view: it measures the content, turns the vertical and horizontal
 * position codes into x and y offsets, and shows the popup either as a drop-down or at a window
 * location.
 */
package app.ui;

import android.view.View;
import android.widget.PopupWindow;

public class AnchoredPopupWindow extends PopupWindow {

    public void showAnchored(View anchor, int verticalPosition, int horizontalPosition, boolean clippingEnabled) {
        setClippingEnabled(clippingEnabled);
        View contentView = getContentView();
        int width = getWidth();
        // A width of -2 (wrap content) is measured unspecified; any other width is measured
        // exactly.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(width), width != -2 ? View.MeasureSpec.EXACTLY : 0);
        int height = getHeight();
        contentView.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(View.MeasureSpec.getSize(height), height == -2 ? 0 : View.MeasureSpec.EXACTLY));
        int measuredWidth = contentView.getMeasuredWidth();
        int measuredHeight = contentView.getMeasuredHeight();
        int x = 53;
        int anchorX;
        int y;
        // Without clipping the position is taken from the anchor's place in the window.
        if (!clippingEnabled) {
            int[] location = new int[2];
            anchor.getLocationInWindow(location);
            anchorX = location[0];
            // Either branch starts y 53 px below the anchor's bottom edge.
            y = anchor.getHeight() + location[1] + 53;
        } else {
            y = 53;
            anchorX = 0;
        }
        // Code 0 centres the popup on the anchor, 1 lifts it by anchor plus popup height, 3 by
        // anchor height and 4 by popup height. Example: popup 100, anchor 40, code 0 with clipping
        // gives y = 53 - 70 = -17.
        if (verticalPosition == 0) {
            y -= measuredHeight / 2 + anchor.getHeight() / 2;
        } else if (verticalPosition == 1) {
            y -= anchor.getHeight() + measuredHeight;
        } else if (verticalPosition == 3) {
            y -= anchor.getHeight();
        } else if (verticalPosition == 4) {
            y -= measuredHeight;
        }
        // Code 0 centres horizontally and 4 lines up the right edges. Code 2 lines up the right
        // edges less 53, and 1 adds 53 to the anchor's x.
        if (horizontalPosition == 0) {
            x = anchor.getWidth() / 2 - measuredWidth / 2 + anchorX;
        } else if (horizontalPosition == 2) {
            x = anchor.getWidth() - measuredWidth - 53 + anchorX;
        } else if (horizontalPosition == 4) {
            x = anchorX - (measuredWidth - anchor.getWidth());
        } else if (horizontalPosition != 1) {
            x = anchorX;
        } else {
            x += anchorX;
        }
        // With clipping, x and y go to PopupWindowCompat.showAsDropDown along with the anchor. Without it, showAtLocation
        // uses them with no gravity.
        if (clippingEnabled) {
            androidx.core.widget.PopupWindowCompat.showAsDropDown(this, anchor, x, y, 0);
        } else {
            showAtLocation(anchor, 0, x, y);
        }
    }
}
