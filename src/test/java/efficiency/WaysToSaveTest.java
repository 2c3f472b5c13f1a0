/*
 * Walks from sign-in through More and Efficiency to Ways to Save, then checks the rebate and
 * program tabs and adds a saving tip to the customer's own tips. openWaysToSave leaves the screen
 * with its opening list loaded. Each test then taps tabs and reads the server's efficiency data to
 * confirm what the app sent.
 */
package efficiency;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Efficiency from the menu after sign-in: its modules, Ways to Save with the rebates and programs of the
 * stand-in's efficiency.json, and a saving tip added to the customer's own tips.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class WaysToSaveTest {
    private final AppHost host = new AppHost();

    private void openWaysToSave() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Ways to Save") != null, 30000));
        host.tap("Ways to Save");
        // a tab tapped while the opening list loads can be given that list (the app does not match a reply to its tab)
        boolean opened = host.waitFor(() -> host.view("Read More") != null, 30000);
        assertTrue("the opening tab's list\n" + host.screen(), opened);
    }

    @Test
    public void waysToSaveListsRebatesThenPrograms() {
        openWaysToSave();
        // The opening tab lists the rebates, so both rebate titles are expected without tapping
        // any tab.
        assertTrue("the rebates are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Smart Thermostat Rebate") != null
                && host.textContaining("High-Efficiency Furnace Rebate") != null, 30000));
        assertTrue(host.screen(), host.tap("Programs"));
        // The program's title present and a rebate title gone together show the list was swapped,
        // not added to.
        assertTrue("the programs are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Home Energy Assessment") != null
                && host.textContaining("Smart Thermostat Rebate") == null, 30000));
    }

    @Test
    public void savingTipIsAddedToTheCustomersTips() {
        openWaysToSave();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Saving Tips") != null, 30000));
        host.tap("Saving Tips");
        // Add Tip must be present as well, since it is the control tapped next.
        boolean listed = host.waitFor(() -> host.textContaining("Lower your water heater") != null && host.view("Add Tip") != null, 30000);
        assertTrue("the saving tips are listed\n" + host.screen(), listed);

        host.tap("Add Tip");
        assertTrue("the tip is confirmed\n" + host.screen(), host.waitFor(() -> host.textContaining("The tip is now in your saving tips.") != null, 30000));
        JsonObject data = AppHost.server().data("efficiency");
        // Read right after the confirmation text appears, with no wait; exactly one savedTips row,
        // for promotion 101, means this add was the only saved tip.
        assertEquals(1, data.getAsJsonArray("savedTips").size());
        assertEquals(101, data.getAsJsonArray("savedTips").get(0).getAsJsonObject().get("PromotionId").getAsInt());
        // Finds promotion 101 by scanning every entry; unlike an early return, this keeps the last
        // matching entry if ids ever repeat.
        JsonObject tip = null;
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().get("PromotionId").getAsInt() == 101) tip = e.getAsJsonObject();
        }
        assertNotNull(tip);
        assertEquals(6, tip.get("AddedCount").getAsInt());

        // btn_positive is the confirmation's positive button; after it is tapped, the list row
        // must read Tip Added.
        assertTrue(host.screen(), host.tap("btn_positive"));
        assertTrue("the list shows the tip as added\n" + host.screen(), host.waitFor(() -> host.textContaining("Tip Added") != null, 30000));
    }
}
