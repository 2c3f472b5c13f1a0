package app.garvavio.api;

import an.a_2;
import an.c_2;

import com.pelnelio.scm.application.GlobalAccess;

import errors.ErrorResults;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import language.LanguageCache;

import loader.LanguageLoadTask;

import logging.ErrorLogger;

import model.AppData;

import prefs.PreferenceStore;

import rl.l_2;

import sl.e_2;

import ui2.FieldStrings;

import account.session.StringHelpersKt;

/**
 * Functional wrapper pointing to [GarvaVioResponseParser.parseSubmitServiceConnectMeRequestResponseData].
 */
public final class SubmitServiceConnectMeParser extends e_2 implements l_2 {

    public SubmitServiceConnectMeParser(Object receiver) {
        super(1, receiver, GarvaVioResponseParser.class, "parseSubmitServiceConnectMeRequestResponseData",
                "parseSubmitServiceConnectMeRequestResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;",
                0);
    }

    /**
     * Succeeds only when Status is 1, whether Table holds one object or an array whose first row
     * is used. Message, TopicName and EncSaveID then fill value, label and hint. Every other case
     * returns an Error with a message.
     */
    @Override
    public Object d(Object input) {
        String jsonString = (String) input;
        AppData result;
        try {
            c_2 json = new c_2(jsonString);
            FieldStrings fieldStrings = new FieldStrings();
            boolean success = false;
            String message;
            if (json.a.containsKey("Table")) {
                String tableText = json.x("Table", "");
                // "Table" may hold either a single object or an array of rows
                Object table = new an.e_2(tableText).e();
                if (table instanceof c_2) {
                    c_2 tableObject = json.u("Table");
                    // A null object counts as status 0, which is a failure.
                    boolean statusOk = (tableObject != null ? tableObject.s("Status", 0) : 0) == 1;
                    if (statusOk) {
                        c_2 row = json.u("Table");
                        if (row == null) {
                            row = new c_2();
                        }
                        FieldStrings parsedStrings = new FieldStrings();
                        parsedStrings.value = row.x("Message", "");
                        row.s("Status", 0);
                        parsedStrings.label = row.x("TopicName", "");
                        parsedStrings.hint = row.x("EncSaveID", "");
                        fieldStrings = parsedStrings;
                    }
                    c_2 messageRow = json.u("Table");
                    message = StringHelpersKt.trimmedOrEmpty(messageRow != null ? messageRow.x("Message", "") : null);
                    success = statusOk;
                } else if (!(table instanceof a_2)) {
                    message = tableText;
                } else {
                    a_2 rows = json.t("Table");
                    if (rows == null) {
                        rows = new a_2();
                    }
                    c_2 firstRow = rows.j(0);
                    boolean statusOk = (firstRow != null ? firstRow.s("Status", 0) : 0) == 1;
                    if (statusOk) {
                        a_2 dataRows = json.t("Table");
                        if (dataRows == null) {
                            dataRows = new a_2();
                        }
                        c_2 row = dataRows.j(0);
                        if (row == null) {
                            row = new c_2();
                        }
                        FieldStrings parsedStrings = new FieldStrings();
                        parsedStrings.value = row.x("Message", "");
                        row.s("Status", 0);
                        parsedStrings.label = row.x("TopicName", "");
                        parsedStrings.hint = row.x("EncSaveID", "");
                        fieldStrings = parsedStrings;
                    }
                    a_2 messageRows = json.t("Table");
                    if (messageRows == null) {
                        messageRows = new a_2();
                    }
                    c_2 messageRow = messageRows.j(0);
                    message = StringHelpersKt.trimmedOrEmpty(messageRow != null ? messageRow.x("Message", "") : null);
                    success = statusOk;
                }
            } else if (json.a.containsKey("dtException")) {
                c_2 exception = json.u("dtException");
                message = StringHelpersKt.trimmedOrEmpty(exception != null ? exception.x("MessageInformation", "") : null);
            } else {
                // With neither Table nor dtException, the server-error resource string is used,
                // replaced by the cached label stored under that string when that label is not
                // blank.
                String serverError = GlobalAccess.getAppContext().getString(com.pelnelio.nisource.R.string.ML_Msg_ServerError);
                // Falls back to "EN" when no language code is stored.
                String languageCode = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.labels.isEmpty()) {
                    // Load the labels of the current language in the background and wait for them
                    LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(languageLoadTask);
                    // shutdown lets the single worker thread end once the task finishes; it does
                    // not cancel the submitted task.
                    executor.shutdown();
                    // This blocks the calling thread. Interruption or task failure is only logged,
                    // and the label lookup below then runs against whatever the cache holds.
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List loadedLabels = (List) loaded;
                }
                String translated = LanguageCache.labels.get(serverError);
                if (!StringHelpersKt.isBlank(translated)) {
                    serverError = translated;
                }
                message = serverError;
            }
            // fieldStrings is replaced only when Status was 1, and success is set from that same
            // check, so a success always carries the parsed strings.
            if (success) {
                result = new AppData.Success<>(fieldStrings);
            } else {
                result = new AppData.Error(message, "");
            }
        } catch (Exception e) {
            result = ErrorResults.fromException(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
