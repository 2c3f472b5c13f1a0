/*
 * Hosts the pre-login direct debit flow in one fragment container and picks which step fragment to
 * show on first creation. When launched with ISFROMEBILL true, it builds AutoPayFragment arguments
 * from five required customer extras and opens step 2. Otherwise it opens the module named by
 * KEY_MODULE_ID, defaulting to step 1, and passes the intent's extras along. navigateToModule
 * performs the fragment swaps; setObservers and initViewModel are empty because the activity keeps
 * no view model.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.LinkedHashMap;

import app.accountinfo.FragmentUtils;

import app.billing4.AutoPayFragment;
import app.billing4.DirectDebitStep1Fragment;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import com.pelnelio.nisource.R;

import kotlin.jvm.internal.Intrinsics;

public final class PreLoginDirectDebitActivity extends BaseActivity implements AnalyticsTracker {
    public PreLoginDirectDebitActivity() {
        new LinkedHashMap<>();
    }

    @Override
    public void navigateToModule(final String moduleId, final Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        // Step 1 replaces whatever is in fragmentContainer and is committed through
        // FragmentTransactionUtils without being added to the back stack here. Module ids other
        // than the two handled fall through and change nothing.
        if (Intrinsics.areEqual(moduleId, "DIRECT_DEBIT_STEP_1")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
            DirectDebitStep1Fragment fragment = new DirectDebitStep1Fragment();
            int flag = DirectDebitStep1Fragment.initialFlag;
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "DirectDebitStep1Fragment");
            FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if (Intrinsics.areEqual(moduleId, "DIRECT_DEBIT_STEP_2")) {
            FragmentManager supportFragmentManager2 = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(supportFragmentManager2, "supportFragmentManager");
            // Step 2 receives the given bundle through AutoPayFragment.newInstance.
            AutoPayFragment fragment = AutoPayFragment.newInstance(bundle);
            FragmentTransaction transaction = supportFragmentManager2.beginTransaction();
            transaction.replace(R.id.fragmentContainer, fragment, "AutoPayFragment");
            // The back-stack entry is added only when hasNoFragments reports a non-empty manager,
            // so Back from step 2 returns to the fragment it replaced. Step 2 opened as the first
            // screen has nothing to pop.
            if (!FragmentUtils.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                transaction.addToBackStack("AutoPayFragment");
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
        // A non-null saved state means the activity is being recreated and the fragment manager
        // restores its fragments, so adding a step again would stack a duplicate.
        if (bundle != null) {
            return;
        }
        Intent intent = getIntent();
        String abnNumber = null;
        Bundle moduleArguments = null;
        Boolean fromEBill;
        if (intent != null) {
            // getBooleanExtra falls back to false, so fromEBill is null only when there is no
            // intent, in which case checkNotNull throws.
            fromEBill = intent.getBooleanExtra("ISFROMEBILL", false);
        } else {
            fromEBill = null;
        }
        Intrinsics.checkNotNull(fromEBill);
        if (fromEBill) {
            // On this path the customer number, post code, customer type, date of birth and ABN
            // number must all be present as extras. Any missing one makes its checkNotNull throw
            // before navigation happens.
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
            navigateToModule("DIRECT_DEBIT_STEP_2", AutoPayFragment.createArguments(customerNumber, postCode, customerType, dob, abnNumber));
            return;
        }
        Intent intent2 = getIntent();
        String moduleId;
        // A missing intent or a missing KEY_MODULE_ID extra selects step 1. The intent's extras,
        // or null when there is no intent, become that step's arguments.
        if (intent2 == null || (moduleId = intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) == null) {
            moduleId = "DIRECT_DEBIT_STEP_1";
        }
        Intent intent3 = getIntent();
        navigateToModule(moduleId, intent3 != null ? intent3.getExtras() : moduleArguments);
    }

    @Override
    public void initViewModel() {
    }
}
