package billing;

import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/** Need help paying: the Billing tab of that name shows what is due and the help options the account may use; an option left, the tab keeps the account header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class NeedHelpPayingTest {
    private final AppHost host = new AppHost();

    @Test
    public void needHelpPayingOffersTheAccountsOptions() {
        host.signIn();
        assertTrue("the bottom bar offers Billing\n" + host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue("the billing tabs\n" + host.screen(), host.waitFor(() -> host.view("Need Help Paying") != null, 30000));
        host.tap("Need Help Paying");

        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject();
        String due = String.format("$%.2f", home.get("balance").getAsDouble());
        // a balance is due and part of it past due: a payment plan and a promise to pay are offered; the screen asks
        // for the account and its eligibility, and both replies are in once the options stand under the account's due date
        assertTrue("the options\n" + host.screen(), host.waitFor(() -> host.view("Payment Plan") instanceof RadioButton
                && host.view("Promise to Pay") instanceof RadioButton && host.textContaining("07/15/2025") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvAmountDue") != null && host.textContaining(due) != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$60.00") != null, 30000));
        assertTrue(host.screen(), host.textContaining("07/15/2025") != null);

        // an option opened and left: the tab is back under the account's header
        host.tap("btnSubmit");
        assertTrue("the payment plan opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        host.back();
        assertTrue("the account header\n" + host.screen(), host.waitFor(() -> host.current() instanceof DashboardActivity
                && host.view("tvRightIcon") != null && "Home".equals(((TextView) host.view("tvToolbarTitle")).getText().toString()), 30000));
    }
}
