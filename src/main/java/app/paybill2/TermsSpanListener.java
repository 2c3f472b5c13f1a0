/*
 * Clicking the terms span on the review screen opens the payment-authorization terms module
 * through AppHelper. It passes the host's current payment type and uses the host's mContext.
 */
package app.paybill2;

import android.content.Context;
import android.view.View;

import app.helper.AppHelper;

import app.payment.PaymentMethod;

import app.paybill.PaymentAuthTermsFragment;

import kotlin.jvm.internal.Intrinsics;

import spans.SpanHelper;

public final class TermsSpanListener implements SpanHelper.SpanClickCallback {
    public final PayBillReviewFragment host;

    public TermsSpanListener(PayBillReviewFragment payBillReviewFragment) {
        this.host = payBillReviewFragment;
    }

    @Override
    public void onSpanClick(View view, String str) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(str, "span");
        AppHelper appHelper = AppHelper.third;
        Context mContext = this.host.mContext;
        String paymentType = null;
        if (mContext != null) {
            PaymentMethod payBillData = this.host.payBillData;
            if (payBillData != null) {
                // A missing payBillData or payment type becomes an empty string, so the terms
                // fragment always receives a non-null type.
                paymentType = payBillData.paymentType;
            }
            if (paymentType == null) {
                paymentType = "";
            }
            appHelper.navigateToModule(mContext, "PAYMENT_AUTHORIZATION_TERMS", PaymentAuthTermsFragment.newInstance(paymentType));
            return;
        }
        // A null mContext is reported as an uninitialized lateinit property, and the throw null
        // after it is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("mContext");
        throw null;
    }
}
