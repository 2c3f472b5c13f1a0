/*
 * Handles clicks for an item-selection dialog in one of two ways, chosen by mode. Mode 0 applies
 * the owner's selection and then tells its result handler to dismiss. Any other mode starts a
 * background task that loads settings and, when none are cached, translated labels. It then opens
 * the terms-and-conditions page in an in-app browser. The page URL and the translated title are
 * worked out on that task's thread. The browser open is posted back to the clicked view.
 */
package app.address;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.account2.AppSettings;
import app.query.UtilityDataQuery;

import account.session.StringHelpersKt;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 takes the apply-and-dismiss branch; every other value opens the terms page.
     */
    public final int mode;
    public final ItemSelectionDialogFragment owner;

    public ActionClickListener(ItemSelectionDialogFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0:
                {
                    ItemSelectionDialogFragment owner = this.owner;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
                    // The selection is applied before the result handler is told to dismiss; a
                    // null handler just skips the notice.
                    owner.applySelection();
                    AlertController alertController = owner.resultHandler;
                    if (alertController != null) {
                        alertController.onDismiss();
                    }
                    return;
                }
            default:
                {
                    Fragment fragment = this.owner;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(fragment, "this$0");
                    Context context = fragment.getContext();
                    // The context is read on the click thread and captured by the task. It throws
                    // here if the fragment is not attached, since getContext() is then null.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(context);
                    // A new executor is made for each click. shutdown() right after execute()
                    // stops new work but lets this task run to its end.
                    ExecutorService clickService = Executors.newSingleThreadExecutor();
                    clickService.execute(() -> {
                    UtilityDataQuery query = new UtilityDataQuery(0);
                    // The query runs on its own thread, and future.get() below waits for it on
                    // this background thread rather than on the click.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(query);
                    // shutdown() only refuses new tasks; the submitted query still runs and
                    // future.get() still waits for it.
                    service.shutdown();
                    Object result;
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        result = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        result = null;
                    }
                    AppSettings settings = (AppSettings) result;
                    String url;
                    // An interrupted or failed query leaves settings null. Null settings or a null
                    // terms URL both give an empty URL rather than throwing.
                    if (settings == null || (url = settings.getTermsUrl()) == null) {
                        url = "";
                    }
                    SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                    String title = GlobalAccess.getAppContext().getString(R.string.ML_CommonTermsAndConditions);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The stored language code is read with "EN" as its fallback, and it picks
                    // which labels the load task fetches.
                    String languageCode = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    LanguageCache cache = LanguageCache.INSTANCE;
                    // Load the translated labels first if none are cached yet
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service1 = Executors.newSingleThreadExecutor();
                        Future future1 = service1.submit(task);
                        service1.shutdown();
                        try {
                            // The load is awaited before the label lookup. A failure is only
                            // logged, and the lookup then uses whatever the cache holds.
                            loaded = future1.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // Labels are keyed by the resource text itself. A missing or empty label
                    // leaves the resource text as the title.
                    String label = LanguageCache.labels.get(title);
                    if (!StringHelpersKt.isNullOrEmpty(label)) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(label);
                        title = label;
                    }
                    // The URL and title are copied into final locals so the posted lambda can
                    // capture them.
                    final String pageUrl = url;
                    final String pageTitle = title;
                    // post() runs the browser open on the thread that owns the view, not on the
                    // background task.
                    view.post(() -> companion.openUrl(context, pageUrl, pageTitle, true));
                    });
                    clickService.shutdown();
                    return;
                }
        }
    }
}
