// Stand-in endpoints of the app start (not reachable from here): what the splash screen and the sign-in screen
// ask for before anyone signs in - error messages, pre-login token, master data status, utility set-up (all
// URLs), maintenance, hide/show flags, mobile validations, application labels, languages, banners, public IP.
// Data: stubs/server/data/signin.json ("prelogin").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

public final class CoreEndpoints {
    private CoreEndpoints() {
    }

    public static void register(StandInServer s) {
        // Replies read by ResponseParser.parseResponse: {"status": {...}, "data": ...}
        s.on("/R1CommonAPI/api/V1/GetServiceErrorMessage", r -> data(errorMessages(s)));
        s.on("/r1adminapi/api/V1/GetOutageDetail", r -> data(features(s)));
        s.on("/r1adminapi/api/V1/GetBannerMessages", r -> data(pre(s).getAsJsonArray("banners")));
        s.on("/dev-api/Common/GetMaintenanceInfo", r -> data(pre(s).getAsJsonObject("maintenance")));
        // Replies read by ResponseParser.parseResultData: {"status_code": 200, "responsestatus": 1, "result": {...}}
        s.on("/dev-api/UserLogin/GetId", r -> result(pre(s).getAsJsonObject("token")));
        s.on("/dev-api/UserLogin/GetMasterDataStatus", r -> result(masterData(s)));
        s.on("/dev-api/UserLogin/GetAllUrlInfo", r -> result(allUrls(s)));
        s.on("/dev-api/Account/GetSetValidationMob", r -> result(pre(s).getAsJsonArray("validations")));
        s.on("/dev-api/Multilingual/LoadApplicationLabels", r -> result(labels(s, r.param("LanguageCode"))));
        s.on("/dev-api/Common/GetAllLanguage", r -> {
            JsonObject languages = new JsonObject();
            languages.add("ObjGetAllLanguageList", pre(s).getAsJsonArray("languages"));
            return result(languages);
        });
        // The app-rating settings (GET_RATING_TAG) and a rating or a "maybe later" (SET_RATING_TAG); both answer
        // the settings as RatingPopupParser reads them. Data: signin.json "appRating".
        s.on("/dev-api/User/GetAppRating", r -> result(rating(s).getAsJsonObject("settings")));
        s.on("/dev-api/User/SetAppRating", r -> setAppRating(s, r));
        // The public address lookup the sign-in screen makes (IPIFY_TAG).
        s.on("/publicip/ip", r -> {
            JsonObject ip = new JsonObject();
            ip.addProperty("ip", "127.0.0.1");
            return ip;
        });
    }

    static JsonObject rating(StandInServer s) {
        return s.data("signin").getAsJsonObject("appRating");
    }

    /**
     * A rating of 1 to 5 stars, or an empty one for "maybe later", from a screen whose rating module is on;
     * the rating (with its comment) is recorded and the settings remember when and how the user last answered
     * (status 2 rated, 1 maybe later).
     */
    private static Object setAppRating(StandInServer s, StandInServer.Request r) {
        String rating = r.param("rating") == null ? "" : r.param("rating").trim();
        String screen = r.param("ScreenName") == null ? "" : r.param("ScreenName").trim();
        JsonObject settings = rating(s).getAsJsonObject("settings");
        boolean knownScreen = false;
        for (JsonElement m : settings.getAsJsonArray("Modules")) {
            knownScreen |= m.getAsJsonObject().get("IsEnable").getAsBoolean() && m.getAsJsonObject().get("ScreenName").getAsString().equals(screen);
        }
        if (!knownScreen || !(rating.isEmpty() || rating.matches("[1-5]"))) {
            JsonObject refused = new JsonObject();
            refused.addProperty("Status", 0);
            refused.addProperty("Message", "Please choose a rating from 1 to 5.");
            JsonObject reply = new JsonObject();
            reply.addProperty("status_code", 200);
            reply.addProperty("responsestatus", 0);
            reply.add("result", refused);
            return reply;
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("userId", r.param("UserId") == null ? "" : r.param("UserId"));
        entry.addProperty("rating", rating);
        entry.addProperty("comment", r.param("Comment") == null ? "" : r.param("Comment"));
        entry.addProperty("screenName", screen);
        entry.addProperty("platform", r.param("PlatForm"));
        rating(s).getAsJsonArray("ratings").add(entry);
        // the time as the app reads it back (M/dd/yyyy h:m:s a, UTC)
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("M/dd/yyyy h:m:s a", Locale.US);
        format.setTimeZone(java.util.TimeZone.getTimeZone("UTC"));
        settings.addProperty("LastRatingTimeDateTime", format.format(new java.util.Date()));
        settings.addProperty("LastAppRatingStatus", rating.isEmpty() ? 1 : 2);
        return result(settings);
    }

    static JsonObject pre(StandInServer s) {
        return s.data("signin").getAsJsonObject("prelogin");
    }

    /** The envelope of replies parsed with parseResponse. */
    static JsonObject data(JsonElement data) {
        JsonObject status = new JsonObject();
        status.addProperty("error", false);
        status.addProperty("code", 200);
        status.addProperty("message", "");
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.add("data", data);
        return reply;
    }

    /** The envelope of replies parsed with parseResultData. */
    static JsonObject result(JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", 1);
        result.addProperty("Message", "");
        result.add("Data", data);
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 1);
        reply.add("result", result);
        return reply;
    }

    private static String lastUpdated(StandInServer s) {
        return pre(s).get("lastUpdated").getAsString();
    }

