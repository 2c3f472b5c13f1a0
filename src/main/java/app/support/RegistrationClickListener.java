/*
 * Sends four login-screen links to their destinations by actionId: 0 opens the legal module, 1
 * opens the terms of use, 2 starts the NiSource registration flow, and any other value opens the
 * first step of standard registration. Each click starts one activity or helper from the held
 * LoginActivity, and no state is kept between clicks.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.registration.view.NiSourceRegistrationActivity;
import com.pelnelio.scm.module.registration.view.RegistrationActivity;

import app.helper.AppHelper;

public final class RegistrationClickListener implements View.OnClickListener {
   public final int actionId;
   public final LoginActivity activity;

   public RegistrationClickListener(LoginActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         case 0: {
            Activity host = this.activity;
            Bundle bundle = new Bundle();
            // The showFaq flag travels as an extra in the same intent as the LEGAL module id, so
            // the legal screen receives both values.
            bundle.putBoolean("showFaq", false);
            Intent intent = new Intent(host, CommonActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "LEGAL");
            intent.putExtras(bundle);
            // This is the only branch that adds FLAG_ACTIVITY_NEW_TASK; the registration branches
            // below start their activities without flags.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            host.startActivity(intent);
            break;
         }
         case 1: {
            LoginActivity loginActivity = this.activity;
            Context context = view.getContext();
            // The context comes from the clicked view, while the title is read from the activity's
            // tvNewTnC label, which must exist when this link is clicked.
            AppHelper.INSTANCE.openTermsOfUse(context, ((SCMTextView) loginActivity.findCachedView(R.id.tvNewTnC)).getText().toString(), false);
            break;
         }
         case 2: {
            Activity host = this.activity;
            Intent intent = new Intent(host, NiSourceRegistrationActivity.class);
            // Case 2 and the default branch open different registration activities with different
            // module ids, so the actionId alone decides which flow the user enters.
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_REGISTRATION");
            host.startActivity(intent);
            break;
         }
         default: {
            Activity host = this.activity;
            Intent intent = new Intent(host, RegistrationActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "REG_STEP_ONE");
            host.startActivity(intent);
         }
      }

   }
}
