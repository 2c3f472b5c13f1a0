package billing;

import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Promise to pay: with part of the balance past due, Need help paying offers a promise to pay; its screen shows the
 * account, the promise date and the amount, both consents let Continue on, the review confirms, and the promise is
 * kept by the server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PromiseToPayTest {
    private final AppHost host = new AppHost();

    private static JsonObject dashboard() {
        return AppHost.server().data("dashboard").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    private static JsonObject bill() {
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    @After
    public void forgetTheChosenAccount() {
        AccountSession.select(null);
    }

    @Test
    public void pastDueAccountPromisesToPayFromNeedHelpPaying() {
        host.signIn();
        await("the bottom bar offers Billing", () -> host.view("Billing") != null, 30000);
        host.tap("Billing");
        await("the billing tabs", () -> host.view("Need Help Paying") != null, 30000);
        host.tap("Need Help Paying");
        // the options are drawn again (the first chosen) when each of the screen's two replies (the account, its
        // eligibility) lands: a choice is made once both are in
        await("a promise to pay is offered", () -> host.view("Promise to Pay") instanceof RadioButton
                && host.view("tvDueDate") instanceof TextView && ((TextView) host.view("tvDueDate")).length() > 0 && AppHost.answered(), 30000);
        await("Promise to Pay is chosen", () -> ((RadioButton) host.view("Promise to Pay")).isChecked() || !host.tap("Promise to Pay"), 30000);
        host.tap("btnSubmit");

        await("the promise's terms", () -> host.view("btnContinue") != null && host.textContaining("07/25/2025") != null, 60000);
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$60.00") != null, 30000));
        assertTrue("Continue waits for both consents", !host.view("btnContinue").isEnabled());
        for (android.view.View box : boxes()) assertTrue(host.screen(), host.tap(box));
        assertTrue(host.screen(), host.view("btnContinue").isEnabled());
        host.tap("btnContinue");

        await("the review", () -> host.view("btnNext") != null && host.textContaining("Promise to Pay Date") != null, 30000);
        host.tap("btnNext");
        await("the promise is confirmed", () -> host.textContaining("Success") != null, 30000);
        JsonObject promise = bill().getAsJsonObject("promiseToPay");
        assertNotNull("the stand-in holds the promise", promise);
        assertEquals("N", promise.get("planId").getAsString());
        assertEquals("60.00", promise.get("initialPaymentAmount").getAsString());
        assertEquals("2025-07-25T00:00:00", promise.get("initialPaymentDueDate").getAsString());
    }

    /** The two consent boxes (the shut-off promise and the terms), as shown. */
    private java.util.List<android.view.View> boxes() {
        java.util.List<android.view.View> found = new java.util.ArrayList<>();
        for (String row : new String[] {"clAvoidShutOff", "clTermsAndConditions"}) {
            android.view.View box = host.view(row).findViewById(com.pelnelio.nisource.R.id.cbPromiseToPay);
            assertTrue(row + "\n" + host.screen(), box instanceof CheckBox);
            found.add(box);
        }
        return found;
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
