/*
 * Robolectric tests of the payment plan for the account keyed 112233445566: enrolling from the
 * Need Help Paying tab, enrolling from the dashboard tile and then cancelling, and showing a plan
 * whose down payment is blank. The app is served by AppHost's server. The tests read that server's
 * dashboard and billing JSON after a flow to see what the app changed, and write to it before
 * signIn to set up a case. enrollOnTheOfferedTerms takes both enrolling tests from the terms
 * screen to the enrolled plan. await turns every wait into an assertion that carries
 * host.screen().
 */
package billing;

import android.widget.RadioButton;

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
 * Payment plan: Need Help Paying offers it to an account with a balance due, its terms are those of the plan the app
 * takes from the state ("F" in Indiana), Continue enrolls. The dashboard's Payment Plan tile enrolls the same way, and
 * once the plan is in place the tile opens it: the plan is shown and can be cancelled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaymentPlanTest {
    private final AppHost host = new AppHost();

    /**
     * The account's entry in the server's dashboard data: one test writes paymentPlanEnrollment
     * through it before signIn, another reads it after cancelling.
     */
    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    /**
     * The same account's entry in the billing data, where enrolling adds a paymentPlan member and
     * cancelling removes it.
     */
    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    /**
     * Clears the account picked in the app, so a choice made in one test, such as the later pick
     * of Home, does not decide which account the next test opens on.
     */
    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void accountWithABalanceEnrollsFromNeedHelpPaying() {
        host.signIn();
        await("the bottom bar offers Billing", () -> host.view("Billing") != null, 30000);
        host.tap("Billing");
        await("the billing tabs", () -> host.view("Need Help Paying") != null, 30000);
        host.tap("Need Help Paying");
        // The offer counts only when the view with that text is a RadioButton, not just any view
        // showing the words.
        await("a payment plan is offered", () -> host.view("Payment Plan") instanceof RadioButton, 30000);
        // the options are drawn again when the second of the screen's two replies lands; Payment Plan stays the first
        await("Payment Plan is chosen", () -> ((RadioButton) host.view("Payment Plan")).isChecked() || !host.tap("Payment Plan"), 30000);
        host.tap("btnSubmit");

        enrollOnTheOfferedTerms();
        JsonObject plan = bill().getAsJsonObject("paymentPlan");
        assertNotNull("the stand-in holds the plan", plan);
        // The figures agree with the terms on screen: a down payment of 28.57 plus six monthly
        // payments of 19.05 (114.30) make 142.87, the Home balance that the other test picks.
        assertEquals("F", plan.get("planId").getAsString());
        assertEquals("19.05", plan.get("monthlyPayment").getAsString());
        assertEquals("142.87", plan.get("totalAgreementAmount").getAsString());
    }

    @Test
    public void theTileEnrollsThenShowsAndCancelsThePlan() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // When the tile is not found, host.scrollDown() is called and its result becomes the
        // condition's value, so the dashboard is scrolled between checks.
        await("the Payment Plan tile", () -> host.view("Payment Plan") != null || host.scrollDown(), 60000);
        host.tap("Payment Plan");
        enrollOnTheOfferedTerms();
        assertTrue(bill().has("paymentPlan"));

        // Finishing the billing activity goes back to the dashboard it was opened from.
        host.current().finish();
        assertTrue("back on the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 30000));
        // the dashboard shows the account again as the server now holds it: the other account, then Home
        pick("Lake cottage", "$58.10");
        pick("Home", "$142.87");
        await("the Payment Plan tile", () -> host.view("Payment Plan") != null || host.scrollDown(), 60000);
        host.tap("Payment Plan");

        // With the plan in place, the tile must lead to BillingActivity showing the enrolled plan
        // and its cancel button rather than the terms.
        await("the enrolled plan", () -> host.current() instanceof BillingActivity
                && host.textContaining("You're enrolled in the Payment Plan Agreement.") != null && host.view("btnCancel") != null, 60000);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$28.57 to be paid on 07/15/2025") != null, 30000));
        host.tap("btnCancel");
        await("the cancelling is asked", () -> host.textContaining("your payment plan for account number 112233445566 will be cancelled") != null, 30000);
        // Yes confirms the cancel prompt; the next wait allows 60 seconds for the server's reply.
        host.tap("Yes");

        await("the plan is cancelled", () -> host.textContaining("The payment plan for account number 112233445566 has now been cancelled") != null, 60000);
        // The cancel must reach the server: the billing plan is gone and the dashboard flag reads
        // false.
        assertFalse("the stand-in no longer holds the plan", bill().has("paymentPlan"));
        assertFalse(dashboard().get("paymentPlanEnrollment").getAsBoolean());
    }

    @Test
    public void planWithoutADownPaymentAmountIsShown() {
        // Builds a plan with the members the server keeps for one, but with an empty
        // initialPaymentAmount.
        JsonObject plan = new JsonObject();
        for (String[] field : new String[][] {{"planId", "F"}, {"initialPaymentAmount", ""}, {"initialPaymentDueDate", "2025-07-15"},
                {"termPeriodMonths", "6"}, {"monthlyPayment", "19.05"}, {"totalAgreementAmount", "142.87"},
                {"enrollmentStatus", "Enrolled"}, {"nextPaymentDate", "2025-08-15"}}) {
            plan.addProperty(field[0], field[1]);
        }
        // Both the billing plan and the dashboard flag are set before signIn, so the app loads
        // them with its first requests.
        bill().add("paymentPlan", plan);
        dashboard().addProperty("paymentPlanEnrollment", true);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        await("the Payment Plan tile", () -> host.view("Payment Plan") != null || host.scrollDown(), 60000);
        host.tap("Payment Plan");
        // The blank amount must appear as a down payment of $0.00.
        await("the plan, its down payment as $0.00", () -> host.textContaining("$0.00 to be paid on 07/15/2025") != null, 60000);
    }

    /** The plan's terms, then Continue and the enrolled plan for the Home account's balance. */
    private void enrollOnTheOfferedTerms() {
        // Waits for the Continue button and the six-month wording together, so the tap lands on
        // the terms screen.
        await("the plan's terms", () -> host.view("btnContinuePaymentPlan") != null
                && host.textContaining("pay your past due balance over six months") != null, 60000);
        host.tap("btnContinuePaymentPlan");
        await("the account is enrolled", () -> host.textContaining("You're enrolled in the Payment Plan Agreement.") != null, 60000);
        // Both enrolling tests expect the same 28.57 down payment because both act on the same
        // account's balance.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$28.57 to be paid on 07/15/2025") != null, 30000));
    }

    /**
     * Opens the account picker from the toolbar title and taps the account. The amount given must
     * then appear, since it identifies that account's bill.
     */
    private void pick(String account, String amount) {
        assertTrue(host.tap("tvToolbarTitle"));
        await("the account picker", () -> host.view(account) != null, 10000);
        assertTrue(host.tap(account));
        await(account + "'s bill", () -> host.textContaining(amount) != null, 60000);
    }

    /**
     * Waits on the condition and fails with the description and the current screen when it is not
     * met within the time.
     */
    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
