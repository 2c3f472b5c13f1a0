/*
 * Hosts the signed-in dashboard: it picks a starting module from the launch intent, shows it in a
 * shared fragment container and builds the bottom navigation tabs from feature flags. onCreate
 * drives the setup in order: it records the module id, calls showModule, loads the hide/show flags
 * once into LanguageCache, builds the tab list, picks the active linked account in AccountSession,
 * then registers or deletes the push token. showModule either swaps a fragment into
 * R.id.fragmentContainer and marks that tab selected, or hands the id to ModuleNavigator.
 * onBackPressed and DashboardNavigationListener both work from the tab list given to the bottom
 * navigation view.
 */
package com.pelnelio.scm.module.dashboard.view;

import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.account3.LinkedAccount;

import analytics.AnalyticsTracker;

import navigation.ModuleNavigator;

import app.ui.BaseActivity;

import app.billing4.BillingFragment;

import ui.navigation.NavItemData;

import language.LanguageCache;

import collections.ListUtils;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.bottomnavigation.SCMBottomNavigationView;

import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import androidx.core.app.NotificationManagerCompat;

import app.account2.FeatureFlag;

import fragments.FragmentTransactionUtils;

import common.Strings;

import app.billing.navigation.DashboardFragment;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.dashboard3.DashboardNavigationListener;

import logging.ErrorLogger;

import userprofile.UserProfile;

import app.legal.MenuFragment;

import dc.BrandInfo;

import notifications.NotificationsViewModel;

import app.outage3.OutageFragment;

import app.linkedaccounts2.PaperlessEnrollFragment;

import account.AccountViewModel;

import app.query.ReadHideShowTask;

import kotlin.jvm.internal.Intrinsics;

import app.servicerequest.ServiceOptionsFragment;

import session.AccountSession;

import prefs.PreferenceStore;

import app.text.StringUtils;

import app.usage2.UsageFragment;

import account.session.Utility;
import account.session.DateUtils2;

public final class DashboardActivity extends BaseActivity implements AnalyticsTracker {
    /**
     * Intent extra key for the module id; createIntent writes it and onCreate reads it, with
     * "HOME" used when it is missing.
     */
    private static final String KEY_MODULE_ID = "com.pelnelio.scm.KEY_MODULE_ID";
    /**
     * Companion and companion refer to the same single instance, so either name reaches
     * createIntent.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion companion = Companion;

    /**
     * Set by initViewModel; onCreate uses it without a null check when it registers or deletes the
     * push token, so it must be assigned before that step.
     */
    public NotificationsViewModel preferenceViewModel;
    /**
     * Cache for findView, keyed by view resource id; only views that were found are stored.
     */
    public Map<Integer, View> viewCache;
    /**
     * Id of the module shown at launch; onCreate uses it to mark which tab starts selected.
     */
    public String currentModuleId = "HOME";

