/*
 * Signs in, goes More, Efficiency, About My Home, answers the survey, then opens Recommendations
 * and checks three percentage labels and the chart's period. The survey submission changes the
 * shared efficiency data on the server. The snapshot taken when the test instance is built is
 * therefore written back key by key after the test.
 */
package efficiency;

import com.google.gson.JsonObject;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.efficiency.view.EfficiencyActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * About my home's Recommendations tab once the survey is answered: the home's use (usage.json) beside the homes of
 * the type answered (efficiency.json "neighbourUse", an apartment here), as shares of the largest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AboutMyHomeRecommendationsTest {
    private final AppHost host = new AppHost();

    /**
     * The deep copy is taken when the instance is built, before the test runs, so the test's
     * changes don't reach the snapshot.
     */
    private final JsonObject before = AppHost.server().data("efficiency").deepCopy();

    @After
    public void restore() {
        JsonObject data = AppHost.server().data("efficiency");
        // Restores each top-level key the snapshot holds; a key added during the test and absent
        // from the snapshot is left in place.
        for (String key : before.keySet()) data.add(key, before.get(key).deepCopy());
    }

    @Test
    public void recommendationsCompareTheHomeWithItsNeighbours() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // The tap is retried inside waitFor until the More tab can be tapped.
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        // With &&, the module list is searched only once EfficiencyActivity is current.
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("About My Home") != null || host.scrollDown(), 30000));
        host.tap("About My Home");
        assertTrue("the survey\n" + host.screen(), host.waitFor(() -> host.view("Apartment") != null, 30000));
        // the saved answers, asked for once the questions are shown, arrive before anything is chosen
        assertTrue("the saved answers arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        assertTrue(host.tap("Apartment"));
        assertTrue(host.tap("Natural gas"));
        // The submit tap is retried until the button accepts it.
        assertTrue(host.screen(), host.waitFor(() -> host.tap("btnSubmit"), 15000));
        assertTrue("the answers are saved\n" + host.screen(), host.waitFor(() -> host.textContaining("have been saved") != null, 30000));
        // Dismisses the saved-answers alert by its id or, failing that, by its text.
        assertTrue(host.tap("btn_positive") || host.tap("OK"));

        assertTrue(host.tap("Recommendations"));
        assertTrue("the comparison\n" + host.screen(), host.waitFor(() -> host.textContaining("412 Maple Street, Merrillville") != null, 30000));
        // The labels are shares of the largest use, so the home's 100% means its use is the
        // largest of the three; the other two are 50% and 69% of it.
        assertTrue(host.screen(), host.waitFor(() -> "100%".equals(text("youPercentage")) && "50%".equals(text("effectivePercentage"))
                && "69%".equals(text("allNeighbourPercentage")), 30000));
        assertTrue("the usage chart\n" + host.screen(), host.waitFor(() -> host.textContaining("From Apr 2025 To Jun 2025") != null, 10000));
    }

    /**
     * Reads the label's current text; the view must exist and be a TextView.
     */
    private String text(String id) {
        return ((android.widget.TextView) host.view(id)).getText().toString();
    }
}
