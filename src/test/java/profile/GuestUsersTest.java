/*
 * Tests the guest-user screens opened with host.chatBotOpens("GUEST_USER"). The tests cover the
 * guest list, an invitation filled through text fields plus role, account and calendar pickers,
 * the errors of an empty invitation, and revoking a guest. keepTheData() deep-copies the server's
 * "guestusers" data before each test, and restoreTheData() puts a fresh copy of each key back
 * afterwards, so guests added or removed do not reach other tests. guest() looks a record up by
 * e-mail. editText(), fieldText() and dayCell() find the input or calendar cell behind an id or a
 * day number.
 */
package profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.guest_user.view.GuestUserActivity;
import com.pelnelio.scm.module.success.view.SuccessActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Guest users (module GUEST_USER, asked for by the chat bot): the customer's guests from the stand-in
 * (guestusers.json), a guest invited with a role and an access period (the form's title back after the role and account
 * pickers; the success screen shows the invitation),
 * the form's errors when it is empty, and a guest's access revoked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class GuestUsersTest {
    private final AppHost host = new AppHost();
    private JsonObject before;

    @Before
    public void keepTheData() {
        before = AppHost.server().data("guestusers").deepCopy();
    }

    @After
    public void restoreTheData() {
        JsonObject data = AppHost.server().data("guestusers");
        // Each value is copied again before it is added, so the kept snapshot never becomes part
        // of the live data and changes through it. Keys that exist only in the live data stay.
        for (String key : before.keySet()) data.add(key, before.get(key).deepCopy());
    }

    private void openTheGuests() throws InterruptedException {
        host.chatBotOpens("GUEST_USER");
        assertTrue("guest users open\n" + host.screen(), host.waitForActivity(GuestUserActivity.class, 30000));
        assertTrue("the customer's guest\n" + host.screen(), host.waitFor(() -> host.view("Mary Smith") != null
                && host.view("Accepted") != null && host.view("btnInviteUser") != null, 30000));
    }

    @Test
    public void aGuestIsInvitedWithARoleAndAnAccessPeriod() throws InterruptedException {
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // The test only picks a day from the grid that opens, so it is skipped when tomorrow is
        // the 1st. For example, adding one day to the 31st of a 31-day month gives day 1.
        org.junit.Assume.assumeTrue("tomorrow is in this month's calendar", tomorrow.get(Calendar.DAY_OF_MONTH) > 1);
        openTheGuests();
        assertTrue(host.tap("btnInviteUser"));
        assertTrue("the invitation form\n" + host.screen(), host.waitFor(() -> host.view("btnSubmit") != null, 30000));
        assertTrue(host.type("etGuestName", "Tom Brown"));
        assertTrue(host.type("etGuestEmail", "tom.brown@mail.example"));

        // etRole names a wrapper; editText() finds the EditText inside it, and tapping that opens
        // the role list.
        assertTrue(host.screen(), host.tap(editText(host.view("etRole"))));
        host.pump();
        assertTrue("the roles\n" + host.screen(), host.waitFor(() -> host.view("Property Manager") != null, 30000));
        assertTrue(host.tap("Property Manager"));
        assertTrue(host.tap("Done"));
        // The toolbar title back on "Invite Guest User" shows the picker has closed and the
        // invitation form is on top again.
        assertTrue("the chosen role, under the form's own title\n" + host.screen(), host.waitFor(() -> "Property Manager".equals(fieldText("etRole"))
                && "Invite Guest User".contentEquals(((TextView) host.view("tvToolbarTitle")).getText()), 10000));
        assertTrue(host.tap(editText(host.view("etServiceAccount"))));
        assertTrue("the accounts\n" + host.screen(), host.waitFor(() -> host.view("665544332211") != null, 10000));
        // Done is tapped without choosing a row, so the account already in the field is kept. The
        // guest record below is expected to carry 112233445566.
        assertTrue(host.tap("Done"));
        // The account number no longer being found shows the account list has closed.
        assertTrue("the account kept, under the form's own title\n" + host.screen(), host.waitFor(() -> host.view("665544332211") == null
                && "Invite Guest User".contentEquals(((TextView) host.view("tvToolbarTitle")).getText()), 10000));

        assertTrue(host.screen(), host.tap(editText(host.view("etAccessPeriod"))));
        host.pump();
        // dayCell compares the whole text, so for tomorrow on the 15th it looks for "15", and
        // cells reading "1" or "5" do not match.
        String day = String.valueOf(tomorrow.get(Calendar.DAY_OF_MONTH));
        assertTrue("the calendar opens\n" + host.screen(), host.waitFor(() -> dayCell(day) != null, 10000));
        View cell = dayCell(day);
        // dayCell only returns cells whose parent is a GridView, so this cast holds.
        // performItemClick with the cell's position and item id passes the grid's click handling
        // the same arguments a touched cell would.
        android.widget.GridView month = (android.widget.GridView) cell.getParent();
        int at = month.getPositionForView(cell);
        month.performItemClick(cell, at, month.getItemIdAtPosition(at));
        host.pump();
        assertTrue("the choice is confirmed\n" + host.screen(), host.tap("confirm_button"));
        // The field is expected in MM/dd/yyyy with leading zeros, e.g. day 5 of month 3 gives
        // "03/05/" followed by the four-digit year.
        String until = new java.text.SimpleDateFormat("MM/dd/yyyy").format(tomorrow.getTime());
        assertTrue("the access period\n" + host.screen(), host.waitFor(() -> until.equals(fieldText("etAccessPeriod")), 10000));

        assertTrue(host.tap("btnSubmit"));
        assertTrue("the success screen\n" + host.screen(), host.waitForActivity(SuccessActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Success") != null
                && host.textContaining("An invitation link has been sent") != null, 30000));
        JsonObject guest = guest("tom.brown@mail.example");
        assertNotNull("the stand-in keeps the guest", guest);
        assertEquals("Tom Brown", guest.get("GuestName").getAsString());
        assertEquals("Property Manager", guest.get("RoleName").getAsString());
        // The same formatted string must be stored by the server as the guest's AccessExpiryDate.
        assertEquals(until, guest.get("AccessExpiryDate").getAsString());
        assertEquals("112233445566", guest.get("UtilityAccountNumber").getAsString());
        assertEquals("Pending", guest.get("Status").getAsString());
    }

    @Test
    public void anEmptyInvitationPointsOutItsFields() throws InterruptedException {
        openTheGuests();
        // Counted after the list has loaded, so the count after the refused submit can be compared
        // with it.
        int before = AppHost.server().data("guestusers").getAsJsonArray("guests").size();
        assertTrue(host.tap("btnInviteUser"));
        assertTrue("the invitation form\n" + host.screen(), host.waitFor(() -> host.view("btnSubmit") != null, 30000));
        assertTrue(host.tap("btnSubmit"));
        assertTrue("the missing fields\n" + host.screen(), host.waitFor(() ->
                host.textContaining("Please enter your email address.") != null
                        && host.textContaining("Choose Access Period") != null, 10000));
        // An unchanged size shows the refused invitation stored nothing.
        assertEquals(before, AppHost.server().data("guestusers").getAsJsonArray("guests").size());
    }

    @Test
    public void aGuestsAccessIsRevoked() throws InterruptedException {
        openTheGuests();
        assertTrue(host.tap("Mary Smith"));
        // Waiting for the tapped guest's e-mail in the field confirms the details shown belong to
        // that guest before revoking.
        assertTrue("the guest's details\n" + host.screen(), host.waitFor(() -> host.view("btnRevokeAccess") != null
                && "mary.smith@mail.example".equals(fieldText("etGuestEmail")), 30000));
        assertTrue(host.tap("btnRevokeAccess"));
        assertTrue("the revoking is asked\n" + host.screen(), host.waitFor(() -> host.view("Remove Guest") != null, 10000));
        assertTrue(host.tap("Remove Guest"));
        assertTrue("the access is revoked\n" + host.screen(), host.waitFor(() ->
                host.textContaining("Account Removed") != null, 30000));
        assertNull("the stand-in no longer holds the guest", guest("mary.smith@mail.example"));
    }

    /**
     * Scans the guests in order and returns the first whose GuestEmailAddress equals the given
     * address, or null when none does. Each entry must have that field, as it is read without a
     * check.
     */
    private static JsonObject guest(String email) {
        for (JsonElement e : AppHost.server().data("guestusers").getAsJsonArray("guests")) {
            if (e.getAsJsonObject().get("GuestEmailAddress").getAsString().equals(email)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * Returns null when the id's view has no EditText inside it, so callers can poll before the
     * form is built.
     */
    private String fieldText(String id) {
        View field = editText(host.view(id));
        return field == null ? null : ((TextView) field).getText().toString();
    }

    /** A day of the open month in the calendar (a shown cell of the month's grid with that number). */
    private View dayCell(String day) {
        // getGlobalVisibleRect is false for cells not on screen, so same-numbered cells outside
        // the shown area are passed over. Requiring a GridView parent leaves out other texts with
        // that number.
        return host.find(v -> v instanceof TextView && v.getParent() instanceof android.widget.GridView
                && day.equals(((TextView) v).getText().toString()) && v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /**
     * Depth-first search that returns v itself when it is an EditText, otherwise the first
     * EditText among its children in order. It returns null for a null view or when none is found.
     */
    private static View editText(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
