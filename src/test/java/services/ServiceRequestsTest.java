/*
 * Checks the service requests screen, ServiceActivity, which openServices reaches from the menu,
 * in three tests. The first picks Stop Service and expects the form to open on the customer's
 * premise with both services listed, refusing Next until one is ticked. The second tracks
 * submitted requests: it checks the list and the shown date format, runs a search that matches
 * nothing, clears it and opens a row's status message. The third deletes a draft and checks both
 * the refreshed list and the server's saved list.
 */
package services;

import com.google.gson.JsonElement;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Service requests of a signed-in customer, opened from the menu: choosing the kind of request (stop service opens
 * on the customer's premises), the requests already submitted (track) and the forms saved as drafts (delete one),
 * against the server stand-in's data (stubs/server/data/services.json, customer.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ServiceRequestsTest {
    private final AppHost host = new AppHost();

    @Test
    public void choosesTheStopServiceRequest() {
        openServices();
        assertTrue("the request types\n" + host.screen(), host.waitFor(() -> host.view("Start Service") != null, 30000));
        // Transfer Service is awaited too, so the request types have drawn before Stop Service is
        // tapped.
        assertTrue(host.waitFor(() -> host.view("Transfer Service") != null, 30000));
        assertTrue(host.tap("Stop Service"));

        assertTrue("the stop-service form opens on the customer's premise\n" + host.screen(),
                host.waitFor(() -> host.textContaining("412 Maple Street") != null, 30000));
        assertTrue(host.waitFor(() -> host.view("Stop electric service") != null, 30000));
        assertTrue(host.waitFor(() -> host.view("Stop gas service") != null, 30000));

        // Tapping Next with no service ticked must show the selection error.
        assertTrue(host.tap("btnNext"));
        assertTrue("no service ticked\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please select one of the services.") != null, 10000));
    }

    @Test
    public void tracksTheSubmittedRequests() {
        openServices();
        assertTrue(host.tap("Track Request"));

        assertTrue("the submitted requests are listed\n" + host.screen(),
                host.waitFor(() -> host.textContaining("SR-20250602-0417") != null, 30000));
        assertTrue(host.waitFor(() -> host.textContaining("Start Service") != null, 30000));
        assertTrue("the date as the app shows it", host.waitFor(() -> host.textContaining("06-02-2025 9:15 AM") != null, 30000));
        // The CM- request is checked right away without a wait, because the list was already
        // waited for above; it must not be listed.
        assertNull("a connect-me request is not a service request", host.textContaining("CM-20250430-0211"));

        assertTrue(host.type("edtSearch", "SR-1999"));
        assertTrue("a number that matches nothing\n" + host.screen(), host.waitFor(() -> host.view("No records found") != null, 10000));
        // Typing an empty string clears the search and must bring the full list back.
        assertTrue(host.type("edtSearch", ""));
        assertTrue(host.waitFor(() -> host.textContaining("SR-20250602-0417") != null, 10000));

        // On this list btnViewStatus opens the status message, whereas on saved forms the same id
        // opens the row menu.
        assertTrue(host.tap("btnViewStatus"));
        assertTrue("the request's status message opens\n" + host.screen(),
                host.waitFor(() -> host.textContaining("scheduled for June 10, 2025") != null, 30000));
    }

    @Test
    public void deletesASavedForm() {
        openServices();
        assertTrue(host.tap("Saved Forms"));
        assertTrue("the saved forms are listed\n" + host.screen(),
                host.waitFor(() -> host.textContaining("DRAFT-701") != null, 30000));
        assertTrue(host.waitFor(() -> host.textContaining("Tree Trimming") != null, 30000));

        assertTrue(host.tap("btnViewStatus"));
        assertTrue("the row's menu offers Delete\n" + host.screen(), host.waitFor(() -> host.view("Delete") != null, 5000));
        assertTrue(host.tap("Delete"));

        // The list must drop 701 yet keep 702, so an empty list left by a failed reload does not
        // pass.
        assertTrue("the list comes back without the deleted form\n" + host.screen(),
                host.waitFor(() -> host.textContaining("DRAFT-701") == null && host.textContaining("DRAFT-702") != null, 30000));
        // The server's saved list must no longer hold SavedID 701, showing that the deletion
        // reached the server.
        for (JsonElement form : AppHost.server().data("services").getAsJsonArray("saved")) {
            assertFalse("the stand-in no longer holds it", form.getAsJsonObject().get("SavedID").getAsInt() == 701);
        }
    }

    /** Signs in and opens the service requests from the menu. */
    private void openServices() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers the services\n" + host.screen(), host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue("the service requests open\n" + host.screen(), host.waitForActivity(ServiceActivity.class, 30000));
        // The helper ends once the Track Request tab shows, which the tests take as the screen
        // being ready.
        assertTrue("the service request tabs\n" + host.screen(), host.waitFor(() -> host.view("Track Request") != null, 30000));
    }
}
