// Stand-in endpoints of the profile, accounts and settings part (not reachable from here): the profile edit
// (CIS editprofile, IL-CX_033: names, business name, e-mail, password), the linked account nickname, the
// mailing address, the app settings and the link of another service account. Data: the customer in
// stubs/server/data/customer.json (the edit changes it, so the next sign-in sees it); what the profile edits
// record is kept in stubs/server/data/profile.json ("edits"), with the mailing states ("states") and the saved
// app settings ("settings").
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.regex.Pattern;

public final class ProfileEndpoints {
    private ProfileEndpoints() {
    }

    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");

    public static void register(StandInServer s) {
        // Read by ResponseParser.parseResponse: {"status": {...}, "data": ...}; the app takes any reply without
        // status.error as done.
        s.on("/R1CISAPI/api/v1/editprofile", r -> editProfile(s, r));
        s.on("/R1CISAPI/api/v1/UpdateAccountProfile", r -> updateAccountProfile(s, r));
        // The mailing address form (AccountResponseParser: "Data" of the result envelope; the saved address's confirmation in "data").
        s.on("/dev-api/Account/LoadState", r -> CoreEndpoints.result(profile(s).getAsJsonArray("states")));
        s.on("/dev-api/Account/SetMailingAddress", r -> setMailingAddress(s, r));
        // The app settings (SettingsApi: "Data" of the result envelope): GET_SETTINGS_TAG and SAVE_SETTINGS_TAG.
        s.on("/dev-api/UserLogin/GetUserSetting", r -> userSettings(s, r));
        s.on("/dev-api/Account/SetAddressProfile", r -> saveSettings(s, r));
        // Linking another service account (ServiceAddressFragment): the form (RegistrationFormParser: "Data" of the
        // result envelope) and the link (AccountResponseParser.parseAddNewAccount: Status and Message of the result).
        if (!s.has("/dev-api/Registration/GetRegistrationForm")) {
            s.on("/dev-api/Registration/GetRegistrationForm", r -> linkForm(s, r));
        }
        s.on("/dev-api/Account/AddUserAccount", r -> addUserAccount(s, r));
    }

    /**
     * The form to link an account (IsAccount 1), one step (ControlList [{"0": [controls]}]) for either customer type: the
     * account number and the ZIP code of its service address (profile.json "linkForm").
     */
    private static Object linkForm(StandInServer s, StandInServer.Request r) {
        String type = trimmed(r.param("CustomerType"));
        // IsAccount 1: the form to add an account to a profile (a new registration's form is not served here).
        if (!type.equals("1") && !type.equals("2") || !"1".equals(trimmed(r.param("IsAccount")))) {
            return refusedResult("Please choose the type of the account.");
        }
        JsonObject step = new JsonObject();
        step.add("0", profile(s).getAsJsonArray("linkForm").deepCopy());
        JsonArray controls = new JsonArray();
        controls.add(step);
        JsonObject data = new JsonObject();
        data.add("ControlList", controls);
        data.add("SecurityQuestions", new JsonArray());
        data.add("PhoneTypes", new JsonArray());
        return CoreEndpoints.result(data);
    }

