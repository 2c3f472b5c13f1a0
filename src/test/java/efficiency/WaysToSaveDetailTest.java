/*
 * Opens Ways to Save from the Efficiency menu, or the saving tips through the chat bot, and checks
 * a tip's detail and a program's enrolment against the server's efficiency data. The helpers read
 * that data directly: promotion looks up a promotion by id, and enrolled looks for the customer's
 * savedTips row. Each test compares these counters and rows before and after a tap. The menu tests
 * call openWaysToSave and then showTab so the list sits on the wanted tab. The chat-bot tests call
 * neither signIn nor the menu path.
 */
package efficiency;

import android.widget.TextView;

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
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A rebate, program or tip of Ways to Save opened in full (Read More): a saving tip liked, and a program enrolled in
 * and then left, against the stand-in's efficiency.json.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class WaysToSaveDetailTest {
    private final AppHost host = new AppHost();


    /**
     * A linear search over the promotions array for the first entry whose PromotionId equals id;
     * it returns null when no entry matches.
     */
    private static JsonObject promotion(JsonObject data, int id) {
        for (JsonElement e : data.getAsJsonArray("promotions")) {
            if (e.getAsJsonObject().get("PromotionId").getAsInt() == id) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * True when savedTips holds a row for this id whose owner is account 112233445566, the same
     * number the like test expects as owner; rows with other owners are ignored.
     */
    private static boolean enrolled(int id) {
        for (JsonElement e : AppHost.server().data("efficiency").getAsJsonArray("savedTips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("owner").getAsString().equals("112233445566") && t.get("PromotionId").getAsInt() == id) return true;
        }
        return false;
    }

    /**
     * Signs in and walks through More, Efficiency and Ways to Save; it stops at the final tap and
     * leaves the wait for the first list to showTab.
     */
    private void openWaysToSave() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Ways to Save") != null, 30000));
        host.tap("Ways to Save");
    }

    /**
     * Shows the tab's list once the opening tab's list is in, as a person does: the app does not match a list's reply
     * to the tab that asked for it, so a tab tapped while the first list loads can be given that list.
     */
    private void showTab(String tab, String entry) {
        // Read More showing is taken as the sign that the opening tab's list has arrived.
        boolean opened = host.waitFor(() -> host.view("Read More") != null, 30000);
        assertTrue("the opening tab's list\n" + host.screen(), opened);
        host.tap(tab);
        boolean shown = host.waitFor(() -> host.textContaining(entry) != null, 30000);
        assertTrue("the " + tab + " list\n" + host.screen(), shown);
    }

    @Test
    public void savingTipIsLikedFromItsDetails() {
        openWaysToSave();
        showTab("Educational Tips", "How your gas meter works");
        // With Educational Tips showing, a saving tip's title must be absent, which shows the
        // tab's list replaced the previous one.
        assertTrue(host.screen(), host.textContaining("Lower your water heater") == null);
        showTab("Saving Tips", "Lower your water heater");
        // Both counters are read before the detail opens, so the checks below can expect exactly
        // one more view and one more like.
        int views = promotion(AppHost.server().data("efficiency"), 101).get("Views").getAsInt();
        int likes = promotion(AppHost.server().data("efficiency"), 101).get("LikeCount").getAsInt();

        assertTrue(host.screen(), host.tap("Read More"));
        assertTrue("the tip in full\n" + host.screen(), host.waitFor(() -> host.view("likeBtn") != null
                && host.textContaining("Turning the water heater down saves energy every day.") != null, 30000));
        assertTrue("the view is counted", host.waitFor(() -> promotion(AppHost.server().data("efficiency"), 101).get("Views").getAsInt() == views + 1, 30000));

        assertTrue(host.screen(), host.tap("likeBtn"));
        // The button becoming disabled is taken as the sign the like went through, before the
        // server's counters are checked.
        assertTrue("the like is taken\n" + host.screen(), host.waitFor(() -> !host.view("likeBtn").isEnabled(), 30000));
        JsonObject data = AppHost.server().data("efficiency");
        assertTrue(host.waitFor(() -> likes + 1 == promotion(data, 101).get("LikeCount").getAsInt(), 30000));
        // Exactly one like row is expected, so a single tap records a single like.
        assertTrue(host.waitFor(() -> 1 == data.getAsJsonArray("likes").size(), 30000));
        assertEquals("112233445566", data.getAsJsonArray("likes").get(0).getAsJsonObject().get("owner").getAsString());
    }

    @Test
    public void tipOfTheSavingTipsShowsAloneOverTheList() throws InterruptedException {
        host.chatBotOpens("SAVING_TIPS");
        boolean listed = host.waitFor(() -> host.view("View Details") != null, 30000);
        assertTrue("the tips\n" + host.screen(), listed);
        host.tap("View Details");
        boolean shown = host.waitFor(() -> host.view("tvTipDetail") != null, 30000);
        assertTrue("the tip in full\n" + host.screen(), shown);
        // View Details missing from the screen text once the detail shows means the detail covers
        // the list rather than sitting beside it.
        assertFalse("the list under it is covered\n" + host.screen(), host.screen().contains("View Details"));
    }

    @Test
    public void tipOfTheSavingTipsIsShared() throws InterruptedException {
        host.chatBotOpens("SAVING_TIPS");
        boolean listed = host.waitFor(() -> host.view("Share") != null, 30000);
        assertTrue("the tips\n" + host.screen(), listed);
        String tip = ((TextView) host.view("tvLabel")).getText().toString();
        // The pattern \w* matches only letters, digits and underscores, or empty text. A one-word
        // key therefore fails, and so does empty text, while a sentence with spaces passes.
        assertFalse("the tip reads words, not a label key\n" + host.screen(), tip.matches("\\w*"));
        host.tap("Share");
        // The share message is found by its full text, built from the label read above.
        boolean shown = host.waitFor(() -> host.view("Share Tip: " + tip) != null, 30000);
        assertTrue("the tip's share message\n" + host.screen(), shown);
    }

    @Test
    public void programIsEnrolledInThenLeft() {
        openWaysToSave();
        showTab("Programs", "Home Energy Assessment");
        // AddedCount is read before enrolling, so the test can expect one more after Enroll and
        // the same value again after leaving.
        int added = promotion(AppHost.server().data("efficiency"), 401).get("AddedCount").getAsInt();
        assertFalse(enrolled(401));

        assertTrue(host.screen(), host.tap("Read More"));
        assertTrue("the program in full\n" + host.screen(), host.waitFor(() -> host.view("Enroll") != null
                && host.textContaining("A free walk-through of your home with an energy advisor.") != null, 30000));
        host.tap("Enroll");
        assertTrue("the enrolment is confirmed\n" + host.screen(), host.waitFor(() -> host.view("Unenroll") != null, 30000));
        assertTrue(host.waitFor(() -> enrolled(401), 30000));
        assertTrue(host.waitFor(() -> added + 1 == promotion(AppHost.server().data("efficiency"), 401).get("AddedCount").getAsInt(), 30000));

        // opened from the dashboard, the efficiency screen is not its task's root (Robolectric makes every activity one),
        // so back returns to the list as on a device
        shadowOf(host.current()).setIsTaskRoot(false);
        host.back();
        // The return to the list goes through showTab again, waiting for Read More before tapping
        // Programs, just as on first opening.
        showTab("Programs", "Home Energy Assessment");
        // Enrolled on the list shows that the enrolment reaches the list, not only the detail
        // screen.
        assertTrue("the list shows the enrolment\n" + host.screen(), host.waitFor(() -> host.textContaining("Enrolled") != null, 30000));
        assertTrue(host.screen(), host.tap("Read More"));
        assertTrue("the enrolled program offers to leave\n" + host.screen(), host.waitFor(() -> host.view("Unenroll") != null, 30000));
        host.tap("Unenroll");
        assertTrue("the program is left\n" + host.screen(), host.waitFor(() -> host.view("Enroll") != null, 30000));
        assertTrue(host.waitFor(() -> !enrolled(401), 30000));
        // After leaving, AddedCount must be back to the value read before enrolling.
        assertTrue(host.waitFor(() -> added == promotion(AppHost.server().data("efficiency"), 401).get("AddedCount").getAsInt(), 30000));
    }

    @Test
    public void programIsLeftRightAfterEnrolling() {
        openWaysToSave();
        showTab("Programs", "Home Energy Assessment");
        assertTrue(host.screen(), host.tap("Read More"));
        assertTrue("the program in full\n" + host.screen(), host.waitFor(() -> host.view("Enroll") != null, 30000));
        host.tap("Enroll");
        assertTrue("the enrolment is confirmed\n" + host.screen(), host.waitFor(() -> host.view("Unenroll") != null, 30000));
        assertTrue(host.waitFor(() -> enrolled(401), 30000));
        host.tap("Unenroll");
        assertTrue("the program is left\n" + host.screen(), host.waitFor(() -> host.view("Enroll") != null, 30000));
        assertTrue(host.waitFor(() -> !enrolled(401), 30000));
    }
}
