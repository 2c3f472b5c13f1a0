/*
 * Validation listener for the report form. When every field passes, it dismisses the keyboard,
 * resolves the payer account and submits the payment through the fragment's BillViewModel;
 * validation errors trigger nothing here. It reads the fragment's fields and selected options
 * directly, so it depends on onViewCreated and the select listeners having already run.
 */
package app.click;

import com.pelnelio.scm.application.chooser.OptionItem;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.List;

import app.directdebit.viewmodel.BillViewModel;
import app.form.InputFieldController;
import app.account3.LinkedAccount;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import form.validation.FormValidator;
import collections.ListUtils;
import session.AccountSession;

public final class ReportPaymentSubmitCallback implements FormValidator.ValidationListener {
    public final ReportPaymentFragment fragment;

    public ReportPaymentSubmitCallback(ReportPaymentFragment reportPaymentFragment) {
        this.fragment = reportPaymentFragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        this.fragment.dismissKeyboard();
        BillViewModel billViewModel = this.fragment.viewModel;
        CharSequence receiptText = null;
        ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        LinkedAccount linkedAccount = AccountSession.activeAccount;
        // Tries the session account first, else the first starred stored account, else the first
        // stored one; the choice is written back to AccountSession.
        if (linkedAccount == null) {
            // Prefer the account flagged as default
            for (Object item : linkedAccounts) {
                if (((LinkedAccount) item).starred) {
                    linkedAccount = (LinkedAccount) item;
                    break;
                }
            }
        }
        if (linkedAccount == null) {
            linkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }
        AccountSession.activeAccount = linkedAccount;
        LinkedAccount currentAccount = AccountSession.activeAccount;
        String accountId = StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null);
        InputFieldController amountField = this.fragment.amountField;
        String amount = String.valueOf(amountField != null ? amountField.getText() : null);
        // The timestamp uses a year-month-day T hour:minute:second pattern with a literal Z,
        // unlike the month/day/year text shown on screen.
        String paymentDate = DateUtils2.INSTANCE.formatCurrentDate("yyyy-MM-dd'T'HH:mm:ss'Z'");
        OptionItem selectedType = this.fragment.selectedType;
        // Option ids are sent here, not titles. With nothing selected, the value comes from
        // trimmedOrEmpty applied to null.
        String typeValue = StringHelpersKt.trimmedOrEmpty(selectedType != null ? selectedType.getOptionId() : null);
        OptionItem selectedMethod = this.fragment.selectedMethod;
        String methodValue = StringHelpersKt.trimmedOrEmpty(selectedMethod != null ? selectedMethod.getOptionId() : null);
        InputFieldController receiptField = this.fragment.receiptField;
        // A missing receipt field leaves receiptText null, which String.valueOf turns into the
        // text "null".
        if (receiptField != null) {
            receiptText = receiptField.getText();
        }
        billViewModel.submitPayment(accountId, amount, paymentDate, typeValue, methodValue, String.valueOf(receiptText));
    }
}
