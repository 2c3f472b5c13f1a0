/*
 * Turns a validated EBillStep1Fragment form into a direct-debit request. The rbABN radio button
 * selects request type 2 (ABN) or 1 (date of birth), and the identifier not used is blanked. The
 * customer number, post code, type, date and ABN then go to the fragment's
 * EBillViewModel.requestDirectDebit.
 */
package app.billing4;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import java.util.List;

import account.session.DateUtils2;
import app.directdebit.viewmodel.EBillViewModel;
import app.form.InputFieldController;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

public final class FormSubmitListener implements FormValidator.ValidationListener {

    public final EBillStep1Fragment fragment;

    public FormSubmitListener(EBillStep1Fragment eBillStep1Fragment) {
        this.fragment = eBillStep1Fragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        InputFieldController dateOfBirthField = fragment.dateOfBirthField;
        // The birth date is converted from the fragment's dateFormat to MM/dd/yyyy; when the field
        // is missing, an empty string is converted instead.
        String convertDateFormat = DateUtils2.INSTANCE.convertDateFormat(dateOfBirthField != null ? dateOfBirthField.getMaskedText() : "", fragment.dateFormat, "MM/dd/yyyy");
        int i = ((SCMRadioButton) fragment.findCachedView(R.id.rbABN)).isChecked() ? 2 : 1;
        InputFieldController abnField = fragment.abnField;
        String maskedText = abnField != null ? abnField.getMaskedText() : null;
        // The ABN, customer number and post code fields must exist and return text even if their
        // value is blanked later, or checkNotNull throws.
        Intrinsics.checkNotNull(maskedText);
        InputFieldController inputFieldController = fragment.customerNumberField;
        String customerNumber = inputFieldController != null ? inputFieldController.getMaskedText() : null;
        Intrinsics.checkNotNull(customerNumber);
        InputFieldController postCodeField = fragment.postCodeField;
        String maskedText2 = postCodeField != null ? postCodeField.getMaskedText() : null;
        Intrinsics.checkNotNull(maskedText2);
        // Type 1 sends an empty ABN and type 2 an empty date, so only one identifier is filled.
        if (i == 1) {
            maskedText = "";
        } else if (i == 2) {
            convertDateFormat = "";
        }
        fragment.dismissKeyboard();
        EBillViewModel eBillViewModel = fragment.viewModel;
        if (eBillViewModel != null) {
            // The type travels as the string "1" or "2".
            eBillViewModel.requestDirectDebit(customerNumber, maskedText2, String.valueOf(i), convertDateFormat, maskedText);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
