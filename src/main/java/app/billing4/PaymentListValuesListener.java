/*
 * Validation listener for the second pre-login payment step. Once the form passes, it opens the
 * new payment method screen for a result and passes the current payment's reference id. Validation
 * errors get only a null check.
 */
package app.billing4;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import kotlin.jvm.internal.Intrinsics;
import account.session.StringHelpersKt;
import app.payment.PaymentMethod;
import form.validation.FormValidator;

import java.util.List;

public final class PaymentListValuesListener implements FormValidator.ValidationListener {
    public final PreLoginPayBillStepTwoFragment fragment;

    public PaymentListValuesListener(PreLoginPayBillStepTwoFragment preLoginPayBillStepTwoFragment) {
        this.fragment = preLoginPayBillStepTwoFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        NewPaymentMethodActivity.Companion companion = NewPaymentMethodActivity.companion;
        PaymentMethod paymentMethod = fragment.paymentData;
        // A missing payment or reference id is passed through trimmedOrEmpty as null. The other
        // arguments are fixed values.
        Bundle createArguments = NewPaymentMethodActivity.Companion.createArguments(companion, null, StringHelpersKt.trimmedOrEmpty(paymentMethod != null ? paymentMethod.referenceId : null), 2, 0, 0, 0, 2, false, 184);
        PreLoginPayBillStepTwoFragment preLoginPayBillStepTwoFragment = fragment;
        FragmentActivity activity = preLoginPayBillStepTwoFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        // The activity is asserted non-null first, so a detached fragment throws here. The result
        // returns to this fragment under request code 1001.
        preLoginPayBillStepTwoFragment.startActivityForResult(companion.createIntent(activity, createArguments), 1001);
    }
}
