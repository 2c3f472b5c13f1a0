/*
 * Hosts the electric vehicle area and routes module ids to its screens. onCreate takes the id from
 * the KEY_MODULE_ID extra, defaulting to ELECTRIC_VEHICLE, and on first creation calls
 * showFragmentForModule with it and the intent extras. Four ids each add their own fragment on top
 * of the shared container, pushing a back stack entry only when fragments are already present; any
 * other id is forwarded to AppHelper.third.openModule. getToolbarConfig builds the toolbar title
 * from a localized string. If the shared LanguageCache map is empty, it first loads it on a
 * one-off background thread, and it prefers the cached translation when one exists.
 */
package com.pelnelio.scm.module.electric_vehicle.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import analytics.AnalyticsTracker;
import com.pelnelio.nisource.R;
import app.electricvehicle.ChargingStationDetailFragment;
import app.electricvehicle.EvChargingStationsFragment;
import app.electricvehicle.EvDetailFragment;
import app.electricvehicle.EvTabsFragment;
import app.helper.AppHelper;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import account.session.StringHelpersKt;
import app.ui.BaseActivity;
import app.ui.ToolbarData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EVActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Overwritten in onCreate by the module id extra, so it matters only as the fallback when that
     * extra is absent.
     */
    public String defaultModuleId = "ELECTRIC_VEHICLE";

    @Override
    public void startTracking() {

    }

    @Override
    public void stopTracking() {

    }

    @Override
    public void showFragmentForModule(String moduleId, Bundle bundle) {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // A switch on a String throws NullPointerException when moduleId is null.
        switch (moduleId) {
            case "ELECTRIC_VEHICLE_DETAIL":
                Fragment evDetailFragment = new EvDetailFragment();
                // Only this branch and the tabs branch guard against a null bundle; the two
                // station branches pass it straight to setArguments.
                if (bundle != null) {
                    evDetailFragment.setArguments(bundle);
                }
                FragmentTransaction detailTransaction = supportFragmentManager.beginTransaction();
                // 1 = add on top of the current fragment
                detailTransaction.add(R.id.fragmentContainer, evDetailFragment, "EVDetailFragment");
                // Every branch uses the same back stack rule: the first fragment added to an empty
                // manager gets no entry, later ones do, and a transaction that disallows back
                // stack entries throws.
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (detailTransaction.isAddToBackStackAllowed()) {
                        detailTransaction.addToBackStack("EVDetailFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                detailTransaction.commit();
                return;
            case "ELECTRIC_VEHICLE":
                Fragment evTabsFragment = new EvTabsFragment();
                // The tabs fragment always receives a fresh non-null arguments bundle, filled with
                // the extras when present.
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                evTabsFragment.setArguments(arguments);
                FragmentTransaction tabsTransaction = supportFragmentManager.beginTransaction();
                // The tag and back stack name here are BillingFragment, so any lookup of the tabs
                // fragment by tag must use that string.
                tabsTransaction.add(R.id.fragmentContainer, evTabsFragment, "BillingFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (tabsTransaction.isAddToBackStackAllowed()) {
                        tabsTransaction.addToBackStack("BillingFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                tabsTransaction.commit();
                return;
            case "EV_CHARGING_STATION":
                Fragment evChargingStationsFragment = new EvChargingStationsFragment();
                // Null extras leave this fragment without arguments.
                evChargingStationsFragment.setArguments(bundle);
                FragmentTransaction stationsTransaction = supportFragmentManager.beginTransaction();
                stationsTransaction.add(R.id.fragmentContainer, evChargingStationsFragment, "EVChargingStationsFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (stationsTransaction.isAddToBackStackAllowed()) {
                        stationsTransaction.addToBackStack("EVChargingStationsFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                stationsTransaction.commit();
                return;
            case "EV_CHARGING_STATION_DETAIL":
                // This is the same fragment ChargingStationDetailActivity shows; here it is added
                // on top of whatever this activity's container already holds.
                Fragment chargingStationDetailFragment = new ChargingStationDetailFragment();
                chargingStationDetailFragment.setArguments(bundle);
                FragmentTransaction stationDetailTransaction = supportFragmentManager.beginTransaction();
                stationDetailTransaction.add(R.id.fragmentContainer, chargingStationDetailFragment, "ChargingStationDetailFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (stationDetailTransaction.isAddToBackStackAllowed()) {
                        stationDetailTransaction.addToBackStack("ChargingStationDetailFragment");
                    } else {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                }
                stationDetailTransaction.commit();
                return;
            default:
                // Modules not handled here are opened by the shared helper
                AppHelper.third.openModule(this, moduleId, bundle);
                return;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        Bundle intentExtras;
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        // getString with a default keeps the current field value when the key is missing, for
        // example leaving ELECTRIC_VEHICLE and opening the tabs screen.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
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
        // Fragments restored from saved state already fill the container, so routing happens only
        // on a fresh start.
        if (bundle == null) {
            showFragmentForModule(moduleId, intentExtras);
        }
    }


    @Override
    public ToolbarData getToolbarConfig() {
        // The result of getLocalizedString is both the fallback title and the key looked up in the
        // language map below.
        String localizedString = ChooserUtils.getLocalizedString(R.string.ML_DASHBOARD_Lbl_ElectricVehicle, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Reads the stored language code, defaulting to EN; the remaining arguments are passed
        // through as given.
        String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
        LanguageCache cache = LanguageCache.INSTANCE;
        // Load the language map synchronously while it is still empty
        if (LanguageCache.languageMap.isEmpty()) {
            // The load task runs on a single-thread executor that is shut down right after
            // submission; shutdown still lets the submitted task finish but accepts no new ones.
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future<?> future = service.submit(loadTask);
            service.shutdown();
            try {
                // future.get blocks this call until the load task finishes or fails, so the map is
                // read below only after that point.
                result = future.get();
            } catch (InterruptedException e) {
                // An interruption or a task failure is only logged, and the method continues with
                // whatever the map holds, keeping the untranslated title if nothing was loaded.
                ErrorLogger.logError(e);
            } catch (ExecutionException e) {
                ErrorLogger.logError(e);
            }
            List<?> languages = (List<?>) result;
        }
        LanguageCache cache2 = LanguageCache.INSTANCE;
        Map<String, String> languageMap = LanguageCache.languageMap;
        String translated = languageMap.get(localizedString);
        // The translation from the map replaces the title only when isBlank rejects it; otherwise
        // the value from getLocalizedString stays.
        if (!StringHelpersKt.isBlank(translated)) {
            localizedString = translated;
        }
        ToolbarData createToolbar = createToolbar(localizedString);
        // Overrides whatever margin createToolbar set, so this toolbar has no margin.
        createToolbar.margin = 0.0F;
        return createToolbar;
    }
}
