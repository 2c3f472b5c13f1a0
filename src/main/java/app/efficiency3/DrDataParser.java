/*
 * Parses the GETDRDATA reply into a SavingsReport, or picks the error text to show when there is
 * no event data. Success needs a Data object whose r1 array has at least one element. Without it,
 * the server's Message is used when it is meaningful. Otherwise a localized "no event" string
 * resource is translated through LanguageCache, loading translations first when the cache is
 * empty.
 */
package app.efficiency3;

import org.json.JSONObject;

import android.text.TextUtils;

import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;

import app.energy.data.SavingsReport;

import app.result.Result;

import common.Strings;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import language.LanguageCache;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.AdaptedFunctionReference;

import prefs.PreferenceStore;

import logging.ErrorLogger;

public final class DrDataParser extends AdaptedFunctionReference implements Function1 {
    public DrDataParser(Object receiver) {
        super(1, receiver, EfficiencyResponseParser.class, "parseDRData", "parseDRData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override // functions.Function1
    public final Object invoke(Object input) {
        String response = (String) input;
        Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((EfficiencyResponseParser) receiver);
        Result result;
        try {
            JSONObject jsonObject = new JSONObject(response);
            // getJSONObject throws when Data is missing or not an object, so such a reply ends in
            // the generic error, not in the Message branch.
            JSONObject data = jsonObject.getJSONObject("Data");
            // An r1 key that is present but empty, for example "r1": [], counts as no data and
            // moves on to the Message check.
            if (data.has("r1") && data.getJSONArray("r1").length() > 0) {
                SavingsReport report = SavingsReport.fromJson(data);
                result = new Result.Success<>(report);
            } else if (!TextUtils.isEmpty(jsonObject.optString("Message", "")) && !Intrinsics.areEqual(jsonObject.optString("Message", ""), "null")) {
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "jsonObject1.optString(\"Message\")");
                result = new Result.Error(message, "");
            } else {
                // The resource text is also the key for the translation lookup below, so it is
                // read before the cache is consulted.
                String string = GlobalAccess.getGlobalAppContext().getString(com.pelnelio.nisource.R.string.ML_No_Event_On_DR);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // The stored language code, with "EN" as the default passed here, selects which
                // translations the task loads.
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // load the translations synchronously when none are cached yet
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    // A single-thread executor runs the task, and future.get() blocks this call
                    // until it finishes. Calling shutdown right after submit lets the thread end
                    // once the task is done.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        // An interrupted or failed load is only logged, so parsing continues with
                        // whatever the cache holds.
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // If no translation exists for the resource text, the lookup yields nothing and
                // the untranslated resource string is kept.
                String translated = LanguageCache.translations.get(string);
                if (!StringHelpersKt.isEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    string = translated;
                }
                result = new Result.Error(string, "");
            }
        } catch (Exception e) {
            result = Strings.toErrorResult(e,
                    "We apologize for the inconvenience but the service is currently unavailable, please try again later.",
                    "");
        }
        return result;
    }
}
