// Stand-in endpoints of the efficiency screens (not reachable from here): the rebates, programs and tips of a
// category (GetEnergyEfficiency), the saving tips a customer adds to their own list (AddDeleteSavingTips) and
// the customer's electric vehicles (GetElectricVehicle) and the charging stations near a point (GetGPSChargingStation).
// Data: stubs/server/data/efficiency.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Set;

public final class EfficiencyEndpoints {
    private EfficiencyEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_EFFICIENCY (form post: AccountNumber, UserId, CategoryId, prelogin...), read by WaysToSaveParser:
        // Data = {"EfficiencyData": [PromotionDetail...]}.
        s.on("/dev-api/Efficiency/GetEnergyEfficiency", r -> CoreEndpoints.result(promotions(s, r)));
        // ADD_SAVING_TIP / AddDeleteSavingTips (PromotionId, AccountNumber, IsDeleted), read by AddTipParser:
        // Data = {"Status": 1} when the tip was added or removed, else Status 0 with the Message to show.
        s.on("/dev-api/Efficiency/AddDeleteSavingTips", r -> CoreEndpoints.result(saveTip(s, r)));
        // GET_ELECTRIC_VEHICLE (AccountNumber, Userid, ElectricVehicleId), read by ElectricVehicleParseFunction:
        // data = [ChargeDetails...], the signed-in customer's vehicles.
        s.on("/dev-api/ElectricVehicle/GetElectricVehicle", r -> {
            if (owner(s, r) == null) {
                throw new StandInServer.Refusal(401, "{\"Message\":\"Sign in to see your vehicles.\"}");
            }
            return CoreEndpoints.data(data(s).getAsJsonArray("vehicles").deepCopy());
        });
        // GET_GPS_CHARGING_STATION (AccountNumber, Userid, Radius, Latitude, Longitude, NoofRecords), read by
        // GpsStationParseFunction: data = [station...] within Radius miles of the point, nearest first, at most
        // NoofRecords, each with its Distance from the point.
        s.on("/dev-api/ElectricVehicle/GetGPSChargingStation", r -> CoreEndpoints.data(nearbyStations(s, r)));
    }

    private static double number(StandInServer.Request r, String name) {
        String value = r.param(name);
        try {
            return Double.parseDouble(value == null ? "" : value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"" + name + " must be a number.\"}");
        }
    }

    private static JsonArray nearbyStations(StandInServer s, StandInServer.Request r) {
        double radius = number(r, "Radius");
        double latitude = number(r, "Latitude");
        double longitude = number(r, "Longitude");
        int records = (int) number(r, "NoofRecords");
        if (radius <= 0 || records <= 0) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"Radius and NoofRecords must be positive.\"}");
        }
        java.util.List<JsonObject> found = new java.util.ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("chargingStations")) {
            JsonObject station = e.getAsJsonObject().deepCopy();
            double miles = miles(latitude, longitude, station.get("Latitude").getAsDouble(), station.get("Longitude").getAsDouble());
            if (miles > radius) continue;
            station.addProperty("Distance", String.format(java.util.Locale.US, "%.1f", miles));
            station.addProperty("Radius", r.param("Radius").trim());
            found.add(station);
        }
        found.sort(java.util.Comparator.comparingDouble(o -> Double.parseDouble(o.get("Distance").getAsString())));
        JsonArray out = new JsonArray();
        for (JsonObject station : found.subList(0, Math.min(records, found.size()))) out.add(station);
        return out;
    }

    /** Great-circle distance in miles between two points given in degrees. */
    private static double miles(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    private static JsonObject data(StandInServer s) {
        return s.data("efficiency");
    }

    /** Whose list a request speaks for: the account number, else (no account chosen yet) the user id. */
    private static String owner(StandInServer s, StandInServer.Request r) {
        String account = r.param("AccountNumber");
        if (account != null && !account.isBlank() && !"0".equals(account.trim())) return account.trim();
        for (String name : new String[] {"UserId", "Userid", "UserID"}) {
            String user = r.param(name);
            if (user != null && !user.isBlank() && !"0".equals(user.trim())) return "user:" + user.trim();
        }
        // no account chosen in the app yet: the signed-in session's customer
        String cookie = r.header("Cookie");
        java.util.regex.Matcher token = java.util.regex.Pattern.compile("XSRF-TOKEN=session-([^-;]+)-").matcher(cookie == null ? "" : cookie);
        if (token.find()) return "user:" + token.group(1);
        JsonObject sessions = SigninEndpoints.sessions(s);
        if (sessions.has("signedIn") && sessions.get("signedIn").getAsBoolean()) {
            return "user:" + s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        }
        return null;
    }

    private static JsonObject promotions(StandInServer s, StandInServer.Request r) {
        String category = r.param("CategoryId");
        if (category == null || !Set.of("1", "2", "3", "4").contains(category.trim())) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"CategoryId must be 1, 2, 3 or 4.\"}");
        }
        boolean prelogin = "1".equals(r.param("prelogin"));
        String owner = prelogin ? null : owner(s, r);
        if (!prelogin && owner == null) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"AccountNumber is required.\"}");
        }
        JsonArray list = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (!category.trim().equals(p.get("CategoryId").getAsString())) continue;
            JsonObject item = p.deepCopy();
            item.addProperty("program_status", owner != null && saved(s, owner, p.get("PromotionId").getAsInt()) != null ? "1" : "0");
            list.add(item);
        }
        JsonObject out = new JsonObject();
        out.add("EfficiencyData", list);
        return out;
    }

    private static JsonObject saved(StandInServer s, String owner, int promotionId) {
        for (JsonElement e : data(s).getAsJsonArray("savedTips")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("owner").getAsString().equals(owner) && t.get("PromotionId").getAsInt() == promotionId) return t;
        }
        return null;
    }

    private static JsonObject status(int status, String message) {
        JsonObject out = new JsonObject();
        out.addProperty("Status", status);
        out.addProperty("Message", message);
        return out;
    }

    private static JsonObject saveTip(StandInServer s, StandInServer.Request r) {
        String id = r.param("PromotionId");
        JsonObject tip = null;
        for (JsonElement e : data(s).getAsJsonArray("promotions")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("PromotionId").getAsString().equals(id == null ? "" : id.trim())) tip = p;
        }
        if (tip == null || !"1".equals(tip.get("CategoryId").getAsString())) {
            return status(0, "This saving tip is not available.");
        }
        String owner = owner(s, r);
        if (owner == null) {
            return status(0, "Sign in to keep saving tips.");
        }
        boolean delete = "true".equalsIgnoreCase(r.param("IsDeleted")) || "1".equals(r.param("IsDeleted"));
        JsonObject existing = saved(s, owner, tip.get("PromotionId").getAsInt());
        if (delete) {
            if (existing == null) return status(0, "This tip is not in your list.");
            data(s).getAsJsonArray("savedTips").remove(existing);
            tip.addProperty("AddedCount", tip.get("AddedCount").getAsInt() - 1);
        } else if (existing == null) {
            JsonObject entry = new JsonObject();
            entry.addProperty("owner", owner);
            entry.addProperty("PromotionId", tip.get("PromotionId").getAsInt());
            data(s).getAsJsonArray("savedTips").add(entry);
            tip.addProperty("AddedCount", tip.get("AddedCount").getAsInt() + 1);
        }
        return status(1, "");
    }
}
