/*
 * Answers a delete-bank-profile call with a localised confirmation instead of data from the body.
 * invoke checks that the body parses as a JSON object, looks up the string resource value as a key
 * in LanguageCache.translations, and first runs a LanguageLoadTask on a one-thread executor when
 * that cache is empty. The key itself is returned when no non-blank translation is found.
 */
package app.billing.api;

import org.json.JSONObject;

import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.FunctionReferenceImpl;

import prefs.PreferenceStore;

import app.result.Result;

import language.LanguageCache;

import logging.ErrorLogger;

/**
 * Parses delete bank profile response and returns the translated confirmation message.
 */
public final class DeleteBankProfileParser extends FunctionReferenceImpl implements Function1 {
    public DeleteBankProfileParser(Object receiver) {
        super(1, receiver, PaymentResponseParser.class, "parseDeleteBankProfileResponse", "parseDeleteBankProfileResponse(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override public Object invoke(Object p1) {
        String response = (String) p1;
        try {
            // The parsed object is discarded; this call only makes a malformed body fall into the
            // catch and return the generic error.
            new JSONObject(response);
            String translationKey = GlobalAccess.getGlobalAppContext().getString(com.pelnelio.nisource.R.string.ML_PaymentMethodRemoved);
            // The language code comes from the stored preference, with "EN" passed as the default.
            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translations on a worker thread while the cache is still empty
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    // get blocks the calling thread until the load task finishes; shutdown before
                    // it only stops new submissions and lets the submitted task run on.
                    loaded = future.get();
                } catch (InterruptedException e) {
                    // Interruption or a failing task is logged, and the method still continues to
                    // the cache lookup.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translatedMsg = LanguageCache.translations.get(translationKey);

            // A missing or blank entry falls back to the key text, so the caller still receives a
            // message.
            if (StringHelpersKt.isBlank(translatedMsg)) {
                translatedMsg = translationKey;
            }
            return new Result.Success<>(translatedMsg);
        } catch (Exception e) {
            return new Result.Error("We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
