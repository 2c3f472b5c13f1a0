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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Budget plan unenrollment: the dashboard's program status shows the account enrolled in the Budget Plan; its row
 * opens the plan, Cancel asks to confirm, Confirm ends the plan and the screen then offers enrolling again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BudgetPlanUnenrollTest {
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
    public void enrolledAccountCancelsItsBudgetPlan() {
        JsonObject plan = new JsonObject();
        plan.addProperty("planId", "BB-AVG");
        plan.addProperty("planAmount", "137.14");
        bill().add("budgetPlan", plan);
        dashboard().addProperty("budgetEnrollment", true);
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        await("the program status shows the budget plan", () -> host.view("Budget Plan") != null, 60000);
        host.tap("Budget Plan");

        await("the enrolled plan", () -> host.view("tvCancelElneLio") != null, 60000);
        host.tap("tvCancelElneLio");
        await("the confirmation is asked", () -> host.view("btConfirm") != null, 30000);
        host.tap("btConfirm");

        await("the plan is ended and enrolling is offered again", () -> host.view("btnEnroll") != null
                && host.view("tvCancelElneLio") == null, 60000);
        assertFalse("the stand-in no longer holds the plan", bill().has("budgetPlan"));
        assertFalse(dashboard().get("budgetEnrollment").getAsBoolean());
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
