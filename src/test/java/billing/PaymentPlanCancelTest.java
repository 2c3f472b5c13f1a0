package billing;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.session.SessionManager;
import app.helper.AppHelper;
import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Cancel a payment plan: the plan screen (BILLING_PAYMENT_PLAN) of an enrolled account shows the plan; Cancel Plan
 * asks to confirm, Yes cancels it for the selected service account and the screen confirms it for that account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaymentPlanCancelTest {
    private final AppHost host = new AppHost();

    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void restore() {
        dashboard().addProperty("paymentPlanEnrollment", false);
        bill().remove("paymentPlan");
        AccountSession.select(null);
    }

    @Test
    public void enrolledAccountCancelsItsPaymentPlan() {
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
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the account's dashboard data\n" + host.screen(), host.waitFor(() -> SessionManager.INSTANCE.getDashboardData() != null, 60000));
        AppHelper.navigateToModule(host.current(), "BILLING_PAYMENT_PLAN", null);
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
}
