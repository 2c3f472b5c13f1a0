/*
 * Opens the payment terms when a clickable span in a ReviewDetailsFragment's text is tapped. When
 * the session holds an XSRF token and the bill's trimmed payment type is BANK, the in-app browser
 * shows a local terms asset, chosen by account code, together with the span text. Every other case
 * navigates to the payment authorization terms screen with the bill's payment type.
 */
package app.paybill;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.helper.AppHelper;
import app.payment.PaymentMethod;

import spans.SpanHelper;

import kotlin.jvm.internal.Intrinsics;

public final class TermsSpanClickListener implements SpanHelper.SpanClickCallback {

    public final ReviewDetailsFragment owner;

    public TermsSpanClickListener(ReviewDetailsFragment reviewDetailsFragment) {
        this.owner = reviewDetailsFragment;
    }

    @Override // app.span.SpanHelper.SpanClickCallback
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            PaymentMethod paymentMethod = this.owner.bill;
            // The type is trimmed before comparison, so " BANK " still matches. A null bill or
            // type yields null and skips the asset path.
            String paymentType = (paymentMethod != null && paymentMethod.paymentType != null) ? StringHelpersKt.trim(paymentMethod.paymentType) : null;
            if (Intrinsics.areEqual(paymentType, "BANK")) {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                FragmentActivity context = this.owner.getActivity();
                // getActivity is null when the fragment is not attached, and this check makes that
                // case throw here rather than inside the launcher.
                Intrinsics.checkNotNull(context);
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                launcher.openLocalAsset(context, helper.getPaymentTermsFile(helper.getAccountCode(true)), span);

                return;
            }
        }

        AppHelper app2 = AppHelper.third;
        ReviewDetailsFragment fragment = this.owner;
        Context context2 = fragment.mContext;
        // mContext is late-initialised, so tapping before it is set throws rather than navigating.
        if (context2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mContext");
            context2 = null;
        }
        PaymentMethod paymentMethod2 = fragment.bill;
        // A null bill or type is passed on as an empty string, and unlike the check above, this
        // value is not trimmed.
        String paymentType2 = (paymentMethod2 != null && paymentMethod2.paymentType != null) ? paymentMethod2.paymentType : "";
        app2.navigateToModule(context2, "PAYMENT_AUTHORIZATION_TERMS", PaymentAuthTermsFragment.newInstance(paymentType2));
    }
}
