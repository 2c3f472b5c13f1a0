// Stand-in for SegmentedControl (not served): makes the view holder of each segment.
package segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import section_layout.widget.custom.android.com.sectionlayout.SectionLayout;

public abstract class SegmentAdapter {
    public abstract SectionLayout.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType);
}
