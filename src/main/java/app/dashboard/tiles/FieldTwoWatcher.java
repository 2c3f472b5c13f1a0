/*
 * Mirrors a text field into the adapter: each change becomes the label of row item 2 of the item
 * at the holder's current position, with null text stored as an empty string.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldTwoWatcher implements TextWatcher {

    public final EmploymentViewHolder holder;
    public final IncomeDetailAdapter adapter;

    public FieldTwoWatcher(IncomeDetailAdapter adapter, EmploymentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reading the position on each change keeps edits on the holder's present item; rowItems
        // must have an entry at index 2.
        this.adapter.items.get(holder.getAdapterPosition()).rowItems.get(2).setLabel(s != null ? s.toString() : "");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
