/*
 * Parses service data from two arrays, serviceUnitData and serviceTypeData, into a new
 * ServiceInfo. Each unit object becomes a UsageLimitAlerts with its day and month limits parsed to
 * doubles and its hasDayLimit and hasMonthLimit flags derived from them. Each type object becomes
 * an ActivityPermissions. Missing arrays count as empty and non-object elements are skipped, so
 * the result lists may be shorter than the input arrays.
 */
package app.data2;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import common.Strings;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import kotlin.jvm.internal.Intrinsics;
import permissions.ActivityPermissions;

public final class ServiceInfo {
    private final ArrayList<UsageLimitAlerts> serviceUnitData = new ArrayList(0);
    private final ArrayList<ActivityPermissions> serviceTypeData = new ArrayList(0);


    public static final ServiceInfo fromJson(JSONObject obj) {
        ServiceInfo data = new ServiceInfo();
        JSONArray jsonArray = obj.optJSONArray("serviceUnitData");
        // A missing or non-array value is replaced by an empty array, so the loop below runs zero
        // times instead of failing.
        if (jsonArray == null) {
            jsonArray = new JSONArray();
        }

        JSONArray jsonArray2 = jsonArray;
        ArrayList unitList = new ArrayList(jsonArray2.length());
        int i = 0;

        for (int count = jsonArray2.length(); i < count; ++i) {
            Object item = jsonArray2.opt(i);
            // Only JSONObject elements are converted. Other values are skipped without an entry.
            if (item instanceof JSONObject) {
                // This cannot be null, because the element was just checked to be a JSONObject, so
                // the not-null check below never throws.
                JSONObject jsonObject = jsonArray2.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                UsageLimitAlerts alerts = new UsageLimitAlerts();
                long meterId = jsonObject.optLong("MeterID", 0L);
                double limit = StringHelpersKt.parseDoubleOrDefault(Strings.optStringThen(jsonObject, "MeterNumber", "", "jsonObject.optString(\"MeterNumber\")", "DayLimit", ""), 0.0, 1)
                ;
                alerts.dayLimit = limit;
                limit = StringHelpersKt.parseDoubleOrDefault(jsonObject.optString("MonthLimit", ""), 0.0, 1);
                alerts.monthLimit = limit;
                limit = StringHelpersKt.parseDoubleOrDefault(jsonObject.optString("MonthLimit", ""), 0.0, 1);
                alerts.monthLimit = limit;
                int Name = StringHelpersKt.parseIntOr(jsonObject.optString("UnitID", ""), -1);
                boolean isAmi = StringHelpersKt.booleanOrDefault(ChooserUtils.formatDescriptor(jsonObject
                        .optString("UnitCode", ""), "jsonObject.optString(\"UnitCode\")", jsonObject, "MeterType", ""
                        , "jsonObject.optString(\"MeterType\")", "IsAMI", ""), false, 1);
                int status = jsonObject.optInt("Status", 0);
                String address = jsonObject.optString("Address", "");
                Intrinsics.checkNotNullExpressionValue(address, "jsonObject.optString(\"Address\")");
                 // The flags are derived only after both limits are set: e.g. monthLimit 150.0
                 // gives hasMonthLimit true, while 0.0 or a negative limit gives false, which
                 // makes MonthLimitFilter and DayLimitFilter accept any entry.
                 alerts.hasMonthLimit = alerts.monthLimit > 0.0;
                 alerts.hasDayLimit = alerts.dayLimit > 0.0;
                unitList.add(alerts);
            }
        }

        JSONArray jsonArray3 = obj.optJSONArray("serviceTypeData");
        if (jsonArray3 == null) {
            jsonArray3 = new JSONArray();
        }

        jsonArray2 = jsonArray3;
        ArrayList typeList = new ArrayList(jsonArray2.length());
        i = 0;

        // Same rules as the unit loop: non-object elements are skipped, and each object adds one
        // ActivityPermissions.
        for (int count = jsonArray2.length(); i < count; ++i) {
            Object item = jsonArray2.opt(i);
            if (item instanceof JSONObject) {
                JSONObject jsonObject = jsonArray2.optJSONObject(i);
                Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                ActivityPermissions permissions = new ActivityPermissions();
                int unitId = StringHelpersKt.parseIntOrDefault(jsonObject.optString("UnitID", ""), 0, 1);
                String code = jsonObject.optString("UnitCode", "");
                Intrinsics.checkNotNullExpressionValue(code, "jsonObject.optString(\"UnitCode\")");
                code = jsonObject.optString("ServiceCode", "");
                Intrinsics.checkNotNullExpressionValue(code, "jsonObject.optString(\"ServiceCode\")");
                typeList.add(permissions);
            }
        }

        // The parsed entries reach the new instance only after both arrays are read, and are
        // appended to its initially empty lists.
        data.serviceUnitData.addAll(unitList);
        data.serviceTypeData.addAll(typeList);
        return data;
    }

}
