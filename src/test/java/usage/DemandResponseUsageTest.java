package usage;

import com.pelnelio.scm.module.usage.view.UsageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Demand-response usage (module USAGE_DEMAND_RESPONSE, asked for by the chat bot, opening UsageActivity): the two compare cells,
 * each with its chart and the two years' legend once its weather has loaded.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DemandResponseUsageTest {
    private final AppHost host = new AppHost();

    @Test
    public void demandResponseShowsBothComparisons() throws InterruptedException {
        host.chatBotOpens("USAGE_DEMAND_RESPONSE");
        assertTrue("the usage screens open\n" + host.screen(), host.waitForActivity(UsageActivity.class, 30000));

        assertTrue("the first comparison\n" + host.screen(), host.waitFor(() -> host.view("Compare with me") != null, 30000));
        assertTrue("its legend once the chart is drawn\n" + host.screen(), host.waitFor(() -> host.view("Current year usage") != null
                && host.view("Previous year usage") != null, 60000));
        assertTrue("the neighbours comparison\n" + host.screen(), host.waitFor(() -> host.view("Compare with Neighbours") != null || scrollDown(), 10000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("chartCompare") != null, 30000));
    }

    private boolean scrollDown() {
        host.scroll(300);
        return false;
    }
}
