/*
 * Observes a ServiceAccountFragment's results in one of two roles chosen by type. Type 0 receives
 * a message String and shows it in an alert dialog. Any other type receives an ApiError and picks
 * a recovery by its code. Both roles hide the progress indicator first.
 */
package app.accountinfo;

import androidx.lifecycle.Observer;

import app.actions.ActionClickListener;
import app.apierror.ApiError;
import app.clicks.ClickHandler;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.ScmAlertDialog;
import account.session.SnackbarHelper;

public final class ResultObserver implements Observer {
    public final ServiceAccountFragment owner;

    public final int type;

    public ResultObserver(ServiceAccountFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    };

    @Override
    public final void onChanged(Object result) {

        switch (type) {
            case 0:

                ServiceAccountFragment fragment = owner;
                String it = (String) result;

                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.hideProgress();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(it, "it");
                androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                // Nothing is shown when the fragment has no activity, though the progress is still
                // hidden.
                if (activity != null) {
                    var callback = new ClickHandler(fragment, 7);
                    ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, it, activity, null, false, null, callback, null, null, null, null, false, 0.0F, false, 0, false, 32732);
                }
                break;
            default:
                ServiceAccountFragment fragment2 = owner;
                ApiError it2 = (ApiError) result;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.hideProgress();
                int code = it2.code;
                // Codes 102 and 103 get a snackbar with a retry action, 105 gets a no-connection
                // dialog whose retry goes through ResultRetryCallback, and any other code goes to
                // showError with the message. A snackbar is skipped when the fragment has no
                // activity.
                if (code == 102 || code == 103) {
                    final androidx.fragment.app.FragmentActivity activity2 = fragment2.getActivity();
                    if (activity2 != null) {
                        SnackbarHelper.Companion.showOnActivity(SnackbarHelper.Companion, activity2, it2.message, -2, GlobalAccess.getAppContext().getResources().getString(R.string.retry), new ActionClickListener(fragment2, it2, 2), null, null, 0, 224);
                    }
                } else if (code == 105) {
                    fragment2.showNoConnectionDialog(new ResultRetryCallback(fragment2, it2));
                } else {
                    fragment2.showError(it2.message);
                }

                break;
        }
    }
}
