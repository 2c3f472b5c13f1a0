/*
 * Leaves the profile flow for the login screen when the success dialog's confirm action fires. It
 * builds login arguments with an empty target module, starts LoginActivity in a fresh task, and
 * finishes the activities of the current affinity.
 */
package app.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.pelnelio.scm.module.login.view.LoginActivity;

import app.data.OnConfirmListener;

/**
 * Sends the user back to the login screen once the success dialog is confirmed.
 */
public final class LoginRedirectCallback implements OnConfirmListener {

    public final MyProfileFragment profileFragment;

    public LoginRedirectCallback(MyProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onConfirm() {
        Activity activity = profileFragment.getActivity();
        // getActivity() returns null once the fragment is detached. This check then throws instead
        // of launching anything.
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        // Always takes the default (empty) target module
        String targetModule;
        if ((6 & 4) != 0) {
            targetModule = "";
        } else {
            targetModule = null;
        }
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(targetModule, "targetModule");
        Bundle bundle = LoginActivity.LoginIntentBuilder.createArguments(LoginActivity.Companion, false, false, targetModule, 1);
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtras(bundle);
        // NEW_TASK together with CLEAR_TASK discards the existing back stack, so Back cannot
        // return to the profile screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        // Also finishes every activity below this one that shares its affinity.
        activity.finishAffinity();
    }
}
