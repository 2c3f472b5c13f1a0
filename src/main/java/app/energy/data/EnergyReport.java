/*
 * Builds two lists of report rows from a JSON response: ranking rows from
 * listEnergyReportResultsetOne and monthly comparison rows from listEnergyReportResultsetTwo.
 * fromJson replaces both lists on the receiving instance, fills them field by field with
 * empty-string defaults, and returns that same instance so the call can be chained. Both row types
 * are inner classes, so every row is created through one shared EnergyReportModels instance.
 */
package app.energy.data;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import app.energy.data.EnergyReportModels.MonthlyComparison;
import app.energy.data.EnergyReportModels.RankingEntry;
import java.util.ArrayList;

public final class EnergyReport {
    public ArrayList<RankingEntry> rankings;
    public ArrayList<MonthlyComparison> monthlyComparisons;

    /**
     * Each call discards the rows of any earlier call because both lists are recreated first, and
     * input must not be null.
     */
    public final EnergyReport fromJson(JSONObject input) {
        EnergyReportModels model = new EnergyReportModels();

        // Both lists are created before any parsing, so they are non-null after the call even when
        // the JSON has neither array.
        this.rankings = new ArrayList<>();
        this.monthlyComparisons = new ArrayList<>();

        // Only the second loop uses this counter, and the first loop declares its own index.
        int position = 0;

        // When the array is missing or empty, rankings stays an empty list rather than null.
        if ( input.optJSONArray("listEnergyReportResultsetOne") != null && input.optJSONArray("listEnergyReportResultsetOne").length() > 0 ) {
            int total = input.optJSONArray("listEnergyReportResultsetOne").length();
            for(int index = 0; index < total; ++index) {

                // rankings was assigned a new list above, so this check holds in every iteration.
                ArrayList<RankingEntry> rankingList = this.rankings;
                if ( rankingList != null ) {

                    // A non-object element makes jsItem null, and the optString call below then
                    // throws NullPointerException.
                    JSONObject jsItem = input.optJSONArray("listEnergyReportResultsetOne").optJSONObject(index);
                    // model.new is required because RankingEntry is a non-static inner class of
                    // EnergyReportModels.
                    RankingEntry rankItem = model.new RankingEntry();
                    // A missing key gives the empty string, and optString turns a present
                    // non-string value into its text, so RankNo 3 becomes "3".
                    String rankNo = jsItem.optString("RankNo", "");
                    Intrinsics.checkNotNullExpressionValue(rankNo, "jsonObject.optString(\"RankNo\")");
                    rankItem.setRankNo(rankNo);
                    String difference = jsItem.optString("Difference", "");
                    Intrinsics.checkNotNullExpressionValue(difference, "jsonObject.optString(\"Difference\")");
                    rankItem.setDifference(difference);
                    String month = jsItem.optString("Month", "");
                    Intrinsics.checkNotNullExpressionValue(month, "jsonObject.optString(\"Month\")");
                    rankItem.setMonth(month);
                    String year = jsItem.optString("Year", "");
                    Intrinsics.checkNotNullExpressionValue(year, "jsonObject.optString(\"Year\")");
                    rankItem.setYear(year);
                    rankingList.add(rankItem);
                }
            }
        }

        // This is the same missing-or-empty guard as the first array, so monthlyComparisons stays
        // an empty list when the array is absent.
        if ( input.optJSONArray("listEnergyReportResultsetTwo") != null && input.optJSONArray("listEnergyReportResultsetTwo").length() > 0 ) {
            int total;
            // The counter is position, declared earlier as 0, so the scan starts at the first
            // element.
            for(total = input.optJSONArray("listEnergyReportResultsetTwo").length(); position < total; ++position) {

                ArrayList<MonthlyComparison> comparisonList = this.monthlyComparisons;
                if ( comparisonList != null ) {

                    JSONObject jsItem = input.optJSONArray("listEnergyReportResultsetTwo").optJSONObject(position);
                    MonthlyComparison comparison = model.new MonthlyComparison();
                    // text is reused for all eight fields, and each setter receives an empty
                    // string when its key is absent.
                    String text = jsItem.optString("MonthYear", "");
                    comparison.setMonthYear(text);
                    text = jsItem.optString("AreaDefined", "");
                    comparison.setAreaDefined(text);
                    text = jsItem.optString("TotalHomes", "");
                    comparison.setTotalHomes(text);
                    text = jsItem.optString("AboveMeHomes", "");
                    comparison.setAboveMeHomes(text);
                    text = jsItem.optString("BelowMeHomes", "");
                    comparison.setBelowMeHomes(text);
                    text = jsItem.optString("AboveMe", "");
                    comparison.setAboveMe(text);
                    text = jsItem.optString("BelowMe", "");
                    comparison.setBelowMe(text);
                    text = jsItem.optString("MyDifference", "");
                    comparison.setMyDifference(text);
                    comparisonList.add(comparison);
                }
            }
        }

        // Returning this lets a caller write new EnergyReport().fromJson(json) in one expression.
        return this;
    }
}
