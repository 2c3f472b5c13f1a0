/*
 * Walks the guest payment through the app without signing in and checks the server's payments and
 * customer data. The guest flow shows one step fragment at a time inside the fragment tagged
 * PreLoginPayBillFragment. step finds a view only in the step that is currently resumed, so the
 * checks tell which step is showing and not just what the layout contains. field and editIn find
 * the text field inside a step's wrapper, and type fills it and then pumps. The card test covers
 * Cancel on the first two steps, a mismatched phone number, the overdue question, a card added
 * through the new method screen and the review, and then checks the recorded payment, the balance
 * and the transaction id. The short-number test checks that the first check refuses without
 * recording a payment.
 */
package payment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.billing.view.BillingActivity;
import com.pelnelio.scm.module.common.view.CommonActivity;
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
 * Pay a bill without signing in: Continue as guest, Pay Bill, the account number is verified; the account and
 * phone numbers bring the account's details (a phone number not on the account is refused); an amount and a card
 * (from the new method screen), the review, and Submit: the server records the payment, the balance falls by it
 * and the app confirms. The first step's Cancel goes back. Each step shows alone, its
 * buttons pressed by their ids. An overdue account is asked about first: Cancel stays on the step, Continue goes on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class GuestPayBillTest {
    private final AppHost host = new AppHost();
    /**
     * Field initialisers run when JUnit constructs the instance, before the test, so recorded is
     * the payment count beforehand and also the index the new payment will take.
     */
    private final int recorded = guestPayments().size();
    /**
     * The Home account's balance before paying; the payment must lower it by the amount paid.
     */
    private final double balance = home().get("balance").getAsDouble();

    @Test
    public void payAsAGuestByCard() {
        // The guest path starts at the splash screen rather than from sign-in.
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        host.tap("tvContinueAsGuest");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("Pay Bill") != null, 30000));
        host.tap("Pay Bill");

        // the account number is verified first
        assertTrue("the account number is asked\n" + host.screen(), host.waitFor(() -> host.view("eltServiceAccountNumber") != null, 30000));
        // This number passes the first check and the flow opens. The same number is typed again on
        // step one later.
        host.type("eltServiceAccountNumber", "6655443322");
        host.tap("btnContinue");
        assertTrue("the guest payment opens\n" + host.screen(), host.waitFor(() -> step("PreLoginPayBillStepOne", "btnNext") != null, 30000));
        // its Cancel goes back to the guest menu
        host.tap("btnCancel");
        // Cancel must bring back the guest menu with Pay Bill, which the test then uses to open
        // the flow again.
        boolean back = host.waitFor(() -> host.current() instanceof CommonActivity && host.view("Pay Bill") != null, 30000);
        assertTrue("Cancel goes back\n" + host.screen(), back);
        host.tap("Pay Bill");
        assertTrue(host.screen(), host.waitFor(() -> host.view("eltServiceAccountNumber") != null, 30000));
        host.type("eltServiceAccountNumber", "6655443322");
        host.tap("btnContinue");
        assertTrue("the guest payment opens again\n" + host.screen(), host.waitFor(() -> step("PreLoginPayBillStepOne", "btnNext") != null, 30000));

        // step one: the account and its phone number; a number not on the account is refused
        type("PreLoginPayBillStepOne", "icvAccountNumberPreLogin", "6655443322");
        // The account number is typed, but this phone number doesn't belong to the account, so the
        // server refuses it.
        type("PreLoginPayBillStepOne", "icvPhoneNumberPreLogin", "219-555-0000");
        host.tap("btnNext");
        assertTrue("a wrong phone number is refused\n" + host.screen(), host.waitFor(() -> host.textContaining("do not match") != null, 30000));
        // btnDone dismisses the refusal and leaves step one showing, so the phone number can be
        // retyped.
        host.tap("btnDone");
        // an account not overdue goes on at once; its step two shows alone, and Next there is its own (it asks for the amount)
        type("PreLoginPayBillStepOne", "icvPhoneNumberPreLogin", "219-555-0143");
        host.tap("btnNext");
        // Step two must be the resumed step and show the account's service address.
        boolean ok = host.waitFor(() -> step("PreLoginPaymentsStepTwo", "btnNext") != null && host.textContaining("18 Shore Drive") != null, 30000);
        // tvTnC must be absent while step two shows, so the review's content is not on screen with
        // it.
        assertTrue("step two shows alone\n" + host.screen(), ok && host.view("tvTnC") == null);
        host.tap("btnNext");
        ok = host.waitFor(() -> host.textContaining("Enter the amount to pay") != null, 15000);
        // With no amount entered, Next shows the amount message, and the review step never becomes
        // resumed.
        assertTrue("step two's Next asks for the amount\n" + host.screen(), ok && step("ReviewDetailsFragment", "btnNext") == null);
        // its Cancel goes back to step one
        host.tap("btnCancel");
        // Cancel must resume step one and leave step two no longer resumed.
        assertTrue(host.screen(), host.waitFor(() -> step("PreLoginPayBillStepOne", "btnNext") != null && step("PreLoginPaymentsStepTwo", "btnNext") == null, 15000));
        // The Home account's number, which this flow treats as overdue, so Next asks about the
        // past due balance first.
        type("PreLoginPayBillStepOne", "icvAccountNumberPreLogin", "1122334455");
        type("PreLoginPayBillStepOne", "icvPhoneNumberPreLogin", "219-555-0143");
        host.tap("btnNext");

        // an overdue account is asked about: Cancel stays on the step, Continue goes on
        ok = host.waitFor(() -> host.view("btn_positive") != null, 30000);
        assertTrue("the overdue account is asked about\n" + host.screen(), ok && host.textContaining("This account has a past due balance.") != null);
        // Cancel dismisses the question and stays on step one, and Next asks again.
        host.tap("btn_negative");
        ok = host.waitFor(() -> host.view("btn_positive") == null && step("PreLoginPayBillStepOne", "btnNext") != null, 15000);
        assertTrue("Cancel stays on the step\n" + host.screen(), ok);
        host.tap("btnNext");
        ok = host.waitFor(() -> host.view("btn_positive") != null, 30000);
        assertTrue("the overdue account is asked about again\n" + host.screen(), ok);
        // Continue goes on to step two.
        host.tap("btn_positive");

        // step two: the account's details, the amount and a card
        assertTrue("the details step opens\n" + host.screen(), host.waitFor(() -> step("PreLoginPaymentsStepTwo", "btnNext") != null, 30000));
        assertTrue("the account's name shows\n" + host.screen(), host.waitFor(() -> host.textContaining("Smith") != null, 30000));
        // Twenty-five dollars is typed into the amount field; after submit the payment record and
        // the balance are checked against this amount.
        type("PreLoginPaymentsStepTwo", "icvPreLoginAmountYouWantToPay", "25.00");
        // Tapping the payment mode field opens the new method screen rather than taking text, and
        // pump lets the launch run.
        assertTrue(host.screen(), host.tap(field("PreLoginPaymentsStepTwo", "icvPreLoginPaymentsMode")));
        host.pump();
        assertTrue("the new method screen opens\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof NewPaymentMethodActivity && host.view("Credit/Debit Card") != null, 30000));
        // Kept so the test can read its finish and result code after the billing screen is current
        // again.
        Activity adding = host.current();
        host.tap("Credit/Debit Card");
        host.tap("btnNext");
        assertTrue("the card form opens\n" + host.screen(), host.waitFor(() -> host.view("eltCardNumber") != null, 30000));
        host.type("eltCardNumber", "4111 1111 1111 1111");
        host.type("eltCardHolderName", "John Smith");
        host.type("eltExpiryDate", "12/2030");
        host.type("eltCVV", "123");
        host.type("eltZipCodeAdd", "46410");
        host.tap("btnNext");
        // In this flow the card form's Next closes the screen with RESULT_OK and hands the card
        // back to the payment. No confirmation is tapped first.
        assertTrue("the card goes back to the payment\n" + host.screen(), host.waitFor(adding::isFinishing, 15000));
        ShadowActivity shadow = shadowOf(adding);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // The guest payment's steps live in BillingActivity, which must be current before step
        // two's Next is tapped.
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof BillingActivity, 15000));
        host.tap("btnNext");

        // review and submit
        assertTrue("the review opens\n" + host.screen(), host.waitFor(() -> step("ReviewDetailsFragment", "btnNext") != null, 30000));
        // its rows come into view as it scrolls down, to the amount and the card
        ok = host.waitFor(() -> host.screen().contains("25.0  #tvSubTitle") && host.screen().contains("Visa-") || host.scrollDown(), 30000);
        // && binds tighter than ||, so each poll checks that the amount and the card appear
        // together and scrolls down only when one of them is missing.
        assertTrue("the review shows the amount and the card\n" + host.screen(), ok);
        host.tap("btnNext");

        assertTrue("the server records the payment\n" + host.screen(), host.waitFor(() -> guestPayments().size() == recorded + 1, 30000));
        // Because recorded was the count before the test, the new payment sits at that index.
        JsonObject payment = guestPayments().get(recorded).getAsJsonObject();
        assertEquals("1122334455", payment.get("utilityAccountNumber").getAsString());
        assertEquals(25.0, payment.get("amount").getAsDouble(), 0.001);
        // The stored card is identified only by its last four digits.
        assertEquals("1111", payment.get("last4").getAsString());
        // Waits until the starting balance less the 25.00 paid matches the Home account's balance
        // to within 0.001.
        assertTrue(host.waitFor(() -> Math.abs(balance - 25.0 - home().get("balance").getAsDouble()) < 0.001, 30000));
        String transaction = payment.get("transactionId").getAsString();
        // Guest transaction ids start with GP, and the confirmation must show this payment's id.
        assertTrue(transaction, transaction.startsWith("GP"));
        assertTrue("the app confirms\n" + host.screen(), host.waitFor(() -> host.textContaining(transaction) != null, 15000));
    }

    @Test
    public void aShortAccountNumberIsMarked() {
        host.launch(com.pelnelio.scm.module.splash.view.SplashActivity.class);
        assertTrue(host.screen(), host.waitFor(() -> host.view("tvContinueAsGuest") != null, 60000));
        host.tap("tvContinueAsGuest");
        assertTrue(host.screen(), host.waitFor(() -> host.current() instanceof CommonActivity && host.view("Pay Bill") != null, 30000));
        host.tap("Pay Bill");
        assertTrue("the account number is asked\n" + host.screen(), host.waitFor(() -> host.view("eltServiceAccountNumber") != null, 30000));

        // Five digits are too short for the first check, so the flow must not open.
        host.type("eltServiceAccountNumber", "12345");
        host.tap("btnContinue");
        View v = host.view("eltServiceAccountNumber");
        while (v instanceof ViewGroup && !(v instanceof TextInputLayout)) v = ((ViewGroup) v).getChildAt(0);
        assertTrue(host.screen(), v instanceof TextInputLayout);
        TextInputLayout layout = (TextInputLayout) v;
        host.waitFor(() -> layout.getError() != null, 15000);
        CharSequence error = layout.getError();
        // The error text only needs to contain "-digit", so the check holds whatever digit count
        // the message names.
        assertTrue("the account number is marked\n" + host.screen(), error != null && error.toString().contains("-digit"));
        assertTrue("the payment does not open\n" + host.screen(), step("PreLoginPayBillStepOne", "btnNext") == null);
        // The count from before the test is unchanged, so nothing was recorded.
        assertEquals("nothing is paid", recorded, guestPayments().size());
    }

    /** The view with that id name inside the guest payment's step shown under that tag, once it is resumed. */
    private View step(String tag, String idName) {
        // Each poll reads the current activity, so the lookup follows the flow from one activity
        // to the next.
        Activity activity = host.current();
        if (!(activity instanceof FragmentActivity)) return null;
        Fragment flow = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PreLoginPayBillFragment");
        if (flow == null) return null;
        Fragment step = flow.getChildFragmentManager().findFragmentByTag(tag);
        // A step that is still in the back stack but not resumed, or that has no view yet, counts
        // as not shown.
        if (step == null || !step.isResumed() || step.getView() == null) return null;
        return step.getView().findViewById(id(idName));
    }

    /**
     * Fails with the screen dump when the step isn't resumed or the wrapper has no text field.
     */
    private EditText field(String tag, String idName) {
        EditText edit = editIn(step(tag, idName));
        assertNotNull(tag + " " + idName + "\n" + host.screen(), edit);
        return edit;
    }

    /**
     * Searches depth-first, in child order, and returns the first EditText at or below v. A null v
     * or a subtree with no EditText gives null.
     */
    private static EditText editIn(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText edit = editIn(((ViewGroup) v).getChildAt(i));
                if (edit != null) return edit;
            }
        }
        return null;
    }

    /**
     * Focuses the field before setting the text, then pumps so the change is handled before the
     * next tap.
     */
    private void type(String tag, String idName, String text) {
        EditText edit = field(tag, idName);
        edit.requestFocus();
        edit.setText(text);
        host.pump();
    }

    /**
     * getIdentifier returns 0 for a name the app's resources don't define.
     */
    private static int id(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    /**
     * The guest payments the server has recorded, in the order they arrived.
     */
    private static JsonArray guestPayments() {
        return AppHost.server().data("payments").getAsJsonArray("guestPayments");
    }

    /**
     * Scans the customer accounts for the Home account's id. If it is missing, an AssertionError
     * fails the test with a message instead of a null pointer.
     */
    private static JsonObject home() {
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if ("1122334455".equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no Home account");
    }
}