    public DashboardActivity() {
        this.viewCache = new LinkedHashMap<>();
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this activity through ViewModelProvider, so they survive
        // configuration changes for as long as the activity does.
        AccountViewModel accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        preferenceViewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_dashboard);
        Intent intent = getIntent();
        String stringExtra = intent == null ? null : intent.getStringExtra(KEY_MODULE_ID);
        if (stringExtra == null) {
            stringExtra = "HOME";
        }
        // An intent without the extra falls back to "HOME", so a plain launch opens the dashboard
        // fragment.
        currentModuleId = stringExtra;
        String str = (String) PreferenceStore.read("", "", null, 4);
        if (StringHelpersKt.isBlank(str)) {
            String formatCurrentDate = DateUtils2.formatCurrentDate("MM-dd-yyyy");
            PreferenceStore.write("", formatCurrentDate, null, 4);
        }
        // Flags the session as logged in each time the dashboard is created.
        PreferenceStore.write("com.pelnelio.scm.isLogin", Boolean.TRUE, null, 4);
        String str2 = currentModuleId;
        Intent intent2 = getIntent();
        // Runs before the bottom navigation gets its items, so the tab highlight at launch comes
        // from the isSelected flags set further down rather than from the setSelected call inside
        // showModule.
        showModule(str2, intent2 == null ? null : intent2.getExtras());
        ModuleMenu companion = ModuleMenu.INSTANCE;
        // arrayList collects the tabs shown between HOME and MENU; arrayList2 is the pool of
        // candidate modules, some added only when their feature flag and access right allow it.
        ArrayList<BrandInfo> arrayList = new ArrayList<>();
        ArrayList<BrandInfo> arrayList2 = new ArrayList<>();
        if (Utility.isFeatureEnabled("MyAccount")) {
            Strings.addBrand("MY_ACCOUNT", arrayList2);
        }
        arrayList2.add(new BrandInfo("BILLING"));
        arrayList2.add(new BrandInfo("USAGE"));
        if (Utility.isFeatureEnabled("ConnectMe") && AppHelpers.INSTANCE.hasAccess("ConnectMe.Access")) {
            Strings.addBrand("CONNECT_ME", arrayList2);
        }
        arrayList2.add(new BrandInfo("OUTAGE"));
        if (Utility.isFeatureEnabled("Notification")) {
            Strings.addBrand("NOTIFICATION", arrayList2);
        }
        arrayList2.add(new BrandInfo("SERVICES"));
        if (Utility.isFeatureEnabled("Compare") && AppHelpers.INSTANCE.hasAccess("Compare.Access")) {
            Strings.addBrand("COMPARE", arrayList2);
        }
        if (Utility.isFeatureEnabled("SmartHome") && AppHelpers.INSTANCE.hasAccess("SmartHome.Access")) {
            Strings.addBrand("SMART_HOME", arrayList2);
        }
        if (Utility.isFeatureEnabled("EV")) {
            Strings.addBrand("ELECTRIC_VEHICLE", arrayList2);
        }
        if (Utility.isFeatureEnabled("Efficiency")) {
            Strings.addBrand("EFFICIENCY", arrayList2);
        }
        if (Utility.isFeatureEnabled("FootPrint")) {
            Strings.addBrand("FOOTPRINT", arrayList2);
        }
        if (Utility.isFeatureEnabled("Billing.PayBill") && AppHelpers.INSTANCE.hasAccess("Billing.UtilityBill.PayNowButton.EditOnly")) {
            Strings.addBrand("Pay_Bill", arrayList2);
        }
        // Tabs are taken from the pool in a fixed order: BILLING, then USAGE, then OUTAGE or
        // SERVICES depending on the branch below.
        BrandInfo BILLING = companion.findItem("BILLING", arrayList2);
        if (BILLING != null) {
            arrayList.add(BILLING);
        }
        BrandInfo USAGE = companion.findItem("USAGE", arrayList2);
        if (USAGE != null) {
            arrayList.add(USAGE);
        }

        if (Intrinsics.areEqual("acmepower", "acmepower")) {
            // Load the hide/show feature flags once and cache the enabled feature names.
            if (LanguageCache.enabledFeatures.size() <= 0) {
                // Only an empty cache triggers a load, so the flags are fetched once per process
                // unless the earlier load produced nothing.
                ReadHideShowTask task = ReadHideShowTask.hideShowTask;
                ArrayList<FeatureFlag> hideShowList = new ArrayList<>();

                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The task runs on its own thread, and future.get() blocks onCreate until it
                // returns; shutdown still lets the task already submitted finish.
                Future<ArrayList<FeatureFlag>> future = executor.submit(task);
                executor.shutdown(); // This makes sure no more jobs are submitted on the thread.
                try {
                    // If the wait is interrupted or the task throws, the error is logged and
                    // hideShowList stays the empty list from above, so nothing is cached and the
                    // next onCreate tries again.
                    hideShowList = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }

                for (int i = 0; i < hideShowList.size(); i++) {
                    // Only flags whose status is true add their name, so the cache holds just the
                    // enabled feature names.
                    if (hideShowList.get(i).isStatus()) {
                        LanguageCache.enabledFeatures.add(hideShowList.get(i).getFeatureName());
                    }

                }

            }
            // The OUTAGE tab appears only when the enabled flags include "Outages".
            if (LanguageCache.enabledFeatures.contains("Outages")) {
                BrandInfo OUTAGE = companion.findItem("OUTAGE", arrayList2);
                if (OUTAGE != null) {
                    arrayList.add(OUTAGE);
                }
            }
        } else {
            // This branch adds SERVICES in place of OUTAGE as the third tab.
            BrandInfo SERVICES = companion.findItem("SERVICES", arrayList2);
            if (SERVICES != null) {
                arrayList.add(SERVICES);
            }
        }
        ArrayList<NavItemData> main = new ArrayList<>();
        NavItemData navItemData = new NavItemData("HOME", companion.getModuleTitle("HOME"), companion.getModuleIcon("HOME"), false);
        // HOME is built with false as its selected flag, and its visible field takes the result of
        // comparing currentModuleId with "HOME".
        boolean isDefault = StringUtils.equals(currentModuleId, "HOME", true);
        navItemData.visible = isDefault;
        main.add(navItemData);
        for (int i = 0; i < arrayList.size(); i++) {
            // Each middle tab is flagged as selected when its key matches the starting module, for
            // example currentModuleId "USAGE" marks only the USAGE item.
            boolean isSelected = StringUtils.equals(currentModuleId, arrayList.get(i).key, true);
            String key = arrayList.get(i).key;
            String label = arrayList.get(i).label;
            Drawable icon = arrayList.get(i).icon;
            main.add(new NavItemData(key, label, icon, isSelected));
        }
        boolean menuSelect = StringUtils.equals(currentModuleId, "MENU", true);
        NavItemData MENU = new NavItemData("MENU", companion.getModuleTitle("MENU"), companion.getModuleIcon("MENU"), false);
        MENU.visible = menuSelect;
        // MENU is appended last, and onBackPressed relies on this: back from any tab other than
        // HOME and MENU lands on the last item; back from MENU lands on the first item.
        main.add(MENU);

