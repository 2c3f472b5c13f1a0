/*
 * Robolectric tests of the mailing address form opened from the second account's details.
 * openTheForm waits until the address type field has text before either test types. The change
 * test fills the address, picks Ohio from the state picker, and waits until the server data holds
 * every field, the state as OH. The refusal test clears city and ZIP, checks both field errors,
 * and compares the stored address string with a snapshot. error() matches the app's own label
 * text, and editText() finds the EditText inside a compound field.
 */
package accounts;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import account.session.AppHelpers;
import host.AppHost;

import static org.junit.Assert.assertEquals;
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

    /** Signs in and opens the mailing address form of the second account, its states loaded. */
    private void openTheForm() {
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
    }

    @Test
    public void changeTheMailingAddress() {
        openTheForm();
        assertTrue(host.type("eltAddressLine1", "77 Harbor Road"));
        assertTrue(host.type("eltCity", "Valparaiso"));
        assertTrue(host.type("eltZipCode", "46383"));
        // The tap goes to the EditText inside the eltState field, found by editText(), not to the
        // outer view.
        assertTrue(host.screen(), host.tap(editText(host.view("eltState"))));
        host.pump();
        assertTrue("the state picker\n" + host.screen(), host.waitFor(() -> host.tap("Ohio"), 10000));
        assertTrue(host.tap("btnDone"));
        assertTrue("the state is chosen\n" + host.screen(),
                host.waitFor(() -> "Ohio".equals(((EditText) editText(host.view("eltState"))).getText().toString()), 10000));
        assertTrue(host.tap("btnNext"));
        // All four fields are checked in one wait; the state must arrive as OH even though the
        // picker showed Ohio.
        assertTrue("the address reaches the stand-in\n" + host.screen(), host.waitFor(() -> {
            JsonObject a = customer().getAsJsonObject("mailingAddress");
            return "77 Harbor Road".equals(a.get("line1").getAsString()) && "Valparaiso".equals(a.get("city").getAsString())
                    && "OH".equals(a.get("state").getAsString()) && "46383".equals(a.get("zip").getAsString());
        }, 30000));
        // the server's reply is shown once the save is answered
        assertTrue("the address is updated\n" + host.screen(), host.waitFor(() -> host.textContaining("Your mailing address has been updated.") != null, 30000));
        // A quoted Status would appear only if the raw reply were shown, so nothing may match.
        assertTrue("in words, not the reply's JSON\n" + host.screen(), host.textContaining("\"Status\"") == null);
    }

    @Test
    public void anEmptyZipCodeAndCityAreRefused() {
        // Snapshot of the stored address as JSON text, taken before sign-in, for the unchanged
        // check at the end.
        String stored = customer().getAsJsonObject("mailingAddress").toString();
        openTheForm();
        assertTrue(host.type("eltAddressLine1", "77 Harbor Road"));
        assertTrue(host.type("eltCity", ""));
        assertTrue(host.type("eltZipCode", ""));
        assertTrue(host.tap("btnNext"));
        // Only the ZIP error is waited for; the city error is then read at once, on the
        // expectation that both appear together.
        assertTrue("the ZIP code's error\n" + host.screen(), host.waitFor(() -> error(R.string.ML_CustomerRegistration_DDL_ZipCode), 10000));
        assertTrue("the city's error\n" + host.screen(), error(R.string.PLEASE_ENTER_CITY));
        assertEquals("nothing reached the stand-in", stored, customer().getAsJsonObject("mailingAddress").toString());
    }

    /** Whether a field of the form shows the app's message of that label key. */
    private boolean error(int key) {
        // The expected text comes from the app's label lookup for the key, not from a literal
        // string.
        String message = AppHelpers.INSTANCE.getLabel(key);
        // String.valueOf turns a null error into the text null, so a field with no error never
        // equals a real message.
        return host.find(v -> v instanceof TextInputLayout && message.equals(String.valueOf(((TextInputLayout) v).getError()))) != null;
    }

    /**
     * The customer object nested inside the data set named customer.
     */
    private static JsonObject customer() {
        return AppHost.server().data("customer").getAsJsonObject("customer");
    }

    /**
     * Depth-first search that returns v when it is an EditText, else the first EditText among its
     * descendants, or null.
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
