package app.legal;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import common.Strings;

import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import app.account2.AccountInfo;
import app.account3.LinkedAccount;
import app.account7.ProfileEditService;
import app.address.ChooserUtils;
import app.api2.BaseApi;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.click.ClickDispatcher2;
import app.dashboard.ClickDispatcher;
import app.menu.ui.ModuleListAdapter;
import app.notifications.model.ModuleFeatureFlags;
import app.observers.ObserverDispatcher;
import app.query.QueryTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import viewmodel.BaseViewModel;
import decoration.SpacingItemDecoration;
import dc.BrandInfo;
import io.paperdb.Paper;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import language.LanguageCache;
import logging.ErrorLogger;
import menuitem.MenuItem;
import prefs.PreferenceStore;
import session.AccountSession;
import tasks.LanguageLoadTask;
import collections.ListUtils;
import viewmodel.AccountSettingsViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class MenuFragment extends BaseFragment {

    /**
     * Read by the INBOX subtitle, where 0 selects the "no new messages" text.
     */
    public int unreadMessageCount;
    /**
     * The list is reused across rebuilds and handed out by buildMenuItems.
     */
    public final ArrayList<MenuItem> menuItems = new ArrayList<>(0);
    public AccountSettingsViewModel myProfileViewModel;
    public static final int DEFAULT_POSITION = 0;
    public Map<Integer, View> viewCache116 = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        LinkedAccount selectedAccountObject = (LinkedAccount) ListUtils.firstOrNull((List) linkedAccounts);
        ToolbarData headerInfo = BaseFragment.buildHeaderWithBack$default(this,
                getLocalizedString(com.pelnelio.nisource.R.string.ML_YourAccount),
                null,
                null,
                false,
                14, null);
        // The account header shows no right-hand icon.
        headerInfo.hasRightIcon = false;
        return headerInfo;
    }

    @Override
    public void onDefaultAddressChanged() {
        // The header is rebuilt before the list, then the mail count is requested for the account
        // that is now current.
        showHeader();
        ArrayList<MenuItem> list = buildMenuItems();
        showMenuItems(list);
        fetchMailCount();
    }

    @Override
    public void setObservers() {
        AccountSettingsViewModel accountSettingsViewModel = this.myProfileViewModel;
        // Both observers use the fragment as lifecycle owner, so updates stop once it is
        // destroyed.
        accountSettingsViewModel.mailCount.observe(this, new ObserverDispatcher(this, 16));
        BaseViewModel baseViewModel = this.myProfileViewModel;
        baseViewModel.resultData.observe(this, new app.demandresponse.ObserverDispatcher(this, 11));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(com.pelnelio.nisource.R.layout.menu_fragments, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clear after the view is torn down so that a recreated layout never gets views from the
        // old hierarchy out of the cache.
        this.viewCache116.clear();
    }

    @Override
    public void onResume() {
        // The count request is sent first. The list is then rebuilt and the inbox subtitle
        // refreshed with whatever count is known at this moment.
        super.onResume();
        fetchMailCount();
        ArrayList<MenuItem> list = buildMenuItems();
        showMenuItems(list);
        refreshInboxSubtitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList)).setItemAnimator(new DefaultItemAnimator());
        RecyclerView recyclerView = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList);
        if (recyclerView != null) {
            RecyclerView recyclerView2 = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList);
            Context context = recyclerView2.getContext();
            // Added once per view creation. The decoration's arguments set zero spacing for this
            // list.
            recyclerView.addItemDecoration(new SpacingItemDecoration(context, 0, 0, true, false, 0.0f, 0.0f, 116));
        }
        // Sign-out and legal start hidden, but their click listeners are still attached below.
        SCMTextView txtSignOut = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.txtSignOut);
        StringHelpersKt.hide(txtSignOut);
        SCMTextView txtLegal = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.txtLegal);
        StringHelpersKt.hide(txtLegal);
        ((SCMTextView) findCachedView(com.pelnelio.nisource.R.id.txtSignOut)).setOnClickListener(new ClickDispatcher2(this, 29));
        ((SCMTextView) findCachedView(com.pelnelio.nisource.R.id.txtLegal)).setOnClickListener(new ActionClickListener(this, 0));
        LinearLayout linearLayout = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llMyHome);
        if (linearLayout != null) {
            linearLayout.setOnClickListener(new ClickDispatcher(this, 4));
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(com.pelnelio.nisource.R.id.llMyHome);
        if (linearLayout2 != null) {
            StringHelpersKt.applyHighlightForeground(linearLayout2);
        }
        // If the package lookup fails, the preset text is kept. Otherwise the text is the version
        // label, a space, and the installed versionName.
        TextView textView = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.txtVersion);
        if (textView != null) {
            String version = "Version 1.0.1";
            try {
                PackageInfo packageInfo = GlobalAccess.getAppContext().getPackageManager().getPackageInfo(GlobalAccess.getAppContext().getPackageName(), 0);
                version = GlobalAccess.getAppContext().getResources().getString(com.pelnelio.nisource.R.string.version) + " " + packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
            }
            textView.setText(version);
        }
        ArrayList<MenuItem> list = buildMenuItems();
        showMenuItems(list);
    }

    /**
     * When no current account is set, this blocks the calling thread until QueryTask finishes on a
     * one-shot executor. It then stores the first default account, else the first account, else
     * null. If the task is interrupted or fails, the list stays empty and no request is sent. A
     * null result leaves the session empty, so the next call loads again.
     */
    public final void fetchMailCount() {
        AccountInfo accountObject;
        if (AccountSession.currentAccount == null) {
            // Load the stored accounts synchronously and pick the default one, else the first.
            QueryTask task = QueryTask.serviceTask;
            ArrayList accountInfoList = new ArrayList();
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            // shutdown only stops new submissions; the submitted task still runs and future.get
            // waits for it.
            executor.shutdown();
            try {
                Object obj = future.get();
                accountInfoList = (ArrayList) obj;
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e2) {
                ErrorLogger.log(e2);
            }
            int i = 0;
            int size = accountInfoList.size();
            while (true) {
                if (i < size) {
                    if (((AccountInfo) accountInfoList.get(i)).isDefaultAccount()) {
                        accountObject = (AccountInfo) accountInfoList.get(i);
                        break;
                    }
                    i++;
                } else {
                    if (accountInfoList.size() > 0) {
                        accountObject = (AccountInfo) accountInfoList.get(0);
                    } else {
                        accountObject = null;
                    }
                    break;
                }
            }
            AccountSession.currentAccount = accountObject;
        }
        AccountInfo accountInfo = AccountSession.currentAccount;
        // The count request goes out only with an account. Its response arrives through the view
        // model's mailCount, observed in observeViewModel.
        if (accountInfo != null) {
            AccountSettingsViewModel accountSettingsViewModel = this.myProfileViewModel;
            String userId = accountInfo.getUserId();
            String accountNumber = accountInfo.getAccountNumber();
            ProfileEditService service = accountSettingsViewModel.getRepository();
            HashMap map = new HashMap<>();
            map.put("UserID", userId);
            map.put("AccountNumber", accountNumber);
            // The language code falls back to "EN" when no preference is stored.
            map.put("LanguageCode", (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4));
            map.put("Mode", "1");
            BaseApi.makeRequest$default(service, "Notification/GetNotificationCount", "GET_MAIL_COUNT_TAG", map, null, null, false, false, 0,
                    null, false, 1016, null);
        }
    }

    /**
     * The insertion order here is the display order. The returned list is the menuItems field
     * itself, not a new list, so callers share it with refreshInboxSubtitle.
     */
    public final ArrayList<MenuItem> buildMenuItems() {
        ArrayList grouped = new ArrayList<>();
        grouped.add(new BrandInfo("MY_PROFILE"));
        grouped.add(new BrandInfo("PAYMENT_METHODS"));
        grouped.add(new BrandInfo("INBOX"));
        if (Objects.equals("sampleutility", "sampleutility")) {
            Strings.addKey("SERVICES", (List<BrandInfo>) grouped);
        }
        BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
        PaymentAccount selectedAccount;
        Boolean isActive;
        // Notification preferences appear only when the dashboard account reports active. A
        // missing dashboard, a missing account or a null isActive counts as not active.
        if (dashboardData != null && (selectedAccount = dashboardData.account) != null) {
            isActive = selectedAccount.isActive();
        } else {
            isActive = null;
        }

        if (StringHelpersKt.isTrue(isActive)) {
            if (ModuleFeatureFlags.notificationPrefEnabled) {
                Strings.addKey("NOTIFICATION_PREFF", (List<BrandInfo>) grouped);
            }
        }
        grouped.add(new BrandInfo("APP_SETTING"));
        grouped.add(new BrandInfo("EMERGENCY_CONTACT"));
        grouped.add(new BrandInfo("NI_SOURCE_CONTACT_US_AND_FAQS"));
        grouped.add(new BrandInfo("TERMS_OF_USE_PRIVACY"));
        if (account.session.AppHelpers.isEnabled("Efficiency")) {
            Strings.addKey("EFFICIENCY", (List<BrandInfo>) grouped);
        }
        if (account.session.AppHelpers.isEnabled("EV")) {
            Strings.addKey("ELECTRIC_VEHICLE", (List<BrandInfo>) grouped);
        }
        Strings.addKey("SIGN_OUT", (List<BrandInfo>) grouped);
        // Cleared before refilling because this runs on every resume, view creation and address
        // change, and the items would otherwise pile up.
        this.menuItems.clear();
        for (BrandInfo bi : (ArrayList<BrandInfo>) grouped) {
            String key = bi.key;
            ArrayList<MenuItem> arrayList = this.menuItems;
            arrayList.add(new MenuItem(key, bi.label, getSubtitle(key), bi.resId));
        }
        return this.menuItems;
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so it lives until the fragment is finally destroyed. This must
        // run before observeViewModel and fetchMailCount, which dereference myProfileViewModel.
        AccountSettingsViewModel accountSettingsViewModel = new ViewModelProvider(this).get(AccountSettingsViewModel.class);
        this.myProfileViewModel = accountSettingsViewModel;
    }

    /**
     * Dispatches on String.hashCode and then confirms with equals, so a colliding key that is not
     * listed falls through to "". Keys without a subtitle here, such as APP_SETTING, CONNECT_ME,
     * TERMS_OF_USE_PRIVACY and SIGN_OUT, get "".
     */
    public final String getSubtitle(String itemId) {
        int hashCode = itemId.hashCode();
        if (hashCode == -2133131170) {
            if (itemId.equals("SERVICES")) {
                return translateLabel(ChooserUtils.getString(
                        com.pelnelio.nisource.R.string.Move_RelocationService,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));
            }
        } else if (hashCode == -1474187790) {
            itemId.equals("APP_SETTING");
        } else if (hashCode != -1429513738) {
            if (hashCode != -1291572811) {
                if (hashCode != -1238943246) {
                    if (hashCode != -857030752) {
                        if (hashCode != -794429895) {
                            if (hashCode != -290538195) {
                                if (hashCode != 69806694) {
                                    if (hashCode != 379609712) {
                                        if (hashCode != 537052961) {
                                            if (hashCode != 1084946922) {
                                                if (hashCode != 1187504687) {
                                                    if (hashCode != 1401347264) {
                                                        if (hashCode == 1446310505 && itemId.equals("EFFICIENCY")) {
                                                            return translateLabel(ChooserUtils.getString(
                                                                    com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_EFFICIENCY,
                                                                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                                        }
                                                    } else if (itemId.equals("ABOUT_MY_HOME")) {
                                                        return translateLabel(ChooserUtils.getString(
                                                                com.pelnelio.nisource.R.string.ML_AboutMyHomeDesc,
                                                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));
                                                    }
                                                } else if (itemId.equals("NOTIFICATION_PREFF")) {
                                                    return translateLabel(ChooserUtils.getString(
                                                            com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_NOTIFICATION_PREF,
                                                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                                }
                                            } else if (itemId.equals("ELECTRIC_VEHICLE")) {
                                                return translateLabel(ChooserUtils.getString(
                                                        com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_EV,
                                                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                            }
                                        } else if (itemId.equals("ABOUT_MY_BUSINESS")) {
                                            // Unlike the other keys, this one uses
                                            // getLocalizedString and not the label cache.
                                            return getLocalizedString(com.pelnelio.nisource.R.string.ML_AboutMyBusinessDesc);
                                        }
                                    } else if (itemId.equals("CONTACT_SUPPORT")) {
                                        return translateLabel(ChooserUtils.getString(
                                                com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_CONTACT_SuPPORT,
                                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                    }
                                } else if (itemId.equals("INBOX")) {
                                    // Zero shows the "no new messages" text. Any other count is
                                    // prefixed, so 3 gives "3 " followed by the translated
                                    // new-message label.
                                    int count = this.unreadMessageCount;
                                    if (count == 0) {
                                        return translateLabel(ChooserUtils.getString(
                                                com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_NO_NEW_MEG,
                                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                    }
                                    return count + " " +
                                            translateLabel(ChooserUtils.getString(
                                                    com.pelnelio.nisource.R.string.ML_NEW_MSG,
                                                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                                }
                            } else {
                                itemId.equals("CONNECT_ME");
                            }
                        } else if (itemId.equals("PAYMENT_METHODS")) {
                            return translateLabel(ChooserUtils.getString(
                                    com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_PATMENT_METHODS,
                                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                        }
                    } else if (itemId.equals("ACCOUNT_INFO")) {
                        return translateLabel(ChooserUtils.getString(
                                com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_ACCOUNT_INFO,
                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                    }
                } else if (itemId.equals("GUEST_USER")) {
                    return translateLabel(ChooserUtils.getString(
                            com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_GUEST,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

                }
            } else if (itemId.equals("SMART_HOME")) {
                return translateLabel(ChooserUtils.getString(
                        com.pelnelio.nisource.R.string.ML_MENU_SUBTITLE_SMART_HOME,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

            }
        } else if (itemId.equals("MY_PROFILE")) {
            return translateLabel(ChooserUtils.getString(
                    com.pelnelio.nisource.R.string.ML_MENU_PHONE_EMAIL_MORE,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)"));

        }
        return "";
    }

    // Looks the label up in the label cache, loading the cache first when it is still empty.
    private String translateLabel(String label) {
        String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(task);
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.labels.get(label);
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            label = translated;
        }
        return label;
    }

    /**
     * The header account is picked in this order: the one already in the session, else the first
     * starred linked account, else the first linked account. The choice is written back to
     * AccountSession, so later calls keep it. The title shows the trimmed nickname, or empty text
     * when there is no account.
     */
    public final void showMenuItems(ArrayList<MenuItem> menuItems2) {
        TextView txtHomeTitle = (SCMTextView) findCachedView(com.pelnelio.nisource.R.id.lblHomeTitle);
        if (txtHomeTitle != null) {
            ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            LinkedAccount selectedAccount = AccountSession.selectedAccount;
            if (selectedAccount == null) {
                Iterator<LinkedAccount> it = linkedAccounts.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    LinkedAccount next = it.next();
                    if (next.starred) {
                        AccountSession.selectedAccount = next;
                        break;
                    }
                }
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull((List) linkedAccounts);
            }
            LinkedAccount selectedAccount2 = AccountSession.selectedAccount;
            txtHomeTitle.setText(StringHelpersKt.trimmedOrEmpty(selectedAccount2 != null ? selectedAccount2.nickname : null));
        }
        // An empty list leaves the current adapter and its rows in place. Otherwise a new adapter
        // is set on each call, with menu rows registered as view type 1.
        if (menuItems2.size() > 0) {
            ArrayList<ListItem> arrayList = new ArrayList<>();
            for (MenuItem menuItem : menuItems2) {
                arrayList.add(new ModuleListAdapter.ModuleViews.ModuleMenuData(menuItem));
            }
            RecyclerView rcvMenuList = (RecyclerView) findCachedView(com.pelnelio.nisource.R.id.rcvMenuList);
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
            NavigationEventListener navigationEventListener = new NavigationEventListener(this);
            viewTypeRegistry.register(1, new ModuleListAdapter(navigationEventListener));
            rcvMenuList.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    /**
     * Updates the INBOX item's subtitle in place from the current unreadMessageCount and redraws
     * every row. If no INBOX item is in the list, only the redraw happens.
     */
    public final void refreshInboxSubtitle() {
        Object obj;
        Iterator<MenuItem> it = this.menuItems.iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Objects.equals(((MenuItem) obj).itemId, "INBOX")) {
                break;
            }
        }
        MenuItem inboxItem = (MenuItem) obj;
        if (inboxItem != null) {
            String subtitle = getSubtitle("INBOX");
            inboxItem.subTitle = subtitle;
        }
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvMenuList);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void clearViewCache() {
        this.viewCache116.clear();
    }

    /**
     * Caches findViewById results by id for the current view. It returns null when the fragment
     * has no view or the id is not in the layout. Misses are not cached, so a later call tries the
     * lookup again. The cache must be cleared whenever the view is destroyed.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache116;
        View cachedView = map.get(Integer.valueOf(id));
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(id);
            if (cachedView != null) {
                map.put(Integer.valueOf(id), cachedView);
                return cachedView;
            }
            return null;
        }
        return cachedView;
    }
}
