/*
 * Walks AutoPay enrollment through the app's screens and checks what the server's payments,
 * customer and billing data hold afterwards. reachTheReview is shared by two tests. It signs in,
 * opens Billing's AutoPay tab, picks the first saved bank account in the picker and the Due Date
 * option, and stops at the review. enrollWithTheSavedBankAccount clears the pending payments
 * first, so the review adds today's payment, and then checks the terms links, both terms boxes,
 * the autopay record, the balance and the confirmation. The other two tests show that a short
 * scheduled payment disables the review's button and that step one refuses Next with no payment
 * method. field, firstRow and isInside locate views by their position in the view tree.
 */
package payment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Enroll in AutoPay: signed in, Billing, the AutoPay tab of the Home account (not on AutoPay) offers enrolling;
 * step one picks the saved bank account in the payment-method picker and the AutoPay date; with no payment scheduled
 * the review adds today's payment of the charges due (its terms links open the AutoPay and the payment terms) and
 * enrolls, and the server puts the account on AutoPay from that bank account and takes the payment. A scheduled
 * payment short of the charges due keeps the review from enrolling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class EnrollAutoPayTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets a fresh host.
     */
    private final AppHost host = new AppHost();

    @Test
    public void enrollWithTheSavedBankAccount() {
        // no payment scheduled: the charges due ($142.87) are paid with the enrollment
        AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566")
                .add("pendingPayments", new com.google.gson.JsonArray());
        // Clearing pendingPayments must happen before sign-in, because the review is built from
        // the billing data the app loads.
        reachTheReview();
        assertTrue("today's payment\n" + host.screen(), host.textContaining("$142.87") != null);
        // each terms link opens its terms, and back returns to the review
        assertTrue("the terms link\n" + host.screen(), host.tap("AutoPay terms & conditions"));
        assertTrue("the terms open\n" + host.screen(), host.waitForActivity(SCMBrowserActivity.class, 15000));
        assertEquals("AutoPay Terms", ((TextView) host.view("tvToolbarTitle")).getText().toString());
        // Each link loads its terms from a bundled asset in the browser activity's web view.
        assertEquals("file:///android_asset/autopay_terms_ni.html", shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
        assertTrue(host.screen(), host.screen().contains("By enrolling in AutoPay"));
        // Going back must land on the review again, found by its AutoPay terms box, before the
        // next link is tried.
        host.back();
        assertTrue("back returns to the review\n" + host.screen(), host.waitFor(() -> host.view("cbAutoPayTermsAndConditions") != null, 15000));
        assertTrue("the payment terms link\n" + host.screen(), host.tap("One Time Bank Payment terms & conditions"));
        assertTrue("the payment terms open\n" + host.screen(), host.waitForActivity(SCMBrowserActivity.class, 15000));
        assertEquals("file:///android_asset/payment_terms_ni.html", shadowOf((WebView) host.view("webView")).getLastLoadedUrl());
        host.back();
        assertTrue("back returns to the review\n" + host.screen(), host.waitFor(() -> host.view("cbAutoPayTermsAndConditions") != null, 15000));
        // Enroll asks for the AutoPay terms box, then for the payment terms box, before enrolling
        for (String box : new String[] {"cbAutoPayTermsAndConditions", "cbPaymentTermsAndConditions"}) {
            // The first pass taps Enroll with neither box ticked, the second with only the AutoPay
            // box ticked. Both times the refusal shows, its OK dismisses it and the server's flag
            // must still be false, and only then is that pass's box ticked.
            assertTrue(host.screen(), host.tap("btnNext"));
            boolean refused = host.waitFor(() -> host.textContaining("Please accept the terms and conditions.") != null, 15000);
            assertTrue("the terms must be accepted\n" + host.screen(), refused);
            assertTrue(host.screen(), host.tap("btn_positive"));
            assertFalse("nothing reaches the server", home().get("autoPay").getAsBoolean());
            assertTrue(host.screen(), host.tap(box));
        }
        // Both boxes are now ticked, so this tap enrolls.
        assertTrue(host.screen(), host.tap("btnNext"));
        host.pump();

        assertTrue("the server puts the account on AutoPay\n" + host.screen(),
                host.waitFor(() -> home().get("autoPay").getAsBoolean(), 30000));
        // The payments data keys autopay by customer account id. The record names the saved bank
        // account by its id and last four digits, and useBillDueDate matches the Due Date chosen
        // in step one.
        JsonObject saved = autopay().getAsJsonObject("1122334455");
        assertEquals("EFT-7001", saved.get("eftAccountId").getAsString());
        assertEquals("3307", saved.get("last4Account").getAsString());
        assertTrue(saved.get("useBillDueDate").getAsBoolean());
        // The customer balance drops to zero and the billing account records the full charges due
        // as its last payment, so the enrollment paid the whole amount.
        assertEquals("and takes the payment", 0.0, home().get("balance").getAsDouble(), 0.001);
        assertEquals(142.87, AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566")
                .get("lastPaymentAmount").getAsDouble(), 0.001);
        assertTrue("the app confirms\n" + host.screen(),
                host.waitFor(() -> host.textContaining("successfully scheduled your payment and enrolled in AutoPay") != null, 15000));
    }

    @Test
    public void scheduledPaymentShortOfTheChargesDueBlocksEnrolling() {
        // Leaves the data's scheduled payment in place. Because it is less than the charges due,
        // the review warns and disables its button rather than refusing after a tap.
        reachTheReview();
        assertTrue("the $50.00 payment does not cover $142.87\n" + host.screen(),
                host.textContaining("Update your scheduled payment amount") != null);
        assertFalse("the review does not enroll", host.view("btnNext").isEnabled());
    }

    /** Signed in, from Billing's AutoPay tab through step one (the saved bank account, the bill's due date) to the review. */
    private void reachTheReview() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("AutoPay") != null, 30000));
        host.tap("AutoPay");
        assertTrue("the AutoPay tab offers enrolling\n" + host.screen(), host.waitFor(() -> host.view("btnEnrollAutoPay") != null, 30000));
        host.tap("btnEnrollAutoPay");

        // step one: the payment method, from the picker
        assertTrue("step one opens\n" + host.screen(), host.waitFor(() -> field("edPaymentMethod") != null, 30000));
        // Tapping the payment method field opens the picker activity instead of taking typed text.
        assertTrue(host.screen(), host.tap(field("edPaymentMethod")));
        assertTrue("the picker opens with the saved bank account\n" + host.screen(),
                host.waitFor(() -> host.current() instanceof PaymentMethodActivity && firstRow() != null, 30000));
        // The picker's first row is the saved bank account. Once it is chosen, step one shows it
        // masked to its last four digits.
        assertTrue(host.screen(), host.tap(firstRow()));
        assertTrue("the chosen bank account shows\n" + host.screen(),
                host.waitFor(() -> field("edPaymentMethod").getText().toString().contains("******3307"), 15000));

        // the AutoPay date
        assertTrue(host.screen(), host.tap(field("edPaymentDueDate")));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Due Date") != null, 15000));
        // Due Date is the choice the enrollment later stores as useBillDueDate.
        host.tap("Due Date");
        // btnDone closes the date choice, and then step one's Next opens the review.
        host.tap("btnDone");
        host.tap("btnNext");
        assertTrue("the review opens\n" + host.screen(), host.waitFor(() -> host.view("cbAutoPayTermsAndConditions") != null, 30000));
    }

    @Test
    public void stepOneWantsAPaymentMethod() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("AutoPay") != null, 30000));
        host.tap("AutoPay");
        assertTrue("the AutoPay tab offers enrolling\n" + host.screen(), host.waitFor(() -> host.view("btnEnrollAutoPay") != null, 30000));
        host.tap("btnEnrollAutoPay");
        assertTrue("step one opens\n" + host.screen(), host.waitFor(() -> field("edPaymentMethod") != null, 30000));

        // Next with no payment method chosen
        host.tap("btnNext");
        // The same climb as elsewhere: from the view with that id through first children to its
        // TextInputLayout.
        View v = host.view("edPaymentMethod");
        while (v instanceof ViewGroup && !(v instanceof TextInputLayout)) v = ((ViewGroup) v).getChildAt(0);
        assertTrue(host.screen(), v instanceof TextInputLayout);
        TextInputLayout layout = (TextInputLayout) v;
        // The result of waitFor is ignored, and the assertEquals below gives the message when no
        // error appears.
        host.waitFor(() -> layout.getError() != null, 15000);
        assertEquals("the payment method is marked\n" + host.screen(), "Please enter Payment Method.", String.valueOf(((TextInputLayout) v).getError()));
        assertTrue("the review does not open\n" + host.screen(), host.view("cbAutoPayTermsAndConditions") == null);
        // The flag stays false, so refusing Next sent nothing.
        assertFalse("nothing reaches the server", home().get("autoPay").getAsBoolean());
    }

    /** The text field inside the ExSCMTextView with that id. */
    private EditText field(String idName) {
        // While the wrapper isn't shown, this returns null, which keeps waitFor polling.
        View wrapper = host.view(idName);
        // Asks host.find for an EditText whose chain of parents passes through the wrapper,
        // because the text field sits somewhere beneath it.
        View edit = wrapper == null ? null : host.find(v -> v instanceof EditText && isInside(v, wrapper));
        return (EditText) edit;
    }

    private View firstRow() {
        View list = host.view("rcvPaymentMethod");
        // Null until the list has at least one child, so waitFor can poll on it.
        return list instanceof ViewGroup && ((ViewGroup) list).getChildCount() > 0 ? ((ViewGroup) list).getChildAt(0) : null;
    }

    private static boolean isInside(View v, View parent) {
        // Starts at v itself, so a view counts as inside itself. The loop stops at the first
        // parent that isn't a View, such as the view root above the top of the tree.
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static JsonObject autopay() {
        // The autopay records, keyed by customer account id.
        return AppHost.server().data("payments").getAsJsonObject("autopay");
    }

    private static JsonObject home() {
        // Scans the customer accounts for the Home account's id. If it is missing, an
        // AssertionError fails the test with a message instead of a null pointer.
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if ("1122334455".equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no Home account");
    }
}
