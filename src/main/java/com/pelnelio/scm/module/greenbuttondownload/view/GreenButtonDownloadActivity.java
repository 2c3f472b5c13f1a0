/*
 * Hosts the Green Button download screen. onCreate reads a module id from the intent extras,
 * defaulting to "GREEN_BUTTOON_DOWNLOAD", and on a fresh start passes it with the extras to
 * openModule. openModule shows a GreenButtonFragment only for that exact id and returns without
 * doing anything for any other id.
 */
package com.pelnelio.scm.module.greenbuttondownload.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.accountinfo.DefaultAccountObserver;

import app.greenbutton.GreenButtonFragment;

import kotlin.jvm.internal.Intrinsics;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public class GreenButtonDownloadActivity extends BaseActivity implements AnalyticsTracker {

    private Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void initObservers() {
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        if (!Intrinsics.areEqual(moduleId, "GREEN_BUTTOON_DOWNLOAD")) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        int type = GreenButtonFragment.INITIAL_VALUE;
        Fragment fragment = new GreenButtonFragment();
        if (bundle != null) {
            // The bundle becomes the fragment's arguments as it is, not a copy; with null the
            // fragment gets no arguments at all.
            fragment.setArguments(bundle);
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "GreenButtonDownloadFragment");
        // Add to the back stack unless the fragment list is empty
        if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("GreenButtonDownloadFragment");
        }
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.nisource.R.layout.activity_common);
        Bundle extras = getIntent().getExtras();
        String moduleId = "GREEN_BUTTOON_DOWNLOAD";
        // Missing extras and extras without the key both leave moduleId at the default; only a
        // stored value replaces it.
        String storedModuleId = extras != null ? extras.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId) : null;
        if (storedModuleId != null) {
            moduleId = storedModuleId;
        }
        Intent intent = getIntent();
        // Skipped when recreating from saved state, since the restored fragment manager already
        // holds the fragment.
        if (bundle == null) {
            openModule(moduleId, intent != null ? intent.getExtras() : null);
        }
    }

    @Override
    public void _$_clearFindViewByIdCache() {
    }
}