        // If the layout has no bottom navigation view, the tabs and the selection listener are not
        // set up, and onBackPressed then does nothing but the HOME check.
        SCMBottomNavigationView scmBottomNavigationView = (SCMBottomNavigationView) findView(R.id.bottomNavigationView);
        if (scmBottomNavigationView != null) {
            scmBottomNavigationView.setMenuItems(main);
            scmBottomNavigationView.setItemSelectionListener(new DashboardNavigationListener(this));
        }
        // A missing "linkedAccounts" entry in Paper storage becomes an empty list through orEmpty,
        // so the loop below has something to iterate.
        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmpty((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        LinkedAccount linkedAccount2 = AccountSession.selectedAccount;
        if (linkedAccount2 == null) {
            // Prefer the starred account when none is selected yet.
            Iterator<LinkedAccount> it = linkedAccounts.iterator();
            while (true) {
                if (!it.hasNext()) {
                    // Running off the end of the list resets the variable, so with no starred
                    // account the selection stays null and the next step falls back.
                    linkedAccount2 = null;
                    break;
                } else {
                    linkedAccount2 = it.next();
                    if (linkedAccount2.starred) break;
                }
            }
            AccountSession.selectedAccount = linkedAccount2;
        }
        if (AccountSession.selectedAccount == null) {
            // Falls back to the first stored account when none is selected and none is starred.
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.first(linkedAccounts);
            linkedAccount2 = AccountSession.selectedAccount;
        }
        // With no linked account at all, push token handling is skipped.
        if (linkedAccount2 != null) {
            String accountId = linkedAccount2.customerAccountId;
            UserProfile loginData = SessionManager.niSourceLoginData;
            // A missing login profile or id becomes an empty customer id rather than null.
            String customerId = StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.id : null);
            String customerNumber = linkedAccount2.customerNumber;
            // The system notification setting chooses between registering and deleting the stored
            // push token for the selected account.
            if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                NotificationsViewModel notificationsViewModel = preferenceViewModel;
                String token = (String) PreferenceStore.read("KEY_PUSH_TOKEN", "", null, 4);
                notificationsViewModel.setPushToken(token, accountId, customerId, customerNumber);
            } else {
                NotificationsViewModel notificationsViewModel2 = preferenceViewModel;
                String token2 = (String) PreferenceStore.read("KEY_PUSH_TOKEN", "", null, 4);
                notificationsViewModel2.deletePushToken(token2, accountId, customerId, customerNumber);
            }
        }
    }

    @Override
    public void initObservers() {
    }

    /**
     * Returns the view for a resource id, first from viewCache, then through findViewById; a view
     * that is not found yields null and is not cached, so later calls look it up again.
     */
    public View findView(int i) {
        final Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById == null) {
                view = null;
            } else {
                map.put(i, findViewById);
                view = findViewById;
            }
        }
        return view;
    }

    @Override
    public void showModule(String id, Bundle bundle) {
        // Every known case replaces whatever is in R.id.fragmentContainer, so one module fragment
        // is shown at a time; none of them add the transaction to the back stack.
        switch (id) {
            case "HOME": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new DashboardFragment();
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "HomeFragment");
                backStackRecord.commit();
                break;
            }
            case "MENU": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new MenuFragment();
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "MenuFragment");
                backStackRecord.commit();
                break;
            }
            case "BILLING": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new BillingFragment();
                Bundle arguments = new Bundle();
                // BILLING and USAGE copy the caller's bundle into a new Bundle, so the fragment
                // always gets non-null arguments even when bundle is null.
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "BillingFragment");
                backStackRecord.commit();
                break;
            }
            case "USAGE": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new UsageFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                fragment.setArguments(arguments);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "UsageFragment");
                backStackRecord.commit();
                break;
            }
            case "PAPERLESS_BILLING": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                // The paperless screen gets its localized title and the raw bundle through
                // newInstance and is committed through commitSafely instead of commit.
                String localizedString = getLocalizedString(R.string.ML_niSourcePaperlessBilling);
                PaperlessEnrollFragment newInstance = PaperlessEnrollFragment.newInstance(localizedString, bundle);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, newInstance, "NiSourceRegistrationFragment");
                FragmentTransactionUtils.commitSafely(fragmentManager, "fragmentManager.fragments", backStackRecord);
                break;
            }
            case "OUTAGE": {
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new OutageFragment();

                // OUTAGE gets the caller's bundle directly, which may be null.
                fragment.setArguments(bundle);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "OutageFragment");
                backStackRecord.commit();
                break;
            }
            case "SERVICES": {
                if (Intrinsics.areEqual("acmepower", "acmepower")) {
                    // In this branch SERVICES is opened through ModuleNavigator, and the early
                    // return skips the tab selection at the end of the method.
                    ModuleNavigator.openModule(this, id, bundle);
                    return;
                }
                FragmentManager fragmentManager = getSupportFragmentManager();
                Fragment fragment = new ServiceOptionsFragment();
                Bundle arguments = new Bundle();
                if (bundle != null) {
                    arguments.putAll(bundle);
                }
                // Marks the service options screen as opened from the dashboard, next to any
                // entries copied from the caller's bundle.
                arguments.putBoolean("com.pelnelio.scm.ON_DASHBOARD", true);
                fragment.setArguments(arguments);
                FragmentTransaction backStackRecord = fragmentManager.beginTransaction();
                backStackRecord.replace(R.id.fragmentContainer, fragment, "NewServiceRequestFragment");
                FragmentTransactionUtils.commitSafely(fragmentManager, "fragmentManager.fragments", backStackRecord);
                break;
            }
            default:
                // Unknown ids go to ModuleNavigator, and returning here leaves the current tab
                // highlight unchanged.
                ModuleNavigator.openModule(this, id, bundle);
                return;
        }
        // Reached only after a fragment swap, so the highlighted tab follows the module now in the
        // container.
        SCMBottomNavigationView scmBottomNavigationView = (SCMBottomNavigationView) findView(R.id.bottomNavigationView);
        if (scmBottomNavigationView != null) {
            scmBottomNavigationView.setSelected(id);
        }
    }

    @Override
    public void onBackPressed() {
        // The selected tab id stays null when there is no navigation view or no selected item, and
        // that case falls through to the jump below.
        SCMBottomNavigationView scmBottomNavigationView = (SCMBottomNavigationView) findView(R.id.bottomNavigationView);
        String str = null;
        if (scmBottomNavigationView != null) {
            NavItemData selectedItem = scmBottomNavigationView.getSelectedItem();
            if (selectedItem != null) {
                str = selectedItem.id;
            }
        }
        // Back on the HOME tab asks about logging out instead of leaving the activity.
        if (Intrinsics.areEqual("HOME", str)) {
            showLogoutDialog();
            return;
        }
        // Otherwise jump to the last bottom navigation item, or to the first when already on the last.
        SCMBottomNavigationView scmBottomNavigationView1 = (SCMBottomNavigationView) findView(R.id.bottomNavigationView);
        if (scmBottomNavigationView1 != null && !scmBottomNavigationView1.menuItems.isEmpty()) {
            // Worked example with tabs HOME, BILLING, USAGE, OUTAGE, MENU: back from USAGE selects
            // MENU, and back from MENU selects HOME, after which another back opens the logout
            // dialog.
            NavItemData target = ListUtils.last(scmBottomNavigationView1.menuItems);
            if (Intrinsics.areEqual(target.id, str)) {
                target = (NavItemData) ListUtils.first(scmBottomNavigationView1.menuItems);
            }
            // Both the highlight and the listener are updated, so the listener sees the same
            // selection a tap would produce.
            scmBottomNavigationView1.setSelected(target.id);
            SCMBottomNavigationView.OnItemSelectionListener onItemSelectionListener = scmBottomNavigationView1.itemSelectionListener;
            if (onItemSelectionListener != null) {
                onItemSelectionListener.onItemSelected(target);
            }
        }
    }

    public static final class Companion {
        /**
         * The constructor ignores its argument.
         */
        public Companion(PreferenceStore marker) {
        }

        // The module id and the bundle's entries, if any, are put into the intent as extras.
        public static Intent createIntent(Companion companion, Context context, String str, Bundle bundle, int mask) {
            // The activity class is fixed, so the intent always opens DashboardActivity.
            Intent intent = new Intent(context, DashboardActivity.class);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            // The module id is written after the bundle's extras, so it replaces any KEY_MODULE_ID
            // entry the bundle already held.
            intent.putExtra(DashboardActivity.KEY_MODULE_ID, str);
            return intent;
        }
    }
}
