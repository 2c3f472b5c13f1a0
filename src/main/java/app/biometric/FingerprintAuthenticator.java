/*
 * Wraps AndroidX BiometricPrompt for fingerprint unlock backed by a cipher. The constructor builds
 * the prompt info and a main-thread executor. It also builds an authentication callback that
 * forwards results to the AuthCallback and cancels after three consecutive failures.
 * checkFingerprintSupport sets fingerprintState and hides the view when fingerprint is unusable.
 * startAuthentication then reads that state: state 2 shows an enroll message, and otherwise it
 * re-checks support before opening the prompt with a CryptoObject. Setup and key failures are
 * reported through onError with codes 1 or 2.
 */
package app.biometric;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyPermanentlyInvalidatedException;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.biometric.BiometricFragment;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.utils.SecureConstant;

import java.util.concurrent.Executor;

import javax.crypto.Cipher;

import common.Strings;
import kotlin.jvm.internal.Intrinsics;
import account.session.ScmAlertDialog;
import billing.payment.CryptographyManagerImpl;

public abstract class FingerprintAuthenticator {
    public final AuthCallback callback;
    public final Context context;
    /**
     * A new instance is created on each start that passes the support check; the error handlers
     * read it after that.
     */
    public CryptoManager cryptoManager;
    /** 0: fingerprint unavailable, 1: ready to authenticate, 2: no fingerprint enrolled. */
    public int fingerprintState;
    public final String enrollMessage;
    /**
     * Shared with HandlerExecutor, which posts runnables onto the main thread through it.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final BiometricPrompt.PromptInfo promptInfo;
    public final BiometricPrompt.AuthenticationCallback authenticationCallback;
    public final Executor executor;
    /**
     * Must be set before authentication starts, because startAuthentication and the third-failure
     * cancel both read it.
     */
    public BiometricPrompt biometricPrompt;
    /**
     * Set to GONE whenever the support check finds fingerprint unusable.
     */
    public View view;

