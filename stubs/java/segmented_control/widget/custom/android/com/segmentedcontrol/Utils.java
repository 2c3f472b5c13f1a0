// Stand-in for SegmentedControl (not served): the segment background and corner radii.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

public final class Utils {
    private Utils() {
    }

    /**
     * A rounded rectangle filled with fillColor, stroked with strokeWidth px of strokeColor.
     */
    public static Drawable getBackground(int strokeWidth, int strokeColor, int fillColor, float[] radii) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        drawable.setCornerRadii(radii);
        return drawable;
    }

    /**
     * The eight corner radii GradientDrawable takes, clockwise from the top left.
     */
    public static float[] createRadius(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        return new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
    }
}
