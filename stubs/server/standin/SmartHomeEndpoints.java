// Stand-in endpoints of the smart-home screens (not reachable from here): the thermostat screen's calls (registerControl), the smart thermostats the utility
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
        registerControl(s);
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
     * The thermostat screen of a connected Honeywell Home thermostat and the ecobee PIN: the account's kept tokens
     * (GetExistingToken), a fresh access token for its refresh token (GetHoneyWellRefreshToken), the locations with
     * their thermostats that token reaches (GetAllLocations), the settings sent to a thermostat (SetThermostat, kept in
     * the thermostat's state in smarthome.json) and a PIN ecobee issues for the utility's app (RequestPinMob).
     */
    public static void registerControl(StandInServer s) {
        // GET_SAVED_REFRESH_HONEY_TOKEN / HoneyWell/GetExistingToken (UserId, AccountNumber, tokens "NA"), read by
        // HoneywellTokensParser: Data = [{"RefreshToken", "AccessToken", "LoginToken"}] of the account's Honeywell row.
        s.on("/dev-api/HoneyWell/GetExistingToken", r -> {
            String account = account(s, r);
            if (account == null) {
                return refused("Please select an account.");
            }
            for (JsonElement e : data(s).getAsJsonArray("savedThermostats")) {
                JsonObject row = e.getAsJsonObject();
                if (account.equals(row.get("AccountNumber").getAsString()) && "Honeywell".equals(row.get("DeviceName").getAsString())) {
                    JsonObject tokens = new JsonObject();
                    tokens.addProperty("RefreshToken", row.get("RefreshToken").getAsString());
                    tokens.addProperty("AccessToken", row.get("LoginToken").getAsString());
                    tokens.addProperty("LoginToken", row.get("LoginToken").getAsString());
                    JsonArray out = new JsonArray();
                    out.add(tokens);
                    return CoreEndpoints.result(out);
                }
            }
            return refused("No Honeywell Home thermostat is connected to this account.");
        });
        // GET_HONEYWELL_REFRESH_TOKEN / HoneyWell/GetHoneyWellRefreshToken (RefreshToken), read by
        // HoneywellRefreshedTokenParser: Data = {"access_token", "refresh_token", "expires_in"}, a new access token.
        s.on("/dev-api/HoneyWell/GetHoneyWellRefreshToken", r -> {
            String refresh = r.param("RefreshToken") == null ? "" : r.param("RefreshToken").trim();
            if (honeywellUser(s, refresh) == null) {
                return refused("Honeywell Home did not accept the sign-in. Please connect your thermostat again.");
            }
            JsonObject access = data(s).getAsJsonObject("honeywell").getAsJsonObject("accessTokens");
            String token = "hw-access-" + (6000 + access.size());
            access.addProperty(token, refresh);
            JsonObject tokens = new JsonObject();
            tokens.addProperty("access_token", token);
            tokens.addProperty("refresh_token", refresh);
            tokens.addProperty("expires_in", "599");
            return CoreEndpoints.result(tokens);
        });
        // GET_ALL_LOCATION_HONEYWELL / HoneyWell/GetAllLocations (Token, an access token), read by AllLocationsParser:
        // Data = [location...], each with its "devices" (changeableValues, setpoint limits, settings.fan...).
        s.on("/dev-api/HoneyWell/GetAllLocations", r -> {
            JsonObject user = userOfToken(s, r.param("Token"));
            if (user == null) {
                return refused("Your Honeywell Home sign-in has expired. Please try again.");
            }
            return CoreEndpoints.result(user.getAsJsonArray("locations").deepCopy());
        });
        // SET_HONEYWELL_THERMOSTAT / HoneyWell/SetThermostat (Token, Location, DeviceID, Mode, HeatSetPoint,
        // CoolSetPoint, FanMode), read by SetThermostatParser from the result: Status 1 with the Message shown, else Status 0.
        s.on("/dev-api/HoneyWell/SetThermostat", r -> {
            JsonObject user = userOfToken(s, r.param("Token"));
            JsonObject device = null;
            for (JsonElement l : user == null ? new JsonArray() : user.getAsJsonArray("locations")) {
                if (!l.getAsJsonObject().get("locationID").getAsString().equals(String.valueOf(r.param("Location")).trim())) continue;
                for (JsonElement d : l.getAsJsonObject().getAsJsonArray("devices")) {
                    if (d.getAsJsonObject().get("deviceID").getAsString().equals(String.valueOf(r.param("DeviceID")).trim())) device = d.getAsJsonObject();
                }
            }
            if (device == null) {
                return refused("This thermostat could not be reached.");
            }
            String mode = String.valueOf(r.param("Mode")).trim();
            String fan = String.valueOf(r.param("FanMode")).trim();
            JsonObject settings = device.getAsJsonObject("settings").getAsJsonObject("fan");
            if (!device.getAsJsonArray("allowedModes").contains(new com.google.gson.JsonPrimitive(mode))
                    || !settings.getAsJsonArray("allowedModes").contains(new com.google.gson.JsonPrimitive(fan))) {
                return refused("The thermostat does not offer this mode.");
            }
            int heat, cool;
            try {
                heat = Integer.parseInt(String.valueOf(r.param("HeatSetPoint")).trim());
                cool = Integer.parseInt(String.valueOf(r.param("CoolSetPoint")).trim());
            } catch (NumberFormatException e) {
                return refused("The setpoints must be whole degrees.");
            }
            if (heat < device.get("minHeatSetpoint").getAsInt() || heat > device.get("maxHeatSetpoint").getAsInt()
                    || cool < device.get("minCoolSetpoint").getAsInt() || cool > device.get("maxCoolSetpoint").getAsInt()) {
                return refused("The setpoints are outside the thermostat's range.");
            }
            JsonObject values = device.getAsJsonObject("changeableValues");
            values.addProperty("mode", mode);
            values.addProperty("heatSetpoint", heat);
            values.addProperty("coolSetpoint", cool);
            settings.getAsJsonObject("changeableValues").addProperty("mode", fan);
            JsonObject reply = CoreEndpoints.result(new JsonObject());
            reply.getAsJsonObject("result").addProperty("Message", "Your thermostat settings have been saved.");
            return reply;
        });
        // GET_ECOBEE_PIN / SmartHome/RequestPinMob (an empty form), read by ObserverDispatcher through EcobeePinParser:
        // Data = [{"ecobeePin", "code", "expires_in", "interval"}], the PIN the customer enters in ecobee's My Apps; the
        // stand-in keeps it for the signed-in customer's account until ecobee authorizes it.
        s.on("/dev-api/SmartHome/RequestPinMob", r -> {
            String account = account(s, r);
            if (account == null) {
                return refused("Please select an account.");
            }
            JsonArray pins = data(s).getAsJsonObject("ecobee").getAsJsonArray("pins");
            java.util.Random random = new java.util.Random();
            String letters = "abcdefghjkmnpqrstuvwxyz23456789";
            StringBuilder pin = new StringBuilder();
            for (int i = 0; i < 4; i++) pin.append(letters.charAt(random.nextInt(letters.length())));
            JsonObject issued = new JsonObject();
            issued.addProperty("ecobeePin", pin.toString());
            issued.addProperty("code", java.util.UUID.randomUUID().toString().replace("-", ""));
            issued.addProperty("expires_in", 900);
            issued.addProperty("interval", 5);
            JsonObject kept = issued.deepCopy();
            kept.addProperty("AccountNumber", account);
            pins.add(kept);
            JsonArray out = new JsonArray();
            out.add(issued);
            return CoreEndpoints.result(out);
        });
    }

    /** The Honeywell Home user a refresh token belongs to, or null. */
    static JsonObject honeywellUser(StandInServer s, String refresh) {
        for (JsonElement e : data(s).getAsJsonObject("honeywell").getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("refresh_token").getAsString().equals(refresh)) return e.getAsJsonObject();
        }
        return null;
    }

    /** The Honeywell Home user an access token issued here belongs to, or null. */
    static JsonObject userOfToken(StandInServer s, String token) {
        JsonObject access = data(s).getAsJsonObject("honeywell").getAsJsonObject("accessTokens");
        String key = token == null ? "" : token.trim();
        return access.has(key) ? honeywellUser(s, access.get(key).getAsString()) : null;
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
