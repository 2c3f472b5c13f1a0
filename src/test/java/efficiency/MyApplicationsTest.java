/*
 * Signs in, seeds the server's efficiency data with two applications for the customer's first
 * account, then opens My Applications from Efficiency. It checks that exactly those promotions are
 * listed and that Read More shows one of them in full. The rows are added before the navigation
 * starts, so they are already in the data when the screen loads its list.
 */
package efficiency;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * My applications from Efficiency after sign-in: the rebates and programs of efficiency.json the customer applied for
 * (held with their saved tips), and one application in full.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MyApplicationsTest {
    private final AppHost host = new AppHost();


    /**
     * Builds one savedTips row from just two fields, the owner account number and the promotion
     * id; for example (owner, 301) marks promotion 301 as applied for by that account.
     */
    private static JsonObject application(String owner, int promotionId) {
        JsonObject t = new JsonObject();
        t.addProperty("owner", owner);
        t.addProperty("PromotionId", promotionId);
        return t;
    }

    @Test
    public void applicationsAreListedAndOneOpens() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // the customer applied for the thermostat rebate and the home energy assessment
        String owner = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject().get("accountNumber").getAsString();
        JsonArray applied = new JsonArray();
        applied.add(application(owner, 301));
        applied.add(application(owner, 401));
        AppHost.server().data("efficiency").add("savedTips", applied);

        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("My Applications") != null || host.scrollDown(), 30000));
        host.tap("My Applications");

        assertTrue("the applications\n" + host.screen(), host.waitFor(() -> host.textContaining("Smart Thermostat Rebate") != null
                && host.textContaining("Home Energy Assessment") != null, 30000));
        // Checked once, without waiting, after both applied items have appeared, to show the list
        // holds only the seeded promotions.
        assertTrue("a rebate not applied for is not listed\n" + host.screen(), host.textContaining("High-Efficiency Furnace Rebate") == null);
        assertTrue(host.screen(), host.tap("Read More"));
        assertTrue("the application in full\n" + host.screen(), host.waitFor(() -> host.view("description") != null
                && host.textContaining("Get $75 back when you install a qualifying smart thermostat.") != null, 30000));
        // The other application's title gone shows the detail screen replaced the list instead of
        // expanding an item within it.
        assertTrue(host.screen(), host.textContaining("Home Energy Assessment") == null);
    }
}
