/*
 * A Robolectric test that walks the Text to Pay enrollment opened by the chat bot. It checks the
 * offer, then taps a first Next with no mobile number to raise the validation message. It then
 * fills in the number, the bank account and the AutoPay date, follows the terms link and comes
 * back, and taps the final Next. Every step is a wait whose result is asserted with host.screen()
 * in the message, mostly through await.
 */
package billing;

import com.pelnelio.scm.module.billing.view.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Text to Pay: the billing module BILLING_TEXT_TO_PAY (asked for by the chat bot, opening BillingActivity) offers the enrollment;
 * Enroll opens ENROLL_TEXT_TO_PAY at its first step, which asks for the mobile number before going on to the review,
 * whose Next enrolls.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class TextToPayTest {
    private final AppHost host = new AppHost();

    @Test
    public void enrollAsksForTheMobileNumberThenEnrollsFromTheReview() throws InterruptedException {
        host.chatBotOpens("BILLING_TEXT_TO_PAY");
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        assertTrue("the offer\n" + host.screen(), host.waitFor(() -> host.view("tvTitle") != null && host.view("btnEnroll") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Text to Pay") != null, 30000));
        host.tap("btnEnroll");

        assertTrue("the first step\n" + host.screen(), host.waitFor(() -> host.view("Step 1: Payment Details") != null && host.view("AutoPay Date") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Payment Method") != null && host.view("btnNext") != null, 30000));
        // Next with no mobile number entered must be refused with the field's message.
        host.tap("btnNext");
        assertTrue("the missing number is pointed out\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter Mobile Phone Number") != null, 30000));

        // with the number, the saved bank account and the due date, Next shows the review, whose Next enrolls
        host.tap("Mobile Phone Number");
        // Tapping the row opens a text field, which is typed into only once it exists.
        await("the number is asked for", () -> host.view("eltTextField") != null, 15000);
        host.type("eltTextField", "312-555-0123");
        host.tap("btnNext");
        // Opens the payment method chooser, which is left with the saved bank account chosen.
        host.tap("lblTitle Payment Method");
        await("the saved bank account is offered", () -> host.view("First Lakes Bank - Checking") != null, 30000);
        host.tap("First Lakes Bank - Checking");
        // The tap runs inside the condition, so it is retried until the chooser has closed and
        // BillingActivity is current again; a tap made while the screen is changing does not end
        // the wait.
        await("back on the first step, the AutoPay date", () -> host.current() instanceof BillingActivity && host.tap("lblTitle AutoPay Date"), 15000);
        // Due Date is picked as the AutoPay date, and Done closes the chooser before Next asks for
        // the review.
        host.tap("Due Date");
        host.tap("btnDone");
        host.tap("btnNext");
        await("the review", () -> host.view("tncAgreement") != null, 30000);
        // The review must name the chosen bank account and have its Next available before the
        // terms link is followed.
        await("the review shows the chosen bank account", () -> host.textContaining("First Lakes Bank ********3307") != null && host.target("btnNext") != null, 15000);
        host.tap("tvTnC");
        // The terms link opens the in-app browser; the URL it was launched with is checked through
        // the intent's launch extra.
        await("the terms page", () -> host.current() instanceof com.pelnelio.scm.module.browser.view.SCMBrowserActivity, 30000);
        assertEquals("https://www.lakeside.example/terms", host.current().getIntent().getStringExtra("com.pelnelio.scm.KEY_LAUNCH_URL"));
        // Back closes the browser; Next is looked up again before the final tap that enrolls.
        host.back();
        await("back on the review", () -> host.current() instanceof BillingActivity && host.target("btnNext") != null, 15000);
        host.tap("btnNext");
        await("the enrollment is confirmed", () -> host.textContaining("successfully enrolled in Text to Pay") != null, 30000);
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        boolean met = host.waitFor(condition, millis);
        assertTrue(what + "\n" + host.screen(), met);
    }
}
