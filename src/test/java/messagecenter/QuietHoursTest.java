/*
 * Checks quiet hours against the "quietHours" object in AppHost.server().data("messages"). Every
 * test goes through openQuietHours, which opens the screen and then waits for AppHost.answered and
 * pumps the UI. That order lets the saved preference load before a test touches swEnableQuietHour,
 * edTimeStart or btnNext. A test that edits quietHours() must do so before opening, because the
 * app reads the object on load. Saves are checked by polling the object's fields; refusals are
 * checked by comparing its JSON text before and after.
 */
package messagecenter;

import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.notificationpreff.view.NotificationfPreffActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Quiet hours: from Menu > Notification Preferences a customer opens Quiet Hours, sees the default hours
 * (10:00 PM to 8:00 AM), turns them on and saves; the stand-in keeps them (CspPreference/UpdatePreference) and
 * the screen reads them back (CspPreference/GetPreference).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class QuietHoursTest {
    private final AppHost host = new AppHost();
    private final JsonObject saved = quietHours().deepCopy();

    /**
     * Returns the live object in the server data, not a copy. That is why the addProperty calls in
     * savedQuietHoursAreReadBack change what the app will load.
     */
    private static JsonObject quietHours() {
        return AppHost.server().data("messages").getAsJsonObject("quietHours");
    }

    /** Signs in and opens Menu > Notification Preferences > Quiet Hours. */
    private void openQuietHours() {
        // A null rowShows skips the wait for the preferences row's summary.
        openQuietHours(null);
    }

    /** Opens the quiet hours once the preferences row shows what it is given (the saved hours are in). */
    private void openQuietHours(String rowShows) {
        host.signIn();
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu offers notification preferences\n" + host.screen(),
                host.waitFor(() -> host.view("Notification Preferences") != null, 30000));
        assertTrue(host.tap("Notification Preferences"));
        assertTrue(host.screen(), host.waitForActivity(NotificationfPreffActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Quiet Hours") != null, 30000));
        // Waiting for the row summary, such as "11:30 PM - 6:30 AM", confirms that the list has
        // loaded the saved hours before Quiet Hours is tapped.
        if (rowShows != null) assertTrue(host.screen(), host.waitFor(() -> host.textContaining(rowShows) != null, 30000));
        assertTrue(host.tap("Quiet Hours"));
        assertTrue("the quiet hours open\n" + host.screen(), host.waitFor(() -> host.view("swEnableQuietHour") != null, 30000));
        // the saved quiet hours, asked for once the form is shown, arrive before anything is changed
        assertTrue("the saved quiet hours arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        // Runs the UI work queued by that answer so the form shows the loaded values.
        host.pump();
    }

    @Test
    public void turningOnQuietHoursIsSaved() {
        openQuietHours();
        // The defaults must be on screen before the switch is turned on, so the save sends 10:00
        // PM and 8:00 AM.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("10:00 PM") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("8:00 AM") != null, 30000));

        ((CompoundButton) host.view("swEnableQuietHour")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        assertTrue("the stand-in keeps the quiet hours\n" + host.screen(),
                host.waitFor(() -> quietHours().get("IsQuietHours").getAsBoolean(), 30000));
        // HoursFrom and HoursTo are stored as the same display strings the screen shows, for
        // example "10:00 PM".
        assertTrue(host.waitFor(() -> "10:00 PM".equals(quietHours().get("HoursFrom").getAsString()), 30000));
        assertTrue(host.waitFor(() -> "8:00 AM".equals(quietHours().get("HoursTo").getAsString()), 30000));
        assertTrue("the success message\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Your quiet hours have been saved.") != null, 10000));
    }

    @Test
    public void theDeviceTimeZoneIdIsSaved() {
        openQuietHours();
        ((CompoundButton) host.view("swEnableQuietHour")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        // The stored TimeZone must equal the JVM's default zone id at run time. The has() check
        // keeps get() from returning null before the save arrives.
        assertTrue("the stand-in keeps the device's time zone id\n" + host.screen(), host.waitFor(() ->
                quietHours().has("TimeZone") && java.util.TimeZone.getDefault().getID().equals(quietHours().get("TimeZone").getAsString()), 30000));
    }

    @Test
    public void savedQuietHoursAreReadBack() {
        // as saved in an earlier session
        quietHours().addProperty("IsQuietHours", true);
        quietHours().addProperty("HoursFrom", "11:30 PM");
        quietHours().addProperty("HoursTo", "6:30 AM");
        // The row joins the saved from and to times with " - ", so 11:30 PM and 6:30 AM read
        // "11:30 PM - 6:30 AM".
        openQuietHours("11:30 PM - 6:30 AM");
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("11:30 PM") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("6:30 AM") != null, 30000));
        assertTrue(host.screen(), ((CompoundButton) host.view("swEnableQuietHour")).isChecked());
    }

    @Test
    public void quietHoursStartingWhenTheyEndAreRefused() {
        // The snapshot is taken before opening, so any write during load or save would change it.
        String before = quietHours().toString();
        openQuietHours();
        // the start is set to 8:00 AM in the time picker, the time the quiet hours end
        View start = host.view("edTimeStart");
        while (!(start instanceof EditText)) start = ((ViewGroup) start).getChildAt(0);
        // The loop above follows each first child down from edTimeStart until it reaches an
        // EditText, which is then tapped to open the picker.
        assertTrue(host.screen(), host.tap(start));
        host.pump();
        // The latest dialog is assumed to be the time picker opened by that tap. updateTime(8, 0)
        // uses a 24-hour hour, so 8 and 0 give 8:00 AM, the default end time.
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        assertNotNull("the time picker\n" + host.screen(), picker);
        picker.updateTime(8, 0);
        // The positive button commits the picked time to the field, which the next assertion
        // confirms.
        assertTrue(host.screen(), host.tap(picker.getButton(DialogInterface.BUTTON_POSITIVE)));
        host.pump();
        assertNotNull(host.screen(), host.textContaining("8:00 AM"));
        ((CompoundButton) host.view("swEnableQuietHour")).setChecked(true);
        assertTrue(host.tap("btnNext"));
        assertTrue("the error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Quiet hours must start and end at different times.") != null, 10000));
        // Whole-object text equality: any field written by a save attempt would fail this.
        assertEquals("nothing reached the stand-in", before, quietHours().toString());
    }
}
