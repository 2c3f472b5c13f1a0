/*
 * Handles two login-screen results, chosen by observerId. Observer 0 receives a maintenance
 * CalendarEvent and either shows the maintenance dialog or goes on to fill in the remembered
 * login. Any other id ignores its value and starts loading the user's linked accounts.
 */
package app.support;

import androidx.lifecycle.Observer;

import com.pelnelio.scm.module.login.view.LoginActivity;

import app.account5.AccountViewModel;
import app.account2.CalendarEvent;
import kotlin.jvm.internal.Intrinsics;
import userprofile.UserProfile;
import ui2.UiHelper;

public final class LoginResultObserver implements Observer {
   public final int observerId;
   public final LoginActivity activity;

   public LoginResultObserver(LoginActivity activity, int observerId) {
      this.observerId = observerId;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.observerId) {
         case 0: {
            LoginActivity loginActivity = this.activity;
            CalendarEvent event = (CalendarEvent) value;
            loginActivity.dismissDialog();
            // Only an enabled event blocks the normal path; a disabled one goes straight to
            // filling in the remembered login.
            if (event.enabled) {
               loginActivity.showMaintenanceDialog(new LoginActionHandler(loginActivity), event);
            } else {
               loginActivity.autoFillRememberedLogin();
            }
            break;
         }
         default: {
            LoginActivity loginActivity = this.activity;
            loginActivity.dismissDialog();
            // The loader replaces the dialog just dismissed and stays up while the linked accounts
            // load; nothing here hides it.
            UiHelper.showLoader(loginActivity);
            AccountViewModel viewModel = loginActivity.serviceAccountsViewModel;
            if (viewModel == null) {
               // An unset serviceAccountsViewModel raises the uninitialized-property exception
               // instead of loading the accounts.
               Intrinsics.throwUninitializedPropertyAccessException("serviceAccountsViewModel");
               throw null;
            }
            viewModel.loadLinkedAccounts();
         }
      }

   }
}
