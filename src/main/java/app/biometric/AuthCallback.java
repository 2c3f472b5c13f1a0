/*
 * Callbacks through which the fingerprint authenticator reports success with its result, errors,
 * cancellation and each failed attempt.
 */
package app.biometric;

import androidx.biometric.BiometricPrompt;

public interface AuthCallback {

    void onSuccess(BiometricPrompt.AuthenticationResult result);

    void onError(int errorCode, CharSequence errString);

    void onCancel();

    void onFailed();
}
