/*
 * Parses a usage summary response into two lists of ViewFinder entries, expected and actual, plus
 * their combination. fromJson reads header values from the Table1 object and totals from the top
 * level. It then parses the Expected and Actual sections, each a string holding a JSON array. When
 * exactly one of the two lists has entries, the other gets one placeholder entry, and allUsages
 * then holds the actual entries followed by the expected ones.
 */
package app.data2;

import viewfinder.ViewFinder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import common.Strings;
import account.session.StringHelpersKt;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;

public final class UsageSummary {
    public ArrayList<ViewFinder> expectedUsages = new ArrayList();
    public ArrayList<ViewFinder> actualUsages = new ArrayList();
    public ArrayList<ViewFinder> allUsages = new ArrayList();


    public static final UsageSummary fromJson(JSONObject obj) {
        UsageSummary data = new UsageSummary();
        // A missing Table1 is replaced by an empty object, so the reads below fall back to their
        // defaults instead of failing.
        JSONObject jsonObject = obj.optJSONObject("Table1");
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }

        Intrinsics.checkNotNullParameter(CommonHelpers.resolveChecked(jsonObject, "FromDate", "", "<set-?>", "ToDate", ""), "<set-?>");
        String campaignName = StringHelpersKt.trimmedOrEmpty(jsonObject.optString("CampaignName", ""));
        Intrinsics.checkNotNullParameter(campaignName, "<set-?>");
        // These totals come from the top-level object, not from Table1.
        int eventCount = obj.optInt("NumberOfEventParticipated", 0);
        double totalSaving = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(obj.optString("TotalSaving", "")), 0.0);
        double totalExpected = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(obj.optString("TotalExpected", "")), 0.0);
        double totalActualUsage = StringHelpersKt.parseDoubleOr(StringHelpersKt.trimmedOrEmpty(obj.optString("TotalActualUsage", "")), 0.0);
        String jsonString = obj.optString("Expected", "");
        ArrayList usageList;
        if (StringHelpersKt.isNotBlank(jsonString)) {
            // A non-blank string that is not a valid JSON array throws JSONException here, which
            // ends the parse.
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() > 0) {
                usageList = new ArrayList();
                int count = jsonArray.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    // Elements that are not objects are skipped.
                    if (item != null) {
                        ViewFinder usage = new ViewFinder();
                        usage.usageDate = item.optString("UsageDate", "");
                        String value = usage.label = item.optString("Label", "");
                        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"Label\")");
                        // TotalUsages stays text and defaults to "0", not to an empty string, when
                        // it is absent.
                        value = usage.totalUsages = item.optString("TotalUsages", "0");
                        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"TotalUsages\", \"0\")");
                        usage.color = StringHelpersKt.trimmedOrEmpty(item.optString("color", ""));
                        usageList.add(usage);
                    }
                }

                // The default empty list is replaced only when the array had elements.
                data.expectedUsages = usageList;
            }
        }


        jsonString = obj.optString("Actual", "");
        // Actual section, parsed with the same steps and defaults as Expected.
        if (StringHelpersKt.isNotBlank(jsonString)) {
            JSONArray jsonArray = new JSONArray(jsonString);
            if (jsonArray.length() > 0) {
                usageList = new ArrayList();
                int count = jsonArray.length();
                for (int i = 0; i < count; ++i) {
                    JSONObject item = jsonArray.optJSONObject(i);
                    if (item != null) {
                        ViewFinder usage = new ViewFinder();
                        usage.usageDate = item.optString("UsageDate", "");
                        String value = usage.label = item.optString("Label", "");
                        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"Label\")");
                        value = usage.totalUsages = item.optString("TotalUsages", "0");
                        Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"TotalUsages\", \"0\")");
                        usage.color = StringHelpersKt.trimmedOrEmpty(item.optString("color", ""));
                        usageList.add(usage);
                    }
                }

                data.actualUsages = usageList;
            }
        }

        ViewFinder mainResult;
        String useage;
        String color;
        // When only one series has data, pad the other with an empty entry
        if (data.actualUsages.isEmpty() ^ data.expectedUsages.isEmpty()) {
            // The empty side gets one entry built from an empty JSONObject, so every value takes
            // its default. When both sides are empty, nothing is padded.
            if (data.actualUsages.isEmpty()) {
                // e.g. actual empty and expected with 3 entries: actual gets this one new
                // ViewFinder, and allUsages ends with 4 entries.
                usageList = data.actualUsages;
                JSONObject jsonObject1 = new JSONObject();
                mainResult = new ViewFinder();
                jsonString = Strings.optStringThen(jsonObject1, "UsageDate", "", "jsonObject.optString(\"UsageDate\")", "Label", "");
                Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.optString(\"Label\")");
                useage = jsonObject1.optString("TotalUsages", "0");
                Intrinsics.checkNotNullExpressionValue(useage, "jsonObject.optString(\"TotalUsages\", \"0\")");
                color = StringHelpersKt.trimmedOrEmpty(jsonObject1.optString("color", ""));
                usageList.add(mainResult);
            } else if (data.expectedUsages.isEmpty()) {
                usageList = data.expectedUsages;
                JSONObject jsonObject1 = new JSONObject();
                mainResult = new ViewFinder();
                jsonString = Strings.optStringThen(jsonObject1, "UsageDate", "", "jsonObject.optString(\"UsageDate\")", "Label", "");
                Intrinsics.checkNotNullExpressionValue(jsonString, "jsonObject.optString(\"Label\")");
                useage = jsonObject1.optString("TotalUsages", "0");
                Intrinsics.checkNotNullExpressionValue(useage, "jsonObject.optString(\"TotalUsages\", \"0\")");
                color = StringHelpersKt.trimmedOrEmpty(jsonObject1.optString("color", ""));
                usageList.add(mainResult);
            }
        }

        // Actual entries come first, then expected; allUsages holds the same objects as the two
        // lists, not copies.
        data.allUsages.addAll(data.actualUsages);
        data.allUsages.addAll(data.expectedUsages);
        // With both sections absent or empty, all three lists are returned empty.
        return data;
    }

}
