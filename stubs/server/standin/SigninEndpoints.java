// Stand-in endpoints of signing in and out (not reachable from here): the CIS sign-in (IL-CX_022), the
// signed-in customer (accountme, IL-CX_023), the linked accounts summary (IL-CX_042), the user rows the app stores
// (UserLogin/ValidateUserLogin), their accounts' service addresses (Account/GetAccountAddress), removing a linked account
// (IL-CX_032) and the sign-out (IL-CX_034). Data: stubs/server/data/customer.json, or a login registered in the
// run (RegistrationEndpoints) once it signs in; a sign-in and a sign-out are recorded in "sessions".
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.time.format.DateTimeFormatter;

public final class SigninEndpoints {
    private SigninEndpoints() {
    }

    public static void register(StandInServer s) {
        s.on("/R1CISAPI/api/v1/login", r -> login(s, r));
        s.on("/R1CISAPI/api/v1/accountme", r -> {
            // only while signed in, and an XSRF token sent back must be the latest sign-in's
            String sent = r.header("X-XSRF-TOKEN");
            if (!sessions(s).get("signedIn").getAsBoolean() || sent != null && !sent.equals(sessions(s).get("token").getAsString())) {
                JsonObject expired = error(401, "Your session has expired. Please sign in again.");
                expired.getAsJsonObject("status").addProperty("messageIdentificationId", messageId(s, "IL-CX_023", 401));
                throw new StandInServer.Refusal(401, expired);
            }
            JsonObject account = new JsonObject();
            account.add("account", profile(s));
            return CoreEndpoints.data(account);
        });
        s.on("/R1CISAPI/api/v1/linkedaccountsummary", r -> {
            JsonObject summary = new JsonObject();
            summary.add("linkedAccounts", linkedAccounts(s));
            return CoreEndpoints.data(summary);
        });
        s.on("/R1CISAPI/api/v1/deletelinkedaccount", r -> deleteLinkedAccount(s, r));
        s.on("/dev-api/UserLogin/ValidateUserLogin", r -> validateUserLogin(s, r));
        s.on("/dev-api/Account/GetAccountAddress", r -> accountAddress(s, r));
        s.on("/R1CISAPI/api/v1/ResetPassword", r -> resetPassword(s, r));
        s.on("/R1CISAPI/api/v1/ForgotUsername", r -> forgotUsername(s, r));
        s.on("/dev-api/UserLogin/CreateUserNotification", r -> loginHelp(s, r, "MessageBody"));
        s.on("/dev-api/UserLogin/GetLoginHelp", r -> loginHelp(s, r, null));
        s.on("/R1CISAPI/api/v1/logout", r -> {
            sessions(s).addProperty("signedIn", false);
            sessions(s).addProperty("signOuts", sessions(s).get("signOuts").getAsInt() + 1);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return CoreEndpoints.data(done);
        });
    }

    static JsonObject customer(StandInServer s) {
        return s.data("customer").getAsJsonObject("customer");
    }

    /** What the stand-in records of sign-ins: signedIn, signIns, failedSignIns, signOuts, lastLoginDate. */
    public static JsonObject sessions(StandInServer s) {
        JsonObject root = s.data("customer");
        if (!root.has("sessions")) {
            JsonObject sessions = new JsonObject();
            sessions.addProperty("signedIn", false);
            sessions.addProperty("signIns", 0);
            sessions.addProperty("failedSignIns", 0);
            sessions.addProperty("signOuts", 0);
            sessions.addProperty("lastLoginDate", "");
            sessions.addProperty("token", "");
            root.add("sessions", sessions);
        }
        return root.getAsJsonObject("sessions");
    }

    /**
     * Removes a linked account from the customer's (IL-CX_032, a form of customerAccountId): an account the customer
     * lacks is refused with 404, the starred (default) one with 400.
     */
    private static Object deleteLinkedAccount(StandInServer s, StandInServer.Request r) {
        String id = r.param("customerAccountId") == null ? "" : r.param("customerAccountId").trim();
        JsonArray accounts = s.data("customer").getAsJsonArray("accounts");
        for (int i = 0; i < accounts.size(); i++) {
            JsonObject a = accounts.get(i).getAsJsonObject();
            if (!id.equals(a.get("accountNumber").getAsString())) continue;
            if (a.get("starred").getAsBoolean()) {
                throw new StandInServer.Refusal(400, error(400, "The default account cannot be removed."));
            }
            accounts.remove(i);
            JsonObject done = new JsonObject();
            done.addProperty("success", true);
            return CoreEndpoints.data(done);
        }
        throw new StandInServer.Refusal(404, error(404, "The account " + id + " is not linked to this customer."));
    }

