/*
 * Two-tab screen that shows an annual saving goal or the enlisted saving tips in one RecyclerView.
 * onViewCreated builds the tabs from selectedTab and calls loadYearlyGoal, which posts account and
 * user ids to the yearly-goal endpoint through the view model's ApiHelper. showTipsList and
 * showEnlistList each install a fresh DelegateAdapter, replacing whatever the list showed before.
 * Returns from the enlist and efficiency screens come through onActivityResult, which may reset to
 * the Annual tab and reloads the goal. Views are found through findViewCached, whose cache is
 * cleared in onDestroyView.
 */
package app.demandresponse;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import account.session.ModuleMenu;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.api2.BaseApi;
import app.dashboard.tiles.GoalHeaderDelegate;
import app.dashboard.tiles.GoalPagerDelegate;
import app.dashboard.tiles.TipsDelegate;
import app.decoration.SpacingItemDecoration2;
import app.efficiency2.EfficiencyViewModel;
import datasource.ApiHelper;
import app.energy.data.BudgetMyBillItem;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.observers.ObserverDispatcher;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import kotlin.jvm.internal.Intrinsics;

public final class WaysToSaveFragment extends BaseFragment {
    public static final int DEFAULT_TAB = 0;
    public DelegateAdapter recyclerViewAdapter;
    public androidx.appcompat.widget.Toolbar tabToolbar;
    public double savedAmount, remainingAmount, goalAmount;
    public EfficiencyViewModel viewModel;

    public BudgetMyBillItem selectedTip;
    /**
     * Supplies the goal header row built in showTipsList.
     */
    public ArrayList<GoalHeader> efficiencyItems = new ArrayList<>();

    /**
     * Null until assigned; every reader here treats null as an empty list.
     */
    public ArrayList<BudgetMyBillItem> savingTips;
    /**
     * Request codes for the two screens started for a result. onActivityResult tells the returns
     * apart only by these, so the two values must stay different.
     */
    public final int efficiencyRequestCode = 1002;
    public final int enlistRequestCode = 1001;

    /**
     * Maps a view id to the view found in the current hierarchy. It is cleared in onDestroyView so
     * a recreated view never gets views from the destroyed one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * "#0.00" keeps at least one integer digit and exactly two decimals. For example, 5.5 becomes
     * "5.50", and 0.125 becomes "0.12" under DecimalFormat's default half-even rounding.
     */
    public DecimalFormat amountFormat = new DecimalFormat("#0.00");

    @Override
    public ToolbarData createHeader() {
        // The title comes from the module menu entry keyed "ANNUAL_GOAL", and the header margin is
        // set to 0 after the header is built.
        ToolbarData data = BaseFragment.buildHeaderWithBack(this, ModuleMenu.instance.getModuleTitle("ANNUAL_GOAL"), null, null, false, 14, null);
        data.margin = 0f;
        return data;
    }

    @Override
    public void setObservers() {
        // Each stream is observed with this fragment as lifecycle owner, so LiveData stops
        // delivering once the fragment is destroyed. viewModel must already be set by
        // initViewModel.
        viewModel.goalResult.observe(this, new GoalResultObserver(this));
        viewModel.addDeleteSavingTipResult.observe(this, new DispatchingObserver2(this, 29));
        viewModel.dateRangeInfoResult.observe(this, new ObserverDispatcher(this, 1));
    }

