/*
 * Keeps the signed-in user's session in static fields and in device storage. Login data, token and
 * password go to PreferenceStore secure entries, the profile JSON and user name to plain entries,
 * dashboard data and linked accounts to a Paper book, and session cookies to the COOKIES shared
 * preferences. getLoginData and getDashboardData load from storage on first use and cache the
 * result in their static field, while the setters write storage first and then the field. logout
 * removes the stored entries, clears web cookies and resets the cached login fields. The block at
 * the end exposes the same operations under alternate names.
 */
package account.session;


import prefs.PreferenceStore;
import android.content.Context;
import android.webkit.CookieManager;

import com.pelnelio.scm.application.GlobalAccess;
import app.account2.AccountInfo;
import app.billing2.BillingAccount;
import io.paperdb.Book;
import io.paperdb.Paper;
import org.json.JSONObject;
import app.account6.LanguageEntry;
import logging.ErrorLogger;
import app.payment2.TimedValue;
import prefs.PreferenceStore;
import app.query.DbActionTask;
import session.AccountSession;
import common.Strings;
import userprofile.UserInfo;
import userprofile.UserProfile;

import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds the signed-in user's session state and cached data.
 */
public final class SessionManager {
    /**
     * Both constants refer to the same object; every member is static, so the instance carries no
     * state of its own.
     */
    public static final SessionManager INSTANCE = new SessionManager();
    public static final SessionManager instance = INSTANCE;

    public static final ArrayList<LanguageEntry> listeners = new ArrayList<>(0);
    public static long lastLoginTime = -1L;
    /**
     * -1 means no activity has been recorded; isSessionStale measures its 30-minute window from
     * this value.
     */
    public static long lastActivityTime = -1L;

    public static String loginToken;

    public static UserInfo loginData;

    public static BillingAccount dashboardData;

    public static UserProfile niSourceLoginData;

    public static TimedValue profileData;

