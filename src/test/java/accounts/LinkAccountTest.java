/*
 * Robolectric tests of linking another account through AppHost. openTheForm goes from sign-in
 * through the menu header and the accounts list to the residential form. Each test then types an
 * account number and a ZIP code and submits. The success case checks both the confirmation text
 * and the server data read by linked(). The refusal case checks the field error and that linked()
 * stays false.
 */
package accounts;

import com.google.gson.JsonElement;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Linking another service account from the accounts list (the menu's account header, then "Add account"): the
 * customer type, then the account number and the ZIP code of its service address; the server stand-in links
 * the account to the customer (stubs/server/data/profile.json "linkable") and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LinkAccountTest {
    /**
     * JUnit makes a new test instance for each method, so each test gets its own AppHost.
     */
    private final AppHost host = new AppHost();

    /** Signs in and opens the form for linking a residential account. */
    private void openTheForm() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // The tap is the waited condition, so it is retried until the More tab exists and accepts
        // it.
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu's account header\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
        assertTrue(host.tap("lblHomeTitle"));
        assertTrue("the accounts open\n" + host.screen(), host.waitForActivity(ServiceAccountActivity.class, 30000));
        assertTrue("the accounts are listed\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 30000));
        assertTrue(host.tap("btnAddNewAddress"));
        assertTrue("the customer type chooser\n" + host.screen(), host.waitFor(() -> host.view("Residential") != null, 10000));
        assertTrue(host.tap("Residential"));
        assertTrue("the form\n" + host.screen(), host.waitFor(() -> host.view("Service ZIP Code") != null, 30000));
    }

    @Test
    public void linkAnotherAccount() {
        openTheForm();
        // Twelve digits, the top of the 10 to 12 digit range that the refusal message names.
        assertTrue(host.type("Account Number", "778899001122"));
        assertTrue(host.type("Service ZIP Code", "46383"));
        assertTrue(host.screen(), host.tap("Submit"));
        assertTrue("the link is confirmed\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Account 778899001122 has been linked to your profile.") != null, 30000));
        // Reads the server data directly, so a confirmation shown without a stored link still
        // fails.
        assertTrue("the account is linked at the stand-in", linked());
        assertTrue("the message closes\n" + host.screen(), host.tap("OK"));
        assertTrue("back to the app\n" + host.screen(), host.waitFor(() -> !(host.current() instanceof ServiceAccountActivity), 30000));
    }

    @Test
    public void aShortAccountNumberIsRefused() {
        openTheForm();
        // Five digits, below the range, so the form's own check must reject it.
        assertTrue(host.type("Account Number", "77889"));
        assertTrue(host.type("Service ZIP Code", "46383"));
        assertTrue(host.screen(), host.tap("Submit"));
        assertTrue("the account number's error\n" + host.screen(), host.waitFor(
                () -> host.textContaining("Please enter the 10 to 12 digit account number from your bill.") != null, 10000));
        assertFalse("nothing is linked at the stand-in", linked());
    }

    /**
     * Scans the customer's accounts array for the exact number that linkAnotherAccount types. A
     * null result from a missing accountNumber field would throw rather than return false.
     */
    private static boolean linked() {
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("accountNumber").getAsString().equals("778899001122")) return true;
        }
        return false;
    }
}
