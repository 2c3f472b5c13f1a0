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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Payment plan: the dashboard's shut-off notice offers it; the plan screen checks the account's eligibility, the
 * enrollment shows the plan's terms, Continue enrolls, and the plan is then shown as the account's. An enrolled
 * account sees its plan, is offered no other from the dashboard's tile, and can cancel it for the selected account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaymentPlanTest {
    private final AppHost host = new AppHost();

    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void eligibleAccountEnrollsInThePlanFromTheShutOffNotice() {
        dashboard().addProperty("statusCode", "105");
        dashboard().addProperty("pastDueAmount", 60.0);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the shut-off notice\n" + host.screen(), host.waitFor(() -> host.textContaining("enroll in a payment plan") != null, 60000));
        assertTrue(host.screen(), host.tap("enroll in a payment plan"));

        assertTrue("the eligible account is offered the plan's terms\n" + host.screen(), host.waitFor(() ->
                host.view("btnContinuePaymentPlan") != null && host.textContaining("pay your past due balance over six months") != null, 60000));
        host.tap("btnContinuePaymentPlan");

        assertTrue("the account is enrolled\n" + host.screen(), host.waitFor(() ->
                host.textContaining("You're enrolled in the Payment Plan Agreement.") != null, 60000));
        assertNotNull(host.screen(), host.textContaining("$28.57 to be paid on 07/15/2025"));
        JsonObject plan = bill().getAsJsonObject("paymentPlan");
        assertNotNull("the stand-in holds the plan", plan);
        assertEquals("6", plan.get("planId").getAsString());
        assertEquals("19.05", plan.get("monthlyPayment").getAsString());
        assertEquals("142.87", plan.get("totalAgreementAmount").getAsString());
    }

    @Test
    public void enrolledAccountCancelsItsPaymentPlan() throws InterruptedException {
        enrollInThePlan();
        // the enrolled plan's own view: the chat bot asks for it
        host.chatBotOpens("BILLING_PAYMENT_PLAN");
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));

        assertTrue("the enrolled plan\n" + host.screen(), host.waitFor(() ->
                host.textContaining("You're enrolled in the Payment Plan Agreement.") != null && host.view("btnCancel") != null, 60000));
        host.tap("btnCancel");
        assertTrue("the cancelling is asked\n" + host.screen(), host.waitFor(() ->
                host.textContaining("your payment plan for account number 112233445566 will be cancelled") != null, 30000));
        host.tap("Yes");

        assertTrue("the plan is cancelled\n" + host.screen(), host.waitFor(() ->
                host.textContaining("The payment plan for account number 112233445566 has now been cancelled") != null, 60000));
        assertFalse("the stand-in no longer holds the plan", bill().has("paymentPlan"));
        assertFalse(dashboard().get("paymentPlanEnrollment").getAsBoolean());
    }

    @Test
    public void enrolledAccountSeesItsPlanAndIsOfferedNoOther() {
        enrollInThePlan();
        dashboard().addProperty("statusCode", "105");
        dashboard().addProperty("pastDueAmount", 60.0);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the shut-off notice\n" + host.screen(), host.waitFor(() -> host.textContaining("enroll in a payment plan") != null, 60000));
        assertTrue(host.screen(), host.tap("enroll in a payment plan"));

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

    /** The account as the server holds it once enrolled in the offered plan. */
    private static void enrollInThePlan() {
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
    }
}
