/*
 * Covers paperless billing in five tests: enrolling the Lake cottage account from the dashboard
 * tile, rejecting a malformed address, changing the Home account's address, unenrolling Home, and
 * the step-by-step enrollment opened through the chat bot. The dashboard tests take accounts[1] or
 * accounts[0] of the customer data. They check both the screen and that JSON object's paperless
 * and paperlessEmail. Each restores those keys in a finally block so later tests find them as
 * before.
 */
package billing;

import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Going paperless: dashboard tile Paperless Billing, e-mail address, agree to the terms, Enroll (the Lake cottage account);
 * an enrolled account changes its e-mail address (Home). The enrollment's own steps (ENROLL_PAPERLESS_BILLING, asked for
 * by the chat bot): the e-mail address and mobile number, then the review's Next enrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PaperlessBillingTest {
    private final AppHost host = new AppHost();

    @org.junit.After
    public void forgetTheChosenAccount() {
        session.AccountSession.select(null);
    }

    @Test
    public void customerEnrollsInPaperlessBillingFromTheDashboard() {
        // accounts[1] is the account signInAsLakeCottage switches to; its paperless flag and
        // e-mail address are what the form is expected to change.
        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(1).getAsJsonObject();
        try {
            signInAsLakeCottage();
            // Each poll either finds the tile or scrolls once more; the wait ends when the tile is
            // found or when scrollDown returns true.
            assertTrue("the dashboard offers Paperless Billing\n" + host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 60000));
            host.tap("Paperless Billing");
            assertTrue("the enroll form opens\n" + host.screen(), host.waitFor(() -> host.view("tilAddPaperlessBillingEmail") != null, 30000));

            assertTrue(host.type("tilAddPaperlessBillingEmail", "john.doe@example.com"));
            host.tap("cbAgreePaperlessTermsAndConditions");
            host.tap("btnPaperlessEnroll");

            // The server data is checked before the confirmation text, so a confirmation without a
            // stored enrollment fails here.
            assertTrue("the server enrolls the account\n" + host.screen(), host.waitFor(() -> home.get("paperless").getAsBoolean(), 30000));
            assertTrue("the enrollment is confirmed\n" + host.screen(), host.waitFor(() ->
                    host.textContaining("A confirmation has been sent to") != null, 30000));
            assertEquals("john.doe@example.com", home.get("paperlessEmail").getAsString());
        } finally {
            // Runs even when an assertion fails, putting the account back to not enrolled with no
            // stored address.
            home.addProperty("paperless", false);
            home.remove("paperlessEmail");
        }
    }

    @Test
    public void aWrongEmailAddressIsMarkedAndNothingIsSent() {
        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(1).getAsJsonObject();
        try {
            signInAsLakeCottage();
            assertTrue("the dashboard offers Paperless Billing\n" + host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 60000));
            host.tap("Paperless Billing");
            assertTrue("the enroll form opens\n" + host.screen(), host.waitFor(() -> host.view("tilAddPaperlessBillingEmail") != null, 30000));

            assertTrue(host.type("tilAddPaperlessBillingEmail", "john.doe"));
            host.tap("cbAgreePaperlessTermsAndConditions");
            host.tap("btnPaperlessEnroll");

            // The id may sit on a wrapper around the TextInputLayout, so the loop follows each
            // ViewGroup's first child until it reaches one or runs out of groups.
            View v = host.view("tilAddPaperlessBillingEmail");
            while (v instanceof ViewGroup && !(v instanceof TextInputLayout)) v = ((ViewGroup) v).getChildAt(0);
            assertTrue(host.screen(), v instanceof TextInputLayout);
            TextInputLayout layout = (TextInputLayout) v;
            // Gives the error up to 15 seconds to appear; the assertion below then reads it.
            host.waitFor(() -> layout.getError() != null, 15000);
            assertEquals("the address is marked\n" + host.screen(), "Please enter a valid email address.", String.valueOf(((TextInputLayout) v).getError()));
            // After the rejected address, the account's flag must still be false and no address
            // may have been stored.
            assertFalse("nothing reaches the server", home.get("paperless").getAsBoolean());
            assertFalse(home.has("paperlessEmail"));
        } finally {
            home.addProperty("paperless", false);
            home.remove("paperlessEmail");
        }
    }

    @Test
    public void aChangedEmailAddressShowsOnReturn() {
        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject();
        try {
            host.signIn();
            assertTrue("the dashboard offers Paperless Billing\n" + host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 60000));
            host.tap("Paperless Billing");
            assertTrue("the enrolled account's address\n" + host.screen(), host.waitFor(() -> host.textContaining("jsmith@mail.example") != null, 30000));

            assertTrue(host.type("exEditPaperlessBillingEmail", "john.smith@mail.example"));
            host.tap("btnPaperlessEditEnroll");
            // has() is checked first, because get on a missing key returns null and getAsString
            // would throw inside the wait.
            assertTrue("the server keeps the address\n" + host.screen(), host.waitFor(() ->
                    home.has("paperlessEmail") && "john.smith@mail.example".equals(home.get("paperlessEmail").getAsString()), 30000));

            assertTrue("the change is confirmed\n" + host.screen(), host.waitFor(() ->
                    host.textContaining("A confirmation has been sent to: john.smith@mail.example") != null, 30000));
            // Returning home reloads the dashboard, and the address is then read again from the
            // server, not from the edit screen.
            host.tap("Return Home");
            // the dashboard loads the account again
            assertTrue(host.screen(), host.waitFor(() -> host.view("btnPaperlessEditEnroll") == null && AppHost.answered()
                    && (host.view("Paperless Billing") != null || host.scrollDown()), 30000));
            // Opening the tile again shows what the server now holds for the account.
            host.tap("Paperless Billing");
            assertTrue("the new address on return\n" + host.screen(), host.waitFor(() -> host.textContaining("john.smith@mail.example") != null, 30000));
        } finally {
            // Only the address is removed; paperless is not touched by this test.
            home.remove("paperlessEmail");
        }
    }

    @Test
    public void unenrollingIsConfirmed() {
        JsonObject home = AppHost.server().data("customer").getAsJsonArray("accounts").get(0).getAsJsonObject();
        try {
            host.signIn();
            assertTrue(host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 60000));
            host.tap("Paperless Billing");
            assertTrue(host.screen(), host.waitFor(() -> host.view("Unenroll") != null, 30000));
            host.tap("Unenroll");

            // The flag flipping to false is the server-side proof; the screens are checked next.
            assertTrue("the server unenrolls the account\n" + host.screen(), host.waitFor(() -> !home.get("paperless").getAsBoolean(), 30000));
            assertTrue("the unenrollment is confirmed\n" + host.screen(), host.waitFor(() -> host.view("Cancel Paperless Billing") != null, 30000));
            // The enrolled wording must be gone once the unenrollment is confirmed.
            assertNull(host.screen(), host.textContaining("You are enrolled"));
        } finally {
            // Puts accounts[0] back to enrolled, as the other Home tests expect.
            home.addProperty("paperless", true);
        }
    }

    @Test
    public void theEnrollmentStepsEnrollFromTheReview() throws InterruptedException {
        host.chatBotOpens("ENROLL_PAPERLESS_BILLING");
        await("the first step", () -> host.view("llEmail") != null, 30000);
        host.tap("btnNext");
        await("an e-mail address is asked for", () -> host.view("txtMessage") != null, 15000);
        // Two rows in order: each tap opens the eltTextField editor, the value is typed, and Next
        // saves it.
        for (String[] row : new String[][] {{"Email Address", "john.smith@mail.example"}, {"Mobile Number", "312-555-0123"}}) {
            host.tap(row[0]);
            await(row[0] + " asks for its value", () -> host.view("eltTextField") != null, 15000);
            host.type("eltTextField", row[1]);
            host.tap("btnNext");
        }
        // One more Next after both rows moves to the review with the agreement.
        host.tap("btnNext");
        await("the review", () -> host.view("tncAgreement") != null, 30000);
        host.tap("tvTnC");
        await("the terms page", () -> host.current() instanceof com.pelnelio.scm.module.browser.view.SCMBrowserActivity, 30000);
        // the terms and conditions of signin.json's settings, not the privacy policy
        assertEquals("https://www.lakeside.example/terms", host.current().getIntent().getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
        // Back from the browser must land on the review again, not restart the steps.
        host.back();
        await("back on the review", () -> host.view("tncAgreement") != null && host.target("btnNext") != null, 15000);
        // This Next on the review is the one that enrolls.
        host.tap("btnNext");
        await("the enrollment is confirmed", () -> host.textContaining("You are enrolled in paperless billing.") != null, 30000);
    }

    /** Signs in and shows the Lake cottage account, which is not on paperless billing. */
    private void signInAsLakeCottage() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("$142.87") != null, 60000));
        // Passing an amount makes the switch wait until the chosen account's bill shows, not just
        // until the picker closes.
        pick("Lake cottage", "$58.10");
    }

    private void pick(String account, String amount) {
        // Every step is asserted, so a missing picker or account name fails at that step.
        assertTrue(host.screen(), host.tap("tvToolbarTitle"));
        assertTrue("the account picker\n" + host.screen(), host.waitFor(() -> host.view(account) != null, 10000));
        assertTrue(host.tap(account));
        assertTrue(account + "'s bill\n" + host.screen(), host.waitFor(() -> host.textContaining(amount) != null, 60000));
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        // The result is kept apart so the screen dump is taken only after the wait has ended.
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
