/*
 * Opens the payment authorization terms when their span on the review AutoPay screen is tapped,
 * choosing the source from the selected payment method. A trimmed method of "BANK" opens a local
 * terms asset in the browser activity. Any other value, or a missing state, method or method
 * string, navigates to the terms module screen.
 */
package app.billing4;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.Objects;

import app.payment.PaymentMethodState;
import app.helper.AppHelper;
import app.paybill.PaymentAuthTermsFragment;
import spans.SpanHelper;
import account.session.AppHelpers;
import account.session.StringHelpersKt;

public final class PaymentAuthorizationTermsListener
        implements SpanHelper.SpanClickCallback {
    public final ReviewAutoPayDetailsFragment fragment;

    public PaymentAuthorizationTermsListener(ReviewAutoPayDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        PaymentMethodState paymentMethodState = fragment.autoPayData;
        AllPaymentMethodData selectedMethod;
        String payMethod;
        String string;
        // A null anywhere in this chain leaves string null, which cannot equal "BANK" and so takes
        // the module path.
        if (paymentMethodState != null && (selectedMethod = paymentMethodState.selectedMethod) != null && (payMethod = selectedMethod.getPayyMethod()) != null) {
            string = StringHelpersKt.trimmedOrEmpty(payMethod);
        } else {
            string = null;
        }
        if (Objects.equals(string, "BANK")) {
            SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
            FragmentActivity activity = this.fragment.getActivity();
            Objects.requireNonNull(activity);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            // The asset file is looked up from the account code obtained with true, and the page
            // title is localized.
            launcher.openLocalAsset(activity, helper.getPaymentTermsFile(helper.getAccountCode(true)), this.fragment.getLocalizedString(R.string.ML_Payment_Authorization_Terms));
        } else {
            AppHelper appHelper = AppHelper.instance;
            Context context = this.fragment.requireContext();
            PaymentMethodState paymentMethodState2 = this.fragment.autoPayData;
            AllPaymentMethodData selectedMethod2;
            String payyMethod;
            // This value is not trimmed, so " CARD " reaches the terms fragment as it is, while a
            // null chain passes an empty string.
            if (paymentMethodState2 == null || (selectedMethod2 = paymentMethodState2.selectedMethod) == null || (payyMethod = selectedMethod2.getPayyMethod()) == null) {
                payyMethod = "";
            }
            appHelper.navigateToModule(context, "PAYMENT_AUTHORIZATION_TERMS", PaymentAuthTermsFragment.newInstance(payyMethod));
        }
    }
}
