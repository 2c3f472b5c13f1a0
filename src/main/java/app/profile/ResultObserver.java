/*
 * Observes three kinds of MyProfileFragment results, chosen by mode, and always calls
 * dismissDialog first. Mode 0 refreshes the profile items. Mode 1 forwards a String result, with
 * the pending phone/email value and index, to checkAndShowDialog. Other modes handle an ApiError.
 * Codes 102 and 103 get an indefinite Snackbar with a retry action, and code 105 gets the
 * no-connection dialog. Every other code shows a toast with the error message.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import app.adapter.ClickHandler;
import app.apierror.ApiError;
import app.profile3.ProfileData;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.SnackbarHelper;

import kotlin.jvm.internal.Intrinsics;

public final class ResultObserver implements Observer {
    public final MyProfileFragment viewModel;
    public final int mode;

    public ResultObserver(MyProfileFragment viewModel,int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                MyProfileFragment viewModel = this.viewModel;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.dismissDialog();
                viewModel.showProfileItems();
                break;
            case 1:
                MyProfileFragment viewModel2 = this.viewModel;
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(str, "it");
                viewModel2.checkAndShowDialog(str, viewModel2.pendingPhoneEmail, viewModel2.phoneEmailIndex);
                break;
            default:
                MyProfileFragment viewModel3 = this.viewModel;
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter(viewModel3, "this$0");
                viewModel3.dismissDialog();
                int code = apiError.code;
                // E.g. code 104 misses all three checks and ends in showErrorToast, while 103
                // takes the Snackbar path.
                if (code != 102 && code != 103) {
                    if (code != 105) {
                        viewModel3.showErrorToast(apiError.message);
                        break;
                    } else {
                        // The retry callback receives both the fragment and the failed ApiError.
                        AccountActionCallback retryCallback = new AccountActionCallback(viewModel3, apiError);
                        viewModel3.showNoConnectionDialog(retryCallback);
                        break;
                    }
                } else {
                    FragmentActivity it = viewModel3.getActivity();
                    // Without an attached activity, a 102 or 103 error shows nothing at all.
                    if (it != null) {
                        FragmentActivity activity = it;
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = apiError.message;

                        String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…esources.getString(resId)");

                        // LENGTH_INDEFINITE keeps the Snackbar on screen until it is dismissed;
                        // the retry action's ClickHandler gets the fragment and the error.
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, Snackbar.LENGTH_INDEFINITE, string, new ClickHandler(viewModel3,apiError,23), null, null, 0, 224);
                        break;
                    } else {
                        break;
                    }

                }
        }
    }
}
