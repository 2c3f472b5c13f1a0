/*
 * Robolectric tests of the linked accounts screen reached from the menu header. The listing test
 * checks both accounts' rows and follows the default account to its paperless page. The two
 * removal tests share askToRemoveThePaperlessLakeCottage. It marks the second account paperless in
 * the server data before sign-in, so that removal asks about paperless billing. Continue and
 * Cancel are each followed until the account leaves the server data.
 */
package accounts;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The linked service accounts, opened from the menu's account header after sign-in: the customer's two accounts of the
 * server stand-in (stubs/server/data/customer.json) are listed with their numbers and addresses, the default
 * one with its nickname.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LinkedAccountsTest {
    private final AppHost host = new AppHost();

    @Test
    public void listTheLinkedAccountsFromTheMenu() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // The menu's account header shows the default (starred) account; tapping it opens the accounts.
        assertTrue("the menu's account header\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
        assertTrue(host.tap("lblHomeTitle"));
        assertTrue("the accounts open\n" + host.screen(), host.waitForActivity(ServiceAccountActivity.class, 30000));
        assertTrue("the accounts are listed\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Account #: 665544332211") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Home") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Account #: 112233445566") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("18 Shore Drive") != null, 30000));
        // Home's page reads its paperless enrollment from its dashboard; the row opens paperless billing
        assertTrue(host.tap("Home"));
        // The wait result is kept first because assertTrue's message argument is built before its
        // condition; here host.screen() is captured after the wait, not before.
        boolean enrolled = host.waitFor(() -> host.view("Enrolled") != null, 30000);
        assertTrue("Home's page reads Enrolled\n" + host.screen(), enrolled);
        assertTrue(host.tap("layPaperlessEnrollment"));
        boolean opened = host.waitFor(() -> host.view("tvStatusEnrolled") != null, 30000);
        assertTrue("the paperless screen opens\n" + host.screen(), opened);
    }

    @Test
    public void removeALinkedAccount() {
        askToRemoveThePaperlessLakeCottage();
        // Continue removes the account
        assertTrue(host.tap("btnPaperlessBillingContinue"));

        assertTrue("the account is removed\n" + host.screen(), host.waitFor(() -> host.textContaining("The account has been removed from your profile.") != null, 30000));
        // Every account left in the server data must carry another number; an empty array also
        // passes.
        for (com.google.gson.JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            assertTrue("the stand-in no longer links it", !"665544332211".equals(e.getAsJsonObject().get("accountNumber").getAsString()));
        }
    }

    @Test
    public void cancelPaperlessBillingRemovesTheAccount() {
        // Keeps the same JsonObject, so the contains check and the paperless flag below refer to
        // this one object.
        com.google.gson.JsonObject lake = askToRemoveThePaperlessLakeCottage();
        assertTrue(host.tap("btnPaperlessBillingCancel"));
        // paperless is turned off, the stand-in unlinks the account, and the page's Return Home goes back to the list
        boolean removed = host.waitFor(() -> !AppHost.server().data("customer").getAsJsonArray("accounts").contains(lake), 30000);
        assertTrue("the stand-in no longer links it\n" + host.screen(), removed);
        // One condition, so Done is tapped only when host.windows() reports two and the removal
        // text shows; && stops before the tap while either is false.
        boolean done = host.waitFor(() -> host.windows().size() == 2 && host.textContaining("The account has been removed from your profile.") != null && host.tap("btnDone"), 30000);
        assertTrue("the account is removed\n" + host.screen(), done);
        // The remaining account's row is required too, so an empty or unloaded list cannot pass as
        // Lake cottage being gone.
        boolean gone = host.waitFor(() -> host.textContaining("Account #: 112233445566") != null && host.view("Lake cottage") == null, 30000);
        assertTrue("the list no longer shows it\n" + host.screen(), gone);
        // The flag is read on the object kept earlier; it is false only if the server turned
        // paperless off on that very object.
        assertTrue("paperless is off", !lake.get("paperless").getAsBoolean());
    }

    /** Lake cottage, on paperless billing (made so at the stand-in), asked to be removed: the paperless question shows. */
    private com.google.gson.JsonObject askToRemoveThePaperlessLakeCottage() {
        // Index 1 is the second account. It is flagged on the live server object before sign-in,
        // so the app loads it as enrolled.
        com.google.gson.JsonObject lake = AppHost.server().data("customer").getAsJsonArray("accounts").get(1).getAsJsonObject();
        lake.addProperty("paperless", true);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu's account header\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
        assertTrue(host.tap("lblHomeTitle"));
        assertTrue("the accounts open\n" + host.screen(), host.waitForActivity(ServiceAccountActivity.class, 30000));
        assertTrue("the accounts are listed\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 30000));
        assertTrue(host.tap("Lake cottage"));
        assertTrue("the details open\n" + host.screen(), host.waitFor(() -> host.view("Remove account") != null, 30000));
        // Waits until the flag set above shows in the details, so that Remove account leads to the
        // paperless question.
        assertTrue("the dashboard says Enrolled", host.waitFor(() -> host.view("Enrolled") != null, 30000));
        assertTrue(host.tap("Remove account"));
        // Both buttons must be present, since each caller taps a different one.
        boolean asked = host.waitFor(() -> host.view("btnPaperlessBillingContinue") != null && host.view("btnPaperlessBillingCancel") != null, 10000);
        assertTrue("asked about paperless billing\n" + host.screen(), asked);
        return lake;
    }
}
