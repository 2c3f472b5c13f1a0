/*
 * Holds one guest-access record: role id and name, guest name, status, request id, email, access
 * expiry text and the linked service account. The JSON constructor reads its keys with defaults
 * and resolves the account in one of two ways. It either parses UtilityAccountNumber as a nested
 * JSON object, or it fetches the service account list on a worker thread, waits for it and matches
 * on the utility account number, leaving null when nothing matches. equals, hashCode and toString
 * cover all eight fields.
 */
package app.guestuser;

import org.json.JSONObject;

import app.account2.AccountInfo;
import logging.ErrorLogger;
import app.mediapicker.CommonHelpers;
import app.query.QueryTask;
import app.success.ResourceUtils;
import common.Strings;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

public final class GuestUser {
    public String accessPeriod;
    public String email;
    public String guestUserId;
    public String name;
    public String roleName;
    /**
     * status is the one field fixed after construction; the rest can be reassigned.
     */
    public final String status;
    public AccountInfo serviceAccount;
    public int userRole;

    /**
     * Every string must be non-null. serviceAccount may be null, which is what the JSON
     * constructor leaves when no account matches.
     */
    public GuestUser(int userRole, String roleName, String name, String status, String guestUserId, String email, String accessPeriod, AccountInfo serviceAccount) {
        Intrinsics.checkNotNullParameter(roleName, "roleName");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(status, "status");
        Intrinsics.checkNotNullParameter(guestUserId, "guestUserId");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(accessPeriod, "accessPeriod");
        this.userRole = userRole;
        this.roleName = roleName;
        this.name = name;
        this.status = status;
        this.guestUserId = guestUserId;
        this.email = email;
        this.accessPeriod = accessPeriod;
        this.serviceAccount = serviceAccount;
    }

    public GuestUser(JSONObject jsonObject) throws InterruptedException, ExecutionException {
        AccountInfo account;
        Intrinsics.checkNotNullParameter(jsonObject, "jsonObject");
        // optInt gives 1 when RoleId is missing or cannot be read as a number.
        int userRole = jsonObject.optInt("RoleId", 1);
        // The string keys RoleName, GuestName, Status, RequestID, GuestEmailAddress and
        // AccessExpiryDate are read with empty-string defaults.
        String roleName = jsonObject.optString("RoleName", "");
        String name = CommonHelpers.checkAndOptString(roleName, "jsonObject.optString(KEY_USER_ROLE_NAME, \"\")", jsonObject, "GuestName", "",
                "jsonObject.optString(KEY_NAME, \"\")");
        String status = jsonObject.optString("Status", "");
        String guestUserId = CommonHelpers.checkAndOptString(status, "jsonObject.optString(KEY_STATUS, \"\")", jsonObject, "RequestID", "",
                "jsonObject.optString(KEY_USER_ID, \"\")");
        String email = jsonObject.optString("GuestEmailAddress", "");
        String accessPeriod = CommonHelpers.checkAndOptString(email, "jsonObject.optString(KEY_EMAIL, \"\")", jsonObject, "AccessExpiryDate", "",
                "jsonObject.optString(KEY_ACCESS_PERIOD, \"\")");
        String utilityAccountNo = jsonObject.optString("UtilityAccountNumber", "");
        Intrinsics.checkNotNullExpressionValue(utilityAccountNo, "jsonObject.optString(KEY_UTILITY_ACCOUNT_NO)");
        // The tokenizer reads one value from the text. Only text starting with a brace gives a
        // JSONObject, which is then parsed as the account itself; a plain number such as 12345
        // tokenizes as a number and goes to the lookup.
        org.json.JSONTokener tokenizer = new org.json.JSONTokener(utilityAccountNo);
        if (tokenizer.nextValue() instanceof JSONObject) {
            account = AccountInfo.fromJson(new JSONObject(utilityAccountNo));
        } else {
            // Not a JSON object: look the account up by its number among the loaded service accounts.
            QueryTask serviceTask = QueryTask.serviceTask;
            Object result = new ArrayList<>();
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(serviceTask);
            executorService.shutdown();
            try {
                result = future.get();
            }
            catch (InterruptedException interruptedException) {
                // Interruption and task failure are only logged. result stays the empty list, so
                // the search finds nothing and the account is null.
                ErrorLogger.log(interruptedException);
            }
            catch (ExecutionException executionException) {
                ErrorLogger.log(executionException);
            }
            Iterator iterator = ((ArrayList)result).iterator();
            Object match;
            // A linear search for the first account whose utility account number equals the JSON
            // value. With duplicates the earliest wins, and running off the end leaves match null.
            do {
                if (!iterator.hasNext()) {
                    match = null;
                    break;
                }
                match = iterator.next();
            } while (!Intrinsics.areEqual(((AccountInfo)match).getUtilityAccountNumber(), utilityAccountNo));
            account = (AccountInfo)match;
        }
        this.userRole = userRole;
        this.roleName = roleName;
        this.name = name;
        this.status = status;
        this.guestUserId = guestUserId;
        this.email = email;
        this.accessPeriod = accessPeriod;
        this.serviceAccount = account;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object instanceof GuestUser) {
            GuestUser other = (GuestUser)object;
            if (this.userRole != other.userRole) return false;
            if (!Intrinsics.areEqual(this.roleName, other.roleName)) return false;
            if (!Intrinsics.areEqual(this.name, other.name)) return false;
            if (!Intrinsics.areEqual(this.status, other.status)) return false;
            if (!Intrinsics.areEqual(this.guestUserId, other.guestUserId)) return false;
            if (!Intrinsics.areEqual(this.email, other.email)) return false;
            if (!Intrinsics.areEqual(this.accessPeriod, other.accessPeriod)) return false;
            if (!Intrinsics.areEqual(this.serviceAccount, other.serviceAccount)) return false;
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Starts from userRole times 31, so role 2 gives 62, then folds in each string through
        // addHash with multiplier 31. The account is added last and counts as 0 when null.
        int hash = Integer.hashCode(this.userRole) * 31;
        hash = ResourceUtils.addHash(this.roleName, hash, 31);
        hash = ResourceUtils.addHash(this.name, hash, 31);
        hash = ResourceUtils.addHash(this.status, hash, 31);
        hash = ResourceUtils.addHash(this.guestUserId, hash, 31);
        hash = ResourceUtils.addHash(this.email, hash, 31);
        int accessHash = ResourceUtils.addHash(this.accessPeriod, hash, 31);
        AccountInfo accountInfo = this.serviceAccount;
        return accessHash + (accountInfo == null ? 0 : accountInfo.hashCode());
    }

    @Override
    public String toString() {
        int userRole = this.userRole;
        String roleName = this.roleName;
        String name = this.name;
        String status = this.status;
        String guestUserId = this.guestUserId;
        String email = this.email;
        String accessPeriod = this.accessPeriod;
        AccountInfo accountInfo = this.serviceAccount;
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("GuestUser(userRole=");
        stringBuilder.append(userRole);
        stringBuilder.append(", roleName=");
        stringBuilder.append(roleName);
        stringBuilder.append(", name=");
        Strings.appendFour(stringBuilder, name, ", status=", status, ", guestUserId=");
        Strings.appendFour(stringBuilder, guestUserId, ", email=", email, ", accessPeriod=");
        return stringBuilder.append(accessPeriod).append(", serviceAccount=").append(accountInfo).append(")").toString();
    }
}
