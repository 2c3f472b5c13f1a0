/*
 * Handles two login-screen updates, chosen by observerId. Observer 0 redraws the bottom list
 * whenever an integer arrives. Any other id handles the UserProfile from a successful login: it
 * stores the remember-me choice, saves the session, and then dispatches two follow-up requests.
 */
package app.support;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.module.login.view.LoginActivity;

import account.session.SessionManager;
import prefs.PreferenceStore;
import userprofile.UserProfile;

public final class RememberMeObserver implements Observer {
   public final int observerId;
   public final LoginActivity activity;

   public RememberMeObserver(LoginActivity activity, int observerId) {
      this.observerId = observerId;
      this.activity = activity;
   }

   @Override
   public final void onChanged(Object value) {
      switch (this.observerId) {
         case 0: {
            LoginActivity loginActivity = this.activity;
            Integer position = (Integer) value;
            // Only the value's arrival matters; the whole list is rebound whatever position it
            // carries.
            position.intValue();
            RecyclerView bottomList = (RecyclerView) loginActivity.findCachedView(R.id.rcvBottomList);
            if (bottomList != null) {
               RecyclerView.Adapter adapter = bottomList.getAdapter();
               if (adapter != null) {
                  adapter.notifyDataSetChanged();
               }
            }
            break;
         }
         default: {
            LoginActivity loginActivity = this.activity;
            UserProfile profile = (UserProfile) value;
            loginActivity.dismissDialog();
            loginActivity.dismissDialog();
            // The checkbox is read when the profile arrives, not when the login button was
            // pressed.
            if (((SCMCheckBox) loginActivity.findCachedView(R.id.cb_remember_me)).isChecked()) {
               Boolean enabled = Boolean.TRUE;
               PreferenceStore.save("isrememberme", enabled, null, 4);
               // TOUCHENABBLED is set true only when remember-me is checked and a retry is
               // pending; unchecking remember-me leaves any earlier TOUCHENABBLED value as it was.
               if (loginActivity.isRetryPending) {
                  PreferenceStore.save("TOUCHENABBLED", enabled, null, 4);
               }
            } else {
               PreferenceStore.save("isrememberme", Boolean.FALSE, null, 4);
            }
            // The session is saved from the activity's stored user name and password before the
            // two requests go out, and the requests are dispatched in this order.
            SessionManager.INSTANCE.saveLoginSession(profile, loginActivity.userName, loginActivity.password);
            loginActivity.dispatchRequest("LOGIN_AUTH_TAG");
            loginActivity.dispatchRequest("IL-CX_023");
         }
      }

   }
}
