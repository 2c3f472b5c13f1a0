/*
 * Inflates the item_segment_impl layout for each segment and wraps it in SegmentViewHolderImpl,
 * which does all binding, styling and touch handling.
 */
package qn;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelio.nisource.R;

import section_layout.widget.custom.android.com.sectionlayout.SectionLayout;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentAdapter;

public class SegmentAdapterImpl extends SegmentAdapter {

    @Override
    public SectionLayout.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        // With a null root, the layout_ attributes on the layout's root view are not turned into
        // layout params; parent and viewType are unused.
        View view = inflater.inflate(R.layout.item_segment_impl, null);
        return new SegmentViewHolderImpl(view);
    }

}
