package messagecenter;

import android.view.View;

import com.google.android.material.chip.Chip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The inbox's filter: choosing a topic (and a period) and Done lists the inbox's messages of that topic only (the app sends the
 * topic's id as the PlaceHolderID of Notification/GetInboxMessages); back on the inbox, its filter opens again, its Done with no
 * period chosen keeps the topic, and Clear lists the whole inbox.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class InboxFilterTest {
    private final AppHost host = new AppHost();

    @Test
    public void listsOnlyTheChosenTopic() {
        InboxTest.openInbox(host);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Planned maintenance on Maple Street") != null, 30000));
        assertTrue(host.screen(), host.tap("⇅"));
        assertTrue("the filter opens\n" + host.screen(), host.waitFor(() -> host.view("btnNext") != null, 10000));
        View billing = host.find(v -> v instanceof Chip && "Billing".contentEquals(((Chip) v).getText()));
        assertTrue(host.screen(), host.tap(billing));
        assertTrue(host.screen(), host.tap("All Time"));
        assertTrue(host.view("btnNext").isEnabled());
        assertTrue(host.tap("btnNext"));
        assertTrue("only the billing message is listed\n" + host.screen(), host.waitFor(() -> host.view("btnNext") == null
                && host.textContaining("Planned maintenance on Maple Street") == null
                && host.textContaining("Your July bill is ready") != null, 30000));
        // the inbox's own toolbar is back: its filter opens again, and Clear lists all the inbox's messages
        assertTrue(host.screen(), host.tap("⇅"));
        assertTrue("the filter opens again\n" + host.screen(), host.waitFor(() -> host.view("btnCancel") != null, 10000));
        // its Done with no period chosen keeps the topic (it crashed reading the first chosen period)
        assertTrue(host.tap("btnNext"));
        boolean ok = host.waitFor(() -> host.view("btnNext") == null && host.textContaining("Planned maintenance on Maple Street") == null
                && host.textContaining("Your July bill is ready") != null, 30000);
        assertTrue("Done with no period lists the billing message only\n" + host.screen(), ok);
        assertTrue(host.screen(), host.tap("⇅"));
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnCancel") != null, 10000));
        assertTrue(host.tap("btnCancel"));
        assertTrue("the whole inbox is listed\n" + host.screen(), host.waitFor(() -> host.view("btnCancel") == null
                && host.view("⇅") != null && host.textContaining("Planned maintenance on Maple Street") != null
                && host.textContaining("Your July bill is ready") != null, 30000));
    }
}
