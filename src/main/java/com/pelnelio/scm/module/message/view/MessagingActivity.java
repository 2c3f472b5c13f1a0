/*
 * Hosts the messaging screens. onCreate takes the module id from the intent extras (default
 * "INBOX") and, on a fresh start, routes it through openModule. openModule shows the message list,
 * a message detail or a new-message fragment in the shared container, and forwards every other id
 * to AppHelper.openModule. Detail and new-message screens go on the back stack when fragments
 * already exist, so back returns to the previous screen. getToolbarConfig builds the title from a
 * resource string, replaced by a cached language label when one exists, and loads the labels
 * synchronously first if none are cached.
 */
package com.pelnelio.scm.module.message.view;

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

import account.session.StringHelpersKt;

import app.accountinfo.DefaultAccountObserver;

import fragments.FragmentTransactionUtils;

import app.messagedetail.MessageDetailFragment;
import app.messagedetail.MessagesFragment;
import app.messagedetail.NewMessageFragment;

import app.ui.ToolbarData;
import app.ui.BaseActivity;

import app.address.ChooserUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import analytics.AnalyticsTracker;

import app.helper.AppHelper;

public final class MessagingActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * onCreate overwrites this with the extras' module id; the default stays when there are no
     * extras or the key is absent.
     */
    public String currentModuleId = "INBOX";
    private Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void initObservers() {
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public ToolbarData getToolbarConfig() {
        String localizedString = ChooserUtils.getLocalizedString(com.pelnelio.nisource.R.string.ML_Notification_lbl_Inbox,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache languageCache = LanguageCache.INSTANCE;
        // Load the labels synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            // The calling thread blocks on future.get until the single-thread load finishes;
            // shutdown after submit lets the queued task still run.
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
        // The resource string is the lookup key; a blank or missing label keeps the resource
        // string as the title.
        String translated = LanguageCache.labels.get(localizedString);
        if (!StringHelpersKt.isBlank(translated)) {
            localizedString = translated;
        }
        return createToolbar(localizedString);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.nisource.R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.currentModuleId);
            this.currentModuleId = string;
        }
        String moduleId = this.currentModuleId;
        Intent intent = getIntent();
        // Skipped on recreation, where the fragment manager restores the shown fragments itself.
        if (bundle == null) {
            openModule(moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // The hash values are only a first filter; each branch still confirms with equals, so an
        // id whose hash matches but whose text differs falls through to the AppHelper call at the
        // end.
        int hashCode = moduleId.hashCode();
        if (hashCode != 69806694) {
            if (hashCode != 1015258025) {
                if (hashCode == 1281137960 && moduleId.equals("MESSAGE_NEW")) {
                    Fragment fragment = new NewMessageFragment();
                    Bundle args = new Bundle();
                    if (bundle != null) {
                        args.putAll(bundle);
                    }
                    fragment.setArguments(args);
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "NewMessageFragment");
                    // Add to the back stack unless the fragment list is empty
                    if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                        // Throws IllegalStateException if this transaction was marked as not
                        // allowed on the back stack, rather than silently skipping the entry.
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack("NewMessageFragment");
                    }
                    transaction.commit();
                    return;
                }
            } else if (moduleId.equals("MESSAGE_DETAIL")) {
                Fragment fragment = new MessageDetailFragment();
                Bundle args = new Bundle();
                if (bundle != null) {
                    args.putAll(bundle);
                }
                fragment.setArguments(args);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "MessageDetailFragment");
                // Add to the back stack unless the fragment list is empty
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("MessageDetailFragment");
                }
                transaction.commit();
                return;
            }
        } else if (moduleId.equals("INBOX")) {
            Fragment fragment = new MessagesFragment();
            Bundle args = new Bundle();
            if (bundle != null) {
                args.putAll(bundle);
            }
            fragment.setArguments(args);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The inbox fragment is tagged "MessagingFragment", not with its class name, so tag
            // lookups must use that string.
            transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "MessagingFragment");
            // Unlike the other two branches, no addToBackStack call is made here; the commit is
            // left to FragmentTransactionUtils.commitTransaction.
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
            return;
        }
        // Reached for every id not matched above, with the bundle passed on unchanged.
        AppHelper.openModule(this, moduleId, bundle);
    }
}
