package app.guest;

import app.errors.Strings;
import app.language.LanguageLoadTask;
import app.localization.LanguageCache;
import app.logging.ErrorLogger;
import app.prefs.PreferenceStore;
import app.result.AppData;
import account.session.StringHelpersKt;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import rl.l_2;
import sl.e_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ResendActivationParser extends e_2 implements l_2 {
    public ResendActivationParser(Object receiver) {
        super(1, receiver, GuestResponseParser.class, "parseResendActivationLinkResponseData", "parseResendActivationLinkResponseData(Ljava/lang/String;)Lcom/pelnelio/scmdataprovider/model/AppData;", 0);
    }

    @Override
    public Object d(Object o) {
        String p0 = (String) o;
        m7.e_2.o(p0, "p0");
        Objects.requireNonNull((GuestResponseParser) r);
        try {
            // The response text is only null-checked; success always carries this instruction
            // text, localized below when possible.
            String localizedString = GlobalAccess.getAppContext().getString(R.string.ML_LINK_INSTRUCTION);
            m7.e_2.n(localizedString, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // EN is passed as the fallback language code.
            String language = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the label table for the current language when it is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask languageTask = new LanguageLoadTask(language, 3);
                Object obj = new ArrayList<>(1);
                // The load runs on a separate thread, yet get() blocks until it ends, so the
                // caller waits anyway.
                ExecutorService singleThreadExecutor = Executors.newSingleThreadExecutor();
                Future submit = singleThreadExecutor.submit(languageTask);
                singleThreadExecutor.shutdown();
                try {
                    obj = submit.get();
                } catch (InterruptedException e2) {
                    ErrorLogger.log(e2);
                } catch (ExecutionException e3) {
                    ErrorLogger.log(e3);
                }
                List list = (List) obj;
            }
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // The resource string doubles as the lookup key; a blank label leaves the resource
            // text.
            String value = (String) LanguageCache.labels.get(localizedString);
            if (!StringHelpersKt.isBlank(value)) {
                m7.e_2.l(value);
                localizedString = value;
            }
            return new AppData.Success<>(localizedString);
        } catch (Exception e4) {
            return Strings.toErrorData(e4, "We apologize for the inconvenience but the service is currently unavailable, please try again later.", "");
        }
    }
}
