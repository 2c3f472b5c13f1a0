/*
 * Handles clicks on the mailing address form in one of two ways, chosen by the action code. Code 0
 * opens a date picker for the expiry date, offering the stored date only while it is still in the
 * future. Any other code builds a FormValidator whose callback is a ValidationCallback for the
 * fragment. It hands the validator the rules for the address fields now in use: the four fixed
 * fields, the expiry date only while the mailing address checkbox is ticked, and either the street
 * line or the PO box, depending on the chosen address type.
 */
package app.linkedaccounts2;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMCheckBox;

import account.session.DateUtils2;

import androidx.fragment.app.FragmentManager;

import app.billing4.DatePickerListener;
import app.form.InputFieldController;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.TypeIntrinsics;

public final class PickerClickListener implements View.OnClickListener {
    /**
     * 0 selects the date picker and every other value selects validation. It is fixed at
     * construction.
     */
    public final int action;
    public final MailingAddressFragment fragment;

    public PickerClickListener(MailingAddressFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        Date date = null;
        Object selection = null;
        // Stays 0 and acts as the comparison result when no expiry date is stored, so a missing
        // date counts as not in the future.
        int i = 0;
        switch (action) {
            case 0:
                {
                    MailingAddressFragment mailingAddressFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(mailingAddressFragment, "this$0");
                    DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                    FragmentManager childFragmentManager = mailingAddressFragment.getChildFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                    DatePickerListener datePickerListener = new DatePickerListener(mailingAddressFragment, 5);
                    String localizedString = mailingAddressFragment.getLocalizedString(R.string.ML_Choose_Expiry_Date);
                    Date date2 = new Date();
                    Date expiryDate = mailingAddressFragment.expiryDate;
                    // A date one day ahead compares as positive and is passed on. A past date, the
                    // current instant or null leaves date as null.
                    if ((expiryDate != null ? expiryDate.compareTo(new Date()) : i) > 0) {
                        date = mailingAddressFragment.expiryDate;
                        selection = date;
                    }
                    // The current time and the expiry date, which may be null, are both handed to
                    // the dialog helper. The DatePickerListener is the callback it receives.
                    DateUtils2.showDatePickerDialog$default(dateUtils2, childFragmentManager, datePickerListener, localizedString, date2, null, date, null, 80);
                    return;
                }
            default:
                {
                    MailingAddressFragment mailingAddressFragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(mailingAddressFragment2, "this$0");
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    FormValidator formValidator = new FormValidator(context, null);
                    // The callback is attached before any rule is handed over, so it is already in
                    // place when setValidationList runs.
                    formValidator.listener = new ValidationCallback(mailingAddressFragment2);
                    ArrayList<FieldValidation> arrayList = new ArrayList<>(0);
                    InputFieldController addressTypeField = mailingAddressFragment2.addressTypeField;
                    // Each of the four fixed fields must already be set up by the fragment.
                    // checkNotNull throws on the first null one, and then no list is given to the
                    // validator.
                    Intrinsics.checkNotNull(addressTypeField);
                    arrayList.add(addressTypeField.layoutValidator);
                    InputFieldController zipCodeField = mailingAddressFragment2.zipCodeField;
                    Intrinsics.checkNotNull(zipCodeField);
                    arrayList.add(zipCodeField.layoutValidator);
                    InputFieldController cityField = mailingAddressFragment2.cityField;
                    Intrinsics.checkNotNull(cityField);
                    arrayList.add(cityField.layoutValidator);
                    InputFieldController stateField = mailingAddressFragment2.stateField;
                    Intrinsics.checkNotNull(stateField);
                    arrayList.add(stateField.layoutValidator);
                    // The expiry date rule is added only while the mailing address checkbox is
                    // checked. An unchecked box leaves the expiry field out of validation.
                    if (((SCMCheckBox) mailingAddressFragment2._$_findCachedViewById(R.id.cbMailingaddress)).isChecked()) {
                        InputFieldController expiryDateField = mailingAddressFragment2.expiryDateField;
                        Intrinsics.checkNotNull(expiryDateField);
                        arrayList.add(expiryDateField.layoutValidator);
                    }
                    if (!((SCMCheckBox) mailingAddressFragment2._$_findCachedViewById(R.id.cbMailingaddress)).isChecked()) {
                        InputFieldController expiryDateField2 = mailingAddressFragment2.expiryDateField;
                        FieldValidation expiryValidation = expiryDateField2 != null ? expiryDateField2.layoutValidator : null;
                        TypeIntrinsics.asMutableCollection(arrayList).remove(expiryValidation);
                    }
                    OptionItem selectedAddressType = mailingAddressFragment2.selectedAddressType;
                    // In this branch selection is always null. With no address type chosen, null
                    // is compared with "0", which is false, so the PO box rule is used. Option id
                    // "0" picks the street line rule, and any other id, such as "1", also picks
                    // the PO box.
                    if (Intrinsics.areEqual(selectedAddressType != null ? selectedAddressType.getOptionId() : selection, "0")) {
                        InputFieldController streetField = mailingAddressFragment2.addressLine1Field;
                        Intrinsics.checkNotNull(streetField);
                        arrayList.add(streetField.layoutValidator);
                    } else {
                        InputFieldController poBoxField = mailingAddressFragment2.poBoxField;
                        Intrinsics.checkNotNull(poBoxField);
                        arrayList.add(poBoxField.layoutValidator);
                    }
                    // The final order is address type, zip, city, state, the optional expiry date,
                    // then street or PO box.
                    formValidator.setValidationList(arrayList);
                    return;
                }
        }
    }
}
