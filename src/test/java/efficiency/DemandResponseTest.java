/*
 * Signs in and walks More > Efficiency > Demand Response, dismisses the year's-saving view with
 * doneBtn, then checks the event lists. One test opts the upcoming event out through its switch
 * and a confirmation dialog, checking both the OptStatus stored at the server and the words shown
 * back. Another opens a previous event's details and switches its savings view between Yearly and
 * Event, and a third moves between the Active and Upcoming tabs. The last opens the signed-out
 * topics through the chat bot and checks that an opened topic covers the list beneath it. The
 * private event helper finds a stored event in the server's efficiency data by its id.
 */
package efficiency;

import android.widget.Checkable;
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

/**
 * Demand-response events from Efficiency after sign-in: the year's saving, then the upcoming event of
 * efficiency.json, which the customer opts out of.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DemandResponseTest {
    private final AppHost host = new AppHost();

    @Test
    public void upcomingEventIsListed() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        // Efficiency may sit below the visible menu, so the wait scrolls until the entry is in the
        // view tree.
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Demand Response") != null, 30000));
        host.tap("Demand Response");

        // the upcoming events arrive with the year's saving, shown first
        assertTrue("the year's saving\n" + host.screen(), host.waitFor(() -> host.textContaining("18.40") != null, 30000));
        // doneBtn dismisses the saving view; the event list is looked at only after it.
        assertTrue(host.screen(), host.tap("doneBtn"));
        assertTrue("the upcoming event\n" + host.screen(), host.waitFor(() -> host.textContaining("Summer Peak Saver") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Cycle the air conditioner 50%") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("July 14, 2027") != null, 30000));

        // the customer is opted in; turning the switch off asks first, then opts out at the server
        assertTrue(host.screen(), host.waitFor(() -> ((Checkable) host.view("switchButton")).isChecked(), 30000));
        assertTrue(host.screen(), host.tap("switchButton"));
        assertTrue("the opt-out is asked\n" + host.screen(), host.waitFor(() -> host.textContaining("Are you sure you want to opt out") != null, 30000));
        assertTrue(host.screen(), host.tap("btn_positive"));
        // Reads stored event 9001 on each check until its OptStatus is Opt Out, proving the
        // request reached the server and not only the switch.
        assertTrue("the event is opted out\n" + host.screen(), host.waitFor(() -> "Opt Out".equals(event("9001").get("OptStatus").getAsString()), 30000));
        assertTrue("the server's confirmation in words\n" + host.screen(), host.waitFor(() -> host.textContaining("You are opted out of this event.") != null, 30000));
        // No quoted Status key may be visible, so the confirmation is not shown as raw response
        // text.
        assertTrue(host.screen(), host.textContaining("\"Status\"") == null);
        // The switch is looked up again, since the list may be rebuilt after the opt-out; the null
        // check comes before the cast.
        assertTrue("the list shows it\n" + host.screen(), host.waitFor(() -> host.view("switchButton") != null
                && !((Checkable) host.view("switchButton")).isChecked(), 30000));
    }

    @Test
    public void previousEventOpensItsDetails() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Demand Response") != null, 30000));
        host.tap("Demand Response");
        assertTrue("the year's saving\n" + host.screen(), host.waitFor(() -> host.view("doneBtn") != null, 30000));
        host.tap("doneBtn");

        // the previous events: the winter one of efficiency.json, which opens with its savings and the year's participation
        assertTrue(host.screen(), host.tap("Previous"));
        assertTrue("the previous event\n" + host.screen(), host.waitFor(() -> host.textContaining("Winter Gas Conservation") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("January 21, 2026") != null, 30000));
        host.tap("Winter Gas Conservation");
        assertTrue("the event's details\n" + host.screen(), host.waitFor(() -> host.view("txtProgramName") != null
                && "Winter Gas Conservation".equals(((TextView) host.view("txtProgramName")).getText().toString()), 30000));
        // Exact equality rather than substring on the date and count fields, so any extra text in
        // them fails these checks.
        assertTrue(host.screen(), host.waitFor(() -> "January 21, 2026".equals(((TextView) host.view("txtProgramDate")).getText().toString()), 30000));
        assertTrue(host.screen(), host.waitFor(() -> "Total Events: 1".equals(((TextView) host.view("txtTotalEvent")).getText().toString()), 30000));
        // The two spaces are part of the expected text and must match as they stand.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Opt In  2") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Opt Out  0") != null, 30000));
        // the savings by year, then by event again
        assertTrue(host.screen(), host.tap("Yearly"));
        assertTrue(host.screen(), host.tap("Event"));
        // After Yearly then Event, rbEvent must be checked and the program name field present
        // again.
        assertTrue(host.screen(), ((android.widget.Checkable) host.view("rbEvent")).isChecked() && host.view("txtProgramName") != null);
    }


    @Test
    public void eachTabListsItsOwnEvents() {
        host.signIn();
        assertTrue(host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue(host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue(host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("Demand Response") != null, 30000));
        host.tap("Demand Response");
        assertTrue(host.screen(), host.waitFor(() -> host.view("doneBtn") != null, 30000));
        host.tap("doneBtn");
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Summer Peak Saver") != null, 30000));

        // efficiency.json has no active event, so the upcoming one leaves the list, and comes back under Upcoming
        assertTrue(host.screen(), host.tap("Active"));
        // Both in one wait: the empty-list message must show and the upcoming event must be gone,
        // so a stale list cannot pass.
        assertTrue("no active event\n" + host.screen(), host.waitFor(() -> host.textContaining("There are no demand response events.") != null
                && host.textContaining("Summer Peak Saver") == null, 30000));
        // The empty-list message comes with a positive button, which is closed before switching
        // tabs.
        assertTrue(host.screen(), host.tap("btn_positive"));
        assertTrue(host.screen(), host.tap("Upcoming"));
        assertTrue("the upcoming event\n" + host.screen(), host.waitFor(() -> host.textContaining("Summer Peak Saver") != null, 30000));
    }


    @Test
    public void topicOfTheSignedOutPageShowsAloneOverIt() throws InterruptedException {
        host.chatBotOpens("DEMAND_RESPONSE_PRELOGIN");
        // This test does not sign in; the chat bot opens the signed-out page, ready once a Read
        // More link is present.
        boolean listed = host.waitFor(() -> host.view("Read More") != null, 30000);
        assertTrue("the topics\n" + host.screen(), listed);
        host.tap("Read More");
        boolean shown = host.waitFor(() -> host.view("tv_title") != null, 30000);
        assertTrue("the first topic\n" + host.screen(), shown);
        // The screen text must no longer contain a line from the topics list, which the opened
        // topic has to cover.
        assertFalse("the topics under it are covered\n" + host.screen(), host.screen().contains("Connect your smart thermostat"));
    }

    /**
     * Scans drEvents in the server's efficiency data and returns the first event whose
     * CampaignUserEventId matches. With no match it throws AssertionError instead of returning
     * null, so callers never get null.
     */
    private static JsonObject event(String id) {
        for (JsonElement e : AppHost.server().data("efficiency").getAsJsonArray("drEvents")) {
            if (e.getAsJsonObject().get("CampaignUserEventId").getAsString().equals(id)) return e.getAsJsonObject();
        }
        throw new AssertionError("no event " + id);
    }
}
