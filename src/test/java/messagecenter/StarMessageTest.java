package messagecenter;


import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Starring a message from its screen: the star in the toolbar asks the stand-in to keep the message
 * starred (Notification/UpdateMessageDetails, IsSaved) and turns filled when the stand-in answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class StarMessageTest {
    private final AppHost host = new AppHost();

    @Test
    public void starsAMessage() {
        InboxTest.openInbox(host);
        assertTrue(host.tap("Your July bill is ready"));
        assertTrue("the message opens\n" + host.screen(),
                host.waitFor(() -> InboxTest.body(host).contains("Your bill of $142.87"), 30000));
        assertEquals(0, InboxTest.message("M-5001").get("IsSaved").getAsInt());
        assertTrue(host.screen(), host.tap("☆"));
        assertTrue("the stand-in keeps it starred\n" + host.screen(),
                host.waitFor(() -> InboxTest.message("M-5001").get("IsSaved").getAsInt() == 1, 30000));
        assertTrue("the star is filled\n" + host.screen(), host.waitFor(() -> host.view("★") != null, 10000));
    }

    @Test
    public void savesAMessageChosenInTheList() {
        InboxTest.openInbox(host);
        assertEquals(0, InboxTest.message("M-5001").get("IsSaved").getAsInt());
        // a long press chooses the message; the save icon keeps the chosen ones
        View row = host.target("Your July bill is ready");
        while (row != null && !row.isLongClickable() && row.getParent() instanceof View) row = (View) row.getParent();
        assertTrue(host.screen(), row != null && row.performLongClick());
        host.pump();
        assertTrue(host.screen(), host.waitFor(() -> host.tap("icSave"), 10000));
        assertTrue("the stand-in keeps it saved\n" + host.screen(),
                host.waitFor(() -> InboxTest.message("M-5001").get("IsSaved").getAsInt() == 1, 30000));
    }
}
