/*
 * Hosts the service account screens in one fragment container. Starter builds the launching intent
 * with a module id extra. On first creation, onCreate reads that id (default "SERVICE_ACCOUNTS")
 * and passes it to navigateToModule along with all the extras. navigateToModule maps six known ids
 * to fragments in fragmentContainer and hands any other id to AppHelper.navigateToModule. Later
 * calls with a new id switch screens inside the same activity.
 */
package com.pelnelio.scm.module.switch_account.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pelnelio.nisource.R;

import app.linkedaccounts2.MailingAddressFragment;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.PaperlessEnrollFragment;
import app.linkedaccounts2.ServiceAccountFragment;
import app.linkedaccounts2.ServiceAddressFragment;

import app.registration2.RegistrationContainerFragment;

import app.accountinfo.FragmentHelper;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import app.helper.AppHelper;

import prefs.PreferenceStore;

public final class ServiceAccountActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * The constructor ignores its PreferenceStore argument, so this shared instance holds no
     * state.
     */
    public static final Starter STARTER = new Starter(null);
    /**
     * This is the screen shown when the intent carries no module id. onCreate overwrites it with
     * the id from the extras.
     */
    public String moduleId = "SERVICE_ACCOUNTS";

    public static final class Starter {
        public Starter(PreferenceStore preferenceStore) {
        }

        public final Intent createIntent(Bundle bundle, Context starterActivity, String moduleId) {
            Intent intent = new Intent(starterActivity, ServiceAccountActivity.class);
            intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId);
            // The bundle is copied after the module id, so a "com.pelnelio.scm.KEY_MODULE_ID" entry
            // inside it overrides the moduleId argument.
            intent.putExtras(bundle);
            return intent;
        }
    }

    @Override
    public void navigateToModule(String moduleId, Bundle bundle) {
        // A Java switch on a String throws NullPointerException for null, so moduleId must not be
        // null.
        switch (moduleId) {
            case "PAPERLESS_BILLING": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                // The fragment gets its localized title and the caller's bundle through its
                // factory method.
                PaperlessEnrollFragment newInstance = PaperlessEnrollFragment.newInstance(getLocalizedString(R.string.ML_niSourcePaperlessBilling), bundle);
                FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.fragmentContainer, newInstance, "NiSourceRegistrationFragment");
                // The transaction joins the back stack only when FragmentHelper.hasNoFragments
                // reports the manager as non-empty. So a first screen opened this way is not
                // pushed, while later screens can be popped back to their predecessor.
                if (!FragmentHelper.hasNoFragments(supportFragmentManager, "fragmentManager.fragments")) {
                    fragmentTransaction.addToBackStack("NiSourceRegistrationFragment");
                }
                fragmentTransaction.commit();
                return;
            }
            case "NI_SOURCE_REGISTRATION": {
                FragmentManager supportFragmentManager2 = getSupportFragmentManager();
                // The bundle is not passed on here, so the registration screen starts from its own
                // fixed arguments, which include the "Add Account" title.
                RegistrationContainerFragment newInstance$default = RegistrationContainerFragment.COMPANION.newInstance(RegistrationContainerFragment.COMPANION, "Add Account", null, 2);
                FragmentTransaction fragmentTransaction2 = supportFragmentManager2.beginTransaction();
                // This branch uses add rather than replace, so the current fragment stays in the
                // container underneath. It also shares its tag with the paperless branch.
                fragmentTransaction2.add(R.id.fragmentContainer, newInstance$default, "NiSourceRegistrationFragment");
                if (!FragmentHelper.hasNoFragments(supportFragmentManager2, "fragmentManager.fragments")) {
                    fragmentTransaction2.addToBackStack("NiSourceRegistrationFragment");
                }
                fragmentTransaction2.commit();
                return;
            }
            case "SERVICE_ACCOUNTS": {
                FragmentManager supportFragmentManager3 = getSupportFragmentManager();
                ServiceAccountFragment.Companion companion = ServiceAccountFragment.Companion;
                Fragment serviceAccountFragment = new ServiceAccountFragment();
                serviceAccountFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction3 = supportFragmentManager3.beginTransaction();
                fragmentTransaction3.replace(R.id.fragmentContainer, serviceAccountFragment, "ServiceAccountsFragment");
                // The accounts list is never put on the back stack, and its commit goes through
                // FragmentTransactionUtils rather than a direct commit.
                FragmentTransactionUtils.commitTransaction(supportFragmentManager3, "fragmentManager.fragments", fragmentTransaction3);
                return;
            }
            case "SERVICE_ACCOUNT_DETAIL": {
                FragmentManager supportFragmentManager4 = getSupportFragmentManager();
                Fragment detailFragment = new LinkedAccountDetailFragment();
                // Copying into a fresh Bundle gives the detail screen empty, non-null arguments
                // even when bundle is null.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                detailFragment.setArguments(arguments);
                FragmentTransaction fragmentTransaction4 = supportFragmentManager4.beginTransaction();
                fragmentTransaction4.replace(R.id.fragmentContainer, detailFragment, "NiSourceLinkedAccountDetailFragment");
                if (!FragmentHelper.hasNoFragments(supportFragmentManager4, "fragmentManager.fragments")) {
                    fragmentTransaction4.addToBackStack("NiSourceLinkedAccountDetailFragment");
                }
                fragmentTransaction4.commit();
                return;
            }
            case "SERVICE_MAILING_ADDRESS": {
                FragmentManager supportFragmentManager5 = getSupportFragmentManager();
                Fragment mailingAddressFragment = new MailingAddressFragment();
                mailingAddressFragment.setArguments(bundle);
                FragmentTransaction fragmentTransaction5 = supportFragmentManager5.beginTransaction();
                fragmentTransaction5.replace(R.id.fragmentContainer, mailingAddressFragment, "MailingAddressFragment");
                if (!FragmentHelper.hasNoFragments(supportFragmentManager5, "fragmentManager.fragments")) {
                    fragmentTransaction5.addToBackStack("MailingAddressFragment");
                }
                fragmentTransaction5.commit();
                return;
            }
            case "SERVICE_ACCOUNT_NEW": {
                FragmentManager supportFragmentManager6 = getSupportFragmentManager();
                // No arguments are set, so the new-account address screen ignores the incoming
                // bundle.
                ServiceAddressFragment serviceAddressFragment = new ServiceAddressFragment();
                int flag = ServiceAddressFragment.FLAG_NONE;
                FragmentTransaction fragmentTransaction6 = supportFragmentManager6.beginTransaction();
                fragmentTransaction6.replace(R.id.fragmentContainer, serviceAddressFragment, "AddServiceAccountFragment");
                if (!FragmentHelper.hasNoFragments(supportFragmentManager6, "fragmentManager.fragments")) {
                    fragmentTransaction6.addToBackStack("AddServiceAccountFragment");
                }
                fragmentTransaction6.commit();
                return;
            }
            default:
                break;
        }
        // Only ids that match none of the cases above reach this line, because each case returns.
        AppHelper.navigateToModule(this, moduleId, bundle);
    }

    @Override
    public void initViewModel() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_service_account);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Bundle.getString with a default returns the current field value when the key is
            // missing or maps to null, so "SERVICE_ACCOUNTS" stays in that case.
            String moduleId = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", this.moduleId);
            this.moduleId = moduleId;
        }
        // All the extras, including the module id key, become the first screen's arguments. This
        // runs only when no saved state exists, since restored fragments are already in place.
        if (bundle == null) {
            navigateToModule(this.moduleId, getIntent().getExtras());
        }
    }

    @Override
    public void initViews() {
    }
}
