/*
 * Shows one demand response screen inside R.id.fragmentContainer, chosen by a module id. onCreate
 * reads the id from the launch extras into defaultModuleId and, on a fresh start only, passes it
 * with the whole extras bundle to showModule. showModule either commits a fragment or hands
 * unknown ids to AppHelper.openModule. getToolbarConfig builds the title from a localized string
 * and, when LanguageCache is empty, first waits for a language load on a worker thread.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.address.ChooserUtils;

import com.pelnelio.nisource.R;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.demandresponse.DemandResponseDetailsFragment;
import app.demandresponse.DemandResponseFragment;

import account.session.StringHelpersKt;

import app.accountinfo.FragmentHelper;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import app.helper.AppHelper;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Hosts the demand response screens in R.id.fragmentContainer. The screen comes from the
 * "com.pelnelio.scm.KEY_MODULE_ID" extra and falls back to the pre-login list.
 */
public final class DRActivity extends BaseActivity implements AnalyticsTracker {
   /**
    * Overwritten in onCreate when the launch extras carry a module id.
    */
   public String defaultModuleId = "DEMAND_RESPONSE_PRELOGIN";

   @Override
   public ToolbarData getToolbarConfig() {
      String title = ChooserUtils.getLocalizedString(R.string.ML_DemandResponse,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
      String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
      // Load the translations synchronously while the cache is still empty
      if (LanguageCache.translations.isEmpty()) {
         LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
         Object result = new ArrayList<>(1);
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future<?> future = service.submit(task);
         // shutdown only stops new submissions, so the task already submitted still runs and the
         // worker thread ends after it.
         service.shutdown();
         try {
            // get blocks the calling thread until the load ends; an interrupt or a task failure is
            // only logged, and the title then keeps the untranslated string.
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }
         List<?> loadedTranslations = (List<?>) result;
      }

      // Translations are keyed by the localized string itself; a missing or blank entry leaves
      // that string as the title.
      String translated = LanguageCache.translations.get(title);
      if (!StringHelpersKt.isBlank(translated)) {
         title = translated;
      }

      return createToolbar(title);
   }

   @Override
   public void initViews() {
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.activity_base);
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         defaultModuleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
      }

      String moduleId = defaultModuleId;
      Intent intent = getIntent();
      // The extras passed on still contain the module id key, so the chosen fragment sees it in
      // its arguments as well.
      if (bundle == null) {
         showModule(moduleId, intent != null ? intent.getExtras() : null);
      }
   }

   @Override
   public void showModule(String moduleId, Bundle bundle) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      if ("DEMAND_RESPONSE_PRELOGIN".equals(moduleId)) {
         Fragment fragment = new DemandResponseFragment();
         if (bundle != null) {
            fragment.setArguments(bundle);
         }

         FragmentTransaction transaction = supportFragmentManager.beginTransaction();
         transaction.replace(R.id.fragmentContainer, fragment, "DemandResponseFragment");
         // The first fragment shown is not put on the back stack
         if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("DemandResponseFragment");
         }
         transaction.commit();
      } else if ("DR_DETAIL".equals(moduleId)) {
         Fragment fragment = new DemandResponseDetailsFragment();
         if (bundle != null) {
            fragment.setArguments(bundle);
         }

         FragmentTransaction transaction = supportFragmentManager.beginTransaction();
         // add rather than replace leaves any fragment already in the container beneath the
         // details fragment.
         transaction.add(R.id.fragmentContainer, fragment, "DemandResponseDetailsFragment");
         if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("DemandResponseDetailsFragment");
         }
         transaction.commit();
      } else {
         // Any other id, including null, which the equals checks above tolerate, goes to
         // AppHelper.openModule with the same bundle.
         AppHelper.INSTANCE.openModule(this, moduleId, bundle);
      }
   }

   public void initListeners() {
   }
}
