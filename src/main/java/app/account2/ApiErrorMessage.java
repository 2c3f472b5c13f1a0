package app.account2;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * One row of table ApiErrorMessage: the text shown for an error of a service, keyed by integration
 * code, HTTP status, return code and message id. Absent keys read as "" (or 0 for the id).
 */
public final class ApiErrorMessage {
    public String serviceName = "";
    public String serviceIntegrationCode = "";
    public String httpStatusCode = "";
    public String message = "";
    public String returnCode = "";
    public String languageCode = "";
    public int messageIdentificationId;
    public String lastUpdated = "";

    public static ApiErrorMessage fromJson(JSONObject jsonObject) {
        ApiErrorMessage errorMessage = new ApiErrorMessage();
        errorMessage.serviceName = jsonObject.optString("ServiceName", "");
        errorMessage.serviceIntegrationCode = jsonObject.optString("ServiceIntegrationCode", "");
        errorMessage.httpStatusCode = jsonObject.optString("HttpStatusCode", "");
        errorMessage.message = jsonObject.optString("Message", "");
        errorMessage.returnCode = jsonObject.optString("ReturnCode", "");
        errorMessage.languageCode = jsonObject.optString("LanguageCode", "");
        errorMessage.messageIdentificationId = jsonObject.optInt("MessageIdentificationId", 0);
        errorMessage.lastUpdated = jsonObject.optString("LastUpdated", "");
        return errorMessage;
    }

    /**
     * Entries that are not JSON objects are skipped; the rest keep their order.
     */
    public static ArrayList<ApiErrorMessage> fromJsonArray(JSONArray jsonArray) {
        ArrayList<ApiErrorMessage> messages = new ArrayList<>(jsonArray.length());
        int count = jsonArray.length();
        for (int i = 0; i < count; i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                messages.add(fromJson(jsonObject));
            }
        }
        return messages;
    }
}
