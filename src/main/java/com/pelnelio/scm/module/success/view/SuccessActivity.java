/*
 * Shows one SuccessFragment that gets the launching intent's extras as its arguments, and adds it
 * only on first creation. Back presses are ignored, and the status bar style is set again on each
 * resume.
 */
package com.pelnelio.scm.module.success.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;

import app.success2.SuccessFragment;

import account.session.ThemeHelper;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

public final class SuccessActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_success);
        // After a recreation, the fragment manager restores the SuccessFragment itself, so adding
        // it again here would put a second copy in the container.
        if (bundle != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle extras = getIntent().getExtras();
        SuccessFragment successFragment = new SuccessFragment();
        // If the intent has no extras, the fragment's arguments are null.
        successFragment.setArguments(extras);
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragmentContainer, successFragment, "SuccessFragment");
        FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", fragmentTransaction);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen.
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, not only when the activity is first created.
        ThemeHelper.INSTANCE.applyStatusBarStyle(this, R.color.toolbar_background_color);
    }
}
