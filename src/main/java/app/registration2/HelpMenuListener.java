/*
 * Popup-menu callback for the registration help menu. Of the shown ids, only FAQ triggers work.
 * That work loads app settings on a background single-thread executor, builds a FAQ URL marked as
 * coming from registration, and opens it in the in-app browser on the main thread. The bill sample
 * and video tutorial ids return immediately.
 */
package app.registration2;

import android.content.Context;

import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.AppSettings;
import app.query.UtilityDataQuery;
import app.address.ChooserUtils;
import logging.ErrorLogger;
import kotlin.jvm.internal.Intrinsics;
import menu.MenuItem;
import menu.PopupMenu;

public final class HelpMenuListener implements PopupMenu.ActionPopupListener {
    public final RegistrationFragment fragment;

    public HelpMenuListener(RegistrationFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");

        String id = item.id;
        if (id.equals("BILL_SAMPLE") || id.equals("VIDEO_TUTORIAL")) {
            return;
        }

        if (id.equals("FAQ")) {
            // Query the app settings
            UtilityDataQuery query = new UtilityDataQuery(0);

            // Both tasks go to the same single-thread executor, which runs them in submission
            // order. The settings query therefore finishes first, and the waiting task's get does
            // not block another task's start.
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future<AppSettings> future = executorService.submit(query);
            executorService.execute(() -> {
                AppSettings settings = null;
                try {
                    // get waits for the settings; on interruption or failure the error is logged and
                    // no browser is opened.
                    settings = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                    Thread.currentThread().interrupt();
                    return;
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                    return;
                }

                // Missing settings or a null FAQ address yield an empty base, so the URL becomes
                // just the "?isregistration=true" suffix passed to ChooserUtils.concat.
                String faqs = settings != null ? settings.getFaq() : null;
                if (faqs == null) {
                    faqs = "";
                }

                String url = ChooserUtils.concat(faqs, "?isregistration=true");

                // The browser is opened from the main looper, not the executor thread. The
                // fragment's context is read at that moment, so a fragment detached in the
                // meantime opens nothing.
                new Handler(Looper.getMainLooper()).post(() -> {
                    SCMBrowserActivity.Companion companion = SCMBrowserActivity.Companion;
                    Context context = fragment.getContext();
                    if (context == null) {
                        return;
                    }

                    // The selected menu item's label is passed as the browser's title.
                    companion.openUrl(context, url, item.label, true);
                });
            });
            // Shutdown accepts no new tasks but lets the two queued tasks finish, after which the
            // executor's thread can end.
            executorService.shutdown();
        }
    }
}
