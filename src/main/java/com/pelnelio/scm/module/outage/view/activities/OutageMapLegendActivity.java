/*
 * Shows the outage map legend screen with a single done button. It builds the toolbar title from a
 * localized string that a cached language label can override. getToolbarConfig resolves the title
 * resource first. If LanguageCache.labels is empty, it runs a LanguageLoadTask for the stored
 * language code on a one-off single-thread executor and waits for it before doing the label
 * lookup. findViewCached keeps findViewById results in viewCache, so a second lookup of the same
 * id does not search the view tree again.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;

import app.dashboard.ClickDispatcher;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import app.ui.ToolbarData;
import app.ui.BaseActivity;

import strings.LocalizedStrings;

import language.LanguageCache;

import prefs.PreferenceStore;

import logging.ErrorLogger;

public final class OutageMapLegendActivity extends BaseActivity {
    public static final Companion companion = new Companion(null);
    /**
     * Keyed by view id. Only non-null views are stored, so an id with no view is searched again on
     * every call.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public static final class Companion {
        public Companion(PreferenceStore marker) {
        }
    }

    public OutageMapLegendActivity() {
        super();
    }

    /**
     * Returns the cached view when present. Otherwise it looks the id up, caches a found view, and
     * returns null for an id not in the layout.
     */
    public View findViewCached(int i10) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i10));
        if (view == null) {
            view = findViewById(i10);
            if (view != null) {
                map.put(Integer.valueOf(i10), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public void onModuleClear() {
    }

    public void onModuleReset() {
    }

    @Override
    public ToolbarData getToolbarConfig() {
        String title = LocalizedStrings.getString(R.string.ML_MAP_LEGEND_CUS_OUT,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Falls back to "EN" when no language code has been stored.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the labels synchronously when none are cached yet
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // future.get blocks the calling thread until the task finishes. shutdown only stops
            // new submissions and does not cancel this task. Interruption or a failing task is
            // logged, and the title then falls back to the localized string.
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            List loadedLabels = (List) result;
        }
        // Labels are keyed by the resolved title text. A null or empty label leaves the localized
        // title in place.
        String label = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(label)) {
            title = label;
        }
        return createToolbar(title);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage_map_legend);
        SCMButton sCMButton = (SCMButton) findViewCached(R.id.btnDone);
        if (sCMButton != null) {
            ThemeHelper.INSTANCE.loadThemeColor();
            sCMButton.setBackgroundColor(Color.parseColor("#0077DA"));
        }
        // This second lookup of btnDone comes from viewCache, not from another search of the view
        // tree.
        SCMButton sCMButton2 = (SCMButton) findViewCached(R.id.btnDone);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ClickDispatcher(this, 16));
        }
    }
}
