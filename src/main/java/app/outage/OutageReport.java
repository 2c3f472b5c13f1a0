/*
 * Parses an outage feed JSON object into a report of outage items, grouped for display. fromJson
 * reads the report-wide storm flag and total, turns each entry of the outages array into an
 * OutageItem, then calls groupByKey to build city and zip groups. groupByKey buckets the items by
 * city or zip, sums their customers and returns the groups sorted by name through
 * OutageGroup.compareTo. The pending lists are always created empty here, so their groups are
 * empty too.
 */
package app.outage;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.address.ChooserUtils;
import kotlin.collections.CollectionsKt;
import account.session.StringHelpersKt;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import maps.MapItem;
import common.Strings;

public final class OutageReport {
    /**
     * When this report-wide flag is true, every parsed item gets stormMode true as well.
     */
    public boolean stormModeOn;
    /**
     * outageCount is derived from the number of parsed items. totalOutages is copied from the JSON
     * and need not equal it.
     */
    public int outageCount, totalOutages;
    public ArrayList<OutageItem> outages, pendingOutages;
    public ArrayList<OutageGroup> outagesByCity, outagesByZip, pendingByCity, pendingByZip;

    public static final class OutageItem implements MapItem {
        public String city = "", cause = "", restoreEstimate = "", status = "", zip = "";
        /**
         * These are 0.0 when an item has no location object, and NaN when location exists but
         * lacks the coordinate key.
         */
        public double latitude, longitude;
        public int customers, maxAffected;
        public boolean stormMode;

        @Override
        public LatLng getPosition() {
            return new LatLng(latitude, longitude);
        }

        @Override
        public String getTitle() {
            return "Title";
        }

        @Override
        public String getSnippet() {
            return "Snippet";
        }
    }



    public static final class OutageGroup implements Comparable {
        public String name;
        public int count, groupType;
        public ArrayList<OutageItem> items;

        @Override
        public int compareTo(Object obj) {
            OutageGroup outageGroup = (OutageGroup) obj;
            Intrinsics.checkNotNullParameter(outageGroup, "other");
            return name.compareTo(outageGroup.name);
        }

        /**
         * A new group defaults to groupType 1 with no items; groupByKey overwrites all four
         * fields.
         */
        public OutageGroup() {
            this.groupType = 1;
            this.name = "";
            this.items = new ArrayList<>();
        }
    }

