// Stand-in for SegmentedControl (not served): a grid of selectable segments; one is selected at a time.
package segmented_control.widget.custom.android.com.segmentedcontrol;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import section_layout.widget.custom.android.com.sectionlayout.SectionLayout;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentAdapter;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentData;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentDecoration;
import segmented_control.widget.custom.android.com.segmentedcontrol.item_row_column.SegmentViewHolder;

public class SegmentedControl<D> extends SectionLayout {
    public final SegmentDecoration decoration = new SegmentDecoration();
    private SegmentAdapter adapter;
    private final List<SegmentViewHolder<D>> holders = new ArrayList<>();
    private int selectedPosition = -1;
    private OnSegmentSelectedListener<D> listener;

    public interface OnSegmentSelectedListener<D> {
        void onSegmentSelected(SegmentViewHolder<D> holder, boolean isSelected, boolean isReselected);
    }

    public SegmentedControl(Context context) {
        super(context);
    }

    public SegmentedControl(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(SegmentAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnSegmentSelectedListener(OnSegmentSelectedListener<D> listener) {
        this.listener = listener;
    }

    /**
     * Shows one segment per value, none selected, using the adapter's holders.
     */
    @SuppressWarnings("unchecked")
    public void addSegments(List<D> values) {
        holders.clear();
        selectedPosition = -1;
        List<View> views = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < values.size(); i++) {
            SegmentViewHolder<D> holder = (SegmentViewHolder<D>) adapter.onCreateViewHolder(inflater, this, 0);
            holder.bind(new SegmentData<>(values.get(i), i, values.size(), getColumnCount(), decoration));
            final int position = i;
            holder.itemView.setOnClickListener(v -> setSelectedSegment(position));
            holders.add(holder);
            views.add(holder.itemView);
        }
        showItems(views);
    }

    public void setSelectedSegment(int position) {
        boolean reselected = position == selectedPosition;
        if (!reselected && selectedPosition >= 0) {
            SegmentViewHolder<D> previous = holders.get(selectedPosition);
            previous.segmentData.isSelected = false;
            previous.onSegmentSelected(false, false);
            if (listener != null) {
                listener.onSegmentSelected(previous, false, false);
            }
        }
        selectedPosition = position;
        SegmentViewHolder<D> current = holders.get(position);
        current.segmentData.isSelected = true;
        current.onSegmentSelected(true, reselected);
        if (listener != null) {
            listener.onSegmentSelected(current, true, reselected);
        }
    }

    public int getSelectedAbsolutePosition() {
        return selectedPosition;
    }
}
