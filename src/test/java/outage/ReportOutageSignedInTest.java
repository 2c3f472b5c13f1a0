/*
 * Signs in, opens the Outages tab and starts a report. It ticks the hazardous-conditions box and
 * continues with the customer's own address, then picks the address, the state of the lights and
 * the severity, and submits. The outcome is checked on the server's recorded reports: their count
 * is taken when the test instance is built, and the entry at that index must carry the account,
 * site and status.
 */
package outage;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in customer opens the outage tab, reports an outage for their own address (hazardous conditions first,
 * then the address, the lights and how severe); the stand-in records the report for their account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ReportOutageSignedInTest {
    private final AppHost host = new AppHost();
    private final JsonArray reports = AppHost.server().data("outages").getAsJsonArray("reports");
    /**
     * JUnit builds a new instance for each test method, so this count is taken before any step of
     * the test runs, and the new report lands at index before.
     */
    private final int before = reports.size();

    private boolean await(BooleanSupplier condition, long millis) {
        return host.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        }, millis);
    }

    /**
     * The id may name an input layout; the first EditText inside it gets the tap, while a plain
     * view is tapped itself.
     */
    private void choose(String id, String option) {
        View field = host.view(id);
        View text = field instanceof ViewGroup ? editTextIn((ViewGroup) field) : field;
        assertTrue("field " + id + "\n" + host.screen(), text != null);
        assertTrue(host.screen(), host.tap(text));
        host.pump();
        // The option only appears after the picker opens, so it is awaited rather than tapped at
        // once.
        assertTrue("option " + option + "\n" + host.screen(), await(() -> host.view(option) != null, 10000));
        host.tap(option);
        host.tap("btnDone");
        // Waiting until no Done button remains keeps the next choose from finding this picker's
        // Done.
        assertTrue("picker closed\n" + host.screen(), await(() -> host.view("btnDone") == null, 5000));
    }

    private static View editTextIn(ViewGroup group) {
        // Children are searched in order, depth-first, and the first EditText found wins; null
        // comes back when there is none, and choose turns that into a failed assertion that dumps
        // the screen.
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

    @Test
    public void customerReportsAnOutageAtTheirAddress() {
        host.signIn();
        assertTrue("the outage tab\n" + host.screen(), await(() -> host.view("Outages") != null, 60000));
        host.tap("Outages");
        assertTrue("outage list\n" + host.screen(), await(() -> host.view("btnReportOutage") != null, 30000));
        host.tap("btnReportOutage");

        assertTrue("hazardous conditions step\n" + host.screen(), await(() -> host.view("btnReportOutageMyAddress") != null, 20000));
        host.tap("cbPromiseToPay");
        // Only the box is ticked before moving on; this step takes the signed-in customer's own
        // address rather than asking to find an account.
        host.tap("btnReportOutageMyAddress");

        assertTrue("service address step\n" + host.screen(), await(() -> host.view("tvAffectedServiceArea") != null, 20000));
        assertTrue("the address field names itself\n" + host.screen(), host.view("Affected Service Address") != null);
        choose("tvAffectedServiceArea", "412 Maple Street");
        choose("tvMyLights", "Out");
        choose("tvHowSevereOutage", "Just my house is affected");
        host.tap("btnReportOutage");

        // The test polls the server's list rather than the screen, so the report is known to have
        // arrived before its fields are read.
        assertTrue("the report is recorded\n" + host.screen(), await(() -> reports.size() == before + 1, 20000));
        JsonObject report = reports.get(before).getAsJsonObject();
        assertEquals("112233445566", report.get("accountId").getAsString());
        assertEquals("S-7001", report.get("siteId").getAsString());
        // The picker's "Out" is expected to reach the server as lowercase "out".
        assertEquals("out", report.get("status").getAsString());
        assertTrue("the confirmation\n" + host.screen(), await(() -> host.textContaining("all set") != null, 10000));
    }
}
