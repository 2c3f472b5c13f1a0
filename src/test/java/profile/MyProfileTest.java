package profile;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.my_profile.view.MyProfileActivity;

import android.widget.TextView;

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
 * business name typed in its editor is saved by the server stand-in and shown in the profile.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MyProfileTest {
    private final AppHost host = new AppHost();

    @Test
    public void editTheBusinessNameFromTheMenu() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("My Profile") != null, 30000));
        host.tap("My Profile");
        assertTrue("the profile opens\n" + host.screen(), host.waitForActivity(MyProfileActivity.class, 30000));
        assertTrue("name shown\n" + host.screen(), host.waitFor(() -> host.textContaining("John Smith") != null, 30000));
        assertNotNull(host.textContaining("jsmith@mail.example"));

        assertTrue(host.tap("Business Name"));
        assertTrue("the editor opens\n" + host.screen(), host.waitFor(() -> host.view("eltTextField") != null, 10000));
        assertTrue(host.type("eltTextField", "Smith Bakery"));
        assertTrue(host.tap("Submit"));

        assertTrue("the new business name is shown\n" + host.screen(),
                host.waitFor(() -> host.find(v -> "tvSubTitle".equals(AppHost.idName(v))
                        && "Smith Bakery".equals(((TextView) v).getText().toString())) != null, 30000));
        JsonObject customer = AppHost.server().data("customer").getAsJsonObject("customer");
        assertEquals("Smith Bakery", customer.get("businessName").getAsString());
        assertEquals("John", customer.get("firstName").getAsString());
    }
}
