/*
 * Checks the Usage tab, reached from the dashboard's bottom bar, against the figures in
 * usage.json: the default gas meter, this month's reading, the thirteen-month period, the compare
 * view, and the electric meter in dollars and in units. Every check polls through await, which
 * advances the main looper's clock before each try. Each test first calls openUsageTab to sign in
 * and tap the tab tagged USAGE. Chart values are read from the chart view's content description,
 * which lists entries as "label = value"; while the chart is off screen, a failed check scrolls
 * and tries again.
 */
package usage;

import android.os.Looper;
import android.view.View;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Usage from the dashboard's bottom bar: the default meter of the starred account, its monthly readings as
 * the stand-in holds them (usage.json), the KPI cards and the snapshot figures.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class UsageTest {
    private final AppHost host = new AppHost();

    /** Waits as the host does, letting the main thread's clock run so that posted work and layout passes happen. */
    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            // idleFor runs main-looper tasks due within the next 100 ms, so work posted with a
            // delay gets its turn between polls.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    private void openUsageTab() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), await(() -> host.current() instanceof DashboardActivity, 60000));
        assertTrue("the bottom bar has Usage\n" + host.screen(), await(() -> host.find(v -> "USAGE".equals(v.getTag())) != null, 30000));
        // Looked up again after the wait, by tag rather than text, so the view tapped is the one
        // present now.
        View usageTab = host.find(v -> "USAGE".equals(v.getTag()));
        assertTrue(host.screen(), host.tap(usageTab));
        host.pump();
    }

    @Test
    public void usageShowsTheDefaultMetersMonthlyReadings() {
        openUsageTab();

        assertTrue("the default gas meter is selected\n" + host.screen(), await(() -> host.textContaining("G-100234") != null, 30000));
        assertTrue("the snapshot cards\n" + host.screen(), await(() -> host.textContaining("Current Month Usage") != null, 30000));
        assertTrue("this month's gas use (usage.json: 22 CCF)\n" + host.screen(), await(() -> host.textContaining("22.0 CCF") != null, 30000));
        assertTrue("the period of the 13 readings\n" + host.screen(), await(() -> host.textContaining("June 2024 to June 2025") != null, 30000));
        // the chart sits below the bottom bar until the page is scrolled up
        assertTrue("the chart names its months\n" + host.screen(), await(() -> chart().contains("Jun") || host.scrollDown(), 10000));
    }

    @Test
    public void compareShowsThisYearAgainstLastYear() {
        openUsageTab();
        assertTrue("usage loads\n" + host.screen(), await(() -> host.textContaining("Current Month Usage") != null, 30000));

        assertTrue("compare tab\n" + host.screen(), host.tap("Compare Spending"));
        assertTrue("the two years' legend\n" + host.screen(), await(() -> host.textContaining("Previous Year Usage") != null, 20000));
        assertTrue(host.screen(), await(() -> host.textContaining("Current Year Usage") != null, 30000));
        // Checked once, with no wait, right after the compare legend has appeared.
        assertTrue("the snapshot cards are gone\n" + host.screen(), host.textContaining("Current Month Usage") == null);
        assertTrue("last year's July stands at July (usage.json: $22.40)\n" + host.screen(), await(() -> chart().contains(": Jul'24 = 22.4, Aug'24 = 33.6") || host.scrollDown(), 10000));
    }

    @Test
    public void theSecondMeterAndUnitsShowTheirOwnFigures() {
        openUsageTab();
        // host.scrollDown() runs only while the chart text still lacks the value, so each
        // unmatched poll scrolls once more; this first figure is in dollars, the default unit.
        assertTrue("usage loads in dollars\n" + host.screen(), await(() -> chart().contains("Jun'25 = 24.64") || host.scrollDown(), 30000));

        assertTrue(host.screen(), host.tap("txtSelectedMeter"));
        assertTrue("the meter list\n" + host.screen(), await(() -> host.textContaining("E-200871") != null, 10000));
        assertTrue(host.screen(), host.tap("Electric E-200871 412 Maple Street"));
        assertTrue("the electric meter's bills (usage.json: $97.92)\n" + host.screen(), await(() -> chart().contains("Jun'25 = 97.92") || host.scrollDown(), 30000));
        assertTrue(host.screen(), await(() -> host.textContaining("612.0 kWh") != null, 30000));

        // Switches the chart from dollars to units, so the same June 2025 entry reads 612 instead
        // of 97.92.
        assertTrue(host.screen(), host.tap("rbUnit"));
        assertTrue("its units (612 kWh)\n" + host.screen(), await(() -> chart().contains("Jun'25 = 612") || host.scrollDown(), 10000));
    }

    /**
     * Returns an empty string when no usageChart view is found, so every contains() check fails
     * and polling goes on; otherwise the chart's description, such as "Chart | label: Jun'25 =
     * 24.64".
     */
    private String chart() {
        View chart = host.view("usageChart");
        return chart == null ? "" : String.valueOf(chart.getContentDescription());
    }
}
