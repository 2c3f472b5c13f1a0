package app.support;

import android.content.Intent;

import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import java.util.ArrayList;

import account.session.ScmAlertDialog;
import kotlin.jvm.internal.Intrinsics;

/**
 * observerId 0 hides the loader once the service addresses are stored. Any other value routes on the size of the
 * loaded account list.
 */
public final class AccountListObserver implements Observer {
   public final int observerId;
   public final LoginActivity activity;

   public AccountListObserver(LoginActivity activity, int observerId) {
      this.observerId = observerId;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.observerId) {
         case 0: {
            LoginActivity loginActivity = this.activity;
            ArrayList accounts = (ArrayList) value;
            loginActivity.dismissDialog();
            // The parser has stored the accounts' service addresses; nothing more to do here.
            break;
         }
         default: {
            LoginActivity loginActivity = this.activity;
            ArrayList accounts = (ArrayList) value;
            loginActivity.dismissDialog();
            // Sixteen or more accounts stop login with an error dialog; fifteen still reaches the
            // dashboard.
            if (accounts.size() > 15) {
               String message = loginActivity.getLocalizedString(R.string.ML_Too_Many_Accounts);
               String title = loginActivity.getString(R.string.ML_Error);
               ScmAlertDialog.Companion.show(ScmAlertDialog.Companion, message, loginActivity, title, false, null, null, null, null, null, null,
                     true, 0.0F, false, 0, false, 31736);
            } else {
               Intent intent = new Intent(loginActivity, DashboardActivity.class);
               intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "HOME");
               // With these flags and
               // finishAffinity, no login screen remains on the back stack.
               intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
               loginActivity.startActivity(intent);
               loginActivity.finishAffinity();
            }
         }
      }

   }
}
