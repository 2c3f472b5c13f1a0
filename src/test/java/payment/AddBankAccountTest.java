package payment;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add a bank account: enrolling the Home account in AutoPay, the payment-method picker adds a new bank account
 * (the bank form). A routing number the processor does not know is reported and marked on Next; a known one
 * names its bank, the bank status check passes the account, the picker hands it to the enrollment, and
 * enrolling puts the account on AutoPay from the new bank account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AddBankAccountTest {
    private final AppHost host = new AppHost();
    @Test
    public void addABankAccountWhileEnrollingInAutoPay() {
        // no payment scheduled: a scheduled payment short of the charges due would keep the review from enrolling
        AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566")
                .add("pendingPayments", new com.google.gson.JsonArray());
        host.signIn();
        assertTrue(host.screen(), host.waitFor(() -> host.view("Billing") != null, 30000));
        host.tap("Billing");
        assertTrue(host.screen(), host.waitFor(() -> host.view("AutoPay") != null, 30000));
        host.tap("AutoPay");
        assertTrue("the AutoPay tab offers enrolling\n" + host.screen(), host.waitFor(() -> host.view("btnEnrollAutoPay") != null, 30000));
        host.tap("btnEnrollAutoPay");
        assertTrue("step one opens\n" + host.screen(), host.waitFor(() -> field("edPaymentMethod") != null, 30000));
        addTheBankAccount(false, "000123456789");
        // with a method picked, adding another bank account asks "Are you sure?" first, and Yes hands it on
        addTheBankAccount(true, "000555554321");

        assertTrue(host.screen(), host.tap(field("edPaymentDueDate")));
        assertTrue(host.screen(), host.waitFor(() -> host.view("Due Date") != null, 15000));
        host.tap("Due Date");
        host.tap("btnDone");
        host.tap("btnNext");
        assertTrue("the review opens\n" + host.screen(), host.waitFor(() -> review("btnNext") != null, 30000));
        host.tap(review("cbAutoPayTermsAndConditions"));
        host.tap(review("cbPaymentTermsAndConditions"));
        assertTrue(host.screen(), host.tap(review("btnNext")));
        host.pump();

        assertTrue("the server puts the account on AutoPay\n" + host.screen(),
                host.waitFor(() -> home().get("autoPay").getAsBoolean(), 30000));
        JsonObject saved = autopay().getAsJsonObject("1122334455");
        assertEquals("4321", saved.get("last4Account").getAsString());
        assertEquals("071000013", saved.get("routingNumber").getAsString());
    }

    /** From step one, the picker adds a new bank account through the bank form and hands it back. */
    private void addTheBankAccount(boolean methodPicked, String account) {
        assertTrue(host.screen(), host.tap(field("edPaymentMethod")));
        assertTrue("the picker offers adding a bank account\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof PaymentMethodActivity && host.view("btnAddANewPaymentMethod") != null, 30000));
        Activity picker = host.current();
        host.tap("btnAddANewPaymentMethod");
        assertTrue("the bank form opens\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof NewPaymentMethodActivity && host.view("eltRoutingNumber") != null, 30000));
        Activity adding = host.current();

        if (!methodPicked) {
            // a routing number the processor does not know: it says so, and Next marks the field
            host.type("eltRoutingNumber", "123456789");
            assertTrue("the unknown routing number is reported\n" + host.screen(), host.waitFor(() ->
                    host.textContaining("Please confirm the Routing Number entered is correct.") != null, 30000));
            host.tap("btn_positive");
            host.tap("btnNext");
            host.waitFor(() -> layout("eltRoutingNumber").getError() != null, 15000);
            assertNotNull("the routing number is marked\n" + host.screen(), layout("eltRoutingNumber").getError());
            assertTrue(host.current() == adding && !adding.isFinishing());
        }

        host.type("eltRoutingNumber", "071000013");
        assertTrue("the routing number names its bank\n" + host.screen(),
                host.waitFor(() -> text("eltBankName1").contains("First Lakes Bank"), 30000));
        host.type("eltAccountHolderName", "John Smith");
        host.type("eltBankAccountNumber", account);
        host.type("eltConfirmBankAccountNumber", account);
        assertTrue(host.screen(), host.tap(field("eltBankAccountType")));
        host.pump();
        assertTrue("the account types are offered\n" + host.screen(), host.waitFor(() -> endingWith("Checking") != null, 15000));
        host.tap(((TextView) endingWith("Checking")).getText().toString().trim());
        host.tap("btnDone");
        assertTrue("the account type shows\n" + host.screen(), host.waitFor(() -> text("eltBankAccountType").contains("Checking"), 15000));
        host.tap("cbConfirmNachaValidation");
        host.tap("btnNext");
        if (methodPicked) {
            assertTrue("the change is confirmed first\n" + host.screen(), host.waitFor(() -> host.view("Are you sure?") != null, 30000));
            host.tap("btn_positive");
        }

        assertTrue("the checked bank account closes the form\n" + host.screen(), host.waitFor(adding::isFinishing, 30000));
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());
        // the form's result goes back to the picker, which hands the new bank account on to the enrollment
        assertTrue("the picker hands the new bank account on\n" + host.screen(), host.waitFor(picker::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertTrue("the new bank account shows\n" + host.screen(), host.waitFor(() -> field("edPaymentMethod") != null
                && field("edPaymentMethod").getText().toString().contains("First Lakes Bank")
                && field("edPaymentMethod").getText().toString().contains(account.substring(account.length() - 4)), 15000));
    }

    private TextInputLayout layout(String idName) {
        View v = host.view(idName);
        while (v instanceof ViewGroup && !(v instanceof TextInputLayout)) v = ((ViewGroup) v).getChildAt(0);
        assertTrue(idName + "\n" + host.screen(), v instanceof TextInputLayout);
        return (TextInputLayout) v;
    }

    /** The text of the field inside the view with that id ("" when there is none). */
    private String text(String idName) {
        EditText edit = field(idName);
        return edit == null ? "" : edit.getText().toString();
    }

    /** The text field inside the view with that id. */
    private EditText field(String idName) {
        View wrapper = host.view(idName);
        View edit = wrapper == null ? null : host.find(v -> v instanceof EditText && isInside(v, wrapper));
        return (EditText) edit;
    }

    private View endingWith(String end) {
        return host.find(v -> v instanceof TextView && !(v instanceof EditText) && ((TextView) v).getText().toString().trim().endsWith(end));
    }

    /** The view with that id name in the review step, once it is resumed. */
    private View review(String idName) {
        Activity activity = host.current();
        if (!(activity instanceof FragmentActivity)) return null;
        Fragment flow = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("EnrollAutoPayFragment");
        if (flow == null) return null;
        Fragment step = flow.getChildFragmentManager().findFragmentByTag("ReviewAutoPayDetailsFragment");
        if (step == null || !step.isResumed() || step.getView() == null) return null;
        return step.getView().findViewById(RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(idName, "id", RuntimeEnvironment.getApplication().getPackageName()));
    }

    private static boolean isInside(View v, View parent) {
        for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) return true;
        }
        return false;
    }

    private static JsonObject autopay() {
        return AppHost.server().data("payments").getAsJsonObject("autopay");
    }

    private static JsonObject home() {
        for (JsonElement e : AppHost.server().data("customer").getAsJsonArray("accounts")) {
            if ("1122334455".equals(e.getAsJsonObject().get("customerAccountId").getAsString())) return e.getAsJsonObject();
        }
        throw new AssertionError("no Home account");
    }
}
