/*
 * Hosts a three-step energy assistance form in one container. onCreate reads the step from the
 * KEY_MODULE_ID extra, falling back to FORM_ONE, and stores it in moduleId. On first creation it
 * hands that id and all intent extras to showFragmentForModule. That method maps FORM_ONE,
 * FORM_TWO and FORM_THREE to the first form, the second form and the income fragment, and replaces
 * the container content. It leaves the back stack entry and the commit to
 * FragmentTransactionUtils.addToBackStackAndCommit. The whole extras bundle, including the module
 * id key, becomes the new fragment's arguments.
 */
package com.pelnelio.scm.module.efficiency.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import analytics.AnalyticsTracker;
import com.pelnelio.nisource.R;
import app.demandresponse.EnergyAssistanceFormFragment;
import app.demandresponse.EnergyAssistanceFormTwoFragment;
import app.demandresponse.EnergyAssistanceIncomeFragment;
import app.energy.data.FilterState;
import app.energy.data.SearchState;
import fragments.FragmentTransactionUtils;
import app.ui.BaseActivity;

public final class EnergyAssistanceFormActivity extends BaseActivity implements AnalyticsTracker {
    public FilterState formData;
    public SearchState formState;
    /**
     * Starts as the first step and is overwritten in onCreate when extras exist; for example, an
     * extra of FORM_TWO makes the activity open the second form.
     */
    public String moduleId = "FORM_ONE";

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showFragmentForModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if ("FORM_ONE".equals(moduleId)) {
            Fragment energyAssistanceFormFragment = new EnergyAssistanceFormFragment();
            // A null bundle leaves the fragment with no arguments at all; the same holds for the
            // other two steps.
            if (bundle != null) {
                energyAssistanceFormFragment.setArguments(bundle);
            }
            // Each step replaces rather than adds, so only one form fragment sits in the container
            // at a time, and the previous step comes back through the back stack.
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, energyAssistanceFormFragment, "EnergyAssistanceFormOne");
            FragmentTransactionUtils.addToBackStackAndCommit(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if ("FORM_TWO".equals(moduleId)) {
            Fragment energyAssistanceFormTwoFragment = new EnergyAssistanceFormTwoFragment();
            if (bundle != null) {
                energyAssistanceFormTwoFragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, energyAssistanceFormTwoFragment, "EnergyAssistanceFormTwo");
            FragmentTransactionUtils.addToBackStackAndCommit(supportFragmentManager, "fragmentManager.fragments", transaction);
        } else if ("FORM_THREE".equals(moduleId)) {
            Fragment energyAssistanceIncomeFragment = new EnergyAssistanceIncomeFragment();
            if (bundle != null) {
                energyAssistanceIncomeFragment.setArguments(bundle);
            }
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(R.id.fragmentContainer, energyAssistanceIncomeFragment, "EnergyAssistanceFormThree");
            FragmentTransactionUtils.addToBackStackAndCommit(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getString with a default returns the field's own value when the key is absent, so
            // moduleId keeps FORM_ONE in that case.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            moduleId = string;
        }
        String currentModuleId = moduleId;
        Intent intent = getIntent();
        // A restored activity already has its form step rebuilt by the fragment manager, so the
        // step is shown only on a fresh start.
        if (bundle == null) {
            showFragmentForModule(currentModuleId, intent != null ? intent.getExtras() : null);
        }
    }
}
