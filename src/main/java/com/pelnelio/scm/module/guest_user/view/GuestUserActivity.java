/*
 * Hosts the guest user screens. onCreate takes the module id from the intent extras (default
 * "GUEST_USER") into currentModuleId and, on a fresh start, routes it through openModule.
 * "GUEST_USER" replaces the container's content with a GuestUserFragment, "GUEST_USER_INVITE" adds
 * an InviteUserFragment on top of what is shown, and any other id goes to
 * AppHelper.navigateToModule. getToolbarConfig builds the toolbar title from a resource string,
 * swapped for a cached language label when one exists. If the label cache is empty, it loads the
 * labels first.
 */
package com.pelnelio.scm.module.guest_user.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import account.session.StringHelpersKt;

import fragments.FragmentTransactionUtils;

import app.ui.ToolbarData;
import app.ui.BaseActivity;

import address.GuestUserFragment;
import address.InviteUserFragment;

import app.address.ChooserUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import app.accountinfo.DefaultAccountObserver;

import analytics.AnalyticsTracker;

import app.helper.AppHelper;

public final class GuestUserActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * Public and mutable; onCreate overwrites it with the intent's module id before openModule
     * uses it.
     */
    public String currentModuleId = "GUEST_USER";
    private Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void initObservers() {
    }

    @Override
    public ToolbarData getToolbarConfig() {
        String localizedString = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ML_MYACCOUNT_InviteGuestUser,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Language code stored in preferences, or "EN" when none is stored.
        String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the labels synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // The load runs on a one-thread executor while the calling thread blocks on future.get
            // until it finishes, so the lookup below sees what the task put in the cache. Calling
            // shutdown right after submit still lets the queued task run, and the thread ends
            // afterwards.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // The resource string itself is the key into the label map.
        String translated = LanguageCache.labels.get(localizedString);
        if (!StringHelpersKt.isBlank(translated)) {
            localizedString = translated;
        }
        return createToolbar(localizedString);
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (Intrinsics.areEqual(moduleId, "GUEST_USER")) {
            Fragment fragment = new GuestUserFragment();
            Bundle args = new Bundle();
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "GuestUserFragment");
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Intrinsics.areEqual(moduleId, "GUEST_USER_INVITE")) {
            Fragment fragment = new InviteUserFragment();
            Bundle args = new Bundle();
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // add rather than replace keeps the guest user fragment in the container beneath the
            // invite fragment.
            transaction.add(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "InviteUserFragment");
            // Add to the back stack unless the fragment list is empty
            if (!DefaultAccountObserver.isCollectionEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                transaction.addToBackStack("InviteUserFragment");
            }
            transaction.commit();
        } else {
            // Ids this activity does not host are forwarded together with the bundle.
            AppHelper.navigateToModule(this, moduleId, bundle);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.nisource.R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the extras lack the key, getString's default keeps the current value
            // "GUEST_USER".
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.currentModuleId);
            this.currentModuleId = string;
        }
        String moduleId = this.currentModuleId;
        Intent intent = getIntent();
        // On recreation the fragment manager restores the existing fragments, so opening again
        // would duplicate them.
        if (bundle == null) {
            openModule(moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
