/*
 * Opens the usage snapshot through AppHost's chat-bot entry for USAGE_SNAPSHOT, waits up to 30
 * seconds for UsageActivity, then polls for the snapshot header and two phrases of its body text.
 * Each failure message includes the current screen, so a timeout shows what was on display.
 */
package usage;

import com.pelnelio.scm.module.usage.view.UsageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The usage snapshot (module USAGE_SNAPSHOT, asked for by the chat bot): its header, learn-more and footer rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class UsageSnapshotTest {
    private final AppHost host = new AppHost();

    @Test
    public void snapshotShowsItsRows() throws InterruptedException {
        host.chatBotOpens("USAGE_SNAPSHOT");
        assertTrue("the usage screens open\n" + host.screen(), host.waitForActivity(UsageActivity.class, 30000));

        assertTrue("the snapshot header\n" + host.screen(), host.waitFor(() -> host.view("Your Usage Snapshot") != null, 30000));
        // Matched by substring, since these phrases sit inside longer texts.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("sums up your recent energy use") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("come from your meter readings") != null, 30000));
    }
}
