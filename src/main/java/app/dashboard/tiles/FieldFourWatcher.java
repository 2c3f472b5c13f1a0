/*
 * Writes each text change, or an empty string when the text is null, as the label of row item 4 in
 * the adapter item at the holder's current position.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldFourWatcher implements TextWatcher {

    public final EmploymentViewHolder holder;
    public final IncomeDetailAdapter adapter;

    public FieldFourWatcher(IncomeDetailAdapter adapter, EmploymentViewHolder holder) {

        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The position is read on every change and not stored, so the edit lands on the item the
        // holder shows now; rowItems must reach index 4.
        this.adapter.items.get(holder.getAdapterPosition()).rowItems.get(4).setLabel(s != null ? s.toString() : "");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
