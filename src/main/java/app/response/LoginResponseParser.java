/*
 * Parses a login response with two tables. The optional "Table2" holds language labels, which go
 * to the label DAO along with a timestamp preference. The required "Table" holds user records,
 * given as an array or a single object. Parsed users go to a MobileValidationTask on a one-off
 * single-thread executor, and the caller blocks until it ends. Exceptions are logged or printed,
 * never rethrown, so the outcome depends only on whether a user was parsed: the first one becomes
 * the success value, otherwise the service-unavailable error is returned.
 */
package app.response;

import account.session.DateUtils2;
import app.account2.Language;
import app.database.dao.LabelDao;
import app.result.Result;
import com.pelnelio.scm.application.GlobalAccess;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import tasks.MobileValidationTask;
import kotlin.text.StringsKt;
import userprofile.UserInfo;

public final class LoginResponseParser extends FunctionReferenceImpl implements Function1 {
    public LoginResponseParser(Object receiver) {
        super(1, receiver, AppResponseParser.class, "parseLoginResponse", "parseLoginResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<UserInfo> invoke(Object response) {
        String data = (String) response;
        ArrayList loginDataEntities = new ArrayList();
        // Empty (compared ignoring case) or null input skips all parsing and goes straight to the
        // error result.
        if (!StringsKt.equals(data, "", true) && data != null) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // A missing "Table2" gives "", which becomes null without being tokenized, so the
                // labels are skipped.
                String multilingualString = jsonObject.optString("Table2", "");
                // nextValue reads only the first JSON value to learn its kind; only an array is
                // accepted, and the string is then parsed again as a JSONArray.
                Object iSJSONArrayOrObject = multilingualString.isEmpty() ? null : new JSONTokener(multilingualString).nextValue();
                JSONArray multilingualJsonArray;
                if (iSJSONArrayOrObject instanceof JSONArray) {
                    multilingualJsonArray = new JSONArray(multilingualString);
                } else {
                    multilingualJsonArray = null;
                }
                // Labels are inserted and the timestamp written only when the array holds at least
                // one entry.
                if (multilingualJsonArray != null && multilingualJsonArray.length() > 0) {
                    ArrayList list = new ArrayList();
                    int next = 0;
                    int count = multilingualJsonArray.length();
                    if (next < count) {
                        while (true) {
                            int index = next;
                            next++;
                            JSONObject languageJson = multilingualJsonArray.optJSONObject(index);
                            list.add(Language.fromJson(languageJson));
                            if (next >= count) break;
                        }
                    }
                    // getInstance is used without a null check. Any exception here lands in the
                    // outer catch, and the user table below is then never read. The timestamp is
                    // month/day/year with a 12-hour clock and no AM/PM marker.
                    GlobalAccess globalAccess = GlobalAccess.getInstance();
                    ((LabelDao) globalAccess.getDatabase().getDao()).insertAll(list);
                    // Third argument left at its default (mask 4).
                    PreferenceStore.putString("multilingualupdate", DateUtils2.INSTANCE.formatCurrentDate("MM/dd/yyyy hh:mm:ss"), null, 4);
                }
                // getString throws when "Table" is absent, which also ends in the outer catch and
                // the error result.
                String tableJsonString = jsonObject.getString("Table");
                Object iSJSONArrayOrObject2 = new JSONTokener(tableJsonString).nextValue();
                // An array of N objects yields N users in order, and a single object yields one;
                // any other value adds nothing.
                if (iSJSONArrayOrObject2 instanceof JSONArray) {
                    JSONArray jsonArray = new JSONArray(tableJsonString);
                    if (jsonArray.length() > 0) {
                        int next = 0;
                        int count = jsonArray.length();
                        if (next < count) {
                            while (true) {
                                int index = next;
                                next++;
                                UserInfo userInfo = UserInfo.parse(jsonArray.getJSONObject(index));
                                loginDataEntities.add(userInfo);
                                if (next >= count) break;
                            }
                        }
                    }
                } else if (iSJSONArrayOrObject2 instanceof JSONObject) {
                    loginDataEntities.add(UserInfo.parse(new JSONObject(tableJsonString)));
                }
                if (loginDataEntities.size() > 0) {
                    // Store the parsed login entities on a background thread and wait for it to finish.
                    try {
                        MobileValidationTask commandUser = new MobileValidationTask(loginDataEntities, 2);
                        ExecutorService executorService = Executors.newSingleThreadExecutor();
                        Future future = executorService.submit(commandUser);
                        // Calling shutdown after submit still lets the queued task run, and the
                        // executor's thread ends once it finishes.
                        executorService.shutdown();
                        try {
                            // This blocks until storage is done. Interruption or task failure is
                            // only logged, and the parsed users are still returned.
                            future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        Result<UserInfo> invoke;
        // Only the first user is returned, even though the task received all of them.
        if (loginDataEntities.size() > 0) {
            invoke = new Result.Success<UserInfo>((UserInfo) loginDataEntities.get(0));
        } else {
            invoke = new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return invoke;
    }
}
