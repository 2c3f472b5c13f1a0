// Stand-in endpoints of the smart-home screens (not reachable from here): the smart thermostats the utility
// supports (GetSmartDevices), the thermostats an account has connected (CheckUserThermostatInDb), the makers' sign-in
// pages (GetThermostatURL) and the Honeywell Home sign-in: an authorization code exchanged for tokens (GetTokenNet)
// that are then kept for the account (SaveRefreshToken).
// Data: stubs/server/data/smarthome.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class SmartHomeEndpoints {
    private SmartHomeEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_DEVICES / SmartHome/GetSmartDevices (an empty form), read by DeviceListParser: Data = {"Table":
        // [{"DeviceID", "DeviceName", "IsActive"}...]}, the thermostat makes a customer can connect.
        s.on("/dev-api/SmartHome/GetSmartDevices", r -> {
            JsonObject table = new JsonObject();
            table.add("Table", data(s).getAsJsonArray("smartDevices").deepCopy());
            return CoreEndpoints.result(table);
        });
        // GET_THERMOSTATE_IN_DB / SmartHome/CheckUserThermostatInDb (AccountNumber, Mode 1), read by
        // ThermostatStateParser/CredentialList: Data = {"Table": [the account's connected thermostats: AccountNumber,
        // LoginID, LoginToken, TokenDate, LoginName, DeviceID, DeviceName, ExpiryDate, CreatedDate...]}.
        s.on("/dev-api/SmartHome/CheckUserThermostatInDb", r -> {
            String account = account(s, r);
            if (account == null) {
                return refused("Please select an account.");
            }
            JsonArray rows = new JsonArray();
            for (JsonElement e : data(s).getAsJsonArray("savedThermostats")) {
                if (account.trim().equals(e.getAsJsonObject().get("AccountNumber").getAsString())) rows.add(e.deepCopy());
            }
            JsonObject table = new JsonObject();
            table.add("Table", rows);
            return CoreEndpoints.result(table);
        });
        // GET_THERMOSTAT_URL / SmartHome/GetThermostatURL (an empty form), read by UrlParser: Data = {"HoneywellURL",
        // "NestURL", "EcobeeURL"}, the makers' pages where a customer signs in and allows the utility.
        s.on("/dev-api/SmartHome/GetThermostatURL", r -> CoreEndpoints.result(data(s).getAsJsonObject("thermostatUrls").deepCopy()));
        // GET_HONEYWELL_TOKEN_NET / HoneyWell/GetTokenNet (Code, the authorization code Honeywell Home's sign-in page
        // gave), read by HoneywellTokenParser: Data = {"access_token", "refresh_token", "expires_in"}; a code is good
        // once, an unknown or used one gets Status 0 with the message to show.
        s.on("/dev-api/HoneyWell/GetTokenNet", r -> {
            String code = r.param("Code");
            JsonObject codes = data(s).getAsJsonObject("honeywell").getAsJsonObject("authorizationCodes");
            if (code == null || !codes.has(code.trim())) {
                return refused("The authorization code is not valid or has expired. Please sign in to Honeywell Home again.");
            }
            JsonObject tokens = codes.remove(code.trim()).getAsJsonObject();
            data(s).getAsJsonObject("honeywell").getAsJsonArray("issuedTokens").add(tokens.deepCopy());
            return CoreEndpoints.result(tokens);
        });
        // HONEYWELL_SAVE_REFRESH_TOKEN / HoneyWell/SaveRefreshToken (UserId, AccountNumber, RefreshToken, AccessToken,
        // LoginToken), read by SaveRefreshTokenParser: the Honeywell tokens issued above become the account's connected
        // thermostat (a row of savedThermostats); Data = {"Message"}.
        s.on("/dev-api/HoneyWell/SaveRefreshToken", r -> {
            String account = account(s, r);
            String refresh = r.param("RefreshToken");
            if (account == null) {
                return refused("Please select an account.");
            }
            JsonObject issued = null;
            for (JsonElement e : data(s).getAsJsonObject("honeywell").getAsJsonArray("issuedTokens")) {
                if (e.getAsJsonObject().get("refresh_token").getAsString().equals(refresh)
                        && e.getAsJsonObject().get("access_token").getAsString().equals(r.param("AccessToken"))) {
                    issued = e.getAsJsonObject();
                }
            }
            if (issued == null) {
                return refused("Honeywell Home did not accept the sign-in. Please try again.");
            }
            String today = java.time.LocalDate.now().toString();
            JsonObject row = new JsonObject();
            row.addProperty("AccountNumber", account.trim());
            row.addProperty("LoginID", String.valueOf(r.param("UserId")));
            row.addProperty("LoginToken", issued.get("access_token").getAsString());
            row.addProperty("RefreshToken", refresh);
            row.addProperty("TokenDate", today);
            row.addProperty("CreatedDate", today);
            row.addProperty("DeviceID", "1");
            row.addProperty("DeviceName", "Honeywell");
            JsonArray saved = data(s).getAsJsonArray("savedThermostats");
            for (int i = saved.size() - 1; i >= 0; i--) {
                JsonObject old = saved.get(i).getAsJsonObject();
                if (account.trim().equals(old.get("AccountNumber").getAsString()) && "Honeywell".equals(old.get("DeviceName").getAsString())) {
                    saved.remove(i);
                }
            }
            saved.add(row);
            JsonObject reply = new JsonObject();
            reply.addProperty("Message", "Your Honeywell Home thermostat is connected.");
            return CoreEndpoints.result(reply);
        });
    }

    /**
     * The account asked for; with none chosen in the app yet, the signed-in customer's starred account (else
     * their first); null before sign-in.
     */
    static String account(StandInServer s, StandInServer.Request r) {
        String account = r.param("AccountNumber");
        if (account != null && !account.isBlank()) return account.trim();
        JsonObject sessions = SigninEndpoints.sessions(s);
        if (!sessions.has("signedIn") || !sessions.get("signedIn").getAsBoolean()) return null;
        JsonArray accounts = s.data("customer").getAsJsonArray("accounts");
        for (JsonElement e : accounts) {
            if (e.getAsJsonObject().has("starred") && e.getAsJsonObject().get("starred").getAsBoolean()) {
                return e.getAsJsonObject().get("accountNumber").getAsString();
            }
        }
        return accounts.size() == 0 ? null : accounts.get(0).getAsJsonObject().get("accountNumber").getAsString();
    }

    static JsonObject data(StandInServer s) {
        return s.data("smarthome");
    }

    /** A reply the app reads as a failure: Status 0 with the message to show. */
    static JsonObject refused(String message) {
        JsonObject reply = CoreEndpoints.result(new JsonObject());
        reply.getAsJsonObject("result").addProperty("Status", 0);
        reply.getAsJsonObject("result").addProperty("Message", message);
        return reply;
    }
}
