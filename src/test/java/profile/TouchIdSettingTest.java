/*
 * Checks that the biometric sign-in switch refuses to turn on when the device reports no enrolled
 * biometric. The test sets Robolectric's shadow BiometricManager before signing in, walks the menu
 * to App Settings and taps the row that holds the switch. It then expects an enrollment prompt,
 * the switch still off and the stored flag still false. The @After step resets the shadow so that
 * later tests start from the default biometric state.
 */
package profile;

import android.hardware.biometrics.BiometricManager;
import android.widget.Checkable;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

import host.AppHost;
import prefs.PreferenceStore;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The biometric sign-in switch in the app settings (from the menu): on a device whose sensor has no
 * fingerprint enrolled, turning it on asks for a fingerprint to be enrolled first and the switch stays off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class TouchIdSettingTest {
    private final AppHost host = new AppHost();

    @After
    public void deviceBack() {
        // reset is a static call, so the setting lives outside this test's objects. Without this
        // reset, the no-enrolled state would carry into later tests in the same run.
        ShadowBiometricManager.reset();
    }

    @Test
    public void turningTouchIdOnAsksToEnrollAFingerprint() {
        // the device stand-in: a biometric sensor, no fingerprint enrolled
        BiometricManager biometrics = RuntimeEnvironment.getApplication().getSystemService(BiometricManager.class);
        ((ShadowBiometricManager) Shadow.extract(biometrics)).setAuthenticatorType(BiometricManager.BIOMETRIC_ERROR_NONE_ENROLLED);
        // The device state is set before sign-in so that it is already in place whenever the app
        // checks it.
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // App Settings lies lower in the menu, so each failed check scrolls down before the next
        // try.
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("App Settings") != null || host.scrollDown(), 30000));
        assertTrue(host.tap("App Settings"));
        assertTrue("the settings open\n" + host.screen(), host.waitForActivity(CommonActivity.class, 30000));
        assertTrue("the Touch ID row\n" + host.screen(), host.waitFor(() -> host.view("switchTouchID") != null, 30000));
        // Checking that the switch starts off means the later off state is shown to survive the
        // tap, not just the initial value.
        assertFalse(((Checkable) host.view("switchTouchID")).isChecked());

        // The tap goes to the row llTouchID, not to the switch itself.
        assertTrue(host.tap("llTouchID"));
        assertTrue("a fingerprint is asked for\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please Enroll a Fingerprint") != null, 30000));
        assertFalse("the switch stays off\n" + host.screen(), ((Checkable) host.view("switchTouchID")).isChecked());
        // Reading the stored flag confirms that the refusal also left nothing saved.
        assertFalse(PreferenceStore.getBoolean("TOUCHENABBLED"));
    }
}
