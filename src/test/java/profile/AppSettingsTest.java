/*
 * Signs in, opens App Settings from the More tab, checks that the preferred language held by the
 * server shows as English, then picks Español and confirms Done. Success is judged twice:
 * ProfileEndpoints.settings on the server must read "ES" for LanguageCode, and the saved message
 * must appear on screen. After the test, englishBack() writes "EN" into PreferenceStore and
 * empties LanguageCache.labels, so the Spanish choice does not carry into later tests that look
 * for English text.
 */
package profile;

import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import language.LanguageCache;
import prefs.PreferenceStore;
import standin.ProfileEndpoints;

import static org.junit.Assert.assertTrue;

/**
 * The app settings from the menu: the screen shows the preferred language the server stand-in holds, and a
 * language picked there is saved by the stand-in, with its message shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AppSettingsTest {
    private final AppHost host = new AppHost();

    @Test
    public void pickThePreferredLanguage() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // When the row is not yet found, the condition scrolls instead. If scrollDown() returns
        // true, the wait also ends without the row, so the tap on the next line is what proves the
        // row was reached.
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("App Settings") != null || host.scrollDown(), 30000));
        assertTrue(host.tap("App Settings"));
        assertTrue("the settings open\n" + host.screen(), host.waitForActivity(CommonActivity.class, 30000));
        assertTrue("the saved language is shown\n" + host.screen(), host.waitFor(() -> host.view("English") != null, 30000));
        assertTrue(host.tap("clPreferredLanguage"));
        assertTrue("the languages are offered\n" + host.screen(), host.waitFor(() -> host.view("Español") != null, 10000));
        assertTrue(host.tap("Español"));
        assertTrue(host.tap("btnDone"));
        // Polls the server's stored settings rather than the screen, so this passes only once the
        // request has been stored, not merely when the picker closes.
        assertTrue("the language is saved\n" + host.screen(), host.waitFor(
                () -> "ES".equals(ProfileEndpoints.settings(AppHost.server()).get("LanguageCode").getAsString()), 30000));
        assertTrue("the stand-in's message\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your settings have been saved.") != null, 30000));
    }

    /** The other tests run in English. */
    @After
    public void englishBack() {
        PreferenceStore.putValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Clearing the label cache as well as the stored code drops any labels held while Spanish
        // was the chosen language.
        LanguageCache.labels.clear();
    }
}
