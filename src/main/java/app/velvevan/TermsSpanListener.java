/*
 * Handles a tap on a span in the payment plan review screen. It builds a terms text around the
 * fragment's plan name and shows it in a dialog titled "Terms & Conditions".
 */
package app.velvevan;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import format.StringDefaults;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;
import common.Strings;

public final class TermsSpanListener implements SpanHelper.SpanClickCallback {
    public final ReviewPaymentPlanDetailsFragment fragment;

    public TermsSpanListener(ReviewPaymentPlanDetailsFragment reviewPaymentPlanDetailsFragment) {
        this.fragment = reviewPaymentPlanDetailsFragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        Fragment reviewPaymentPlanDetailsFragment = this.fragment;
        // A null plan name is replaced by the fallback passed to valueOr, so building the text
        // below never sees null.
        String planName = StringDefaults.valueOr(((ReviewPaymentPlanDetailsFragment) reviewPaymentPlanDetailsFragment).getPlanName(), "");
        // The plan name is inserted twice, and paragraphs are separated with <br/> tags within one
        // string.
        String terms = Strings.concat("This plan allows you to pay your account balance over the defined period. The following are the terms of the ",
                planName, " :<br/>The ", planName,
                " allows you to pay your past due balance over six months.<br/>You must make an initial down payment of at least the amount listed under the down payment amount by the down payment due before date.<br/>For the next six months, you will pay the monthly payment amount listed above, plus monthly current gas service charges.<br/>You agree to pay all undisputed future bills, including any taxes as they become due.<br/>The down payment might include past-due amounts from another payment plan or a security deposit. This payment plan does not include any additional charges such as security deposits or fuel fund contributions.<br/>If you do not fulfill the terms of this plan, the total past due balance will be due immediately.");
        FragmentActivity activity = reviewPaymentPlanDetailsFragment.getActivity();
        // getActivity returns null once the fragment is detached; in that case the tap shows
        // nothing.
        if (activity != null) {
            ScmAlertDialog.DialogFactory.showDefault(ScmAlertDialog.factory, terms, activity, "Terms & Conditions", false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
        }
    }
}
