/*
 * Turns a submit service or connect-me response into a Result. On success the Result holds a
 * FieldStrings with the message, topic name and EncSaveID; otherwise it is an error carrying a
 * message. Success needs a Table whose object, or whose first array row, has Status 1; every other
 * shape yields an error. A dtException object supplies its MessageInformation as the error text. A
 * body with neither key gets the localized server-error label, which may first require loading
 * language labels on a background thread while this call waits.
 */
package app.garvavio.api;

import org.json.JSONArray;
import org.json.JSONObject;

import com.pelnelio.scm.application.GlobalAccess;

import errors.ErrorResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import tasks.LanguageLoadTask;

import logging.ErrorLogger;

import app.result.Result;

import prefs.PreferenceStore;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import ui2.FieldStrings;

import account.session.StringHelpersKt;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSubmitServiceConnectMeRequestResponseData].
 */
public final class SubmitServiceConnectMeParser extends FunctionReferenceImpl implements Function1 {

    public SubmitServiceConnectMeParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSubmitServiceConnectMeRequestResponseData",
                "parseSubmitServiceConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
                0);
    }

    @Override
    public Object invoke(Object input) {
        String jsonString = (String) input;
        Result result;
        try {
            JSONObject json = new JSONObject(jsonString);
            FieldStrings fieldStrings = new FieldStrings();
            // success stays false unless a Table branch finds Status 1, so the dtException and
            // fallback branches always end in an error.
            boolean success = false;
            String message;
            if (json.has("Table")) {
                // optString renders the Table value as text whatever its type, and
                // JSONTokener.nextValue then reads back its shape: an object, an array, or else a
                // string, number, boolean or null.
                String tableText = json.optString("Table", "");
                // "Table" may hold either a single object or an array of rows
                Object table = new org.json.JSONTokener(tableText).nextValue();
                if (table instanceof JSONObject) {
                    JSONObject tableObject = json.optJSONObject("Table");
                    // Only Status 1 counts, and a missing Status reads as 0. optInt also parses a
                    // numeric string, so {"Status":"1"} succeeds as well.
                    boolean statusOk = (tableObject != null ? tableObject.optInt("Status", 0) : 0) == 1;
                    if (statusOk) {
                        // The same Table object is fetched again: its Message goes to value,
                        // TopicName to label and EncSaveID to hint.
                        JSONObject row = json.optJSONObject("Table");
                        if (row == null) {
                            row = new JSONObject();
                        }
                        FieldStrings parsedStrings = new FieldStrings();
                        parsedStrings.value = row.optString("Message", "");
                        row.optInt("Status", 0);
                        parsedStrings.label = row.optString("TopicName", "");
                        parsedStrings.hint = row.optString("EncSaveID", "");
                        fieldStrings = parsedStrings;
                    }
                    JSONObject messageRow = json.optJSONObject("Table");
                    // The message is read whether or not Status was 1, so on failure the Table's
                    // own Message becomes the error text.
                    message = StringHelpersKt.trimmedOrEmpty(messageRow != null ? messageRow.optString("Message", "") : null);
                    success = statusOk;
                } else if (!(table instanceof JSONArray)) {
                    message = tableText;
                } else {
                    JSONArray rows = json.optJSONArray("Table");
                    if (rows == null) {
                        rows = new JSONArray();
                    }
                    JSONObject firstRow = rows.optJSONObject(0);
                    // Only the first row decides:
                    // {"Table":[{"Status":1,"Message":"Done"},{"Status":0}]} succeeds with value
                    // Done. An empty array fails, and null is passed to trimmedOrEmpty as the
                    // message.
                    boolean statusOk = (firstRow != null ? firstRow.optInt("Status", 0) : 0) == 1;
                    if (statusOk) {
                        JSONArray dataRows = json.optJSONArray("Table");
                        if (dataRows == null) {
                            dataRows = new JSONArray();
                        }
                        JSONObject row = dataRows.optJSONObject(0);
                        if (row == null) {
                            row = new JSONObject();
                        }
                        FieldStrings parsedStrings = new FieldStrings();
                        parsedStrings.value = row.optString("Message", "");
                        row.optInt("Status", 0);
                        parsedStrings.label = row.optString("TopicName", "");
                        parsedStrings.hint = row.optString("EncSaveID", "");
                        fieldStrings = parsedStrings;
                    }
                    JSONArray messageRows = json.optJSONArray("Table");
                    if (messageRows == null) {
                        messageRows = new JSONArray();
                    }
                    JSONObject messageRow = messageRows.optJSONObject(0);
                    message = StringHelpersKt.trimmedOrEmpty(messageRow != null ? messageRow.optString("Message", "") : null);
                    success = statusOk;
                }
            } else if (json.has("dtException")) {
                // A dtException value that is not an object passes null to trimmedOrEmpty instead
                // of a message.
                JSONObject exception = json.optJSONObject("dtException");
                message = StringHelpersKt.trimmedOrEmpty(exception != null ? exception.optString("MessageInformation", "") : null);
            } else {
                // The fallback message starts as the server-error string resource and is then used
                // as the lookup key into LanguageCache.labels.
                String serverError = GlobalAccess.getAppContext().getString(com.pelnelio.nisource.R.string.ML_Msg_ServerError);
                // The language code is read from stored preferences, with EN passed as the default
                // value.
                String languageCode = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // The load runs only when the cache is empty; once labels exist they are used as
                // they are, with no check of their language.
                if (LanguageCache.labels.isEmpty()) {
                    // Load the labels of the current language in the background and wait for them
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    // shutdown stops new tasks from being accepted but lets the submitted load
                    // finish, and get below blocks this thread until it does.
                    Future future = executor.submit(languageLoadTask);
                    executor.shutdown();
                    try {
                        // The lookup below reads LanguageCache.labels, not this returned value.
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        // An interrupted or failed load is logged, and the lookup then proceeds
                        // with whatever the cache holds.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(serverError);
                // When isBlank reports the translation blank, the resource string stays as the
                // message.
                if (!StringHelpersKt.isBlank(translated)) {
                    serverError = translated;
                }
                message = serverError;
            }
            // For example, {"dtException":{"MessageInformation":" Timeout "}} gives an error whose
            // message is MessageInformation passed through trimmedOrEmpty.
            if (success) {
                result = new Result.Success<>(fieldStrings);
            } else {
                result = new Result.Error(message, "");
            }
        } catch (Exception e) {
            // A body that is not a JSON object, or text under Table that JSONTokener cannot read,
            // ends here as the generic error.
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
