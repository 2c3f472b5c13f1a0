/*
 * Opens energy assistance through the chat bot and fills its three pickers through choose, which
 * taps the text field inside each wrapper, picks an option and confirms with btnDone. With all
 * three chosen, Next offers bill assistance, whose form opens with the account's ZIP code already
 * filled in. The tests read the last eligibility check the server recorded, walk the form's steps
 * forward and back, and check that Next with nothing chosen flags each picker without recording a
 * check. editText finds the input inside a wrapper view, and fieldText reads its text or gives
 * null.
 */
package efficiency;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceActivity;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import host.AppHost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Energy assistance (module ENERGY_ASSISTANCE, asked for by the chat bot): the monthly bill, household size and
 * income chosen from the stand-in's lists (assistance.json), the eligibility they give, and the application form
 * that opens for an eligible household, its Next going on through the home and income steps.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp-mdpi")
public class EnergyAssistanceTest {
    private final AppHost host = new AppHost();

    /**
     * Shared start of the tests: once it returns, the three pickers have their options.
     */
    private void openTheScreen() throws InterruptedException {
        host.chatBotOpens("ENERGY_ASSISTANCE");
        assertTrue("energy assistance opens\n" + host.screen(), host.waitForActivity(EnergyAssistanceActivity.class, 30000));
        // the pickers' options come with a reply that shows nothing: they are in once every request is answered
        assertTrue("its choices\n" + host.screen(), host.waitFor(() -> host.view("Typical monthly energy") != null
                && host.textContaining("46410") != null && AppHost.answered(), 30000));
    }

    private void choose(String field, String option) {
        // The field ids name wrapper views, so the tap goes to the EditText found inside them.
        assertTrue(host.screen(), host.tap(editText(host.view(field))));
        // Pumps the host once between opening the picker and looking for the option; the option
        // tap is still waited for.
        host.pump();
        assertTrue("the " + field + " picker\n" + host.screen(), host.waitFor(() -> host.tap(option), 30000));
        assertTrue(host.screen(), host.tap("btnDone"));
        // The chosen option's text must then show on screen, confirming the field took it.
        assertTrue("the chosen " + field + "\n" + host.screen(), host.waitFor(() -> host.textContaining(option) != null, 10000));
    }

    private void openTheApplication() throws InterruptedException {
        openTheScreen();
        choose("tvAverageMonthlyBill", "$100 to $200");
        choose("tvHouseHoldSize", "3 people");
        choose("tvAnnualHouseHoldIncome", "$20,000 to $35,000");
        // Next with all three chosen is what leads the server to record the eligibility check that
        // the first test reads.
        assertTrue(host.tap("btnNext"));
        assertTrue("bill assistance is offered\n" + host.screen(), host.waitFor(() -> host.view("Apply for Bill Assistance") != null, 30000));
        assertTrue(host.tap("Apply for Bill Assistance"));
        assertTrue("the application opens\n" + host.screen(), host.waitForActivity(EnergyAssistanceFormActivity.class, 30000));
    }

    @Test
    public void anEligibleHouseholdOpensTheApplication() throws InterruptedException {
        openTheApplication();
        JsonArray checks = AppHost.server().data("assistance").getAsJsonArray("eligibilityChecks");
        // The last entry is the newest check; checks.size() - 1 is its index.
        JsonObject check = checks.get(checks.size() - 1).getAsJsonObject();
        // 3 matches the "3 people" chosen; the income and bill ids are matched as the strings the
        // server stored.
        assertEquals("3", check.get("HouseholdSize").getAsString());
        assertEquals("2", check.get("HHIncomeId").getAsString());
        assertEquals("2", check.get("MonthlyEnergyBillId").getAsString());
        assertTrue(check.get("Eligible").getAsBoolean());
        assertTrue("the form with the account's ZIP code and one household member\n" + host.screen(), host.waitFor(() ->
                host.view("Registration") != null && host.view("edtFirstName") != null && host.view("Address Line 1") != null, 30000));
        // The ZIP field must hold the account's code without anything typed, so the form fills it
        // in itself.
        assertTrue(host.screen(), host.waitFor(() -> "46410".equals(((EditText) editText(host.view("edtZipCode"))).getText().toString()), 30000));
        assertTrue(host.type("edtAddressLineOne", "12 Elm Street"));
        assertTrue(host.type("edtFirstName", "Jane"));
        // Scrolls until the add-member button can be tapped, since it may sit below the fields.
        assertTrue(host.waitFor(() -> host.tap("btnAddFamilyMember") || host.scrollDown(), 10000));
        // A delete button shows once a second member exists, so its presence proves the add
        // worked.
        assertTrue("a second member\n" + host.screen(), host.waitFor(() -> host.view("btnDeleteMember") != null || host.scrollDown(), 10000));
    }

