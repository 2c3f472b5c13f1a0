/*
 * Reacts to error values sent to the login screen, with the branch chosen by observerId. Both
 * branches first dismiss the current dialog. Observer 0 then opens the language chooser without
 * reading the value. Any other id treats the value as an ApiError and picks one response, first by
 * its code and then by its category.
 */
package app.support;

import androidx.lifecycle.Observer;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.ui.BaseActivity;
import account.session.ScmAlertDialog;
import account.session.SnackbarHelper;
import app.apierror.ApiError;
import ui.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;

public final class LoginErrorObserver implements Observer {
   public final int observerId;
   public final LoginActivity activity;

   public LoginErrorObserver(LoginActivity activity, int observerId) {
      this.observerId = observerId;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.observerId) {
         case 0: {
            LoginActivity loginActivity = this.activity;
            loginActivity.dismissDialog();
            loginActivity.showLanguageChooser();
            break;
         }
         default: {
            LoginActivity loginActivity = this.activity;
            ApiError error = (ApiError) value;
            loginActivity.dismissDialog();
            int code = error.code;
            // Codes 102 and 103 get a retry snackbar, 105 gets the no-connection dialog, and any
            // other code is decided by category; for example, code 103 takes the snackbar branch
            // whatever its category.
            if (code != 102 && code != 103) {
               if (code != 105) {
                  // A failed maintenance check still goes on to fill in the remembered login, the
                  // same step LoginResultObserver takes when no maintenance is active.
                  if (Intrinsics.areEqual(error.category, "GET_MAINTENANCE_TAG")) {
                     loginActivity.autoFillRememberedLogin();
                  } else if (Intrinsics.areEqual(error.category, "IL-CX_022")) {
                     ScmAlertDialog.Companion.show(ScmAlertDialog.Companion, error.message, loginActivity, "Error", false, null, null, null, null, null, null,
                           false, 0.0F, false, 0, false, 32760);
                  } else {
                     // Any error not matched above falls through to BaseActivity's shared error
                     // display.
                     BaseActivity.showError$default(loginActivity, error, false, 2, null);
                  }
               } else {
                  loginActivity.showNoConnectionDialog(new LoginModuleCallback(loginActivity, error));
               }
            } else {
               String retry = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
               // LENGTH_INDEFINITE keeps the message up until it is dismissed or its action is
               // used; the action handler receives both the activity and the error.
               SnackbarHelper.Companion.show(SnackbarHelper.Companion, loginActivity, error.message, Snackbar.LENGTH_INDEFINITE, retry,
                     new ViewClickHandler(loginActivity, error, 28), null, null, 0, 224);
            }
         }
      }

   }
}