    // Keep track of the selected tab.
    public TabType selectedTab = TabType.ANNUAL;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only the two known request codes act here; any other code just falls through to the
        // superclass handling above.
        if (requestCode == enlistRequestCode) {
            // On OK with one or no tips in the held list, the screen falls back to the Annual tab.
            // The goal is reloaded for this request code whatever the result.
            if (resultCode == Activity.RESULT_OK) {
                int size = 0;
                if (savingTips != null) {
                    size = savingTips.size();
                }
                // The count comes from the list held before the reload below. With 1 held tip, the
                // Annual tab is selected; with 3, the current tab stays.
                if (size <= 1) {
                    TabLayout.Tab tabAt = ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).getTabAt(0);
                    if (tabAt != null) {
                        tabAt.select();
                    }
                    // selectedTab is updated along with tab.select() so the field matches the
                    // visible tab, because onViewCreated reads it to pick the initially selected
                    // tab.
                    selectedTab = TabType.ANNUAL;
                }
            }
            loadYearlyGoal();
        } else if (requestCode == efficiencyRequestCode) {

            // Any return from the efficiency screen, whatever its resultCode, resets to the Annual
            // tab and reloads the goal.
            TabLayout.Tab tab = ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).getTabAt(0);
            if (tab != null) {
                tab.select();
            }
            selectedTab = TabType.ANNUAL;
            loadYearlyGoal();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(com.pelnelio.nisource.R.layout.waystosave_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super drops views that belong to the destroyed hierarchy, so
        // findViewCached looks them up again next time.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).setHasFixedSize(true);
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimen(com.pelnelio.nisource.R.dimen.margin_8dp), 0, 2));
        // Each tab is tagged with its TabType so a selection listener can tell the two apart. The
        // second addTab argument selects the tab that matches selectedTab.
        TabLayout tabLayout = (TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList);
        TabLayout.Tab tab = ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).newTab();
        tab.setText(getLocalizedString(com.pelnelio.nisource.R.string.ML_ANNUAL_GOAL_Navigation_goal));
        tab.setContentDescription(getLocalizedString(com.pelnelio.nisource.R.string.ML_ANNUAL_GOAL_Navigation_goal));
        tab.setTag(TabType.ANNUAL);
        tabLayout.addTab(tab, selectedTab == TabType.ANNUAL);
        TabLayout tabLayout2 = (TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList);
        TabLayout.Tab tab2 = ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).newTab();
        tab2.setText(getLocalizedString(com.pelnelio.nisource.R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        tab2.setContentDescription(getLocalizedString(com.pelnelio.nisource.R.string.ML_ANNUAL__GOAL_Enlisted_tips));
        tab2.setTag(TabType.TIP);
        tabLayout2.addTab(tab2, selectedTab == TabType.TIP);

        ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).setTabMode(1);
        StringHelpersKt.styleTabLayout((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList));

        ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).addOnTabSelectedListener(new AnnualGoalTabListener(this));
        // The selection listener is added after both tabs exist, so building the tabs does not
        // trigger it. The goal is requested once each time the view is created.
        loadYearlyGoal();
    }

    /**
     * Hides the keyboard, then posts AccountNumber and UserId to "Efficiency/GetMyYearlyGoal" with
     * the tag "GET_GOAL"; this method returns nothing itself.
     */
    public final void loadYearlyGoal() {
        dismissKeyboard();
        ApiHelper eAHelper = this.viewModel.getApiHelper();
        if (eAHelper == null) {
            // A missing ApiHelper throws NullPointerException here, because throw null throws an
            // NPE.
            throw null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        // With an XSRF token, the selected account's number and user id are sent, each falling
        // back to an empty string when the account or the value is null. Without a token, both are
        // sent as "0".
        if (SessionManager.instance.hasXsrfToken()) {
            AppHelpers.Helper appHelpers = AppHelpers.Companion;
            AccountInfo accountNumberObj = appHelpers.getSelectedAccount();
            String userId = "";
            String accountNumber;
            if (accountNumberObj == null || (accountNumber = accountNumberObj.getAccountNumber()) == null) {
                accountNumber = "";
            }
            hashMap.put("AccountNumber", accountNumber);
            AccountInfo user = appHelpers.getSelectedAccount();
            if (user != null) {
                String selectedUserId = user.getUserId();
                if (selectedUserId != null) {
                    userId = selectedUserId;
                }
            }
            hashMap.put("UserId", userId);
        } else {
            hashMap.put("AccountNumber", "0");
            hashMap.put("UserId", "0");
        }
        BaseApi.sendPostForm(eAHelper, "Efficiency/GetMyYearlyGoal", "GET_GOAL", hashMap, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Dispatches a refresh event by name. "AddDeleteSavingTips" sends the selected tip's id with
     * "true" to addOrDeleteSavingTip: a tip with id "42" sends ("42", "true"), while no tip or a
     * null id sends ("0", "true"). "GET_GOAL" reloads the goal, and other names are ignored.
     */
    public final void onRefreshEvent(String event) {
        if (Intrinsics.areEqual(event, "AddDeleteSavingTips")) {
            EfficiencyViewModel efficiencyViewModel = this.viewModel;
            BudgetMyBillItem budgetMyBillItem = this.selectedTip;
            String id = "0";
            if (budgetMyBillItem != null) {
                if (budgetMyBillItem != null) {
                    String tipId = budgetMyBillItem.id;
                    id = tipId == null ? "0" : tipId;
                }
                efficiencyViewModel.addOrDeleteSavingTip(id, "true");
                return;
            }
            efficiencyViewModel.addOrDeleteSavingTip("0", "true");
        } else if (Intrinsics.areEqual(event, "GET_GOAL")) {
            loadYearlyGoal();
        }
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment as owner. It must run before setObservers and loadYearlyGoal,
        // which both dereference viewModel.
        viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    /**
     * Lists each held tip as a tip row rendered by TipsDelegate with EnlistItemListener. When no
     * tips are held, it also shows an alert: its confirm action opens the efficiency screen, and
     * its cancel action returns to the Annual tab.
     */
    public final void showEnlistList() {
        ArrayList<ListItem> arrayList = new ArrayList<>();
        ArrayList<BudgetMyBillItem> arrayList2 = this.savingTips;
        if (arrayList2 != null) {
            Iterator<BudgetMyBillItem> it = arrayList2.iterator();
            while (it.hasNext()) {
                arrayList.add(new TipsDelegate.TipModule.TipModuleData(it.next()));
            }
        }


        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        viewTypeRegistry.register(2, new TipsDelegate(new EnlistItemListener(this)));


        DelegateAdapter delegateAdapter = new DelegateAdapter(arrayList, viewTypeRegistry);
        // Each call replaces the adapter, so the list always shows the tips held at the moment of
        // the call.
        this.recyclerViewAdapter = delegateAdapter;
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).setAdapter(delegateAdapter);


        ArrayList<BudgetMyBillItem> arrayList3 = this.savingTips;
        // Null and empty lists both count as zero here, so the empty-list prompt shows in either
        // case.
        if ((arrayList3 != null ? arrayList3.size() : 0) <= 0) {
            FragmentActivity activity = getActivity();
            // Without an activity, no prompt is shown, but the empty adapter stays installed.
            if (activity != null) {
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                String message = getLocalizedString(R.string.ML_Efficiency_NoSavingTip);
                ScmAlertDialog.DialogFactory.show2(dialogFactory, message, activity, null, false, null, new EfficiencyTabListener(activity, this), getLocalizedString(R.string.ML_Common_Navigation_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TabLayout.Tab tab = ((TabLayout) findViewCached(com.pelnelio.nisource.R.id.tlWaysToSaveList)).getTabAt(0);
                        if (tab != null) {
                            tab.select();
                        }
                        // Kept in step with the tab selection, for the same reason as in
                        // onActivityResult.
                        selectedTab = TabType.ANNUAL;
                    }
                }, null, null, false, 0f, false, 0, false, 32540);
            }
        }
    }

    /**
     * Builds the annual goal view from two rows: a header over efficiencyItems and a pager,
     * handled by delegates registered under view types 1 and 3. The pager delegate gets the child
     * fragment manager, so any fragment it adds through it belongs to this fragment.
     */
    public final void showTipsList() {

        ArrayList<ListItem> arrayList = new ArrayList<>();

        arrayList.add(new GoalHeaderDelegate.GoalHeaderModule.GoalHeaderModuleData(efficiencyItems));

        arrayList.add(new GoalPagerDelegate.GoalModuleData.ModuleKey(1));


        ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
        viewTypeRegistry.register(1, new GoalHeaderDelegate());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        viewTypeRegistry.register(3, new GoalPagerDelegate(childFragmentManager));


        DelegateAdapter delegateAdapter = new DelegateAdapter(arrayList, viewTypeRegistry);
        // The new adapter replaces any tip list that was showing before.
        this.recyclerViewAdapter = delegateAdapter;
        ((RecyclerView) findViewCached(com.pelnelio.nisource.R.id.rcvWaysToSaveList)).setAdapter(delegateAdapter);


    }


    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or finds it in the current view and caches it. When there
     * is no view or no match, it returns null without caching, so a later call tries the lookup
     * again.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }
}
