/*
 * Exercises the login help form opened from the sign-in screen's Contact Us link. With a valid
 * account number, e-mail and comment, the test expects the customer-service confirmation and one
 * loginHelpRequests entry carrying that e-mail and message. With a five-digit account number and
 * no comment, both validation errors must show, no confirmation may appear, and the stored request
 * count must stay as it was.
 */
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

/** Login help: the sign-in screen's "Contact us" opens the help form; the request reaches customer service. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class LoginHelpTest {
    private final AppHost host = new AppHost();

    @Test
    public void aProblemSigningInIsSentToCustomerService() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContactUs") != null, 60000));
        // The tap targets the words Contact Us inside the tvContactUs text; tap's boolean result
        // is asserted, so the test stops here if nothing matching was tapped.
        assertTrue("the link in the text\n" + host.screen(), host.tap("Contact Us"));
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltComments") != null, 30000));

        // Ten digits pass the account-number rule; the second test shows that five are refused.
        host.type("eltServiceAccountNumber", "1122334455");
        host.type("eltEmail", "jsmith@mail.example");
        host.type("eltComments", "The app says my password is wrong.");
        host.tap("btnSubmit");

        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Customer service will contact you") != null, 30000));
        JsonArray requests = AppHost.server().data("customer").getAsJsonArray("loginHelpRequests");
        // Exactly one entry holds only if no earlier request is in the server's data.
        assertEquals(1, requests.size());
        JsonObject request = requests.get(0).getAsJsonObject();
        assertEquals("jsmith@mail.example", request.get("email").getAsString());
        assertEquals("The app says my password is wrong.", request.get("message").getAsString());
    }

    @Test
    public void aShortAccountNumberAndNoCommentsAreRefused() {
        JsonArray requests = AppHost.server().data("customer").getAsJsonArray("loginHelpRequests");
        // A missing loginHelpRequests array means nothing was sent, so null counts as zero both
        // here and after submitting.
        int before = requests == null ? 0 : requests.size();
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContactUs") != null, 60000));
        assertTrue("the link in the text\n" + host.screen(), host.tap("Contact Us"));
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltComments") != null, 30000));

        // Five digits with the comments left empty, so two separate rules must fire on a single
        // submit.
        host.type("eltServiceAccountNumber", "11223");
        host.type("eltEmail", "jsmith@mail.example");
        host.tap("btnSubmit");

        assertTrue("the account number's length error\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter a valid account number.") != null, 10000));
        // This check does not wait: both errors come from the same submit, so once the first is
        // shown the second is expected already.
        assertTrue("the empty comments error\n" + host.screen(), host.textContaining("Please enter your comments.") != null);
        assertTrue(host.screen(), host.textContaining("Customer service will contact you") == null);
        JsonArray after = AppHost.server().data("customer").getAsJsonArray("loginHelpRequests");
        assertEquals(before, after == null ? 0 : after.size());
    }
}
