package payment;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.ManagePaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.paymentmethod.ui.PaymentUsFragment;
import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Add PayPal: signed in, Payment Methods' last row opens the new method screen; PayPal, Next. The app checks the
 * user is a payment user at the processor and opens the processor's hosted page in its web view; the page (played
 * here by the test through the script bridge the app registered) first reports a failure, whose text the app shows,
 * then, its form sent once the person signed in to PayPal, the wallet the processor linked; the app confirms, and
 * after OK the new method screen hands the PayPal method back to the list, which shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class AddPayPalTest {
    private final AppHost host = new AppHost();

    @Test
    public void addPayPalFromThePaymentMethods() throws Exception {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the menu tab\n" + host.screen(), host.waitFor(() -> host.tap("More"), 30000));
        assertTrue("the menu\n" + host.screen(), host.waitFor(() -> host.view("Payment Methods") != null, 30000));
        host.tap("Payment Methods");
        assertTrue("the payment methods open\n" + host.screen(), host.waitForActivity(ManagePaymentMethodActivity.class, 30000));
        assertTrue("the list ends with adding one\n" + host.screen(), host.waitFor(() -> host.view("btnChooseNewPaymentMethod") != null, 30000));
        host.tap("btnChooseNewPaymentMethod");
        assertTrue("the kinds of method are offered\n" + host.screen(), host.waitFor(
                () -> host.current() instanceof NewPaymentMethodActivity && host.view("PayPal") != null, 30000));
        Activity adding = host.current();
        host.tap("PayPal");
        host.tap("btnNext");

        // the processor makes the user a payment user, then its page opens in the web view
        assertTrue("the processor's page opens\n" + host.screen(), host.waitFor(() -> loaded() != null, 30000));
        assertTrue(payments().getAsJsonArray("paymentUsers").contains(new com.google.gson.JsonPrimitive("jsmith")));
        ShadowWebView web = shadowOf((WebView) host.view("wv_payment_us"));
        String url = web.getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://srm.utility.example/R1PaymentAPI/altprofiles?EncQuery=") && url.endsWith("&EncType=A"));
        // the web view fetches the page from the processor (the stand-in)
        HttpURLConnection page = (HttpURLConnection) new URL(url.replace("https://srm.utility.example", AppHost.server().baseUrl())).openConnection();
        web.getLastAdditionalHttpHeaders().forEach(page::setRequestProperty);
        assertEquals(200, page.getResponseCode());
        String html;
        try (InputStream in = page.getInputStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        assertTrue(html, html.contains("Add a payment method"));
        JsonObject asked = payments().getAsJsonArray("altProfilePages").get(0).getAsJsonObject();
        assertEquals("A", asked.get("EncType").getAsString());

        // the page reports the linked PayPal account through the app's script bridge
        Object bridge = web.getJavascriptInterface("PaymentUsApp");
        assertNotNull("the app registers its script bridge", bridge);
        // a failed link first: the app shows the page's text; OK asks whether to cancel, No stays on the page
        ((PaymentUsFragment.PaymentUsJsBridge) bridge).onPaymentUsResponse("{\"status\":0,\"ResponseText\":\"The PayPal sign-in was cancelled.\"}");
        host.pump();
        assertTrue("the error shows\n" + host.screen(), host.waitFor(() -> host.textContaining("The PayPal sign-in was cancelled.") != null, 15000));
        host.tap("btn_positive");
        assertTrue("cancel is asked\n" + host.screen(), host.waitFor(() -> host.textContaining("Are you sure to cancel?") != null, 15000));
        host.tap("btn_negative");
        assertTrue("still on the page\n" + host.screen(), host.waitFor(() -> host.textContaining("Are you sure to cancel?") == null, 15000));
        assertTrue(host.screen(), host.view("wv_payment_us") != null && !adding.isFinishing());
        // the person signs in to PayPal on the page, which sends its form to the processor and reports the reply's result
        java.util.StringJoiner form = new java.util.StringJoiner("&");
        Matcher field = Pattern.compile("type=\"hidden\" name=\"([^\"]*)\" value=\"([^\"]*)\"").matcher(html);
        while (field.find()) {
            form.add(URLEncoder.encode(field.group(1), StandardCharsets.UTF_8) + "="
                    + URLEncoder.encode(field.group(2).replace("&quot;", "\"").replace("&amp;", "&"), StandardCharsets.UTF_8));
        }
        HttpURLConnection link = (HttpURLConnection) new URL(AppHost.server().baseUrl() + "/R1PaymentAPI/altprofiles").openConnection();
        link.setRequestMethod("POST");
        link.setDoOutput(true);
        link.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        link.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        String linked;
        try (InputStream in = link.getResponseCode() == 200 ? link.getInputStream() : link.getErrorStream()) {
            linked = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        Matcher report = Pattern.compile("onPaymentUsResponse\\('(.*)'\\)").matcher(linked);
        assertTrue(linked, report.find());
        ((PaymentUsFragment.PaymentUsJsBridge) bridge).onPaymentUsResponse(report.group(1));
        host.pump();
        assertTrue("the app confirms\n" + host.screen(), host.waitFor(() -> host.textContaining("Your payment method has been added.") != null, 15000));

        host.tap("btn_positive");
        ShadowActivity shadow = shadowOf(adding);
        assertTrue("the new method screen closes\n" + host.screen(), host.waitFor(adding::isFinishing, 15000));
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        AllPaymentMethodData method = result.getParcelableExtra("com.pelnelio.scm.PAYMENT_METHOD_DATA");
        assertNotNull(method);
        assertEquals("PAYPAL", method.getPayyMethod());
        // the result goes back to the payment methods, which reload them
        assertTrue("back on the payment methods\n" + host.screen(), host.waitFor(() -> host.view("btnChooseNewPaymentMethod") != null, 30000));
        assertTrue("the list shows PayPal\n" + host.screen(), host.waitFor(() -> host.textContaining("PayPal") != null, 30000));
    }

    private String loaded() {
        Object v = host.view("wv_payment_us");
        return v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
    }

    private static JsonObject payments() {
        return AppHost.server().data("payments");
    }
}
