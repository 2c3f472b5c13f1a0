/*
 * Hosts the pre-login e-bill flow in one fragment container and picks which step fragment to show
 * on first creation. When launched with ISFROMDIRECTDEBIT true, it builds EBillStep2Fragment
 * arguments from five required customer extras and opens step 2. Otherwise it opens the module
 * named by KEY_MODULE_ID, defaulting to step 1, and passes the intent's extras along.
 * navigateToModule performs the fragment swaps; setObservers and initViewModel are empty because
 * the activity keeps no view model.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;

import app.accountinfo.FragmentUtils;

import app.billing4.EBillStep2Fragment;
import app.billing4.EBillStep1Fragment;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

public final class PreLoginEBillActivity extends BaseActivity implements AnalyticsTracker {
    public PreLoginEBillActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void navigateToModule(final String moduleId, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        // Step 1 replaces the container's content and is committed through
        // FragmentTransactionUtils without being added to the back stack here. Module ids other
        // than the two handled are ignored.
        if (Intrinsics.areEqual(moduleId, "E_BILL_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            EBillStep1Fragment stepFragment = new EBillStep1Fragment();
            int state = EBillStep1Fragment.INITIAL_STATE;
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, stepFragment, "EBillStep1Fragment");
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Intrinsics.areEqual(moduleId, "E_BILL_STEP_2")) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            Fragment fragment = new EBillStep2Fragment();
            // Copying into a fresh Bundle means step 2 always gets a non-null arguments bundle,
            // which is empty when the caller passed null.
            Bundle bundle2 = new Bundle();
            if (bundle != null) {
                bundle2.putAll(bundle);
            }
            fragment.setArguments(bundle2);
            FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "EBillStep2Fragment");
            // The back-stack entry is added only when hasNoFragments reports a non-empty manager,
            // so Back from step 2 returns to the fragment it replaced. Opened first, step 2 has
            // nothing to pop.
            if (!FragmentUtils.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                transaction.addToBackStack("EBillStep2Fragment");
            }
            transaction.commit();
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_pre_login_direct_debit);
        // On recreation the fragment manager restores the fragments from the saved state, so the
        // initial step is added only on a fresh start.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        String abnNumber = null;
        Bundle moduleArguments = null;
        Boolean fromDirectDebit;
        if (intent != null) {
            // getBooleanExtra defaults to false, so fromDirectDebit is null only without an
            // intent, and checkNotNull then throws.
            fromDirectDebit = intent.getBooleanExtra("ISFROMDIRECTDEBIT", false);
        } else {
            fromDirectDebit = null;
        }
        Intrinsics.checkNotNull(fromDirectDebit);
        if (fromDirectDebit) {
            // On this path the customer number, post code, customer type, date of birth and ABN
            // number extras are all required. A missing one makes its checkNotNull throw before
            // navigation, and the five values go through EBillStep2Fragment.createArguments.
            Bundle extras = getIntent().getExtras();
            String customerNumber;
            if (extras != null) {
                customerNumber = extras.getString("EXTRA_CUSTOMER_NUMBER");
            } else {
                customerNumber = null;
            }
            Intrinsics.checkNotNull(customerNumber);
            String postCode;
            if (extras != null) {
                postCode = extras.getString("EXTRA_POST_CODE");
            } else {
                postCode = null;
            }
            Intrinsics.checkNotNull(postCode);
            String customerType;
            if (extras != null) {
                customerType = extras.getString("EXTRA_CUSTOMER_TYPE");
            } else {
                customerType = null;
            }
            Intrinsics.checkNotNull(customerType);
            String dob;
            if (extras != null) {
                dob = extras.getString("EXTRA_DOB");
            } else {
                dob = null;
            }
            Intrinsics.checkNotNull(dob);
            if (extras != null) {
                abnNumber = extras.getString("EXTRA_ABN_NUMBER");
            }
            Intrinsics.checkNotNull(abnNumber);
            navigateToModule("E_BILL_STEP_2", EBillStep2Fragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent intent2 = getIntent();
        String moduleId;
        // With no intent or no KEY_MODULE_ID extra the flow starts at step 1. The intent's extras,
        // or null when there is no intent, are handed to that step.
        if (intent2 == null || (moduleId = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            moduleId = "E_BILL_STEP_1";
        }
        Intent intent3 = getIntent();
        navigateToModule(moduleId, intent3 != null ? intent3.getExtras() : moduleArguments);
    }

    @Override
    public void initViewModel() {
    }
}
