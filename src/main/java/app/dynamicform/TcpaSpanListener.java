/*
 * Opens the TCPA consent dialog when its clickable span is tapped. The click resolves a localized
 * resource name and the saved language code. If LanguageCache is empty, the language texts are
 * loaded in the background first. The alert then shows the cached text for that name, or the name
 * itself when the entry is blank.
 */
package app.dynamicform;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.success.ResourceUtils;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import spans.SpanHelper;

public final class TcpaSpanListener implements SpanHelper.SpanClickCallback {

    /**
     * The span text argument is not stored; the listener keeps no state.
     */
    public TcpaSpanListener(String spanText) {}

    @Override
    public void onSpanClick(View widget, String spanText) {
        Intrinsics.checkNotNullParameter(widget, "widget");
        Intrinsics.checkNotNullParameter(spanText, "span");
        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
        Context context = widget.getContext();
        Intrinsics.checkNotNull(context);
        // The widget's context must be an Activity, or this cast throws; the activity is needed
        // both to post back to the UI thread and to host the dialog.
        Activity activity = (Activity) context;
        final String localizedName = ChooserUtils.getLocalizedString(R.string.ML_TCPAComplianceOptIn, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // Falls back to EN when no language code is saved.
        String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
        // When the cache is empty, the language list is loaded on a background thread and the
        // dialog opens on the UI thread once the task ends. An interruption or a task failure is
        // only logged, and the lookup below still runs.
        if (LanguageCache.languageTexts.isEmpty()) {
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
            Object languageList = new ArrayList<>(1);
            // On this single-thread executor the waiting task runs only after the load task has
            // finished, so future.get does not block; shutdown still lets both queued tasks
            // complete.
            ExecutorService executors = Executors.newSingleThreadExecutor();
            Future future = executors.submit(languageLoadTask);
            executors.submit(() -> {
                Object loaded = languageList;
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                activity.runOnUiThread(() -> {
                    if (!activity.isFinishing()) {
                        showTcpaDialog(factory, activity, localizedName);
                    }
                });
            });
            executors.shutdown();
            return;
        }
        showTcpaDialog(factory, activity, localizedName);
    }

    /**
     * Looks the dialog text up in the language cache by the localized name; a blank entry shows
     * the name itself instead.
     */
    private void showTcpaDialog(ScmAlertDialog.DialogFactory factory, Activity activity, String localizedName) {
        LanguageCache cache = LanguageCache.INSTANCE;
        String label = LanguageCache.languageTexts.get(localizedName);
        if (StringHelpersKt.isBlank(label)) {
            label = localizedName;
        } else {
            Intrinsics.checkNotNull(label);
        }

        // Shows the alert with the TCPA title text, the activity and a margin read from the
        // margin_5dp dimension.
        ScmAlertDialog.DialogFactory.show(factory, label, activity, "TCPA Terms & Conditions", false, null, null, null, null, null, null, false, (int) ResourceUtils.getDimen(R.dimen.margin_5dp), false, 0, false, 30712);

    }
}
