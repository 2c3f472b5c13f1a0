// Stand-in endpoints of registering an online account with account verification (not reachable from here):
// the lookup of the account by number or phone (secondaryvalidationlookup, IL-CX_015), the proof of
// ownership by its secondary values (verifyaccountownership, IL-CX_016) and the creation of the login
// (registration, IL-CX_021). Data: stubs/server/data/registration.json; each call is recorded there, and each
// login created is kept in "logins" with its customer, accounts and premises, as customer.json holds them.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class RegistrationEndpoints {
    private RegistrationEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("/R1CISAPI/api/v1/secondaryvalidationlookup", r -> lookup(s, r));
        s.on("/R1CISAPI/api/v1/verifyaccountownership", r -> verify(s, r));
        s.on("/R1CISAPI/api/v1/registration", r -> registration(s, r));
        s.on("/R1CISAPI/api/v1/ebillenrollment", r -> ebill(s, r));
    }

    private static JsonObject root(StandInServer s) {
        return s.data("registration");
    }

    /** The account with this account number or phone number (digits only compared), or null. */
    private static JsonObject find(StandInServer s, String accountNumber, String phone) {
        String number = accountNumber == null ? "" : accountNumber.trim();
        String digits = phone == null ? "" : phone.replaceAll("[^0-9]", "");
        for (JsonElement e : root(s).getAsJsonArray("registrationAccounts")) {
            JsonObject a = e.getAsJsonObject();
            if (!number.isEmpty() && number.equals(a.get("accountNumber").getAsString())) return a;
            if (!digits.isEmpty() && digits.equals(a.get("phone").getAsString())) return a;
        }
        return null;
    }

    /** The counts of the secondary values the account can be proven with; an unknown account is refused with 404. */
    private static Object lookup(StandInServer s, StandInServer.Request r) {
        String accountNumber = r.param("AccountNumber");
        String phone = r.param("PhoneNumber");
        if ((accountNumber == null || accountNumber.isBlank()) && (phone == null || phone.isBlank())) {
            throw new StandInServer.Refusal(400, error(400, "An account number or a phone number is required."));
        }
        JsonObject account = find(s, accountNumber, phone);
        JsonObject lookup = new JsonObject();
        lookup.addProperty("accountNumber", accountNumber == null ? "" : accountNumber);
        lookup.addProperty("phoneNumber", phone == null ? "" : phone);
        lookup.addProperty("found", account != null);
        root(s).getAsJsonArray("lookups").add(lookup);
        if (account == null) {
            JsonObject unknown = error(404, "We could not find an account with the information you entered.");
            unknown.getAsJsonObject("status").addProperty("messageIdentificationId", SigninEndpoints.messageId(s, "IL-CX_015", 404));
            throw new StandInServer.Refusal(404, unknown);
        }
        JsonObject secondary = account.getAsJsonObject("secondary");
        JsonObject counts = new JsonObject();
        counts.addProperty("dateOfBirthCount", secondary.has("DATE_OF_BIRTH") ? 1 : 0);
        counts.addProperty("lastFourSocialCount", secondary.has("LAST_4_SOCIAL") ? 1 : 0);
        counts.addProperty("taxIdCount", secondary.has("TAX_ID") ? 1 : 0);
        counts.addProperty("pinCount", secondary.has("PIN") ? 1 : 0);
        counts.addProperty("linkedAcctsCount", 1);
        return CoreEndpoints.data(counts);
    }

    /**
     * Ownership is proven when every secondary value sent ("secondarySearchvalues": secondaryValue and
     * secondarySearchValueType) matches the account's and all the account asks for are sent; the reply lists
     * the verified account with its service address. A mismatch is refused with 400.
     */
    private static Object verify(StandInServer s, StandInServer.Request r) {
        JsonObject account = find(s, r.param("accountId"), r.param("phone"));
        if (account == null) {
            throw new StandInServer.Refusal(404, error(404, "We could not find an account with the information you entered."));
        }
        JsonArray values = new JsonArray();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("secondarySearchvalues")) {
            JsonElement sent = r.json.getAsJsonObject().get("secondarySearchvalues");
            values = sent.isJsonArray() ? sent.getAsJsonArray() : JsonParser.parseString(sent.getAsString()).getAsJsonArray();
        } else if (r.param("secondarySearchvalues") != null) {
            values = JsonParser.parseString(r.param("secondarySearchvalues")).getAsJsonArray();
        }
        JsonObject secondary = account.getAsJsonObject("secondary");
        int matched = 0;
        for (JsonElement e : values) {
            JsonObject v = e.getAsJsonObject();
            String type = v.get("secondarySearchValueType").getAsString();
            if (!secondary.has(type) || !secondary.get(type).getAsString().equals(v.get("secondaryValue").getAsString().trim())) {
                matched = -1;
                break;
            }
            matched++;
        }
        JsonObject verification = new JsonObject();
        verification.add("accountNumber", account.get("accountNumber"));
        verification.addProperty("verified", matched == secondary.size());
        root(s).getAsJsonArray("verifications").add(verification);
        if (matched != secondary.size()) {
            throw new StandInServer.Refusal(400, error(400, "The information you entered does not match our records."));
        }
        JsonObject address = account.getAsJsonObject("address").deepCopy();
        address.addProperty("addressType", "SERVICE");
        // the street line the app shows with the account (its "address1")
        address.addProperty("address1", address.get("streetNumber").getAsString() + " " + address.get("streetName").getAsString() + " " + address.get("streetSuffix").getAsString());
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        JsonObject entry = new JsonObject();
        entry.add("customerAccountId", account.get("accountNumber"));
        entry.add("ldc", account.get("ldc"));
        entry.add("addresses", addresses);
        JsonArray entries = new JsonArray();
        entries.add(entry);
        JsonObject reply = new JsonObject();
        reply.add("entries", entries);
        return CoreEndpoints.data(reply);
    }

    /**
     * The login is created for a verified, not yet registered account: the e-mail, a password confirmed the
     * same, and the accounts to register ("registrations") are required; the new login is recorded in
     * "registrations" and the accounts are marked registered.
     */
    private static Object registration(StandInServer s, StandInServer.Request r) {
        String email = r.param("email");
        String password = r.param("password");
        if (email == null || email.isBlank() || password == null || password.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, "The e-mail address and password are required."));
        }
        if (!password.equals(r.param("confirmPassword"))) {
            throw new StandInServer.Refusal(400, error(400, "The passwords do not match."));
        }
        String paperless = r.param("enrollInPaperless");
        if (!"true".equals(paperless) && !"false".equals(paperless)) {
            throw new StandInServer.Refusal(400, error(400, "enrollInPaperless must be true or false."));
        }
        String sent = r.param("registrations");
        JsonArray accounts = sent == null || sent.isBlank() ? new JsonArray() : JsonParser.parseString(sent).getAsJsonArray();
        if (r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().get("registrations") instanceof JsonArray) {
            accounts = r.json.getAsJsonObject().getAsJsonArray("registrations");
        }
        JsonArray registered = new JsonArray();
        for (JsonElement e : accounts) {
            JsonObject account = find(s, e.getAsJsonObject().get("customerAccountId").getAsString(), null);
            if (account == null) {
                throw new StandInServer.Refusal(404, error(404, "We could not find an account with the information you entered."));
            }
            if (account.get("registered").getAsBoolean()) {
                throw new StandInServer.Refusal(409, error(409, "This account is already registered."));
            }
            registered.add(account.get("accountNumber"));
        }
        if (registered.isEmpty()) {
            throw new StandInServer.Refusal(400, error(400, "At least one verified account is required."));
        }
        // the login's own data as customer.json holds the customer's, for SigninEndpoints to sign it in: its registered
        // accounts (the first the default) with their premises
        JsonObject data = new JsonObject();
        data.add("accounts", new JsonArray());
        data.add("premises", new JsonArray());
        for (JsonElement number : registered) {
            find(s, number.getAsString(), null).addProperty("registered", true);
            // the e-bill box of the form: the account's paperless billing
            find(s, number.getAsString(), null).addProperty("ebill", Boolean.parseBoolean(paperless));
            JsonObject account = find(s, number.getAsString(), null).getAsJsonObject("account").deepCopy();
            account.addProperty("starred", data.getAsJsonArray("accounts").isEmpty());
            account.addProperty("paperless", Boolean.parseBoolean(paperless));
            data.getAsJsonArray("accounts").add(account);
            data.getAsJsonArray("premises").add(find(s, number.getAsString(), null).getAsJsonObject("premise").deepCopy());
        }
        JsonObject login = new JsonObject();
        login.addProperty("email", email.trim());
        login.addProperty("firstName", r.param("firstName"));
        login.addProperty("lastName", r.param("lastName"));
        login.add("accounts", registered);
        login.addProperty("enrollInPaperless", Boolean.parseBoolean(paperless));
        root(s).getAsJsonArray("registrations").add(login);
        JsonObject customer = new JsonObject();
        customer.addProperty("userId", String.valueOf(1001 + root(s).getAsJsonArray("registrations").size()));
        customer.addProperty("username", email.trim());
        customer.addProperty("password", password);
        customer.add("firstName", login.get("firstName"));
        customer.add("lastName", login.get("lastName"));
        customer.add("email", login.get("email"));
        customer.add("phone", find(s, registered.get(0).getAsString(), null).get("phone"));
        customer.add("ldc", find(s, registered.get(0).getAsString(), null).get("ldc"));
        customer.addProperty("roleId", 1);
        data.add("customer", customer);
        root(s).getAsJsonArray("logins").add(data);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /** The e-bill settings of an account offered for registration (IL-CX_017); an unknown account is refused with 404. */
    private static Object ebill(StandInServer s, StandInServer.Request r) {
        JsonObject account = find(s, r.param("AccountNumber"), null);
        if (account == null) {
            throw new StandInServer.Refusal(404, error(404, "We could not find an account with the information you entered."));
        }
        JsonObject settings = new JsonObject();
        settings.addProperty("ebillType", "EMAIL");
        settings.addProperty("ebill", account.has("ebill") && account.get("ebill").getAsBoolean());
        settings.addProperty("propertyOwnerLandlordAgreementFlag", false);
        settings.addProperty("active", true);
        settings.addProperty("email", "");
        return CoreEndpoints.data(settings);
    }

    private static JsonObject error(int code, String message) {
        JsonObject status = new JsonObject();
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        JsonObject reply = new JsonObject();
        reply.add("status", status);
        reply.addProperty("message", message);
        return reply;
    }
}
