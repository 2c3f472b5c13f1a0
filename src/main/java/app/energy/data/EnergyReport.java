package app.energy.data;

import app.energy.data.EnergyReportModels.MonthlyComparison;
import app.energy.data.EnergyReportModels.RankingEntry;
import java.util.ArrayList;

/**
 * Energy report split into per-month rank entries and monthly neighbourhood comparisons.
 */
public final class EnergyReport {
    public ArrayList<RankingEntry> rankings;
    public ArrayList<MonthlyComparison> monthlyComparisons;

    /**
     * Fills this instance in place and returns it. Both lists are replaced on every call, so
     * earlier results are dropped. The model object exists only to create the inner-class rows.
     */
    public final EnergyReport fromJson(an.c_2 input) {
        EnergyReportModels model = new EnergyReportModels();

        this.rankings = new ArrayList<>();
        this.monthlyComparisons = new ArrayList<>();

        int position = 0;

        // When the array is empty, rankings stays an empty list rather than null.
        if ( input.t("listEnergyReportResultsetOne").g() > 0 ) {
            int total = input.t("listEnergyReportResultsetOne").g();
            for(int index = 0; index < total; ++index) {

                ArrayList<RankingEntry> rankingList = this.rankings;
                if ( rankingList != null ) {

                    an.c_2 jsItem = input.t("listEnergyReportResultsetOne").c(index);
                    RankingEntry rankItem = model.new RankingEntry();
                    String rankNo = jsItem.x("RankNo", "");
                    m7.e_2.n(rankNo, "jsonObject.optString(\"RankNo\")");
                    rankItem.setRankNo(rankNo);
                    String difference = jsItem.x("Difference", "");
                    m7.e_2.n(difference, "jsonObject.optString(\"Difference\")");
                    rankItem.setDifference(difference);
                    String month = jsItem.x("Month", "");
                    m7.e_2.n(month, "jsonObject.optString(\"Month\")");
                    rankItem.setMonth(month);
                    String year = jsItem.x("Year", "");
                    m7.e_2.n(year, "jsonObject.optString(\"Year\")");
                    rankItem.setYear(year);
                    rankingList.add(rankItem);
                }
            }
        }

        if ( input.t("listEnergyReportResultsetTwo").g() > 0 ) {
            int total;
            // Uses the method-level position counter, which starts at 0 and is advanced only by
            // this loop.
            for(total = input.t("listEnergyReportResultsetTwo").g(); position < total; ++position) {

                ArrayList<MonthlyComparison> comparisonList = this.monthlyComparisons;
                if ( comparisonList != null ) {

                    an.c_2 jsItem = input.t("listEnergyReportResultsetTwo").c(position);
                    MonthlyComparison comparison = model.new MonthlyComparison();
                    // All eight values are stored as text, counts such as TotalHomes included, so
                    // callers parse them when they need numbers.
                    String text = jsItem.x("MonthYear", "");
                    comparison.setMonthYear(text);
                    text = jsItem.x("AreaDefined", "");
                    comparison.setAreaDefined(text);
                    text = jsItem.x("TotalHomes", "");
                    comparison.setTotalHomes(text);
                    text = jsItem.x("AboveMeHomes", "");
                    comparison.setAboveMeHomes(text);
                    text = jsItem.x("BelowMeHomes", "");
                    comparison.setBelowMeHomes(text);
                    text = jsItem.x("AboveMe", "");
                    comparison.setAboveMe(text);
                    text = jsItem.x("BelowMe", "");
                    comparison.setBelowMe(text);
                    text = jsItem.x("MyDifference", "");
                    comparison.setMyDifference(text);
                    comparisonList.add(comparison);
                }
            }
        }

        return this;
    }
}
