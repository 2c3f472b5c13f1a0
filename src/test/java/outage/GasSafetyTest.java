/*
 * Drives the app from the splash screen to the sign-in screen, where it taps the safety tile,
 * waits for the safety sheet and its two link labels, then taps the "tvVelveVanLink" view. It then
 * checks that a browser activity is on top and carries the expected launch URL extra. Every wait
 * goes through await, so the main looper's clock moves on between polls.
 */
package outage;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** From the sign-in screen's safety tile a visitor opens the safety sheet and follows its gas safety link. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class GasSafetyTest {
    private final AppHost host = new AppHost();

    /**
     * Each poll first idles the main looper for 100 ms of clock, so posted messages and layout
     * passes run before the condition is checked again.
     */
    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    private View safetyTile() {
        // Matches on both the id name and the text because the tile's label shares "tvModuleName"
        // with other tiles; the cast assumes that id is on a TextView.
        return host.find(v -> "tvModuleName".equals(AppHost.idName(v)) && ((TextView) v).getText().toString().contains("Safety"));
    }

    @Test
    public void safetySheetOpensTheGasSafetyPage() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("safety tile\n" + host.screen(), await(() -> safetyTile() != null, 20000));
        View tile = safetyTile();
        while (!tile.isClickable()) tile = (View) tile.getParent();
        assertTrue(host.screen(), host.tap(tile));

        assertTrue("safety sheet\n" + host.screen(), await(() -> host.view("tvVelveVanLink") != null, 10000));
        assertTrue("the electric safety link\n" + host.screen(), await(() -> host.textContaining("Electric Safety") != null, 30000));
        assertTrue("the gas safety link\n" + host.screen(), await(() -> host.textContaining("Natural Gas Safety") != null, 30000));
        host.tap("tvVelveVanLink");

        assertTrue("the safety page opens\n" + host.screen(), await(() -> host.current() instanceof SCMBrowserActivity, 10000));
        assertEquals("https://www.northlight.example/safety/natural-gas-safety",
                host.current().getIntent().getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
    }
}
