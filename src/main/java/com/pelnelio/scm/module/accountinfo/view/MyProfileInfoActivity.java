/*
 * Hosts the account-info screen. On first creation it reads a module ID from the launching intent,
 * and for ACCOUNT_INFO it places a ServiceAccountFragment in fragmentContainer, with the intent's
 * extras as its arguments; any other ID leaves the container empty.
 */
package com.pelnelio.scm.module.accountinfo.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import app.accountinfo.ServiceAccountFragment;

import analytics.AnalyticsTracker;

import fragments.FragmentTransactionUtils;

import kotlin.jvm.internal.Intrinsics;

import app.ui.BaseActivity;

public final class MyProfileInfoActivity extends BaseActivity implements AnalyticsTracker {

    public MyProfileInfoActivity() {
        super();
        new LinkedHashMap<>();
    }

    @Override
    public void navigateToModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        if (Intrinsics.areEqual(moduleId, "ACCOUNT_INFO")) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            Fragment fragment = new ServiceAccountFragment();
        // The extras are passed whole, so the fragment also receives the module-ID key itself.
        if(bundle!=null){

            fragment.setArguments(bundle);
        }
            int initialFlag = ServiceAccountFragment.INITIAL_FLAG;
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // replace removes whatever fragment the container already holds, so a repeated call
            // swaps the fragment instead of stacking a second one. The tag lets it be found by
            // findFragmentByTag.
            transaction.replace(R.id.fragmentContainer, fragment, "MyProfileFragment");
            FragmentTransactionUtils.commitTransaction(fragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_my_profileinfo);
        String launchIdentifier = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");

        // A non-null bundle means the activity is being recreated and the FragmentManager restores
        // the fragment itself. Navigating again would replace that restored fragment, and its
        // state, with a new one.
        if (null != launchIdentifier && bundle == null) {
            navigateToModule(launchIdentifier, getIntent().getExtras());
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViewModel() {
    }
}
