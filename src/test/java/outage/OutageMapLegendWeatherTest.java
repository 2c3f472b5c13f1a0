/*
 * Adds the "Outages.Map" feature to the server's pre-login data before each test and clears the
 * app's cached feature set, so the outage tile opens the map. One test goes from the map to the
 * legend screen and back, then to the weather settings, ticks the radar loop and checks the result
 * handed back. The other switches to the list view and checks that the list fragment shows while
 * the map fragment is hidden. The feature must be in place before host.launch, because both tests
 * read it only as the app starts.
 */
package outage;

import android.app.Activity;
import android.os.Looper;
import android.widget.CheckBox;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageMapLegendActivity;
import com.pelnelio.scm.module.outage.view.activities.OutageWeatherActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonPrimitive;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppHost;
import language.LanguageCache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * On the outage map a visitor opens the map legend, then the weather settings and turns the radar loop on. The outage
 * screen opens on the map only when the server enables the "Outages.Map" feature (the stand-in's data keeps it off, so
 * that a tap on an outage group opens its details); this test turns it on and back off.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class OutageMapLegendWeatherTest {
    private final AppHost host = new AppHost();
    /**
     * A reference into the pre-login feature list of the sign-in data; the test edits this array
     * in place.
     */
    private final JsonArray features = AppHost.server().data("signin").getAsJsonObject("prelogin").getAsJsonArray("features");

    @Before
    public void enableTheMap() {
        // JsonArray.add does not check for duplicates, so if the list already held the name, it
        // would appear twice.
        features.add(new JsonPrimitive("Outages.Map"));
        LanguageCache.enabledFeatures.clear(); // the app reads the features again at its next start
    }

    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    @Test
    public void legendAndWeatherOpenFromTheMap() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");
        assertTrue("the outage map's sheet\n" + host.screen(), await(() -> host.view("layMapLegend") != null, 30000));

        host.tap("layMapLegend");
        // The legend is its own activity, so its type is awaited first; after that, its texts are
        // read without waiting.
        assertTrue("the map legend\n" + host.screen(), await(() -> host.current() instanceof OutageMapLegendActivity, 10000));
        assertNotNull("its title\n" + host.screen(), host.textContaining("Map Legend"));
        assertNotNull("a marker band\n" + host.screen(), host.textContaining("50 - 499"));
        assertNotNull("its button\n" + host.screen(), host.view("Done"));
        host.tap("btnDone");
        assertTrue("back on the map\n" + host.screen(), await(() -> host.current() instanceof OutageActivity, 10000));

        host.tap("layWeather");
        assertTrue("the weather settings\n" + host.screen(), await(() -> host.current() instanceof OutageWeatherActivity, 10000));
        // Kept because the current activity changes after Done, and the result is then read from
        // this activity's shadow.
        Activity weather = host.current();
        CheckBox loop = (CheckBox) host.view("chkLoop");
        // No weather state is set up beforehand, so the loop is expected to start unchecked.
        assertFalse("the radar is off on a new map\n" + host.screen(), loop.isChecked());
        host.tap("chkLoop");
        assertTrue(loop.isChecked());
        host.tap("btnDone");
        assertTrue("back on the map\n" + host.screen(), await(() -> host.current() instanceof OutageActivity, 10000));
        // Robolectric's shadow keeps the code and intent given to setResult, so both can be read
        // after the activity has finished; the extra defaults to false, so an absent extra fails
        // the check.
        assertEquals(Activity.RESULT_OK, shadowOf(weather).getResultCode());
        assertTrue("the map is told to show the weather", shadowOf(weather).getResultIntent().getBooleanExtra("OutageWeatherActivity", false));
    }

    /** Of the child fragments under fm, at any depth, the one with that tag. */
    private static Fragment tagged(FragmentManager fm, String tag) {
        // The search is depth-first: each fragment's tag is checked before its children. A match
        // at an outer level wins, and the method returns null when no fragment matches, including
        // for an empty manager.
        for (Fragment f : fm.getFragments()) {
            if (tag.equals(f.getTag())) return f;
            Fragment inner = tagged(f.getChildFragmentManager(), tag);
            if (inner != null) return inner;
        }
        return null;
    }

    @Test
    public void theListTakesTheMapsPlace() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");
        assertTrue("the outage map's sheet\n" + host.screen(), await(() -> host.view("layMapLegend") != null, 30000));

        assertTrue(host.screen(), host.tap("iconViewType"));
        FragmentManager fm = ((FragmentActivity) host.current()).getSupportFragmentManager();
        // tagged is called twice so that isVisible runs only on a fragment that exists; isVisible
        // is true only when the fragment is added, not hidden and has an attached view.
        assertTrue("the list\n" + host.screen(), await(() -> tagged(fm, "OutageListFragment") != null
                && tagged(fm, "OutageListFragment").isVisible(), 30000));
        // The map fragment is expected to stay in the manager, hidden under the list rather than
        // replaced by it.
        assertTrue("the map is hidden under the list\n" + host.screen(), tagged(fm, "OutageMapFragment").isHidden());
    }
}
