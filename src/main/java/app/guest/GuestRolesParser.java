package app.guest;

import an.a_2;
import an.c_2;
import app.account2.LabeledCode;
import app.errors.Strings;
import app.logging.ErrorLogger;
import app.result.AppData;
import app.tasks.LocalNotificationHelper;
import rl.l_2;
import sl.e_2;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class GuestRolesParser extends e_2 implements l_2 {
    public GuestRolesParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseGuestRoleData", "parseGuestRoleData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p0 = (String) o;
        m7.e_2.o(p0, "p0");
        Objects.requireNonNull((GuestResponseParser) r);
        try {
            // The body must be a top-level JSON array. For example, [{role}, 5, {role}] yields two
            // roles, since the non-object entry is skipped.
            a_2 jsonArray = new a_2(p0);
            ArrayList obEligibilityNavgationList = new ArrayList();
            int i2 = 0;
            int i3 = jsonArray.g();
            while (i2 < i3) {
                int i4 = i2 + 1;
                an.e_2 jsonTokenizer = new an.e_2(jsonArray.k(i2));
                // Only entries that are JSON objects describe a role.
                if (jsonTokenizer.e() instanceof c_2) {
                    c_2 jsonObject = jsonArray.j(i2);
                    m7.e_2.n(jsonObject, "jsonArray.optJSONObject(index)");
                    LabeledCode labeledCode = new LabeledCode();
                    // Fallbacks 0 and empty string are passed for RoleId and RoleName.
                    labeledCode.code = jsonObject.s("RoleId", 0);
                    String value = jsonObject.x("RoleName", "");
                    m7.e_2.n(value, "jsonObject.optString(\"RoleName\")");
                    labeledCode.label = value;
                    obEligibilityNavgationList.add(labeledCode);
                    i2 = i4;
                } else {
                    i2++;
                }
            }
            // The task gets the same list object that is returned. get() waits for it, and its
            // failures are only logged without changing the result.
            LocalNotificationHelper content = new LocalNotificationHelper(obEligibilityNavgationList, 0);
            ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = singleThreadExecutor.submit(content);
            singleThreadExecutor.shutdown();
            try {
                Object obj = submit.get();
            } catch (InterruptedException e2) {
                ErrorLogger.log(e2);
            } catch (ExecutionException e3) {
                ErrorLogger.log(e3);
            }
            return new AppData.Success<>(obEligibilityNavgationList);
        } catch (Exception e4) {
            return Strings.toErrorData(e4, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