    /**
     * Runs synchronously: the caller's thread blocks until the CLEAR_THIRD database task finishes
     * on its own single-thread executor. An interrupted or failed task is logged, and logout
     * continues with the remaining steps.
     */
    public static final void logout() {
        PreferenceStore.removeSecure("com.pelnelio.scm.login_token");
        PreferenceStore.removeSecure("com.pelnelio.scm.KEY_LOGIN_DATA_DATA");
        PreferenceStore.remove("com.pelnelio.scm.SESSION_TOKEN");
        PreferenceStore.remove("NI_SOURCE_LOGIN_USERDATA");
        GlobalAccess.getAppContext().deleteSharedPreferences("COOKIES"); // clear cookies
        DbActionTask task = DbActionTask.CLEAR_THIRD;
        ExecutorService service = Executors.newSingleThreadExecutor();
        Future future = service.submit(task);
        // shutdown only stops new submissions; the task already submitted still runs, and get
        // below waits for it.
        service.shutdown();
        try {
            future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
        } catch (ExecutionException e) {
            ErrorLogger.log(e);
        }
        Paper.book().delete("linkedAccounts");
        // Clears the selected account both through AccountSession.select and by dropping its
        // cached details.
        AccountSession.select(null);
        AccountSession.selectedAccountDetails = null;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("Before clean: " + StringHelpersKt.trimmedOrEmpty(CookieManager.getInstance().getCookie("https://chat.utility.example/SmartBotmobile/bot.html")), "msg");
        kotlin.jvm.internal.Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // Clears the WebView cookie store as well as the COOKIES preferences deleted above;
        // passing null means no completion callback is registered.
        CookieManager.getInstance().removeAllCookies(null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter("After clean: " + StringHelpersKt.trimmedOrEmpty(CookieManager.getInstance().getCookie("https://chat.utility.example/SmartBotmobile/bot.html")), "msg");
        kotlin.jvm.internal.Intrinsics.checkNotNull(GlobalAccess.getInstance());
        // Only these two in-memory fields are reset, so the next getLoginData reloads from the
        // secure store, whose entry was removed above, and falls back to "{}". dashboardData,
        // niSourceLoginData and profileData keep their values.
        loginToken = null;
        loginData = null;
    }

    /**
     * Builds an ID from up to 7 random letters and digits, followed by the current time in
     * milliseconds, joined by Strings.concat.
     */
    public static final String generateSessionId() {
        StringBuilder builder = new StringBuilder();
        long j = 0;
        while (true) {
            kotlin.random.Random.Default randomDefault = kotlin.random.Random.Default;
            // nextInt(48, 123) draws a code point from 48 to 122 ('0' to 'z'). The test drops
            // 58..64 and 91..96, the punctuation between digits and letters.
            int f = kotlin.random.Random.Default.nextInt(48, 123);
            // keep only digits and letters
            if ((f <= 57 || f >= 65) && (f <= 90 || f >= 97)) {
                builder.appendCodePoint(f);
            }
            // The check runs after each draw, so 37 draws are made (j = 0..36). The kept
            // characters are cut to indices 2..8, so "k4Tz9QmB1x" gives "Tz9QmB1". A string of 9
            // or fewer characters is kept whole.
            if (j == 36) {
                String s = builder.toString();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "builder.toString()");
                if (s.length() > 9) {
                    s = s.substring(2, 9);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "this as java.lang.String…ing(startIndex, endIndex)");
                }
                String q = Strings.concat(s, new Date().getTime());

                return q;
            }
            j++;
        }
    }

    /**
     * Maps account-type codes to display labels by exact, case-sensitive match, and COM and BUS
     * share "Commercial". An unknown non-blank code is returned unchanged, so "res" stays "res". A
     * blank code falls back to "Residential", and a null code fails the parameter check.
     */
    public static final String accountTypeLabel(String accountType) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(accountType, "accountType");
        switch (accountType) {
            case "RES":
                return "Residential";
            case "IND":
                return "Industrial";
            case "COM":
            case "BUS":
                return "Commercial";

            default:
                return StringHelpersKt.isNotBlank(accountType) ? accountType : "Residential";
        }
    }

    /**
     * Loads lazily from the Paper book key dashboard_data. A missing or blank entry leaves the
     * field null, so the book is read again on the next call.
     */
    public static final BillingAccount getDashboardData() {
        if (dashboardData == null) {
            var stored = Paper.book().read("dashboard_data", "");
            if (stored != null && StringHelpersKt.isNotBlank(stored)) {
                dashboardData = BillingAccount.fromJson(new JSONObject(stored));
            }
        }
        return dashboardData;
    }

    public static final UserInfo getLoginData() {
        if (loginData == null) {
            // A missing secure entry yields "{}", which parses as an empty JSON object.
            String loginDataJson = (String) PreferenceStore.getSecure("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", "{}", null, 4);
            loginData = UserInfo.fromJson(new JSONObject(loginDataJson));
        }
        return loginData;
    }

    /**
     * Keeps the signed-in user (the first user of the sign-in's LOGIN_AUTH_TAG reply) for the
     * session, and in the secure store where getLoginData reads it back.
     */
    public static final void setLoginData(UserInfo userInfo) {
        // A UserInfo without json is stored as "{}" so that getLoginData can still parse it later;
        // userInfo itself must not be null. Storage is written before the cached field.
        PreferenceStore.putSecure("com.pelnelio.scm.KEY_LOGIN_DATA_DATA", userInfo.json == null ? "{}" : userInfo.json.toString(), null, 4);
        loginData = userInfo;
    }

    public static final String getPassword() {
        // saveLoginCredentials writes this entry trimmed; "" is returned when nothing is stored.
        return (String) PreferenceStore.getSecure("password", "", null, 4);
    }

    public static final String getLoginNumber() {
        // Unlike getCachedLoginNumber, this loads login data from the secure store when nothing is
        // cached yet.
        var info = getLoginData();
        return StringHelpersKt.trimmedOrEmpty(info != null ? info.loginNumber : null);
    }

    public static final String getCachedLoginNumber() {
        // Reads only the in-memory field and never touches storage. Before getLoginData or
        // setLoginData has filled the field, it passes null to trimmedOrEmpty.
        UserInfo info = loginData;
        return StringHelpersKt.trimmedOrEmpty(info != null ? info.loginNumber : null);
    }

    public static final String getAccountNumber() {
        UserInfo info = (UserInfo) getLoginData();
        String string = StringHelpersKt.trimmedOrEmpty(info != null ? info.accountNumber : null);
        return string;
    }

    public static final String getVlgSession() {
        Context appContext = GlobalAccess.getAppContext();
        // Reads the raw value stored under PREF_VLG_SESSION in the COOKIES preferences, the file
        // that logout deletes.
        String val = StringHelpersKt.trimmedOrEmpty(appContext.getSharedPreferences("COOKIES", 0).getString("PREF_VLG_SESSION", ""));
        // drops anything stored before the vlgSession cookie name

        if (val.contains("vlgSession")) {
            // Example: "Path=/; vlgSession=abc" returns "vlgSession=abc", cut at the first
            // occurrence, so the result keeps the cookie name.
            int idx = val.indexOf("vlgSession");
            String tokenSub = (String) val.subSequence(idx, val.length()).toString();
            return tokenSub;
        } else {
            return val;
        }
    }

    public static final String getXsrfToken() {
        Context appContext = GlobalAccess.getAppContext();
        String token = StringHelpersKt.trimmedOrEmpty(appContext.getSharedPreferences("COOKIES", 0).getString("PREF_XSRF_TOKEN", ""));
        // drops anything stored before the XSRF-TOKEN cookie name

        if (token.contains("XSRF-TOKEN")) {
            // Example: "a=1; XSRF-TOKEN=t9" returns "XSRF-TOKEN=t9". A value without the name is
            // returned as read.
            int idx = token.indexOf("XSRF-TOKEN");
            String tokenSub = (String) token.subSequence(idx, token.length()).toString();
            return tokenSub;
        } else {
            return token;
        }
    }


    /**
     * Returns true if an XSRF token is stored.
     */
    public static final boolean hasXsrfToken() {
        return StringHelpersKt.isNotBlank(getXsrfToken());
    }

    /**
     * Returns true if session has expired
     */
    public static final boolean isSessionStale() {
        // xsrf token available means we have active session [at least we presume so]
        // check if xsrf token available before staleness check
        if (hasXsrfToken()) {
            var now =  System.currentTimeMillis();

            // While lastActivityTime still holds -1, the interval is now + 1, so any stored token
            // counts as stale. An interval of exactly 30 minutes already counts because the test
            // is >=. Without a token, the session is never reported stale.
            var interval = (now - lastActivityTime);

            // check with 30mins interval
            if (interval >= 1800000L) {
                return true;
            }

        }
        return false;
    }


    /**
     * Persists user session data to device
     */
    public static final void saveLoginCredentials(UserProfile niSourceLoginData, String loginUserName, String loginPassword) {
        // Stores the trimmed password in the secure store and the trimmed user name and profile
        // JSON in plain preferences. It then reloads the profile from what was just stored, so the
        // static field holds a fresh parse rather than the object passed in.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(niSourceLoginData, "niSourceLoginData");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginUserName, "loginUserName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(loginPassword, "loginPassword");
        PreferenceStore.putSecure("password", kotlin.text.StringsKt.trim((CharSequence) loginPassword).toString(), null, 4);
        PreferenceStore.put("loginid", kotlin.text.StringsKt.trim((CharSequence) loginUserName).toString(), null, 4);
        PreferenceStore.put("NI_SOURCE_LOGIN_USERDATA", String.valueOf(niSourceLoginData.json), null, 4);
        // The parameter shadows the static field, so the class name is needed to reach the field.
        SessionManager.niSourceLoginData = null;
        generateSessionId();
        // The "{}" default applies only if the entry written just above is absent.
        var loginDataFromGlobal = (String) PreferenceStore.get("NI_SOURCE_LOGIN_USERDATA", "{}", null, 4);
        SessionManager.niSourceLoginData = UserProfile.fromJson(new JSONObject(loginDataFromGlobal));
    }

    public static final void setDashboardData(BillingAccount dashboardData) {
        // Null deletes the stored entry. A BillingAccount without jsonSource is stored as "",
        // which getDashboardData treats as no data. The cached field is set last either way,
        // including to null.
        if (dashboardData == null) {
            Paper.book().delete("dashboard_data");
        } else {
            Book paperBook = Paper.book();
            String dataStr = "";
            JSONObject jsonSource = dashboardData.jsonSource;
            if (jsonSource != null) {
                String dataJson = jsonSource.toString();
                if (dataJson != null) {
                    dataStr = dataJson;
                }
            }
            paperBook.write("dashboard_data", dataStr);
        }
        SessionManager.dashboardData = dashboardData;
    }

    // The members above under the other names the callers use.
    public static UserInfo getUserInfo() {
        return getLoginData();
    }

    /**
     * The login session token (the vlgSession cookie value).
     */
    public static String getSessionId() {
        return getVlgSession();
    }

    public static boolean isLoggedIn() {
        // Reports only whether an XSRF token is stored; it does not consult isSessionStale.
        return hasXsrfToken();
    }

    public static String getAccountTypeLabel(String accountType) {
        return accountTypeLabel(accountType);
    }

    public static void saveDashboard(BillingAccount data) {
        setDashboardData(data);
    }

    public static void saveLoginSession(UserProfile profile, String loginUserName, String loginPassword) {
        saveLoginCredentials(profile, loginUserName, loginPassword);
    }

    public static AccountInfo getSelectedAccount() {
        // Delegates to AppHelpers.Helper; this class keeps no selected-account field of its own.
        return AppHelpers.Helper.getSelectedAccount();
    }
}
