/*
 * Walks from sign-in to the payment history of account 112233445566, opens the scheduled $50.00
 * payment, cancels it and confirms. It then checks the screen and the billing data. Back on the
 * history, $131.40 must still be listed while $50.00 is gone. The billing data must hold no
 * pending payment, and its first cancelled payment must carry the confirmation number CX-55120.
 */
package billing;

import com.google.gson.JsonObject;

import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Cancelling the scheduled payment: Billing, History, Payments, the scheduled row, Cancel Payment and confirm. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class CancelPaymentTest {
    private final AppHost host = new AppHost();

    @Test
    public void scheduledPaymentIsCancelledFromTheHistory() {
        host.signIn();
        assertTrue("the bottom bar offers Billing\n" + host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue("the billing tabs\n" + host.screen(), host.waitFor(() -> host.view("History") != null, 30000));
        host.tap("History");
        assertTrue("the bills are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("$142.87") != null, 30000));
        host.tap("Payments");
        // $50.00 is the scheduled payment's row; the row is tapped by this same text below.
        assertTrue("the scheduled payment is listed\n" + host.screen(), host.waitFor(() -> host.textContaining("$50.00") != null, 30000));

        host.tap("$50.00");
        assertTrue("the payment opens\n" + host.screen(), host.waitForActivity(PaymentHistoryActivity.class, 30000));
        // The processing date confirms that the detail screen loaded that scheduled payment and
        // not another.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Will be processed on 07/10/2025") != null, 30000));
        host.tap("btnCancelPayment");
        assertTrue("the confirmation is asked\n" + host.screen(), host.waitFor(() -> host.view("btn_positive") != null, 30000));
        host.tap("btn_positive");

        // Three conditions in one poll: the detail screen has closed, a remaining payment is
        // listed, and the $50.00 row is gone.
        assertTrue("back on the history without the scheduled payment\n" + host.screen(), host.waitFor(() ->
                !(host.current() instanceof PaymentHistoryActivity) && host.textContaining("$131.40") != null
                        && host.textContaining("$50.00") == null, 30000));
        JsonObject bill = AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
        // pendingPayments must be empty, and the cancelled entry is read at index 0, so it must be
        // the first in cancelledPayments.
        assertEquals(0, bill.getAsJsonArray("pendingPayments").size());
        assertEquals("CX-55120", bill.getAsJsonArray("cancelledPayments").get(0).getAsJsonObject().get("cancelConfirmationNumber").getAsString());
    }
}
