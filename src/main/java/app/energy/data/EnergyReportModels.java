/*
 * Row models for the energy report. Both are declared as inner classes, so they are created
 * through an enclosing EnergyReportModels instance. Their fields carry Gson SerializedName keys
 * that match the JSON keys EnergyReport reads by hand with org.json. Every field starts as an
 * empty string, so getters return non-null values unless a setter has stored null.
 */
package app.energy.data;

import com.google.gson.annotations.SerializedName;

/**
 * The outer class holds no state and serves as the enclosing instance that the inner row classes
 * need.
 */
public final class EnergyReportModels {

    /**
     * One monthly comparison row; all eight values are kept as strings, including counts such as
     * TotalHomes, so callers must parse them before doing arithmetic.
     */
    public final class MonthlyComparison {
        /**
         * Gson maps the JSON key MonthYear to this field, so renaming the Java field keeps the
         * mapping as long as the annotation stays.
         */
        @SerializedName("MonthYear")
        private String monthYear = "";
        @SerializedName("AreaDefined")
        private String areaDefined = "";
        @SerializedName("TotalHomes")
        private String totalHomes = "";
        @SerializedName("AboveMeHomes")
        private String aboveMeHomes = "";
        @SerializedName("BelowMeHomes")
        private String belowMeHomes = "";
        @SerializedName("AboveMe")
        private String aboveMe = "";
        @SerializedName("BelowMe")
        private String belowMe = "";
        @SerializedName("MyDifference")
        private String myDifference = "";


        public final String getAboveMe() {
            return this.aboveMe;
        }

        public final String getAboveMeHomes() {
            return this.aboveMeHomes;
        }

        public final String getAreaDefined() {
            return this.areaDefined;
        }

        public final String getBelowMe() {
            return this.belowMe;
        }

        public final String getBelowMeHomes() {
            return this.belowMeHomes;
        }

        public final String getMyDifference() {
            return this.myDifference;
        }

        public final String getTotalHomes() {
            return this.totalHomes;
        }

        /**
         * The setters take no null check, so a setter given null stores null and the matching
         * getter then returns it.
         */
        public final void setAboveMe(String aboveMe) {
            this.aboveMe = aboveMe;
        }

        public final void setAboveMeHomes(String aboveMeHomes) {
            this.aboveMeHomes = aboveMeHomes;
        }

        public final void setAreaDefined(String areaDefined) {
            this.areaDefined = areaDefined;
        }

        public final void setBelowMe(String belowMe) {
            this.belowMe = belowMe;
        }

        public final void setBelowMeHomes(String belowMeHomes) {
            this.belowMeHomes = belowMeHomes;
        }

        public final void setMonthYear(String monthYear) {
            this.monthYear = monthYear;
        }

        public final void setMyDifference(String myDifference) {
            this.myDifference = myDifference;
        }

        public final void setTotalHomes(String totalHomes) {
            this.totalHomes = totalHomes;
        }
    }

    /**
     * One ranking row holding a rank number, a difference, a month and a year, all kept as
     * strings.
     */
    public final class RankingEntry {
        /**
         * These SerializedName keys match the keys EnergyReport.fromJson passes to optString, so
         * Gson and the manual parser expect the same JSON shape.
         */
        @SerializedName("RankNo")
        private String rankNo = "";
        @SerializedName("Difference")
        private String difference = "";
        @SerializedName("Month")
        private String month = "";
        @SerializedName("Year")
        private String year = "";

        public final String getMonth() {
            return this.month;
        }

        public final String getRankNo() {
            return this.rankNo;
        }

        public final String getYear() {
            return this.year;
        }

        public final void setDifference(String difference) {
            this.difference = difference;
        }

        public final void setMonth(String month) {
            this.month = month;
        }

        public final void setRankNo(String rankNo) {
            this.rankNo = rankNo;
        }

        public final void setYear(String year) {
            this.year = year;
        }
    }
}
