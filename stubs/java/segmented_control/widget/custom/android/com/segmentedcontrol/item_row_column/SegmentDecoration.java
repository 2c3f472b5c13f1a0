// Stand-in for SegmentedControl (not served): the colours, sizes, radii and animation shared by all segments.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.graphics.Color;
import android.graphics.Typeface;

public class SegmentDecoration {
    public int selectedBackgroundColor = Color.parseColor("#0077DA");
    public int unSelectedBackgroundColor = Color.WHITE;
    public int focusedBackgroundColor = Color.LTGRAY;
    public int selectedStrokeColor = Color.parseColor("#0077DA");
    public int unSelectedStrokeColor = Color.parseColor("#0077DA");
    public int strokeWidth = 2;
    public int selectedTextColor = Color.WHITE;
    public int unSelectedTextColor = Color.parseColor("#0077DA");
    /** In pixels. */
    public float textSize = 36f;
    public int textHorizontalPadding = 16;
    public int textVerticalPadding = 16;
    public int segmentVerticalMargin = 0;
    public int segmentHorizontalMargin = 0;
    public Typeface typeface;
    public int topLeftRadius = 12;
    public int topRightRadius = 12;
    public int bottomRightRadius = 12;
    public int bottomLeftRadius = 12;
    /** Every segment gets all four radii, not only the segments at the corners. */
    public boolean radiusForEverySegment;
    public int selectionAnimationDuration = 200;
}