    @Test
    public void nextGoesThroughTheApplicationsStepsKeepingWhatWasEntered() throws InterruptedException {
        openTheApplication();
        assertTrue(host.screen(), host.waitFor(() -> host.view("edtSocialSecurity") != null, 30000));
        assertTrue(host.type("edtAddressLineOne", "12 Elm Street"));
        assertTrue(host.type("edtFirstName", "Jane"));
        assertTrue(host.type("edtLastName", "Smith"));
        assertTrue(host.type("edtRelation", "Self"));
        assertTrue(host.type("edtSocialSecurity", "123456789"));
        assertTrue(host.tap(editText(host.view("edtDob"))));
        // The Material date picker's header toggle switches it to text input, so the date can be
        // typed into its Date field.
        assertTrue("the date picker\n" + host.screen(), host.waitFor(() -> host.tap("mtrl_picker_header_toggle"), 10000));
        assertTrue(host.type("Date", "1/15/80"));
        assertTrue(host.tap("confirm_button"));
        // Next is passed as the wait condition, so this fails only if it is not accepted within 10
        // seconds.
        assertTrue(host.waitFor(() -> host.tap("btnNext"), 10000));

        assertTrue("the home step\n" + host.screen(), host.waitFor(() -> host.view("Dwelling Type") != null, 10000));
        assertTrue(host.tap("Dwelling Type"));
        assertTrue(host.tap("Ownership"));
        assertTrue("the ownership picker\n" + host.screen(), host.waitFor(() -> host.tap("Renter"), 10000));
        assertTrue(host.tap("btnDone"));
        assertTrue(host.waitFor(() -> host.tap("btnNext"), 10000));
        assertTrue("the income step\n" + host.screen(), host.waitFor(() -> host.view("radioEarnedIncome") != null, 10000));
        EnergyAssistanceFormActivity form = (EnergyAssistanceFormActivity) host.current();
        // Reads the form's state directly: the first item of the first result must carry the first
        // name typed, and the home step's selection must be Renter, so both steps kept their
        // values.
        assertEquals("Jane", form.formState.results.get(0).items.get(0).label);
        assertEquals("Renter", form.formData.selectedOption.getTitle());

        assertTrue(host.tap("btnPrevious"));
        // Previous must bring back the stored choice; fieldText gives null while the field is
        // absent, so the wait keeps failing instead of throwing.
        assertTrue("back on the home step\n" + host.screen(), host.waitFor(() -> "Renter".equals(fieldText("edtOwnerShip")), 10000));
        assertTrue(host.tap("btnPrevious"));
        assertTrue("back on the first step\n" + host.screen(), host.waitFor(() -> "12 Elm Street".equals(fieldText("edtAddressLineOne")), 10000));
    }

    @Test
    public void nextWithoutChoicesPointsThemOut() throws InterruptedException {
        openTheScreen();
        // Counted before Next, to show afterwards that no check was recorded.
        int before = AppHost.server().data("assistance").getAsJsonArray("eligibilityChecks").size();
        assertTrue(host.tap("btnNext"));
        assertTrue("each missing choice is pointed out\n" + host.screen(), host.waitFor(() ->
                host.textContaining("Select Monthly Bill") != null
                        && host.textContaining("Select Household Size") != null
                        && host.textContaining("Select Income Range") != null, 10000));
        // Checked at once, without waiting, because the messages above have already shown.
        assertTrue("no assistance offered\n" + host.screen(), host.view("Apply for Bill Assistance") == null);
        assertEquals(before, AppHost.server().data("assistance").getAsJsonArray("eligibilityChecks").size());
    }

    /**
     * Returns null when the view or its EditText is missing, so callers can compare the result
     * without a null check.
     */
    private String fieldText(String id) {
        View field = editText(host.view(id));
        return field == null ? null : ((EditText) field).getText().toString();
    }

    /**
     * Depth-first: returns v itself if it is an EditText, otherwise the first EditText among its
     * descendants in child order, or null; a null v is neither type and yields null.
     */
    private static View editText(View v) {
        if (v instanceof EditText) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = editText(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
