/*
 * Checks unenrolling from AutoPay against the server's customer and payments data. The @Before
 * step sets the Home account's autoPay flag, so each test starts from an enrolled account.
 * unenrollFromTheAutoPayTab first declines the question and checks that the flag is unchanged,
 * then confirms. It then waits for the flag to clear, for cancelledAutopay to grow by exactly one
 * and for the confirmation. The second test puts a late-December due date on the billing account
 * and checks that the question shows it with the same year. home finds the Home account by its
 * customer account id.
 */
package payment;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cancel AutoPay: signed in, Billing, the AutoPay tab shows the enrolled bank account; unenrolling asks
 * first (keeping AutoPay changes nothing), then the server takes the account off AutoPay and the app confirms it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class CancelAutoPayTest {
    private final AppHost host = new AppHost();

    /** The Home account pays by AutoPay from its checking account ending 3307 (payments.json). */
    @Before
    public void homeAccountOnAutoPay() {
        // Runs before each test method, so both tests see an enrolled account whatever the data
        // held.
        home().addProperty("autoPay", true);
    }

    @Test
    public void unenrollFromTheAutoPayTab() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("AutoPay") != null, 30000));
        host.tap("AutoPay");
        assertTrue("the enrolled bank account shows\n" + host.screen(),
                host.waitFor(() -> host.textContaining("3307") != null && host.view("tvCancelAutoPay") != null, 30000));
        // Counted before the first tap, so the check after confirming can show that exactly one
        // cancellation was recorded.
        int before = AppHost.server().data("payments").getAsJsonArray("cancelledAutopay").size();

        host.tap("tvCancelAutoPay");
        assertTrue("unenrolling is confirmed first\n" + host.screen(),
                host.waitFor(() -> host.textContaining("unenroll in AutoPay") != null, 30000));
        host.tap("Keep AutoPay");
        assertTrue("keeping AutoPay closes the question\n" + host.screen(),
                host.waitFor(() -> host.textContaining("unenroll in AutoPay") == null, 15000));
        // A declined question must leave the flag set.
        assertTrue("the account stays on AutoPay", home().get("autoPay").getAsBoolean());

        // the button, once it can be pressed (it ignores a second tap within a second of the first)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("tvCancelAutoPay"), 15000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("unenroll in AutoPay") != null, 30000));
        host.tap("Unenroll from AutoPay");

        assertTrue("the server takes the account off AutoPay\n" + host.screen(),
                host.waitFor(() -> !home().get("autoPay").getAsBoolean(), 30000));
        // The count must rise by one: nothing from the declined question and one entry from the
        // confirmed one.
        assertTrue(host.waitFor(() -> before + 1 == AppHost.server().data("payments").getAsJsonArray("cancelledAutopay").size(), 30000));
        assertTrue("the app confirms\n" + host.screen(),
                host.waitFor(() -> host.textContaining("You have been unenrolled from AutoPay.") != null, 15000));
        // Checked again after the confirmation shows, so the flag stays cleared.
        assertFalse(home().get("autoPay").getAsBoolean());
    }

    @Test
    public void aLateDecemberPaymentDateKeepsItsYear() {
        // The billing data keys this account by a longer number than the customer account id home
        // uses. The dialog must show this due date with the server's year, not a year shifted by
        // the date formatting.
        AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566")
                .addProperty("dueDate", "2025-12-29T00:00:00");
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("AutoPay") != null, 30000));
        host.tap("AutoPay");
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("3307") != null && host.view("tvCancelAutoPay") != null, 30000));
        host.tap("tvCancelAutoPay");
        assertTrue("the payment date as the server gives it\n" + host.screen(),
                host.waitFor(() -> host.textContaining("scheduled for 12/29/2025") != null, 30000));
    }

    /**
     * Scans the customer accounts for the Home account's id. If it is missing, an AssertionError
     * fails the test with a message instead of a null pointer.
     */
    private static JsonObject home() {
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if ("1122334455".equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no Home account");
    }
}
