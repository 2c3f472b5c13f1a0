/*
 * Opens the date picker when a member row's date field is clicked. It uses the adapter's fragment
 * manager and a DatePickerCallback tied to this holder and adapter.
 */
package app.dashboard.tiles;

import android.view.View;

import java.util.Calendar;

import account.session.DateUtils2;

public final class DatePickerClickListener implements View.OnClickListener {
    public final EnergyAssistanceFamilyAdapter owner;

    public final MemberViewHolder holder;

    public DatePickerClickListener(EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter, MemberViewHolder memberViewHolder) {
        this.owner = energyAssistanceFamilyAdapter;
        this.holder = memberViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The current time is passed as the picker's date, and the other optional arguments are
        // passed as null.
        DateUtils2.showDatePicker$default(DateUtils2.instance, this.owner.fragmentManager, new DatePickerCallback(this.holder, this.owner), null, null, Calendar.getInstance().getTime(), null, null, 108);
    }
}
