package dashboard;

import android.widget.RatingBar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.feedback.view.FeedbackActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Locale;

import account.session.AppHelpers;
import appdata.AppRatingData;
import account.session.SessionManager;
import host.AppHost;
import prefs.PreferenceStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rate the app: the dashboard fetches the rating settings; the rating prompt the app shows after a bill
 * payment opens the rating screen; without stars it asks for a rating; four stars and a comment reach the
 * server and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class RateTheAppTest {
    private final AppHost host = new AppHost();

    @Test
    public void rateTheAppFromThePromptAfterPaying() {
        host.signIn();
        assertTrue("the dashboard opens\n" + host.screen(), host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue("the rating settings are kept", host.waitFor(
                () -> PreferenceStore.getString("com.pelnelio.scm_mobile.APP_RATING_DATA") != null, 30000));
        assertTrue("the dashboard is drawn\n" + host.screen(), host.waitFor(() -> host.view("Paperless Billing") != null || host.scrollDown(), 60000));

        // the prompt ReceiptConfirmListener shows when a payment is confirmed (rating module 1)
        AppHelpers.INSTANCE.showAppRatingPrompt(host.current(), 1, SessionManager.INSTANCE.getAccountNumber());
        assertTrue("the rating screen opens\n" + host.screen(), host.waitForActivity(FeedbackActivity.class, 30000));
        assertTrue(host.screen(), host.waitFor(() -> host.view("ratingBar") != null && host.view("Submit") != null, 30000));

        host.tap("Submit");
        assertTrue("no stars, no rating\n" + host.screen(), host.waitFor(() -> host.textContaining("Please choose a rating.") != null, 10000));
        JsonArray ratings = AppHost.server().data("signin").getAsJsonObject("appRating").getAsJsonArray("ratings");
        assertEquals(0, ratings.size());

        // four stars, as a finger sets them
        RatingBar stars = (RatingBar) host.view("ratingBar");
        stars.setRating(4f);
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4f, true);
        host.type("etComment", "Paying is quick.");
        // the button, once it can be pressed (it ignores a second tap within a second)
        assertTrue(host.screen(), host.waitFor(() -> host.tap("Submit"), 15000));

        assertTrue("the server records the rating\n" + host.screen(), host.waitFor(() -> ratings.size() == 1, 30000));
        JsonObject rating = ratings.get(0).getAsJsonObject();
        assertEquals("4", rating.get("rating").getAsString());
        assertEquals("Paying is quick.", rating.get("comment").getAsString());
        assertEquals("BillPay", rating.get("screenName").getAsString());
        assertTrue("the rating screen closes\n" + host.screen(), host.waitFor(() -> !(host.current() instanceof FeedbackActivity), 30000));
        assertTrue("the app keeps that the user rated", host.waitFor(
                () -> PreferenceStore.getString("com.pelnelio.scm_mobile.APP_RATING_DATA").contains("\"LastAppRatingStatus\":2"), 30000));
    }

    @Test
    public void theServersRatingTimeIsReadOnADeviceInAnotherLanguage() throws Exception {
        Locale saved = Locale.getDefault();
        Locale.setDefault(Locale.JAPAN);
        try {
            // the time as the server sends it (M/dd/yyyy h:m:s a, English AM/PM)
            AppRatingData data = new AppRatingData(new JSONObject(
                    "{\"LastRatingTimeDateTime\":\"1/05/2025 3:04:05 PM\",\"LastAppRatingStatus\":2}"));
            assertTrue("a rating a year old is due again", data.isRatingDue("feedback_after_days"));
        } finally {
            Locale.setDefault(saved);
        }
    }
}
