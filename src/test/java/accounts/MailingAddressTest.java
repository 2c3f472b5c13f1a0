package accounts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * The mailing address, changed from a linked account's details (the accounts list, opened from the menu's
 * account header): the address typed in the form, with a state from the stand-in's list, reaches the server
 * stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class MailingAddressTest {
    private final AppHost host = new AppHost();
    private final JsonObject before = customer().getAsJsonObject("mailingAddress").deepCopy();

    @Test
    public void changeTheMailingAddress() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu's account header\n" + host.screen(), host.waitFor(() -> host.view("Home") != null, 30000));
        assertTrue(host.tap("lblHomeTitle"));
        assertTrue("the accounts open\n" + host.screen(), host.waitForActivity(ServiceAccountActivity.class, 30000));
        assertTrue("the accounts are listed\n" + host.screen(), host.waitFor(() -> host.view("Lake cottage") != null, 30000));
        assertTrue(host.tap("Lake cottage"));
        assertTrue("the details open\n" + host.screen(), host.waitFor(() -> host.view("layMailingAddress") != null, 30000));
        assertTrue(host.tap("layMailingAddress"));
        assertTrue("the form opens with the states loaded\n" + host.screen(),
                host.waitFor(() -> host.view("eltZipCode") != null
                        && ((EditText) editText(host.view("eltAddressType"))).getText().length() > 0, 30000));
        assertTrue(host.type("eltAddressLine1", "77 Harbor Road"));
        assertTrue(host.type("eltCity", "Valparaiso"));
        assertTrue(host.type("eltZipCode", "46383"));
        editText(host.view("eltState")).performClick();
        host.pump();
        assertTrue("the state picker\n" + host.screen(), host.waitFor(() -> host.tap("Ohio"), 10000));
        assertTrue(host.tap("btnDone"));
        assertTrue("the state is chosen\n" + host.screen(),
                host.waitFor(() -> "Ohio".equals(((EditText) editText(host.view("eltState"))).getText().toString()), 10000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the address reaches the stand-in\n" + host.screen(), host.waitFor(() -> {
            JsonObject a = customer().getAsJsonObject("mailingAddress");
            return "77 Harbor Road".equals(a.get("line1").getAsString()) && "Valparaiso".equals(a.get("city").getAsString())
                    && "OH".equals(a.get("state").getAsString()) && "46383".equals(a.get("zip").getAsString());
        }, 30000));
    }

    /** The other tests see the customer's own mailing address. */
    @After
    public void addressBack() {
        customer().add("mailingAddress", before);
    }

    private static JsonObject customer() {
        return AppHost.server().data("customer").getAsJsonObject("customer");
    }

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
