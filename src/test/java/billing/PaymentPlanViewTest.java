package billing;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * An account in a payment plan: the shut-off notice's payment plan link shows the account's plan; the dashboard's
 * Payment Plan tile checks the account's eligibility, and as the server offers no new plan to it, says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaymentPlanViewTest {
    private final AppHost host = new AppHost();

    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void restore() {
        dashboard().addProperty("statusCode", "");
        dashboard().addProperty("pastDueAmount", 0);
        dashboard().addProperty("paymentPlanEnrollment", false);
        bill().remove("paymentPlan");
        AccountSession.select(null);
    }

    @Test
    public void enrolledAccountSeesItsPlanAndIsOfferedNoOther() {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", "6");
        plan.addProperty("initialPaymentAmount", "28.57");
        plan.addProperty("initialPaymentDueDate", "2025-07-15");
        plan.addProperty("termPeriodMonths", "6");
        plan.addProperty("monthlyPayment", "19.05");
        plan.addProperty("totalAgreementAmount", "142.87");
        plan.addProperty("enrollmentStatus", "Enrolled");
        plan.addProperty("nextPaymentDate", "2025-08-15");
        bill().add("paymentPlan", plan);
        dashboard().addProperty("paymentPlanEnrollment", true);
        dashboard().addProperty("statusCode", "105");
        dashboard().addProperty("pastDueAmount", 60.0);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the shut-off notice\n" + host.screen(), host.waitFor(() -> host.textContaining("enroll in a payment plan") != null, 60000));
        host.tapLink(host.textContaining("enroll in a payment plan"), "enroll in a payment plan");

        assertTrue("the account's plan\n" + host.screen(), host.waitFor(() -> host.current() instanceof BillingActivity
                && host.textContaining("You're enrolled in the Payment Plan Agreement.") != null, 60000));
        assertNotNull(host.screen(), host.textContaining("$28.57 to be paid on 07/15/2025"));
        host.current().finish();
        assertTrue("back on the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 10000));

        assertTrue("the Payment Plan tile\n" + host.screen(), host.waitFor(() -> host.view("Payment Plan") != null || host.scrollDown(), 30000));
        assertTrue(host.tap("Payment Plan"));
        assertTrue("no other plan is offered\n" + host.screen(), host.waitFor(() ->
                host.textContaining("A payment plan is not available for this account right now.") != null, 30000));
        assertNotNull(host.screen(), host.textContaining("Help is available"));
        assertTrue(host.current() instanceof DashboardActivity);
    }
}
