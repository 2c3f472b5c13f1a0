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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The annual goal from Efficiency after sign-in: the saving tips the customer added (two, in the stand-in's
 * efficiency.json), each row saying whether they liked it, the goal they make against what is saved, and a tip removed from the goal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AnnualGoalTest {
    private final AppHost host = new AppHost();

    private static JsonObject tip(String owner, int promotionId) {
        JsonObject t = new JsonObject();
        t.addProperty("owner", owner);
        t.addProperty("PromotionId", promotionId);
        return t;
    }


    @Test
    public void goalShowsTheAddedTipsAndATipIsRemoved() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // the customer added two tips to the goal of the selected (starred) account
        String account = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject().get("accountNumber").getAsString();
        JsonArray saved = new JsonArray();
        AppHost.server().data("efficiency").add("savedTips", saved);
        saved.add(tip(account, 101));
        saved.add(tip(account, 102));
        // and liked the first
        AppHost.server().data("efficiency").getAsJsonArray("likes").add(tip(account, 101));

        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Annual Goal") != null, 30000));
        host.tap("Annual Goal");

        assertTrue("the added tips are listed\n" + host.screen(), host.waitFor(() -> host.textContaining("Lower your water heater") != null
                && host.textContaining("Seal drafts around windows") != null, 30000));
        assertTrue("each row shows whether it is liked\n" + host.screen(), host.textContaining("Liked:1") != null && host.textContaining("Liked:0") != null);
        assertTrue(host.screen(), host.tap("Enlisted Tips"));
        // the goal is the two tips' yearly savings (36 + 48), 30 of it saved so far
        assertTrue("the goal amounts\n" + host.screen(), host.waitFor(() -> host.textContaining("$84.00") != null
                && host.textContaining("$30.00") != null && host.textContaining("$54.00") != null, 30000));

        assertTrue(host.screen(), host.tap("Goal"));
        assertTrue("the tips again\n" + host.screen(), host.waitFor(() -> host.view("btnDelete") != null, 30000));
        host.tap("btnDelete");
        assertTrue("the removal is asked\n" + host.screen(), host.waitFor(() -> host.tap("btnYes"), 30000));
        assertTrue("the tip leaves the goal\n" + host.screen(), host.waitFor(() -> host.textContaining("Lower your water heater") == null
                && host.textContaining("Seal drafts around windows") != null, 30000));
        JsonArray left = AppHost.server().data("efficiency").getAsJsonArray("savedTips");
        assertEquals(1, left.size());
        assertEquals(102, left.get(0).getAsJsonObject().get("PromotionId").getAsInt());
        // the goal now holds the one tip left: 48, of which 30 saved
        assertTrue(host.screen(), host.tap("Enlisted Tips"));
        assertTrue("the goal amounts after the removal\n" + host.screen(), host.waitFor(() -> host.textContaining("$48.00") != null
                && host.textContaining("$18.00") != null && host.textContaining("$84.00") == null, 30000));
    }
}
