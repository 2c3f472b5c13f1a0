/*
 * Handles a click on the detail screen's website link by opening the vehicle's URL in
 * SCMBrowserActivity. The browser title is the vehicle name. If the vehicle or its name is
 * missing, it is a localized label resolved through the label cache instead. A missing vehicle or
 * URL opens an empty string.
 */
package app.electricvehicle;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import spans.SpanHelper;
import tasks.LanguageLoadTask;
import dorletix.ChargeDetails;

public final class VehicleSpanClickListener implements SpanHelper.SpanClickCallback {
    /**
     * The detail fragment whose vehicle and context are read on each click, so the values present
     * at click time are the ones used.
     */
    public final EvDetailFragment owner;

    public VehicleSpanClickListener(EvDetailFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onSpanClick(View view, String tag) {
        Intrinsics.checkNotNullParameter(view, "widget");
        Intrinsics.checkNotNullParameter(tag, "span");
        EvDetailFragment owner = this.owner;
        ChargeDetails vehicle = owner.vehicle;
        String string;
        // The assignment inside the condition keeps the name only when both vehicle and name are
        // non-null.
        if (vehicle == null || (string = vehicle.name) == null) {
            string = ChooserUtils.getLocalizedString(R.string.ML_SETTING_Lbl_EV_List,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Labels are loaded synchronously on first use
            if (LanguageCache.labels.isEmpty()) {
                // future.get blocks until the load ends. Failures are only logged, and the lookup
                // then keeps the resource text.
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String label = LanguageCache.labels.get(string);
            if (!StringHelpersKt.isEmpty(label)) {
                Intrinsics.checkNotNull(label);
                string = label;
            }
        }
        ChargeDetails chargeDetails = owner.vehicle;
        String url = chargeDetails != null ? chargeDetails.url : null;
        if (url == null) url = "";

        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        Context context = owner.getContext();
        // The owner must still be attached; a null context makes checkNotNull throw.
        Intrinsics.checkNotNull(context);
        launcher.openUrl(context, url, string, true);
    }
}
