/*
 * Builds a UsageHistory from a JSON object in one static pass. It reads the unit type and an
 * optional comparison block, then parses readings, dropping any whose month and year match the
 * last kept one. From the kept list it takes the first thirteen and the first twelve entries, each
 * in reverse order. It stores the largest unitsUsed among the thirteen as comparison.maxUsage, and
 * pairs each of the twelve with the reading dated one year earlier in previousYearReadings, making
 * a zero-valued placeholder when none exists. The comparison is assigned before maxUsage is
 * written, and the step order keeps it that way.
 */
package app.usage;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

import org.json.JSONArray;
import org.json.JSONObject;

import common.Strings;

import app.mediapicker.CommonHelpers;
import app.text.StringUtils;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class UsageHistory {

    /**
     * Never null after fromJson: a missing or non-object usageComparison yields an empty
     * UsageComparison.
     */
    public UsageComparison comparison;

    public ArrayList<UsageReading> allReadings = new ArrayList<>(0);

    /**
     * Holds at most 13 readings: the first 13 of allReadings, in reverse order.
     */
    public ArrayList<UsageReading> lastThirteenReadings = new ArrayList<>(0);

    public ArrayList<UsageReading> lastTwelveReadings = new ArrayList<>(0);

    /**
     * Has the same length and order as lastTwelveReadings; entry i here is the year-earlier match
     * for entry i there.
     */
    public ArrayList<UsageReading> previousYearReadings = new ArrayList<>(0);

    /**
     * Replaced in fromJson by the value resolved from utilityType.
     */
    public String unitType = "CCF";

    public static final UsageHistory fromJson(JSONObject data) {
        Double maxValue;
        UsageComparison usageComparison;
        UsageReading match;
        UsageHistory usageHistory = new UsageHistory();
        String unitType = CommonHelpers.resolveChecked(data, "utilityType", "", "<set-?>", "unitType", "");
        Intrinsics.checkNotNullParameter(unitType, "<set-?>");
        usageHistory.unitType = unitType;
        data.optBoolean("hasGasAndElectric", false);
        if (data.has("usageComparison")) {
            if (data.opt("usageComparison") instanceof JSONObject) {
                JSONObject optObject = data.optJSONObject("usageComparison");
                Intrinsics.checkNotNull(optObject);
                UsageComparison usageComparison2 = new UsageComparison();
                optObject.optDouble("averageAnnualUsage", 0.0d);
                usageComparison2.monthlyAverageUsage = optObject.optDouble("monthlyAverageUsage", 0.0d);
                JSONArray optArray = optObject.optJSONArray("latestMonthComparisons");
                if (optArray == null) {
                    optArray = new JSONArray();
                }
                // Entries that are not JSON objects are skipped, so the list can be shorter than
                // the array.
                ArrayList<ReadingDateEntry> arrayList = new ArrayList<>(optArray.length());
                int length = optArray.length();
                for (int index = 0; index < length; index++) {
                    if (optArray.opt(index) instanceof JSONObject) {
                        JSONObject optObject2 = optArray.optJSONObject(index);
                        Intrinsics.checkNotNullExpressionValue(optObject2, "jsonArray.optJSONObject(index)");
                        ReadingDateEntry readingDateEntry = new ReadingDateEntry();
                        readingDateEntry.readingDate = Strings.getString(optObject2, "readingDate", "", "<set-?>");
                        optObject2.optDouble("averageTemperature", 0.0d);
                        optObject2.optDouble("usage", 0.0d);
                        optObject2.optDouble("yearlyDeviation", 0.0d);
                        arrayList.add(readingDateEntry);
                    }
                }
                usageComparison2.latestMonthComparisons = arrayList;
                usageComparison = usageComparison2;
            } else {
                usageComparison = new UsageComparison();
            }
        } else {
            usageComparison = new UsageComparison();
        }
        usageHistory.comparison = usageComparison;
        JSONArray optArray2 = data.optJSONArray("readings");
        if (optArray2 == null) {
            optArray2 = new JSONArray();
        }
        ArrayList<UsageReading> arrayList2 = new ArrayList<>(optArray2.length());
        int length2 = optArray2.length();
        // Holds the read date of the last reading kept; while it is blank, the next reading is
        // kept unconditionally.
        String lastKeptReadDate = "";
        for (int index = 0; index < length2; index++) {
            if (optArray2.opt(index) instanceof JSONObject) {
                JSONObject optObject3 = optArray2.optJSONObject(index);
                Intrinsics.checkNotNullExpressionValue(optObject3, "jsonArray.optJSONObject(index)");
                UsageReading usageReading = new UsageReading();
                usageReading.serviceAccountId = Strings.getString(optObject3, "serviceAccountId", "", "<set-?>");
                usageReading.meterId = Strings.getString(optObject3, "meterId", "", "<set-?>");
                usageReading.status = Strings.getString(optObject3, "status", "", "<set-?>");
                usageReading.nextReadDate = Strings.getString(optObject3, "nextReadDate", "", "<set-?>");
                usageReading.readDate = Strings.getString(optObject3, "readDate", "", "<set-?>");
                usageReading.readMethod = Strings.getString(optObject3, "readMethod", "", "<set-?>");
                usageReading.averageTemp = optObject3.optDouble("averageTemp", 0.0d);
                usageReading.numberOfBillingDays = optObject3.optInt("numberOfBillingDays", 0);
                usageReading.unitsUsed = optObject3.optDouble("unitsUsed", 0.0d);
                usageReading.billAmount = optObject3.optDouble("billAmount", 0.0d);
                usageReading.yearlyDeviation = optObject3.optDouble("yearlyDeviation", 0.0d);
                usageReading.costPerDay = optObject3.optDouble("costPerDay", 0.0d);
                usageReading.reading = optObject3.optLong("reading", 0L);
                // skip a reading that falls in the same month as the last one kept
                if (StringHelpersKt.isBlank(lastKeptReadDate) || !StringUtils.equalsWithFlag(StringHelpersKt.formatOrEmpty(lastKeptReadDate, "yyyy-MM-dd", "MMyyyy"), StringHelpersKt.formatOrEmpty(usageReading.readDate, "yyyy-MM-dd", "MMyyyy"), true)) {
                    // Only adjacent duplicates are dropped, because each reading is compared with
                    // the last kept one and not with all kept ones. If readings 0 and 1 share a
                    // month, 1 is dropped and 2 is compared with 0's month. A kept reading with a
                    // blank readDate makes the next one kept regardless.
                    arrayList2.add(usageReading);
                    lastKeptReadDate = usageReading.readDate;
                }
            }
        }
        usageHistory.allReadings = arrayList2;
        // Example: with 20 kept readings, indices 0 to 12 are copied and then reversed, so index
        // 12 comes first and index 0 last; with 5 readings, all five are copied and reversed.
        if (arrayList2.size() <= 13) {
            usageHistory.lastThirteenReadings.addAll(usageHistory.allReadings);
        } else {
            usageHistory.lastThirteenReadings.addAll(usageHistory.allReadings.subList(0, 13));
        }
        CollectionsKt.reverse(usageHistory.lastThirteenReadings);
        UsageComparison usageComparison3 = usageHistory.comparison;
        // Always true here, since comparison was assigned above; the maximum is taken only over
        // the thirteen-reading window.
        if (usageComparison3 != null) {
            Iterable<UsageReading> iterable = usageHistory.lastThirteenReadings;
            ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            for (UsageReading usageReading2 : iterable) {
                arrayList3.add(Double.valueOf(usageReading2.unitsUsed));
            }
            Iterator it = arrayList3.iterator();
            // An empty window leaves maxValue null, which doubleValueOrZero converts for the
            // stored double.
            if (!it.hasNext()) {
                maxValue = null;
            } else {
                double doubleValue = ((Number) it.next()).doubleValue();
                while (it.hasNext()) {
                    doubleValue = Math.max(doubleValue, ((Number) it.next()).doubleValue());
                }
                maxValue = Double.valueOf(doubleValue);
            }
            usageComparison3.maxUsage = StringHelpersKt.doubleValueOrZero(maxValue);
        }
        // The twelve-reading window is built the same way but separately, so with 20 readings it
        // holds indices 0 to 11 reversed.
        if (arrayList2.size() <= 12) {
            usageHistory.lastTwelveReadings.addAll(usageHistory.allReadings);
        } else {
            usageHistory.lastTwelveReadings.addAll(usageHistory.allReadings.subList(0, 12));
        }
        CollectionsKt.reverse(usageHistory.lastTwelveReadings);
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        // instance and instance2 are reused for every reading; each setTime call replaces the
        // previous date before the comparison.
        for (UsageReading usageReading3 : usageHistory.lastTwelveReadings) {
            DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
            instance.setTime(dateUtils2.parseDate(usageReading3.readDate, "yyyy-MM-dd"));
            // look for the reading of the same month one year earlier
            instance.add(Calendar.YEAR, -1);
            // The search runs over allReadings, not the twelve-entry window, so a match can come
            // from older readings beyond it.
            Iterator<UsageReading> it2 = usageHistory.allReadings.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    match = null;
                    break;
                }
                match = it2.next();
                instance2.setTime(dateUtils2.parseDate(match.readDate, "yyyy-MM-dd"));
                // The first reading in
                // allReadings with the same month and year wins.
                if (instance.get(Calendar.MONTH) == instance2.get(Calendar.MONTH) && instance.get(Calendar.YEAR) == instance2.get(Calendar.YEAR)) {
                    break;
                }
            }
            UsageReading usageReading4 = match;
            if (usageReading4 == null) {
                // no such reading: use a zeroed copy dated one year earlier
                usageReading4 = usageReading3.clone();
                DateUtils2 dateUtils22 = DateUtils2.INSTANCE;
                Date readDate = dateUtils22.parseDate(usageReading3.readDate, "yyyy-MM-dd");
                Calendar instance3 = Calendar.getInstance();
                instance3.setTime(readDate);
                instance3.add(Calendar.YEAR, -1);
                Date time = instance3.getTime();
                Intrinsics.checkNotNullExpressionValue(time, "readingDate.time");
                usageReading4.readDate = dateUtils22.formatDate(time, "yyyy-MM-dd");
                usageReading4.averageTemp = 0.0d;
                usageReading4.numberOfBillingDays = 0;
                usageReading4.unitsUsed = 0.0d;
                usageReading4.billAmount = 0.0d;
                usageReading4.yearlyDeviation = 0.0d;
                usageReading4.costPerDay = 0.0d;
                usageReading4.reading = 0L;
            }
            // Exactly one entry is added for each reading in lastTwelveReadings, whether it is a
            // match or a placeholder.
            usageHistory.previousYearReadings.add(usageReading4);
        }
        return usageHistory;
    }
}
