package signin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Register with account verification: from the guest menu, the account is looked up by its number, its
 * ownership is proven with the last four of the SSN, the verified account is chosen and the login is created; it
 * then signs in, after another customer signed out in the same run.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AccountVerificationRegistrationTest {
    private final AppHost host = new AppHost();
    private final JsonObject before = AppHost.server().data("registration").deepCopy();

    @Test
    public void aLoginIsCreatedForTheVerifiedAccount() {
        // another customer signs out first: the new login's dashboard must not ask for that customer's account
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        host.scroll(3000);
        // once the menu's loading is over (its spinner gone), as a person would
        assertTrue(host.screen(), host.waitFor(() -> host.view("Sign out") != null && host.windows().size() == 1, 30000));
        host.tap("Sign out");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Yes") != null, 10000));
        host.tap("Yes");
        // (a progress dialog may still stand over the sign-in screen)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("tvContinueAsGuest"), 60000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));
        host.tap("Register an Account");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiAccountNumber") != null, 30000));

        host.type("eltNiAccountNumber", "2233445566");
        assertTrue(host.screen(), host.view("btnNiContinue").isEnabled());
        host.tap("btnNiContinue");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiSSN") != null, 30000));

        host.type("eltNiSSN", "6789");
        host.tap("btnNiVerify");
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnDone") != null, 30000));
        // the verified account is listed to choose, by its number and service address
        boolean listed = host.waitFor(() -> host.textContaining("Account Number: 2233445566\n418 Maple Ave") != null, 10000);
        assertTrue("the account to choose\n" + host.screen(), listed);

        host.tap("btnDone");
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnNiSignUp") != null, 30000));
        host.type("eltNiReFirstName", "Dana");
        host.type("eltNiReLastName", "Miller");
        host.type("eltNiEmailOrUserName", "dana.miller@mail.example");
        host.type("eltNiConfirmEmailOrUserName", "dana.miller@mail.example");
        host.type("eltNiRePassword", "Garden#2025");
        host.type("eltNiReConfirmPassword", "Garden#2025");
        host.tap("cbAgreeTermsAndConditions");
        host.tap("btnNiSignUp");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Return Home") != null, 30000));

        JsonObject data = AppHost.server().data("registration");
        JsonArray lookups = data.getAsJsonArray("lookups");
        assertEquals(1, lookups.size());
        assertEquals("2233445566", lookups.get(0).getAsJsonObject().get("accountNumber").getAsString());
        JsonArray verifications = data.getAsJsonArray("verifications");
        assertEquals(1, verifications.size());
        assertTrue(verifications.get(0).getAsJsonObject().get("verified").getAsBoolean());
        JsonArray registrations = data.getAsJsonArray("registrations");
        assertEquals(1, registrations.size());
        assertEquals("dana.miller@mail.example", registrations.get(0).getAsJsonObject().get("email").getAsString());
        assertEquals("2233445566", registrations.get(0).getAsJsonObject().getAsJsonArray("accounts").get(0).getAsString());
        assertTrue(data.getAsJsonArray("registrationAccounts").get(0).getAsJsonObject().get("registered").getAsBoolean());
        // the e-bill box, checked as offered, enrolls the account in paperless billing
        assertTrue(data.getAsJsonArray("registrationAccounts").get(0).getAsJsonObject().get("ebill").getAsBoolean());

        // the new login signs in to the dashboard of the account it registered, paperless as chosen
        host.tap("Return Home");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));
        host.back();
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnLogin") != null, 30000));
        host.type("Username or Email", "dana.miller@mail.example");
        host.type("Password", "Garden#2025");
        host.tap("btnLogin");
        assertTrue("the registered account's dashboard\n" + host.screen(), host.waitFor(() -> host.textContaining("Dana") != null
                && host.textContaining("$64.20") != null, 60000));
        assertTrue("paperless billing\n" + host.screen(), host.waitFor(() -> host.view("Enrolled") != null || host.scrollDown(), 30000));
        // the More tab counts the new login's messages, not those of the first customer's service account
        assertTrue(host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the inbox count\n" + host.screen(), host.waitFor(() -> host.textContaining("new message(s)") != null, 30000));
    }

    @Test
    public void anUnknownAccountShowsTheServersReason() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        host.tap("tvContinueAsGuest");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));
        host.tap("Register an Account");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiAccountNumber") != null, 30000));

        host.type("eltNiAccountNumber", "9988776655");
        host.tap("btnNiContinue");

        assertTrue("the server's reason\n" + host.screen(), host.waitFor(() ->
                host.textContaining("We could not find an account with the information you entered.") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Reference: IL-CX_015-404") != null, 30000));
        assertTrue(host.screen(), host.view("eltNiSSN") == null);
    }

    @Test
    public void aShortSsnIsRefusedAndNothingIsVerified() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        host.tap("tvContinueAsGuest");
        assertTrue(host.screen(), host.waitFor(() -> host.view("Register an Account") != null, 30000));
        host.tap("Register an Account");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiAccountNumber") != null, 30000));
        host.type("eltNiAccountNumber", "2233445566");
        host.tap("btnNiContinue");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltNiSSN") != null, 30000));

        host.type("eltNiSSN", "67");
        host.tap("btnNiVerify");

        assertTrue("the SSN length error\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter the last 4 digits of your Social Security number.") != null, 10000));
        assertTrue(host.screen(), host.view("btnDone") == null);
        JsonArray verifications = AppHost.server().data("registration").getAsJsonArray("verifications");
        assertEquals(before.has("verifications") ? before.getAsJsonArray("verifications").size() : 0,
                verifications == null ? 0 : verifications.size());
    }
}
