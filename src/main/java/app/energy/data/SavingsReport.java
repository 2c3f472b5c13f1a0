package app.energy.data;

import java.util.ArrayList;
import java.util.List;

import app.config.RatingConfig;
import app.savings.SavedValues;

public final class SavingsReport {
    public String currentYearPassed = "";
    public String totalOptIn = "";
    public String totalOptOut = "";
    public InfoItem yearlySaving = new InfoItem();
    public RatingConfig monthlySaving = new RatingConfig(1);
    public List<Event> programs = new ArrayList();

    /**
     * Builds a report from the response object. Missing keys keep the empty-string or fresh-object
     * defaults. The account totals are read only when the "r1" array is present, so without it the
     * whole report stays at its defaults.
     */
    public static final SavingsReport parse(an.c_2 json) throws an.b_2 {
        SavingsReport savingsReportModel = new SavingsReport();
        // Each element of "r1" becomes one Event, added in array order.
        an.a_2 optJSONArray = json.t("r1");
        if (optJSONArray != null) {
            int length = optJSONArray.g();
            for (int i = 0; i < length; i++) {
                Event eventModel = new Event();
                an.c_2 jsonObject = optJSONArray.c(i);
                if (jsonObject.a.containsKey("ProgramName")) {
                    String value = jsonObject.x("ProgramName", "");
                    eventModel.programName = value;
                }
                if (jsonObject.a.containsKey("CampaignUserEventId")) {
                    String value = jsonObject.x("CampaignUserEventId", "");
                    eventModel.eventId = value;
                }
                if (jsonObject.a.containsKey("EventDate")) {
                    String value = jsonObject.x("EventDate", "");
                    eventModel.eventDate = value;
                }
                if (jsonObject.a.containsKey("CountDown")) {
                    String value = jsonObject.x("CountDown", "");
                    eventModel.countDown = value;
                }
                if (jsonObject.a.containsKey("OptStatus")) {
                    String value = jsonObject.x("OptStatus", "");
                    eventModel.optStatus = value;
                }
                if (jsonObject.a.containsKey("Duration")) {
                    String value = jsonObject.x("Duration", "");
                    eventModel.duration = value;
                }
                if (jsonObject.a.containsKey("EndDate")) {
                    String value = jsonObject.x("EndDate", "");
                    eventModel.endDate = value;
                }
                if (jsonObject.a.containsKey("Curtailment")) {
                    String value = jsonObject.x("Curtailment", "");
                    eventModel.curtailment = value;
                }
                // The nested EventSaving object is read three times, once for each field. Missing
                // inner keys become empty strings.
                if (jsonObject.a.containsKey("EventSaving")) {
                    SavedValues savedValues = new SavedValues();
                    String savedUnits = jsonObject.u("EventSaving").x("SavedUnits", "");
                    savedValues.savedUnits = savedUnits;
                    String savedAmount = jsonObject.u("EventSaving").x("SavedAmount", "");
                    savedValues.savedAmount = savedAmount;
                    String incentiveEarned = jsonObject.u("EventSaving").x("IncentiveEarned", "");
                    savedValues.incentiveEarned = incentiveEarned;
                    eventModel.eventSaving = savedValues;
                }
                savingsReportModel.programs.add(eventModel);
            }
            if (json.a.containsKey("CurrentYearPassed")) {
                String value = json.x("CurrentYearPassed", "");
                savingsReportModel.currentYearPassed = value;
            }
            if (json.a.containsKey("TotalOptIn")) {
                String value = json.x("TotalOptIn", "");
                savingsReportModel.totalOptIn = value;
            }
            if (json.a.containsKey("TotalOptOut")) {
                String value = json.x("TotalOptOut", "");
                savingsReportModel.totalOptOut = value;
            }
            // Yearly saving maps SavedUnits to title, SavedAmount to detail, and IncentiveEarned
            // to subTitle.
            if (json.a.containsKey("AccountYearlySaving")) {
                InfoItem infoItem = new InfoItem();
                String savedUnits = json.g("AccountYearlySaving").x("SavedUnits", "");
                infoItem.title = savedUnits;
                String savedAmount = json.g("AccountYearlySaving").x("SavedAmount", "");
                infoItem.detail = savedAmount;
                String incentiveEarned = json.g("AccountYearlySaving").x("IncentiveEarned", "");
                infoItem.subTitle = incentiveEarned;
                savingsReportModel.yearlySaving = infoItem;
            }
            // Monthly saving maps SavedUnits to appVersion, SavedAmount to packageName, and
            // IncentiveEarned to ratingFileName.
            if (json.a.containsKey("AccountMonthlySaving")) {
                RatingConfig ratingConfig = new RatingConfig(1);
                String savedUnits = json.g("AccountMonthlySaving").x("SavedUnits", "");
                ratingConfig.appVersion = savedUnits;
                String savedAmount = json.g("AccountMonthlySaving").x("SavedAmount", "");
                ratingConfig.packageName = savedAmount;
                String incentiveEarned = json.g("AccountMonthlySaving").x("IncentiveEarned", "");
                ratingConfig.ratingFileName = incentiveEarned;
                savingsReportModel.monthlySaving = ratingConfig;
            }
        }
        return savingsReportModel;
    }
}
