/*
 * Two guest flows start at the splash screen, wait for the sign-in screen and tap the "Report
 * Outage" tile. One checks the outage list's city groups and their counts; the other taps a city
 * group and reads its details. Every wait is a polled condition that first advances the main
 * looper's clock, with up to a minute allowed for the sign-in screen.
 */
package outage;

import com.pelnelio.scm.module.outage.view.activities.OutageActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

/** A visitor opens the current outages from the sign-in screen's outage tile: the list by city with customers out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class OutageListTest {
    private final AppHost host = new AppHost();

    /** Waits as the host does, letting the main thread's clock run so that posted work and layout passes happen. */
    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    @Test
    public void guestSeesCurrentOutagesByCity() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");

        // The outage activity is checked before any text, so the text checks that follow read the
        // outage screen and not the sign-in screen.
        assertTrue("outage screen\n" + host.screen(), await(() -> host.current() instanceof OutageActivity, 20000));
        assertTrue("outage groups from the server\n" + host.screen(),
                await(() -> host.textContaining("Valparaiso") != null, 30000));
        assertTrue("Merrillville group\n" + host.screen(), await(() -> host.textContaining("Merrillville") != null, 30000));
        // The expected 250 is the sum the message names: 214 plus 36 customers out in
        // Merrillville.
        assertTrue("Merrillville customers out (214 + 36)\n" + host.screen(), await(() -> host.textContaining("250") != null, 30000));
        // Each count gets its own wait, so rows that bind or lay out later still have up to 30 s.
        assertTrue("outages counted\n" + host.screen(), await(() -> host.textContaining("337") != null, 30000));
    }

    @Test
    public void anOutageGroupOpensItsDetails() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");
        // This waits on the same name that the next line taps, so the tap only runs once that
        // group is on screen.
        assertTrue("outage groups\n" + host.screen(), await(() -> host.view("Valparaiso") != null, 30000));

        host.tap("Valparaiso");
        assertTrue("the outage's details\n" + host.screen(), await(() -> host.textContaining("Storm damage") != null, 20000));
        assertTrue("its status\n" + host.screen(), await(() -> host.textContaining("Crew on site") != null, 30000));
        assertTrue("its zip code\n" + host.screen(), await(() -> host.textContaining("46383") != null, 30000));
        // The restoration time is matched as one formatted string, so any change to the date
        // wording or the zone label breaks the match.
        assertTrue("its restoration time as the data gives it\n" + host.screen(), await(() -> host.textContaining("On July 01, 2025 6:00 PM Central") != null, 30000));
    }
}
