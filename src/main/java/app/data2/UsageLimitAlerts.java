/*
 * Holds a service unit's day and month usage limits, with flags saying whether each is set, and
 * builds the form validation for editing them. getValidators returns two FieldValidations, day
 * then month, each seeded with the limit's text and given a filter that reads this object's flags.
 * The error message for both is a resource string, replaced by its entry in
 * LanguageCache.translations when one exists. An empty cache is first filled by running a
 * LanguageLoadTask and blocking until it ends.
 */
package app.data2;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import form.validation.FieldValidation;
import kotlin.jvm.internal.Intrinsics;
import app.data.BaseValidator;
import prefs.PreferenceStore;
import logging.ErrorLogger;

public final class UsageLimitAlerts extends BaseValidator {
    public double dayLimit;
    public double monthLimit;
    public boolean hasMonthLimit;
    public boolean hasDayLimit;

    @Override
    public List<FieldValidation> getValidators() {
        ArrayList validationRules = new ArrayList(2);
        // The field value is the limit as text, e.g. 25.0 becomes "25.0".
        FieldValidation validation = new FieldValidation(String.valueOf(dayLimit));
        String message = ChooserUtils.getLocalizedString(R.string.ML_UsageLimitAlert,
                "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        String defaultLanguage = (String) PreferenceStore.get(
                "com.pelnelio.scm.language_code",
                "EN",
                null,
                4);
        // Load the translations on a worker thread and wait for them when the cache is empty
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(defaultLanguage, 3);
            Object result = new ArrayList(1);

            ExecutorService executor = Executors.newSingleThreadExecutor();

            // Shutting down right after submit lets the queued task finish while the executor
            // accepts no more work, so its thread ends on its own.
            Future future = executor.submit(task);
            executor.shutdown();

            try {
                // Blocks the calling thread until the translations are loaded or the load fails.
                result = future.get();
            } catch (InterruptedException e) {
                // Failures are only logged and do not end getValidators.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        LanguageCache cache = LanguageCache.INSTANCE;
        ConcurrentHashMap languageMap = LanguageCache.translations;

        // The untranslated resource text is the lookup key.
        String translated = (String) languageMap.get(message);
        if (!StringHelpersKt.isBlank(translated)) {
            Intrinsics.checkNotNull(translated);
            message = translated;
        }

        String message1=message;
        // The filter keeps a reference to this object, so it checks hasDayLimit as it is when
        // validation runs, not as it was here.
        validation.addRule(new DayLimitFilter(this, message1));
        validationRules.add(validation);


        FieldValidation validation1 = new FieldValidation(String.valueOf(monthLimit));
        String message0 = ChooserUtils.getLocalizedString(R.string.ML_UsageLimitAlert,
                "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        String defaultLanguage1 = (String) PreferenceStore.get(
                "com.pelnelio.scm.language_code",
                "EN",
                null,
                4);
        // This second load runs only if the map is still empty, e.g. when the first load failed or
        // brought no entries.
        if (languageMap.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(defaultLanguage1, 3);
            Object result = new ArrayList(1);

            ExecutorService executor = Executors.newSingleThreadExecutor();

            Future future = executor.submit(task);
            executor.shutdown();

            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        ConcurrentHashMap languageMap1 = LanguageCache.translations;

        String translated1 = (String) languageMap1.get(message0);
        if (!StringHelpersKt.isBlank(translated1)) {

            Intrinsics.checkNotNull(translated1);
            message0 = translated1;

        }

        String message2=message0;
        validation1.addRule(new MonthLimitFilter(this, message2));
        validationRules.add(validation1);
        return validationRules;
    }

}
