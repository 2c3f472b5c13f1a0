/*
 * Hosts the registration container screen in the base activity layout. onCreate reads a module id
 * from the intent, defaulting to "CONTACT_SUPPORT", and on a fresh start calls openModule, which
 * shows RegistrationContainerFragment whatever the id or bundle.
 */
package com.pelnelio.scm.module.registration.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import app.registration2.RegistrationContainerFragment;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.accountinfo.FragmentUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

public final class NiSourceRegistrationActivity extends BaseActivity implements AnalyticsTracker {
    public NiSourceRegistrationActivity() {
        new LinkedHashMap();
    }

    /**
     * Only the module id is placed in the intent; the bundle argument is not added to it.
     */
    public static final Intent createIntent(Context context, String moduleId, Bundle bundle) {
        Intent intent = new Intent(context, (Class<?>) NiSourceRegistrationActivity.class);
        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
        return intent;
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
        RegistrationContainerFragment fragment = RegistrationContainerFragment.COMPANION.newInstance(RegistrationContainerFragment.COMPANION, "Register", null, 2);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment, "NiSourceRegistrationFragment");
        // The transaction joins the back stack only when FragmentUtils.isFragmentListEmpty reports
        // fragments already present, so the first screen is not pushed and pressing back from it
        // leaves the activity rather than showing an empty container.
        if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            transaction.addToBackStack("NiSourceRegistrationFragment");
        }
        transaction.commit();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        if (stringExtra == null) {
            stringExtra = "CONTACT_SUPPORT";
        }
        // A non-null bundle means the activity is being recreated and the fragment manager
        // restores the shown fragment, so opening it again here would replace that fragment with a
        // fresh instance.
        if (bundle == null) {
            openModule(stringExtra, getIntent().getExtras());
        }
    }

    @Override
    public void setObservers() {
    }

    @Override
    public void initViews() {
    }
}
