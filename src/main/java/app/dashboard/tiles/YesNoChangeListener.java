/*
 * Stores a yes/no radio choice in a member row's data. Checking radioUsYes sets field index 7 of
 * the item at the holder's current position to "Yes", and radioUsNo sets "No".
 */
package app.dashboard.tiles;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

public final class YesNoChangeListener implements RadioGroup.OnCheckedChangeListener {
    public final EnergyAssistanceFamilyAdapter owner;

    public final MemberViewHolder holder;

    public YesNoChangeListener(EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter, MemberViewHolder memberViewHolder) {
        this.owner = energyAssistanceFamilyAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id, such as -1 after the group is cleared, leaves the label as it was.
        if (checkedId == R.id.radioUsYes) {
            this.owner.items.get(this.holder.getAdapterPosition()).fields.get(7).setLabel("Yes");
        } else if (checkedId == R.id.radioUsNo) {
            this.owner.items.get(this.holder.getAdapterPosition()).fields.get(7).setLabel("No");
        }
    }
}
