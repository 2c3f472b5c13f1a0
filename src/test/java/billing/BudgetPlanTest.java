/*
 * Follows the Budget Plan enrollment for account 112233445566 from the dashboard notice through
 * plan choice, review and confirmation. Before signing in, the test sets that account's dashboard
 * statusCode to "119" and then expects the enroll notice on the dashboard. After the screens, it
 * reads the billing data for the stored plan id and amount, and the dashboard data for
 * budgetEnrollment. The after hook only clears the chosen account.
 */
package billing;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Budget plan: the dashboard's Budget Plan notice opens the enrollment; the account's eligibility is checked, the
 * plans offered are listed, the person picks one, confirms, and the account is enrolled.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BudgetPlanTest {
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
    public void eligibleAccountEnrollsInThePickedBudgetPlan() {
        // Set before signIn so that the dashboard loaded after sign-in is served this value.
        dashboard().addProperty("statusCode", "119");
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the budget plan notice\n" + host.screen(), host.waitFor(() -> host.textContaining("enroll in our Budget Plan") != null, 60000));
        assertTrue(host.screen(), host.tap("Budget Plan"));

        // The plan list is checked by the description text first, then by "$137.14".
        await("the plans offered", () -> host.textContaining("Average plus a cushion for winter") != null, 60000);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$137.14") != null, 30000));
        // The second plan card; the review that follows must show "$150.85", and the stored plan
        // must be BB-PLUS.
        host.tap("clMonthPlanTwo");
        host.tap("btnContinue");
        // btnNext is awaited together with the amount so the tap below finds its target.
        await("the review", () -> host.textContaining("$150.85") != null && host.view("btnNext") != null, 30000);
        host.tap("btnNext");

        await("the enrollment is confirmed", () -> host.view("btnDone") != null && host.textContaining("Success") != null, 30000);
        JsonObject plan = bill().getAsJsonObject("budgetPlan");
        assertNotNull("the stand-in holds the plan", plan);
        assertEquals("BB-PLUS", plan.get("planId").getAsString());
        // Compared as a string, so the stored value must read exactly "150.85".
        assertEquals("150.85", plan.get("planAmount").getAsString());
        assertTrue(dashboard().get("budgetEnrollment").getAsBoolean());
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        // The wait's result is kept apart so the screen dump is taken only after the wait has
        // ended.
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
