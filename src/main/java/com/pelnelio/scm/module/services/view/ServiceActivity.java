/*
 * Hosts the service-request screens in the base activity layout. onCreate reads callFor and a
 * module id from the intent extras, then on a fresh start passes the id and the same extras to
 * openModule. openModule swaps one fragment into the fragment container under a per-module tag.
 * callFor picks the toolbar title in getToolbarConfig, and createArguments builds an extras bundle
 * that carries it. Every branch except SERVICES and CONNECT_ME adds a back-stack entry when
 * fragments already exist.
 */
package com.pelnelio.scm.module.services.view;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.nisource.R;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

import app.servicerequest.SavedFormsFragment;
import app.servicerequest.ServiceOptionsFragment;
import app.servicerequest.ServiceRequestTabsFragment;
import app.servicerequest.TrackRequestFragment;

import app.stopservice.PayDepositFlowFragment;
import app.stopservice.StopServiceFragment;
import app.stopservice.StartServiceFragment;
import app.stopservice.TransferServiceFragment;

import account.session.ModuleMenu;

import app.accountinfo.FragmentUtils;

import fragments.FragmentTransactionUtils;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

import analytics.AnalyticsTracker;

public final class ServiceActivity extends BaseActivity implements AnalyticsTracker {

    /**
     * 1 selects the SERVICES toolbar title and any other value selects the CONNECT_ME title; it
     * stays 1 unless the intent carries a CALL_FOR extra.
     */
    public int callFor = 1;

    public ServiceActivity() {
        new LinkedHashMap();
    }

    /**
     * The key must match the one read in onCreate, "com.pelnelio.scm.CALL_FOR".
     */
    public static final Bundle createArguments(int callFor) {
        Bundle bundle = new Bundle();
        bundle.putInt("com.pelnelio.scm.CALL_FOR", callFor);
        return bundle;
    }

