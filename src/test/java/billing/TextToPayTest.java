package billing;

import com.pelnelio.scm.module.billing.view.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * Text to Pay: the billing module BILLING_TEXT_TO_PAY (asked for by the chat bot, opening BillingActivity) offers the enrollment;
 * Enroll opens ENROLL_TEXT_TO_PAY at its first step, which asks for the mobile number before going on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class TextToPayTest {
    private final AppHost host = new AppHost();

    @Test
    public void enrollOpensTheFirstStepWhichAsksForTheMobileNumber() throws InterruptedException {
        host.chatBotOpens("BILLING_TEXT_TO_PAY");
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        assertTrue("the offer\n" + host.screen(), host.waitFor(() -> host.view("tvTitle") != null && host.view("btnEnroll") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.textContaining("Text to Pay") != null, 30000));
        host.tap("btnEnroll");

        assertTrue("the first step\n" + host.screen(), host.waitFor(() -> host.view("Step 1: Payment Details") != null && host.view("AutoPay Date") != null, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Payment Method") != null && host.view("btnNext") != null, 30000));
        host.tap("btnNext");
        assertTrue("the missing number is pointed out\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please enter Mobile Phone Number") != null, 30000));
    }
}
