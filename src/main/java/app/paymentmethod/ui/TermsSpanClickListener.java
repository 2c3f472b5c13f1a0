/*
 * Click handler for a span on the bank-detail screen. Whatever span is clicked, it shows an alert
 * whose body is the localized bank-verification terms and whose title is the localized
 * terms-and-conditions label. No button listener is passed. requireActivity throws
 * IllegalStateException if the fragment is no longer attached to an activity.
 */
package app.paymentmethod.ui;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import account.session.ScmAlertDialog;
import spans.SpanHelper;

public final class TermsSpanClickListener implements SpanHelper.SpanClickCallback {
    public final BankDetailFragment fragment;

    public TermsSpanClickListener(BankDetailFragment bankDetailFragment) {
        this.fragment = bankDetailFragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        String localizedString = this.fragment.getLocalizedString(R.string.ML_BankVerificationTnC);
        FragmentActivity requireActivity = this.fragment.requireActivity();
        Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
        ScmAlertDialog.DialogFactory.showAlert(dialogFactory, localizedString, requireActivity, this.fragment.getLocalizedString(R.string.ML_TermsAndConditions), false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
    }
}
