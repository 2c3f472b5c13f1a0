/*
 * Shows one usage screen at a time inside a single fragment container, chosen by a module id.
 * onCreate reads the id from the launching intent's extras, with the snapshot screen as the
 * fallback, and on first creation only hands it, with all the extras, to selectModule.
 * selectModule maps six known ids to fragment classes and tags, replacing whatever the container
 * holds, and sends any other id to AppHelper.openModule. getToolbarConfig builds the toolbar title
 * from a string resource and swaps in its entry from LanguageCache.translations when one exists,
 * loading the translations first if the cache is empty.
 */
package com.pelnelio.scm.module.usage.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;

import app.address.ChooserUtils;
import app.helper.AppHelper;
import app.ui.BaseActivity;
import app.ui.ToolbarData;
import app.usage2.EnergyUsageDataFragment;
import app.usage2.UsageFragment;
import app.usage2.UsageHistoryFragment;
import app.usage2.UsageHistoryModulesFragment;
import app.usage2.UsageSnapshotFragment;

import account.session.StringHelpersKt;

import analytics.AnalyticsTracker;

import fragmentutil.FragmentChecks;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import fragments.FragmentTransactionUtils;

public final class UsageActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Starts as the snapshot screen's id; onCreate overwrites it with the intent's
     * com.pelnelio.scm.KEY_MODULE_ID extra when extras exist. selectModule never writes it, so it
     * holds the id the activity was opened with, not the last one selected.
     */
    public String moduleId = "USAGE_SNAPSHOT";

    /**
     * Every matched case returns after committing, so only unknown ids reach AppHelper.openModule
     * at the end. Each replace targets R.id.fragmentContainer, so the new fragment takes the place
     * of whatever fragment is shown there.
     */
    @Override
    public void selectModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A null moduleId throws NullPointerException here, since switching on a null String fails
        // before any case is tried.
        switch (moduleId) {
            case "USAGE_SNAPSHOT": {
                Fragment fragment = new UsageSnapshotFragment();
                // Copies the caller's entries into a fresh Bundle, so the fragment always gets
                // non-null arguments, which are empty when bundle is null.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "UsageSnapshotFragment");
                FragmentTransactionUtils.commitWithBackStack(supportFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            case "USAGE_ENERGY_USAGE_DATA": {
                Fragment energyUsageDataFragment = new EnergyUsageDataFragment();
                if (bundle != null) {
                    // Unlike the other branches, this one attaches the caller's bundle itself and
                    // sets no arguments at all when bundle is null.
                    energyUsageDataFragment.setArguments(bundle);
                }
                int mode = EnergyUsageDataFragment.DEFAULT_INDEX;
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, energyUsageDataFragment, "EnergyUsageDataFragment");
                // Only keep a back stack entry when another fragment is already shown.
                if (!FragmentChecks.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("EnergyUsageDataFragment");
                }
                // Commits directly rather than through
                // FragmentTransactionUtils.commitWithBackStack, which every other branch uses.
                transaction.commit();
                return;
            }
            case "USAGE": {
                FragmentManager usageFragmentManager = getSupportFragmentManager();
                Fragment fragment = new UsageFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = usageFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "UsageFragment");
                FragmentTransactionUtils.commitWithBackStack(usageFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            case "USAGE_HISTORY": {
                // Under the tag "UsageHistoryFragment" sits a UsageHistoryModulesFragment instance, so a
                // lookup by that tag returns this class.
                Fragment fragment = new UsageHistoryModulesFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "UsageHistoryFragment");
                FragmentTransactionUtils.commitWithBackStack(supportFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            case "USAGE_COMPARE": {
                // USAGE_COMPARE and USAGE_DEMAND_RESPONSE build the same fragment class under the
                // same "CompareFragment" tag; they differ only in the arguments the caller passes.
                Fragment fragment = new UsageHistoryFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "CompareFragment");
                FragmentTransactionUtils.commitWithBackStack(supportFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            case "USAGE_DEMAND_RESPONSE": {
                Fragment fragment = new UsageHistoryFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "CompareFragment");
                FragmentTransactionUtils.commitWithBackStack(supportFragmentManager, "fragmentManager.fragments", transaction);
                return;
            }
            default:
                break;
        }
        // Receives the original bundle unchanged, not a copy.
        AppHelper.openModule(this, moduleId, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set before selectModule runs, because its fragment transactions target
        // R.id.fragmentContainer in the activity's view.
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        String string;
        if (extras != null) {
            // The current field value is the fallback, so a missing key keeps "USAGE_SNAPSHOT".
            string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = string;
        } else {
            string = this.moduleId;
        }
        Intent intent = getIntent();
        // A non-null saved state means the activity is being recreated and the FragmentManager
        // restores its fragments itself; selecting again would replace the restored fragment with
        // a fresh one. Example: after a rotation, bundle is non-null and no transaction runs.
        if (bundle == null) {
            // All of the intent's extras, including the module-id key itself, become the
            // fragment's arguments.
            selectModule(string, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public ToolbarData getToolbarConfig() {
        String string = ChooserUtils.getString(R.string.ML_DASHBOARD_Anchor_Efficiency, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Read with "EN" as the fallback language code and passed to LanguageLoadTask below.
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translations on a worker thread and waits for them when none are cached yet.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask futureTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // Calling shutdown right after submit stops the executor from accepting new work but
            // lets the submitted task finish, so its thread ends once the load completes.
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future submit = newSingleThreadExecutor.submit(futureTask);
            newSingleThreadExecutor.shutdown();
            try {
                // get blocks the calling thread until the task finishes. If the wait is
                // interrupted or the task fails, the error is only logged and result stays the
                // empty list.
                result = submit.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            List list = (List) result;
        }
        // The value returned by ChooserUtils.getString is itself the lookup key, so the
        // translation map is keyed by that text, not by the resource id.
        String orDefault = LanguageCache.translations.get(string);
        // Keeps that value as the title when the lookup gives null or an empty string, for example
        // when no entry exists for the key.
        if (!StringHelpersKt.isNullOrEmpty(orDefault)) {
            Objects.requireNonNull(orDefault);
            string = orDefault;
        }
        return createToolbar(string);
    }

    public void onLoadingFinished() {
    }

    public void onLoadingStarted() {
    }
}
