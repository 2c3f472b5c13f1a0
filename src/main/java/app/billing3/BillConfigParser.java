/*
 * Parses a JSON response whose "configSettings" array lists settings into a list of MessagePair
 * objects, each setting's ConfigType becoming errorTitle and its ConfigValue becoming
 * errorMessage, and returns the list in Result.Success. It is a one-argument function object, so
 * it can be passed wherever a String-to-result parser is expected. Any exception, such as text
 * that is not a JSON object, becomes an ErrorResults value carrying a fixed service-unavailable
 * message.
 */
package app.billing3;

import java.util.ArrayList;

import errors.ErrorResults;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import org.json.JSONArray;
import org.json.JSONObject;
import app.result.Result;
import app.payment.MessagePair;
import account.session.StringHelpersKt;

public final class BillConfigParser extends FunctionReferenceImpl implements Function1 {

    /**
     * obj becomes the bound receiver, but invoke does not use it and parses the string itself.
     */
    public BillConfigParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String json = (String) o;
        try {
            JSONArray configSettings = new JSONObject(json).optJSONArray("configSettings");
            // A missing or non-array "configSettings" is treated as empty, so the result is an
            // empty list rather than an error.
            if (configSettings == null) {
                configSettings = new JSONArray();
            }
            int count = configSettings.length();
            ArrayList configList = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                JSONObject setting = configSettings.optJSONObject(i);
                // An entry that is not an object is read as an empty object, so it still adds one
                // MessagePair built from empty strings and keeps list positions aligned with the
                // array.
                if (setting == null) {
                    setting = new JSONObject();
                }
                MessagePair messagePair = new MessagePair();
                messagePair.errorTitle = StringHelpersKt.trimmedOrEmpty(setting.optString("ConfigType", ""));
                messagePair.errorMessage = StringHelpersKt.trimmedOrEmpty(setting.optString("ConfigValue", ""));
                StringHelpersKt.trimmedOrEmpty(setting.optString("IsActive", ""));
                configList.add(messagePair);
            }
            return new Result.Success<>(configList);
        } catch (Exception e) {
            return ErrorResults.fromException(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
