/*
 * Walks the pay-bill flow after sign-in: amount, payment method, date, review with the terms box,
 * then Pay. It checks the payment the server records, the Home account's balance drop and the
 * confirmation shown. The helper in returns a view only from a step fragment that is resumed
 * inside the fragment tagged PayBillFragment. tapIn presses a button by id only after checking
 * that the id resolves to that same step's view. row finds a payment-method row in a step's list.
 * Before each test the billing account's pending payments are cleared, and each test reads the
 * payments array and the balance before tapping Pay bill to compare them afterwards.
 */
package payment;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * Pay a bill signed in: the dashboard's Pay bill button opens the four steps - an amount (Other Amount,
 * typed), the registered bank account, the date (today, or another day picked), the review with the terms box - and Pay; without the
 * terms agreed nothing is paid; then the server records the payment, the account's balance falls by it and the
 * app confirms. A saved card is paid with through the processor the same way; paying the past-due amount ends the
 * dashboard's past-due notice.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class PayBillTest {
    /**
     * JUnit builds a new instance for each test, so every test gets its own host.
     */
    private final AppHost host = new AppHost();

    /** No bank payment may be made while one is still scheduled: the Home account's scheduled one is put aside. */
    @Before
    public void noScheduledPayment() {
        // Removing index 0 until the array is empty clears it in place instead of swapping in a
        // new array.
        JsonArray scheduled = bill().getAsJsonArray("pendingPayments");
        while (scheduled.size() > 0) scheduled.remove(0);
    }

    @Test
    public void payABillFromTheDashboardByBank() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnPayBill") != null, 30000));
        // The balance before paying is the base of the later check. For example, 100.00 before and
        // 25.00 paid must leave 75.00, within 0.001.
        double before = home().get("balance").getAsDouble();
        JsonArray payments = AppHost.server().data("payments").getAsJsonArray("payments");
        // The new payment is expected at index count, and the size must become count + 1.
        int count = payments.size();
        host.tap("btnPayBill");

        // step 1: the amount
        assertTrue("the amount step opens\n" + host.screen(), host.waitFor(() -> in("PayBillPaymentAmountFragment", "clOtherAmount") != null, 30000));
        // the account's amounts arrive and preselect a row (again when the plan status lands): both replies in before choosing
        assertTrue("the amounts arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        // Other Amount has to be chosen before its field is typed into.
        assertTrue(host.screen(), host.tap(in("PayBillPaymentAmountFragment", "clOtherAmount")));
        host.pump();
        // The amount field is the lblValue view inside the Other Amount row, and the text is set
        // on it directly.
        EditText other = (EditText) in("PayBillPaymentAmountFragment", "clOtherAmount").findViewById(id("lblValue"));
        other.setText("25.00");
        host.pump();
        tapIn("PayBillPaymentAmountFragment", "btnContinue");

        // step 2: the bank account
        assertTrue("the registered bank account is offered\n" + host.screen(),
                host.waitFor(() -> row("PayBillPaymentMethodFragment", "3307") != null, 30000));
        // The bank row is picked by the last four digits of its number.
        assertTrue(host.screen(), host.tap(row("PayBillPaymentMethodFragment", "3307")));
        host.pump();
        tapIn("PayBillPaymentMethodFragment", "btnContinue");

        // step 3: the date, tomorrow as the Other Date picked from the ACH payment dates
        assertTrue("the date step opens\n" + host.screen(), host.waitFor(() -> in("PayBillPaymentDateFragment", "btContinue") != null && AppHost.answered(), 30000));
        // Tomorrow is taken from the clock of the machine running the test.
        java.time.LocalDate tomorrow = java.time.LocalDate.now().plusDays(1);
        assertTrue(host.screen(), host.tap(in("PayBillPaymentDateFragment", "clOtherDate")));
        assertTrue("the calendar opens\n" + host.screen(), host.waitFor(() -> host.view("confirm_button") != null, 10000));
        // When tomorrow is the 1st, the calendar is moved one month on so the day found below
        // belongs to tomorrow's month. On 31 January, for example, it moves to February.
        if (tomorrow.getDayOfMonth() == 1) host.tap("month_navigation_next");
        // A day cell is a TextView in a GridView whose text equals the day number. The
        // visible-rect check skips grids of other months that hold the same number.
        View cell = host.find(v -> v instanceof TextView && v.getParent() instanceof GridView && v.getGlobalVisibleRect(new Rect())
                && String.valueOf(tomorrow.getDayOfMonth()).equals(((TextView) v).getText().toString()));
        GridView month = (GridView) cell.getParent();
        // The cell is selected through the grid's item-click path, at the position the grid
        // reports for it.
        month.performItemClick(cell, month.getPositionForView(cell), 0);
        host.pump();
        assertTrue(host.screen(), host.tap("confirm_button"));
        tapIn("PayBillPaymentDateFragment", "btContinue");

        // step 4: review, terms, pay
        assertTrue("the review opens\n" + host.screen(), host.waitFor(() -> in("PayBillReviewDetailsFragment", "btnContinue") != null, 30000));
        assertTrue("the review shows the amount\n" + host.screen(), host.waitFor(() -> host.textContaining("$25.00") != null, 30000));
        assertTrue("and the bank account\n" + host.screen(), host.waitFor(() -> host.textContaining("First Lakes Bank ******3307") != null, 30000));
        // "Other, " is how the review labels a date picked in the calendar.
        assertNotNull("and the picked date\n" + host.screen(), host.textContaining("Other, "));
        // The first Continue is pressed with the terms box still unchecked.
        tapIn("PayBillReviewDetailsFragment", "btnContinue");
        assertTrue("the terms are asked for\n" + host.screen(), host.waitFor(() -> host.textContaining("Please accept the payment terms.") != null, 15000));
        assertEquals("without the terms agreed nothing is paid", count, payments.size());
        // The alert is dismissed, and then the box is checked directly on the view.
        host.tap("btn_positive");
        ((CheckBox) in("PayBillReviewDetailsFragment", "cbPaymentAuthTerms")).setChecked(true);
        tapIn("PayBillReviewDetailsFragment", "btnContinue");

        assertTrue("the server records the payment\n" + host.screen(), host.waitFor(() -> payments.size() == count + 1, 30000));
        JsonObject payment = payments.get(count).getAsJsonObject();
        assertEquals("1122334455", payment.get("customerAccountId").getAsString());
        assertEquals(25.0, payment.get("paymentAmount").getAsDouble(), 0.001);
        assertEquals("EFT-7001", payment.get("eftKey").getAsString());
        // The first ten characters of paymentDateTime are the yyyy-MM-dd date, the same form
        // LocalDate.toString gives.
        assertEquals("on the picked day", tomorrow.toString(), payment.get("paymentDateTime").getAsString().substring(0, 10));
        assertTrue(host.waitFor(() -> Math.abs(before - 25.0 - home().get("balance").getAsDouble()) < 0.001, 30000));
        assertTrue("the app confirms\n" + host.screen(), host.waitFor(() -> host.textContaining("Payment Scheduled") != null, 15000));
    }

    /** The saved card (payments.json) is offered at step 2 and paid with through the processor; Return Home ends the flow. */
    @Test
    public void payWithTheSavedCardThenReturnHome() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnPayBill") != null, 30000));
        // Kept so that Return Home can be checked to land on this same dashboard instance.
        Activity dashboard = host.current();
        // The past-due notice, found by its "Make a payment" view, must be shown before paying.
        boolean notice = host.waitFor(() -> host.view("Make a payment") != null, 30000);
        assertTrue("the past-due notice before paying\n" + host.screen(), notice);
        double before = home().get("balance").getAsDouble();
        JsonArray payments = AppHost.server().data("payments").getAsJsonArray("payments");
        int count = payments.size();
        host.tap("btnPayBill");

        assertTrue("the amount step opens\n" + host.screen(), host.waitFor(() -> in("PayBillPaymentAmountFragment", "clOtherAmount") != null, 30000));
        assertTrue("the amounts arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        assertTrue(host.screen(), host.tap(in("PayBillPaymentAmountFragment", "clOtherAmount")));
        host.pump();
        ((EditText) in("PayBillPaymentAmountFragment", "clOtherAmount").findViewById(id("lblValue"))).setText("60.00");
        host.pump();
        tapIn("PayBillPaymentAmountFragment", "btnContinue");

        assertTrue("the saved card is offered\n" + host.screen(), host.waitFor(() -> row("PayBillPaymentMethodFragment", "4242") != null, 30000));
        // a finger on step 2's blank part, over step 1's Continue, a few seconds on, presses nothing under it
        host.waitFor(() -> false, 2000);
        // in still finds step 1's Continue here, so step 1 stays resumed under step 2. The touch
        // goes to step 1's button location, not to the view itself.
        finger(in("PayBillPaymentAmountFragment", "btnContinue"));
        // Had the touch reached step 1's Continue, the date step would now be showing.
        assertNull("step 1's Continue is not pressed through step 2\n" + host.screen(), in("PayBillPaymentDateFragment", "btContinue"));
        assertTrue(host.screen(), host.tap(row("PayBillPaymentMethodFragment", "4242")));
        host.pump();
        tapIn("PayBillPaymentMethodFragment", "btnContinue");
        assertTrue("the date step opens\n" + host.screen(), host.waitFor(() -> in("PayBillPaymentDateFragment", "btContinue") != null, 30000));
        tapIn("PayBillPaymentDateFragment", "btContinue");
        assertTrue("the review opens\n" + host.screen(), host.waitFor(() -> in("PayBillReviewDetailsFragment", "btnContinue") != null, 30000));
        // Unlike the bank test, the terms box is tapped here rather than set in code.
        assertTrue(host.screen(), host.tap(in("PayBillReviewDetailsFragment", "cbPaymentAuthTerms")));
        host.pump();
        tapIn("PayBillReviewDetailsFragment", "btnContinue");

        assertTrue("the processor records the payment\n" + host.screen(), host.waitFor(() -> payments.size() == count + 1, 30000));
        JsonObject payment = payments.get(count).getAsJsonObject();
        assertEquals("1122334455", payment.get("customerAccountId").getAsString());
        assertEquals(60.0, payment.get("paymentAmount").getAsDouble(), 0.001);
        // A card payment carries the card's customerRefNum in method, where the bank payment
        // carries an eftKey.
        assertEquals("CR-7001", payment.get("method").getAsString());
        assertTrue(host.waitFor(() -> Math.abs(before - 60.0 - home().get("balance").getAsDouble()) < 0.001, 30000));
        // The receipt number that the server gave the payment must appear on the confirmation.
        assertTrue("the app confirms\n" + host.screen(), host.waitFor(() -> host.textContaining(payment.get("receiptNumber").getAsString()) != null, 15000));
        assertNotNull("to the customer's email\n" + host.screen(), host.textContaining("confirmation has been sent to jsmith@mail.example"));

        // The activity running the flow is kept to see it finish on Return Home.
        Activity flow = host.current();
        assertTrue(host.screen(), host.tap("Return Home"));
        // The flow's activity must be finishing and the current activity must be the same
        // dashboard instance, not a new one.
        assertTrue("back on the dashboard\n" + host.screen(), host.waitFor(() -> flow.isFinishing() && host.current() == dashboard, 15000));
        assertTrue("the payment is the last payment\n" + host.screen(), host.waitFor(() -> host.textContaining("$60.00") != null, 30000));
        // The past-due notice must go once the dashboard shows the new payment.
        boolean gone = host.waitFor(() -> host.view("Make a payment") == null, 15000);
        assertTrue("the past due is paid: no past-due notice\n" + host.screen(), gone);
    }

    @Test
    public void noAmountIsRefusedAtTheFirstStep() {
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("btnPayBill") != null, 30000));
        JsonArray payments = AppHost.server().data("payments").getAsJsonArray("payments");
        // Nothing may be added to the payments array by the end of this test.
        int count = payments.size();
        host.tap("btnPayBill");
        assertTrue("the amount step opens\n" + host.screen(), host.waitFor(() -> in("PayBillPaymentAmountFragment", "clOtherAmount") != null, 30000));
        assertTrue("the amounts arrive\n" + host.screen(), host.waitFor(AppHost::answered, 30000));
        // the payment plan row offers the plan's first payment, a fifth of the balance
        String first = String.format("$%.2f", Math.round(home().get("balance").getAsDouble() * 20) / 100.0);
        // Waiting for the plan row to show this amount means the amounts have settled before Other
        // Amount is chosen.
        assertTrue(host.screen(), host.waitFor(() -> ((TextView) in("PayBillPaymentAmountFragment", "clEnrolPaymentPlan").findViewById(id("lblValue"))).getText().toString().equals(first), 15000));
        // Other Amount chosen and left empty
        assertTrue(host.screen(), host.tap(in("PayBillPaymentAmountFragment", "clOtherAmount")));
        host.pump();
        // Continue is pressed with the Other Amount field empty.
        tapIn("PayBillPaymentAmountFragment", "btnContinue");
        assertTrue("the amount is refused\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter an amount greater than zero.") != null, 15000));
        host.tap("btn_positive");
        // Step 1's Continue is still found in a resumed step, so the flow did not move on.
        assertNotNull("the flow stays at the amount\n" + host.screen(), in("PayBillPaymentAmountFragment", "btnContinue"));
        assertEquals("nothing is paid", count, payments.size());
    }

    /** The view with that id name inside the pay-bill step shown under that tag, once it is resumed. */
    private View in(String tag, String idName) {
        // Returns null at each missing stage so callers can poll it: the activity is not a
        // FragmentActivity, the PayBillFragment tag is absent, the step is absent from its child
        // manager, or the step is not resumed or has no view.
        Activity activity = host.current();
        if (!(activity instanceof FragmentActivity)) return null;
        Fragment flow = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PayBillFragment");
        if (flow == null) return null;
        Fragment step = flow.getChildFragmentManager().findFragmentByTag(tag);
        if (step == null || !step.isResumed() || step.getView() == null) return null;
        return step.getView().findViewById(id(idName));
    }

    /** Presses the step's button by its id alone, as the start command does: the earlier steps under it are not pressed. */
    private void tapIn(String tag, String idName) {
        View v = in(tag, idName);
        assertNotNull(tag + " " + idName + "\n" + host.screen(), v);
        // host.target(idName) must be this step's view, so a button with the same id on an earlier
        // step below cannot be the one pressed.
        assertSame("the id presses the top step's " + idName + "\n" + host.screen(), v, host.target(idName));
        assertTrue(host.screen(), host.tap(idName));
        // Lets the press's UI work run before the next lookup.
        host.pump();
    }

    /** A finger's press and lift on the middle of where the view lies. */
    private void finger(View under) {
        int[] at = new int[2];
        // The position is window coordinates, and the touch goes to the middle. A view at (0, 600)
        // that is 400 wide and 48 high is touched at (200, 624).
        under.getLocationInWindow(at);
        float x = at[0] + under.getWidth() / 2f, y = at[1] + under.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and then up 50 ms later at the same point, dispatched to the activity so normal
        // touch routing decides which view receives them.
        host.current().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        host.current().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        host.pump();
    }

    /** A row of the step's list whose text holds the part. */
    private View row(String tag, String part) {
        // This step's list id differs from the one on the payment-methods screen. Each row is
        // itself a TextView and is matched on its own text.
        View list = in(tag, "rcvPaymentMethods");
        if (!(list instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) list;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && ((TextView) child).getText().toString().contains(part)) return child;
        }
        return null;
    }

    private static int id(String name) {
        // Resolves an id name to the app's resource id at run time. getIdentifier gives 0 for an
        // unknown name.
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    private static JsonObject bill() {
        // The billing entry is keyed by the longer billing account number, not by the customer
        // account id.
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566");
    }

    private static JsonObject home() {
        // Finds the Home account by customerAccountId among the customer's accounts. If it is
        // absent, the AssertionError fails the test with a clear message.
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if ("1122334455".equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no Home account");
    }
}
