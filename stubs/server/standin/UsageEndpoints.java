// Stand-in endpoints of the usage screens (not reachable from here): the meters of an account and the monthly
// readings of a meter with the comparison the snapshot shows (this month, last month, the same month last year).
// Data: stubs/server/data/usage.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class UsageEndpoints {
    private UsageEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_USAGE_METER (form post: accountNumber, premises, ldc), read by UsageMeterParser: {"meters": [...]}.
        s.on("/R1CommonAPI/api/V1/GetMetersByAccount", r -> CoreEndpoints.data(meters(s, r.param("accountNumber"))));
        // IL-CX_057 (accountNumber, meterNumber), read by UsageHistory.fromJson.
        s.on("/R1CommonAPI/api/V1/GetUsage", r -> CoreEndpoints.data(usage(s, r.param("accountNumber"), r.param("meterNumber"))));
    }

    private static JsonObject meters(StandInServer s, String account) {
        if (account == null || account.isBlank()) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"An account number is required.\"}");
        }
        JsonArray meters = new JsonArray();
        for (JsonElement e : s.data("usage").getAsJsonArray("meters")) {
            if (account.trim().equals(e.getAsJsonObject().get("customerAccountId").getAsString())) meters.add(e.deepCopy());
        }
        JsonObject out = new JsonObject();
        out.add("meters", meters);
        return out;
    }

    private static JsonObject usage(StandInServer s, String account, String meterNumber) {
        JsonObject meter = null;
        for (JsonElement e : s.data("usage").getAsJsonArray("meters")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("meterNumber").getAsString().equals(meterNumber) && m.get("customerAccountId").getAsString().equals(account)) meter = m;
        }
        if (meter == null) {
            throw new StandInServer.Refusal(404, "{\"Message\":\"No such meter on this account.\"}");
        }
        JsonArray readings = s.data("usage").getAsJsonObject("readings").getAsJsonArray(meterNumber);
        // newest first; the comparison names this month, last month and the same month a year ago
        JsonArray latest = new JsonArray();
        int[] picks = {0, 1, Math.min(12, readings.size() - 1)};
        for (int i : picks) {
            JsonObject reading = readings.get(i).getAsJsonObject();
            JsonObject comparison = new JsonObject();
            comparison.add("readingDate", reading.get("readDate"));
            comparison.add("usage", reading.get("unitsUsed"));
            comparison.add("averageTemperature", reading.get("averageTemp"));
            latest.add(comparison);
        }
        double total = 0;
        int months = Math.min(12, readings.size());
        for (int i = 0; i < months; i++) total += readings.get(i).getAsJsonObject().get("unitsUsed").getAsDouble();
        JsonObject comparison = new JsonObject();
        comparison.addProperty("averageAnnualUsage", total);
        comparison.addProperty("monthlyAverageUsage", Math.round(total / months * 100) / 100.0);
        comparison.add("latestMonthComparisons", latest);
        JsonObject out = new JsonObject();
        out.addProperty("utilityType", "G".equals(meter.get("meterType").getAsString()) ? "Gas" : "Electric");
        out.add("unitType", meter.get("unitType"));
        out.addProperty("hasGasAndElectric", false);
        out.add("usageComparison", comparison);
        out.add("readings", readings.deepCopy());
        return out;
    }
}
