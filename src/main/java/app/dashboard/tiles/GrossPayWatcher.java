/*
 * IncomeDetailAdapter registers this watcher on the gross-pay controller each time an employment
 * row is bound. Every edit is then written into that row's ToggleList, so the value lives in the
 * adapter's data.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

import app.energy.data.ExpandableItem;

/*
 * Stores the typed text as the gross pay (field 5) of the row.
 */
public final class GrossPayWatcher implements TextWatcher {

    public final IncomeDetailAdapter adapter;
    public final EmploymentViewHolder holder;

    public GrossPayWatcher(IncomeDetailAdapter adapter, EmploymentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The row is the holder's adapter position at the moment of the change. Null text is
        // stored as an empty label.
        ExpandableItem expandableItem =
                this.adapter.items.get(this.holder.getAdapterPosition()).items.get(5);
        String label;
        if (s != null) {
            label = s.toString();
        } else {
            label = "";
        }
        expandableItem.setLabel(label);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
