/*
 * Opens the Green Button download and energy usage data screens through the chat bot and checks
 * their content. The download test waits for the fragment's meters list to fill and for both date
 * fields to show today. It then expects a download with no meter to be refused, the picker to list
 * only the home account's meters, and, once a meter is chosen, a request for storage-write
 * permission. A third test sets the till date to the 1st through the calendar and expects the
 * end-date rule instead of any permission request. isInside, fieldText and dayCell find inputs and
 * calendar cells by walking the view tree.
 */
package usage;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.scm.module.greenbuttondownload.view.GreenButtonDownloadActivity;
import com.pelnelio.scm.module.usage.view.UsageActivity;

import java.util.Arrays;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import account.session.DateUtils2;
import app.greenbutton.GreenButtonFragment;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Downloading energy usage data: the Green Button download (module GREEN_BUTTOON_DOWNLOAD, asked for by the chat bot) lists the meters of the
 * signed-in account from the stand-in (GetMetersByAccount), refuses a download without a meter, and with a meter
 * chosen asks for the storage permission the download needs; the energy usage data form (USAGE_ENERGY_USAGE_DATA)
 * shows its meter and date rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class EnergyUsageDownloadTest {
    private final AppHost host = new AppHost();

    /**
     * Walks up from v through getParent for as long as each step is a View, returning true on
     * meeting parent; a view counts as inside itself, and a null v gives false.
     */
    private static boolean isInside(View v, View parent) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    /**
     * Returns the text of an EditText nested in the view with this id, or null if none is found;
     * when the id matches nothing, wrapper is null, isInside is false for every view, and the
     * result is null.
     */
    private String fieldText(String id) {
        View wrapper = host.view(id);
        View edit = host.find(v -> v instanceof EditText && isInside(v, wrapper));
        return edit == null ? null : ((EditText) edit).getText().toString();
    }

    @Test
    public void greenButtonDownloadOfAChosenMeter() throws InterruptedException {
        host.chatBotOpens("GREEN_BUTTOON_DOWNLOAD");
        assertTrue("the download screen opens\n" + host.screen(), host.waitForActivity(GreenButtonDownloadActivity.class, 30000));
        assertTrue("no meter chosen yet\n" + host.screen(), host.waitFor(() -> host.view("Select Meter") != null
                && host.view("Download Your Data") != null, 30000));
        // The fragment is fetched by its tag so the test can watch its meters list directly.
        GreenButtonFragment fragment = (GreenButtonFragment) ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("GreenButtonDownloadFragment");
        // Waiting for a non-empty list before any tap keeps the picker from being opened before
        // its meters are there.
        assertTrue("the account's meters load\n" + host.screen(), host.waitFor(() -> !fragment.meters.isEmpty(), 30000));
        // Both date fields must start at today in dd MMM yyyy form: a two-digit day, short month
        // name and four-digit year.
        String today = DateUtils2.format(new Date(), "dd MMM yyyy");
        assertTrue(host.screen(), host.waitFor(() -> today.equals(fieldText("edtFromDate")), 30000));
        assertTrue(host.screen(), host.waitFor(() -> today.equals(fieldText("edtToDate")), 30000));

        // With no meter chosen, the download must be refused with a dialog, dismissed with OK
        // before the picker is used.
        assertTrue(host.tap("Download Your Data"));
        assertTrue("a download needs a meter\n" + host.screen(), host.waitFor(() -> host.view("Please select a meter.") != null, 10000));
        assertTrue(host.screen(), host.tap("OK"));

        assertTrue(host.tap("llSelectedMeter"));
        assertTrue("the meter picker lists the home account's meters\n" + host.screen(),
                host.waitFor(() -> host.view("Gas G-100234") != null && host.view("Electric E-200871") != null, 15000));
        // This meter's absence shows the picker is limited to the signed-in account, not every
        // meter in the server's data.
        assertNull("not the other account's meter\n" + host.screen(), host.view("Electric E-300552"));
        host.tap("Gas G-100234");
        host.tap("btnDone");
        assertTrue("the chosen meter\n" + host.screen(), host.waitFor(() -> host.view("txtSelectedMeter") != null
                && "Gas G-100234".equals(((TextView) host.view("txtSelectedMeter")).getText().toString()), 10000));

        // The activity is captured before the tap so the permission request is read from the
        // screen that made it.
        Activity activity = host.current();
        // the button, once it can be pressed (one tap a second)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Download Your Data"), 15000));
        // getLastRequestedPermission is null if nothing was asked; the requested permissions are
        // printed as the failure message.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertNotNull("the download asks to write to storage\n" + host.screen(), asked);
        assertTrue(Arrays.toString(asked.requestedPermissions),
                Arrays.asList(asked.requestedPermissions).contains(Manifest.permission.WRITE_EXTERNAL_STORAGE));
    }

    @Test
    public void energyUsageDataShowsItsMeterAndDateRows() throws InterruptedException {
        host.chatBotOpens("USAGE_ENERGY_USAGE_DATA");
        assertTrue("the usage screens open\n" + host.screen(), host.waitForActivity(UsageActivity.class, 30000));
        assertTrue("the meter row\n" + host.screen(), host.waitFor(() -> host.view("Select Meter") != null, 30000));
        // The title is read without its own wait, since the meter row has already appeared.
        assertEquals("the title\n" + host.screen(), "Energy Usage Data", ((TextView) host.view("tvToolbarTitle")).getText().toString());
        assertTrue(host.screen(), host.waitFor(() -> host.view("Electric 888-888-8888") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("From Date") != null, 30000));
        // Unlike the download form, these date rows must show fixed dates, not today.
        assertTrue(host.screen(), host.waitFor(() -> host.view("1 May 2019") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Till Date") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("30 Jun 2019") != null, 30000));
    }

    @Test
    public void aTillDateBeforeTheFromDateIsRefused() throws InterruptedException {
        // The from date starts at today, so on the 1st a till date of the 1st would not be earlier
        // and the rule could not fire; the test is skipped then, not failed. On the 15th, for
        // example, the till date becomes 14 days before the from date.
        int today = java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
        org.junit.Assume.assumeTrue("the 1st of this month is before today", today > 1);
        host.chatBotOpens("GREEN_BUTTOON_DOWNLOAD");
        assertTrue("the download screen opens\n" + host.screen(), host.waitForActivity(GreenButtonDownloadActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("llSelectedMeter") != null, 30000));
        GreenButtonFragment fragment = (GreenButtonFragment) ((FragmentActivity) host.current()).getSupportFragmentManager()
                .findFragmentByTag("GreenButtonDownloadFragment");
        assertTrue("the account's meters load\n" + host.screen(), host.waitFor(() -> !fragment.meters.isEmpty(), 30000));
        assertTrue(host.tap("llSelectedMeter"));
        assertTrue("the meter picker\n" + host.screen(), host.waitFor(() -> host.view("Gas G-100234") != null, 15000));
        host.tap("Gas G-100234");
        host.tap("btnDone");

        View till = host.view("edtToDate");
        // The tap goes to the EditText inside the till-date wrapper, which opens the calendar, and
        // pump lets it appear.
        assertTrue(host.screen(), host.tap(host.find(v -> v instanceof EditText && isInside(v, till))));
        host.pump();
        assertTrue("the calendar opens\n" + host.screen(), host.waitFor(() -> dayCell("1") != null, 10000));
        View first = dayCell("1");
        // performItemClick needs the cell's position and item id, both looked up from its parent
        // GridView, so the click reaches the grid as a tap on that day would.
        android.widget.GridView month = (android.widget.GridView) first.getParent();
        int at = month.getPositionForView(first);
        month.performItemClick(first, at, month.getItemIdAtPosition(at));
        host.pump();
        assertTrue("the choice is confirmed\n" + host.screen(), host.tap("confirm_button"));
        // The field must now start with 01 and a space, the day part of dd MMM yyyy for the 1st.
        assertTrue("the till date is the 1st\n" + host.screen(), host.waitFor(() -> fieldText("edtToDate").startsWith("01 "), 10000));

        Activity activity = host.current();
        // the button, once it can be pressed (one tap a second)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Download Your Data"), 15000));
        assertTrue("the date rule\n" + host.screen(), host.waitFor(() -> host.textContaining("The end date cannot be before the start date.") != null, 10000));
        // No permission was asked for, so the date rule stopped the download before its storage
        // step.
        assertNull("no download is asked for", shadowOf(activity).getLastRequestedPermission());
    }

    /** A day of the open month in the calendar (a shown cell of the month's grid with that number). */
    private View dayCell(String day) {
        // A cell counts only if getGlobalVisibleRect reports part of it on screen, so a 1 in a
        // hidden grid is passed over.
        return host.find(v -> v instanceof TextView && v.getParent() instanceof android.widget.GridView
                && day.equals(((TextView) v).getText().toString()) && v.getGlobalVisibleRect(new android.graphics.Rect()));
    }
}
