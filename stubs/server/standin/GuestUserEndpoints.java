// Stand-in endpoints of guest users (not reachable from here): the guests the signed-in customer invited
// (GetInviteUserData), a new invitation (InviteGuestUser), a guest's role and access period changed
// (UpdateGuestUser), the invitation sent again (ResendGuestInvitation) and a guest's access revoked
// (RevokeGuestUserAccess).
// Data: stubs/server/data/guestusers.json.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;

public final class GuestUserEndpoints {
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("MM/dd/yyyy");

    private GuestUserEndpoints() {
    }

    public static void register(StandInServer s) {
        // GET_GUEST_USERS_TAG / Account/GetInviteUserData (userId, LanguageCode), read by GuestUsersParser: Data = [the
        // user's guests: RequestID, GuestName, GuestEmailAddress, RoleId, RoleName, Status, AccessExpiryDate, UtilityAccountNumber].
        s.on("/dev-api/Account/GetInviteUserData", r -> {
            String owner = owner(s, r.param("userId"));
            JsonArray guests = new JsonArray();
            for (JsonElement e : data(s).getAsJsonArray("guests")) {
                if (e.getAsJsonObject().get("OwnerUserId").getAsString().equals(owner)) guests.add(e.deepCopy());
            }
            return CoreEndpoints.result(guests);
        });
        // INVITE_GUEST_USER / Account/InviteGuestUser (UserID, GuestName, GuestEmailAddress, RoleId, AccessExpiryDate
        // MM/dd/yyyy, UtilityAccountNumber), read with parseMessage: the guest is kept as Pending and the invitation
        // sent; an e-mail already invited, an unknown role or account, or a date not after today gets Status 0.
        s.on("/dev-api/Account/InviteGuestUser", r -> {
            String owner = owner(s, r.param("UserID"));
            String name = r.param("GuestName");
            String email = r.param("GuestEmailAddress");
            String role = data(s).getAsJsonObject("roles").has(String.valueOf(r.param("RoleId")))
                    ? data(s).getAsJsonObject("roles").get(r.param("RoleId")).getAsString() : null;
            String account = r.param("UtilityAccountNumber");
            if (name == null || name.isBlank() || email == null || !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || role == null
                    || !ownsAccount(s, account) || !future(r.param("AccessExpiryDate"))) {
                return SmartHomeEndpoints.refused("The invitation could not be sent. Please check the guest's details.");
            }
            for (JsonElement e : data(s).getAsJsonArray("guests")) {
                if (e.getAsJsonObject().get("GuestEmailAddress").getAsString().equalsIgnoreCase(email.trim())) {
                    return SmartHomeEndpoints.refused("This email address has already been invited.");
                }
            }
            JsonObject guest = new JsonObject();
            guest.addProperty("OwnerUserId", owner);
            guest.addProperty("RequestID", String.valueOf(next(s)));
            guest.addProperty("GuestName", name.trim());
            guest.addProperty("GuestEmailAddress", email.trim());
            guest.addProperty("RoleId", Integer.parseInt(r.param("RoleId")));
            guest.addProperty("RoleName", role);
            guest.addProperty("Status", "Pending");
            guest.addProperty("AccessExpiryDate", r.param("AccessExpiryDate"));
            guest.addProperty("UtilityAccountNumber", account.trim());
            data(s).getAsJsonArray("guests").add(guest);
            data(s).getAsJsonArray("invitationsSent").add(guest.get("RequestID"));
            return message("The invitation has been sent to " + email.trim() + ".");
        });
        // UPDATE_GUEST_USER_TAG / Account/UpdateGuestUser (RequestID, RoleId, AccessExpiryDate), read with parseMessage.
        s.on("/dev-api/Account/UpdateGuestUser", r -> {
            JsonObject guest = guest(s, r.param("RequestID"));
            String roleId = String.valueOf(r.param("RoleId"));
            if (guest == null || !data(s).getAsJsonObject("roles").has(roleId) || !future(r.param("AccessExpiryDate"))) {
                return SmartHomeEndpoints.refused("The guest's access could not be updated.");
            }
            guest.addProperty("RoleId", Integer.parseInt(roleId));
            guest.addProperty("RoleName", data(s).getAsJsonObject("roles").get(roleId).getAsString());
            guest.addProperty("AccessExpiryDate", r.param("AccessExpiryDate"));
            return message("The guest's access has been updated.");
        });
        // RESEND_INVITATION / Account/ResendGuestInvitation (RequestID): a pending guest's invitation is sent again.
        s.on("/dev-api/Account/ResendGuestInvitation", r -> {
            JsonObject guest = guest(s, r.param("RequestID"));
            if (guest == null || !"Pending".equals(guest.get("Status").getAsString())) {
                return SmartHomeEndpoints.refused("Only a pending invitation can be sent again.");
            }
            data(s).getAsJsonArray("invitationsSent").add(guest.get("RequestID"));
            return message("The invitation has been sent again.");
        });
        // REVOKE_GUEST_USER / Account/RevokeGuestUserAccess (RequestID): the guest is removed.
        s.on("/dev-api/Account/RevokeGuestUserAccess", r -> {
            JsonObject guest = guest(s, r.param("RequestID"));
            if (guest == null) {
                return SmartHomeEndpoints.refused("There is no such guest user.");
            }
            data(s).getAsJsonArray("guests").remove(guest);
            return message("The guest's access has been revoked.");
        });
    }

    /** The signed-in customer's user id when the request names it, else null (nobody's guests). */
    private static String owner(StandInServer s, String userId) {
        String own = s.data("customer").getAsJsonObject("customer").get("userId").getAsString();
        return userId != null && userId.trim().equals(own) ? own : null;
    }

    private static boolean ownsAccount(StandInServer s, String account) {
        for (JsonElement e : s.data("customer").getAsJsonArray("accounts")) {
            if (account != null && e.getAsJsonObject().get("accountNumber").getAsString().equals(account.trim())) return true;
        }
        return false;
    }

    private static boolean future(String date) {
        try {
            return date != null && LocalDate.parse(date.trim(), DATE).isAfter(LocalDate.now());
        } catch (DateTimeParseException e) {
            return false;
        }
    }

    private static JsonObject guest(StandInServer s, String requestId) {
        for (JsonElement e : data(s).getAsJsonArray("guests")) {
            if (e.getAsJsonObject().get("RequestID").getAsString().equals(String.valueOf(requestId).trim())) return e.getAsJsonObject();
        }
        return null;
    }

    private static int next(StandInServer s) {
        int id = data(s).get("nextRequestId").getAsInt();
        data(s).addProperty("nextRequestId", id + 1);
        return id;
    }

    private static JsonObject message(String text) {
        JsonObject reply = CoreEndpoints.result(new JsonObject());
        reply.getAsJsonObject("result").addProperty("Message", text);
        return reply;
    }

    static JsonObject data(StandInServer s) {
        return s.data("guestusers");
    }
}
