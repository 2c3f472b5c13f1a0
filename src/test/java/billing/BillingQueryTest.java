package billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Billing query (module BILLING_QUERIES, asked for by the chat bot): subject and comments, and Submit held back until an
 * attachment is added; Add Attachment offers the attachment types.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BillingQueryTest {
    private final AppHost host = new AppHost();

    @org.junit.After
    public void restore() {
        AccountSession.select(null);
    }

    @Test
    public void submitWaitsForAnAttachment() throws InterruptedException {
        host.chatBotOpens("BILLING_QUERIES");
        await("the query form", () -> host.view("Subject") != null && host.view("Comments") != null, 30000);
        assertTrue(host.type("Subject", "June bill"));
        assertTrue(host.type("Comments", "Why is my June bill higher than May?"));
        assertFalse("Submit waits for an attachment\n" + host.screen(), host.view("btnNext").isEnabled());

        assertTrue(host.tap("Add Attachment"));
        await("the attachment types", () -> host.view("Attachment type") != null, 10000);
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }
}
