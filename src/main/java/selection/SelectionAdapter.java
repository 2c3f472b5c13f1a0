/*
 * Shows a list of strings as single-choice rows and keeps one selected position, which starts at
 * NO_POSITION so that no row is checked. Each bind sets the row's text and checked state from that
 * position and attaches a ClickAction built from the adapter, the row position and 1.
 * getSelectedItem maps the stored position back to its string.
 */
package selection;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.ui.click.ClickAction;

/**
 * A single-choice list: tapping a row selects it (app.ui.click.ClickAction calls select and
 * rebinds), and the selected row shows checked.
 */
public class SelectionAdapter extends RecyclerView.Adapter<SelectionAdapter.ItemHolder> {
    public final List<String> items = new ArrayList<>();
    public int selectedPosition = RecyclerView.NO_POSITION;

    /**
     * A null list leaves the adapter empty, and the entries are copied, so later additions or
     * removals in the caller's list do not show.
     */
    public SelectionAdapter(List<String> items) {
        if (items != null) {
            this.items.addAll(items);
        }
    }

    /**
     * This only stores the position, with no range check, and rows on screen change their checked
     * state only when they are bound again.
     */
    public void select(int position) {
        selectedPosition = position;
    }

    public String getSelectedItem() {
        // Positions out of range, including NO_POSITION (-1), give null; for example, position 3
        // with three items gives null.
        return selectedPosition >= 0 && selectedPosition < items.size() ? items.get(selectedPosition) : null;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        holder.label.setText(items.get(position));
        holder.label.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(new ClickAction(this, position, 1));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class ItemHolder extends RecyclerView.ViewHolder {
        /**
         * The view type every row uses.
         */
        public static int state = 0;

        public final CheckedTextView label;

        public ItemHolder(View itemView) {
            super(itemView);
            // The row layout inflated above supplies the CheckedTextView with id text1 that this
            // cast expects.
            this.label = (CheckedTextView) itemView.findViewById(android.R.id.text1);
        }
    }
}
