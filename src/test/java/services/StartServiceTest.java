/*
 * Drives the app through AppHost from sign-in, via More and Service, into the Start Service steps,
 * and checks each screen by waiting for a view or text before the next tap. It then reads the
 * server's "services" data to confirm the single start request it expects, and finds that request
 * under Track Request. Each step depends on the screen the previous tap opened, so the order of
 * calls is fixed.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in customer starts electric service at a new address: finds the address, ticks the service, checks the
 * name the app fills in (a name left out and a malformed e-mail are caught on the form), gets a confirmation number
 * (stubs/server/data/services.json "startPremises") and finds the request under Track Request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class StartServiceTest {
    /**
     * JUnit builds a new instance for each test method, so each test drives its own AppHost.
     */
    private final AppHost host = new AppHost();

    @Test
    public void startsElectricServiceAtANewAddress() {
        host.signIn();
        assertTrue(host.waitForActivity(DashboardActivity.class, 60000));
        // The tap itself is the condition, so it is retried until "More" can be tapped rather than
        // failing while the dashboard is still loading.
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue(host.waitFor(() -> host.view("Start Service") != null, 30000));
        assertTrue(host.tap("Start Service"));
        // Each failure message ends with host.screen(), so a timeout reports what was on screen
        // instead of only "false".
        assertTrue("the address step\n" + host.screen(), host.waitFor(() -> host.view("Address where service starts") != null, 30000));

        // Pressing Next with no service ticked must raise the prompt, and the prompt must be
        // dismissed with OK before the address field can be typed into.
        assertTrue(host.tap("btnNext"));
        assertTrue("no service chosen\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please select one of the services you need.") != null, 10000));
        assertTrue("the message closes", host.tap("OK"));

        assertTrue(host.type("Address where service starts", "27 Birch"));
        // The icon at the end of the address field starts the search for the partial text "27
        // Birch".
        assertTrue(host.tap("text_input_end_icon"));
        assertTrue("the addresses found\n" + host.screen(),
                host.waitFor(() -> host.textContaining("27 Birch Lane, Valparaiso") != null, 30000));
        assertTrue(host.tap("27 Birch Lane, Valparaiso, IN 46383"));
        assertTrue("the services of the address\n" + host.screen(),
                host.waitFor(() -> host.view("Start electric service") != null, 30000));
        // the two services' boxes share one id: the one next to its text
        assertTrue(host.tap("chkLabelTitle Start electric service"));

        assertTrue(host.tap("btnNext"));
        assertTrue("the customer's name is filled in\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Smith") != null, 30000));
        // An empty first name and an address without "@" should each produce their own field error
        // below.
        assertTrue(host.type("First name", ""));
        assertTrue(host.type("Email address", "jsmith-at-mail"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the fields' own errors\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter your first name.") != null
                && host.textContaining("Please enter a valid email address") != null, 10000));
        // Waits until AppHost reports answered before the "We're Sorry" check, so that check does
        // not pass just because a reply has not arrived yet.
        assertTrue(host.waitFor(AppHost::answered, 30000));
        // textContaining returns null when no view shows the text, so null means no error page
        // appeared.
        assertNull("nothing is sent\n" + host.screen(), host.textContaining("We're Sorry"));
        assertTrue(host.type("First name", "John"));
        assertTrue(host.type("Email address", "jsmith@mail.example"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the start date step\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your service starts") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to start") != null, 30000));
        assertTrue(host.tap("btnNext"));

        // The size check of 1 assumes this is the only start request recorded in the server's
        // store.
        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STR-80001") != null, 30000));
        JsonArray requests = AppHost.server().data("services").getAsJsonArray("startRequests");
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        assertEquals("P-8101", request.get("premiseId").getAsString());
        // The expected name joins the first name typed here with the last name the app filled in.
        assertEquals("John Smith", request.get("name").getAsString());
        assertEquals(1, request.getAsJsonArray("services").size());
        assertEquals("Electric", request.getAsJsonArray("services").get(0).getAsJsonObject().get("serviceType").getAsString());

        assertTrue(host.tap("Return Home"));
        assertTrue("back on the service requests\n" + host.screen(), host.waitFor(() -> host.tap("Track Request"), 30000));
        assertTrue("the request is tracked\n" + host.screen(), host.waitFor(() -> host.textContaining("STR-80001") != null, 30000));
        // As with chkLabelTitle above, the id is followed by the row's text to pick the button
        // belonging to this request.
        assertTrue(host.tap("btnViewStatus STR-80001"));
        assertTrue("its status\n" + host.screen(),
                host.waitFor(() -> host.textContaining("start Electric service at 27 Birch Lane, Valparaiso") != null, 30000));
    }
}
