// Stand-in for SegmentedControl (not served): the view of one segment, bound to its SegmentData and told when it is selected.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.View;

import section_layout.widget.custom.android.com.sectionlayout.SectionLayout;

public abstract class SegmentViewHolder<D> extends SectionLayout.ViewHolder {
    public SegmentData<D> segmentData;

    public SegmentViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Binds the segment, then shows its value.
     */
    public final void bind(SegmentData<D> data) {
        this.segmentData = data;
        onSegmentBind(data.segmentData);
    }

    public abstract void onSegmentBind(D segmentData);

    /**
     * Told the segment's new state; isReselected when it was already selected.
     */
    public void onSegmentSelected(boolean isSelected, boolean isReselected) {
    }

    public int getSelectedBackgroundColor() {
        return segmentData.decoration.selectedBackgroundColor;
    }

    public int getSelectedStrokeColor() {
        return segmentData.decoration.selectedStrokeColor;
    }

    public int getUnSelectedStrokeColor() {
        return segmentData.decoration.unSelectedStrokeColor;
    }

    public int getStrokeWidth() {
        return segmentData.decoration.strokeWidth;
    }
}
