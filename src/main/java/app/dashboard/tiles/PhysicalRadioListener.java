/*
 * Records a member row's yes/no radio choice as the label of item 8 in that row's list, found by
 * the holder's current adapter position.
 */
package app.dashboard.tiles;

import android.widget.RadioGroup;

import com.pelnelio.nisource.R;

public final class PhysicalRadioListener implements RadioGroup.OnCheckedChangeListener {

    public final EnergyAssistanceFamilyAdapter page;
    public final MemberViewHolder holder;

    public PhysicalRadioListener(EnergyAssistanceFamilyAdapter page, MemberViewHolder holder) {
        this.page = page;
        this.holder = holder;
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.radioPhysicalNo:
                this.page.items.get(this.holder.getAdapterPosition()).items.get(8).setLabel("No");
                return;
            case R.id.radioPhysicalYes:
                this.page.items.get(this.holder.getAdapterPosition()).items.get(8).setLabel("Yes");
                return;
            // Any other id, including -1 when the group's check is cleared, leaves the stored
            // label unchanged.
            default:
                return;
        }
    }

}
