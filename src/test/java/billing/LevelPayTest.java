/*
 * Opens Level Pay through the chat bot for account 112233445566, checks the level amount and the
 * explanation, enrolls, then unenrolls. After each step the test reads the account's levelPay flag
 * in the billing data. restore sets levelPay back to false and clears the chosen account after
 * every test.
 */
package billing;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Level pay (module LEVEL_PAY, asked for by the chat bot): the account's average bill is the level amount; the person
 * enrolls, then leaves the plan again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LevelPayTest {
    private final AppHost host = new AppHost();

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void restore() {
        // Reset even if the test stops midway, so the next run starts unenrolled.
        bill().addProperty("levelPay", false);
        AccountSession.select(null);
    }

    @Test
    public void enrollsAndLeaves() throws InterruptedException {
        host.chatBotOpens("LEVEL_PAY");
        // Matched without a dollar sign, so the amount passes however it is prefixed on screen.
        await("the average of the account's bills", () -> host.textContaining("137.14") != null, 60000);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Level Pay spreads your energy costs") != null, 30000));

        assertTrue(host.tap("Enroll"));
        await("the enrollment is confirmed", () -> host.textContaining("Success") != null, 30000);
        // Read right after "Success", so the flag must already be stored when the confirmation
        // shows.
        assertTrue("the stand-in holds it", bill().get("levelPay").getAsBoolean());
        assertTrue(host.tap("btnDone"));

        // The tap is the wait's condition: tap returns false until an Unenroll view is there, so
        // it is retried for up to 30 seconds.
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Unenroll"), 30000));
        await("the stand-in's message", () -> host.textContaining("You have left Level Pay.") != null, 30000);
        // The message alone does not pass; the stored flag must be false as well.
        assertFalse(bill().get("levelPay").getAsBoolean());
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }
}