    private static JsonArray errorMessages(StandInServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : pre(s).getAsJsonArray("errorMessages")) {
            JsonObject message = e.getAsJsonObject().deepCopy();
            message.addProperty("LanguageCode", "EN");
            message.addProperty("LastUpdated", lastUpdated(s));
            out.add(message);
        }
        return out;
    }

    private static JsonArray features(StandInServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement name : pre(s).getAsJsonArray("features")) {
            JsonObject feature = new JsonObject();
            feature.add("featureName", name);
            feature.addProperty("status", true);
            out.add(feature);
        }
        return out;
    }

    private static JsonArray masterData(StandInServer s) {
        JsonArray out = new JsonArray();
        for (JsonElement e : pre(s).getAsJsonArray("masterData")) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("LastUpdated", lastUpdated(s));
            out.add(record);
        }
        return out;
    }

    private static JsonObject allUrls(StandInServer s) {
        JsonObject pre = pre(s);
        JsonObject urls = new JsonObject();
        JsonArray utilities = new JsonArray();
        utilities.add(pre.getAsJsonObject("utility"));
        urls.add("GetUtilityData", utilities);
        urls.add("GetMetricSystemData", pre.getAsJsonArray("metricSystems"));
        urls.add("GetReadRightRoleData", pre.getAsJsonArray("readRights"));
        urls.add("GetThemeConfiguration", new JsonArray());
        urls.add("GetBannerURLInfo", new JsonArray());
        urls.add("OuatgePolygonTheme", new JsonArray());
        return urls;
    }

    /**
     * The application labels of a language ("Table" rows: ControlId = the key, ControlText = the text): one row
     * for every string key the app has, the text taken from the data's table or made readable from the key.
     */
    private static JsonObject labels(StandInServer s, String languageCode) {
        // Asked without a language (as the splash screen asks), the labels of every language the
        // server offers: a language's own text from the data's "labels_<CODE>" table, else the English one.
        java.util.List<String> languages = new java.util.ArrayList<>();
        if (languageCode == null || languageCode.isBlank()) {
            for (JsonElement l : pre(s).getAsJsonArray("languages")) {
                languages.add(l.getAsJsonObject().get("LanguageCode").getAsString());
            }
        } else {
            languages.add(languageCode.toUpperCase(Locale.ROOT));
        }
        JsonArray rows = new JsonArray();
        for (String language : languages) {
            labels(s, language, rows);
        }
        JsonObject labels = new JsonObject();
        labels.add("Table", rows);
        return labels;
    }

    private static void labels(StandInServer s, String language, JsonArray rows) {
        JsonObject table = pre(s).getAsJsonObject("labels");
        JsonObject own = pre(s).getAsJsonObject("labels_" + language);
        Set<String> keys = new LinkedHashSet<>(table.keySet());
        keys.addAll(appKeys());
        int id = rows.size();
        for (String key : keys) {
            JsonElement better = own != null && own.has(key) ? own.get(key) : table.get(key);
            String text = better != null ? better.getAsString() : readable(key);
            JsonObject row = new JsonObject();
            row.addProperty("ControlGuId", "C" + (++id));
            row.addProperty("ControlId", key);
            row.addProperty("ControlText", text);
            row.addProperty("ControlTitle", text);
            row.addProperty("ControlPlaceHolder", text);
            row.addProperty("LanguageCode", language);
            row.addProperty("ModuleGuId", key.contains("_") ? key.substring(0, key.lastIndexOf('_')) : key);
            row.addProperty("LastUpdated", lastUpdated(s));
            row.addProperty("ErrorMessage", "");
            rows.add(row);
        }
    }

    /** The label keys: the names of the app's string resources (each such string's text is its key). */
    private static Set<String> appKeys() {
        Set<String> keys = new LinkedHashSet<>();
        try {
            for (Field f : Class.forName("com.pelnelio.nisource.R$string").getFields()) {
                keys.add(f.getName());
            }
        } catch (ClassNotFoundException e) {
            // run without the app: only the keys of the data's table
        }
        return keys;
    }

    /** Control-type words in label keys, which are not part of the text. */
    private static final Set<String> CONTROL_WORDS = Set.of("btn", "lbl", "txt", "txtbx", "hyprlnk", "lnk", "link", "span",
            "spn", "rdb", "chk", "chkbx", "ddl", "hdr", "msg", "errmsg", "tab", "img", "title", "placeholder", "tooltip");

    /** "ML_Login_Btn_SignIn" -> "Sign In", "ML_CONTACT_US" -> "Contact Us", "ml_terms_of_use" -> "Terms of use". */
    static String readable(String key) {
        String[] parts = key.replaceFirst("^(?i)ml_", "").split("_");
        int from = 0;
        for (int i = 0; i < parts.length - 1; i++) {
            if (CONTROL_WORDS.contains(parts[i].toLowerCase(Locale.ROOT))) from = i + 1;
        }
        // a module prefix before the words (ML_Login_ForgotPassword -> Forgot Password)
        if (from == 0 && parts.length > 1 && Character.isUpperCase(parts[0].charAt(0)) && !isUpper(parts[0])) from = 1;
        StringBuilder out = new StringBuilder();
        for (int i = from; i < parts.length; i++) {
            String part = parts[i];
            if (part.isEmpty()) continue;
            if (isUpper(part)) part = part.charAt(0) + part.substring(1).toLowerCase(Locale.ROOT);
            // split camel case: SignIn -> Sign In, niEmailLabel -> ni Email Label
            String words = part.replaceAll("(?<=[a-z0-9])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
            if (out.length() > 0) out.append(' ');
            out.append(words);
        }
        String text = out.length() == 0 ? key : out.toString().trim();
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }

    private static boolean isUpper(String s) {
        return s.equals(s.toUpperCase(Locale.ROOT)) && !s.equals(s.toLowerCase(Locale.ROOT));
    }
}
