/*
 * Turns an account-address JSON response into a list of account records, saves that list in the
 * account session and returns it inside a success result. AppResponseParser routes the
 * GET_ACCOUNT_ADDRESS_TAG request here through parseResultData. Any exception while parsing or
 * saving becomes an error result built by Strings.toError with the fixed service-unavailable
 * message.
 */
package app.response;

import app.account2.AccountInfo;
import app.result.Result;
import common.Strings;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import java.util.ArrayList;
import org.json.JSONArray;
import org.json.JSONObject;
import session.AccountSession;

public final class AccountAddressParser extends FunctionReferenceImpl implements Function1 {
    public AccountAddressParser(Object receiver) {
        // Binds this function object to the receiver parser with arity 1, plus the target method
        // name and signature that Kotlin reflection reports for it.
        super(1, receiver, AppResponseParser.class, "parseAccountAddressData", "parseAccountAddressData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public final Result<ArrayList<AccountInfo>> invoke(Object p0) {
        String data = (String) p0;
        Result result;
        try {
            ArrayList accountInfoEntities = new ArrayList();
            JSONObject jsonObject = new JSONObject(data);
            // If "Table1" is missing or not an array, this yields null, and an empty list is still
            // saved and returned as success.
            JSONArray it = jsonObject.optJSONArray("Table1");
            if (it != null) {
                int n3 = 0;
                int n4 = it.length();
                // Walks indices 0 to length-1, so a length of 3 adds entries for 0, 1 and 2. A
                // non-object element gives null from optJSONObject, and that null is passed on to
                // fromJson.
                if (n3 < n4) {
                    while (true) {
                        int i3 = n3;
                        n3++;
                        JSONObject itemObject = it.optJSONObject(i3);
                        AccountInfo accountInfo = AccountInfo.fromJson(itemObject);
                        accountInfoEntities.add(accountInfo);
                        if (n3 >= n4) break;
                    }
                }
            }
            // Saving runs before the success result is built, so a failure in save turns the whole
            // parse into an error.
            AccountSession.save(accountInfoEntities);
            result = new Result.Success(accountInfoEntities);
        } catch (Exception ex) {
            result = Strings.toError(ex, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
        return result;
    }
}
