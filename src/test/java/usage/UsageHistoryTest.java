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
 * The usage history (module USAGE_HISTORY, asked for by the chat bot, opening UsageActivity): the net usage chart with its
 * two-row legend, and the learn-more row whose detail a tap shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class UsageHistoryTest {
    private final AppHost host = new AppHost();

    @Test
    public void historyShowsNetUsageAndLearnMore() throws InterruptedException {
        host.chatBotOpens("USAGE_HISTORY");
        assertTrue("the usage screens open\n" + host.screen(), host.waitForActivity(UsageActivity.class, 30000));

        assertTrue("the net usage cell and its legend\n" + host.screen(), host.waitFor(() -> host.textContaining("Net Usage") != null
                && host.view("Consumed") != null && host.view("Generated") != null, 30000));
        assertTrue("the learn-more row\n" + host.screen(), host.waitFor(() -> host.view("Learn More") != null || scrollDown(), 10000));
        host.tap("Learn More");
        assertTrue("a tap shows its detail\n" + host.screen(), host.waitFor(() -> host.textContaining("Weather and the energy your home makes") != null, 30000));
    }

    private boolean scrollDown() {
        host.scroll(300);
        return false;
    }
}
