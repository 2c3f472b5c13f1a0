/*
 * Runs once the bank-detail form passes validation. It copies the fragment's field values and
 * selected account-type option into the fragment's shared AllPaymentMethodData, then either asks
 * the view model's billing repository to validate the bank account or goes straight to the
 * fragment's primary action. The MODULE_FROM argument decides the path. Any value other than 2,
 * including a missing bundle read as 0, requires the confirmation checkbox and sends the remote
 * validation call, while 2 skips both. The fragment's binding and view model must be set before
 * this listener fires, or an uninitialized-property exception is thrown.
 */
package app.paymentmethod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.os.Bundle;

import app.api2.BaseApi;
import bindings.FormBinding;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import account.session.StringHelpersKt;
import app.form.InputFieldController;
import app.billing.api.BillingApiClient;
import app.ui.BaseFragment;
import form.validation.FormValidator;
import payment.viewmodel.PaymentMethodViewModel;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class BankAccountValidationListener implements FormValidator.ValidationListener {
    /**
     * The fragment whose input fields, selected option and payment data are read and written in
     * place by onValidationSuccess.
     */
    public final BankDetailFragment fragment;

    public BankAccountValidationListener(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Errors are only null-checked and otherwise ignored, so this listener shows nothing for a
        // failed validation.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        Bundle arguments = this.fragment.getArguments();
        // Stays 0 when the fragment has no arguments, so a fragment opened without a bundle takes
        // the path that needs the confirmation checkbox.
        int moduleFrom = 0;
        if (arguments != null) {
            moduleFrom = arguments.getInt("com.pelnelio.scm.MODULE_FROM");
        }
        if (moduleFrom != 2) {
            FormBinding formBinding = this.fragment.binding;
            if (formBinding != null) {
                // Unless MODULE_FROM is 2, the confirmation checkbox must be ticked. If it is not,
                // the user sees an error and nothing is copied or sent.
                if (!formBinding.cbConfirmNachaValidation.isChecked()) {
                    BaseFragment.showErrorMessage$default(this.fragment, "Please accept Bank Account Status verification.", false, 2, null);
                    return;
                }
            } else {
                // A null binding means the view was never bound.
                // throwUninitializedPropertyAccessException always throws, so the throw null after
                // it is never reached.
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        }
        BankDetailFragment bankDetailFragment = this.fragment;
        // The method type is set to BANK before the fields are copied. Any field controller that
        // is null becomes the four-letter string "null" through String.valueOf, not an empty
        // value.
        bankDetailFragment.paymentMethodData.setPayyMethod("BANK");
        AllPaymentMethodData routingData = bankDetailFragment.paymentMethodData;
        InputFieldController routingField = bankDetailFragment.routingNumberField;
        boolean validateAccount = false;
        routingData.setBankRoutingNumber(String.valueOf(routingField != null ? routingField.getText() : null));
        AllPaymentMethodData holderData = bankDetailFragment.paymentMethodData;
        InputFieldController holderField = bankDetailFragment.accountHolderField;
        holderData.setAccountHolderName(String.valueOf(holderField != null ? holderField.getText() : null));
        AllPaymentMethodData bankNameData = bankDetailFragment.paymentMethodData;
        InputFieldController bankNameField = bankDetailFragment.bankNameField;
        bankNameData.setBankName(String.valueOf(bankNameField != null ? bankNameField.getText() : null));
        AllPaymentMethodData accountData = bankDetailFragment.paymentMethodData;
        InputFieldController accountNumberField = bankDetailFragment.accountNumberField;
        accountData.setBankAccount(String.valueOf(accountNumberField != null ? accountNumberField.getText() : null));
        AllPaymentMethodData maskedRoutingData = bankDetailFragment.paymentMethodData;
        InputFieldController maskedRoutingField = bankDetailFragment.routingNumberField;
        maskedRoutingData.setBankRoutingNumber(String.valueOf(maskedRoutingField != null ? maskedRoutingField.getMaskedText() : null));
        AllPaymentMethodData achTypeData = bankDetailFragment.paymentMethodData;
        OptionItemImpl typeOption = bankDetailFragment.selectedOption;
        // The account type falls back to "1" when no option is selected, so a null selectedOption
        // still stores an account type.
        String achType = typeOption != null ? typeOption.getOptionId() : null;
        if (achType == null) {
            achType = "1";
        }
        achTypeData.setAchType(achType);
        AllPaymentMethodData achDescData = bankDetailFragment.paymentMethodData;
        OptionItemImpl descOption = bankDetailFragment.selectedOption;
        achDescData.setAchTypeDesc(StringHelpersKt.trimmedOrEmpty(descOption != null ? descOption.getTitle() : null));
        AllPaymentMethodData repeatedDescData = bankDetailFragment.paymentMethodData;
        OptionItemImpl repeatedDescOption = bankDetailFragment.selectedOption;
        repeatedDescData.setAchTypeDesc(StringHelpersKt.trimmedOrEmpty(repeatedDescOption != null ? repeatedDescOption.getTitle() : null));
        AllPaymentMethodData defaultData = bankDetailFragment.paymentMethodData;
        FormBinding defaultBinding = bankDetailFragment.binding;
        if (defaultBinding != null) {
            // The default-payment flag is stored before the branch below, so both the
            // remote-validation path and the direct path carry it.
            defaultData.setDefaultLocal(defaultBinding.defaultCheckBox.isChecked());
            BankDetailFragment detailFragment = this.fragment;
            Bundle moduleArguments = detailFragment.getArguments();
            // MODULE_FROM is read again with the same 0 default. validateAccount ends up true for
            // every value except 2.
            moduleFrom = 0;
            if (moduleArguments != null) {
                moduleFrom = moduleArguments.getInt("com.pelnelio.scm.MODULE_FROM");
            }
            if (moduleFrom != 2) {
                validateAccount = true;
            }
            if (validateAccount) {
                // The keyboard is hidden before the network call starts.
                detailFragment.dismissKeyboard();
                PaymentMethodViewModel paymentMethodViewModel = detailFragment.viewModel;
                if (paymentMethodViewModel != null) {
                    Bundle accountArguments = detailFragment.getArguments();
                    // The contract account number comes from the fragment arguments, with an empty
                    // default. Together with the account number, routing number and account-type
                    // description stored above, it forms the four request parameters.
                    String customerAccountId = StringHelpersKt.trimmedOrEmpty(accountArguments != null ? accountArguments.getString("com.pelnelio.scm.CONTRACT_ACCOUNT_NUMBER", "") : null);
                    String bankAccountNumber = detailFragment.paymentMethodData.getBankAccount();
                    String routingNumber = detailFragment.paymentMethodData.getBankRoutingNumber();
                    String accountType = detailFragment.paymentMethodData.getAchTypeDesc();
                    // These checks throw if any value read back from the payment data is null,
                    // before any request is built.
                    Intrinsics.checkNotNullParameter(customerAccountId, "customerAccountId");
                    Intrinsics.checkNotNullParameter(bankAccountNumber, "bankAccountNumber");
                    Intrinsics.checkNotNullParameter(routingNumber, "routingNumber");
                    Intrinsics.checkNotNullParameter(accountType, "accountType");
                    BillingApiClient repository = paymentMethodViewModel.getRepository();
                    Objects.requireNonNull(repository);
                    HashMap params = new HashMap<>();
                    params.put("customerAccountId", customerAccountId);
                    params.put("bankAccountNumber", bankAccountNumber);
                    params.put("routingNumber", routingNumber);
                    params.put("accountType", accountType);
                    // The request is tagged VALIDATE_BANK_DETAILS and the method returns at once.
                    // No result is handled here, and onPrimaryAction is not called on this path.
                    BaseApi.callApi(repository, "https://srm.utility.example/R1CISAPI/api/V1/ValidateBankAccount", "VALIDATE_BANK_DETAILS", params,
                            null, null, false, false, 0, null, false, 1016, null);
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            // Only reached when MODULE_FROM is 2. The payment data is already filled in, so the
            // fragment goes on without remote validation.
            detailFragment.onPrimaryAction();
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        throw null;
    }
}
