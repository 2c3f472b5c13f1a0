/*
 * Opens the payment detail screen when a payment row in the billing history list is tapped.
 * onItemClick puts the payment's source JSON, passed through orNewJsonObject, into a bundle as a
 * string and starts PaymentHistoryActivity with the PAYMENT_SUMMARY module id.
 */
package app.billing4;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import app.billing2.Payment;
import app.billing.view.BillingHistoryAdapter;
import account.session.StringHelpersKt;

import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

public final class PaymentItemClickListener implements BillingHistoryAdapter.OnPaymentClickListener {
    public final BillingHistoryFragment fragment;

    public PaymentItemClickListener(BillingHistoryFragment billingHistoryFragment) {
        this.fragment = billingHistoryFragment;
    }

    @Override
    public void onItemClick(Payment payment) {
        FragmentActivity activity = this.fragment.getActivity();
        Intent intent = null;
        if (activity != null) {
            Bundle bundle = new Bundle();
            // The source JSON carries the isPending flag that BillingHistoryFragment.populateList
            // writes onto pending payments.
            bundle.putString("com.pelnelio.scm.PAYMENT_DETAIL", StringHelpersKt.orNewJsonObject(payment.source).toString());
            intent = new Intent(activity, PaymentHistoryActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "PAYMENT_SUMMARY");
            intent.putExtras(bundle);
        }
        this.fragment.startActivity(intent);
    }
}
