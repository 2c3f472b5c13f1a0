/*
 * Handles clicks for two screens, chosen by the integer kind given at construction. Kind 0 opens a
 * meter chooser for an EnergyUsageDataFragment, and any other kind switches the display mode of a
 * PaymentLocationFragment. The target is stored as Object and cast inside each branch. The kind
 * passed in must therefore match the fragment type, or the click throws a ClassCastException. In
 * the chooser branch, MeterSelectionListener writes the chosen meter back into the fragment.
 */
package app.usage2;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.OptionPicker;
import errors.UnknownTabException;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import app.locationsearch.PaymentLocationFragment;
import logging.ErrorLogger;
import permissions.ActivityPermissions;
import prefs.PreferenceStore;
import app.solver.ViewModeMapper;
import app.ui.BaseFragment;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public ActionClickListener(BaseFragment fragment, int kind) {
        this.kind = kind;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        // The mode starts at 1 and becomes 2 only in the default branch, when the mapped index is
        // 0.
        int mode = 1;
        switch (kind) {
            case 0: {
                EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) this.target;
                MeterSelectionListener listener = new MeterSelectionListener(fragment);
                OptionPicker.Builder builder = new OptionPicker.Builder();
                builder.setTitle("Choose Meter");
                String doneText = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Common_Done);
                // Reads the stored language code and falls back to "EN" when none is saved.
                String languageCode = (String) PreferenceStore.getString$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Translations are loaded only while the cache is empty. future.get() blocks the
                // clicking thread until the task ends, and a failure is logged while the chooser
                // still opens using whatever the cache holds.
                if (LanguageCache.translations.isEmpty()) {
                    // Loads the translations synchronously on a worker thread
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    // shutdown() after submit() still lets the queued task run, then lets the
                    // single worker thread end.
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The localized Done text itself is the lookup key. When the cached translation is
                // blank, the string resource text is kept.
                String translated = LanguageCache.translations.get(doneText);
                if (!StringHelpersKt.isBlank(translated)) {
                    Objects.requireNonNull(translated);
                    doneText = translated;
                }
                builder.doneText = doneText;
                ArrayList<OptionItem> items = fragment.meterItems;
                Objects.requireNonNull(items);
                // The fragment's current selection goes in with the items, and the listener
                // receives whichever item the user picks.
                builder.setItems(items, listener, fragment.selectedMeter, new ActivityPermissions());
                FragmentActivity activity = fragment.getActivity();
                // This throws if the fragment is no longer attached to an activity when the row is
                // clicked.
                Objects.requireNonNull(activity);
                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                builder.show(supportFragmentManager);
                return;
            }
            default: {
                PaymentLocationFragment fragment = (PaymentLocationFragment) this.target;
                // Trace: index 0 sets mode to 2, index 1 leaves mode at 1, and any other index
                // throws UnknownTabException before anything changes.
                int modeIndex = ViewModeMapper.toModeIndex(fragment.getDisplayMode());
                if (modeIndex != 0) {
                    if (modeIndex != 1) {
                        throw new UnknownTabException();
                    }
                } else {
                    mode = 2;
                }
                // The new mode is stored on the fragment first, then the location view for that
                // same mode is shown.
                fragment.setDisplayMode(mode);
                fragment.showLocationFragment(mode);
                return;
            }
        }
    }
}
