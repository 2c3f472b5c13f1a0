/*
 * Exercises the dynamic service form screen, GarvaVioActivity, in two ways and then checks the
 * server data. The first test reaches a saved draft through the menu and opens it for editing. It
 * shows that a blank required field blocks moving on, then fills the field, reviews and submits,
 * and compares the server's submitted and saved lists with the snapshot in before. The second test
 * starts the form from the chat bot, switches topic, fills a required field, and picks a city and
 * a ZIP code from lookup suggestions before submitting. In both tests the button with id
 * btnPrevious moves the form forward, and its label follows the step.
 */
package services;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.dashboard.view.DashboardActivity;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * A signed-in customer resumes a saved service form (the dynamic form of the tree-trimming request), finishes it and
 * submits it: the draft's stored answer is filled in, the request gets a number and the stand-in holds it
 * (stubs/server/data/services.json "templates", "saved", "submitted"); and, opened by the chat bot without a form, picks
 * its topic from the service topics ("serviceTopics"), picks its city and ZIP code from what the stand-in finds for the
 * letters typed ("places") and submits that form with them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class DynamicFormServiceRequestTest {
    private final AppHost host = new AppHost();
    /**
     * This deep copy is taken when the instance is built, before any test step runs. Counts
     * compared later are therefore not changed by this test's own submission.
     */
    private final JsonObject before = AppHost.server().data("services").deepCopy();

    @Test
    public void submitsAResumedServiceForm() {
        host.signIn();
        assertTrue(host.waitForActivity(DashboardActivity.class, 60000));
        assertTrue(host.waitFor(() -> host.tap("More"), 30000));
        assertTrue(host.waitFor(() -> host.view("Service") != null, 30000));
        assertTrue(host.tap("Service"));
        assertTrue(host.waitFor(() -> host.view("Saved Forms") != null, 30000));
        assertTrue(host.tap("Saved Forms"));
        assertTrue("the saved forms\n" + host.screen(), host.waitFor(() -> host.textContaining("DRAFT-701") != null, 30000));
        // On the saved forms list, btnViewStatus opens the row's menu of actions.
        assertTrue(host.tap("btnViewStatus"));
        assertTrue("the row's menu offers Edit\n" + host.screen(), host.waitFor(() -> host.view("Edit") != null, 5000));
        assertTrue(host.tap("Edit"));

        assertTrue("the form opens with the draft's answer\n" + host.screen(), host.waitFor(() ->
                host.current() instanceof GarvaVioActivity && host.textContaining("the oak over the power line") != null, 30000));
        // Tapping with Comments still empty must leave the button labelled Next and show the
        // comments error, meaning the step did not advance.
        assertTrue(host.tap("btnPrevious"));
        assertEquals("the comments are required: the form stays open for editing\n" + host.screen(),
                "Next", ((android.widget.TextView) host.view("btnPrevious")).getText().toString());
        assertTrue("the comments' error\n" + host.screen(), host.waitFor(() -> host.textContaining("Please enter Comments") != null, 10000));
        // Comparing against the snapshot proves that the blocked step sent nothing to the server.
        assertEquals("nothing is submitted yet", before.getAsJsonArray("submitted").size(),
                AppHost.server().data("services").getAsJsonArray("submitted").size());

        assertTrue(host.type("Comments", "Branches touch the line in the wind"));
        assertTrue(host.tap("btnPrevious"));
        assertTrue("the review step\n" + host.screen(), host.waitFor(() -> host.view("Submit") != null, 10000));
        // The same button now stands for the review step's Submit and sends the request.
        assertTrue(host.tap("btnPrevious"));

        assertTrue("the request number\n" + host.screen(), host.waitFor(() -> host.textContaining("Service Request ID SR-") != null, 30000));
        JsonObject store = AppHost.server().data("services");
        JsonArray submitted = store.getAsJsonArray("submitted");
        // The newest submission is taken to be the last entry of the submitted array.
        JsonObject request = submitted.get(submitted.size() - 1).getAsJsonObject();
        assertEquals("Tree Trimming", request.get("ReasonName").getAsString());
        // TrasactionID is the field name as the server data spells it, and its value must be the
        // number shown on screen.
        assertNotNull(host.textContaining(request.get("TrasactionID").getAsString()));
        assertTrue(request.getAsJsonArray("Responses").toString().contains("Branches touch the line in the wind"));
        // The draft's earlier answer must be sent along with the new one, showing that the resumed
        // form kept it.
        assertTrue(request.getAsJsonArray("Responses").toString().contains("the oak over the power line"));
        // Submitting must also remove draft 701 from the saved list.
        for (JsonElement form : store.getAsJsonArray("saved")) {
            assertFalse("the draft is gone", form.getAsJsonObject().get("SavedID").getAsInt() == 701);
        }
    }

    @Test
    public void chatBotOpensANewServiceFormWithItsTopics() throws InterruptedException {
        // The chat bot opens the form with only a form type, so the screen shows the first topic's
        // form with its own question.
        host.chatBotOpens("DYNAMIC_FORM_SERVICE");
        assertTrue("the first topic's form\n" + host.screen(), host.waitFor(() ->
                host.current() instanceof GarvaVioActivity && host.view("Where is the tree?") != null, 30000));
        assertTrue(host.tap("Reason"));
        assertTrue("the topics\n" + host.screen(), host.waitFor(() -> host.view("Streetlight Repair") != null, 10000));
        assertTrue(host.tap("Streetlight Repair"));
        // Confirming the picked topic swaps the fields, so the new topic's Pole number field must
        // appear.
        assertTrue(host.tap("Done"));
        assertTrue("the chosen topic's form\n" + host.screen(), host.waitFor(() -> host.view("Pole number") != null, 30000));
        assertTrue(host.tap("btnPrevious"));
        // As in the first test, moving on with a required field empty must show that field's
        // error.
        boolean required = host.waitFor(() -> host.textContaining("Please enter Pole number") != null, 10000);
        assertTrue("the pole number is required\n" + host.screen(), required);
        assertTrue(host.type("Pole number", "NI-50317"));
        // Typing three letters starts the city lookup. Its results must come as one popup window
        // over the form, making two windows in all, and picking a city must close it.
        assertTrue(host.type("City (Optional)", "val"));
        boolean found = host.waitFor(() -> host.view("Valparaiso") != null, 10000);
        assertTrue("the cities found\n" + host.screen(), found);
        assertEquals("the cities show in one popup over the form", 2, host.windows().size());
        assertTrue(host.tap("Valparaiso"));
        assertEquals("picking a city closes it", 1, host.windows().size());
        // The ZIP field may lie below the screen, so each failed type scrolls down before
        // retrying. The tap on 46383 is then retried until that suggestion appears.
        assertTrue(host.waitFor(() -> host.type("ZIP Code (Optional)", "463") || host.scrollDown(), 10000));
        assertTrue("the ZIP codes found\n" + host.screen(), host.waitFor(() -> host.tap("46383"), 10000));
        assertTrue(host.tap("btnPrevious"));
        boolean review = host.waitFor(() -> host.view("Submit") != null, 10000);
        assertTrue("the chosen ZIP code passes: the review step\n" + host.screen(), review);
        assertTrue(host.tap("btnPrevious"));

        boolean number = host.waitFor(() -> host.textContaining("Service Request ID SR-") != null, 30000);
        assertTrue("the request number\n" + host.screen(), number);
        JsonArray submitted = AppHost.server().data("services").getAsJsonArray("submitted");
        JsonObject request = submitted.get(submitted.size() - 1).getAsJsonObject();
        assertEquals("Streetlight Repair", request.get("ReasonName").getAsString());
        assertTrue(request.getAsJsonArray("Responses").toString().contains("NI-50317"));
        // The pattern requires the city to appear before the ZIP code in the serialized responses.
        assertTrue("the chosen city and ZIP code", request.getAsJsonArray("Responses").toString().matches(".*Valparaiso.*46383.*"));
        assertNotNull(host.textContaining(request.get("TrasactionID").getAsString()));
    }
}
