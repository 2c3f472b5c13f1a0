/*
 * Robolectric test that signs in, opens Billing and then History, and taps a listed bill by its
 * amount. It checks that BillingSummaryActivity opens with that amount, two dates and the View
 * Bill action.
 */
package billing;

import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/** One bill's summary: Billing, History, then a bill of the list opens its amount, statement and due dates. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BillSummaryTest {
    private final AppHost host = new AppHost();

    @Test
    public void billOfTheHistoryOpensItsSummary() {
        host.signIn();
        assertTrue("the bottom bar offers Billing\n" + host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        // The tap's result is not asserted; the next wait fails if the tab never opened.
        host.tap("Billing");
        assertTrue("the billing tabs\n" + host.screen(), host.waitFor(() -> host.view("History") != null, 30000));
        host.tap("History");
        assertTrue("the bills are listed\n" + host.screen(), host.waitFor(() -> host.view("$131.40") != null, 30000));

        // The same amount is expected again in the summary, which ties the opened page to the
        // tapped bill.
        host.tap("$131.40");
        assertTrue("the bill opens\n" + host.screen(), host.waitForActivity(BillingSummaryActivity.class, 30000));
        // Requires the amount view and the amount text together, so the summary's own amount field
        // must be there.
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvBillHistoryAmount") != null && host.textContaining("$131.40") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("05/21/2025") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("06/13/2025") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("View Bill") != null, 30000));
    }
}