    /** The user name (or e-mail) and password must match the customer's; a wrong pair is refused with 401. */
    private static Object login(StandInServer s, StandInServer.Request r) {
        String username = r.param("username");
        String password = r.param("password");
        if (username == null || username.isBlank() || password == null || password.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, "The user name and password are required."));
        }
        switchLogin(s, username.trim(), password);
        JsonObject customer = customer(s);
        boolean known = username.trim().equalsIgnoreCase(customer.get("username").getAsString())
                || username.trim().equalsIgnoreCase(customer.get("email").getAsString());
        if (!known || !password.equals(customer.get("password").getAsString())) {
            JsonObject sessions = sessions(s);
            sessions.addProperty("failedSignIns", sessions.get("failedSignIns").getAsInt() + 1);
            JsonObject refused = error(401, "The username or password you entered is incorrect. Please try again.");
            refused.getAsJsonObject("status").addProperty("messageIdentificationId", messageId(s, "IL-CX_022", 401));
            throw new StandInServer.Refusal(401, refused);
        }
        JsonObject sessions = sessions(s);
        JsonObject user = profile(s);
        sessions.addProperty("signedIn", true);
        sessions.addProperty("signIns", sessions.get("signIns").getAsInt() + 1);
        sessions.addProperty("lastLoginDate", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        JsonObject reply = new JsonObject();
        reply.add("user", user);
        reply.addProperty("token", "session-" + customer.get("userId").getAsString() + "-" + sessions.get("signIns").getAsInt());
        sessions.add("token", reply.get("token"));
        // The session's XSRF cookie, which the app keeps (CookieSaveInterceptor) and reads as "signed in".
        r.replyHeaders.put("Set-Cookie", "XSRF-TOKEN=" + reply.get("token").getAsString() + "; Path=/; HttpOnly");
        return CoreEndpoints.data(reply);
    }

    /**
     * A login registered in the run (registration.json "logins", each with its customer, accounts and premises) that
     * matches the user name (or e-mail) and password becomes the data every endpoint reads as customer.json's; the
     * customer signed in before takes its place among the logins, to sign in again.
     */
    private static void switchLogin(StandInServer s, String username, String password) {
        JsonArray logins = s.data("registration").getAsJsonArray("logins");
        for (int i = 0; i < logins.size(); i++) {
            JsonObject c = logins.get(i).getAsJsonObject().getAsJsonObject("customer");
            if ((username.equalsIgnoreCase(c.get("username").getAsString()) || username.equalsIgnoreCase(c.get("email").getAsString()))
                    && password.equals(c.get("password").getAsString())) {
                JsonElement login = logins.set(i, s.data("customer"));
                s.data.add("customer", login);
                return;
            }
        }
    }

    /**
     * The user of the sign-in as LoginResponseParser reads it (UserLogin/ValidateUserLogin, LOGIN_AUTH_TAG): with the
     * customer's user name (or e-mail) and password, "Table" holds one user row per account, the starred (default)
     * account first, and "Table2" the changed labels (none); both as JSON text. A wrong pair is refused.
     */
    private static Object validateUserLogin(StandInServer s, StandInServer.Request r) {
        String username = r.param("UserId");
        String password = r.param("password");
        JsonObject customer = customer(s);
        boolean known = username != null && (username.trim().equalsIgnoreCase(customer.get("username").getAsString())
                || username.trim().equalsIgnoreCase(customer.get("email").getAsString()));
        if (!known || password == null || !password.equals(customer.get("password").getAsString())) {
            return refused("The username or password you entered is incorrect. Please try again.");
        }
        JsonObject root = s.data("customer");
        List<JsonObject> accounts = new ArrayList<>();
        for (JsonElement e : root.getAsJsonArray("accounts")) accounts.add(e.getAsJsonObject());
        accounts.sort((a, b) -> Boolean.compare(b.get("starred").getAsBoolean(), a.get("starred").getAsBoolean()));
        JsonArray table = new JsonArray();
        for (JsonObject a : accounts) {
            JsonObject row = new JsonObject();
            row.add("userId", customer.get("userId"));
            row.addProperty("Name", customer.get("firstName").getAsString() + " " + customer.get("lastName").getAsString());
            row.add("FirstName", customer.get("firstName"));
            row.add("LastName", customer.get("lastName"));
            row.add("UserName", customer.get("username"));
            row.add("EmailID", customer.get("email"));
            row.add("PrimeryContactNumber", customer.get("phone"));
            row.add("roleId", customer.get("roleId"));
            row.add("AccountNumber", a.get("accountNumber"));
            row.add("UtilityAccountNumber", a.get("accountNumber"));
            row.add("AccountID", a.get("accountNumber"));
            row.add("CustomerNo", a.get("customerAccountId"));
            row.addProperty("IsDefaultAccount", a.get("starred").getAsBoolean() ? "1" : "0");
            row.add("CustomerTypeDesc", a.get("revenueClass"));
            List<String> services = new ArrayList<>();
            for (JsonElement service : a.getAsJsonArray("services")) services.add(service.getAsString());
            row.addProperty("UtilityPackages", String.join(",", services));
            for (JsonElement p : root.getAsJsonArray("premises")) {
                JsonObject premise = p.getAsJsonObject();
                if (!premise.get("premiseId").equals(a.get("premiseId"))) continue;
                row.add("Addressid", premise.get("premiseId"));
                row.add("Address", premise.get("address"));
                row.add("CityName", premise.get("city"));
                row.add("StateName", premise.get("state"));
            }
            row.addProperty("LanguageCode", r.param("LanguageCode") == null ? "EN" : r.param("LanguageCode"));
            row.addProperty("timeOffset", r.param("TimeOffSet") == null ? "" : r.param("TimeOffSet"));
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("Table", table.toString());
        data.addProperty("Table2", "[]");
        return CoreEndpoints.result(data);
    }

    /** The reply of a refused user request: Status 0 and its message, no rows. */
    private static JsonObject refused(String message) {
        JsonObject refused = new JsonObject();
        refused.addProperty("Status", 0);
        refused.addProperty("Message", message);
        JsonObject reply = CoreEndpoints.result(new JsonArray());
        reply.addProperty("responsestatus", 0);
        reply.add("result", refused);
        return reply;
    }

    /**
     * The user's accounts with their service addresses (Account/GetAccountAddress, GET_ACCOUNT_ADDRESS_TAG) as
     * AccountAddressParser and AccountInfo.fromJson read them: "Table1" holds one row per account, the starred account
     * marked IsDefaultAccount "true". The UserID must be the customer's, else the reply is Status 0 and its message.
     */
    private static Object accountAddress(StandInServer s, StandInServer.Request r) {
        String userId = r.param("UserID");
        JsonObject customer = customer(s);
        if (userId == null || !userId.trim().equals(customer.get("userId").getAsString())) {
            return refused("No accounts were found for this user.");
        }
        JsonObject root = s.data("customer");
        JsonArray table = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("UserID", customer.get("userId"));
            row.add("RoleID", customer.get("roleId"));
            row.add("AccountNumber", a.get("accountNumber"));
            row.add("UtilityAccountNumber", a.get("accountNumber"));
            row.add("DefaultAccountNumber", a.get("accountNumber"));
            row.add("CustomerNo", a.get("customerAccountId"));
            row.add("NickName", a.get("nickname"));
            row.add("CustomerTypeDesc", a.get("revenueClass"));
            row.addProperty("IsDefaultAccount", a.get("starred").getAsBoolean() ? "true" : "false");
            for (JsonElement p : root.getAsJsonArray("premises")) {
                JsonObject premise = p.getAsJsonObject();
                if (!premise.get("premiseId").equals(a.get("premiseId"))) continue;
                row.add("AddressId", premise.get("premiseId"));
                row.add("DefaultAddressId", premise.get("premiseId"));
                row.add("Address", premise.get("address"));
                row.addProperty("AddressDetails", premise.get("address").getAsString() + ", " + premise.get("city").getAsString()
                        + ", " + premise.get("state").getAsString() + " " + premise.get("zip").getAsString());
                row.add("CityName", premise.get("city"));
                row.add("ZipCode", premise.get("zip"));
                row.addProperty("CountryName", "US");
                row.addProperty("Latitude", premise.get("latitude").getAsString());
                row.addProperty("Longitude", premise.get("longitude").getAsString());
            }
            table.add(row);
        }
        JsonObject data = new JsonObject();
        data.add("Table1", table);
        return CoreEndpoints.result(data);
    }

    /** A reset for a known user name or e-mail is recorded in "passwordResets"; an unknown one is refused with 404. */
    private static Object resetPassword(StandInServer s, StandInServer.Request r) {
        String userName = r.param("userName");
        JsonObject customer = customer(s);
        if (userName == null || userName.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, "The e-mail address is required."));
        }
        if (!userName.trim().equalsIgnoreCase(customer.get("username").getAsString())
                && !userName.trim().equalsIgnoreCase(customer.get("email").getAsString())) {
            JsonObject unknown = error(404, "We could not find an account with that e-mail address.");
            unknown.getAsJsonObject("status").addProperty("messageIdentificationId", messageId(s, "IL-CX_024", 404));
            throw new StandInServer.Refusal(404, unknown);
        }
        JsonObject root = s.data("customer");
        if (!root.has("passwordResets")) root.add("passwordResets", new JsonArray());
        JsonObject reset = new JsonObject();
        reset.addProperty("userName", userName.trim());
        reset.addProperty("ldc", r.param("ldc"));
        reset.addProperty("requested", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        root.getAsJsonArray("passwordResets").add(reset);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /**
     * The user name reminder: "emails" is a JSON array (sent as its text); the reminder goes to the addresses of
     * a customer and is recorded in "usernameReminders"; none of the customer's gives 404.
     */
    private static Object forgotUsername(StandInServer s, StandInServer.Request r) {
        String emails = r.param("emails");
        if (emails == null || emails.isBlank()) {
            throw new StandInServer.Refusal(400, error(400, "At least one e-mail address is required."));
        }
        JsonArray list = com.google.gson.JsonParser.parseString(emails).getAsJsonArray();
        String email = customer(s).get("email").getAsString();
        boolean known = false;
        for (JsonElement e : list) {
            known |= e.getAsString().trim().equalsIgnoreCase(email);
        }
        if (!known) {
            JsonObject unknown = error(404, "We could not find an account with that e-mail address.");
            unknown.getAsJsonObject("status").addProperty("messageIdentificationId", messageId(s, "IL-CX_024", 404));
            throw new StandInServer.Refusal(404, unknown);
        }
        JsonObject root = s.data("customer");
        if (!root.has("usernameReminders")) root.add("usernameReminders", new JsonArray());
        JsonObject reminder = new JsonObject();
        reminder.add("emails", list);
        reminder.addProperty("username", customer(s).get("username").getAsString());
        reminder.addProperty("sent", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        root.getAsJsonArray("usernameReminders").add(reminder);
        JsonObject done = new JsonObject();
        done.addProperty("success", true);
        return CoreEndpoints.data(done);
    }

    /**
     * A login help request (a problem signing in: CreateUserNotification, with the message; a forgotten user
     * name or password: GetLoginHelp): the e-mail must be given and, with the account number, is recorded in
     * "loginHelpRequests"; the reply carries the confirmation the app shows.
     */
    private static Object loginHelp(StandInServer s, StandInServer.Request r, String messageField) {
        String email = r.param("Email");
        String account = r.param("UtilityAccountNumber");
        String body = messageField == null ? "" : r.param(messageField);
        if (email == null || email.isBlank() || (messageField != null && (body == null || body.isBlank()))) {
            JsonObject refused = new JsonObject();
            refused.addProperty("Status", 0);
            refused.addProperty("Message", "The e-mail address and the message are required.");
            JsonObject reply = CoreEndpoints.result(new JsonArray());
            reply.addProperty("responsestatus", 0);
            reply.add("result", refused);
            return reply;
        }
        JsonObject root = s.data("customer");
        if (!root.has("loginHelpRequests")) root.add("loginHelpRequests", new JsonArray());
        JsonObject request = new JsonObject();
        request.addProperty("email", email.trim());
        request.addProperty("accountNumber", account == null ? "" : account.trim());
        request.addProperty("message", body == null ? "" : body);
        request.addProperty("requestType", r.param("RequestType"));
        request.addProperty("received", LocalDateTime.now().format(DateTimeFormatter.ISO_LOCAL_DATE_TIME));
        root.getAsJsonArray("loginHelpRequests").add(request);
        String confirmation = "Thank you. Customer service will contact you at " + email.trim() + ".";
        JsonObject message = new JsonObject();
        message.addProperty("Status", 1);
        message.addProperty("Message", confirmation);
        if (messageField == null) return CoreEndpoints.result(message);
        JsonArray messages = new JsonArray();
        messages.add(message);
        return CoreEndpoints.result(messages);
    }

    /** The id of the data's error message for a service and HTTP status (0 when it has none). */
    static int messageId(StandInServer s, String service, int status) {
        for (JsonElement e : CoreEndpoints.pre(s).getAsJsonArray("errorMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("ServiceIntegrationCode").getAsString().equals(service) && m.get("HttpStatusCode").getAsString().equals(String.valueOf(status))) {
                return m.get("MessageIdentificationId").getAsInt();
            }
        }
        return 0;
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

    /** The customer as UserProfile.fromJson reads it. */
    static JsonObject profile(StandInServer s) {
        JsonObject c = customer(s);
        JsonObject user = new JsonObject();
        user.add("id", c.get("userId"));
        user.add("username", c.get("username"));
        user.add("emailAddress", c.get("email"));
        user.add("firstName", c.get("firstName"));
        user.add("lastName", c.get("lastName"));
        user.addProperty("businessName", c.has("businessName") ? c.get("businessName").getAsString() : "");
        user.addProperty("lastLoginDate", sessions(s).get("lastLoginDate").getAsString());
        user.addProperty("emailValid", true);
        user.addProperty("numberOfLinkedAccount", s.data("customer").getAsJsonArray("accounts").size());
        JsonArray roles = new JsonArray();
        JsonObject role = new JsonObject();
        role.add("id", c.get("roleId"));
        role.addProperty("name", "Owner");
        roles.add(role);
        user.add("roles", roles);
        return user;
    }

    /** The accounts as LinkedAccount.fromJson reads them, each with its premise as a service address. */
    static JsonArray linkedAccounts(StandInServer s) {
        JsonObject root = s.data("customer");
        JsonArray out = new JsonArray();
        for (JsonElement e : root.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject linked = new JsonObject();
            linked.add("linkedAccountNickname", a.get("nickname"));
            linked.add("customerAccountId", a.get("accountNumber"));
            linked.add("customerNumber", a.get("customerAccountId"));
            JsonArray premiseIds = new JsonArray();
            premiseIds.add(a.get("premiseId"));
            linked.add("premiseIds", premiseIds);
            linked.add("starred", a.get("starred"));
            linked.addProperty("customerAccountBalance", a.get("balance").getAsString());
            linked.addProperty("ldc", customer(s).get("ldc").getAsString());
            linked.addProperty("status", "Active");
            JsonArray addresses = new JsonArray();
            for (JsonElement p : root.getAsJsonArray("premises")) {
                JsonObject premise = p.getAsJsonObject();
                if (!premise.get("premiseId").equals(a.get("premiseId"))) continue;
                JsonObject address = new JsonObject();
                address.add("premiseId", premise.get("premiseId"));
                JsonArray services = new JsonArray();
                for (JsonElement type : a.getAsJsonArray("services")) {
                    JsonObject service = new JsonObject();
                    service.add("serviceAddress1", premise.get("address"));
                    service.add("serviceCity", premise.get("city"));
                    service.add("serviceState", premise.get("state"));
                    service.add("serviceZipCode", premise.get("zip"));
                    service.addProperty("serviceType", type.getAsString().toUpperCase());
                    service.addProperty("ldc", customer(s).get("ldc").getAsString());
                    service.addProperty("serviceEligibilityStartIndicator", "N");
                    service.addProperty("serviceEligibilityStopIndicator", "Y");
                    services.add(service);
                }
                address.add("data", services);
                addresses.add(address);
            }
            linked.addProperty("serviceAddressCount", addresses.size());
            linked.add("serviceAddress", addresses);
            out.add(linked);
        }
        return out;
    }
}
