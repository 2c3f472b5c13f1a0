/*
 * On every change, copies an edited field's text into the first ExpandableItem of the
 * IncomeDetailAdapter row that holder currently shows. The before and after callbacks do nothing.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

import app.energy.data.ExpandableItem;

public final class RankInputWatcher implements TextWatcher {

    public final IncomeDetailAdapter adapter;
    public final EmploymentViewHolder holder;

    public RankInputWatcher(IncomeDetailAdapter adapter, EmploymentViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // getAdapterPosition is read on each change, so the write follows the holder to its
        // current row. A null sequence is stored as an empty label.
        ExpandableItem expandableItem = this.adapter.items.get(this.holder.getAdapterPosition()).items.get(0);
        String text;
        if (s == null || (text = s.toString()) == null) {
            text = "";
        }
        expandableItem.setLabel(text);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
