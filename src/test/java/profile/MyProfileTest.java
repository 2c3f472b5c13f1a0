/*
 * Checks the profile screen opened from the More tab after sign-in. One test edits the business
 * name and confirms it survives leaving and reopening the profile. The other refuses an empty
 * first name, saves a new first and last name, and then edits the business name on top of them.
 * The customer field is the server's customer object itself, so assertions see stored changes
 * directly. before is a deep copy from which restoreTheNames() puts back the first and last name
 * after each test. changeBusinessName() is shared by both tests.
 */
package profile;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;

import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * My profile, opened from the menu after sign-in: it shows the customer's name and e-mail, and a new
 * business name or name typed in its editor is saved by the server stand-in and shown in the profile (the business
 * name confirmed, and still there when the profile is opened again); an empty first name is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MyProfileTest {
    private final AppHost host = new AppHost();

    private final JsonObject customer = AppHost.server().data("customer").getAsJsonObject("customer");
    /**
     * Copied when the instance is built, before the test changes anything, so it holds the names
     * to restore.
     */
    private final JsonObject before = customer.deepCopy();

    @After
    public void restoreTheNames() {
        // Only first and last name are written back; businessName keeps whatever the last test
        // saved.
        customer.add("firstName", before.get("firstName"));
        customer.add("lastName", before.get("lastName"));
    }

    private void openProfile() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        // The tab may not be tappable at once; tap returns false until it is, and waitFor keeps
        // retrying it.
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("My Profile") != null, 30000));
        host.tap("My Profile");
        assertTrue("the profile opens\n" + host.screen(), host.waitForActivity(MyProfileActivity.class, 30000));
        // Waiting for the customer's full name on screen ensures the profile has loaded its data
        // before any row is tapped.
        assertTrue("name shown\n" + host.screen(), host.waitFor(() -> host.textContaining("John Smith") != null, 30000));
    }

    /** Edits the business name and waits until the profile shows it. */
    private void changeBusinessName(String name) {
        assertTrue(host.tap("Business Name"));
        assertTrue("the editor opens\n" + host.screen(), host.waitFor(() -> host.view("eltTextField") != null, 10000));
        assertTrue(host.type("eltTextField", name));
        assertTrue(host.tap("Submit"));
        assertTrue("the new business name is shown\n" + host.screen(),
                host.waitFor(() -> host.find(v -> "tvSubTitle".equals(AppHost.idName(v))
                        && name.equals(((TextView) v).getText().toString())) != null, 30000));
    }

    @Test
    public void editTheBusinessNameFromTheMenu() {
        openProfile();
        assertTrue(host.waitFor(() -> host.textContaining("jsmith@mail.example") != null, 30000));

        changeBusinessName("Smith Bakery");
        // Read straight after the screen shows the name, without a further wait, so the server
        // must have stored it by then. The first name staying unchanged shows the business-name
        // edit sends no new name.
        assertEquals("Smith Bakery", customer.get("businessName").getAsString());
        assertEquals("John", customer.get("firstName").getAsString());
        assertTrue("the confirmation, the editor closed\n" + host.screen(), host.waitFor(() -> host.view("eltTextField") == null
                && host.textContaining("You have successfully updated your business name.") != null, 30000));

        // the name stays after leaving the profile and coming back
        host.tap("btnDone");
        // btnDone closes the confirmation and back() leaves the profile; My Profile is then tapped
        // again from the menu in a retrying wait.
        host.back();
        assertTrue(host.screen(), host.waitFor(() -> host.tap("My Profile"), 30000));
        assertTrue("the profile opens\n" + host.screen(), host.waitForActivity(MyProfileActivity.class, 30000));
        assertTrue("the business name stays\n" + host.screen(), host.waitFor(() -> host.textContaining("Smith Bakery") != null, 30000));
    }

    @Test
    public void aNewNameShowsAndStays() {
        openProfile();
        assertTrue(host.tap("John Smith"));
        assertTrue("the name dialog\n" + host.screen(), host.waitFor(() -> host.view("eltFirstName") != null, 10000));
        // an empty first name shows its error and sends nothing
        assertTrue(host.type("eltFirstName", ""));
        assertTrue(host.tap("btnNext"));
        assertTrue("the first name's error\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter your first name.") != null, 10000));
        assertTrue(host.waitFor(AppHost::answered, 30000));
        // Read only after AppHost::answered holds; an unchanged first name shows the refused form
        // sent nothing.
        assertEquals("John", customer.get("firstName").getAsString());
        assertTrue(host.type("eltFirstName", "Jonathan"));
        assertTrue(host.type("eltLastName", "Smythe"));
        assertTrue(host.tap("btnNext"));
        // Polls on the last name because first and last name are sent together, so seeing the new
        // last name means the request was stored.
        assertTrue("the stand-in keeps the name", host.waitFor(() -> "Smythe".equals(customer.get("lastName").getAsString()), 30000));
        assertTrue("the success message\n" + host.screen(), host.waitFor(() -> host.view("btnDone") != null, 30000));
        assertTrue(host.tap("btnDone"));
        assertTrue("the profile shows the new name\n" + host.screen(), host.waitFor(() -> host.textContaining("Jonathan Smythe") != null, 30000));

        changeBusinessName("Smythe Bakery");
        // Both new names still stored after the business-name edit show that this edit did not
        // send the old names back.
        assertEquals("Jonathan", customer.get("firstName").getAsString());
        assertEquals("Smythe", customer.get("lastName").getAsString());
        assertNotNull(host.screen(), host.textContaining("Jonathan Smythe"));
    }
}
