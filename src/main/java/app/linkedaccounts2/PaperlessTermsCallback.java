/*
 * Serves the edit-email paperless enrollment form. A tap on the terms span opens the paperless
 * billing terms. Successful validation sends a paperless billing request with the account number
 * and the edit-email text. Confirm posts event 7, then sets RESULT_OK and finishes the activity
 * when one is attached.
 */
package app.linkedaccounts2;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import account.session.AppHelpers;
import app.account5.AccountViewModel;
import app.data.OnConfirmListener;
import app.form.InputFieldController;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import events.EventBus;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;

import java.util.List;

public final class PaperlessTermsCallback implements SpanHelper.SpanClickCallback, FormValidator.ValidationListener, OnConfirmListener {
    public final PaperlessEnrollFragment fragment;

    public PaperlessTermsCallback(PaperlessEnrollFragment paperlessEnrollFragment) {
        this.fragment = paperlessEnrollFragment;
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(span, "span");
        Context context = widget.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "widget.context");
        String title = this.fragment.getLocalizedString(R.string.ML_PaperlessBillingTerms);
        AppHelpers.Helper helpers = AppHelpers.INSTANCE;
        // When isNI is true, the terms file opens in the in-app browser under the localized title.
        // Otherwise CommonActivity starts with the PAPERLESS_BILLING_TERMS key and the title is
        // unused.
        if (helpers.isNI()) {
            SCMBrowserActivity.Companion.open(context, helpers.getPaperlessTermsFile("NI"), title);
        } else {
            context.startActivity(CommonActivity.createIntent(context, "PAPERLESS_BILLING_TERMS", null));
        }
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Errors need no handling beyond the null check.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onConfirm() {
        // Event 7 is posted before the result is set and finish() is called.
        EventBus.post(7);
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_OK);
        }
        Activity activity2 = this.fragment.getActivity();
        if (activity2 != null) {
            activity2.finish();
        }
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        // Unlike AgreeTermsCallback, no terms checkbox is checked before the request is sent.
        this.fragment.dismissKeyboard();
        PaperlessEnrollFragment paperlessEnrollFragment = this.fragment;
        AccountViewModel viewModel = paperlessEnrollFragment.viewModel;
        if (viewModel != null) {
            String customerId = paperlessEnrollFragment.accountNumber;
            InputFieldController inputFieldController = paperlessEnrollFragment.editEmailField;
            // A missing field or text becomes the literal "null", which is then sent as the email.
            String valueOf = String.valueOf(inputFieldController != null ? inputFieldController.getText() : null);
            Intrinsics.checkNotNullParameter(customerId, "customerId");
            viewModel.getAccountApi().setPaperlessBilling("IL-CX_019", customerId, true, valueOf);
            return;
        }
        // A viewModel that was never set throws here instead of sending.
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }
}
