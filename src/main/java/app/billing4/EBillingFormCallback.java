/*
 * Turns a successful validation of the direct debit step-one form into an Account/GetEBilling
 * request sent through the owner's AutoPayViewModel repository. onValidationSuccess reads the
 * owner's input fields and the rbABN radio button, converts the date of birth from the owner's
 * dateFormat to MM/dd/yyyy, and blanks whichever of date of birth or ABN the chosen customer type
 * does not send.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import app.api2.BaseApi;
import app.form.InputFieldController;
import prefs.PreferenceStore;
import app.billing3.BillingRepository;
import account.session.DateUtils2;
import form.validation.FormValidator;
import app.directdebit.viewmodel.AutoPayViewModel;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import java.util.HashMap;
import java.util.List;

public final class EBillingFormCallback implements FormValidator.ValidationListener {
    public final DirectDebitStep1Fragment owner;

    public EBillingFormCallback(DirectDebitStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        int id;
        Intrinsics.checkNotNullParameter(values, "values");
        DateUtils2 instance = DateUtils2.INSTANCE;
        InputFieldController dobField = owner.dateOfBirthField;
        String s = "";
        // When the date-of-birth field is null, an empty string is passed to the conversion.
        String dob = instance.convertDate(dobField != null ? dobField.getInputValue() : "", owner.dateFormat, "MM/dd/yyyy");

        if (((SCMRadioButton) owner.findViewCached(R.id.rbABN)).isChecked()) {
            id = 2;
        } else {
            id = 1;
        }

        InputFieldController abnField = owner.abnField;
        String abn = abnField != null ? abnField.getInputValue() : null;
        // A null field or value throws for ABN, customer number and postcode alike, even when type
        // 1 later blanks the ABN.
        Intrinsics.checkNotNull(abn);
        InputFieldController customerNumberField = owner.customerNumberField;
        String customerNo = customerNumberField != null ? customerNumberField.getInputValue() : null;
        Intrinsics.checkNotNull(customerNo);
        InputFieldController postalCodeField = owner.postCodeField;
        String postalCode = postalCodeField != null ? postalCodeField.getInputValue() : null;
        Intrinsics.checkNotNull(postalCode);

        // Type 1 sends the date of birth, type 2 the ABN; the other value is left blank
        if (id == 1) {
            abn = s;
        } else if (id == 2) {
            dob = s;
        }
        owner.dismissKeyboard();
        AutoPayViewModel viewModel = owner.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The customer type is sent as the string "1" or "2".
        String customerType = String.valueOf(id);
        BillingRepository repository = viewModel.getRequestClient();
        HashMap<String, String> params = new HashMap<>();
        params.put("CustomerNo", customerNo);
        params.put("PostalCode", postalCode);
        // The stored language code is sent, with "EN" when none is stored.
        params.put("LanguageCode", (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("CustomerType", customerType);
        params.put("DOB", dob);
        params.put("ABN", abn);
        BaseApi.requestWithParams(repository, "Account/GetEBilling", "GET_DIRECT_DEBIT", params, null, null, false, false, 0, null, false, 1016,
                null);
    }
}
