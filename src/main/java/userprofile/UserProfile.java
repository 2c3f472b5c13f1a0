/*
 * Holds a user's profile read from a JSON object, using a default for each missing key. fromJson
 * builds an instance, keeps the raw JSON, reads the string fields with empty-string defaults and
 * turns each roles entry into a Role. getFullName joins the first and last names for display.
 */
package userprofile;

import org.json.JSONArray;
import org.json.JSONObject;

import common.Strings;

import account.session.StringHelpersKt;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

import model.Role;

public final class UserProfile {
    public String businessName;
    public String email;
    public String firstName;
    public String id;
    public String lastName;
    /**
     * The object that fromJson read from; it stays null for a profile built with the plain
     * constructor.
     */
    public JSONObject json;
    public ArrayList<Role> roles;
    public String username;

    /**
     * Every string starts empty and roles starts as an empty list, so none of them is null until a
     * caller assigns one.
     */
    public UserProfile() {
        this.id = "";
        this.email = "";
        this.firstName = "";
        this.lastName = "";
        this.businessName = "";
        this.username = "";
        this.roles = new ArrayList();
    }

    public final String getFullName() {
        // One space is inserted even when a part is empty, so an empty first name with last name
        // Lee gives " Lee" before trimmedOrEmpty is applied.
        String fullName = this.firstName + " " + this.lastName;

        return StringHelpersKt.trimmedOrEmpty(fullName);
    }

    public static final UserProfile fromJson(JSONObject jSONObject) {
        // A null argument is read as an empty object, giving a profile with every string empty and
        // no roles.
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }

        UserProfile userProfile = new UserProfile();
        userProfile.json = jSONObject;
        String id = jSONObject.optString("id", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"id\")");
        userProfile.id = id;
        jSONObject.optInt("personId", 0);
        id = jSONObject.optString("emailAddress", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"emailAddress\")");
        userProfile.email = id;
        // Reads "displayAddress" (only checked), then returns "firstName"
        id = Strings.optStringChained(jSONObject, "displayAddress", "", "innerJsonObject.optString(\"displayAddress\")", "firstName", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"firstName\")");
        userProfile.firstName = id;
        id = jSONObject.optString("lastName", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"lastName\")");
        userProfile.lastName = id;
        id = jSONObject.optString("businessName", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"businessName\")");
        userProfile.businessName = id;
        id = jSONObject.optString("lastLoginDate", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"lastLoginDate\")");
        jSONObject.optBoolean("deactivated", false);
        id = Strings.optStringChained(jSONObject, "lastUpdateDate", "", "innerJsonObject.optString(\"lastUpdateDate\")", "username", "");
        Intrinsics.checkNotNullExpressionValue(id, "innerJsonObject.optString(\"username\")");
        userProfile.username = id;
        jSONObject.optBoolean("isLegacyAccount", false);
        jSONObject.optBoolean("emailValid", false);
        jSONObject.optInt("numberOfLinkedAccount", 0);

        JSONArray roles = jSONObject.optJSONArray("roles");
        if (roles != null) {
            int roleCount = roles.length();
            // A null or non-object entry becomes an empty object, so it still adds a Role with
            // empty id and name; the role count always equals the array length.
            for (int i = 0; i < roleCount; i++) {
                JSONObject roleJson = roles.optJSONObject(i);
                if (roleJson == null) {
                    roleJson = new JSONObject();
                }
                Role role = new Role();
                role.id = roleJson.optString("id", "");
                role.name = roleJson.optString("name", "");
                userProfile.roles.add(role);
            }
        }
        return userProfile;
    }
}
