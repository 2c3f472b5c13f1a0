/*
 * Handles biometric prompt results and a span click for the login activity. Success starts login
 * validation and sets the activity's retry flag. Cancel and any error clear the stored
 * TOUCHENABBLED preference, and errors 1 and 2 also show a labeled alert. A failed attempt changes
 * nothing, and a span click opens the login help screen.
 */
package app.support;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.biometric.BiometricPrompt;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.login.view.LoginActivity;
import com.pelnelio.scm.module.loginhelp.view.LoginHelpActivity;

import account.session.ScmAlertDialog;
import app.biometric.AuthCallback;
import prefs.PreferenceStore;
import spans.SpanHelper;

public final class LoginCallbacks implements AuthCallback, SpanHelper.SpanClickCallback {

    public final LoginActivity activity;

    public LoginCallbacks(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed() {
    }

    @Override
    public void onCancel() {
        PreferenceStore.put("TOUCHENABBLED", Boolean.FALSE, null, 4);
    }

    @Override
    public void onSuccess(BiometricPrompt.AuthenticationResult authenticationResult) {
        // validateLogin runs before isRetryPending is set, so the flag is still false while
        // validation starts.
        activity.validateLogin(true);
        activity.isRetryPending = true;
    }

    @Override
    public void onError(int errorCode, CharSequence errString) {
        PreferenceStore.put("TOUCHENABBLED", Boolean.FALSE, null, 4);
        // Codes 1 and 2 each show their own label. Any other code only clears the preference, with
        // no dialog.
        if (errorCode == 1) {
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.Companion,
                    activity.getLabel(R.string.ML_TouchIDError_NewAdded),
                    activity,
                    null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764
            );
        } else if (errorCode == 2) {
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.Companion,
                    activity.getLabel(R.string.ML_TouchIDError_Common),
                    activity,
                    null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764
            );
        }
    }

    @Override
    public void onSpanClick(View widget, String span) {
        Bundle bundle = new Bundle();
        // The clicked widget and span text are ignored, so every span opens the same help screen
        // with LOGIN_HELP_FOR set to 3.
        bundle.putInt("LOGIN_HELP_FOR", 3);
        Intent intent = new Intent(activity, LoginHelpActivity.class);
        intent.putExtras(bundle);
        activity.startActivity(intent);
    }
}
