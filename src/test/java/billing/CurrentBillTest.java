package billing;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/** The current bill: signed in, the Billing tab of the bottom bar opens on the bill of the starred account, and shows another account's once it is chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class CurrentBillTest {
    private final AppHost host = new AppHost();

    @After
    public void forgetTheChosenAccount() {
        session.AccountSession.select(null);
    }

    @Test
    public void billingTabShowsTheCurrentBill() {
        host.signIn();
        assertTrue("the bottom bar offers Billing\n" + host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");

        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject();
        String due = String.format("%.2f", home.get("balance").getAsDouble());
        assertTrue("the bill card shows the amount due\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Next payment of $" + due) != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Current Bill") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$131.40") != null, 30000));

        // another account chosen in the header: its bill
        host.tap("tvToolbarTitle");
        assertTrue("the account chooser\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 10000));
        host.tap("Lake cottage");
        assertTrue("the bill of the chosen account\n" + host.screen(), host.waitFor(() -> host.textContaining("Next payment of $58.10") != null, 30000));
    }
}
