/*
 * Routes the efficiency section's screens by module id into R.id.fragmentContainer, one fragment
 * per id. newIntent packs the id and optional extras into a launch intent. onCreate reads the id
 * back into defaultModuleId and calls showModule on a fresh start. It opens WAYS_TO_SAVE instead
 * when SessionManager holds no XSRF token. showModule commits the matching fragment under a fixed
 * tag, and ids it does not know go to AppHelper.openModule. onActivityResult relies on one of
 * those tags to forward successful results to the annual goal screen, and getToolbarConfig builds
 * a translated title the same way as the demand response activity.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.address.ChooserUtils;

import app.footprint.FootPrintDetailFragment;
import app.footprint.FootPrintFragment;

import com.pelnelio.nisource.R;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import app.observers.MyHomeReportFragment;

import app.demandresponse.AboutMyHomeFragment;
import app.demandresponse.ApplicationDetailFragment;
import app.demandresponse.DrEventDetailFragment;
import app.demandresponse.DrEventListFragment;
import app.demandresponse.EfficiencyApplicationFragment;
import app.demandresponse.EfficiencyFragment;
import app.demandresponse.EfficiencyRankFragment;
import app.demandresponse.EfficiencyTipsFragment;
import app.demandresponse.EnrollPaperlessFragment;
import app.demandresponse.PaperlessBillingFragment;
import app.demandresponse.TipDetailFragment;
import app.demandresponse.WaysToSaveDetailFragment;
import app.demandresponse.WaysToSaveFragment;
import app.demandresponse.WaysToSaveItemsFragment;

import account.session.SessionManager;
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

public final class EfficiencyActivity extends BaseActivity implements AnalyticsTracker {
   /**
    * Used when the launch extras carry no module id. A launch with a token and no id therefore
    * opens EfficiencyFragment.
    */
   public String defaultModuleId = "EFFICIENCY";

   /**
    * The module id is written before the extras are merged. A bundle that holds
    * "com.pelnelio.scm.KEY_MODULE_ID" therefore overrides moduleId. A null bundle adds no extras.
    */
   public static final Intent newIntent(Context context, String moduleId, Bundle bundle) {
      Intent intent = new Intent(context, EfficiencyActivity.class);
      // Written before the merge below, so a caller bundle holding the same key wins; for example,
      // moduleId FOOTPRINT with a bundle holding KEY_MODULE_ID=EFFICIENCY opens EFFICIENCY.
      intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
      if (bundle != null) {
         intent.putExtras(bundle);
      }
      return intent;
   }

   @Override
   public ToolbarData getToolbarConfig() {
      String title = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Anchor_Efficiency,
            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
      // The preference value is cast to String, so whatever PreferenceStore returns for this key
      // must be a String or this line throws.
      String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
      // Load the translations synchronously while the cache is still empty
      if (LanguageCache.translations.isEmpty()) {
         LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
         Object result = new ArrayList<>(1);
         ExecutorService service = Executors.newSingleThreadExecutor();
         Future<?> future = service.submit(task);
         // Shutting down right after submit still lets the queued language load run to completion,
         // and it lets the single worker thread end afterwards instead of lingering.
         service.shutdown();
         try {
            // The calling thread waits here for the load to finish. Both failure kinds are only
            // logged, so the toolbar is still built from the untranslated title.
            result = future.get();
         } catch (InterruptedException e) {
            ErrorLogger.log(e);
         } catch (ExecutionException e) {
            ErrorLogger.log(e);
         }
         List<?> loadedTranslations = (List<?>) result;
      }

      // The lookup key is the localized resource string, not a resource id; a blank or absent
      // translation keeps that string.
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
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // -1 is Activity.RESULT_OK; any other result code stops after the super call and reaches no
      // fragment through this method.
      if (resultCode == -1) {
         FragmentManager supportFragmentManager = getSupportFragmentManager();
         // Only the ANNUAL_GOAL case registers a fragment under this tag, and it is a
         // WaysToSaveFragment, so results are forwarded only while the fragment manager still
         // holds that screen.
         Fragment fragment = supportFragmentManager.findFragmentByTag("AnnualGoalFragment");
         if (fragment != null && fragment instanceof WaysToSaveFragment) {
            ((WaysToSaveFragment) fragment).onActivityResult(requestCode, resultCode, data);
         }
      }
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      setContentView(R.layout.activity_base);
      Bundle extras = getIntent().getExtras();
      if (extras != null) {
         // Example: extras with KEY_MODULE_ID=FOOTPRINT make defaultModuleId FOOTPRINT; extras
         // without the key leave it at EFFICIENCY.
         defaultModuleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
      }

      // After recreation the fragment manager restores the fragments already shown.
      if (bundle != null) {
         return;
      }

      // With a token, the id from the extras is shown and the full extras, module id key included,
      // become the fragment's arguments. Without one, the requested id is ignored, so a launch for
      // FOOTPRINT still shows WaysToSaveItemsFragment with no arguments.
      if (SessionManager.INSTANCE.hasXsrfToken()) {
         String moduleId = defaultModuleId;
         Intent intent = getIntent();
         showModule(moduleId, intent != null ? intent.getExtras() : null);
      } else {
         showModule("WAYS_TO_SAVE", null);
      }
   }

   @Override
   public void showModule(String moduleId, Bundle bundle) {
      FragmentManager supportFragmentManager = getSupportFragmentManager();
      // Switching on a String throws NullPointerException when moduleId is null, so a null id
      // never reaches AppHelper.openModule here, unlike the equals checks in DRActivity.
      switch (moduleId) {
         case "FOOTPRINT": {
            Fragment fragment = new FootPrintFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Each case commits under its own tag and back-stack name, and several of these differ
            // from the class name, so lookups such as onActivityResult's must use the tag strings
            // written in these cases.
            transaction.replace(R.id.fragmentContainer, fragment, "FootPrintFragment");
            // The first fragment shown is not put on the back stack
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("FootPrintFragment");
            }
            // When fragments already exist, for example EfficiencyFragment on screen and FOOTPRINT
            // requested, Back pops this entry and the replace is reversed, so EfficiencyFragment
            // returns.
            transaction.commit();
            return;
         }
         case "MY_HOME_REPORT": {
            Fragment fragment = new MyHomeReportFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "MyHomeReportFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("MyHomeReportFragment");
            }
            transaction.commit();
            return;
         }
         case "DEMAND_RESPONSE": {
            Fragment fragment = new DrEventListFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "DREventListFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("DREventListFragment");
            }
            transaction.commit();
            return;
         }
         case "EFFICIENCY_TIP_DETAIL": {
            Fragment fragment = new TipDetailFragment();
            // A fresh Bundle gives TipDetailFragment non-null arguments even when bundle is null;
            // putAll copies the caller's entries instead of handing over the caller's Bundle
            // object.
            Bundle arguments = new Bundle();
            if (bundle != null) {
               arguments.putAll(bundle);
            }
            fragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // add, not replace, keeps the current fragment in the container beneath the tip
            // detail.
            transaction.add(R.id.fragmentContainer, fragment, "TipDetailFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("TipDetailFragment");
            }
            transaction.commit();
            return;
         }
         case "ANNUAL_GOAL": {
            // This is the only fragment onActivityResult forwards results to, found through the
            // AnnualGoalFragment tag used below.
            Fragment fragment = new WaysToSaveFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "AnnualGoalFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("AnnualGoalFragment");
            }
            transaction.commit();
            return;
         }
         case "BILLING_PAPERLESS": {
            Fragment fragment = new PaperlessBillingFragment();
            // As with the tip detail, the fragment always receives a Bundle of its own, empty when
            // no bundle was passed.
            Bundle arguments = new Bundle();
            if (bundle != null) {
               arguments.putAll(bundle);
            }
            fragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "PaperlessBillingFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("PaperlessBillingFragment");
            }
            transaction.commit();
            return;
         }
         case "WAYS_TO_SAVE": {
            // This tag names a different class, so findFragmentByTag with it returns a
            // WaysToSaveItemsFragment, never a WaysToSaveFragment.
            Fragment fragment = new WaysToSaveItemsFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // The tag is "WaysToSaveFragment" but the fragment is a WaysToSaveItemsFragment. A lookup
            // by this tag does not find the WaysToSaveFragment that receives activity results.
            transaction.replace(R.id.fragmentContainer, fragment, "WaysToSaveFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("WaysToSaveFragment");
            }
            transaction.commit();
            return;
         }
         case "EDUCATION_TIPS": {
            // EDUCATION_TIPS and SAVING_TIPS build the same fragment class and differ only in tag
            // and back-stack name, so each can be found separately by tag.
            Fragment fragment = new EfficiencyTipsFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EducationalTipsFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EducationalTipsFragment");
            }
            transaction.commit();
            return;
         }
         case "EFFICIENCY_MY_APPLICATION_DETAIL": {
            // Arguments are set only when a bundle is given; with null, getArguments on this
            // fragment stays null, unlike the three cases that build a fresh Bundle.
            Fragment fragment = new ApplicationDetailFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyMyApplicationDetailFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EfficiencyMyApplicationDetailFragment");
            }
            transaction.commit();
            return;
         }
         case "DR_EVENT_DETAIL": {
            Fragment fragment = new DrEventDetailFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Like the tip detail, this is added on top, so the event list committed by
            // DEMAND_RESPONSE stays in the container underneath.
            transaction.add(R.id.fragmentContainer, fragment, "DREventDetailFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("DREventDetailFragment");
            }
            transaction.commit();
            return;
         }
         case "EFFICIENCY_RANK": {
            Fragment fragment = new EfficiencyRankFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyRankFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EfficiencyRankFragment");
            }
            transaction.commit();
            return;
         }
         case "WAYS_TO_SAVE_DETAIL": {
            Fragment fragment = new WaysToSaveDetailFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "WaysToSaveDetailFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("WaysToSaveDetailFragment");
            }
            transaction.commit();
            return;
         }
         case "EFFICIENCY_MY_APPLICATION": {
            // The tag MyApplicationFragment differs from the class name, and any lookup of this
            // screen must use the tag.
            Fragment fragment = new EfficiencyApplicationFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "MyApplicationFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("MyApplicationFragment");
            }
            transaction.commit();
            return;
         }
         case "ABOUT_MY_HOME": {
            Fragment fragment = new AboutMyHomeFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // Tagged EfficiencyAboutMyHome, not after the class name.
            transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyAboutMyHome");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EfficiencyAboutMyHome");
            }
            transaction.commit();
            return;
         }
         case "EFFICIENCY": {
            // Reached by default: defaultModuleId starts as EFFICIENCY, so a launch with a token
            // and no module id extra ends here.
            Fragment fragment = new EfficiencyFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EfficiencyFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EfficiencyFragment");
            }
            transaction.commit();
            return;
         }
         case "SAVING_TIPS": {
            Fragment fragment = new EfficiencyTipsFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "SavingTipsFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("SavingTipsFragment");
            }
            transaction.commit();
            return;
         }
         case "FOOTPRINT_DETAIL": {
            // Replaces whatever is in the container, the FootPrintFragment included, and that
            // screen comes back on Back only if this entry was put on the back stack.
            Fragment fragment = new FootPrintDetailFragment();
            if (bundle != null) {
               fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "FootPrintDetailFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("FootPrintDetailFragment");
            }
            transaction.commit();
            return;
         }
         case "ENROLL_PAPERLESS_BILLING": {
            Fragment fragment = new EnrollPaperlessFragment();
            // Third case that wraps the caller's entries in a new Bundle, so
            // EnrollPaperlessFragment never sees null arguments.
            Bundle arguments = new Bundle();
            if (bundle != null) {
               arguments.putAll(bundle);
            }
            fragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EnrollPaperlessBillingFragment");
            if (!FragmentHelper.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
               transaction.addToBackStack("EnrollPaperlessBillingFragment");
            }
            transaction.commit();
            return;
         }
         // Unmatched ids leave the switch and go to AppHelper.openModule with the bundle as given,
         // without a fragment transaction in this activity.
         default:
            break;
      }

      AppHelper.INSTANCE.openModule(this, moduleId, bundle);
   }

   public void initListeners() {
   }
}
