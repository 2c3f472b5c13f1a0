/*
 * Hosts the energy assistance screen. On first creation, onCreate passes the launching intent's
 * extras and the fixed module id to showFragmentForModule. That method copies the extras into a
 * fresh argument bundle and swaps an EnergyAssistanceFragment into the shared fragment container.
 * A back stack entry is pushed only when the fragment manager already holds fragments, so the
 * first screen shown gets no entry of its own.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.accountinfo.DefaultAccountObserver;
import analytics.AnalyticsTracker;
import com.pelnelio.nisource.R;
import app.demandresponse.EnergyAssistanceFragment;
import app.ui.BaseActivity;

public final class EnergyAssistanceActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Nothing in this class reassigns it, so onCreate ignores any module id extra and always opens
     * this module.
     */
    public String defaultModuleId = "ENERGY_ASSISTANCE";

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showFragmentForModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Any other module id is ignored and nothing is committed.
        if ("ENERGY_ASSISTANCE".equals(moduleId)) {
            EnergyAssistanceFragment energyAssistanceFragment = new EnergyAssistanceFragment();
            // Copying into a new Bundle means the fragment always gets a non-null arguments
            // bundle, even when the caller passes null.
            Bundle arguments = new Bundle();
            if (bundle != null) {
                arguments.putAll(bundle);
            }
            energyAssistanceFragment.setArguments(arguments);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // 2 = replace the current fragment
            transaction.replace(R.id.fragmentContainer, energyAssistanceFragment, "EnergyAssistanceFragment");
            // Only keep a back stack entry when another fragment is already shown
            if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                // isAddToBackStackAllowed is false once disallowAddToBackStack has been called on
                // the transaction; that case throws instead of silently skipping the entry.
                if (transaction.isAddToBackStackAllowed()) {
                    transaction.addToBackStack("EnergyAssistanceFragment");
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
        String moduleId = defaultModuleId;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        } else {
            extras = null;
        }
        // A non-null saved state means the fragment manager restores the earlier fragments itself,
        // so adding another here would stack a duplicate.
        if (bundle == null) {
            showFragmentForModule(moduleId, extras);
        }
    }
}