    /**
     * The link: the user must be the customer, the account number (CustomerNumber) one the utility serves
     * (profile.json "linkable") that the customer has not linked yet, and the ZIP code that of its service
     * address; the account and its premise join the customer's (customer.json), so the accounts list shows it.
     */
    private static Object addUserAccount(StandInServer s, StandInServer.Request r) {
        String number = trimmed(r.param("CustomerNumber"));
        String zip = trimmed(r.param("ZipCode"));
        if (!forCustomer(s, r, "UserID")) {
            return linkAnswer(0, "We could not find your profile.");
        }
        for (com.google.gson.JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("accountNumber").getAsString().equals(number)) {
                return linkAnswer(0, "This account is already linked to your profile.");
            }
        }
        for (com.google.gson.JsonElement e : profile(s).getAsJsonArray("linkable")) {
            JsonObject account = e.getAsJsonObject().getAsJsonObject("account");
            JsonObject premise = e.getAsJsonObject().getAsJsonObject("premise");
            if (account.get("accountNumber").getAsString().equals(number) && premise.get("zip").getAsString().equals(zip)) {
                s.data("customer").getAsJsonArray("accounts").add(account.deepCopy());
                s.data("customer").getAsJsonArray("premises").add(premise.deepCopy());
                return linkAnswer(1, "Account " + number + " has been linked to your profile.");
            }
        }
        return linkAnswer(0, "We could not find an account with this number and ZIP code.");
    }

    /** The link's answer in the result envelope: Status 1 (done) or 0 (refused) with its message. */
    private static JsonObject linkAnswer(int status, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", status);
        result.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 1);
        reply.add("result", result);
        return reply;
    }

    /** The user's settings (UserSettings.fromJson): the saved settings and the languages the app offers. */
    private static Object userSettings(StandInServer s, StandInServer.Request r) {
        if (!forCustomer(s, r, "UserID")) {
            return refusedResult("We could not find your settings.");
        }
        JsonObject data = new JsonObject();
        JsonArray settings = new JsonArray();
        settings.add(settings(s).deepCopy());
        data.add("objAccountSettingData", settings);
        data.add("objLanguageData", CoreEndpoints.pre(s).getAsJsonArray("languages"));
        return CoreEndpoints.result(data);
    }

    /**
     * The settings save (AppSettingsFragment.saveSettings): the user (or, when sent, the account) must be the
     * customer's and the language one the app offers; the language, paperless flag, billing type and the
     * display options replace the saved ones.
     */
    private static Object saveSettings(StandInServer s, StandInServer.Request r) {
        String number = trimmed(r.param("AccountNumber"));
        boolean known = forCustomer(s, r, "UserId");
        for (com.google.gson.JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            known |= e.getAsJsonObject().get("accountNumber").getAsString().equals(number)
                    || e.getAsJsonObject().get("customerAccountId").getAsString().equals(number);
        }
        String language = trimmed(r.param("LanguageCode")).toUpperCase(java.util.Locale.ROOT);
        boolean offered = false;
        for (com.google.gson.JsonElement e : CoreEndpoints.pre(s).getAsJsonArray("languages")) {
            offered |= e.getAsJsonObject().get("LanguageCode").getAsString().equals(language);
        }
        if (!known || !offered) {
            return refusedResult("We could not save your settings.");
        }
        JsonObject saved = settings(s);
        saved.addProperty("LanguageCode", language);
        saved.addProperty("Paperless", "1".equals(trimmed(r.param("Paperless"))));
        saved.addProperty("PaymentConfig", "1".equals(trimmed(r.param("PaymentConfig"))) ? 1 : 0);
        saved.addProperty("IsShowHCF", "1".equals(trimmed(r.param("IsShowHCF"))));
        saved.addProperty("IsShowGallon", "1".equals(trimmed(r.param("IsShowGallon"))));
        saved.addProperty("GraphMode", "1".equals(trimmed(r.param("GraphMode"))));
        JsonObject done = new JsonObject();
        done.addProperty("Message", "Your settings have been saved.");
        return CoreEndpoints.result(done);
    }

    /**
     * Whether a request speaks for the customer: by its user id when it sends one, else by the session token
     * the sign-in gave (the app's login data holds no user id after the CIS sign-in).
     */
    static boolean forCustomer(StandInServer s, StandInServer.Request r, String userParam) {
        String userId = SigninEndpoints.customer(s).get("userId").getAsString();
        String sent = trimmed(r.param(userParam));
        if (!sent.isEmpty()) return sent.equals(userId);
        return (trimmed(r.header("X-XSRF-TOKEN")) + ";" + trimmed(r.header("Cookie"))).contains("session-" + userId + "-");
    }

    /** The user's saved settings (profile.json "settings"). */
    public static JsonObject settings(StandInServer s) {
        return profile(s).getAsJsonObject("settings");
    }

    /** A refusal inside the result envelope (responsestatus 0, result.Message), as parseResultData reads it. */
    private static JsonObject refusedResult(String message) {
        JsonObject refused = new JsonObject();
        refused.addProperty("Status", 0);
        refused.addProperty("Message", message);
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 0);
        reply.add("result", refused);
        return reply;
    }

    /**
     * The mailing address: the user (and the account, when sent) must be the customer's, address line (or PO box), city, a known state
     * ("id|code" as LoadState gives it) and a 5-15 character ZIP code must be given; the address replaces the
     * customer's "mailingAddress".
     */
    private static Object setMailingAddress(StandInServer s, StandInServer.Request r) {
        String line1 = trimmed(r.param("CommunicationAddress1"));
        String city = trimmed(r.param("CityName"));
        String zip = trimmed(r.param("ZipCode"));
        String state = trimmed(r.param("StateId")) + "|" + trimmed(r.param("StateCode"));
        boolean knownState = false;
        for (com.google.gson.JsonElement e : profile(s).getAsJsonArray("states")) {
            knownState |= e.getAsJsonObject().get("StateId").getAsString().equals(state);
        }
        // The signed-in user; the app's login data carries no account number, so one is checked only when sent.
        String number = trimmed(r.param("AccountNumber"));
        boolean knownAccount = number.isEmpty() && forCustomer(s, r, "UserID");
        for (com.google.gson.JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            knownAccount |= e.getAsJsonObject().get("accountNumber").getAsString().equals(number)
                    || e.getAsJsonObject().get("customerAccountId").getAsString().equals(number);
        }
        if (!knownAccount || line1.isEmpty() || city.isEmpty() || !knownState || zip.length() < 5 || zip.length() > 15) {
            JsonObject refused = new JsonObject();
            refused.addProperty("Status", 0);
            refused.addProperty("Message", "Please check the mailing address.");
            JsonObject reply = new JsonObject();
            reply.addProperty("status_code", 200);
            reply.addProperty("responsestatus", 0);
            reply.add("result", refused);
            return reply;
        }
        JsonObject address = new JsonObject();
        address.addProperty("line1", line1);
        address.addProperty("line2", trimmed(r.param("CommunicationAddress2")));
        address.addProperty("city", city);
        address.addProperty("state", trimmed(r.param("StateCode")));
        address.addProperty("zip", zip);
        address.addProperty("poBox", Boolean.parseBoolean(trimmed(r.param("IsPOBox"))));
        address.addProperty("temporary", Boolean.parseBoolean(trimmed(r.param("IsTemporaryAddress"))));
        address.addProperty("expiryDate", trimmed(r.param("ExpiryDate")));
        SigninEndpoints.customer(s).add("mailingAddress", address);
        // the confirmation as parseMailingAddressUpdateData reads it: the text of "data"
        return CoreEndpoints.data(new com.google.gson.JsonPrimitive("Your mailing address has been updated."));
    }

    /**
     * The profile edit: first and last name must be given and the e-mail must look like one; the current
     * password (verifyPassword) must be the customer's; a new password (password) must match its confirmation.
     */
    private static Object editProfile(StandInServer s, StandInServer.Request r) {
        JsonObject customer = SigninEndpoints.customer(s);
        String firstName = trimmed(r.param("firstName"));
        String lastName = trimmed(r.param("lastName"));
        String businessName = trimmed(r.param("businessName"));
        String email = trimmed(r.param("email"));
        String password = r.param("password");
        String confirm = r.param("confirmPassword");
        String verify = r.param("verifyPassword");
        if (firstName.isEmpty() || lastName.isEmpty()) {
            throw refusal(400, "Please enter your first and last name.");
        }
        if (!EMAIL.matcher(email).matches()) {
            throw refusal(400, "Please enter a valid email address.");
        }
        if (verify == null || !verify.equals(customer.get("password").getAsString())) {
            throw refusal(401, "The current password you entered is incorrect.");
        }
        if (password != null && !password.equals(confirm)) {
            throw refusal(400, "The new password and its confirmation do not match.");
        }
        customer.addProperty("firstName", firstName);
        customer.addProperty("lastName", lastName);
        customer.addProperty("businessName", businessName);
        customer.addProperty("email", email);
        if (password != null) customer.addProperty("password", password);
        JsonObject edit = new JsonObject();
        edit.addProperty("firstName", firstName);
        edit.addProperty("lastName", lastName);
        edit.addProperty("businessName", businessName);
        edit.addProperty("email", email);
        edit.addProperty("passwordChanged", password != null && !password.equals(verify));
        edits(s).add(edit);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /**
     * A linked account's nickname and star (UpdateAccountProfile, IL-CX_079, sent as multipart): the account
     * number must be one of the customer's and the nickname must be given; a starred account takes the star
     * from the others.
     */
    private static Object updateAccountProfile(StandInServer s, StandInServer.Request r) {
        String number = trimmed(r.param("accountNumber"));
        String nickname = trimmed(r.param("accountNickName"));
        boolean starred = Boolean.parseBoolean(trimmed(r.param("starred")));
        if (nickname.isEmpty()) {
            throw refusal(400, "Please enter a nickname.");
        }
        JsonObject found = null;
        for (com.google.gson.JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            if (e.getAsJsonObject().get("accountNumber").getAsString().equals(number)) found = e.getAsJsonObject();
        }
        if (found == null) {
            throw refusal(404, "We could not find that account.");
        }
        if (starred) {
            for (com.google.gson.JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
                e.getAsJsonObject().addProperty("starred", e.getAsJsonObject() == found);
            }
        }
        found.addProperty("nickname", nickname);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /** The profile edits the stand-in accepted, oldest first. */
    public static JsonArray edits(StandInServer s) {
        JsonObject profile = profile(s);
        if (!profile.has("edits")) profile.add("edits", new JsonArray());
        return profile.getAsJsonArray("edits");
    }

    static JsonObject profile(StandInServer s) {
        if (s.data("profile") == null) s.data.add("profile", new JsonObject());
        return s.data("profile");
    }

    private static String trimmed(String value) {
        return value == null ? "" : value.trim();
    }

    /** A refusal as parseResponse reads it: status.error with the code and the message. */
    static StandInServer.Refusal refusal(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        return new StandInServer.Refusal(code, reply);
    }
}
