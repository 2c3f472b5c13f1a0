/*
 * Observes two MyProfileFragment results, chosen by mode, and each starts with dismissDialog
 * before showing an ScmAlertDialog. Mode 0 saves pendingUsername under the "loginid" preference.
 * It then shows the emitted String as the alert message, with a DialogActionListener bound to that
 * username. Any other mode builds a deletion-success text from localized strings and fills in the
 * customer service number, which a UtilityDataQuery fetches and this thread waits for. It shows
 * that text with a forget-me button that is wired to a ClickDispatcher.
 */
package app.profile;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

import app.actions.DialogActionListener;
import app.account2.AppSettings;
import app.dashboard.ClickDispatcher;
import app.query.UtilityDataQuery;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class DeletePersonalDataObserver implements Observer {
    public final MyProfileFragment viewModel;
    public final int mode;

    public DeletePersonalDataObserver(MyProfileFragment viewModel,int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (mode) {
            case 0:
                MyProfileFragment viewModel = this.viewModel;
                String message = (String) obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                viewModel.dismissDialog();
                // The preference is written before the alert and even when no activity is
                // available to show it.
                PreferenceStore.putString("loginid", viewModel.pendingUsername, null, 4);
                Intrinsics.checkNotNullExpressionValue(message, "it");
                String username = viewModel.pendingUsername;

                FragmentActivity activity = viewModel.getActivity();

                // A fragment without an activity shows no alert; the preference write above still
                // stands.
                if (activity!=null){
                    FragmentActivity fragmentActivity = activity;
                    DialogActionListener dismissListener = new DialogActionListener(viewModel,username,fragmentActivity,2);
                    ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, message, fragmentActivity, null, false,null, dismissListener, null, null, null, null,false, 0.0f, false, 0, false, 32732);
                }
                break;
            default:
                MyProfileFragment viewModel2 = this.viewModel;
                int resId = R.string.ML_Take_Time_Del;
                Intrinsics.checkNotNullParameter(viewModel2, "this$0");
                viewModel2.dismissDialog();
                // Falls back to the ML_Take_Time_Del text when the deletion-success string is
                // blank.
                String localizedString = viewModel2.getLocalizedString(R.string.ML_Msg_MYAccount_DeletePersonalData_SuccessFul);
                if (StringHelpersKt.isBlank(localizedString))
                    localizedString = viewModel2.getLocalizedString(resId);

                UtilityDataQuery catlogTask = new UtilityDataQuery(0);
                ExecutorService electricExecutor = Executors.newSingleThreadExecutor();
                // job.get below waits for this task, so the observer's thread is held until the
                // settings query returns or fails.
                Future job = electricExecutor.submit(catlogTask);
                electricExecutor.shutdown();

                AppSettings it;

                try {
                    it = (AppSettings) job.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logError(e);
                    // A failed or interrupted query leaves the settings null, and null is then
                    // handed to trimmedOrEmpty in place of the number.
                    it = null;
                } catch (ExecutionException e3) {
                    ErrorLogger.logError(e3);
                    it = null;
                }
                // StringsKt.replace swaps every occurrence, case-sensitively, e.g. "Call [CUSTOMER
                // SERVICE NUMBER] now" with the number "123" becomes "Call 123 now".
                String replaceText = StringsKt.replace(localizedString, "[CUSTOMER SERVICE NUMBER]", StringHelpersKt.trimmedOrEmpty(it != null ? it.getCustomerServiceNumber() : null), false);
                String buttonText = viewModel2.getLocalizedString(R.string.ML_ForgetMe);

                // When ML_ForgetMe is blank, the button text falls back to ML_Master_forgetMe.
                if (StringHelpersKt.isBlank(buttonText)) {
                    buttonText = viewModel2.getLocalizedString(R.string.ML_Master_forgetMe);
                }

                FragmentActivity activity2 = viewModel2.getActivity();

                if (activity2 != null){
                    FragmentActivity activity_ = activity2;
                    ClickDispatcher dismissListener = new ClickDispatcher(activity_,10);
                    ScmAlertDialog.DialogFactory.showAlert(ScmAlertDialog.factory, replaceText, activity2, buttonText, false, null, dismissListener, null, null, null, null,false, 0.0f, false, 0, false, 32728);
                }
                break;
        }
    }
}
