/*
 * Handles the add-email paperless enrollment form for PaperlessEnrollFragment. When validation
 * succeeds, the terms checkbox must be ticked before a paperless billing request is sent with the
 * account number and the add-email text; otherwise an alert asks the user to accept the terms.
 * Validation errors only get a null check. onConfirm closes the hosting activity with RESULT_OK.
 */
package app.linkedaccounts2;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import account.session.ScmAlertDialog;
import app.account5.AccountViewModel;
import app.data.OnConfirmListener;
import app.form.InputFieldController;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import events.EventBus;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AgreeTermsCallback implements FormValidator.ValidationListener, OnConfirmListener {
    public final PaperlessEnrollFragment fragment;

    public AgreeTermsCallback(PaperlessEnrollFragment paperlessEnrollFragment) {
        this.fragment = paperlessEnrollFragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onConfirm() {
        // Event 7 goes out before finish(). A detached fragment skips
        // both activity calls.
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
        // With the box unticked nothing is sent, and control falls through to the alert below.
        if (((SCMCheckBox) this.fragment._$_findCachedViewById(R.id.cbAgreePaperlessTermsAndConditions)).isChecked()) {
            this.fragment.dismissKeyboard();
            PaperlessEnrollFragment paperlessEnrollFragment = this.fragment;
            AccountViewModel viewModel = paperlessEnrollFragment.viewModel;
            if (viewModel != null) {
                String customerId = paperlessEnrollFragment.accountNumber;
                InputFieldController inputFieldController = paperlessEnrollFragment.addEmailField;
                // String.valueOf turns a missing field or text into the literal "null", and that
                // string is what gets sent.
                String valueOf = String.valueOf(inputFieldController != null ? inputFieldController.getText() : null);
                Intrinsics.checkNotNullParameter(customerId, "customerId");
                viewModel.getAccountApi().setPaperlessBilling("IL-CX_019", customerId, true, valueOf);
                return;
            }
            // A null viewModel means the lateinit property was never set, so this throws instead
            // of sending.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        String localizedString = this.fragment.getLocalizedString(R.string.ML_Regis_AcceptTermsNCondition);
        FragmentActivity activity3 = this.fragment.getActivity();
        // Throws when the fragment has no activity, since the alert is shown on the activity.
        Intrinsics.checkNotNull(activity3);
        ScmAlertDialog.DialogFactory.show2(dialogFactory, localizedString, activity3, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }
}
