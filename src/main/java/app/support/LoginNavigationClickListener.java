package app.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.helper.AppHelper;

/**
 * One handler for several login-screen actions, chosen by actionId. 0 validates the typed
 * credentials and signs in, 1 opens the privacy statement, and any other value opens the
 * forgot-username module.
 */
public final class LoginNavigationClickListener implements View.OnClickListener {
   public final int actionId;
   public final LoginActivity activity;

   public LoginNavigationClickListener(LoginActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         case 0:
            this.activity.validateLogin(false);
            break;
         case 1:
            AppHelper.INSTANCE.openPrivacyStatement(this.activity, false);
            break;
         default: {
            Activity host = this.activity;
            Intent intent = new Intent(host, CommonActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_FORGOT_USERNAME");
            host.startActivity(intent);
         }
      }

   }
}
