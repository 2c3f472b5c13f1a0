/*
 * Click handler for BankDetailFragment whose mode picks one of two actions. Mode 0 validates the
 * bank account form: it builds a FormValidator on the application context, attaches a
 * BankAccountValidationListener for the outcome, and hands it the validators of the form's fields.
 * Any other mode calls the fragment's goBack.
 */
package app.paymentmethod.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import app.ui.BaseFragment;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * 0 runs form validation, and any other value goes back.
     */
    public final int mode;
    public final BankDetailFragment fragment;

    public MenuClickListener(BankDetailFragment bankDetailFragment, int mode) {
        this.mode = mode;
        this.fragment = bankDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                BankDetailFragment bankDetailFragment = this.fragment;
                Intrinsics.checkNotNullParameter(bankDetailFragment, "this$0");
                // The application context comes from the hosting activity. If the fragment is
                // detached, getActivity returns null and checkNotNull throws, so this path needs
                // the fragment to be attached.
                Activity activity = bankDetailFragment.getActivity();
                Context applicationContext;
                if (activity != null) {
                    applicationContext = activity.getApplicationContext();
                } else {
                    applicationContext = null;
                }
                Intrinsics.checkNotNull(applicationContext);
                FormValidator formValidator = new FormValidator(applicationContext, null);
                // BankAccountValidationListener receives the result for this fragment. The
                // validator itself gets only the field validators set below.
                formValidator.listener = new BankAccountValidationListener(bankDetailFragment);
                // Action 1 passes the validators as an array through setValidations, and action 2
                // passes them as a list through setValidationList. Both use the same six fields in
                // the same order: routing number, account holder, account number, bank name,
                // account type and confirm account number. Any other action attaches no
                // validations.
                int action = bankDetailFragment.action;
                if (action == 1) {
                    FieldValidation[] validationList = new FieldValidation[6];
                    // Each field controller must already exist. A null one makes checkNotNull
                    // throw before any validation is attached.
                    InputFieldController inputFieldController = bankDetailFragment.routingNumberField;
                    Intrinsics.checkNotNull(inputFieldController);
                    validationList[0] = inputFieldController.layoutValidator;
                    InputFieldController inputFieldController2 = bankDetailFragment.accountHolderField;
                    Intrinsics.checkNotNull(inputFieldController2);
                    validationList[1] = inputFieldController2.layoutValidator;
                    InputFieldController inputFieldController3 = bankDetailFragment.accountNumberField;
                    Intrinsics.checkNotNull(inputFieldController3);
                    validationList[2] = inputFieldController3.layoutValidator;
                    InputFieldController inputFieldController4 = bankDetailFragment.bankNameField;
                    Intrinsics.checkNotNull(inputFieldController4);
                    validationList[3] = inputFieldController4.layoutValidator;
                    InputFieldController inputFieldController5 = bankDetailFragment.accountTypeField;
                    Intrinsics.checkNotNull(inputFieldController5);
                    validationList[4] = inputFieldController5.layoutValidator;
                    InputFieldController inputFieldController6 = bankDetailFragment.confirmAccountNumberField;
                    Intrinsics.checkNotNull(inputFieldController6);
                    validationList[5] = inputFieldController6.layoutValidator;
                    formValidator.setValidations(validationList);
                } else if (action == 2) {
                    ArrayList<FieldValidation> arrayList = new ArrayList<>();
                    InputFieldController inputFieldController7 = bankDetailFragment.routingNumberField;
                    Intrinsics.checkNotNull(inputFieldController7);
                    arrayList.add(inputFieldController7.layoutValidator);
                    InputFieldController inputFieldController8 = bankDetailFragment.accountHolderField;
                    Intrinsics.checkNotNull(inputFieldController8);
                    arrayList.add(inputFieldController8.layoutValidator);
                    InputFieldController inputFieldController9 = bankDetailFragment.accountNumberField;
                    Intrinsics.checkNotNull(inputFieldController9);
                    arrayList.add(inputFieldController9.layoutValidator);
                    InputFieldController inputFieldController10 = bankDetailFragment.bankNameField;
                    Intrinsics.checkNotNull(inputFieldController10);
                    arrayList.add(inputFieldController10.layoutValidator);
                    InputFieldController inputFieldController11 = bankDetailFragment.accountTypeField;
                    Intrinsics.checkNotNull(inputFieldController11);
                    arrayList.add(inputFieldController11.layoutValidator);
                    InputFieldController inputFieldController12 = bankDetailFragment.confirmAccountNumberField;
                    Intrinsics.checkNotNull(inputFieldController12);
                    arrayList.add(inputFieldController12.layoutValidator);
                    formValidator.setValidationList(arrayList);
                }
                return;
            default:
                // Every mode other than 0, not only 1, ends up here and calls the fragment's
                // goBack.
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.goBack();
                return;
        }
    }
}
