/*
 * Keeps an adapter item in step with a text field by copying the field's text, or an empty string
 * for null text, into the label of row item 3 of the holder's current item.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

public final class FieldThreeWatcher implements TextWatcher {

    public final EmploymentViewHolder holder;
    public final IncomeDetailAdapter adapter;

    public FieldThreeWatcher(IncomeDetailAdapter adapter, EmploymentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The holder's adapter position is looked up per change, so the edit follows the item the
        // holder is bound to; rowItems needs at least four entries.
        this.adapter.items.get(holder.getAdapterPosition()).rowItems.get(3).setLabel(s != null ? s.toString() : "");
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
