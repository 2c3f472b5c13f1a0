package dashboard;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertTrue;

/**
 * The dashboard's account notice (by the account's status code) and the actions its links take: enroll in paperless
 * billing, call us and add a new account on a closed account, enroll in AutoPay, and the payment plan link of the
 * options notice, which leads to paying the bill.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DashboardNoticeActionsTest {
    private final AppHost host = new AppHost();

    private static JsonObject home() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void eachNoticeLinkOpensItsScreen() {
        home().addProperty("statusCode", "112");
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        await("the paperless notice", "Cut the paper clutter");
        assertTrue(host.screen(), host.tap("Enroll in Paperless Billing"));
        opens(BillingActivity.class, "paperless billing", () -> host.view("tvStatusEnrolled") != null || host.view("tilAddPaperlessBillingEmail") != null);

        reload("101");
        await("the closed-account notice", "Your account is closed");
        assertTrue(host.screen(), host.tap("calling us"));
        opens(CommonActivity.class, "contact and support", () -> host.textContaining("1-800-555-0142") != null);
        assertTrue(host.screen(), host.tap("add a new account"));
        opens(ServiceAccountActivity.class, "adding an account", () -> host.view("tvRegistrationTitle") != null);

        reload("115");
        await("the AutoPay notice", "Enroll in AutoPay.");
        assertTrue(host.screen(), host.tap("Enroll now"));
        opens(BillingActivity.class, "AutoPay enrollment", () -> host.view("edPaymentMethod") != null);

        reload("120");
        await("the options notice", "You can pay");
        assertTrue(host.screen(), host.tap("Payment plan"));
        opens(BillingActivity.class, "paying the bill", () -> host.view("Total Amount Due") != null);
    }

    /** Gives the Home account the status code, and shows it again (the picker: the other account, then Home). */
    private void reload(String statusCode) {
        home().addProperty("statusCode", statusCode);
        pick("Lake cottage", "$58.10");
        pick("Home", "$142.87");
    }

    private void pick(String account, String amount) {
        assertTrue(host.tap("tvToolbarTitle"));
        assertTrue("the account picker\n" + host.screen(), host.waitFor(() -> host.view(account) != null, 10000));
        assertTrue(host.tap(account));
        assertTrue(account + "'s bill\n" + host.screen(), host.waitFor(() -> host.textContaining(amount) != null, 60000));
    }

    private void await(String what, String text) {
        assertTrue(what + "\n" + host.screen(), host.waitFor(() -> host.textContaining(text) != null, 60000));
    }

    /** The screen opens showing what it should; then it is closed and the dashboard is back. */
    private void opens(Class<? extends Activity> screen, String what, java.util.function.BooleanSupplier shown) {
        assertTrue(what + " opens\n" + host.screen(), host.waitFor(() -> screen.isInstance(host.current()) && shown.getAsBoolean(), 60000));
        host.current().finish();
        assertTrue("back on the dashboard\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 10000));
    }
}
