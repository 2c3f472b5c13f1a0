/*
 * Signs in, opens the payment-methods screen from the dashboard's menu and removes each saved
 * payment method, checking both the screen and the server data that AppHost.server() holds. Each
 * test first calls openPaymentMethods. It then uses row to find the method's list row, taps that
 * row's three-dot menu and confirms the removal. Server state is read through payments and banks.
 * The deleted field records the size of deletedBankAccounts before the test acts, so the bank test
 * can find its own new entry at the end of that array.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Saved payment methods: signed in, the menu's Payment Methods lists the Home account's registered bank account;
 * its menu removes it after asking, the server drops it and the app confirms. The saved card is removed the same way.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ManagePaymentMethodsTest {
    private final AppHost host = new AppHost();
    /**
     * Counted when the test instance is built, before any step runs. The bank test expects exactly
     * one new entry at this index: with 2 earlier deletions, the new one sits at index 2 and the
     * size becomes 3.
     */
    private final int deleted = payments().getAsJsonArray("deletedBankAccounts").size();

    @Test
    public void listAndRemoveTheSavedBankAccount() {
        openPaymentMethods();
        // The row is matched on its tvbankname text holding the masked number. The wait allows up
        // to 30 s because the list fills only after the server answers.
        assertTrue("the saved bank account is listed\n" + host.screen(), host.waitFor(() -> row("******3307") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("First Lakes Bank - Checking") != null, 30000));
        assertEquals("the screen's title\n" + host.screen(), "Payment Methods", ((TextView) host.view("tvToolbarTitle")).getText().toString());

        // The menu button is looked up inside the matched row, so the tap opens that method's menu
        // and not another row's.
        assertTrue(host.screen(), host.tap(row("******3307").findViewById(id("iv_threedot"))));
        // Lets pending UI work run so the menu can show before "Remove" is looked for.
        host.pump();
        assertTrue("its menu offers removing\n" + host.screen(), host.waitFor(() -> host.view("Remove") != null, 15000));
        host.tap("Remove");
        assertTrue("removing is asked first\n" + host.screen(),
                host.waitFor(() -> host.view("Remove Bank Account") != null, 30000));
        host.tap("Remove Bank Account");

        // The server has dropped the account once the bankAccounts entry under account id
        // 1122334455 is empty.
        assertTrue("the server drops the bank account\n" + host.screen(),
                host.waitFor(() -> banks().getAsJsonArray("1122334455").isEmpty(), 30000));
        JsonArray removed = payments().getAsJsonArray("deletedBankAccounts");
        // The new deletion must land at index deleted, not at index 0, because earlier entries may
        // already be present.
        assertTrue(host.waitFor(() -> deleted + 1 == removed.size(), 30000));
        assertEquals("EFT-7001", removed.get(deleted).getAsJsonObject().get("eftKey").getAsString());
        assertTrue("the app confirms\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your payment method has been removed.") != null, 15000));
    }

    @Test
    public void removeTheSavedCard() {
        openPaymentMethods();
        // Card rows are matched on the last four digits rather than a masked bank number.
        assertTrue("the saved card is listed\n" + host.screen(), host.waitFor(() -> row("4242") != null, 30000));
        assertTrue(host.screen(), host.tap(row("4242").findViewById(id("iv_threedot"))));
        assertTrue("its menu offers removing\n" + host.screen(), host.waitFor(() -> host.view("Remove") != null, 15000));
        host.tap("Remove");
        assertTrue("removing is asked first\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Are you sure you want to delete this payment method?") != null, 15000));
        // The card's confirmation is a generic dialog, so its positive button is tapped by id
        // instead of by a label as on the bank path.
        host.tap("btn_positive");

        assertTrue("the app confirms\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your payment method has been removed.") != null, 30000));
        // This is checked only after the confirmation text has appeared, and without a further
        // wait.
        assertTrue("the server drops the card", payments().getAsJsonObject("cardProfiles").getAsJsonArray("jsmith").isEmpty());
        assertEquals("CR-7001", payments().getAsJsonArray("deletedCards").get(0).getAsJsonObject().get("customerRefNum").getAsString());
        host.tap("OK");
        assertTrue("the card leaves the list\n" + host.screen(),
                host.waitFor(() -> row("******3307") != null && row("4242") == null && AppHost.answered(), 30000));
    }

    private void openPaymentMethods() {
        // Shared start for both tests. It waits up to 60 s for the dashboard and then up to 30 s
        // at each later screen.
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // tap returns whether it pressed something, so waiting on it retries the tap until the
        // More tab exists.
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("Payment Methods") != null, 30000));
        host.tap("Payment Methods");
        assertTrue("the payment methods open\n" + host.screen(), host.waitForActivity(ManagePaymentMethodActivity.class, 30000));
    }

    /** The row of the list whose text holds the part. */
    private View row(String part) {
        // Returns null when the list is absent or not a ViewGroup, so callers can poll it inside
        // waitFor. Only the direct children currently attached to the list are searched.
        View list = host.view("rcvPaymentMethod");
        if (!(list instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            TextView name = child.findViewById(id("tvbankname"));
            if (name != null && name.getText().toString().contains(part)) return child;
        }
        return null;
    }

    private static int id(String name) {
        // Resolves an id name to the app's resource id at run time. getIdentifier gives 0 for an
        // unknown name.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    private static JsonObject payments() {
        // Reads the server's "payments" data afresh on each call.
        return AppHost.server().data("payments");
    }

    private static JsonObject banks() {
        // The bank accounts, keyed by customer account id, as in the "1122334455" lookup above.
        return payments().getAsJsonObject("bankAccounts");
    }
}
