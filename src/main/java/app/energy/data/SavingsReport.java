/*
 * Builds a SavingsReport from a JSON object that holds an "r1" array of program events and
 * account-wide totals. parse turns each array element into an Event, copying only the keys that
 * are present, and appends the events in array order; fromJson hands straight to parse. The same
 * three saving keys, SavedUnits, SavedAmount and IncentiveEarned, are read in three places: into
 * an Event's SavedValues, into an InfoItem for the yearly figure, and into a RatingConfig for the
 * monthly figure. Any field not found in the JSON keeps its initial value.
 */
package app.energy.data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import app.config.RatingConfig;
import app.savings.SavedValues;

public final class SavingsReport {
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    /**
     * Yearly saving is held with SavedUnits in title, SavedAmount in detail and IncentiveEarned in
     * subTitle.
     */
    public InfoItem yearlySaving = new InfoItem();
    /**
     * Monthly saving is held with SavedUnits in appVersion, SavedAmount in packageName and
     * IncentiveEarned in ratingFileName.
     */
    public RatingConfig monthlySaving = new RatingConfig(1);
    public List<Event> programs = new ArrayList();

    /** Same as parse. */
    public static SavingsReport fromJson(JSONObject json) throws JSONException {
        return parse(json);
    }

    /**
     * Each read checks has() before optString(key, ""), so an absent key writes nothing and the
     * field keeps its initial value.
     */
    public static final SavingsReport parse(JSONObject json) throws JSONException {
        SavingsReport savingsReportModel = new SavingsReport();
        JSONArray optJSONArray = json.optJSONArray("r1");
        // The account totals below are read only inside this check. A payload without an "r1"
        // array therefore returns a report with every field at its initial value, even when the
        // totals are present.
        if (optJSONArray != null) {
            int length = optJSONArray.length();
            for (int i = 0; i < length; i++) {
                // A fresh Event is made for each element, and keys missing from that element leave
                // the Event's own initial values.
                Event eventModel = new Event();
                JSONObject jsonObject = optJSONArray.optJSONObject(i);
                if (jsonObject.has("ProgramName")) {
                    String value = jsonObject.optString("ProgramName", "");
                    eventModel.programName = value;
                }
                if (jsonObject.has("CampaignUserEventId")) {
                    String value = jsonObject.optString("CampaignUserEventId", "");
                    eventModel.eventId = value;
                }
                if (jsonObject.has("EventDate")) {
                    String value = jsonObject.optString("EventDate", "");
                    eventModel.eventDate = value;
                }
                if (jsonObject.has("CountDown")) {
                    String value = jsonObject.optString("CountDown", "");
                    eventModel.countDown = value;
                }
                if (jsonObject.has("OptStatus")) {
                    String value = jsonObject.optString("OptStatus", "");
                    eventModel.optStatus = value;
                }
                if (jsonObject.has("Duration")) {
                    String value = jsonObject.optString("Duration", "");
                    eventModel.duration = value;
                }
                if (jsonObject.has("EndDate")) {
                    String value = jsonObject.optString("EndDate", "");
                    eventModel.endDate = value;
                }
                if (jsonObject.has("Curtailment")) {
                    String value = jsonObject.optString("Curtailment", "");
                    eventModel.curtailment = value;
                }
                // Inside EventSaving, each of the three values falls back to an empty string when
                // its key is missing.
                if (jsonObject.has("EventSaving")) {
                    SavedValues savedValues = new SavedValues();
                    String savedUnits = jsonObject.optJSONObject("EventSaving").optString("SavedUnits", "");
                    savedValues.savedUnits = savedUnits;
                    String savedAmount = jsonObject.optJSONObject("EventSaving").optString("SavedAmount", "");
                    savedValues.savedAmount = savedAmount;
                    String incentiveEarned = jsonObject.optJSONObject("EventSaving").optString("IncentiveEarned", "");
                    savedValues.incentiveEarned = incentiveEarned;
                    eventModel.eventSaving = savedValues;
                }
                // This runs once per event, after every field has been copied and before the event
                // is added to the list.
                eventModel.syncAliases();
                savingsReportModel.programs.add(eventModel);
            }
            if (json.has("CurrentYearPassed")) {
                String value = json.optString("CurrentYearPassed", "");
                savingsReportModel.currentYearPassed = value;
            }
            if (json.has("TotalOptIn")) {
                String value = json.optString("TotalOptIn", "");
                savingsReportModel.totalOptIn = value;
            }
            if (json.has("TotalOptOut")) {
                String value = json.optString("TotalOptOut", "");
                savingsReportModel.totalOptOut = value;
            }
            // getJSONObject throws JSONException when the value is not a JSON object, and the
            // exception propagates out of parse.
            if (json.has("AccountYearlySaving")) {
                InfoItem infoItem = new InfoItem();
                String savedUnits = json.getJSONObject("AccountYearlySaving").optString("SavedUnits", "");
                infoItem.title = savedUnits;
                String savedAmount = json.getJSONObject("AccountYearlySaving").optString("SavedAmount", "");
                infoItem.detail = savedAmount;
                String incentiveEarned = json.getJSONObject("AccountYearlySaving").optString("IncentiveEarned", "");
                infoItem.subTitle = incentiveEarned;
                savingsReportModel.yearlySaving = infoItem;
            }
            if (json.has("AccountMonthlySaving")) {
                // Built with the same constructor argument, 1, as the field's initial value.
                RatingConfig ratingConfig = new RatingConfig(1);
                String savedUnits = json.getJSONObject("AccountMonthlySaving").optString("SavedUnits", "");
                ratingConfig.appVersion = savedUnits;
                String savedAmount = json.getJSONObject("AccountMonthlySaving").optString("SavedAmount", "");
                ratingConfig.packageName = savedAmount;
                String incentiveEarned = json.getJSONObject("AccountMonthlySaving").optString("IncentiveEarned", "");
                ratingConfig.ratingFileName = incentiveEarned;
                savingsReportModel.monthlySaving = ratingConfig;
            }
        }
        return savingsReportModel;
    }
}
