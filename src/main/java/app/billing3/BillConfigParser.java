package app.billing3;

import java.util.ArrayList;

import errors.ErrorMapper;
import functions.Function1;
import internal.FunctionReferenceImpl;
import json.JsonArray;
import json.JsonObject;
import model.AppData;
import app.payment.MessagePair;
import account.session.StringHelpersKt;

/**
 * Turns the configSettings array into a list of type and value pairs, in the order the array gives
 * them.
 */
public final class BillConfigParser extends FunctionReferenceImpl implements Function1 {

    public BillConfigParser(Object obj) {
        super(1, obj, BillingResponseParser.class, "parseBillConfigDetails", "parseBillConfigDetails(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object invoke(Object p0) {
        String json = (String) p0;
        try {
            JsonArray configSettings = new JsonObject(json).optJsonArray("configSettings");
            // A missing array gives an empty list, not a failure.
            if (configSettings == null) {
                configSettings = new JsonArray();
            }
            int count = configSettings.length();
            ArrayList configList = new ArrayList(count);
            for (int i = 0; i < count; i++) {
                JsonObject setting = configSettings.optJsonObject(i);
                // A non-object entry still adds a pair, with both fields empty, so the list size
                // always equals the array length.
                if (setting == null) {
                    setting = new JsonObject();
                }
                MessagePair messagePair = new MessagePair();
                messagePair.configType = StringHelpersKt.trimmedOrEmpty(setting.optString("ConfigType", ""));
                messagePair.configValue = StringHelpersKt.trimmedOrEmpty(setting.optString("ConfigValue", ""));
                // Read and trimmed, but the result is not stored.
                StringHelpersKt.trimmedOrEmpty(setting.optString("IsActive", ""));
                configList.add(messagePair);
            }
            return new AppData.Success<>(configList);
        } catch (Exception e) {
            return ErrorMapper.fromException(e, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
