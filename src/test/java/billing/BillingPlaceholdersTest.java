package billing;

import android.widget.TextView;

import com.pelnelio.scm.module.billing.view.BillingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertTrue;

/**
 * Set bill alerts and rate analysis: their billing modules (asked for by the chat bot, opening BillingActivity) open the titled
 * placeholder screen that stands for each until it is built.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BillingPlaceholdersTest {
    private final AppHost host = new AppHost();

    @Test
    public void billAlertsOpenItsPlaceholder() throws InterruptedException {
        opensItsPlaceholder("BILLING_SET_BILL_ALERTS");
    }

    @Test
    public void rateAnalysisOpensItsPlaceholder() throws InterruptedException {
        opensItsPlaceholder("BILLING_RATE_ANALYSIS");
    }

    private void opensItsPlaceholder(String module) throws InterruptedException {
        host.chatBotOpens(module);
        assertTrue("the billing screen opens\n" + host.screen(), host.waitForActivity(BillingActivity.class, 30000));
        assertTrue(module + "\n" + host.screen(), host.waitFor(() -> host.find(v -> "tvLabel".equals(AppHost.idName(v))
                && module.equals(((TextView) v).getText().toString())) != null, 30000));
    }
}
