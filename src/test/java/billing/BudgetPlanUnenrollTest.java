/*
 * Follows cancelling the Budget Plan of account 665544332211, picked in the header as Lake cottage
 * after signing in on the Home account. The test scrolls the dashboard to the Budget Plan row and
 * opens it. It checks the monthly amount and balance, cancels, and confirms. The screen must then
 * offer btnEnroll without the cancel link. The billing and dashboard JSON are read back to show
 * the plan is gone and budgetEnrollment is false.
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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Budget plan unenrollment: the dashboard's program status shows the Lake cottage account enrolled in the Budget Plan; its
 * row opens the plan with its monthly amount and budget balance, Cancel asks to confirm, Confirm ends the plan and the screen then offers enrolling again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BudgetPlanUnenrollTest {
    private final AppHost host = new AppHost();

    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("665544332211");
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("665544332211");
    }

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void enrolledAccountSeesAndCancelsItsBudgetPlan() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // the Lake cottage account is on the budget plan
        await("the Home account's bill", () -> host.textContaining("$142.87") != null, 60000);
        // The toolbar title opens the account picker, from which Lake cottage is chosen.
        assertTrue(host.tap("tvToolbarTitle"));
        await("the account picker", () -> host.view("Lake cottage") != null, 10000);
        host.tap("Lake cottage");
        // Each poll either finds the row or scrolls once more; the wait ends when the row is found
        // or when scrollDown returns true.
        await("the program status shows the budget plan", () -> host.view("Budget Plan") != null || host.scrollDown(), 60000);
        host.tap("Budget Plan");

        // Both are required: the cancel link and the plan's monthly amount of $58.10.
        await("the enrolled plan with its amount", () -> host.view("tvCancelElneLio") != null && host.textContaining("$58.10") != null, 60000);
        assertTrue("its budget balance\n" + host.screen(), host.waitFor(() -> host.textContaining("$6.35") != null, 30000));
        host.tap("tvCancelElneLio");
        await("the confirmation is asked", () -> host.view("btConfirm") != null, 30000);
        host.tap("btConfirm");

        // Both sides in one poll: btnEnroll present and the cancel link gone, so a screen showing
        // both does not pass.
        await("the plan is ended and enrolling is offered again", () -> host.view("btnEnroll") != null
                && host.view("tvCancelElneLio") == null, 60000);
        // has() is false only if the budgetPlan key was removed outright, not merely emptied.
        assertFalse("the stand-in no longer holds the plan", bill().has("budgetPlan"));
        assertFalse(dashboard().get("budgetEnrollment").getAsBoolean());
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