    @Override
    public void openModule(String moduleId, Bundle bundle) {
        Intrinsics.checkNotNullParameter(moduleId, "moduleId");
        // The switch needs a non-null moduleId, which the check above enforces; ids not listed
        // fall to default and show nothing.
        switch (moduleId) {
            case "SERVICE_DEPOSIT_PAYMENT": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // The extras bundle goes to PayDepositFlowFragment.newInstance, and the fragment
                // is tagged "PayDepositAmountFragment", which is the name to use when looking it
                // up.
                Fragment newInstance = PayDepositFlowFragment.newInstance(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, newInstance, "PayDepositAmountFragment");
                // Back-stack entries are added only when the manager already holds fragments, so
                // the first screen of the activity is not pushed. A transaction marked by
                // disallowAddToBackStack throws here instead of silently skipping the entry; the
                // same check repeats in each branch below.
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("PayDepositAmountFragment");
                }
                transaction.commit();
                // Each case returns after committing, so control never reaches the shared SERVICES
                // code below the switch.
                return;
            }
            // START_SERVICE shows StartServiceFragment but uses the tag and back-stack name
            // "StopServiceFragment". That is the same as STOP_SERVICE, so a lookup by that tag
            // cannot tell the two apart.
            case "START_SERVICE": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Fragment fragment = new StartServiceFragment();
                // START, TRANSFER and STOP set arguments only for a non-null bundle, while TRACK,
                // SAVED and the SERVICES branch pass the bundle through even when it is null.
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "StopServiceFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("StopServiceFragment");
                }
                transaction.commit();
                return;
            }
            case "TRACK_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Fragment fragment = new TrackRequestFragment();
                // When called from onCreate, the bundle is the full intent extras, so the module
                // id and any CALL_FOR extra travel with the arguments too.
                fragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "TrackRequestFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("TrackRequestFragment");
                }
                transaction.commit();
                return;
            }
            case "SAVED_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Fragment fragment = new SavedFormsFragment();
                fragment.setArguments(bundle);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                // Saved forms are tagged "ServiceOptionFragment", the same tag the SERVICES and
                // CONNECT_ME branch gives ServiceRequestTabsFragment, so findFragmentByTag with
                // that tag can return either.
                transaction.replace(R.id.fragmentContainer, fragment, "ServiceOptionFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("ServiceOptionFragment");
                }
                transaction.commit();
                return;
            }
            case "NEW_SERVICE_REQUEST": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                // ServiceOptionsFragment is built by its companion factory from the bundle and
                // false; the fragment then lives under the tag "NewServiceRequestFragment".
                ServiceOptionsFragment newInstance = ServiceOptionsFragment.Companion.newInstance$default(ServiceOptionsFragment.Companion, bundle, false, 2);
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, newInstance, "NewServiceRequestFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("NewServiceRequestFragment");
                }
                transaction.commit();
                return;
            }
            // These two ids break out of the switch to the shared code after it; every other case
            // returns or ends in default.
            case "SERVICES":
            case "CONNECT_ME":
                break;
            case "TRANSFER_SERVICE": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Fragment fragment = new TransferServiceFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "TransferServiceFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("TransferServiceFragment");
                }
                transaction.commit();
                return;
            }
            case "STOP_SERVICE": {
                FragmentManager supportFragmentManager = getSupportFragmentManager();
                Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "supportFragmentManager");
                Fragment fragment = new StopServiceFragment();
                if (bundle != null) {
                    fragment.setArguments(bundle);
                }
                FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                transaction.replace(R.id.fragmentContainer, fragment, "StopServiceFragment");
                if (!FragmentUtils.isFragmentListEmpty(supportFragmentManager, "fragmentManager.fragments")) {
                    if (!transaction.isAddToBackStackAllowed()) {
                        throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
                    }
                    transaction.addToBackStack("StopServiceFragment");
                }
                transaction.commit();
                return;
            }
            default:
                // An unknown module id leaves the fragment container unchanged.
                return;
        }
        // SERVICES and CONNECT_ME both open the service options screen
        FragmentManager supportFragmentManager8 = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager8, "supportFragmentManager");
        Fragment fragment4 = new ServiceRequestTabsFragment();
        fragment4.setArguments(bundle);
        FragmentTransaction transaction = supportFragmentManager8.beginTransaction();
        transaction.replace(R.id.fragmentContainer, fragment4, "ServiceOptionFragment");
        // This branch commits through FragmentTransactionUtils.commit and adds no back-stack entry
        // itself, unlike the cases in the switch.
        FragmentTransactionUtils.commit(supportFragmentManager8, "fragmentManager.fragments", transaction);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Bundle extras;
        super.onCreate(bundle);
        setContentView(R.layout.activity_base);
        Intent intent = getIntent();
        // extras.getInt falls back to the current callFor, so a missing intent, missing extras or
        // a missing key keep it at 1. For example, extras built by createArguments(2) set it to 2,
        // which selects the CONNECT_ME title.
        this.callFor = intent != null && (extras = intent.getExtras()) != null ? extras.getInt("com.pelnelio.scm.CALL_FOR", this.callFor) : this.callFor;
        Intent intent2 = getIntent();
        String stringExtra = intent2 != null ? intent2.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID") : null;
        if (stringExtra == null) {
            // With no module id extra, the activity opens the SERVICES tabs.
            stringExtra = "SERVICES";
        }
        Intent intent3 = getIntent();
        // Skipped on recreation because the fragment manager restores the fragment that was
        // showing; callFor is still read again above.
        if (bundle == null) {
            openModule(stringExtra, intent3 != null ? intent3.getExtras() : null);
        }
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initViews() {
    }

    @Override
    public ToolbarData getToolbarConfig() {
        // The title text itself comes from ModuleMenu.instance for the chosen module id.
        return createToolbar(this.callFor == 1 ? ModuleMenu.instance.getModuleTitle("SERVICES") : ModuleMenu.instance.getModuleTitle("CONNECT_ME"));
    }
}
