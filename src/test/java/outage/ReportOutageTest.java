/*
 * Five tests cover a visitor's outage report from the outage list. openAccountStep runs from the
 * splash screen through the hazardous-conditions step to the account lookup. From there, the tests
 * fill in phone, zip code and last name, and then reach the address step, a not-found message or
 * field errors. One test instead checks that Continue is refused until the box is ticked. The
 * server's recorded reports are counted before and after, so each test can show whether a report
 * was added.
 */
package outage;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.splash.view.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A visitor reports an outage from the outage list: hazardous conditions, the account found by phone, zip code and
 * last name, then the address, the lights, how severe (and a contact name keeps its space); the stand-in records the report.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ReportOutageTest {
    private final AppHost host = new AppHost();
    private final JsonArray recorded = AppHost.server().data("outages").getAsJsonArray("reports");
    /**
     * JUnit makes a fresh instance per test, so recordedBefore is the count before that test's own
     * steps.
     */
    private final int recordedBefore = recorded.size();

    /** Waits as the host does, letting the main thread's clock run so that posted work and layout passes happen. */
    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    /** Taps a chooser field (the text field inside the input layout with that id). */
    private void tapField(String id) {
        View field = host.view(id);
        // An input-layout id leads to the first EditText inside it; any other view is tapped as it
        // is.
        View text = field instanceof ViewGroup ? editTextIn((ViewGroup) field) : field;
        assertTrue("field " + id + "\n" + host.screen(), text != null);
        assertTrue(host.screen(), host.tap(text));
        host.pump();
    }

    private static View editTextIn(ViewGroup group) {
        // Depth-first in child order; the first EditText found wins, and null is returned when the
        // group holds none.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof EditText) return child;
            if (child instanceof ViewGroup) {
                View found = editTextIn((ViewGroup) child);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void choose(String field, String option) {
        tapField(field);
        assertTrue("option " + option + "\n" + host.screen(), await(() -> host.view(option) != null, 10000));
        host.tap(option);
        host.tap("btnDone");
        // Done must be gone before the next choose, or the next choose could tap this picker's
        // Done.
        assertTrue("picker closed\n" + host.screen(), await(() -> host.view("btnDone") == null, 5000));
    }

    /** From the sign-in screen's outage tile to the account step of the report. */
    private void openAccountStep() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");
        assertTrue("outage list\n" + host.screen(), await(() -> host.view("btnReportOutage") != null, 30000));
        host.tap("btnReportOutage");

        // step 1: hazardous conditions
        assertTrue("hazardous conditions step\n" + host.screen(), await(() -> host.view("cbPromiseToPay") != null, 20000));
        // Ticking the box is what lets Continue take the tap, as theButtonsWaitForTheBox checks.
        host.tap("cbPromiseToPay");
        host.tap("btnContinue");

        // step 2: find the account
        assertTrue("account step\n" + host.screen(), await(() -> host.view("eltZipCode") != null, 20000));
    }

    @Test
    public void guestReportsAnOutageForTheirAddress() {
        JsonArray reports = AppHost.server().data("outages").getAsJsonArray("reports");
        // Taken before openAccountStep, so the count cannot include this test's report.
        int before = reports.size();
        openAccountStep();
        // The hint of the EditText inside the layout is compared; String.valueOf turns a null hint
        // into "null", so a missing hint fails the assertion instead of throwing.
        assertEquals("the last name field names itself", "Last Name", String.valueOf(((EditText) editTextIn((ViewGroup) host.view("eltLastName"))).getHint()));
        host.type("etContactPhoneNumber", "219-555-0143");
        host.type("eltZipCode", "46410");
        host.type("eltLastName", "Smith");
        host.tap("btnContinue");

        // step 3: the address, the lights, how severe
        assertTrue("service address step\n" + host.screen(), await(() -> host.view("tvAffectedServiceArea") != null, 20000));
        choose("tvAffectedServiceArea", "412 Maple Street");
        choose("tvMyLights", "Out");
        choose("tvHowSevereOutage", "Just my house is affected");
        // a name keeps its space (the characters a name may hold, name_alphabets)
        assertTrue(host.type("etContactName", "Ann Smith"));
        // Reading the EditText's own text checks what the field holds after typing, not what was
        // sent to it.
        assertEquals("Ann Smith", ((EditText) editTextIn((ViewGroup) host.view("etContactName"))).getText().toString());
        host.tap("btnReportOutage");

        assertTrue("the report is recorded\n" + host.screen(), await(() -> reports.size() == before + 1, 20000));
        JsonObject report = reports.get(before).getAsJsonObject();
        assertEquals("112233445566", report.get("accountId").getAsString());
        assertEquals("S-7001", report.get("siteId").getAsString());
        // Two picker labels are mapped before they reach the server: "Out" arrives as status "out"
        // and "Just my house is affected" as extent "justMyHouse".
        assertEquals("out", report.get("status").getAsString());
        assertEquals("justMyHouse", report.get("extent").getAsString());
        // The check accepts any of three texts: a "TR-" prefix, or "all set" in either
        // capitalisation.
        assertTrue("the confirmation\n" + host.screen(), await(() -> host.textContaining("TR-") != null
                || host.textContaining("all set") != null || host.textContaining("All Set") != null, 10000));
    }

    @Test
    public void aVisitorKeepsTheCallMeBoxWhenTheReportIsIncomplete() {
        openAccountStep();
        host.type("etContactPhoneNumber", "219-555-0143");
        host.type("eltZipCode", "46410");
        host.type("eltLastName", "Smith");
        host.tap("btnContinue");
        assertTrue("service address step\n" + host.screen(), await(() -> host.view("tvAffectedServiceArea") != null, 20000));
        assertTrue("the call-me box\n" + host.screen(), host.view("Call me") != null);

        // No choice has been made yet, so submitting runs the address step's validation.
        host.tap("btnReportOutage");
        assertTrue("the missing choices are said\n" + host.screen(),
                await(() -> host.textContaining("Please select Affected Service Area") != null, 10000));
        assertTrue("a visitor is not enrolled: the call-me box stays\n" + host.screen(), host.view("Call me") != null);
        assertTrue("no enrolled note\n" + host.screen(), host.view("You are enrolled") == null);
        // An unchanged count shows that the refused submission recorded nothing.
        assertEquals(recordedBefore, recorded.size());
    }

    @Test
    public void anAccountThatIsNotFoundIsSaid() {
        openAccountStep();
        host.type("etContactPhoneNumber", "219-555-0143");
        host.type("eltZipCode", "46410");
        // Same phone and zip code as the successful report, but the last name "Jones" is expected
        // to find no account, whereas "Smith" finds one.
        host.type("eltLastName", "Jones");
        host.tap("btnContinue");

        assertTrue("no active address\n" + host.screen(), await(() -> host.textContaining("No active address found.") != null, 20000));
        // The address field is absent, so the flow has not moved past the account step.
        assertTrue("still on the account step\n" + host.screen(), host.view("tvAffectedServiceArea") == null);
    }

    @Test
    public void aWrongPhoneAndNoZipCodeAreRefused() {
        openAccountStep();
        // Only "219-555" is given, shorter than the full number used elsewhere, and the zip code
        // is left empty, so both errors are expected from one Continue.
        host.type("etContactPhoneNumber", "219-555");
        host.type("eltLastName", "Smith");
        host.tap("btnContinue");

        assertTrue("the phone number's error\n" + host.screen(),
                await(() -> host.textContaining("Please enter valid Contact Phone Number.") != null, 10000));
        assertTrue("the zip code's error\n" + host.screen(), host.textContaining("Please enter Zip Code.") != null);
        assertTrue("still on the account step\n" + host.screen(), host.view("tvAffectedServiceArea") == null);
        assertEquals(recordedBefore, recorded.size());
    }

    @Test
    public void theButtonsWaitForTheBox() {
        host.launch(SplashActivity.class);
        assertTrue("sign-in screen", await(() -> host.view("btnLogin") != null, 60000));
        assertTrue("outage tile\n" + host.screen(), await(() -> host.view("Report Outage") != null, 20000));
        host.tap("Report Outage");
        assertTrue("outage list\n" + host.screen(), await(() -> host.view("btnReportOutage") != null, 30000));
        host.tap("btnReportOutage");
        assertTrue("hazardous conditions step\n" + host.screen(), await(() -> host.view("cbPromiseToPay") != null, 20000));
        // host.tap returning false is taken to mean that the button refused the tap while the box
        // is unticked.
        assertFalse("Continue can't be pressed before the box is ticked", host.tap("btnContinue"));

        host.tap("cbPromiseToPay");
        assertTrue("ticked, Continue can be pressed\n" + host.screen(), host.view("btnContinue").isEnabled());
        // A second tap unticks the box, which should disable Continue again.
        host.tap("cbPromiseToPay");
        assertFalse("unticked, it can't be pressed again\n" + host.screen(), host.tap("btnContinue"));
        // eltZipCode belongs to the account step, so its absence shows the flow never advanced.
        assertTrue("still on the hazardous conditions step\n" + host.screen(), host.view("eltZipCode") == null);
        assertEquals(recordedBefore, recorded.size());
    }
}
