package messagecenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.helper.AppHelper;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.message.view.MessagingActivity;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * Message centre: after sign-in a customer opens the inbox (module INBOX), sees the messages of the server stand-in
 * (Notification/GetInboxMessages) and opens one to read its text (Notification/GetMessageBody), which the stand-in then holds as read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class InboxTest {
    private final AppHost host = new AppHost();

    private static boolean isRead(String id) {
        for (JsonElement e : AppHost.server().data("messages").getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("MessageId").getAsString().equals(id)) return m.get("IsRead").getAsInt() == 1;
        }
        return false;
    }

    @Test
    public void inboxListsTheMessagesAndOpensOne() {
        host.signIn();
        // the menu has no inbox row: the app opens the module "INBOX" through AppHelper's routing
        AppHelper.navigateToModule(host.current(), "INBOX", null);
        assertTrue("the inbox opens\n" + host.screen(), host.waitForActivity(MessagingActivity.class, 30000));
        assertTrue("the inbox lists the messages\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your July bill is ready") != null, 30000));
        System.out.println("INBOX SCREEN\n" + host.screen());
        assertTrue(host.tap("Your July bill is ready"));
        assertTrue("the message opens\n" + host.screen(),
                host.waitFor(() -> host.textContaining("It is due on July 15, 2025.") != null, 30000));
        System.out.println("DETAIL SCREEN\n" + host.screen());
        assertTrue("the stand-in marks the message read", host.waitFor(() -> isRead("M-5001"), 10000));
    }
}
