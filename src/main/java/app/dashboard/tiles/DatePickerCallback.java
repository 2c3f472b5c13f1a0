/*
 * Receives the date chosen in a Material date picker as epoch milliseconds in a Long. It writes
 * the date in two places: the member row's date-of-birth field and field index 5 of that row's
 * item. Both are formatted with the app's date format from the same value, so the shown text and
 * the stored label match.
 */
package app.dashboard.tiles;

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener;

import java.util.Date;

import account.session.AppHelpers;
import account.session.DateUtils2;
import app.energy.data.ExpandableItem;
import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

public final class DatePickerCallback implements MaterialPickerOnPositiveButtonClickListener {
    public final MemberViewHolder holder;

    public final EnergyAssistanceFamilyAdapter owner;

    public DatePickerCallback(MemberViewHolder memberViewHolder, EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter) {
        this.holder = memberViewHolder;
        this.owner = energyAssistanceFamilyAdapter;
    }

    @Override
    public final void onPositiveButtonClick(Object obj) {
        MemberViewHolder memberViewHolder = this.holder;
        EnergyAssistanceFamilyAdapter energyAssistanceFamilyAdapter = this.owner;
        // A non-Long selection fails this cast, and a null one fails the check below.
        Long l = (Long) obj;
        Intrinsics.checkNotNullParameter(memberViewHolder, "$holder");
        Intrinsics.checkNotNullParameter(energyAssistanceFamilyAdapter, "this$0");
        InputFieldController inputField = memberViewHolder.dobField;
        DateUtils2 dateUtils2 = DateUtils2.instance;
        Intrinsics.checkNotNullExpressionValue(l, "it");
        Date date = new Date(l.longValue());
        AppHelpers.Helper appHelpers = AppHelpers.Companion;
        inputField.setText(dateUtils2.formatDate(date, appHelpers.getDateFormat()));
        // The item is found by the holder's adapter position at confirmation time, not when the
        // picker opened.
        ExpandableItem expandableItem = energyAssistanceFamilyAdapter.items.get(memberViewHolder.getAdapterPosition()).fields.get(5);
        expandableItem.setLabel(dateUtils2.formatDate(new Date(l.longValue()), appHelpers.getDateFormat()));
    }
}
