// Stand-in endpoints of the message centre and the notification preferences (not reachable from here): the folders
// of the customer's messages (inbox, sent, starred, trash), the unread count, a message's thread, its read / starred /
// trashed / deleted flags and replies; the account alerts of each category and their update; the quiet-hours settings.
// Data: stubs/server/data/messages.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MessageEndpoints {
    private MessageEndpoints() {
    }

    public static void register(StandInServer s) {
        // Replies read by NotificationResponseParser (parseData: {"result": {"Status", "Message", "Data"}}).
        s.on("/dev-api/Notification/GetInboxMessages", r -> inbox(s, r));
        s.on("/dev-api/Notification/GetMessageBody", r -> body(s, r));
        s.on("/dev-api/Notification/UpdateMessageDetails", r -> update(s, r));
        s.on("/dev-api/Notification/MessageReply", r -> reply(s, r));
        // Account alerts by category (ScmResponseParser IL-CX_067 / IL-CX_082: {"status": {...}, "data": ...}).
        s.on("/R1CISAPI/api/v1/GetAlerts", r -> alerts(s, r));
        s.on("/R1CISAPI/api/v1/UpdateAlerts", r -> updateAlerts(s, r));
        // Push token sync of the signed-in device (SET_PUSHTOKEN / DELETE_PUSHTOKEN; the app reads no reply).
        s.on("/NotificationPreferenceAPI/api/UserDevice/SetToken", r -> device(s, r, true));
        s.on("/NotificationPreferenceAPI/api/UserDevice/DeleteToken", r -> device(s, r, false));
        // The quiet-hours settings of the preferences screen (GET_PREFERENCE: {"StatusCode": 200, "Content": {...}}).
        s.on("/dev-api/api/CspPreference/GetPreference", r -> {
            if (!forCustomer(s, r, "UserID")) return preferenceError(401, "The user is not signed in.");
            JsonObject reply = new JsonObject();
            reply.addProperty("StatusCode", 200);
            reply.add("Content", data(s).getAsJsonObject("quietHours").deepCopy());
            return reply;
        });
        // The quiet hours' time zones (GET_TIMEZONES, parseResultData: {"objTimeZoneData": [...]}) and their update
        // (UPDATE_PREFERENCE, parseResponseBody: {"StatusCode": 200, "Content": ...}).
        s.on("/dev-api/Account/GetMyAccountSetting", r -> timeZones(s, r));
        s.on("/dev-api/api/CspPreference/UpdatePreference", r -> updateQuietHours(s, r));
        // Read by AccountResponseParser.parseMailCount (parseResultData): {"Table": [{"Name": "All mail", ...}]}.
        s.on("/dev-api/Notification/GetNotificationCount", r -> {
            JsonObject refused = checkUser(s, r);
            if (refused != null) return refused;
            int unread = 0;
            for (JsonObject m : messages(s)) {
                if (inFolder(m, 7) && m.get("IsRead").getAsInt() == 0) unread++;
            }
            JsonObject row = new JsonObject();
            row.addProperty("Name", "All mail");
            row.addProperty("UnreadStatus", String.valueOf(unread));
            JsonArray table = new JsonArray();
            table.add(row);
            JsonObject data = new JsonObject();
            data.add("Table", table);
            return CoreEndpoints.result(data);
        });
    }

    static JsonObject data(StandInServer s) {
        return s.data("messages");
    }

    static List<JsonObject> messages(StandInServer s) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data(s).getAsJsonArray("messages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("IsDeleted").getAsInt() == 0) out.add(m);
        }
        return out;
    }

    static JsonObject find(StandInServer s, String messageId) {
        for (JsonObject m : messages(s)) {
            if (m.get("MessageId").getAsString().equals(messageId)) return m;
        }
        return null;
    }

    /** A reply the parser reads as an error: Status 0 with the message. */
    static JsonObject failure(String message) {
        JsonObject result = new JsonObject();
        result.addProperty("Status", 0);
        result.addProperty("Message", message);
        result.add("Data", new JsonObject());
        JsonObject reply = new JsonObject();
        reply.addProperty("status_code", 200);
        reply.addProperty("responsestatus", 1);
        reply.add("result", result);
        return reply;
    }

    static JsonObject success(String message, JsonElement data) {
        JsonObject reply = CoreEndpoints.result(data);
        reply.getAsJsonObject("result").addProperty("Message", message);
        return reply;
    }

    /** Null when the request is the customer's; else the refusal to answer. */
    static JsonObject checkUser(StandInServer s, StandInServer.Request r) {
        String user = r.param("UserID");
        if (user == null || user.isBlank()) return failure("UserID is required.");
        String customer = s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        if (!user.equals(customer)) return failure("No messages for this user.");
        return null;
    }

    /** The inbox filter's topics (OptionsFragment's category ids) and the message Reason each stands for. */
    private static final Map<Integer, String> TOPICS = Map.of(1, "Outage", 2, "Connect Me", 3, "Service", 4, "Billing",
            5, "Demand Response", 13, "Leak Alert");

    /**
     * The folders by PlaceHolderID: 7 inbox, 8 sent, 10 starred, 9 trash; a topic of the inbox filter (the id of its
     * first chosen category) the inbox's messages of that topic; else all but the trash.
     */
    static boolean inFolder(JsonObject m, int placeHolder) {
        boolean trashed = m.get("IsTrashed").getAsInt() == 1;
        boolean sent = "sent".equals(m.get("folder").getAsString());
        if (TOPICS.containsKey(placeHolder)) {
            return !trashed && !sent && TOPICS.get(placeHolder).equals(m.get("Reason").getAsString());
        }
        switch (placeHolder) {
            case 7: return !trashed && !sent;
            case 8: return !trashed && sent;
            case 9: return trashed;
            case 10: return !trashed && m.get("IsSaved").getAsInt() == 1;
            default: return !trashed;
        }
    }

    private static int number(StandInServer.Request r, String name, int fallback) {
        String value = r.param(name);
        if (value == null || value.isBlank()) return fallback;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            throw new StandInServer.Refusal(400, "{\"Message\":\"" + name + " must be a number\"}");
        }
    }

    private static Object inbox(StandInServer s, StandInServer.Request r) {
        JsonObject refused = checkUser(s, r);
        if (refused != null) return refused;
        int placeHolder = number(r, "PlaceHolderID", 11);
        int page = number(r, "PageIndex", 1);
        int size = number(r, "PageSize", 10);
        if (page < 1 || size < 1) return failure("PageIndex and PageSize must be positive.");
        List<JsonObject> folder = new ArrayList<>();
        for (JsonObject m : messages(s)) {
            if (inFolder(m, placeHolder)) folder.add(m);
        }
        // Newest first.
        folder.sort((a, b) -> b.get("CreatedDateDB").getAsString().compareTo(a.get("CreatedDateDB").getAsString()));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(folder.size(), page * size); i++) {
            JsonObject row = folder.get(i).deepCopy();
            row.remove("folder");
            row.remove("replies");
            list.add(row);
        }
        JsonObject total = new JsonObject();
        total.addProperty("totalrecords", folder.size());
        JsonArray totals = new JsonArray();
        totals.add(total);
        JsonObject data = new JsonObject();
        data.add("objMessageList", list);
        data.add("objNotificationMessageTotalCount", totals);
        return success("", data);
    }

    /** The thread of a message: the message then its replies, and the attachments of all of them. */
    private static Object body(StandInServer s, StandInServer.Request r) {
        JsonObject refused = checkUser(s, r);
        if (refused != null) return refused;
        String id = r.param("MessageId");
        JsonObject m = id == null ? null : find(s, id.trim());
        if (m == null) return failure("The message was not found.");
        JsonArray thread = new JsonArray();
        JsonArray attachments = new JsonArray();
        JsonObject first = m.deepCopy();
        first.remove("folder");
        first.remove("replies");
        first.remove("attachment");
        thread.add(first);
        attachments.addAll(m.getAsJsonArray("attachment"));
        for (JsonElement e : m.getAsJsonArray("replies")) {
            JsonObject reply = e.getAsJsonObject().deepCopy();
            if (reply.has("attachment")) attachments.addAll(reply.getAsJsonArray("attachment"));
            reply.remove("attachment");
            thread.add(reply);
        }
        JsonObject data = new JsonObject();
        data.add("GetMessageDetail", thread);
        data.add("GetMessageAttachmentDetail", attachments);
        return success("", data);
    }

    /** The ids the app sends: a JSON array (["M-1", ...]) or one id. */
    static List<String> ids(String value) {
        List<String> out = new ArrayList<>();
        if (value == null || value.isBlank()) return out;
        String text = value.trim();
        if (text.startsWith("[")) {
            for (JsonElement e : JsonParser.parseString(text).getAsJsonArray()) out.add(e.getAsString());
        } else {
            for (String part : text.split(",")) {
                if (!part.isBlank()) out.add(part.trim());
            }
        }
        return out;
    }

    /** Sets the flags sent (IsRead, IsSaved, IsTrashed, IsDelete) on each message named. */
    private static Object update(StandInServer s, StandInServer.Request r) {
        JsonObject refused = checkUser(s, r);
        if (refused != null) return refused;
        List<String> ids;
        try {
            ids = ids(r.param("MessageId"));
        } catch (RuntimeException e) {
            return failure("MessageId is not valid.");
        }
        if (ids.isEmpty()) return failure("MessageId is required.");
        List<JsonObject> found = new ArrayList<>();
        for (String id : ids) {
            JsonObject m = find(s, id);
            if (m == null) return failure("The message " + id + " was not found.");
            found.add(m);
        }
        String[][] flags = {{"IsRead", "IsRead"}, {"IsSaved", "IsSaved"}, {"IsTrashed", "IsTrashed"}, {"IsDelete", "IsDeleted"}};
        boolean any = false;
        for (String[] flag : flags) {
            String value = r.param(flag[0]);
            if (value == null) continue;
            if (!value.equals("0") && !value.equals("1")) return failure(flag[0] + " must be 0 or 1.");
            any = true;
            for (JsonObject m : found) m.addProperty(flag[1], Integer.parseInt(value));
        }
        if (!any) return failure("Nothing to update.");
        return success("Message updated successfully.", new JsonObject());
    }

    /** Adds the reply to the message's thread. */
    private static Object reply(StandInServer s, StandInServer.Request r) {
        JsonObject refused = checkUser(s, r);
        if (refused != null) return refused;
        String id = r.param("MessageID");
        JsonObject m = id == null ? null : find(s, id.trim());
        if (m == null) return failure("The message was not found.");
        String text = r.param("MessageBody");
        if (text == null || text.isBlank()) return failure("Please enter a message.");
        JsonObject data = data(s);
        int next = data.get("nextId").getAsInt();
        data.addProperty("nextId", next + 1);
        JsonObject reply = new JsonObject();
        reply.addProperty("MessageId", m.get("MessageId").getAsString());
        reply.addProperty("MessageDetailId", "D-" + next);
        reply.addProperty("Subject", m.get("Subject").getAsString());
        reply.addProperty("Reason", m.get("Reason").getAsString());
        reply.addProperty("CreatedDate", "");
        reply.addProperty("CreatedDateDB", java.time.LocalDateTime.now().withNano(0) + ".000");
        reply.addProperty("MessageBody", text);
        reply.addProperty("MailFrom", m.get("MailTo").getAsString());
        reply.addProperty("MailTo", m.get("MailFrom").getAsString());
        reply.addProperty("UtilityAccountNumber", m.get("UtilityAccountNumber").getAsString());
        reply.addProperty("IsRead", 1);
        reply.addProperty("IsReply", 1);
        String file = r.param("AttachmentName");
        reply.addProperty("IsAttached", file != null && !file.isBlank());
        if (file != null && !file.isBlank()) {
            JsonObject attachment = new JsonObject();
            attachment.addProperty("MessageDetailId", "D-" + next);
            attachment.addProperty("AttachmentId", "A-" + next);
            attachment.addProperty("AttachmentName", file);
            attachment.addProperty("AttachmentType", file.contains(".") ? file.substring(file.lastIndexOf('.') + 1) : "");
            JsonArray attachments = new JsonArray();
            attachments.add(attachment);
            reply.add("attachment", attachments);
        }
        m.getAsJsonArray("replies").add(reply);
        return success("Your reply has been sent.", new JsonObject());
    }

    /**
     * The customer's account the app names (by its account number or its customer account id, as the linked
     * accounts carry either); null when it is not one of the customer's accounts.
     */
    static String accountOf(StandInServer s, String named) {
        if (named == null) return null;
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("accountNumber").getAsString().equals(named.trim())
                    || a.get("customerAccountId").getAsString().equals(named.trim())) {
                return a.get("accountNumber").getAsString();
            }
        }
        return null;
    }

    /** Null when the account is one of the customer's accounts; else the refusal. */
    static JsonObject checkAccount(StandInServer s, String named, String field) {
        if (named == null || named.isBlank()) return cisError(400, field + " is required.");
        if (accountOf(s, named) == null) return cisError(404, "The account " + named + " was not found.");
        return null;
    }

    /** An error the parser reads from status.error / status.code. */
    static JsonObject cisError(int code, String message) {
        JsonObject reply = CoreEndpoints.data(new JsonObject());
        JsonObject status = reply.getAsJsonObject("status");
        status.addProperty("error", true);
        status.addProperty("code", code);
        status.addProperty("message", message);
        reply.addProperty("Message", message);
        return reply;
    }

    static final List<String> ALERT_TYPES = List.of("Billing", "Power", "Service", "ConnectMe", "ProgramProduct", "HighUsage");
    static final List<String> METHODS = List.of("Email", "Text", "VoiceCall");

    /** The subscriptions of one account and alert type. */
    private static Object alerts(StandInServer s, StandInServer.Request r) {
        String account = r.param("CustomerAccountId");
        JsonObject refused = checkAccount(s, account, "CustomerAccountId");
        if (refused != null) return refused;
        account = accountOf(s, account);
        String type = r.param("AlertType");
        if (type == null || !ALERT_TYPES.contains(type)) return cisError(400, "AlertType is not valid.");
        JsonArray list = new JsonArray();
        for (JsonElement e : data(s).getAsJsonArray("alerts")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("accountNumber").getAsString().equals(account.trim()) && a.get("type").getAsString().equals(type)) {
                list.add(a.deepCopy());
            }
        }
        JsonObject out = new JsonObject();
        out.add("alertSubscriptions", list);
        return CoreEndpoints.data(out);
    }

    private static JsonArray array(String text) {
        if (text == null || text.isBlank()) return new JsonArray();
        return JsonParser.parseString(text).getAsJsonArray();
    }

    /** Removes the subscriptions named in "delete" (alertId) and adds those in "add" (method, contact, time). */
    private static Object updateAlerts(StandInServer s, StandInServer.Request r) {
        String account = r.param("accountNumber");
        JsonObject refused = checkAccount(s, account, "accountNumber");
        if (refused != null) return refused;
        account = accountOf(s, account);
        String type = r.param("type");
        if (type == null || !ALERT_TYPES.contains(type)) return cisError(400, "type is not valid.");
        JsonArray delete;
        JsonArray add;
        try {
            delete = array(r.param("delete"));
            add = array(r.param("add"));
        } catch (RuntimeException e) {
            return cisError(400, "delete and add must be JSON arrays.");
        }
        if (delete.isEmpty() && add.isEmpty()) return cisError(400, "Nothing to update.");
        JsonArray alerts = data(s).getAsJsonArray("alerts");
        for (JsonElement e : add) {
            JsonObject a = e.getAsJsonObject();
            String method = a.has("contactMethod") ? a.get("contactMethod").getAsString() : "";
            String contact = a.has("contactInformation") && !a.get("contactInformation").isJsonNull()
                    ? a.get("contactInformation").getAsString().trim() : "";
            if (!METHODS.contains(method)) return cisError(400, "contactMethod is not valid.");
            if (method.equals("Email") ? !contact.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
                    : contact.replaceAll("\\D", "").length() != 10) {
                return cisError(400, "The contact " + contact + " is not a valid " + method + " contact.");
            }
        }
        for (JsonElement e : delete) {
            String id = e.getAsJsonObject().has("alertId") && !e.getAsJsonObject().get("alertId").isJsonNull()
                    ? e.getAsJsonObject().get("alertId").getAsString() : "";
            boolean removed = false;
            for (int i = alerts.size() - 1; i >= 0; i--) {
                JsonObject a = alerts.get(i).getAsJsonObject();
                if (a.get("id").getAsString().equals(id) && a.get("accountNumber").getAsString().equals(account.trim())) {
                    alerts.remove(i);
                    removed = true;
                }
            }
            if (!removed) return cisError(404, "The alert " + id + " was not found.");
        }
        for (JsonElement e : add) {
            JsonObject a = e.getAsJsonObject();
            int next = data(s).get("nextAlertId").getAsInt();
            data(s).addProperty("nextAlertId", next + 1);
            JsonObject alert = new JsonObject();
            alert.addProperty("id", "AL-" + next);
            alert.addProperty("accountNumber", account.trim());
            alert.addProperty("contactInformation", a.get("contactInformation").getAsString().trim());
            alert.addProperty("contactMethod", a.get("contactMethod").getAsString());
            alert.addProperty("time", a.has("time") ? a.get("time").getAsString() : "Anytime");
            alert.addProperty("type", type);
            alerts.add(alert);
        }
        return CoreEndpoints.data(new JsonPrimitive(true));
    }

    /** The time zones the quiet hours offer, for one of the customer's accounts. */
    private static Object timeZones(StandInServer s, StandInServer.Request r) {
        String account = r.param("AccountNumber");
        if (account == null || account.isBlank()) account = r.param("UtilityAccountNumber");
        if (accountOf(s, account) == null) return failure("The account " + account + " was not found.");
        JsonObject out = new JsonObject();
        out.add("objTimeZoneData", data(s).getAsJsonArray("timeZones").deepCopy());
        return CoreEndpoints.result(out);
    }

    /** An UPDATE_PREFERENCE refusal: a StatusCode outside 2xx with the message the parser shows. */
    private static JsonObject preferenceError(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", code);
        reply.addProperty("Message", message);
        return reply;
    }

    /**
     * Whether the request speaks for the customer: by its user id when it sends one (0 is none), else by the
     * session token the sign-in gave (the app's login data holds no user id after the CIS sign-in).
     */
    static boolean forCustomer(StandInServer s, StandInServer.Request r, String userParam) {
        String userId = s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        String sent = r.param(userParam) == null ? "" : r.param(userParam).trim();
        if (!sent.isEmpty() && !sent.equals("0")) return sent.equals(userId);
        String session = r.header("X-XSRF-TOKEN") + ";" + r.header("Cookie");
        return session.contains("session-" + userId + "-");
    }

    /** Keeps the quiet hours sent (on or off, from and to as "h:mm AM", the time zone) for the customer. */
    private static Object updateQuietHours(StandInServer s, StandInServer.Request r) {
        if (!forCustomer(s, r, "userid")) return preferenceError(401, "The user is not signed in.");
        String account = r.param("UtilityAccountNumber");
        // The app sends no account when it has no service account stored: the customer's quiet hours then.
        if (account != null && !account.isBlank() && accountOf(s, account) == null) {
            return preferenceError(404, "The account " + account + " was not found.");
        }
        String on = r.param("Isquiethour");
        if (!"true".equals(on) && !"false".equals(on)) return preferenceError(400, "Isquiethour must be true or false.");
        JsonObject hours;
        try {
            JsonElement sent = r.json != null && r.json.isJsonObject() && r.json.getAsJsonObject().has("quiethour")
                    ? r.json.getAsJsonObject().get("quiethour") : JsonParser.parseString(String.valueOf(r.param("quiethour")));
            hours = sent.getAsJsonObject();
        } catch (RuntimeException e) {
            return preferenceError(400, "quiethour must hold from, to and timezone.");
        }
        java.time.format.DateTimeFormatter time = java.time.format.DateTimeFormatter.ofPattern("h:mm a", java.util.Locale.US);
        String from = hours.has("from") ? hours.get("from").getAsString().trim() : "";
        String to = hours.has("to") ? hours.get("to").getAsString().trim() : "";
        try {
            java.time.LocalTime.parse(from.toUpperCase(java.util.Locale.US), time);
            java.time.LocalTime.parse(to.toUpperCase(java.util.Locale.US), time);
        } catch (RuntimeException e) {
            return preferenceError(400, "From and to must be times such as 10:00 PM.");
        }
        if (from.equalsIgnoreCase(to)) return preferenceError(400, "The quiet hours must start and end at different times.");
        JsonObject quiet = data(s).getAsJsonObject("quietHours");
        quiet.addProperty("IsQuietHours", Boolean.parseBoolean(on));
        quiet.addProperty("HoursFrom", from);
        quiet.addProperty("HoursTo", to);
        quiet.addProperty("TimeZone", hours.has("timezone") ? hours.get("timezone").getAsString() : "");
        if (account != null && !account.isBlank()) quiet.addProperty("UtilityAccountNumber", accountOf(s, account));
        quiet.addProperty("updatedby", r.param("updatedby") == null ? "" : r.param("updatedby"));
        quiet.addProperty("timestamp", r.param("timestamp") == null ? "" : r.param("timestamp"));
        JsonObject reply = new JsonObject();
        reply.addProperty("StatusCode", 200);
        reply.add("Content", quiet.deepCopy());
        return reply;
    }

    /** Registers (or removes) the device of a customer's account for push messages. */
    private static Object device(StandInServer s, StandInServer.Request r, boolean register) {
        String user = r.param("UserId");
        String customer = s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        if (user == null || !user.equals(customer)) return cisError(401, "UserId is not valid.");
        String account = r.param("UtilityAccountNumber");
        JsonObject refused = checkAccount(s, account, "UtilityAccountNumber");
        if (refused != null) return refused;
        account = accountOf(s, account);
        if (!"2".equals(r.param("DeviceType"))) return cisError(400, "DeviceType must be 2 (Android).");
        String token = r.param("PushToken") == null ? "" : r.param("PushToken");
        if (register && token.isBlank()) return cisError(400, "PushToken is required.");
        JsonArray devices = data(s).getAsJsonArray("devices");
        for (int i = devices.size() - 1; i >= 0; i--) {
            JsonObject d = devices.get(i).getAsJsonObject();
            if (d.get("accountNumber").getAsString().equals(account.trim()) && d.get("pushToken").getAsString().equals(token)) {
                devices.remove(i);
            }
        }
        if (register) {
            JsonObject d = new JsonObject();
            d.addProperty("userId", user);
            d.addProperty("accountNumber", account.trim());
            d.addProperty("pushToken", token);
            d.addProperty("deviceType", 2);
            devices.add(d);
        }
        return CoreEndpoints.data(new JsonPrimitive(true));
    }
}
