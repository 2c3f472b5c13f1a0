/*
 * Observer that handles two kinds of LiveData value for PayBillFragment, picking the branch by the
 * case id fixed at construction. Case 0 takes a TransactionResult. On success it builds review
 * rows from the fragment's billData and the result's reference number, then shows
 * PayBillSuccessDialogFragment, whose confirm action finishes the activity. On failure it shows an
 * error toast. Any other case id takes a list, stores it in billData.options and moves the
 * fragment to its next step. Both branches read and write the fragment's shared billData.
 */
package app.paybill2;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import collections.ListUtils;
import formatting.CurrencyFormatter;
import app.paybill.PayBillSuccessDialogFragment;
import app.payment.PaymentMethod;
import review.ReviewItem;
import app.success2.SuccessArgsBuilder;
import payment2.PaymentAccount;
import payment2.TransactionResult;

import java.util.ArrayList;
import java.util.Objects;

public final class PaymentScheduleObserver implements Observer {
    /**
     * Value 0 makes onChanged treat its argument as a TransactionResult. Any other value makes it
     * treat the argument as an ArrayList of options.
     */
    public final int caseId;
    public final PayBillFragment fragment;

    public PaymentScheduleObserver(PayBillFragment fragment, int i) {
        this.caseId = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.caseId) {
            case 0:
                PayBillFragment payBillFragment = this.fragment;
                TransactionResult transactionResult = (TransactionResult) obj;
                // The dialog is dismissed before any check, so it closes even when the context is
                // gone or the transaction failed.
                payBillFragment.dismissDialog();
                // Without a context the resource lookups below cannot run, so the result is
                // dropped with no message.
                if (payBillFragment.getContext() != null) {
                    if (transactionResult.successful) {
                        SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                        String str = transactionResult.txRefNum;
                        ArrayList<ReviewItem> arrayList = new ArrayList<>();
                        String string = payBillFragment.getString(R.string.scm_dollar);
                        AppHelpers.Helper helper = AppHelpers.INSTANCE;
                        // Each row takes a string resource from the fragment, a localized label
                        // and a value. The trailing arguments are identical in every row here.
                        arrayList.add(new ReviewItem(string, helper.getLocalizedResourceString(R.string.ML_Payment_PaymentAmount), CurrencyFormatter.format(payBillFragment.billData.amount), false, false, 0, null, 120));
                        String string2 = payBillFragment.getString(R.string.scm_calendar);
                        DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
                        PaymentAccount paymentAccount = payBillFragment.billData.billingAddress;
                        // A missing PaymentAccount or date goes through trimmedOrEmpty rather than
                        // reaching the converter as a raw null.
                        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.paymentDate : null);
                        // The stored date is read with the pattern yyyy-MM-dd and rewritten with
                        // the full month name, a two-digit day and a four-digit year.
                        arrayList.add(new ReviewItem(string2, helper.getLocalizedResourceString(R.string.ML_Payment_PaymentDate), dateUtils2.convertDateFormat(trimmedOrEmpty, "yyyy-MM-dd", "MMMM dd, yyyy"), false, false, 0, null, 120));
                        String string3 = payBillFragment.getString(R.string.scm_payment_method_bank);
                        String localizedResourceString = helper.getLocalizedResourceString(R.string.ML_Payment_PaymentMethod);
                        AllPaymentMethodData allPaymentMethodData = payBillFragment.billData.paymentData;
                        arrayList.add(new ReviewItem(string3, localizedResourceString, StringHelpersKt.trimmedOrEmpty(allPaymentMethodData != null ? allPaymentMethodData.getPaymentDescription() : null), false, false, 0, null, 120));
                        String string4 = payBillFragment.getString(R.string.scm_dollar);
                        arrayList.add(new ReviewItem(string4, helper.getLocalizedResourceString(R.string.ML_Payment_ConfirmationNumber), str, false, false, 0, null, 120));
                        // The service-address row is added only when isMainBrand returns false.
                        // Otherwise four rows are shown.
                        if (!helper.isMainBrand()) {
                            String string5 = payBillFragment.getString(R.string.scm_my_account);
                            String localizedResourceString2 = helper.getLocalizedResourceString(R.string.ML_Service_Address);
                            PremiseInfo premiseInfo = (PremiseInfo) ListUtils.firstOrNull(payBillFragment.billData.options);
                            ArrayList<ServiceInfo> list;
                            // The value is the string form of the first service of the first entry
                            // in billData.options. When the premise or its services list is null,
                            // or no first service is returned, Objects.toString falls back to its
                            // default.
                            arrayList.add(new ReviewItem(string5, localizedResourceString2, StringHelpersKt.trimmedOrEmpty(Objects.toString((premiseInfo == null || (list = premiseInfo.services) == null) ? null : (ServiceInfo) ListUtils.firstOrNull(list), "")), false, false, 0, null, 120));
                        }
                        successArgsBuilder.items = arrayList;
                        successArgsBuilder.setStatusLabel("Payment Scheduled");
                        // billData.cardHolderName is appended to the message exactly as stored.
                        SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, "Thank you! We have scheduled your payment. An email confirmation has been sent to " + payBillFragment.billData.cardHolderName, 0, 2);
                        successArgsBuilder.actionLabel = "Return Home";
                        Bundle build = successArgsBuilder.build();
                        // FinishCallback makes the dialog's confirm action close the hosting
                        // activity.
                        PayBillSuccessDialogFragment.Companion.show(PayBillSuccessDialogFragment.Companion, payBillFragment.getChildFragmentManager(), build, new FinishCallback(payBillFragment), null, 8);
                        return;
                    }
                    // On failure the server's responseText goes straight to the toast, and no
                    // success dialog is shown.
                    payBillFragment.showErrorToast(transactionResult.responseText);
                    return;
                }
                return;
            default:
                PayBillFragment payBillFragment2 = this.fragment;
                ArrayList arrayList2 = (ArrayList) obj;
                payBillFragment2.dismissDialog();
                PaymentMethod paymentMethod = payBillFragment2.billData;
                // The list replaces options before advanceStep runs, so the next step sees it.
                // Case 0 later reads its first entry for the service-address row.
                paymentMethod.options = arrayList2;
                payBillFragment2.advanceStep();
                return;
        }
    }
}
