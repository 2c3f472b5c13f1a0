/*
 * Keeps slot 3 of a member row's item list in the family adapter in step with an edited field. On
 * each text change it finds the row through the holder's current adapter position and stores the
 * text as that item's label, using an empty string when the sequence is null.
 */
package app.dashboard.tiles;

import android.text.Editable;
import android.text.TextWatcher;

import app.energy.data.ExpandableItem;

public final class DohWatcher implements TextWatcher {
    public final EnergyAssistanceFamilyAdapter page;
    public final MemberViewHolder holder;

    public DohWatcher(EnergyAssistanceFamilyAdapter page, MemberViewHolder holder) {
        this.page = page;
        this.holder = holder;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // This must run only while the holder is bound. An unbound holder reports position -1, and
        // get rejects that index.
        ExpandableItem expandableItem =
                this.page.items.get(this.holder.getAdapterPosition()).items.get(3);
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
