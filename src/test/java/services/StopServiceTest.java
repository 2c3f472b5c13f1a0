/*
 * Signs in, opens Stop Service from More and Service, and moves through the premise, stop date,
 * final bill and review steps by ticking a service and pressing Next at each one. It then checks
 * the confirmation number, reads the server's single recorded stop request, and finds the request
 * again under Track Request.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.services.view.ServiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in customer stops the electric service of a premise, step by step, gets a confirmation number and finds the
 * request under Track Request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class StopServiceTest {
    private final AppHost host = new AppHost();

    @Test
    public void stopsTheElectricServiceOfThePremise() {
        host.signIn();
        assertTrue(host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue(host.waitFor(() -> host.view("Stop Service") != null, 30000));
        assertTrue(host.tap("Stop Service"));
        assertTrue("the premise step\n" + host.screen(), host.waitFor(() -> host.textContaining("412 Maple Street") != null, 30000));

        // Only the id is given, with no text, so this ticks whichever service box AppHost resolves
        // chkLabelTitle to on this premise.
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the stop date step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your service stops") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the final bill step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your final bill") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to stop") != null, 30000));
        assertTrue(host.tap("btnNext"));

        // The wait for STP-70001 and the size check of 1 both assume no earlier stop request sits
        // in the store.
        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STP-70001") != null, 30000));
        JsonArray requests = AppHost.server().data("services").getAsJsonArray("stopRequests");
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        // P-7001 is the premise the first step showed at 412 Maple Street; the status line below
        // names that same address.
        assertEquals("P-7001", request.get("premiseId").getAsString());
        assertEquals(1, request.getAsJsonArray("services").size());

        assertTrue(host.tap("Return Home"));
        // The Track Request tap is retried as a condition until the service requests screen is
        // back.
        assertTrue("back on the service requests\n" + host.screen(), host.waitFor(() -> host.tap("Track Request"), 30000));
        assertTrue("the request is tracked\n" + host.screen(), host.waitFor(() -> host.textContaining("STP-70001") != null, 30000));
        assertTrue(host.tap("btnViewStatus STP-70001"));
        assertTrue("its status\n" + host.screen(), host.waitFor(() -> host.textContaining("stop Electric service at 412 Maple Street") != null, 30000));
    }
}
