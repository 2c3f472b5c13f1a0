/*
 * Hosts the profile screen. onCreate sets a layout holding the fragment container and, on a fresh
 * start only, passes the intent's module id and extras to showModule. For the id "MY_PROFILE",
 * showModule puts a MyProfileFragment into that container. The tracking callbacks do nothing.
 */
package com.pelnelio.scm.module.my_profile.view;

import app.profile.MyProfileFragment;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class MyProfileActivity extends BaseActivity implements AnalyticsTracker {

    public MyProfileActivity() {
        new LinkedHashMap();
    }

    @Override
    public void showModule(String moduleId, Bundle bundle) {
        // Intrinsics.areEqual is null-safe equality, so any other id leaves the container
        // untouched.
        if (Intrinsics.areEqual(moduleId, "MY_PROFILE")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            MyProfileFragment myProfileFragment = new MyProfileFragment();
            if (bundle != null) {
                myProfileFragment.setArguments(bundle);
            }
            int defaultValue = MyProfileFragment.DEFAULT_VALUE;
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            // replace removes whatever fragment is in the container before adding this one, and
            // the tag lets the fragment be looked up later.
            transaction.replace(R.id.fragmentContainer, myProfileFragment, "MyProfileFragment");
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) R.layout.activity_my_profileinfo);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // A non-null bundle means the activity is being recreated, and the FragmentManager
        // restores the earlier fragment itself. Showing the module again would swap that restored
        // fragment, and its state, for a new one.
        if (stringExtra != null && bundle == null) {
            showModule(stringExtra, getIntent().getExtras());
        }
    }

    public void onTrackingStarted() {
    }

    public void onTrackingStopped() {
    }
}
