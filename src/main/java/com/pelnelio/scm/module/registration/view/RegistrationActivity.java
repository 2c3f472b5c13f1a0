/*
 * Drives the two registration steps inside activity_registration. onCreate takes a module id from
 * the intent, defaulting to "REG_STEP_ONE", and on a fresh start hands it to openModule.
 * openModule shows RegistrationFragment for "REG_STEP_ONE" or RegistrationStep2Fragment for
 * "REG_STEP_TWO" in the fragment container; any other id does nothing, and the bundle is passed to
 * neither fragment.
 */
package com.pelnelio.scm.module.registration.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import app.registration2.RegistrationFragment;
import app.registration2.RegistrationStep2Fragment;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.accountinfo.FragmentUtils;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class RegistrationActivity extends BaseActivity implements AnalyticsTracker {
    public RegistrationActivity() {
        new LinkedHashMap();
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        if (Intrinsics.areEqual(moduleId, "REG_STEP_ONE")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            RegistrationFragment fragment = new RegistrationFragment();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "RegistrationStep1Fragment");
            // Step one is committed through FragmentTransactionUtils.commit, while step two below
            // decides on the back stack itself.
            FragmentTransactionUtils.commit(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Intrinsics.areEqual(moduleId, "REG_STEP_TWO")) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            RegistrationStep2Fragment fragment = new RegistrationStep2Fragment();
            FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "RegistrationStep2Fragment");
            // Step two joins the back stack only when fragments already exist, so pressing back
            // from step two returns to step one when step one was shown first in this activity.
            if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager2, "fragmentManager.fragments")) {
                transaction.addToBackStack("RegistrationStep2Fragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_registration);
        Intent intent2 = getIntent();
        // getIntent is checked for null before its extras are read; a missing extra starts at step
        // one.
        String stringExtra = intent2 != null ? intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") : null;
        if (stringExtra == null) {
            stringExtra = "REG_STEP_ONE";
        }
        Intent intent3 = getIntent();
        // Only a fresh start opens a step; on recreation the fragment manager restores the step
        // that was showing.
        if (bundle == null) {
            openModule(stringExtra, intent3 != null ? intent3.getExtras() : null);
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViews() {
    }
}
