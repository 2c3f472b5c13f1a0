/*
 * Shows a single charging station detail screen. onCreate lets a KEY_MODULE_ID extra overwrite
 * defaultModuleId, then on first creation passes that id and the intent extras to
 * showFragmentForModule. That method ignores the id and always adds a
 * ChargingStationDetailFragment on top of whatever the container holds. The extras become the
 * fragment's arguments, and a back stack entry is pushed only when fragments are already present.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.accountinfo.DefaultAccountObserver;
import analytics.AnalyticsTracker;
import com.pelnelio.nisource.R;
import app.electricvehicle.ChargingStationDetailFragment;
import app.ui.BaseActivity;

public final class ChargingStationDetailActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Serves only as the fallback for the module id extra; showFragmentForModule does not branch
     * on it.
     */
    public String defaultModuleId = "EV_CHARGING_STATION_DETAIL";

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showFragmentForModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // There is no module id check, so every call adds a new detail fragment whatever the id
        // is.
        Fragment chargingStationDetailFragment = new ChargingStationDetailFragment();
        // Null extras leave the fragment without arguments.
        chargingStationDetailFragment.setArguments(bundle);
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        // 1 = add on top of the current fragment
        transaction.add(R.id.fragmentContainer, chargingStationDetailFragment, "ChargingStationDetailFragment");
        // Only keep a back stack entry when another fragment is already shown
        if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
            // Throws rather than committing when the transaction has disallowed back stack
            // entries.
            if (transaction.isAddToBackStackAllowed()) {
                transaction.addToBackStack("ChargingStationDetailFragment");
            } else {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
        }
        transaction.commit();
    }


    @Override
    public void onCreate(Bundle bundle) {
        Bundle intentExtras;
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // When the extra is missing, getString returns the current field value, so the field
            // is unchanged.
            String string = extras.getString("com.pelnelio.scm.KEY_MODULE_ID", defaultModuleId);
            defaultModuleId = string;
        }
        String moduleId = defaultModuleId;
        Intent intent = getIntent();
        if (intent != null) {
            intentExtras = intent.getExtras();
        } else {
            intentExtras = null;
        }
        // On recreation the restored fragment is already in the container, so adding here again
        // would layer a second copy.
        if (bundle == null) {
            showFragmentForModule(moduleId, intentExtras);
        }
    }
}
