package app.billing4;

import app.api2.BaseApi;
import app.form.InputFieldController;
import prefs.PreferenceHelper;
import app.billing3.BillingRepository;
import account.session.DateUtils2;
import form.validation.FormValidator;
import viewmodel.DirectDebitViewModel;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMRadioButton;

import java.util.HashMap;
import java.util.List;

/**
 * After the e-billing form validates, builds the lookup request for DirectDebitStep1Fragment.
 */
public final class EBillingFormCallback implements FormValidator.ValidationListener {
    public final DirectDebitStep1Fragment owner;

    public EBillingFormCallback(DirectDebitStep1Fragment owner) {
        this.owner = owner;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Validation errors are accepted here without any further action.
        m7.e_2.o(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        int id;
        m7.e_2.o(values, "values");
        DateUtils2 instance = DateUtils2.INSTANCE;
        InputFieldController dobField = owner.dobField;
        String s = "";
        // The date of birth is converted from dobInputFormat to MM/dd/yyyy before sending. A
        // missing field passes "" as the input.
        String dob = instance.convertDate(dobField != null ? dobField.getText() : "", owner.dobInputFormat, "MM/dd/yyyy");

        // A checked rbABN selects customer type 2, otherwise type 1.
        if (((SCMRadioButton) owner.getCachedView(R.id.rbABN)).isChecked()) {
            id = 2;
        } else {
            id = 1;
        }

        InputFieldController abnField = owner.abnField;
        String abn = abnField != null ? abnField.getText() : null;
        m7.e_2.l(abn);
        InputFieldController customerNumberField = owner.customerNumberField;
        String customerNo = customerNumberField != null ? customerNumberField.getText() : null;
        m7.e_2.l(customerNo);
        InputFieldController postalCodeField = owner.postalCodeField;
        String postalCode = postalCodeField != null ? postalCodeField.getText() : null;
        m7.e_2.l(postalCode);

        // Type 1 sends the date of birth, type 2 the ABN; the other value is left blank
        if (id == 1) {
            abn = s;
        } else if (id == 2) {
            dob = s;
        }
        owner.dismissKeyboard();
        DirectDebitViewModel viewModel = owner.viewModel;
        if (viewModel == null) {
            m7.e_2.x("viewModel");
            throw null;
        }
        // CustomerType is sent as the string "1" or "2", matching the choice above.
        String customerType = String.valueOf(id);
        BillingRepository repository = viewModel.getRepository();
        HashMap<String, String> params = new HashMap<>();
        params.put("CustomerNo", customerNo);
        params.put("PostalCode", postalCode);
        // The language code comes from preferences, with "EN" as the default.
        params.put("LanguageCode", (String) PreferenceHelper.read("com.pelnelio.scm.language_code", "EN", null, 4));
        params.put("CustomerType", customerType);
        params.put("DOB", dob);
        params.put("ABN", abn);
        BaseApi.requestWithParams(repository, "Account/GetEBilling", "GET_DIRECT_DEBIT", params, null, null, false, false, 0, null, false, 1016,
                null);
    }
}