    public FingerprintAuthenticator(Context context, View view, AuthCallback callback) {
        this.context = context;
        this.view = view;
        this.callback = callback;
        this.enrollMessage = "Please Enroll a Fingerprint";

        Application application = GlobalAccess.getInstance();
        Intrinsics.checkNotNull(application);
        String string = application.getResources().getString(R.string.app_name);
        // The app name becomes the prompt title, and an empty one stops construction with
        // IllegalArgumentException.
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Title must be set and non-empty.");
        }
        String cancel = "Cancel";
        if (TextUtils.isEmpty(cancel)) {
            throw new IllegalArgumentException("Negative text must be set and non-empty.");
        }
        TextUtils.isEmpty(cancel);
        BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder().setTitle(string)
                .setSubtitle("Unlock ").setDescription("Touch the FingerPrint Sensor")
                .setNegativeButtonText(cancel).setConfirmationRequired(true).build();
        this.promptInfo = info;
        // The executor posts each runnable to mainHandler, so it runs on the main thread.
        HandlerExecutor handlerExecutor = new HandlerExecutor(this);
        this.executor = handlerExecutor;
        this.authenticationCallback = new BiometricPrompt.AuthenticationCallback() {
            // Counts consecutive failures for this authenticator. Success resets it, and so does
            // every error.
            public int failedAttempts = 0;

            @Override
            public void onAuthenticationError(int errorCode, CharSequence errString) {
                Intrinsics.checkNotNullParameter(errString, "message");
                // Only error code 13 is forwarded, as onCancel. Every other error just resets the
                // counter and is not passed on.
                if (errorCode == 13) {
                    failedAttempts = 0;
                    callback.onCancel();
                } else {
                    failedAttempts = 0;
                }
            }

            @Override
            public void onAuthenticationFailed() {
                // Failures 1 and 2 only report through onFailed; the third reports and then
                // cancels the prompt.
                failedAttempts++;
                callback.onFailed();
                // cancel the prompt after the third failed attempt
                if (failedAttempts == 3) {
                    BiometricPrompt biometricPrompt = FingerprintAuthenticator.this.biometricPrompt;
                    if (biometricPrompt == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mBiometricPrompt");
                        throw null;
                    }
                    biometricPrompt.cancelAuthentication();
                }
            }

            @Override
            public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                Intrinsics.checkNotNullParameter(result, "result");
                failedAttempts = 0;
                callback.onSuccess(result);
            }
        };
    }

    public final void checkFingerprintSupport() {
        // Only BIOMETRIC_SUCCESS together with the fingerprint system feature yields state 1.
        int isSupportedResult = BiometricManager.from(context).canAuthenticate(15);
        switch (isSupportedResult) {
            case BiometricManager.BIOMETRIC_SUCCESS:
                // A device that can authenticate but lacks the fingerprint system feature is
                // treated as unavailable, and the view is hidden.
                if (GlobalAccess.getAppContext().getPackageManager().hasSystemFeature("android.hardware.fingerprint")) {
                    fingerprintState = 1;
                } else {
                    fingerprintState = 0;
                    view.setVisibility(View.GONE);
                }
                break;
            case BiometricManager.BIOMETRIC_ERROR_HW_UNAVAILABLE:
                fingerprintState = 0;
                view.setVisibility(View.GONE);
                break;
            // The view stays visible here, unlike in every other unusable case.
            case BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED:
                fingerprintState = 2;
                break;
            case BiometricManager.BIOMETRIC_ERROR_NO_HARDWARE:
                view.setVisibility(View.GONE);
                fingerprintState = 0;
                break;
            default:
                view.setVisibility(View.GONE);
                fingerprintState = 0;
                break;
        }
    }

    public final void startAuthentication() {
        // The enroll message is shown instead of the prompt. context is cast to Activity, so it
        // must be one.
        if (fingerprintState == 2) {
            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
            String message = enrollMessage;
            Activity activity = (Activity) this.context;
            ScmAlertDialog.DialogFactory.show2(dialogFactory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        } else if (BiometricManager.from(context).canAuthenticate(15) == BiometricManager.BIOMETRIC_SUCCESS) {
            CryptographyManagerImpl cryptoManager = new CryptographyManagerImpl();
            this.cryptoManager = cryptoManager;
            try {
                // getCipher may throw KeyPermanentlyInvalidatedException without declaring it
                if (false) {
                    throw (KeyPermanentlyInvalidatedException) null;
                }
                SecureConstant secureConstant = SecureConstant.INSTANCE;
                // The cipher built from the two SecureConstant values is wrapped in a
                // CryptoObject, which binds the prompt to that key.
                Cipher cipher = cryptoManager.getCipher(secureConstant.getKal(), secureConstant.getKpa());
                BiometricPrompt biometricPrompt = this.biometricPrompt;
                if (biometricPrompt == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mBiometricPrompt");
                    throw null;
                }
                biometricPrompt.authenticate(promptInfo, new BiometricPrompt.CryptoObject(cipher));
            } catch (KeyPermanentlyInvalidatedException exception) {
                Intrinsics.checkNotNullParameter("New finger added, " + exception.getMessage(), "msg");
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                CryptoManager cryptoManager2 = this.cryptoManager;
                if (cryptoManager2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cryptographyManager");
                    throw null;
                }
                cryptoManager2.getSecretKey(SecureConstant.INSTANCE.getKal());
                this.callback.onError(1, "New fingerprint added.");
            } catch (Exception exception) {
                Intrinsics.checkNotNullParameter("Unknown error occurred, " + exception.getMessage(), "msg");
                Intrinsics.checkNotNull(GlobalAccess.getInstance());
                CryptoManager cryptoManager3 = this.cryptoManager;
                if (cryptoManager3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("cryptographyManager");
                    throw null;
                }
                cryptoManager3.getSecretKey(SecureConstant.INSTANCE.getKal());
                this.callback.onError(2, "Some error occurred.");
            }
        }

    }

}
