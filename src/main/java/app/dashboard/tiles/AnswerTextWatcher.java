/*
 * Copies each edit of a member row's answer text into that row's data. On every text change it
 * looks up the adapter item at the holder's current position and stores the text as the label of
 * field index 4.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

import app.energy.data.ExpandableItem;

public final class AnswerTextWatcher implements TextWatcher {
    public final EnergyAssistanceFamilyAdapter owner;

    public final MemberViewHolder holder;

    public AnswerTextWatcher(EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter, MemberViewHolder memberViewHolder) {
        this.owner = energyAssistanceFamilyAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
        // The position is read at each change rather than kept, so the edit lands on whatever item
        // the row is bound to at that moment.
        ExpandableItem expandableItem = this.owner.items.get(this.holder.getAdapterPosition()).fields.get(4);
        // A null text is stored as an empty string.
        expandableItem.setLabel(text == null ? "" : text.toString());
    }
}
