/*
 * Hosts the outage screens in one fragment container and picks which fragment to show from a
 * module id. onCreate reads the id from the launching intent, using "OUTAGE" when it is missing.
 * On a fresh start it passes that id with all intent extras to navigateToModule. Each known id
 * either replaces or adds a fragment in R.id.fragmentContainer and then returns. Any other id is
 * handed to AppHelper.openModule. Back-stack entries are added only when the fragment manager
 * already holds fragments.
 */
package com.pelnelio.scm.module.outage.view.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import app.outage3.OutageDetailFragment;
import app.outage3.OutageFragment;

import galnoza.OutageChooseAddressFragment;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import app.outage.report.ReportOutageFragment;

import app.success.ResourceUtils;

import app.helper.AppHelper;

import fragmentutil.FragmentListUtils;

import analytics.AnalyticsTracker;

public final class OutageActivity extends BaseActivity implements AnalyticsTracker {
    public OutageActivity() {
        new LinkedHashMap<>();
    }

    public void onModuleClear() {
    }

    public void onModuleReset() {
    }

    /**
     * moduleId must not be null, because a switch on a null String throws NullPointerException.
     * Each case builds a new fragment and gives it the caller's bundle as arguments. Only an id
     * matching none of the four cases leaves the switch and reaches the fallback below.
     */
    @Override
    public void navigateToModule(String moduleId, Bundle bundle) {
        switch (moduleId) {
            case "OUTAGE": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                Fragment outageFragment = new OutageFragment();
                outageFragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager3.beginTransaction();
                // replace removes whatever is in the container before adding the outage list. This
                // case calls no addToBackStack itself; its commit goes through
                // FragmentTransactionUtils with the same fragment-list key used by the emptiness
                // checks below.
                transaction.replace(R.id.fragmentContainer, outageFragment, "OutageFragment");
                FragmentTransactionUtils.commit(supportFragmentManager3, "fragmentManager.fragments", transaction);
                return;
            }
            case "OUTAGE_REPORT_CHOOSE_ADDRESS": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                Fragment chooseAddressFragment = new OutageChooseAddressFragment();
                chooseAddressFragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
                // replace, unlike the add used by the detail and report cases, drops the current
                // content instead of stacking over it.
                transaction.replace(R.id.fragmentContainer, chooseAddressFragment, "ReportOutageChooseAddressFragment");
                // The first fragment is not put on the back stack
                if (!FragmentListUtils.isEmpty(supportFragmentManager2, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ReportOutageChooseAddressFragment");
                }
                transaction.commit();
                return;
            }
            case "OUTAGE_DETAIL": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Fragment outageDetailFragment = new OutageDetailFragment();
                outageDetailFragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // add keeps the fragment underneath in the container, so the detail sits on top of
                // it and popping the back stack shows it again.
                transaction.add(R.id.fragmentContainer, outageDetailFragment, "OutageDetailFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("OutageDetailFragment");
                }
                transaction.commit();
                return;
            }
            case "OUTAGE_REPORT": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                String localizedString = getLocalizedString(R.string.ml_report_power_outage);
                Fragment reportOutageFragment = new ReportOutageFragment();
                // The default title goes in first, and the caller's bundle is merged over it. A
                // caller value under "com.pelnelio.scm.TITLE" therefore replaces the localized title.
                Bundle h = ResourceUtils.createBundle("com.pelnelio.scm.TITLE", localizedString);
                // With a null bundle the report fragment still receives the default title as its
                // only argument.
                if (bundle != null) {
                    h.putAll(bundle);
                }
                reportOutageFragment.setArguments(h);
                FragmentTransaction transaction = supportFragmentManager4.beginTransaction();
                transaction.add(R.id.fragmentContainer, reportOutageFragment, "ReportOutageNiSourceFragment");
                if (!FragmentListUtils.isEmpty(supportFragmentManager4, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ReportOutageNiSourceFragment");
                }
                transaction.commit();
                return;
            }
            default:
                break;
        }
        // Reached only by ids the switch does not handle, so navigation to other modules is handed
        // off here.
        AppHelper.openModule(this, moduleId, bundle);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_outage);
        Intent intent = getIntent();
        String stringExtra;
        // Both a null intent and an intent without the module id extra fall back to the outage
        // list. For example, a launch with no extras shows OutageFragment.
        if (intent == null || (stringExtra = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            stringExtra = "OUTAGE";
        }
        // All the intent extras become fragment arguments, including the module id key itself.
        // A restored activity keeps the fragments the fragment manager brought back.
        if (bundle == null) {
            navigateToModule(stringExtra, getIntent().getExtras());
        }
    }
}
