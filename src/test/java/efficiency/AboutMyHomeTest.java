package efficiency;

import com.google.gson.JsonArray;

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
 * The About my home survey from Efficiency after sign-in: the questions of efficiency.json's survey, a required
 * question left open is refused, and the answers chosen are saved for the customer.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AboutMyHomeTest {
    private final AppHost host = new AppHost();

    @Test
    public void surveyAnswersAreSaved() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers Efficiency\n" + host.screen(), host.waitFor(() -> host.view("Efficiency") != null || host.scrollDown(), 30000));
        host.tap("Efficiency");
        assertTrue("the efficiency modules\n" + host.screen(), host.waitForActivity(EfficiencyActivity.class, 30000)
                && host.waitFor(() -> host.view("About My Home") != null || host.scrollDown(), 30000));
        host.tap("About My Home");

        assertTrue("the survey questions\n" + host.screen(), host.waitFor(() -> host.textContaining("What type of home do you live in?") != null
                && host.textContaining("How many people live in your home? (Optional)") != null, 30000));
        // the saved answers, asked for once the questions are shown, arrive before anything is chosen
        assertTrue("the saved answers arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        assertTrue(host.screen(), host.tap("Apartment"));
        // the heating question is required: submitting without it is refused
        assertTrue(host.screen(), host.tap("btnSubmit"));
        assertTrue("the required answer is asked\n" + host.screen(), host.waitFor(() -> host.textContaining("Please answer every required question.") != null, 30000));
        assertTrue("the alert closes\n" + host.screen(), host.tap("btn_positive") || host.tap("OK"));
        String owner = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject().get("accountNumber").getAsString();
        assertTrue("nothing saved yet", !AppHost.server().data("efficiency").getAsJsonObject("surveyAnswers").has(owner));

        assertTrue(host.screen(), host.tap("Natural gas"));
        // the submit button, once it can be pressed (one tap a second)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("btnSubmit"), 15000));
        assertTrue("the answers are saved\n" + host.screen(), host.waitFor(() -> host.textContaining("Your answers about your home have been saved") != null, 30000));
        JsonArray saved = AppHost.server().data("efficiency").getAsJsonObject("surveyAnswers").getAsJsonArray(owner);
        assertNotNull("the customer's answers reached the server", saved);
        assertEquals(2, saved.size());
        assertEquals("12", saved.get(0).getAsString());
        assertEquals("21", saved.get(1).getAsString());
    }
}
