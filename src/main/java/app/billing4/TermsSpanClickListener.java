/*
 * Opens the AutoPay terms when their span is tapped, using the clicked view's context. For the
 * primary utility, a local asset for code NI opens in the browser activity under the localized
 * title. Otherwise a CommonActivity intent for the autopay terms route is started, and the title
 * is not used.
 */
package app.billing4;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;

import spans.SpanHelper;
import account.session.AppHelpers;

public final class TermsSpanClickListener
        implements SpanHelper.SpanClickCallback {
    public final ReviewAutoPayDetailsFragment fragment;

    public TermsSpanClickListener(ReviewAutoPayDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Context context = widget.getContext();
        String title = this.fragment.getLocalizedString(R.string.ML_AutoPayTerms);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        if (helper.isPrimaryUtility()) {
            SCMBrowserActivity.Companion.openLocalAsset(context, helper.getAutopayTermsFile("NI"), title);
        } else {
            context.startActivity(CommonActivity.createIntent(context, "AUTOPAY_TERMS_COLUMBIA", null));
        }
    }
}
