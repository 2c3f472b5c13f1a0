// Stand-in for SegmentedControl (not served): one segment's value, place in the grid and selection state.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

public class SegmentData<D> {
    public D segmentData;
    public boolean isSelected;
    public int absolutePosition;
    public int segmentsCount;
    public int columnCount;
    public SegmentDecoration decoration;

    public SegmentData(D segmentData, int absolutePosition, int segmentsCount, int columnCount, SegmentDecoration decoration) {
        this.segmentData = segmentData;
        this.absolutePosition = absolutePosition;
        this.segmentsCount = segmentsCount;
        this.columnCount = columnCount;
        this.decoration = decoration;
    }
}
