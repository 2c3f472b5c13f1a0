/*
 * Parses a compare-me usage response in which each section arrives as a string that itself holds a
 * JSON array. fromJson reads the GetHeaderValue section from its first object. It then turns the
 * GetCompareMeCurrent, Previous, Zip and Utility arrays into four lists of MercatorProjection
 * entries whose worldSize holds each element's Consumed value. Finally it joins the four lists
 * into allUsages, in an order that depends on how many of them have entries.
 */
package app.data2;

import java.util.ArrayList;

import account.session.StringHelpersKt;
import common.Strings;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;

public final class UsageComparison {
    public ArrayList<MercatorProjection> currentUsages = new ArrayList<>();
    public ArrayList<MercatorProjection> previousUsages = new ArrayList<>();
    public ArrayList<MercatorProjection> zipUsages = new ArrayList<>();
    public ArrayList<MercatorProjection> utilityUsages = new ArrayList<>();
    public ArrayList<MercatorProjection> allUsages = new ArrayList<>();


    /**
     * A section string that is not blank but is not a valid JSON array makes new JSONArray throw a
     * JSONException, which is not caught here and ends the whole parse. Sections that are missing,
     * blank or empty keep their default empty lists.
     */
    public static final UsageComparison fromJson(JSONObject obj) {
        UsageComparison data = new UsageComparison();
        String value = obj.optString("GetHeaderValue", "");
        if (StringHelpersKt.isNotBlank(value)) {
            // The value is a string, so it is parsed into an array here rather than read with
            // optJSONArray.
            JSONArray jsonArray = new JSONArray(value);
            if (jsonArray.length() > 0) {
                // Only the first element of the header array is read, and a non-object first
                // element skips the block.
                JSONObject jsonObject = jsonArray.optJSONObject(0);
                if (jsonObject != null) {
                    double soFar = StringHelpersKt.parseDoubleOr(jsonObject.optString("SoFar", ""), 0.0);
                    String soFarColorCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("SoFarColorCode", ""));
                    Intrinsics.checkNotNullParameter(soFarColorCode, "<set-?>");
                    double peakLoad = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("PeakLoad", "")), 0.0);
                    String peakLoadColorCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("PeakLoadColorCode", ""));
                    Intrinsics.checkNotNullParameter(peakLoadColorCode, "<set-?>");
                    // Unlike the other header fields, the decimal-place count defaults to 2 when
                    // the key is missing or not a number.
                    int upToDecimalPlaces = jsonObject.optInt("UpToDecimalPlaces", 2);
                    double loadFactor = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LoadFactor", "")), 0.0);
                    String loadFactorColorCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("LoadFactorColorCode", ""));
                    Intrinsics.checkNotNullParameter(loadFactorColorCode, "<set-?>");
                    double expectedUsage = StringHelpersKt.parseDoubleOr(jsonObject.optString("ExpectedUsage", ""), 0.0);
                    String expectedUsageColorCode = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("ExpectedUsageColorCode", ""));
                    Intrinsics.checkNotNullParameter(expectedUsageColorCode, "<set-?>");
                    String usageDate = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("UsageDate", ""));
                    Intrinsics.checkNotNullParameter(usageDate, "<set-?>");
                    double myBudget = StringHelpersKt.parseDoubleOr(jsonObject.optString("MyBudget", ""), 0.0);
                    String accountNumber = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("AccountNumber", ""));
                    Intrinsics.checkNotNullParameter(accountNumber, "<set-?>");
                    String sKey = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Skey", ""));
                    Intrinsics.checkNotNullParameter(sKey, "<set-?>");
                }
            }
        }
        String jsonstring = obj.optString("GetCompareMeCurrent", "");
        if (StringHelpersKt.isNotBlank(jsonstring)) {
            // Parsed from a string the same way as the header; an empty array leaves currentUsages
            // as its initial empty list.
            JSONArray jsonArray = new JSONArray(jsonstring);
            if (jsonArray.length() > 0) {
                ArrayList<MercatorProjection> currentList = new ArrayList();
                int count = jsonArray.length();
                for (int i = 0; i < count; ++i) {
                    // Elements that are not objects are skipped, so the list can be shorter than
                    // the array.
                    JSONObject target = jsonArray.optJSONObject(i);
                    if (target != null) {
                        MercatorProjection currentUsage = new MercatorProjection();
                        String text = Strings.optStringThen(target, "MOD", "", "jsonObject.optString(\"MOD\")", "YOD", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"YOD\")");
                        double consumed = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(target.optString("Consumed", "")), 0.0);
                        // Here worldSize holds the parsed Consumed amount, not a map size, and it
                        // is the only field set on each entry.
                        currentUsage.worldSize = consumed;
                        text = Strings.optStringThen(target, "Type", "", "jsonObject.optString(\"Type\")", "ColorCode", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"ColorCode\")");
                        currentList.add(currentUsage);
                    }
                }
                // The field is replaced only when the array had elements; the new list may still
                // be empty if none of them was an object.
                data.currentUsages = currentList;
            }
        }

        jsonstring = obj.optString("GetCompareMePrevious", "");
        // usageList and usage are shared by the previous, zip and utility blocks below, and each
        // block assigns a fresh list before using it.
        ArrayList usageList;
        MercatorProjection usage;
        if (StringHelpersKt.isNotBlank(jsonstring)) {
            JSONArray jsonArray = new JSONArray(jsonstring);
            if (jsonArray.length() > 0) {
                usageList = new ArrayList();
                int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        usage = new MercatorProjection();
                        // Same element handling as the current series: non-objects are skipped,
                        // and Consumed is stored in worldSize.
                        String text = Strings.optStringThen(jsonObject, "MOD", "", "jsonObject.optString(\"MOD\")", "YOD", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"YOD\")");
                        double consumed = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Consumed", "")), 0.0);
                        usage.worldSize = consumed;
                        text = Strings.optStringThen(jsonObject, "Type", "", "jsonObject.optString(\"Type\")", "ColorCode", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"ColorCode\")");
                        usageList.add(usage);
                    }
                }
                // Stored only if the array was non-empty, as with currentUsages.
                data.previousUsages = usageList;
            }
        }

        jsonstring = obj.optString("GetCompareMeZip", "");
        // Zip comparison series, parsed by the same steps as the previous series.
        if (StringHelpersKt.isNotBlank(jsonstring)) {
            JSONArray jsonArray = new JSONArray(jsonstring);
            if (jsonArray.length() > 0) {
                usageList = new ArrayList();
                int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        usage = new MercatorProjection();
                        String text = Strings.optStringThen(jsonObject, "MOD", "", "jsonObject.optString(\"MOD\")", "YOD", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"YOD\")");
                        double consumed = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Consumed", "")), 0.0);
                        usage.worldSize = consumed;
                        text = Strings.optStringThen(jsonObject, "Type", "", "jsonObject.optString(\"Type\")", "ColorCode", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"ColorCode\")");
                        usageList.add(usage);
                    }
                }
                // Replaces the default only for a non-empty array.
                data.zipUsages = usageList;
            }
        }

        jsonstring = obj.optString("GetCompareMeUtility", "");
        // Utility comparison series, parsed the same way.
        if (StringHelpersKt.isNotBlank(jsonstring)) {
            JSONArray jsonArray = new JSONArray(jsonstring);
            if (jsonArray.length() > 0) {
                usageList = new ArrayList();
                int size = jsonArray.length();
                for (int i = 0; i < size; ++i) {
                    JSONObject jsonObject = jsonArray.optJSONObject(i);
                    if (jsonObject != null) {
                        usage = new MercatorProjection();
                        String text = Strings.optStringThen(jsonObject, "MOD", "", "jsonObject.optString(\"MOD\")", "YOD", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"YOD\")");
                        double consumed = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(jsonObject.optString("Consumed", "")), 0.0);
                        usage.worldSize = consumed;
                        text = Strings.optStringThen(jsonObject, "Type", "", "jsonObject.optString(\"Type\")", "ColorCode", "");
                        Intrinsics.checkNotNullExpressionValue(text, "jsonObject.optString(\"ColorCode\")");
                        usageList.add(usage);
                    }
                }

                data.utilityUsages = usageList;
            }
        }
        // The total only sizes the backing array; allUsages holds the same entry objects as the
        // four lists, not copies.
        int totalSize = data.currentUsages.size()
                + data.previousUsages.size()
                + data.utilityUsages.size()
                + data.zipUsages.size();
        data.allUsages = new ArrayList(totalSize);
        // Count how many of the four series have data
        byte nonEmptyCount = 0;
        // isEmpty() ^ true is the same as !isEmpty(), and the count starts at 0, so assigning 1 is
        // the same as incrementing.
        if (data.currentUsages.isEmpty() ^ true) {
            nonEmptyCount = 1;
        }
        if (!data.previousUsages.isEmpty()) {
            ++nonEmptyCount;
        }

        if (!data.zipUsages.isEmpty()) {
            ++nonEmptyCount;
        }

        if (!data.utilityUsages.isEmpty()) {
            ++nonEmptyCount;
        }

        // With more than two series the current usage follows the previous one, otherwise it goes last
        byte currentSecond = (byte) (nonEmptyCount > 2 ? 1 : 0);
        // e.g. previous, current and zip filled gives a count of 3, so the order is previous,
        // current, zip, utility; with only previous and current filled the count is 2, and current
        // comes after zip and utility.
        if (currentSecond != 0) {
            data.allUsages.addAll(data.previousUsages);
            data.allUsages.addAll(data.currentUsages);
            data.allUsages.addAll(data.zipUsages);
            data.allUsages.addAll(data.utilityUsages);
        } else {
            // With a count of 2 or fewer the order is previous, zip, utility, then current, and
            // with a single filled series the order makes no difference.
            data.allUsages.addAll(data.previousUsages);
            data.allUsages.addAll(data.zipUsages);
            data.allUsages.addAll(data.utilityUsages);
            data.allUsages.addAll(data.currentUsages);
        }

        // Every list field is non-null on return, even when the response had none of the sections.
        return data;
    }

}
