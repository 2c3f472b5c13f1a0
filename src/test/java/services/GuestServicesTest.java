/*
 * Runs the guest service flows from the splash screen's guest link through each wizard step to a
 * confirmation, then reads the request the server stored. open reaches the chosen guest menu row,
 * and verify fills the account step that stop and move both need. next paces every Next tap by
 * sleeping for over a second first. Each test waits for a step's own text before advancing, so a
 * failure names the step that did not appear. The @After method drops both request lists so that
 * the next test reads its own request at index 0.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Start, stop and move service as a guest (sign-in screen > Continue as guest), on the pre-login forms: stop and move
 * first find the account by its number and the last 4 digits of the SSN (customer.json), then go as when signed in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class GuestServicesTest {
    private final AppHost host = new AppHost();

    @After
    public void forgetTheRequests() {
        // Both lists are removed after every test, including the wrong-SSN test, so get(0) in a
        // later test reads that test's request. In Gson, removing a key that is absent just
        // returns null.
        AppHost.server().data("services").remove("stopRequests");
        AppHost.server().data("services").remove("startRequests");
    }

    @Test
    public void aGuestStartsElectricService() {
        open("Start Service");
        assertTrue("the address step\n" + host.screen(), host.waitFor(() -> host.view("Address where service starts") != null, 30000));
        // A partial address is typed, and the field's end icon starts the search.
        assertTrue(host.type("Address where service starts", "27 Birch"));
        assertTrue(host.tap("text_input_end_icon"));
        // the step keeps its title under the search
        assertTrue("the addresses found\n" + host.screen(), host.waitFor(() -> host.view("27 Birch Lane, Valparaiso, IN 46383") != null
                && host.view("Service Address") != null, 30000));
        assertTrue(host.tap("27 Birch Lane, Valparaiso, IN 46383"));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Start electric service") != null, 30000));
        // The start step shows a single checkbox, so the plain id is enough here, unlike the
        // id-plus-text tap in the stop flows.
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(next());
        assertTrue("the customer step\n" + host.screen(), host.waitFor(() -> host.view("First name") != null, 30000));
        assertTrue(host.type("First name", "Ann"));
        assertTrue(host.type("Last name", "Smith"));
        assertTrue(host.type("Email address", "ann.smith@mail.example"));
        assertTrue(next());
        assertTrue("the start date step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your service starts") != null, 30000));
        assertTrue(next());
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to start") != null, 30000));
        assertTrue(next());

        // The confirmation number must be on screen, and the first startRequests entry must carry
        // the chosen premise and the first and last names joined by a space.
        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STR-80001") != null, 30000));
        JsonObject request = AppHost.server().data("services").getAsJsonArray("startRequests").get(0).getAsJsonObject();
        assertEquals("P-8101", request.get("premiseId").getAsString());
        assertEquals("Ann Smith", request.get("name").getAsString());
    }

    @Test
    public void aGuestStopsTheServiceOfTheirAccount() {
        open("Stop Service");
        // These are the matching last four digits. The wrong-SSN test passes different digits.
        verify("6789");
        assertTrue("the premise step\n" + host.screen(), host.waitFor(() -> host.textContaining("412 Maple Street") != null
                && host.view("Stop electric service") != null, 30000));
        // the two services' boxes share one id: the one next to its text; the host taps the top window only, and the
        // "Account Validated!" popup lies over the screen for its two seconds
        assertTrue(host.screen(), host.waitFor(() -> host.tap("chkLabelTitle Stop electric service"), 10000));
        // Stop goes through service, date, final bill and review, then submits. Each Next is
        // followed by a wait for the next step's text.
        assertTrue(next());
        assertTrue("the stop date step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your service stops") != null, 30000));
        assertTrue(next());
        assertTrue("the final bill step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your final bill") != null, 30000));
        assertTrue(next());
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to stop") != null, 30000));
        assertTrue(next());

        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STP-70001") != null, 30000));
        JsonArray requests = AppHost.server().data("services").getAsJsonArray("stopRequests");
        // The stored request carries the account number typed in verify and the premise found for
        // it.
        assertEquals("112233445566", requests.get(0).getAsJsonObject().get("accountNumber").getAsString());
        assertEquals("P-7001", requests.get(0).getAsJsonObject().get("premiseId").getAsString());
    }

    @Test
    public void aGuestMovesTheirElectricService() {
        open("Move Service");
        verify("6789");
        assertTrue("the premise left\n" + host.screen(), host.waitFor(() -> host.textContaining("412 Maple Street") != null
                && host.view("Stop electric service") != null, 30000));
        // the two services' boxes share one id: the one next to its text; the host taps the top window only, and the
        // "Account Validated!" popup lies over the screen for its two seconds
        assertTrue(host.screen(), host.waitFor(() -> host.tap("chkLabelTitle Stop electric service"), 10000));
        assertTrue(next());
        // Move repeats the stop steps in its own wording, then adds a deposit step, a new-address
        // step, a start date and a review.
        assertTrue("the stop date step\n" + host.screen(), host.waitFor(() -> host.textContaining("current address stops") != null, 30000));
        assertTrue(next());
        assertTrue("the final bill step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your final bill") != null, 30000));
        assertTrue(next());
        assertTrue("the deposit step\n" + host.screen(), host.waitFor(() -> host.textContaining("No deposit") != null, 30000));
        assertTrue(next());
        assertTrue("the new address step\n" + host.screen(), host.waitFor(() -> host.view("Address you are moving to") != null, 30000));
        assertTrue(host.type("Address you are moving to", "27 Birch"));
        assertTrue(host.tap("text_input_end_icon"));
        assertTrue("the addresses found\n" + host.screen(), host.waitFor(() -> host.view("27 Birch Lane, Valparaiso, IN 46383") != null, 30000));
        assertTrue(host.tap("27 Birch Lane, Valparaiso, IN 46383"));
        // The wait also requires the rvPlaces suggestion list to be gone before the checkbox is
        // tapped.
        assertTrue(host.screen(), host.waitFor(() -> host.view("rvPlaces") == null && host.view("Start electric service") != null, 30000));
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(next());
        assertTrue("the start date step\n" + host.screen(), host.waitFor(() -> host.textContaining("new address starts") != null, 30000));
        assertTrue(next());
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to move") != null, 30000));
        assertTrue(host.type("Confirmation email", "ann.smith@mail.example"));
        assertTrue(next());

        // A move is stored as one stop request. It carries the new premise in startPremiseId along
        // with the confirmation email, and the number shown is a stop number.
        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STP-70001") != null, 30000));
        JsonObject request = AppHost.server().data("services").getAsJsonArray("stopRequests").get(0).getAsJsonObject();
        assertEquals("P-7001", request.get("premiseId").getAsString());
        assertEquals("P-8101", request.get("startPremiseId").getAsString());
        assertEquals("ann.smith@mail.example", request.get("email").getAsString());
    }

    @Test
    public void aWrongSsnFindsNoAccount() {
        open("Stop Service");
        verify("1234");
        // After the refusal is closed with OK, the account field must still be there and no
        // service checkbox shown, so the flow has not advanced.
        assertTrue("the lookup's refusal\n" + host.screen(), host.waitFor(() -> host.textContaining("does not match our records") != null, 30000));
        assertTrue(host.tap("OK"));
        assertTrue("still on the first step\n" + host.screen(), host.view("etAccountNumber") != null && host.view("Stop electric service") == null);
    }

    /** From the sign-in screen's guest link to the service row of the guest menu. */
    private void open(String service) {
        // The launch starts from the splash screen, and the 60-second wait leaves it time to hand
        // over to the sign-in screen.
        host.launch(SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        // The tap results here are not asserted. The wait that follows fails instead if a tap did
        // nothing.
        host.tap("tvContinueAsGuest");
        assertTrue("the guest menu\n" + host.screen(), host.waitFor(() -> host.view(service) != null, 30000));
        host.tap(service);
    }

    /** The first step of stop and move: the account number, the SSN's last 4 digits, the authorization box. */
    private void verify(String ssn) {
        assertTrue("the account step\n" + host.screen(), host.waitFor(() -> host.view("etAccountNumber") != null, 30000));
        // The same account number is used every time, and the stop test later expects it in the
        // stored request.
        assertTrue(host.type("etAccountNumber", "112233445566"));
        assertTrue(host.type("Last 4 digits of SSN or tax ID", ssn));
        // The authorization box may sit below the fields, so the condition scrolls until it shows.
        assertTrue(host.screen(), host.waitFor(() -> host.view("chkLabelTitle") != null || host.scrollDown(), 10000));
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(next());
    }

    /** Taps Next as a person would: the button ignores a second tap within a second (SCMButton). */
    private boolean next() {
        try {
            // At 1100 ms the pause clears the one-second guard even right after a previous tap. An
            // interrupt is re-flagged rather than lost, and the tap still goes ahead.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return host.tap("btnNext");
    }
}
