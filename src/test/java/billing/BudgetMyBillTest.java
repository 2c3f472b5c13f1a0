/*
 * Exercises the monthly budget screen opened through the chat bot against the budgetMyBill entry
 * of account 112233445566 in the billing data. Each test first waits for an EditText holding 150.
 * It then types into the Monthly budget field and taps Set Budget, or edits the field's text
 * directly. restore puts amount back to 150 and notify to false and clears the chosen account
 * after every test, so the 150 each test waits for is there again.
 */
package billing;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Budget my bill (module BILLING_BUDGET_MY_BILL, asked for by the chat bot): the account's budget is shown, the person
 * types a new one and sets it; an empty amount shows the field's error and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class BudgetMyBillTest {
    private final AppHost host = new AppHost();

    private static JsonObject budget() {
        // Walks billing → accounts → 112233445566 → budgetMyBill afresh on each call, so reads
        // after a save see what the server stored.
        return AppHost.server().data("billing").getAsJsonObject("accounts").getAsJsonObject("112233445566").getAsJsonObject("budgetMyBill");
    }

    @After
    public void restore() {
        budget().addProperty("amount", 150);
        budget().addProperty("notify", false);
        AccountSession.select(null);
    }

    @Test
    public void setsTheTypedBudget() throws InterruptedException {
        host.chatBotOpens("BILLING_BUDGET_MY_BILL");
        await("the account's budget", () -> host.find(v -> v instanceof android.widget.EditText
                && "150".equals(((android.widget.EditText) v).getText().toString())) != null, 60000);
        assertTrue("the legend\n" + host.screen(), host.waitFor(() -> host.textContaining("ZIP Average") != null, 30000));

        assertTrue(host.type("Monthly budget ($)", "120"));
        assertTrue(host.tap("Set Budget"));
        await("the stand-in's confirmation", () -> host.textContaining("Your monthly budget is now $120.00.") != null, 30000);
        // Typing 120 gives the confirmation "$120.00" and a stored amount of 120. Setting the
        // budget must leave notify at false.
        assertEquals(120, budget().get("amount").getAsInt());
        assertFalse(budget().get("notify").getAsBoolean());
    }

    @Test
    public void emptyAmountShowsItsError() throws InterruptedException {
        host.chatBotOpens("BILLING_BUDGET_MY_BILL");
        await("the account's budget", () -> host.find(v -> v instanceof android.widget.EditText
                && "150".equals(((android.widget.EditText) v).getText().toString())) != null, 60000);
        // Typing "" clears the field, which is the empty case the error message covers.
        assertTrue(host.type("Monthly budget ($)", ""));
        assertTrue(host.tap("Set Budget"));
        await("the field's error", () -> host.textContaining("Please enter your monthly budget.") != null, 10000);
        // Still the 150 that restore left, so the empty amount reached nothing on the server side.
        assertEquals("nothing is sent", 150, budget().get("amount").getAsInt());
    }

    @Test
    public void aDigitTypedBeforeTheAmountIsKept() throws InterruptedException {
        host.chatBotOpens("BILLING_BUDGET_MY_BILL");
        await("the account's budget", () -> host.find(v -> v instanceof android.widget.EditText
                && "150".equals(((android.widget.EditText) v).getText().toString())) != null, 60000);
        assertTrue(host.type("Monthly budget ($)", "20"));
        android.widget.EditText field = (android.widget.EditText) host.find(v -> v instanceof android.widget.EditText
                && "20".equals(((android.widget.EditText) v).getText().toString()));
        // a 1 typed with the cursor before the 20
        field.getText().insert(0, "1");
        // Runs pending main-looper work so whatever reacts to the edit has acted before the text
        // is read. "20" with "1" inserted at index 0 must come out as "120".
        host.pump();
        assertEquals("120", field.getText().toString());
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }
}
