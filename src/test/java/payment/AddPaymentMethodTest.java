/*
 * Drives the card-adding flow through the app's screens with AppHost and checks what reaches the
 * server's payments data. The test signs in and walks from the dashboard's More tab to the new
 * method screen. It keeps that activity so it can later read its finish and result code, and it
 * counts the user's saved cards before any submit so the count shows whether anything was sent.
 * layout climbs from an id to the TextInputLayout whose hints and errors the test reads, row finds
 * a list row by the text of its number, and id turns id names into resource ids.
 */
package payment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add a card: signed in, Payment Methods' last row opens the new method screen; Credit/Debit Card, Next, the
 * card form. Add with the form empty marks the card number and sends nothing; filled in, the processor saves the
 * card (masked) beside the user's saved one, the app confirms and the list shows the new card.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AddPaymentMethodTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void addACardFromThePaymentMethods() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("Payment Methods") != null, 30000));
        host.tap("Payment Methods");
        assertTrue("the payment methods open\n" + host.screen(), host.waitForActivity(ManagePaymentMethodActivity.class, 30000));
        assertTrue("the list ends with adding one\n" + host.screen(), host.waitFor(() -> host.view("btnChooseNewPaymentMethod") != null, 30000));
        host.tap("btnChooseNewPaymentMethod");

        assertTrue("the kinds of method are offered\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof NewPaymentMethodActivity && host.view("Credit/Debit Card") != null, 30000));
        // Kept before the form opens, so the test can still check this screen's finish and result
        // once another activity is current.
        Activity adding = host.current();
        host.tap("Credit/Debit Card");
        host.tap("btnNext");
        assertTrue("the card form opens\n" + host.screen(), host.waitFor(() -> host.view("eltCardNumber") != null, 30000));
        // Joining the four hints into one string makes a single assertion cover both each label
        // and their order.
        assertEquals("the fields' labels\n" + host.screen(), "Card Number, Name on Card, Expiry Date, CVV", layout("eltCardNumber").getHint()
                + ", " + layout("eltCardHolderName").getHint() + ", " + layout("eltExpiryDate").getHint() + ", " + layout("eltCVV").getHint());
        // cardProfiles maps user names to arrays of saved cards. The test reads size() of this
        // same array object later and relies on the server appending to it in place, so before is
        // the count to compare against.
        JsonArray saved = payments().getAsJsonObject("cardProfiles").getAsJsonArray("jsmith");
        int before = saved.size();

        // nothing typed: the card number is marked and nothing reaches the processor
        host.tap("btnNext");
        // The result of waitFor is ignored here, so the assertNotNull below gives the message if
        // no error ever appears.
        host.waitFor(() -> layout("eltCardNumber").getError() != null, 15000);
        assertNotNull("the empty card number is marked\n" + host.screen(), layout("eltCardNumber").getError());
        // An unchanged count shows that the empty form sent nothing.
        assertEquals(before, saved.size());

        host.type("eltCardNumber", "4111 1111 1111 1111");
        host.type("eltCardHolderName", "John Smith");
        host.type("eltExpiryDate", "12/2030");
        host.type("eltCVV", "123");
        host.type("eltZipCodeAdd", "46410");
        host.tap("btnNext");

        // The new card takes index before, the first slot after the cards already saved.
        assertTrue("the processor saves the card\n" + host.screen(), host.waitFor(() -> saved.size() == before + 1, 30000));
        JsonObject card = saved.get(before).getAsJsonObject();
        // The typed number, spaces included, is stored masked: twelve asterisks and then its last
        // four digits.
        assertEquals("************1111", card.get("ccAccountNumber").getAsString());
        // An expiry typed as MM/YYYY is stored as YYYYMM.
        assertEquals("203012", card.get("ccExp").getAsString());
        assertEquals("John Smith", card.get("customerName").getAsString());

        // a person taps the confirmation's OK once it can be pressed (nothing over it)
        assertTrue("the app confirms\n" + host.screen(), host.waitFor(() -> host.tap("btn_positive"), 15000));
        ShadowActivity shadow = shadowOf(adding);
        assertTrue("the new method screen closes\n" + host.screen(), host.waitFor(adding::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Checked after the screen has closed, so a second send caused by the confirmation would
        // show up as an extra card.
        assertEquals("the card is sent once", before + 1, saved.size());
        // the result goes back to the payment methods, which reload the saved cards
        assertTrue("the list shows the new card\n" + host.screen(), host.waitFor(() -> row("1111") != null, 30000));
        // The holder's name must also appear once the list has reloaded.
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("John Smith") != null, 30000));
    }

    /**
     * Follows first children down from the view with that id until it reaches a TextInputLayout,
     * because the id may name a wrapper around it. If no such layout lies on the first-child path,
     * the assertion fails.
     */
    private TextInputLayout layout(String idName) {
        View v = host.view(idName);
        while (v instanceof ViewGroup && !(v instanceof TextInputLayout)) v = ((ViewGroup) v).getChildAt(0);
        assertTrue(idName + "\n" + host.screen(), v instanceof TextInputLayout);
        return (TextInputLayout) v;
    }

    /** The row of the payment methods whose number holds the part. */
    private View row(String part) {
        // Returns null until the list is a ViewGroup, which keeps waitFor polling.
        View list = host.view("rcvPaymentMethod");
        if (!(list instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A RecyclerView only has its attached rows as children, so a row that is out of view
            // is not found.
            TextView name = child.findViewById(id("tvbankname"));
            if (name != null && name.getText().toString().contains(part)) return child;
        }
        return null;
    }

    /**
     * getIdentifier returns 0 for a name the app's resources don't define.
     */
    private static int id(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    private static JsonObject payments() {
        return AppHost.server().data("payments");
    }
}
