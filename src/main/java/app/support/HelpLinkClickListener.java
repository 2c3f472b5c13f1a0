/*
 * Routes clicks from the login screen's help links by the actionId fixed at construction: 0 shows
 * the emergency contact sheet, 1 opens the in-app browser on the help page, and any other value
 * opens the forgot-password module. Each branch builds its sheet or intent only from the held
 * LoginActivity, so no state carries over from one click to the next.
 */
package app.support;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.login.view.LoginActivity;

import app.velvevan.EmergencyContactSheet;
import kotlin.jvm.internal.Intrinsics;

public final class HelpLinkClickListener implements View.OnClickListener {
   public final int actionId;
   public final LoginActivity activity;

   public HelpLinkClickListener(LoginActivity activity, int actionId) {
      this.actionId = actionId;
      this.activity = activity;
   }

   @Override
   public final void onClick(View view) {
      switch (this.actionId) {
         case 0: {
            FragmentActivity host = this.activity;
            FragmentManager supportFragmentManager = host.getSupportFragmentManager();
            // The sheet is attached through the activity's support FragmentManager, so this branch
            // needs the activity to be a live FragmentActivity when clicked.
            EmergencyContactSheet.show(supportFragmentManager);
            break;
         }
         case 1: {
            LoginActivity loginActivity = this.activity;
            // The browser title is the FAQ label's current text, so the label must already be in
            // the activity's layout when this link is clicked.
            String title = ((SCMTextView) loginActivity.findCachedView(R.id.tvNewFaQs)).getText().toString();
            String url = Intrinsics.areEqual("utilityone", "utilityone") ? "https://www.utilityone.example/apphelp"
                  : "https://www.utilitytwo.example/apphelp";
            Intent intent = new Intent(loginActivity, SCMBrowserActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url);
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", title);
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true);
            loginActivity.startActivity(intent);
            break;
         }
         default: {
            Activity host = this.activity;
            Intent intent = new Intent(host, CommonActivity.class);
            // Unlike case 1, no flags are added here; only the module id tells CommonActivity
            // which screen to show.
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "NI_SOURCE_FORGOT_PASSWORD");
            host.startActivity(intent);
         }
      }

   }
}
