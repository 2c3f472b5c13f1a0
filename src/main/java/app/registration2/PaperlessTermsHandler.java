/*
 * Serves a registration detail fragment in two roles. As a span-click callback, it opens the
 * paperless billing terms. When isNI holds on the shared helper, the terms come from a bundled
 * asset file shown in the in-app browser; otherwise a common activity is started with the
 * PAPERLESS_BILLING_TERMS key. As a confirm listener, it decides where the user goes next from the
 * fragment's registrationData: users not enrolled are sent to a fresh login screen, and enrolled
 * users just close the current activity.
 */
package app.registration2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account.model.VerificationResponse;
import app.data.OnConfirmListener;
import spans.SpanHelper;
import kotlin.jvm.internal.Intrinsics;

public final class PaperlessTermsHandler implements SpanHelper.SpanClickCallback, OnConfirmListener {
    public final NiSourceRegistrationDetailFragment fragment;

    public PaperlessTermsHandler(NiSourceRegistrationDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSpanClick(View view, String span) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(span, "span");

        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "widget.context");

        // The localized title is used only by the asset branch; the common-activity branch passes
        // no title.
        String title = fragment.getLocalizedString(R.string.ML_PaperlessBillingTerms);

        AppHelpers.Helper helper = AppHelpers.helper;
        if (helper.isNI()) {
            String fileName = helper.getPaperlessTermsFile("NI");

            SCMBrowserActivity.Companion.openLocalAsset(context, fileName, title);
        } else {
            Intent intent = CommonActivity.createIntent(context, "PAPERLESS_BILLING_TERMS", null);
            context.startActivity(intent);
        }
    }

    // Confirmation flow
    @Override
    public void onConfirm() {
        NiSourceRegistrationDetailFragment localFragment = fragment;

        VerificationResponse data = localFragment.registrationData;

        Activity it = null;
        // A null registrationData passes null to isTrue, and that case is treated like a user who
        // is not enrolled.
        if (!StringHelpersKt.isTrue(data != null ? data.enrolled : null)) {
            // Not enrolled -> go to login
            it = fragment.getActivity();
            if (it != null) {
                String module = "";
                String mod = module;
                Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(
                        LoginActivity.Companion,
                        false,
                        false,
                        mod,
                        1
                );

                Intent intent = new Intent((Context) it, LoginActivity.class);
                intent.putExtras(bundle);

				// NEW_TASK together with CLEAR_TASK starts login as the root of a new task,
				// removing the registration screens below it.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

                it.startActivity(intent);
                // finishAffinity also closes the remaining activities of this affinity, so back
                // navigation from login cannot return into registration.
                it.finishAffinity();
            }
        } else {
            // Enrolled users only finish the current activity. Nothing happens in either branch
            // when the fragment is no longer attached to an activity.
            Activity it2 = fragment.getActivity();
            if (it2 != null) {
                it2.finish();
            }
        }
    }
}
