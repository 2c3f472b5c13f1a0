/*
 * Takes a signed-in start of gas service through its deposit to the stored request, paying once
 * with the saved card and once with a newly typed card. Both tests share
 * toTheDepositsPaymentMethod, which walks the menu, address search and service choice, then the
 * customer step and the deposit agreement. The agreement is first refused until its box is ticked,
 * and the helper continues through start date and review to the deposit amount. It stops where
 * payment methods are offered. Each test then pays its own way and reads the last start request;
 * the saved-card test also reads the last deposit account from the server data.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import android.app.Activity;
import android.widget.TextView;

import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A signed-in customer starts gas service at an address that asks for a deposit: agrees to it, and before the start
 * is submitted pays it from the saved card (payments.json) through the deposit flow (deposit details, payment method); the start
 * carries the payment into the deposit account made for it (stubs/server/data/services.json "startPremises" P-8102), and the
 * start's own title is back once the deposit flow closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ServiceDepositTest {
    private final AppHost host = new AppHost();

    @Test
    public void paysTheDepositOfANewGasService() {
        toTheDepositsPaymentMethod();
        // each stage is drawn over the one before: the person taps the Continue on top
        assertTrue(host.screen(), host.tap("btnContinue"));

        // The wait needs both the STR- confirmation and the toolbar title back to Start Service,
        // showing that the deposit screens have closed.
        assertTrue("the confirmation, over the start's own title\n" + host.screen(), host.waitFor(() -> host.textContaining("STR-") != null
                && "Start Service".contentEquals(((TextView) host.view("tvToolbarTitle")).getText()), 30000));
        JsonArray requests = AppHost.server().data("services").getAsJsonArray("startRequests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        // The stored request must tie the start to the deposit's premise, the 150 shown earlier
        // and the saved card's reference.
        assertEquals("P-8102", request.get("premiseId").getAsString());
        assertEquals(150.0, request.get("depositPaidAmount").getAsDouble(), 0.001);
        assertEquals("CR-7001", request.get("paymentMethod").getAsString());
        JsonArray accounts = AppHost.server().data("services").getAsJsonArray("depositAccounts");
        // The request's deposit account must be the newest entry in depositAccounts, which is the
        // one made for this start.
        assertEquals(request.get("depositAccountNumber").getAsString(),
                accounts.get(accounts.size() - 1).getAsJsonObject().get("depositAccountNumber").getAsString());
    }

    /** From the app's start to the deposit's payment method, where the saved card is offered. */
    private void toTheDepositsPaymentMethod() {
        host.signIn();
        assertTrue(host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue(host.waitFor(() -> host.view("Start Service") != null, 30000));
        assertTrue(host.tap("Start Service"));
        assertTrue("the address step\n" + host.screen(), host.waitFor(() -> host.view("Address where service starts") != null, 30000));
        assertTrue(host.type("Address where service starts", "Birchwood"));
        assertTrue(host.tap("text_input_end_icon"));
        assertTrue("the addresses found\n" + host.screen(),
                host.waitFor(() -> host.textContaining("940 Birchwood Court, Portage") != null, 30000));
        assertTrue(host.tap("940 Birchwood Court, Portage, IN 46368"));
        assertTrue("the services of the address\n" + host.screen(), host.waitFor(() -> host.view("Start gas service") != null, 30000));
        // Here the service's own label is tapped rather than chkLabelTitle.
        assertTrue(host.tap("Start gas service"));

        assertTrue(host.tap("btnNext"));
        assertTrue("the customer's name is filled in\n" + host.screen(), host.waitFor(() -> host.textContaining("Smith") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the deposit step\n" + host.screen(),
                host.waitFor(() -> host.view("I agree to pay the deposit for this service.") != null, 30000));
        // Next is first tapped without ticking the agreement, to check the refusal and close its
        // message before the box is ticked.
        assertTrue(host.tap("btnNext"));
        assertTrue("the deposit must be agreed to\n" + host.screen(),
                host.waitFor(() -> host.textContaining("Please acknowledge the deposit payment terms.") != null, 10000));
        assertTrue("the message closes", host.tap("OK"));
        assertTrue(host.tap("chkLabelTitle"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the start date step\n" + host.screen(), host.waitFor(() -> host.textContaining("Your service starts") != null, 30000));
        assertTrue(host.tap("btnNext"));
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.textContaining("Submit to start") != null, 30000));
        // Next on the review step does not submit yet. It opens the deposit screen, where the
        // 150.00 amount must show.
        assertTrue(host.tap("btnNext"));

        assertTrue("the deposit to pay\n" + host.screen(), host.waitFor(() -> host.view("eltRequiredDepositAmount") != null, 30000));
        assertTrue(host.waitFor(() -> host.textContaining("150.00") != null, 30000));
        assertTrue(host.tap("btnContinue"));
        // The helper stops at the offer of the saved card ending 4242, so each test can choose how
        // to pay.
        assertTrue("the saved card is offered\n" + host.screen(), host.waitFor(() -> host.textContaining("4242") != null, 30000));
    }

    /** The deposit paid with a card typed in the flow: the start sends the card itself, not a saved card's reference. */
    @Test
    public void paysTheDepositWithACardTypedInTheFlow() {
        toTheDepositsPaymentMethod();
        // Instead of using the saved card, this test adds a method in NewPaymentMethodActivity.
        // That activity is kept so its result can be checked after it finishes.
        assertTrue(host.tap("Add a new payment method"));
        assertTrue("the kinds of method are offered\n" + host.screen(),
                host.waitFor(() -> host.current() instanceof NewPaymentMethodActivity && host.view("tvOptionTitle") != null, 30000));
        Activity adding = host.current();
        assertTrue(host.tap("Credit/Debit Card"));
        assertTrue(host.tap("btnNext"));
        assertTrue("the card form opens\n" + host.screen(), host.waitFor(() -> host.view("eltCardNumber") != null, 30000));
        // The typing results are not asserted. The Next tap and the closing of the screen would
        // catch a form that did not accept them.
        host.type("eltCardNumber", "4111 1111 1111 1111");
        host.type("eltCardHolderName", "John Smith");
        host.type("eltExpiryDate", "12/2030");
        host.type("eltCVV", "123");
        host.type("eltZipCodeAdd", "46410");
        assertTrue(host.tap("btnNext"));
        assertTrue("the new method screen closes\n" + host.screen(), host.waitFor(adding::isFinishing, 30000));
        // The adding screen must finish with RESULT_OK, after which the start submits without any
        // further Continue tap.
        assertEquals(Activity.RESULT_OK, shadowOf(adding).getResultCode());

        assertTrue("the confirmation\n" + host.screen(), host.waitFor(() -> host.textContaining("STR-") != null, 30000));
        JsonArray requests = AppHost.server().data("services").getAsJsonArray("startRequests");
        JsonObject request = requests.get(requests.size() - 1).getAsJsonObject();
        assertEquals(150.0, request.get("depositPaidAmount").getAsDouble(), 0.001);
        // The request names the typed card by its last four digits, not by a saved card's
        // reference as in the other test.
        assertEquals("card 1111", request.get("paymentMethod").getAsString());
    }
}
