/*
 * Runs when step one's lookup form validates. It records the entered account number or phone in
 * the fragment's registrationData, then sends a secondary-validation lookup. In account-number
 * mode the account number is sent. In any other mode the phone number is sent with its dashes
 * removed. The stored values are the ones AccountVerificationCallback later reads as accountId and
 * phone.
 */
package app.registration2;

import java.util.HashMap;
import java.util.List;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account.model.VerificationResponse;
import app.api2.BaseApi;
import app.form.InputFieldController;
import app.registration3.RegistrationViewModel;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;
import zalmeren.ResponseClient;

public final class SecondaryValidationCallback implements FormValidator.ValidationListener {
    private final RegistrationStepOneFragment fragment;

    public SecondaryValidationCallback(RegistrationStepOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Validation errors send nothing.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        if (this.fragment.isAccountNumberMode) {
            VerificationResponse verificationResponse = this.fragment.registrationData;
            if (verificationResponse != null) {
                InputFieldController inputFieldController = this.fragment.accountNumberField;

                // status holds the account number so later steps can send it as accountId.
                verificationResponse.status = String.valueOf(inputFieldController != null ? inputFieldController.getText() : null);
            }
        }
        if (this.fragment.isPhoneNumberMode) {
            VerificationResponse verificationResponse2 = this.fragment.registrationData;
            if (verificationResponse2 != null) {
                InputFieldController inputFieldController2 = this.fragment.phoneNumberField;

                // In phone mode, message holds the raw entered phone, dashes included.
                verificationResponse2.message = String.valueOf(inputFieldController2 != null ? inputFieldController2.getText() : null);
            }
        }
        if (this.fragment.isPhoneNumberMode) {
            VerificationResponse verificationResponse3 = this.fragment.registrationData;
            if (verificationResponse3 != null) {
                // This flag makes AccountVerificationCallback check for multiple matches before
                // verifying.
                verificationResponse3.hasAccounts = true;
            }
        }
        String phoneNumber = "";
        String accountNumber = "";
        if (this.fragment.isAccountNumberMode) {

            InputFieldController inputFieldController3 = this.fragment.accountNumberField;

            accountNumber = String.valueOf(inputFieldController3 != null ? inputFieldController3.getText() : null);
        }
        // This reads the phone field whenever account-number mode is off, even if phone mode is
        // off too.
        if (!this.fragment.isAccountNumberMode) {
            InputFieldController inputFieldController4 = this.fragment.phoneNumberField;

            String valueOf = String.valueOf(inputFieldController4 != null ? inputFieldController4.getText() : null);
            if (valueOf.length() != 0) {
                // Drops the separator characters of the phone mask from the entered number
                String maskSeparators = kotlin.text.StringsKt.replace("###-###-####", "#", "", false);
                StringBuilder sb2 = new StringBuilder();
                int length2 = valueOf.length();
                int index = 0;
                int position = 0;
                // index and position move together, so each kept character is the one just tested.
                while (index < valueOf.length()) {
                    char current = valueOf.charAt(index);
                    int nextPosition = position + 1;
                    if (position < length2 && !kotlin.text.StringsKt.contains(maskSeparators, String.valueOf(current), true)) {
                        sb2.append(valueOf.charAt(position));
                    }
                    index++;
                    position = nextPosition;
                }
                phoneNumber = sb2.toString();
            }
            Intrinsics.checkNotNull(phoneNumber);
        }
        // The keyboard is hidden before the request is sent.
        this.fragment.dismissKeyboard();
        RegistrationViewModel registrationViewModel = this.fragment.viewModel;
        if (registrationViewModel != null) {
            String accountCode = AppHelpers.INSTANCE.getAccountCode(false);
            BaseApi api = registrationViewModel.getApiService();
            HashMap map = new HashMap<>();
            // Blank numbers are left out of the request rather than sent empty, so each request
            // carries one of them at most.
            if (StringHelpersKt.isNotBlank(accountNumber)) {
                map.put("AccountNumber", accountNumber);
            }
            if (StringHelpersKt.isNotBlank(phoneNumber)) {
                map.put("PhoneNumber", phoneNumber);
            }
            map.put("LDC", accountCode);
            // Reproofing is always sent as false from this step.
            map.put("Reproofing", Boolean.FALSE);
            ResponseClient.sendRequest(api, "https://srm.utility.example/R1CISAPI/api/v1/secondaryvalidationlookup", "IL-CX_015", map, false, false,
                    0, null, false, 248, null);
        } else {
            // A null viewModel throws Kotlin's uninitialized-property exception before any
            // request.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
