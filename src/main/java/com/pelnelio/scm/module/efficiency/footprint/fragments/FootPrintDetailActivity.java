/*
 * Shows the footprint detail fragment inside the shared activity_base layout. createIntent puts a
 * module-id extra next to the caller's own extras. onCreate reads the id back, keeping
 * FOOTPRINT_DETAIL when it is absent. On a fresh start it hands all intent extras to showModule,
 * which passes them to the fragment as its arguments.
 */
package com.pelnelio.scm.module.efficiency.footprint.fragments;

import app.footprint.FootPrintDetailFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import app.accountinfo.DefaultAccountObserver;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class FootPrintDetailActivity extends BaseActivity implements AnalyticsTracker {

    public String moduleId = "FOOTPRINT_DETAIL";

    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, FootPrintDetailActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            String currentModuleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            moduleId = currentModuleId;
        }
        String currentModuleId = moduleId;
        Intent intent = getIntent();
        // A non-null saved state means the activity is being recreated and the FragmentManager
        // restores the fragment itself, so adding it again would show two copies.
        if (bundle == null) showModule(currentModuleId, intent != null ? intent.getExtras() : null);
    }

    @Override
    public void showModule(String moduleId, Bundle bundle) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FootPrintDetailFragment.Companion companion = FootPrintDetailFragment.companion;
        Fragment fragmentFootPrintDetail = new FootPrintDetailFragment();

        if (bundle != null) {
            fragmentFootPrintDetail.setArguments(bundle);
        }
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        beginTransaction.add(R.id.fragmentContainer, fragmentFootPrintDetail, "FootPrintDetailFragment");
        // The transaction joins the back stack only when isFragmentListEmpty returns false for
        // this manager. Without that entry, Back closes the activity instead of removing the
        // fragment.
        if (!DefaultAccountObserver.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
            if (!beginTransaction.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            beginTransaction.addToBackStack("FootPrintDetailFragment");
        }
        // commit() is asynchronous, so the fragment is attached when the manager next runs its
        // pending transactions.
        beginTransaction.commit();
    }

    @Override
    public void onModuleClosed() {

    }

    @Override
    public void onModuleOpened() {

    }
}
