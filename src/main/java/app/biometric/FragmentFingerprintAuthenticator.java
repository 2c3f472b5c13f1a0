/*
 * Authenticator built from a FragmentActivity, which serves as the context for support checks and
 * the enroll dialog and is also kept as host.
 */
package app.biometric;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

public class FragmentFingerprintAuthenticator extends FingerprintAuthenticator {
    public final FragmentActivity host;

    public FragmentFingerprintAuthenticator(FragmentActivity host, View view, AuthCallback callback) {
        super(host, view, callback);
        this.host = host;
    }
}
