/*
 * Turns biometric outcomes into the "TOUCHENABBLED" preference: only onSuccess stores true, while
 * cancel, failure and errors store false. Each outcome then calls refreshTouchIdSwitch, so the
 * switch that touchIdSwitchListener reset to off shows the stored value without starting another
 * authentication.
 */
package app.legal2;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import account.session.ScmAlertDialog;
import app.biometric.AuthCallback;

import prefs.PreferenceStore;

public final class TouchIdAuthCallback implements AuthCallback {
    public final AppSettingsFragment fragment;

    public TouchIdAuthCallback(AppSettingsFragment appSettingsFragment) {
        this.fragment = appSettingsFragment;
    }

    @Override // app.biometric.AuthCallback
    public void onCancel() {
        PreferenceStore.put$default("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }

    @Override // app.biometric.AuthCallback
    public void onSuccess(BiometricPrompt.AuthenticationResult authenticationResult) {
        // This is the only path that enables Touch ID.
        PreferenceStore.put$default("TOUCHENABBLED", Boolean.TRUE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }

    @Override // app.biometric.AuthCallback
    public void onError(int errorCode, CharSequence charSequence) {
        PreferenceStore.put$default("TOUCHENABBLED", Boolean.FALSE, null, 4);
        // Error code 1 shows the ML_TouchIDError_NewAdded alert and 2 the ML_TouchIDError_Common
        // alert; any other code shows no dialog. requireActivity needs the fragment to be
        // attached.
        if (errorCode == 1) {
            ScmAlertDialog.DialogFactory companion = ScmAlertDialog.Companion;
            String localizedString = this.fragment.getLocalizedString(R.string.ML_TouchIDError_NewAdded);
            FragmentActivity requireActivity = this.fragment.requireActivity();
            ScmAlertDialog.show(companion, localizedString, requireActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        } else if (errorCode == 2) {
            ScmAlertDialog.DialogFactory companion2 = ScmAlertDialog.Companion;
            String localizedString2 = this.fragment.getLocalizedString(R.string.ML_TouchIDError_Common);
            FragmentActivity requireActivity2 = this.fragment.requireActivity();
            ScmAlertDialog.show(companion2, localizedString2, requireActivity2, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
        // The switch is resynced for every error code, after any alert is shown.
        this.fragment.refreshTouchIdSwitch();
    }

    @Override // app.biometric.AuthCallback
    public void onFailed() {
        PreferenceStore.put$default("TOUCHENABBLED", Boolean.FALSE, null, 4);
        this.fragment.refreshTouchIdSwitch();
    }
}
