/*
 * Hosts the login help screen. onCreate inflates the layout and, only on a fresh start, places a
 * LoginHelpFragment in the container with the intent extras as its arguments.
 */
package com.pelnelio.scm.module.loginhelp.view;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.LinkedHashMap;
import java.util.Map;

import app.loginhelp.LoginHelpFragment;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

public final class LoginHelpActivity extends BaseActivity {

    private Map<Integer, View> _$_findViewCache = new LinkedHashMap<Integer, View>();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(com.pelnelio.nisource.R.layout.activity_login_help);
        // A recreated activity stops here because the fragment manager restores the existing
        // fragment; going on would replace it with a new one.
        if (bundle != null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Bundle extras = getIntent().getExtras();
        Fragment fragment = new LoginHelpFragment();
        if (extras != null) {
            // The extras are passed as they are, not copied; with no extras the fragment gets no
            // arguments.
            fragment.setArguments(extras);
        }
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "LoginHelpFragment");
        FragmentTransactionUtils.commitTransaction(supportFragmentManager, "fragmentManager.fragments", transaction);
    }

    public void _$_clearFindViewByIdCache() {
    }

    @Override
    public void initObservers() {
    }
}
