/*
 * Produces the success message for a resent activation link without reading the response text,
 * which is only null-checked. It takes a localized resource string and loads the label cache for
 * the stored language code when the cache is empty. It returns the cached label stored under that
 * string if one passes the blank check, and otherwise returns the resource string unchanged. Any
 * exception becomes an error result with the fixed apology message.
 */
package app.guest;

import common.Strings;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.result.Result;
import account.session.StringHelpersKt;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ResendActivationParser extends FunctionReferenceImpl implements Function1 {
    public ResendActivationParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseResendActivationLinkResponseData", "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/Result;", 0);
    }

    @Override
    public Object invoke(Object o) {
        String response = (String) o;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(response, "p0");
        Objects.requireNonNull((GuestResponseParser) receiver);
        try {
            String localizedString = GlobalAccess.getAppContext().getString(R.string.ML_LINK_INSTRUCTION);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(localizedString, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // This language code is used only when the cache below has to be loaded.
            String language = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the label table for the current language when it is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask languageTask = new LanguageLoadTask(language, 3);
                Object obj = new ArrayList<>(1);
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                // The lookup below runs only after this call has waited for the load task to end.
                // A failed or interrupted load is just logged, and the cache may then stay empty,
                // so the resource string is returned.
                Future submit = singleThreadExecutor.submit(languageTask);
                singleThreadExecutor.shutdown();
                try {
                    obj = submit.get();
                } catch (InterruptedException e2) {
                    ErrorLogger.log(e2);
                } catch (ExecutionException e3) {
                    ErrorLogger.log(e3);
                }
            }
            // The resource string itself is the key into the label cache.
            String value = (String) LanguageCache.labels.get(localizedString);
            // A cached label replaces the resource string only when it passes this blank check;
            // otherwise the resource text is returned as is.
            if (!StringHelpersKt.isBlank(value)) {
                kotlin.jvm.internal.Intrinsics.checkNotNull(value);
                localizedString = value;
            }
            return new Result.Success<>(localizedString);
        } catch (Exception e4) {
            return Strings.toErrorData(e4, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
