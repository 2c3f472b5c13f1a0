package payment;

import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Report a payment already made: signed in, Billing, the Report a Payment tab, then the form - an empty
 * form shows the fields' errors; a filled one is recorded by the server and the success screen shows. An
 * account with nothing past due gets the explanation instead of the form.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ReportPaymentTest {
    private static final String HOME = "112233445566";

    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        session.AccountSession.select(null);
    }

    /** Only an account with a past due balance may report a payment: here the Home account owes 60.00. */
    @Test
    public void reportAPaymentFromTheBillingTab() {
        openReportAPaymentTab();
        assertTrue("the account may report\n" + host.screen(), host.waitFor(() -> host.view("btnReportPayment") != null, 30000));
        host.tap("btnReportPayment");
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnSubmit") != null, 30000));

        host.tap("btnSubmit");
        assertNotNull("an empty amount is refused\n" + host.screen(), host.textContaining("Please enter the payment amount."));

        JsonArray reported = AppHost.server().data("payments").getAsJsonArray("reportedPayments");
        int before = reported.size();
        host.type("edReportPaymentAmount", "50.00");
        pick("tvReportPaymentType", "Check");
        pick("tvReportPaymentMethod", "Pay Station");
        host.type("edReportPaymentReceipt", "R12345");
        host.tap("btnSubmit");

        assertTrue("the report reaches the server\n" + host.screen(), host.waitFor(() -> reported.size() == before + 1, 30000));
        JsonObject report = reported.get(before).getAsJsonObject();
        assertEquals("1122334455", report.get("customerAccountId").getAsString());
        assertEquals(50.0, report.get("paymentAmount").getAsDouble(), 0.001);
        assertEquals("CHECK", report.get("paymentType").getAsString());
        assertEquals("PAY STATION", report.get("paymentMethod").getAsString());
        assertEquals("R12345", report.get("receiptNumber").getAsString());
        assertTrue("the success screen shows\n" + host.screen(), host.waitFor(() -> host.textContaining("Success") != null, 15000));
    }

    @Test
    public void anAccountWithNothingPastDueCannotReport() {
        openReportAPaymentTab();
        // the Lake cottage account has nothing past due; the header's arrow opens the account chooser
        assertTrue(host.screen(), host.waitFor(() -> host.tap("tvRightIcon"), 30000));
        assertTrue("the account picker\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 10000));
        host.tap("Lake cottage");
        assertTrue("the explanation shows\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Only accounts with a past due balance can report a payment.") != null, 30000));
        assertNull(host.screen(), host.view("btnReportPayment"));
    }

    private void openReportAPaymentTab() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Report a Payment") != null, 30000));
        host.tap("Report a Payment");
    }

    /** Taps a picker field, the option by its title, then Done. */
    private void pick(String field, String option) {
        View wrapper = host.view(field);
        View edit = host.find(v -> v instanceof EditText && isInside(v, wrapper));
        assertNotNull(field + "\n" + host.screen(), edit);
        assertTrue(host.screen(), host.tap(edit));
        assertTrue(host.screen(), host.waitFor(() -> host.view(option) != null, 15000));
        host.tap(option);
        host.tap("btnDone");
        host.pump();
    }

    private static boolean isInside(View v, View parent) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject(HOME);
    }
}
