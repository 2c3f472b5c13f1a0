package signin;

import android.hardware.biometrics.BiometricManager;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import host.AppHost;
import standin.SigninEndpoints;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sign in with biometrics from the sign-in screen: on a device whose sensor has no fingerprint enrolled,
 * the biometrics button asks for one to be enrolled first and nothing is sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BiometricSignInTest {
    private final AppHost host = new AppHost();

    @After
    public void deviceBack() {
        ShadowBiometricManager.reset();
    }

    @Test
    public void withNoFingerprintEnrolledTheButtonAsksToEnrollOne() {
        // the device stand-in: a biometric sensor, no fingerprint enrolled
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometrics)).setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        int before = SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnLogin") != null, 60000));
        host.type("Username or Email", "jsmith");
        host.type("Password", "Secret#123");

        assertTrue(host.screen(), host.tap("Sign in with biometrics"));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Please Enroll a Fingerprint") != null, 30000));
        assertTrue(host.current() instanceof LoginActivity);
        assertEquals(before, SigninEndpoints.sessions(AppHost.server()).get("signIns").getAsInt());
    }
}
