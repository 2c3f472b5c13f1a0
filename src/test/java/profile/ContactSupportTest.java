/*
 * Exercises the contact-and-support screens that host.chatBotOpens("CONTACT_SUPPORT") opens: the
 * four rows, sending a question, the error for an empty question, the request list, saving a form
 * and sending it later, and the feedback row. Each test reads the server's "services" data to see
 * what was submitted or saved. The before copy is put back key by key in restore(), which also
 * clears the chosen account. next(), tapRow() and await() wrap tapping and polling, adding the
 * screen dump to failure messages.
 */
package profile;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import host.AppHost;
import session.AccountSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Contact and support (module CONTACT_SUPPORT, asked for by the chat bot): its rows, Contact Us's connect-me form
 * sent with a topic picked and a question typed, and a form saved there, opened again from the Saved Forms row and sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class ContactSupportTest {
    private final AppHost host = new AppHost();
    /**
     * A deep copy taken when JUnit builds the instance for each test, so counts compare against
     * the data as it stood when that test began.
     */
    private final JsonObject before = AppHost.server().data("services").deepCopy();

    @After
    public void restore() {
        JsonObject store = AppHost.server().data("services");
        // Only keys present in the copy are written back; a key first added during a test stays in
        // the live data.
        for (Map.Entry<String, JsonElement> e : before.entrySet()) store.add(e.getKey(), e.getValue());
        AccountSession.select(null);
    }

    @Test
    public void sendsAConnectMeQuestion() throws InterruptedException {
        host.chatBotOpens("CONTACT_SUPPORT");
        await("the rows", () -> host.view("Contact Us") != null && host.view("Track Request") != null
                && host.view("Saved Forms") != null && host.view("Leave Feedback") != null, 30000);
        tapRow("Contact Us");
        // Requires the form's activity, the question field and the first topic's name together, so
        // typing does not start while the form is still loading.
        await("the connect-me form with the first topic's question", () -> host.current() instanceof GarvaVioActivity
                && host.view("Your question") != null && host.textContaining("Billing Question") != null, 30000);

        assertTrue(host.type("Your question", "Why is my June bill higher than May?"));
        // The first next() leaves the question step; the second, once Submit is shown, sends the
        // form.
        assertTrue(next());
        await("the review step", () -> host.view("Submit") != null, 10000);
        assertTrue(next());

        await("the request number", () -> host.textContaining("CM-") != null, 30000);
        JsonArray submitted = AppHost.server().data("services").getAsJsonArray("submitted");
        // The newest submission is the array's last element, so the checks read what this test
        // just sent.
        JsonObject request = submitted.get(submitted.size() - 1).getAsJsonObject();
        // The same type id of 2 is expected of the draft saved in the saved-form test.
        assertEquals(2, request.get("RequestTypeId").getAsInt());
        assertEquals("Billing Question", request.get("ReasonName").getAsString());
        assertTrue(request.getAsJsonArray("Responses").toString().contains("Why is my June bill higher than May?"));
        // The TrasactionID the server stored for the request must be visible on the confirmation
        // screen.
        assertTrue(host.textContaining(request.get("TrasactionID").getAsString()) != null);
    }

    @Test
    public void emptyQuestionShowsItsError() throws InterruptedException {
        host.chatBotOpens("CONTACT_SUPPORT");
        await("the rows", () -> host.view("Track Request") != null, 30000);
        tapRow("Contact Us");
        await("the connect-me form", () -> host.view("Your question") != null, 30000);
        assertTrue(next());
        await("the question's error", () -> host.textContaining("Please enter Your question") != null, 10000);
        // Compares with the count in the copy taken before the test, so a submission made despite
        // the error would be caught.
        assertEquals("nothing is sent", before.getAsJsonArray("submitted").size(),
                AppHost.server().data("services").getAsJsonArray("submitted").size());
    }

    @Test
    public void trackRowListsTheConnectMeRequests() throws InterruptedException {
        host.chatBotOpens("CONTACT_SUPPORT");
        await("the rows", () -> host.view("Track Request") != null, 30000);
        tapRow("Track Request");
        await("the connect-me requests", () -> host.textContaining("CM-20250430-0211") != null, 30000);
    }

    @Test
    public void savedRowOpensASavedConnectMeFormToSend() throws InterruptedException {
        host.chatBotOpens("CONTACT_SUPPORT");
        await("the rows", () -> host.view("Saved Forms") != null, 30000);
        tapRow("Contact Us");
        await("the connect-me form", () -> host.view("Your question") != null && host.view("Save") != null, 30000);
        assertTrue(host.type("Your question", "Can my bill be due on the 15th?"));
        assertTrue(host.tap("Save"));

        await("the saved form's number", () -> host.textContaining("DRAFT-") != null, 30000);
        JsonArray saved = AppHost.server().data("services").getAsJsonArray("saved");
        JsonObject draft = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals(2, draft.get("RequestTypeId").getAsInt());
        assertEquals("nothing is sent", before.getAsJsonArray("submitted").size(),
                AppHost.server().data("services").getAsJsonArray("submitted").size());
        // Kept to find the draft's row in Saved Forms and, after sending, to check that the draft
        // has left the saved list.
        String number = draft.get("TrasactionID").getAsString();
        assertTrue(host.tap("btnDone"));

        await("back on the rows", () -> host.view("Saved Forms") != null, 30000);
        tapRow("Saved Forms");
        await("the saved form is listed", () -> host.textContaining(number) != null, 30000);
        // The row's button opens a menu; its Edit entry reopens the draft in the form.
        assertTrue(host.tap("btnViewStatus"));
        await("the row's menu offers Edit", () -> host.view("Edit") != null, 5000);
        assertTrue(host.tap("Edit"));
        await("the form opens with the saved question", () -> host.current() instanceof GarvaVioActivity
                && host.textContaining("Can my bill be due on the 15th?") != null, 30000);

        assertTrue(next());
        await("the review step", () -> host.view("Submit") != null, 10000);
        assertTrue(next());
        await("the request number", () -> host.textContaining("CM-") != null, 30000);
        // After sending, no saved entry may still carry the draft's TrasactionID.
        for (JsonElement form : AppHost.server().data("services").getAsJsonArray("saved")) {
            assertTrue("the draft is gone", !form.getAsJsonObject().get("TrasactionID").getAsString().equals(number));
        }
    }

    @Test
    public void feedbackRowOpensTheRating() throws InterruptedException {
        host.chatBotOpens("CONTACT_SUPPORT");
        await("the rows", () -> host.view("Leave Feedback") != null, 30000);
        tapRow("Leave Feedback");
        await("the feedback screen", () -> host.current() instanceof com.pelnelio.scm.module.feedback.view.FeedbackActivity, 30000);
    }

    /** Taps the form's proceed button as a person would: the button ignores a second tap within a second (SCMButton). */
    private boolean next() {
        try {
            // 1100 ms is just over the one-second window, so two next() calls in a row are both
            // taken; an interrupt is kept set on the thread for the caller.
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // On this form the proceed button has the id btnPrevious.
        return host.tap("btnPrevious");
    }

    /** Taps the row of that title (the toolbar's title can read the same). */
    private void tapRow(String title) {
        // Only views with the id txtTitle and exactly that text match, which leaves out a toolbar
        // title reading the same. With no match, v is null and the tap's result fails the
        // assertion.
        android.view.View v = host.find(r -> "txtTitle".equals(AppHost.idName(r)) && title.equals(((android.widget.TextView) r).getText().toString()));
        assertTrue(title + "\n" + host.screen(), host.tap(v));
    }

    private void await(String what, java.util.function.BooleanSupplier condition, long millis) {
        // Puts the description and the current screen dump in the failure message, so a timeout
        // shows what was on screen.
        assertTrue(what + "\n" + host.screen(), host.waitFor(condition, millis));
    }
}
