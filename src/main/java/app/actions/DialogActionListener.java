package app.actions;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.login.view.LoginActivity;

import account.session.SessionManager;
import app.profile.MyProfileFragment;

/**
 * OK button of the alert shown after the username was changed: the session ends and the user
 * signs in again with the new username, which was already saved as the login id.
 */
public final class DialogActionListener implements View.OnClickListener {
    public final MyProfileFragment fragment;
    public final String username;
    public final FragmentActivity activity;
    public final int kind;

    public DialogActionListener(MyProfileFragment fragment, String username, FragmentActivity activity, int kind) {
        this.fragment = fragment;
        this.username = username;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        SessionManager.logout();
        Bundle bundle = new Bundle();
        bundle.putBoolean("com.pelnelio.scm.IS_SESSION_TIMEOUT", false);
        bundle.putBoolean("com.pelnelio.scm.IS_FROM_SPLASH", false);
        bundle.putString("com.pelnelio.scm.TARGET_MODULE", "");
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtras(bundle);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.finishAffinity();
    }
}
