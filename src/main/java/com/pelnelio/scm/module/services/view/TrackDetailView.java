/*
 * Shows the detail of one tracked service request. onCreate, on a fresh start only, calls
 * openModule with the fixed id "TRACK_DETAIL" and the intent extras, so whatever the caller put in
 * the intent becomes the arguments of TrackDetailFragment.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.servicerequest.TrackDetailFragment;

import app.accountinfo.FragmentUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class TrackDetailView extends BaseActivity implements AnalyticsTracker {
    public TrackDetailView() {
        new LinkedHashMap();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        // Any id other than "TRACK_DETAIL" leaves the container unchanged.
        if (Intrinsics.areEqual(moduleId, "TRACK_DETAIL")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            Fragment trackDetailFragment = new TrackDetailFragment();
            trackDetailFragment.setArguments(bundle);
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, trackDetailFragment, "TrackRequestDetailFragment");
            // When this is the first fragment, the transaction is not added to the back stack, so
            // pressing back closes the activity instead of showing an empty container. Otherwise
            // an entry named "TrackRequestDetailFragment" is pushed, and a transaction that
            // disallows back-stack entries throws IllegalStateException.
            if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                if (!transaction.isAddToBackStackAllowed()) {
                    throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                }
                transaction.addToBackStack("TrackRequestDetailFragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // A saved state means the fragment manager is restoring the detail fragment, so it is not
        // created a second time.
        if (bundle == null) {
            openModule("TRACK_DETAIL", intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
    }
}
