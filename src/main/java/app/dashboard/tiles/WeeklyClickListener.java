/*
 * When labels are cached, onClick calls applyWeekly directly on the click's thread. Otherwise it
 * queues the load and a waiter on one single-thread executor and returns at once, and the waiter
 * later posts applyWeekly through the clicked view.
 */
package app.dashboard.tiles;

import android.view.View;

import com.pelnelio.nisource.R;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.form.InputFieldController;
import language.LanguageCache;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;

import logging.ErrorLogger;
/**
 * Fills the pay frequency field with the "Weekly" text, translated through the label cache when a
 * non-empty entry exists. This may load labels in the background first; the language code falls back
 * to "EN".
 */
public final class WeeklyClickListener implements View.OnClickListener {
    public final EmploymentViewHolder holder;
    public final IncomeDetailAdapter adapter;

    public WeeklyClickListener(EmploymentViewHolder holder, IncomeDetailAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        InputFieldController payFrequencyHelper = this.holder.payFrequencyHelper;
        String weekly = ChooserUtils.getLocalizedString(R.string.ML_Weekly, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Mask 4 makes the $default bridge use the Kotlin default for the third parameter, which
        // is passed as null.
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language labels in the background when they are not cached yet
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            final String untranslated = weekly;
            // A single-thread executor runs tasks in the order they were submitted, so this waiter
            // starts only after the load task ends, and its get() returns without waiting on
            // itself. view.post then moves the field update onto the UI thread.
            service.submit(() -> {
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                view.post(() -> applyWeekly(payFrequencyHelper, untranslated));
            });
            // shutdown still lets both queued tasks run.
            service.shutdown();
            return;
        }
        applyWeekly(payFrequencyHelper, weekly);
    }

    private void applyWeekly(InputFieldController payFrequencyHelper, String weekly) {
        String translated = LanguageCache.labels.get(weekly);
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            weekly = translated;
        }
        payFrequencyHelper.inputField.setText(weekly);
        // Only checks that the row's second expandable item is non-null and throws
        // NullPointerException otherwise; the field text is already set by then.
        Objects.requireNonNull(this.adapter.items.get(this.holder.getAdapterPosition()).items.get(1));
    }
}