    /**
     * Mode 1 keys by city and mode 2 by zip. Any other value also keys by city but is still
     * recorded as groupType. A null list returns an empty list.
     */
    public static final ArrayList groupByKey(ArrayList arrayList, int i) {
        ArrayList arrayList2 = new ArrayList();
        if (arrayList == null) {
            return arrayList2;
        }
        // The LinkedHashMap keeps first-seen order while bucketing, but the final sort by name
        // replaces that order.
        Map linkedHashMap = new LinkedHashMap();
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            OutageItem item = (OutageItem) next;
            String key = i == 1 ? ((OutageItem) next).city : i == 2 ? ((OutageItem) next).zip : item.city;
            Object group = linkedHashMap.get(key);
            if (group == null) {
                group = new ArrayList();
                linkedHashMap.put(key, group);
            }
            ((List) group).add(next);
        }
        for (Map.Entry entry : (Set<Map.Entry>) linkedHashMap.entrySet()) {
            OutageGroup outageGroup = new OutageGroup();
            String name = (String) entry.getKey();
            Intrinsics.checkNotNullParameter(name, "<set-?>");
            outageGroup.name = name;
            outageGroup.groupType = i;
            ArrayList arrayList3 = (ArrayList) entry.getValue();
            Iterator it2 = ((Iterable) arrayList3).iterator();
            // count is the sum of customers, not the number of items. Example: items (city A, 5),
            // (city B, 3) and (city A, 2) give group A with count 7 and two items, then group B
            // with count 3.
            int total = 0;
            while (it2.hasNext()) {
                total += ((OutageItem) it2.next()).customers;
            }
            outageGroup.count = total;
            Intrinsics.checkNotNullParameter(arrayList3, "<set-?>");
            // The group holds the bucket list built above, without copying it.
            outageGroup.items = arrayList3;
            arrayList2.add(outageGroup);
        }
        // The groups are sorted with OutageGroup.compareTo, that is, by name.
        CollectionsKt.sort(arrayList2);
        return arrayList2;
    }

    /**
     * jsonObject must be non-null, because it is read without a check.
     */
    public static final OutageReport fromJson(JSONObject jsonObject) {
        OutageReport outageReport = new OutageReport();
        jsonObject.optBoolean("norsDown", false);
        Intrinsics.checkNotNullExpressionValue(Strings.optStringAfter(jsonObject, "norsDownText", "", "jsonObject.optString(\"norsDownText\")", "stormModeBanner", ""), "jsonObject.optString(\"stormModeBanner\")");
        outageReport.stormModeOn = jsonObject.optBoolean("stormModeOn", false);
        outageReport.totalOutages = jsonObject.optInt("totalOutages", 0);
        // A missing outages array leaves outages empty. That gives outageCount 0 and empty city
        // and zip groups.
        JSONArray outagesArray = jsonObject.optJSONArray("outages");
        boolean stormModeOn = outageReport.stormModeOn;
        ArrayList arrayList = new ArrayList();
        if (outagesArray != null) {
            int count = outagesArray.length();
            for (int i = 0; i < count; i++) {
                // An entry that is not a JSON object yields null here, and the check on the next
                // line then throws, which fails the whole parse.
                JSONObject item = outagesArray.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(item, "jsonArray.optJSONObject(i)");
                OutageItem outageItem = new OutageItem();
                String city = Strings.optStringAfter(item, "assetTypeId", "", "jsonObject.optString(\"assetTypeId\")", "city", "");
                Intrinsics.checkNotNullExpressionValue(city, "jsonObject.optString(\"city\")");
                outageItem.city = city;
                String cause = item.optString("cause", "");
                Intrinsics.checkNotNullExpressionValue(cause, "jsonObject.optString(\"cause\")");
                outageItem.cause = cause;
                String comment = item.optString("comment", "");
                Intrinsics.checkNotNullExpressionValue(comment, "jsonObject.optString(\"comment\")");
                // customersOut feeds customers, which groupByKey adds up into each group's count.
                outageItem.customers = item.optInt("customersOut", 0);
                String displayCode = item.optString("displayCode", "");
                Intrinsics.checkNotNullExpressionValue(displayCode, "jsonObject.optString(\"displayCode\")");
                int durationInMinutes = item.optInt("durationInMinutes", 0);
                String restoreEstimate = item.optString("estimatedTimeOfRecovery", "");
                Intrinsics.checkNotNullExpressionValue(restoreEstimate, "jsonObject.optString(\"estimatedTimeOfRecovery\")");
                outageItem.restoreEstimate = restoreEstimate;
                int hoursForRestore = item.optInt("hoursForRestore", 0);
                String lastModified = item.optString("lastModified", "");
                Intrinsics.checkNotNullExpressionValue(lastModified, "jsonObject.optString(\"lastModified\")");
                outageItem.maxAffected = item.optInt("maxAffected", 0);
                String status = ChooserUtils.readJsonValues(Strings.optStringAfter(item, "orgDescription", "", "jsonObject.optString(\"orgDescription\")", "orgId", ""), "jsonObject.optString(\"orgId\")", item, "startDateTime", "", "jsonObject.optString(\"startDateTime\")", "status", "");
                Intrinsics.checkNotNullExpressionValue(status, "jsonObject.optString(\"status\")");
                outageItem.status = status;
                // An item is in storm mode if either the report-wide flag or the item's own
                // stormModeOn is true.
                outageItem.stormMode = stormModeOn || item.optBoolean("stormModeOn", false);
                String zip = item.optString("zip", "");
                Intrinsics.checkNotNullExpressionValue(zip, "jsonObject.optString(\"zip\")");
                outageItem.zip = zip;
                JSONObject location = item.optJSONObject("location");
                outageItem.latitude = location != null ? location.optDouble("latitude", Double.NaN) : 0.0d;
                outageItem.longitude = location != null ? location.optDouble("longitude", Double.NaN) : 0.0d;
                arrayList.add(outageItem);
            }
        }
        outageReport.outages = arrayList;
        outageReport.pendingOutages = new ArrayList();
        ArrayList<OutageItem> arrayList2 = outageReport.outages;
        outageReport.outageCount = StringHelpersKt.orZero(arrayList2 != null ? Integer.valueOf(arrayList2.size()) : null);
        // Grouping must run after outages is assigned. City groups use mode 1 and zip groups use
        // mode 2.
        outageReport.outagesByCity = groupByKey(outageReport.outages, 1);
        outageReport.outagesByZip = groupByKey(outageReport.outages, 2);
        outageReport.pendingByCity = groupByKey(outageReport.pendingOutages, 1);
        outageReport.pendingByZip = groupByKey(outageReport.pendingOutages, 2);
        String jsonObject2 = jsonObject.toString();
        Intrinsics.checkNotNullExpressionValue(jsonObject2, "jsonObject.toString()");
        return outageReport;
    }

    public OutageReport() {

    }
}
