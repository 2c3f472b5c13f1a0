/*
 * Runs the Transfer Service steps: the premise being left, its stop date, final bill and deposit,
 * then the new address search, its start date, and a review that needs a confirmation e-mail.
 * Other tests may already have stored stop requests, so the count at construction ("before") is
 * the baseline. The expected confirmation number, the growth of the list and the index of the new
 * request are all derived from that baseline.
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
import static org.junit.Assert.assertTrue;

/**
 * A signed-in customer moves the electric service of their home to a new address: the service stops at the premise
 * they leave and starts at the one they found in the address search, and they get a confirmation number.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class TransferServiceTest {
    private final AppHost host = new AppHost();
    /**
     * Counted as the instance is built, before the test runs, so the request this test submits is
     * the only one added after it.
     */
    private final int before = requests().size();

    /**
     * Reads the store's stopRequests array and returns it.
     */
    private static JsonArray requests() {
        JsonObject store = AppHost.server().data("services");
        // Creates an empty array when the key is absent, so a store without stop requests counts 0
        // instead of failing on null.
        if (!store.has("stopRequests")) store.add("stopRequests", new JsonArray());
        return store.getAsJsonArray("stopRequests");
    }

    @Test
    public void movesTheElectricServiceToANewAddress() {
        host.signIn();
        assertTrue(host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue(host.waitFor(() -> host.view("Transfer Service") != null, 30000));
        assertTrue(host.tap("Transfer Service"));
        assertTrue("the premise the customer leaves\n" + host.screen(),
                host.waitFor(() -> host.textContaining("412 Maple Street") != null, 30000));

        // Pressing Next with nothing ticked must show the prompt before the service box is ticked.
        assertTrue(host.tap("btnNext"));
        assertTrue("no service chosen\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please select one of the services.") != null, 10000));
        assertTrue("the message closes", host.tap("OK"));
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the stop date step\n" + host.screen(), host.waitFor(() -> host.textContaining("current address stops") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the final bill step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your final bill") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the deposit step\n" + host.screen(), host.waitFor(() -> host.textContaining("No deposit") != null, 30000));
        assertTrue(host.tap("btnNext"));

        assertTrue("the new address step\n" + host.screen(), host.waitFor(() -> host.view("Address you are moving to") != null, 30000));
        assertTrue(host.type("Address you are moving to", "27 Birch"));
        assertTrue(host.tap("text_input_end_icon"));
        assertTrue("the addresses found\n" + host.screen(),
                host.waitFor(() -> host.textContaining("27 Birch Lane, Valparaiso") != null, 30000));
        assertTrue(host.tap("27 Birch Lane, Valparaiso, IN 46383"));
        // The suggestion list rvPlaces must be gone and the picked address shown, so the following
        // tap reaches the service box and not a suggestion.
        assertTrue("the address picked\n" + host.screen(),
                host.waitFor(() -> host.view("rvPlaces") == null && host.textContaining("27 Birch Lane") != null, 30000));
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the start date step\n" + host.screen(), host.waitFor(() -> host.textContaining("new address starts") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to move") != null, 30000));
        // An e-mail without "@" on the review step must raise its field error and send nothing.
        assertTrue(host.type("Confirmation email", "jsmith-at-mail"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the e-mail's own error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a valid email address") != null, 10000));
        assertTrue(host.waitFor(AppHost::answered, 30000));
        // Comparing against the baseline proves the rejected submit did not add a stop request.
        assertEquals("nothing is sent", before, requests().size());
        assertTrue(host.type("Confirmation email", "jsmith@mail.example"));
        assertTrue(host.tap("btnNext"));

        // The number follows the count: with before = 0 it is STP-70001, the same number
        // StopServiceTest expects, and with before = 1 it is STP-70002.
        String confirmation = "STP-" + (70001 + before);
        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining(confirmation) != null, 30000));
        assertEquals(before + 1, requests().size());
        // The new request is appended after the existing ones, so it sits at index before.
        JsonObject request = requests().get(before).getAsJsonObject();
        assertEquals("P-7001", request.get("premiseId").getAsString());
        // The start premise P-8101 is the one the 27 Birch Lane pick resolves to, the same premise
        // StartServiceTest expects.
        assertEquals("P-8101", request.get("startPremiseId").getAsString());
        assertEquals(1, request.getAsJsonArray("services").size());
        assertEquals("Electric", request.getAsJsonArray("startServices").get(0).getAsJsonObject().get("serviceType").getAsString());
    }
}
