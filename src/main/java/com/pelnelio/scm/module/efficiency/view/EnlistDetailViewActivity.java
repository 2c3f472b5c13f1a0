/*
 * Shows the efficiency detail view. Only on first creation, onCreate calls showFragmentForModule
 * with the fixed ENLIST_DETAIL id and the intent's extras. Those extras become the arguments of a
 * new EfficiencyDetailFragment, which is swapped into the shared container. The transaction joins
 * the back stack only when the fragment manager already has fragments, and it throws if back stack
 * entries are disallowed for it.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.accountinfo.DefaultAccountObserver;
import analytics.AnalyticsTracker;
import com.pelnelio.nisource.R;
import app.demandresponse.EfficiencyDetailFragment;
import app.ui.BaseActivity;

public final class EnlistDetailViewActivity extends BaseActivity implements AnalyticsTracker {
    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showFragmentForModule(String moduleId, Bundle bundle) {
        // Any other id commits nothing.
        if ("ENLIST_DETAIL".equals(moduleId)) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Fragment efficiencyDetailFragment = new EfficiencyDetailFragment();
            // The extras are handed over as they are, so a launch without extras leaves the
            // fragment with null arguments.
            efficiencyDetailFragment.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // 2 = replace the current fragment
            transaction.replace(R.id.fragmentContainer, efficiencyDetailFragment, "EnlistDetailFragment");
            // Only keep a back stack entry when another fragment is already shown
            if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                // A transaction that has disallowed back stack entries fails here with an
                // exception rather than committing without one.
                if (transaction.isAddToBackStackAllowed()) {
                    transaction.addToBackStack("EnlistDetailFragment");
                } else {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
            }
            transaction.commit();
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        // Skipped after recreation because the fragment manager brings back the detail fragment
        // from saved state.
        if (bundle == null) {
            showFragmentForModule("ENLIST_DETAIL", extras);
        }
    }
}
