/*
 * Puts a minAppVersion value into the activated configs cache of Remote Config before the splash
 * launches, then checks that the sign-in screen shows the update dialog with its two buttons. An
 * @After step puts an empty config back so later tests start with no minimum.
 */
package signin;

import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Forced update: when Remote Config's minimum version is above the app's, the sign-in screen asks to update. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ForcedUpdateTest {
    private final AppHost host = new AppHost();

    /**
     * Reaches the default Remote Config instance through the default FirebaseApp's components and
     * returns its cache of activated configs, which is where the test writes.
     */
    private static ConfigCacheClient activated() {
        return FirebaseApp.getInstance().components.get(RemoteConfigComponent.class).getDefault().activatedConfigsCache;
    }

    @After
    public void minimumVersionBack() {
        // An empty container replaces the test's value, so the minimum does not carry over into
        // later tests in the same run.
        activated().put(ConfigContainer.newBuilder().build());
    }

    @Test
    public void aNewerMinimumVersionShowsTheUpdateDialog() {
        // Written before launch, so the value is already activated when the app checks it on the
        // way to sign-in.
        activated().put(ConfigContainer.newBuilder().replaceConfigsWith(Collections.singletonMap("minAppVersion", "1.22")).build());
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);

        // The dialog is expected over LoginActivity, so the activity is awaited first and the
        // dialog's text after it.
        assertTrue(host.screen(), host.waitForActivity(LoginActivity.class, 60000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("A newer version of the app is available") != null, 30000));
        assertNotNull(host.screen(), host.view("Update available"));
        assertNotNull(host.screen(), host.view("Not Now"));
    }
}
