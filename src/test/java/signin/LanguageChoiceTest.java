package signin;

import com.pelnelio.scm.module.login.view.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.widget.TextView;

import host.AppHost;
import language.LanguageCache;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Choosing the app language on the sign-in screen: the languages come from the server; the choice is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LanguageChoiceTest {
    private final AppHost host = new AppHost();

    /** The label cache outlives the test: the next test starts in English again. */
    @After
    public void backToEnglish() {
        PreferenceStore.putValue("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache.labels.clear();
    }

    @Test
    public void spanishIsChosenFromTheServersLanguages() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvSelectedLanguage") != null, 60000));
        assertTrue(host.waitFor(() -> "English".equals(((TextView) host.view("tvSelectedLanguage")).getText().toString()), 30000));
        host.tap("tvSelectedLanguage");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Español") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Français") != null, 30000));
        host.tap("Español");
        if (host.view("btnDone") != null) host.tap("btnDone");

        // The sign-in screen opens again in Spanish, with the labels the server sent for it.
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof LoginActivity
                && host.textContaining("¿Olvidó su contraseña?") != null, 30000));
        assertTrue(host.waitFor(() -> "Español".equals(((TextView) host.view("tvSelectedLanguage")).getText().toString()), 30000));
        assertEquals("ES", PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4));
    }
}
