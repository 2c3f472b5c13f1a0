/*
 * Turns the result of scheduling a payment into either an error toast or a success dialog
 * summarizing it. Only kind 0 is handled; other kinds ignore their value. The summary rows come
 * from the fragment's shared billData: the amount, the creation date, the method name, the
 * returned confirmation number and, on the main brand, a service address. Confirming the dialog
 * runs ExitListener, which closes the activity.
 */
package app.paybill;

import android.os.Bundle;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import review.ReviewItem;

import kotlin.collections.CollectionsKt;

import app.success2.SuccessArgsBuilder;

import app.account3.PremiseInfo;
import app.account3.ServiceInfo;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.StringHelpersKt;

import formatting.CurrencyFormatter;

import app.payment.ContactDetails;

import payment2.TransactionResult;

public final class PaymentScheduleObserver implements Observer {
    public final int kind;
    public final PayBillFragment fragment;

    public PaymentScheduleObserver(PayBillFragment payBillFragment, int i) {
        this.kind = i;
        this.fragment = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        // Any nonzero kind returns before the cast, so obj is never touched.
        if (this.kind != 0) {
            return;
        }
        PayBillFragment payBillFragment2 = this.fragment;
        TransactionResult it = (TransactionResult) obj;
        // The progress dialog is dismissed even when the fragment is detached and nothing else is
        // shown.
        payBillFragment2.dismissDialog();
        if (payBillFragment2.getContext() != null) {
            if (!it.successful) {
                // A failed result shows the server's response text and builds no summary.
                payBillFragment2.showErrorToast(it.responseText);
                return;
            }
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            String txRefNum = it.txRefNum;
            ArrayList<ReviewItem> itemList = new ArrayList<>();
            String statusIcon = payBillFragment2.getString(R.string.scm_dollar);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            itemList.add(new ReviewItem(statusIcon, helper.getLocalizedResourceString(R.string.ML_Payment_PaymentAmount), CurrencyFormatter.format(payBillFragment2.billData.amount), false, false, 0, null, 120));
            String statusIcon2 = payBillFragment2.getString(R.string.scm_calendar);
            // The date uses the pattern "MMMM dd, yyyy": the full month name, a two-digit day and
            // a four-digit year.
            itemList.add(new ReviewItem(statusIcon2, helper.getLocalizedResourceString(R.string.ML_Payment_PaymentDate), DateUtils2.INSTANCE.formatDate(payBillFragment2.billData.createdDate, "MMMM dd, yyyy"), false, false, 0, null, 120));
            String statusIcon3 = payBillFragment2.getString(R.string.scm_payment_method_bank);
            itemList.add(new ReviewItem(statusIcon3, helper.getLocalizedResourceString(R.string.ML_Payment_PaymentMethod), StringHelpersKt.trimmedOrEmpty(payBillFragment2.billData.getDisplayName()), false, false, 0, null, 120));
            String statusIcon4 = payBillFragment2.getString(R.string.scm_dollar);
            itemList.add(new ReviewItem(statusIcon4, helper.getLocalizedResourceString(R.string.ML_Payment_ConfirmationNumber), txRefNum, false, false, 0, null, 120));
            // The address row is added only on the main brand, and only when billData.options has
            // a first premise with a first service. If either is missing, the row is dropped
            // without notice.
            if (helper.isMainBrand()) {
                PremiseInfo firstOrNull = CollectionsKt.firstOrNull(payBillFragment2.billData.options);
                if (firstOrNull != null) {
                    ArrayList<ServiceInfo> services = firstOrNull.services;
                    ServiceInfo firstOrNull2 = services != null ? CollectionsKt.firstOrNull(services) : null;
                    if (firstOrNull2 != null) {
                        String statusIcon5 = payBillFragment2.getString(R.string.scm_my_account);
                        // The service's toString supplies the address text.
                        itemList.add(new ReviewItem(statusIcon5, helper.getLocalizedResourceString(R.string.ML_Service_Address), StringHelpersKt.trimmedOrEmpty(firstOrNull2.toString()), false, false, 0, null, 120));
                    }
                }
            }
            builder.items = itemList;
            // Unlike the receipt built in PayBillObserver, this label and the message are fixed
            // English text, with the customer email appended to the message.
            builder.setStatusLabel("Payment Scheduled");
            SuccessArgsBuilder.setTransactionMessage$default(builder, "Thank you! We have scheduled your payment. An email confirmation has been sent to " + payBillFragment2.billData.email, 0, 2);
            builder.actionLabel = "Return Home";
            Bundle bundle = builder.build();
            PayBillSuccessDialogFragment.Companion.show(PayBillSuccessDialogFragment.Companion, payBillFragment2.getChildFragmentManager(), bundle, new ExitListener(payBillFragment2), null, 8);
        }
    }
}
