package billing;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;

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
 * The enrolled promise to pay (module PROMISE_TO_PAY_BILLING_ENROLLED, asked for by the chat bot): for an account whose
 * past due balance is promised, it shows the account, the due date and the promise's date and amount as the server
 * holds them, and offers the payment plan the account may still join, whose link opens its first step.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PromiseToPayEnrolledTest {
    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void showsThePromiseInPlace() throws InterruptedException {
        // the promise as the stand-in keeps one made from Need help paying (PromiseToPayTest)
        JsonObject promise = new JsonObject();
        promise.addProperty("planId", "N");
        promise.addProperty("initialPaymentAmount", "60.00");
        promise.addProperty("initialPaymentDueDate", "2025-07-25T00:00:00");
        promise.addProperty("enrollmentStatus", "Enrolled");
        AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566").add("promiseToPay", promise);

        host.chatBotOpens("PROMISE_TO_PAY_BILLING_ENROLLED");
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        await("the promise's date", () -> host.textContaining("07/25/2025") != null, 60000);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("#112233445566") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("07/15/2025") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$60.00") != null, 30000));

        await("the payment plan is offered", () -> host.view("tvEnrollPaymentPlan") != null, 30000);
        assertTrue(host.tap("Payment Plan"));
        // the account is on no payment plan: its screen goes on to the plan's first step
        await("the payment plan's first step", () -> host.view("Step 1: Overview") != null && host.view("btnContinuePaymentPlan") != null, 30000);
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }
}
