/*
 * Stores the gender radio choice in a member row's data. Checking radioFemale sets field index 6
 * of the item at the holder's position to "F", and radioMale sets "M".
 */
package app.dashboard.tiles;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

public final class GenderChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final EnergyAssistanceFamilyAdapter owner;

    public final MemberViewHolder holder;

    public GenderChangeListener(EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter, MemberViewHolder memberViewHolder) {
        this.owner = energyAssistanceFamilyAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.radioFemale) {
            this.owner.items.get(this.holder.getAdapterPosition()).fields.get(6).setLabel("F");
        } else if (checkedId == R.id.radioMale) {
            this.owner.items.get(this.holder.getAdapterPosition()).fields.get(6).setLabel("M");
        }
    }
}
