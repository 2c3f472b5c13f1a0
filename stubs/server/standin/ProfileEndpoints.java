// Stand-in endpoints of the profile, accounts and settings part (not reachable from here): the profile edit
// (CIS editprofile, IL-CX_033: names, business name, e-mail, password). Data: the customer in
// stubs/server/data/customer.json (the edit changes it, so the next sign-in sees it); what the profile edits
// record is kept in stubs/server/data/profile.json ("edits").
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
        // The mailing address form (AccountResponseParser: "Data" of the result envelope).
        s.on("/dev-api/Account/LoadState", r -> CoreEndpoints.result(profile(s).getAsJsonArray("states")));
        s.on("/dev-api/Account/SetMailingAddress", r -> setMailingAddress(s, r));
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
        // The signed-in user (UserID); the app's login data carries no account number, so one is checked only when sent.
        String number = trimmed(r.param("AccountNumber"));
        boolean knownAccount = number.isEmpty() && trimmed(r.param("UserID")).equals(SigninEndpoints.customer(s).get("userId").getAsString());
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
        return CoreEndpoints.result(new com.google.gson.JsonPrimitive("Your mailing address has been updated."));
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
