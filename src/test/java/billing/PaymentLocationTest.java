/*
 * Robolectric tests that drive the billing payment-location module through AppHost at 400×760 dp,
 * mdpi. One test opens the module from the chat bot, switches the map to its list and opens a
 * location's detail. The other opens the toolbar's list view and filters it by ZIP with the search
 * field. Each step waits on a condition and asserts the result, adding host.screen() to the
 * message so a timeout shows what was on screen. The detail test takes the location name from the
 * server's billing data; the other expected texts are fixed strings.
 */
package billing;

import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Find payment locations: the billing module BILLING_PAYMENT_LOCATION (asked for by the chat bot, opening BillingActivity) shows the
 * stand-in's locations on the map; its list icon lists them, and a tapped location opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaymentLocationTest {
    /**
     * JUnit builds a new instance for each test method, so each test gets its own AppHost and no
     * host state carries from one test to the other.
     */
    private final AppHost host = new AppHost();

    @Test
    public void listsThePaymentLocationsAndOpensOnesDetail() throws InterruptedException {
        host.chatBotOpens("BILLING_PAYMENT_LOCATION");
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        assertTrue("the map with its list icon\n" + host.screen(), host.waitFor(() -> host.view("paymentLocationListIcon") != null, 30000));
        host.tap("paymentLocationListIcon");

        // Takes the first entry of paymentLocations in the server's billing data; Gson's
        // JsonArray.get throws if the array is empty, so this test needs at least one location.
        JsonObject first = AppHost.server().data("billing").getAsJsonArray("paymentLocations").get(0).getAsJsonObject();
        String name = first.get("LocationName").getAsString();
        // The list counts as shown only when the first location's name is found as a view and a
        // second known location's text is present as well.
        assertTrue("the list\n" + host.screen(), host.waitFor(() -> host.view(name) != null && host.textContaining("Hobart Pharmacy") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("801 E 86th Ave, Merrillville, 46410") != null, 30000));
        // The location is tapped by the same name that the detail's vendor field is compared
        // against below.
        host.tap(name);

        assertTrue("the detail\n" + host.screen(), host.waitFor(() -> host.view("tvOperatingHours") != null, 30000));
        assertTrue(host.waitFor(() -> name.equals(((TextView) host.view("tvVendorDetail")).getText().toString()), 30000));
        assertTrue(host.waitFor(() -> "08:00-17:00 Mon-Fri".equals(((TextView) host.view("tvTodayHours")).getText().toString()), 30000));
        assertTrue(host.waitFor(() -> "219-555-0100".equals(((TextView) host.view("tvContact")).getText().toString()), 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("merrillville.center@utility.example") != null, 30000));
    }

    @Test
    public void searchesTheLocationsByZipFromTheToolbar() throws InterruptedException {
        host.chatBotOpens("BILLING_PAYMENT_LOCATION");
        // Only the map's list icon is awaited here; this test does not wait for BillingActivity
        // the way the detail test does.
        assertTrue("the map\n" + host.screen(), host.waitFor(() -> host.view("paymentLocationListIcon") != null, 30000));
        // the toolbar's list icon shows the same screen as a list
        assertTrue(host.screen(), host.tap(host.find(v -> "View outage in list".contentEquals(String.valueOf(v.getContentDescription())))));
        assertTrue("the list\n" + host.screen(), host.waitFor(() -> host.textContaining("Hobart Pharmacy") != null, 30000));

        // the search icon opens the search field; a ZIP and the keyboard's search key filter the list
        assertTrue(host.screen(), host.tap(host.find(v -> "Search".contentEquals(String.valueOf(v.getContentDescription())))));
        assertTrue("the search field\n" + host.screen(), host.view("Search by ZIP code") != null);
        search("46307");
        // The filter is confirmed first by a location from another ZIP disappearing and then by
        // the match appearing. The third location is checked once, without a wait, because the
        // list has already changed by then.
        assertTrue("only the match\n" + host.screen(), host.waitFor(() -> host.textContaining("Hobart Pharmacy") == null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Crown Point Grocery Pay Desk") != null, 30000));
        assertTrue(host.screen(), host.textContaining("Merrillville Customer Center") == null);

        // A ZIP with no location in the data must bring up the screen's invalid-entry message.
        search("60601");
        assertTrue("no match\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter a valid city or ZIP code.") != null, 30000));
    }

    /**
     * Types into the search field, then fires the keyboard's search action on it directly, since
     * TextView.onEditorAction passes the action to the field's editor listener; host.pump() runs
     * before the caller starts waiting on the list.
     */
    private void search(String text) {
        host.type("txtAutoComplete", text);
        ((TextView) host.view("txtAutoComplete")).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.pump();
    }
}
