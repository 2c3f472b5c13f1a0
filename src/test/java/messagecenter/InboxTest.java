package messagecenter;

import android.view.View;
import android.webkit.WebView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.message.view.MessagingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowWebView;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message centre from the menu: the Inbox row shows the unread count the stand-in gives
 * (Notification/GetNotificationCount), the inbox lists the customer's messages (GetInboxMessages), and
 * its folders (the starred one here) list theirs; opening one shows its body (GetMessageBody) and marks it read at the stand-in (UpdateMessageDetails),
 * and back from it the inbox lists its messages again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class InboxTest {
    private final AppHost host = new AppHost();

    static JsonObject message(String id) {
        for (JsonElement e : AppHost.server().data("messages").getAsJsonArray("messages")) {
            if (e.getAsJsonObject().get("MessageId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no message " + id);
    }

    /** The HTML body the message's thread shows (the first message's web view). */
    static String body(AppHost host) {
        View view = host.view("wbMessageDetails");
        if (!(view instanceof WebView)) return "";
        ShadowWebView.LoadDataWithBaseURL loaded = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
        return loaded == null || loaded.data == null ? "" : loaded.data;
    }

    /** Signs in, opens Menu > Inbox (with its unread count) and waits for the inbox list. */
    static void openInbox(AppHost host) {
        host.signIn();
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers the inbox with one new message\n" + host.screen(),
                host.waitFor(() -> host.view("Inbox") != null && host.textContaining("1 new message(s)") != null, 30000));
        assertTrue(host.tap("Inbox"));
        assertTrue("the inbox opens\n" + host.screen(), host.waitForActivity(MessagingActivity.class, 30000));
        assertTrue("the inbox lists the messages\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your July bill is ready") != null, 30000));
    }

    @Test
    public void readsAMessageFromTheInbox() {
        openInbox(host);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Planned maintenance on Maple Street") != null, 30000));
        // the sent and trashed messages are not in the inbox
        assertNull(host.screen(), host.textContaining("Question about my meter reading"));
        assertNull(host.screen(), host.textContaining("Welcome to paperless billing"));
        // the folders: the starred one holds only the starred message
        assertTrue(host.screen(), host.tap("Starred"));
        assertTrue("the starred folder\n" + host.screen(), host.waitFor(() -> host.textContaining("Your July bill is ready") == null
                && host.textContaining("Planned maintenance on Maple Street") != null, 30000));
        assertTrue(host.screen(), host.tap(((TabLayout) host.view("tlMessageType")).getTabAt(0).view));
        assertTrue("back in the inbox\n" + host.screen(), host.waitFor(() -> host.textContaining("Your July bill is ready") != null, 30000));
        assertEquals(0, message("M-5001").get("IsRead").getAsInt());
        assertTrue(host.tap("Your July bill is ready"));
        assertTrue("the message's body\n" + host.screen(), host.waitFor(() -> body(host).contains("Your bill of $142.87"), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("112233445566") != null, 30000));
        assertTrue("the stand-in marks it read\n" + host.screen(),
                host.waitFor(() -> message("M-5001").get("IsRead").getAsInt() == 1, 10000));
        host.back();
        assertTrue("the inbox lists its messages again\n" + host.screen(), host.waitFor(() -> host.textContaining("Your July bill is ready") != null
                && host.textContaining("Planned maintenance on Maple Street") != null, 30000));
        // the starred folder's one message deleted, the emptied folder says it holds none
        assertTrue(host.tap("Starred"));
        assertTrue(host.waitFor(() -> host.tap("Planned maintenance on Maple Street"), 30000));
        assertTrue(host.waitFor(() -> host.tap("tvRightIcon ⌫"), 30000));
        assertTrue(host.waitFor(() -> host.tap("Continue"), 15000));
        assertTrue(host.waitFor(() -> host.tap("OK"), 30000));
        boolean empty = host.waitFor(() -> host.textContaining("No records found.") != null, 30000);
        assertTrue("the emptied starred folder\n" + host.screen(), empty);
    }

    @Test
    public void aTrashLostOnTheNetworkIsSentAgainOnRetry() {
        openInbox(host);
        assertTrue(host.tap("Your July bill is ready"));
        assertTrue("the message's body\n" + host.screen(), host.waitFor(() -> body(host).contains("Your bill of $142.87"), 30000));
        AppHost.server().fail("/dev-api/Notification/UpdateMessageDetails", 0);
        assertTrue(host.screen(), host.waitFor(() -> host.tap("tvRightIcon ⌫"), 15000));
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Continue"), 15000));
        assertTrue("the retry is offered\n" + host.screen(), host.waitFor(() -> host.view("Retry") != null, 30000));
        AppHost.server().clearFailures();
        assertTrue(host.tap("Retry"));
        assertTrue("the stand-in moves it to the trash\n" + host.screen(),
                host.waitFor(() -> message("M-5001").get("IsTrashed").getAsInt() == 1, 30000));
        assertEquals("the retry does not star it", 0, message("M-5001").get("IsSaved").getAsInt());
    }

    @Test
    public void aReplyTheServerRefusesIsShownAsAFailure() {
        openInbox(host);
        assertTrue(host.tap("Your July bill is ready"));
        assertTrue("the message's body\n" + host.screen(), host.waitFor(() -> body(host).contains("Your bill of $142.87"), 30000));
        // the message is deleted meanwhile elsewhere (on the web site): the stand-in answers the reply with Status 0
        AppHost.server().data("messages").getAsJsonArray("messages").remove(message("M-5001"));
        assertTrue(host.screen(), host.waitFor(() -> host.tap("btnReply"), 15000));
        assertTrue(host.screen(), host.waitFor(() -> host.type("eltMessage", "Thanks, received."), 15000));
        assertTrue(host.tap("btnSend"));
        assertTrue("the refusal is shown as a failure\n" + host.screen(), host.waitFor(() -> host.textContaining("Failure") != null
                && host.textContaining("The message was not found.") != null, 30000));
    }
}
