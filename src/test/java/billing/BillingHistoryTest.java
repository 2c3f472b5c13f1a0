package billing;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/** The billing history: signed in, Billing then its History tab lists the bills, and Payments the payments made. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BillingHistoryTest {
    private final AppHost host = new AppHost();

    @Test
    public void historyListsBillsThenPayments() {
        host.signIn();
        assertTrue("the bottom bar offers Billing\n" + host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue("the billing tabs\n" + host.screen(), host.waitFor(() -> host.view("History") != null, 30000));
        host.tap("History");

        // the two bills of the stand-in's billing.json for the starred account
        assertTrue("the bills are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("$142.87") != null
                && host.textContaining("$131.40") != null && host.view("rcvBillingHistory") != null, 30000));
        assertTrue(host.tap("Payments"));
        assertTrue("the payments are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("$131.40") != null
                && host.textContaining("$142.87") == null, 30000));
    }
}
