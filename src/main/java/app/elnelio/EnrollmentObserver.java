/*
 * Observer for the unenroll screen, where type says what each value is: 0 treats it as eligibility
 * data, and any other value as an ApiError. Both paths first dismiss the host's dialog.
 * Eligibility is stored on the host and the plan view is rebound, while errors are routed by code
 * to a retry snackbar, a no-connection dialog or a toast.
 */
package app.elnelio;

import com.google.android.material.snackbar.Snackbar;
import androidx.lifecycle.Observer;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.SnackbarHelper;

import app.adapter.ClickHandler;

import app.apierror.ApiError;

import budget.ElneLioEligibility;

import kotlin.jvm.internal.Intrinsics;

public final class EnrollmentObserver implements Observer {
    public final int type;
    public final ElneLioUnenrollFragment host;

    public EnrollmentObserver(ElneLioUnenrollFragment elneLioUnenrollFragment, int i) {
        this.type = i;
        this.host = elneLioUnenrollFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                ElneLioUnenrollFragment elneLioUnenrollFragment = this.host;
                // The cast assumes this instance only watches eligibility data; a value of another
                // type throws ClassCastException.
                ElneLioEligibility elneLioEligibility = (ElneLioEligibility) value;
                Intrinsics.checkNotNullParameter(elneLioUnenrollFragment, "this$0");
                elneLioUnenrollFragment.dismissDialog();
                elneLioUnenrollFragment.enrollmentStatus = elneLioEligibility;
                elneLioUnenrollFragment.bindBudgetState();
                return;
            default:
                ElneLioUnenrollFragment elneLioUnenrollFragment2 = this.host;
                ApiError apiError = (ApiError) value;
                Intrinsics.checkNotNullParameter(elneLioUnenrollFragment2, "this$0");
                elneLioUnenrollFragment2.dismissDialog();
                int errorCode = apiError.code;
                // Codes 102 and 103 fall through to the snackbar below, 105 opens the
                // no-connection dialog, and any other code shows the message as a toast; e.g. code
                // 500 gives a toast.
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        elneLioUnenrollFragment2.showErrorToast(apiError.message);
                        return;
                    } else {
                        elneLioUnenrollFragment2.showNoConnectionDialog(new BudgetActionCallback(elneLioUnenrollFragment2, apiError));
                        return;
                    }
                }
                FragmentActivity activity = elneLioUnenrollFragment2.getActivity();
                // No snackbar when the fragment is detached, since the snackbar is shown on an
                // activity.
                if (activity != null) {
                    SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                    String message = apiError.message;
                    String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                    // Indefinite, so it stays until it is dismissed or its retry action is
                    // pressed; that action is a ClickHandler holding the host and the error.
                    SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, Snackbar.LENGTH_INDEFINITE, string, new ClickHandler(elneLioUnenrollFragment2, apiError, 9), null, null, 0, 224);
                }
                return;
        }
    }
}
