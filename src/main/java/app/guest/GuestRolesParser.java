/*
 * Turns a JSON array of role entries into a list of code-and-label pairs, reading RoleId as the
 * code and RoleName as the label. Entries that are not JSON objects are skipped. The list is then
 * handed to a task on a one-off single-thread executor, and the call waits for that task before
 * returning the list as a success. Any exception from parsing becomes an error result with a fixed
 * apology message.
 */
package app.guest;

import org.json.JSONArray;
import org.json.JSONObject;
import app.account2.LabeledCode;
import common.Strings;
import logging.ErrorLogger;
import app.result.Result;
import app.tasks.LocalNotificationHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class GuestRolesParser extends FunctionReferenceImpl implements Function1 {
    public GuestRolesParser(Object receiver) {
        // Binds this function to the given receiver, which invoke requires to be a
        // GuestResponseParser.
        super(1, receiver, GuestResponseParser.class, "parseGuestRoleData", "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/Result;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        // The cast and null check sit outside the try, so a receiver of another type, or null,
        // throws to the caller instead of becoming an error result.
        Objects.requireNonNull((GuestResponseParser) receiver);
        try {
            JSONArray jsonArray = new JSONArray(response);
            ArrayList obEligibilityNavgationList = new ArrayList();
            int index = 0;
            int count = jsonArray.length();
            while (index < count) {
                int nextIndex = index + 1;
                // Each entry is re-read from its string form to learn its type. For example,
                // [{"RoleId":3,"RoleName":"Viewer"}, 5] yields one pair with code 3 and label
                // Viewer, and skips the number.
                org.json.JSONTokener jsonTokenizer = new org.json.JSONTokener(jsonArray.optString(index));
                // Only entries that are JSON objects describe a role.
                if (jsonTokenizer.nextValue() instanceof JSONObject) {
                    JSONObject jsonObject = jsonArray.optJSONObject(index);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(jsonObject, "jsonArray.optJSONObject(index)");
                    LabeledCode labeledCode = new LabeledCode();
                    // A missing or non-numeric RoleId gives code 0, and a missing RoleName gives
                    // an empty label, so an object entry is never dropped.
                    labeledCode.code = jsonObject.optInt("RoleId", 0);
                    String value = jsonObject.optString("RoleName", "");
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "jsonObject.optString(\"RoleName\")");
                    labeledCode.label = value;
                    obEligibilityNavgationList.add(labeledCode);
                    index = nextIndex;
                } else {
                    index++;
                }
            }
            LocalNotificationHelper content = new LocalNotificationHelper(obEligibilityNavgationList, 0);
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            // The call blocks until the task ends and ignores its result. An interruption or a
            // failure inside the task is only logged, so the roles list is still returned.
            Future submit = singleThreadExecutor.submit(content);
            // Shutting down after the single submit lets the executor's thread end once the task
            // is done.
            singleThreadExecutor.shutdown();
            try {
                Object obj = submit.get();
            } catch (InterruptedException e2) {
                ErrorLogger.log(e2);
            } catch (ExecutionException e3) {
                ErrorLogger.log(e3);
            }
            return new Result.Success<>(obEligibilityNavgationList);
        } catch (Exception e4) {
            // A parsing failure, such as text that is not a JSON array, turns into an error result
            // carrying the fixed apology message.
            return Strings.toErrorData(e4, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
