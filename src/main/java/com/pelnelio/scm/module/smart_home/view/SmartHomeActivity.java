/*
 * Hosts the smart home screens and switches among them by module id. onCreate opens the module
 * named by the intent's KEY_MODULE_ID only on first creation, passing the whole intent extras
 * along. openModule replaces the fragment container with the smart home overview, the thermostat
 * picker or the add-thermostat screen, each under its own tag, and any other id does nothing.
 */
package com.pelnelio.scm.module.smart_home.view;

import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;

import app.thermostat2.AddThermostatFragment;
import app.thermostat2.ThermostatSelectionFragment;
import app.thermostat2.SmartHomeFragment;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;

import analytics.AnalyticsTracker;

import app.accountinfo.DefaultAccountObserver;

public final class SmartHomeActivity extends BaseActivity implements AnalyticsTracker {

    @Override
    public void initViews() {
    }

    public void initListeners() {
    }

    @Override
    public void openModule(String str, Bundle bundle) {
        // The hash only narrows the branch; equals confirms the exact id, so an unknown string
        // with a matching hash opens nothing.
        int hashCode = str.hashCode();
        if (hashCode != -1291572811) {
            if (hashCode != 158320506) {
                if (hashCode == 659859200 && str.equals("ADD_THERMOSTAT_DEVICE")) {
                    FragmentManager supportFragmentManager = getSupportFragmentManager();
                    AddThermostatFragment fragment = new AddThermostatFragment();
                    if (bundle != null) {
                        fragment.setArguments(bundle);
                    }
                    int flag = AddThermostatFragment.DEFAULT_MODE;
                    FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                    transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "AddThermostatDeviceFragment");
                    // The screen goes on the back stack only when
                    // DefaultAccountObserver.isFragmentListEmpty returns false, so the first
                    // screen shown is not put on the back stack.
                    if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                        // A transaction that has disallowed the back stack cannot be added to it;
                        // this branch throws rather than commit without the back stack entry.
                        if (!transaction.isAddToBackStackAllowed()) {
                            throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                        }
                        transaction.addToBackStack("AddThermostatDeviceFragment");
                    }
                    transaction.commit();
                }
            } else if (str.equals("SELECT_THERMOSTAT")) {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                ThermostatSelectionFragment fragment = new ThermostatSelectionFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                int flag = ThermostatSelectionFragment.DEFAULT_FLAG;
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "SelectThermostatFragment");
                // Same back stack rule as the add-thermostat branch, under the tag
                // "SelectThermostatFragment".
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("SelectThermostatFragment");
                }
                transaction.commit();
            }
        } else if (str.equals("SMART_HOME")) {
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            SmartHomeFragment fragment = new SmartHomeFragment();
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            int flag = SmartHomeFragment.DEFAULT_FLAG;
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.replace(com.pelnelio.nisource.R.id.fragmentContainer, fragment, "SmartHomeFragment");
            // This branch leaves the back stack decision and the commit to
            // FragmentTransactionUtils.commitWithBackStack instead of the inline check used above.
            FragmentTransactionUtils.commitWithBackStack(supportFragmentManager, "fragmentManager.fragments", transaction);
        }
    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.pelnelio.nisource.R.layout.activity_smart_home);
        java.lang.String str = getIntent().getStringExtra("com.pelnelio.scm.KEY_MODULE_ID");
        // When the activity is recreated with saved state, the FragmentManager restores the
        // existing fragments, so opening the module again would stack a duplicate; a missing
        // module id leaves the container empty.
        if (str != null && savedInstanceState == null) {
            // The fragment receives all intent extras, including the module id itself, as its
            // arguments.
            openModule(str, getIntent().getExtras());
        }
    }
}
