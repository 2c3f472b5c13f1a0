/*
 * Shows the promotion details of one category tab in a RecyclerView. Tabs are added only for
 * enabled features, and the starting tab comes from the "Tab" argument. requestTabData asks the
 * view model for the current tab's list by a numeric code, and setObservers registers observers on
 * the view model's list, saving-tip and result LiveData. Sorting reorders the items list by title
 * and rebuilds the adapter, whose callbacks open a detail screen, share the item as text, or start
 * enrolment. Views are looked up through viewCache, which is emptied when the view is destroyed.
 */
package app.demandresponse;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.click.ClickDispatcher2;
import analytics.AnalyticsTracker;
import app.decoration.SpacingItemDecoration2;
import app.efficiency2.EfficiencyViewModel;
import app.energy.data.PromotionDetail;
import app.velvevan.SortSheet;
import app.helper.AppHelper;
import logging.ErrorLogger;
import app.observers.ObserverDispatcher;
import dd.PaymentViewModel;
import app.query.QueryTask;
import resource.ResourceHelper;
import session.AccountSession;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ToolbarRightIcon;
import account.session.AppUtils;

public final class WaysToSaveItemsFragment extends BaseFragment implements SortSheet.OnSortSelectedListener {

    /**
     * Starts as REBATES and may be overwritten in onViewCreated. Its ordinal drives the tab title,
     * the request code and the enrol form type.
     */
    public WaysToSaveTab currentTab = WaysToSaveTab.REBATES;
    public ArrayList<PromotionDetail> items = new ArrayList<>();
    /**
     * Set by loadItemWithRegion to the promotion whose id is sent with the service agreement
     * request.
     */
    public PromotionDetail selectedItem;
    /**
     * The last value passed to onSortSelected, or -1 until a sort is chosen. It is recorded even
     * for values that do not reorder.
     */
    public int sortOrder = -1;

    /**
     * Set only in initViewModel, which has to run before setObservers, requestTabData or
     * loadItemWithRegion use it.
     */
    public EfficiencyViewModel viewModel;

    public SortSheet sortSheet;
    public static final int DEFAULT_INDEX = 0;
    /**
     * Keyed by view id. It holds views of the current view hierarchy only, because onDestroyView
     * clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Resolves an account number and sends it with the promotion id to the view model.
     * AccountSession.currentAccount is shared, so the database query runs only while it is null.
     * The loop takes the first account marked default, else the first account: [A, B(default),
     * C(default)] gives B, and [A, B] with no default gives A.
     */
    public static final void loadItemWithRegion(WaysToSaveItemsFragment waysToSaveItemsFragment, PromotionDetail promotionDetail) {
        waysToSaveItemsFragment.dismissKeyboard();
        waysToSaveItemsFragment.selectedItem = promotionDetail;
        EfficiencyViewModel efficiencyViewModel = waysToSaveItemsFragment.viewModel;
        AccountInfo defaultAccount = null;
        // Load the stored accounts once and pick the default one, else the first one
        if (AccountSession.currentAccount == null) {
            QueryTask taskLoadAccountListFromDb = QueryTask.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
            Future future = newSingleThreadExecutor.submit(taskLoadAccountListFromDb);
            newSingleThreadExecutor.shutdown();
            try {
                // The calling thread waits for the query. On interruption or failure the result
                // stays an empty list, currentAccount stays null, and the next call queries again.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList arrayList = (ArrayList) result;
            int size = arrayList.size();
            for (int i = 0; i < size; i++) {
                if (((AccountInfo) arrayList.get(i)).isDefaultAccount()) {
                    defaultAccount = (AccountInfo) arrayList.get(i);
                    break;
                }
            }
            if (defaultAccount == null && arrayList.size() > 0) {
                defaultAccount = (AccountInfo) arrayList.get(0);
            }
            AccountSession.currentAccount = defaultAccount;
        }
        AccountInfo accountInfo = AccountSession.currentAccount;
        String defaultAccountNumber = accountInfo == null ? null : accountInfo.getDefaultAccountNumber();
        // With no account, an empty account number is sent instead of null.
        if (defaultAccountNumber == null) {
            defaultAccountNumber = "";
        }
        efficiencyViewModel.sendServiceAgreementData(defaultAccountNumber, promotionDetail.getPromotionId(), "false");
    }

    /**
     * Maps currentTab's ordinals 0 to 3 onto the rebates, programs, savings tips and educational
     * tips titles; any other ordinal throws.
     */
    public static final String getTabTitle(WaysToSaveItemsFragment waysToSaveItemsFragment) {
        String localizedString;
        switch (waysToSaveItemsFragment.currentTab.ordinal()) {
            case 0:
                localizedString = waysToSaveItemsFragment.getLocalizedString(R.string.ML_Programs_Navigation_Rebates);
                break;
            case 1:
                localizedString = waysToSaveItemsFragment.getLocalizedString(R.string.ML_Programs_Navigation_Programs);
                break;
            case 2:
                localizedString = waysToSaveItemsFragment.getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips);
                break;
            case 3:
                localizedString = waysToSaveItemsFragment.getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips);
                break;
            default:
                throw new com.google.android.gms.maps.model.RuntimeRemoteException(new android.os.RemoteException());
        }
        return localizedString;
    }

    @Override
    public boolean isBackEnabled() {
        // Returns true only after resetting an expanded sort sheet. With no sheet, which happens
        // when the layout lacks llSortEff, it returns false.
        SortSheet sortSheet = this.sortSheet;
        if (sortSheet != null) {
            // State 3 means the sort sheet is expanded
            if (sortSheet.behavior.getState() == 3) {
                sortSheet.reset();
                return true;
            }
        }
        return false;
    }

    @Override
    public ToolbarData createHeader() {
        // The header gets one right-side icon: the filter icon string with the ML_Filter label,
        // wired to ClickDispatcher2 with code 20.
        ArrayList arrayList = new ArrayList();
        arrayList.add(new ToolbarRightIcon(ResourceUtils.getStringResource(R.string.scm_filter_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"), new ClickDispatcher2(this, 20), 1,
                getLocalizedString(R.string.ML_Filter), ResourceHelper.getInteger(R.integer.int_25)));
        // The title comes from the module title map while the session has an XSRF token, otherwise
        // from the localized efficiency string. The margin is then set to zero.
        ToolbarData buildTitledHeader$default = BaseFragment.buildTitledHeader$default(this,
                SessionManager.INSTANCE.hasXsrfToken() ? ModuleMenu.instance.getModule_titleMap("WAYS_TO_SAVE")
                        : getLocalizedString(R.string.ML_EFFICIENCY),
                arrayList, false, 4, null);
        buildTitledHeader$default.margin = 0.0f;
        return buildTitledHeader$default;
    }

    @Override
    public void setObservers() {
        // All three observers use this fragment as lifecycle owner, so LiveData delivers to them
        // only while it is started and drops them when it is destroyed.
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        efficiencyViewModel.efficiencyList.observe(this, new LiveDataObserver(this, 0));
        EfficiencyViewModel efficiencyViewModel2 = this.viewModel;
        efficiencyViewModel2.addSavingTipResult.observe(this, new ObserverDispatcher2(this, 9));
        EfficiencyViewModel paymentViewModel = this.viewModel;
        paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 8));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.waystosave_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // The cache is cleared once the view is torn down, so a recreated view never gets views
        // from the old hierarchy.
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // A missing "Tab" key reads as 1, which is REBATES. Null arguments or a value outside 1 to
        // 4 leave currentTab unchanged, which is REBATES on first creation.
        Bundle arguments = getArguments();
        Integer valueOf = arguments == null ? null : Integer.valueOf(arguments.getInt("Tab", 1));
        if (valueOf != null && valueOf.intValue() == 1) {
            this.currentTab = WaysToSaveTab.REBATES;
        } else if (valueOf != null && valueOf.intValue() == 2) {
            this.currentTab = WaysToSaveTab.PROGRAMS;
        } else if (valueOf != null && valueOf.intValue() == 3) {
            this.currentTab = WaysToSaveTab.TIPS;
        } else if (valueOf != null && valueOf.intValue() == 4) {
            this.currentTab = WaysToSaveTab.EDUCATION;
        }
        ((RecyclerView) findCachedView(R.id.rcvWaysToSaveList)).setHasFixedSize(true);
        ((RecyclerView) findCachedView(R.id.rcvWaysToSaveList)).setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) findCachedView(R.id.rcvWaysToSaveList)).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) findCachedView(R.id.rcvWaysToSaveList)).addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimensionPixel(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        // Each enabled feature adds one tab, tagged with its WaysToSaveTab and selected only when
        // it matches currentTab. If the current tab's feature is off, requestTabData still loads
        // that tab's list.
        if (AppUtils.isFeatureEnabled("Efficiency.Rebate")) {
            TabLayout tabLayout = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
            tab.setText(getLocalizedString(R.string.ML_Programs_Navigation_Rebates));
            tab.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Rebates));
            tab.setTag(WaysToSaveTab.REBATES);
            tabLayout.addTab(tab, this.currentTab == WaysToSaveTab.REBATES);
        }
        if (AppUtils.isFeatureEnabled("Efficiency.Programs")) {
            TabLayout tabLayout2 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab2 = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
            tab2.setText(getLocalizedString(R.string.ML_Programs_Navigation_Programs));
            tab2.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Programs));
            tab2.setTag(WaysToSaveTab.PROGRAMS);
            tabLayout2.addTab(tab2, this.currentTab == WaysToSaveTab.PROGRAMS);
        }
        if (AppUtils.isFeatureEnabled("Efficiency.SavingTips")) {
            TabLayout tabLayout3 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab3 = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
            tab3.setText(getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips));
            tab3.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Savings_Tips));
            tab3.setTag(WaysToSaveTab.TIPS);
            tabLayout3.addTab(tab3, this.currentTab == WaysToSaveTab.TIPS);
        }
        if (AppUtils.isFeatureEnabled("Efficiency.EducationTips")) {
            TabLayout tabLayout4 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
            TabLayout.Tab tab4 = ((TabLayout) findCachedView(R.id.tlWaysToSaveList)).newTab();
            tab4.setText(getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips));
            tab4.setContentDescription(getLocalizedString(R.string.ML_Programs_Navigation_Educational_Tips));
            tab4.setTag(WaysToSaveTab.EDUCATION);
            tabLayout4.addTab(tab4, this.currentTab == WaysToSaveTab.EDUCATION);
        }
        TabLayout tabLayout5 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        StringHelpersKt.styleTabLayout(tabLayout5);
        RelativeLayout sortLayout = (RelativeLayout) findCachedView(R.id.llSortEff);
        if (sortLayout != null) {
            // Created only when the sort layout exists; isBackEnabled treats a null sheet as
            // nothing to close.
            this.sortSheet = new SortSheet(sortLayout, null, 2);
        }
        // The listener is added after the tabs, so their initial selection does not reach it; the
        // first load comes from requestTabData below.
        TabLayout tabLayout6 = (TabLayout) findCachedView(R.id.tlWaysToSaveList);
        WaysToSaveTabListener tabListener = new WaysToSaveTabListener(this);
        tabLayout6.addOnTabSelectedListener(tabListener);
        requestTabData();
    }

    @Override
    public void onSortSelected(int i) {
        // The sort goes into a new list before clearing, since clearing first would empty the
        // source. Refilling keeps the same items object that getWaysToSaveList returns. Kotlin's
        // sortedWith is stable, so equal titles keep their order. Values other than 1 and 2 leave
        // the list as it is.
        this.sortOrder = i;
        if (i == 1) {
            List sortedWith = kotlin.collections.CollectionsKt.sortedWith(this.items, new AscendingComparator());
            this.items.clear();
            this.items.addAll(sortedWith);
            setupAdapter();
        } else if (i == 2) {
            List sortedWith2 = kotlin.collections.CollectionsKt.sortedWith(this.items, new DescendingComparator());
            this.items.clear();
            this.items.addAll(sortedWith2);
            setupAdapter();
        }
    }

    @Override
    public void initViewModel() {
        this.viewModel = (EfficiencyViewModel) new ViewModelProvider(this).get(EfficiencyViewModel.class);
    }

    public final void requestTabData() {
        dismissKeyboard();
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        // Each tab is requested with its own code
        int ordinal = this.currentTab.ordinal();
        // Ordinals 0, 1, 2 and 3 map to codes "3", "4", "1" and "2", and any other ordinal sends
        // "0". For example, ordinal 2 requests code "1".
        efficiencyViewModel.loadEfficiencyList(ordinal != 0 ? ordinal != 1 ? ordinal != 2 ? ordinal != 3 ? "0" : "2" : "1" : "4" : "3");
    }

    /**
     * Builds a new adapter over the items list itself on each call and wires in the read-more,
     * share and enrol callbacks.
     */
    public final void setupAdapter() {
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvWaysToSaveList);
        Context context = ((RecyclerView) findCachedView(R.id.rcvWaysToSaveList)).getContext();
        ArrayList<PromotionDetail> arrayList = this.items;
        WaysToSaveItemAdapter.ReadMoreListener readMoreListener = new WaysToSaveItemAdapter.ReadMoreListener() {
            @Override
            public void onReadMore(PromotionDetail promotionDetail) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("WAYS_TO_SAVE_DATA", promotionDetail);
                // The detail screen gets the item and the current tab title. Nothing happens when
                // the fragment has no communication listener.
                bundle.putSerializable("LABEL_TEXT", getTabTitle(WaysToSaveItemsFragment.this));
                BaseFragment fragment = WaysToSaveItemsFragment.this;
                int i = WaysToSaveItemsFragment.DEFAULT_INDEX;
                AnalyticsTracker fragmentCommListener = fragment.getFragmentCommListener();
                if (fragmentCommListener != null) {
                    fragmentCommListener.onNavigate("WAYS_TO_SAVE_DETAIL", bundle);
                }
            }
        };
        WaysToSaveItemAdapter.ShareListener shareListener = new WaysToSaveItemAdapter.ShareListener() {
            @Override
            public void onShare(PromotionDetail promotionDetail) {
                Intent intent = new Intent();
                intent.setAction("android.intent.action.SEND");
                // Shares the title and description joined by a colon, for example "Solar: Save
                // more", through an ACTION_SEND intent of type text/plain.
                intent.putExtra("android.intent.extra.TEXT", promotionDetail.getTitle() + ": " + promotionDetail.getDescription());
                intent.setType("text/plain");
                WaysToSaveItemsFragment.this.startActivity(intent);
            }
        };
        WaysToSaveItemAdapter.EnrollListener enrollListener = new WaysToSaveItemAdapter.EnrollListener() {
            @Override
            public void onEnroll(PromotionDetail promotionDetail) {
                // Category "1" goes to the service agreement request. Any other category opens the
                // DYNAMIC_FORM_CONNECT_ME module, with form type "3" when currentTab's ordinal is
                // 1 and "4" otherwise.
                if (promotionDetail.getCategoryId().equals("1")) {
                    WaysToSaveItemsFragment.loadItemWithRegion(WaysToSaveItemsFragment.this, promotionDetail);
                    return;
                }
                GarvaVioActivity.Companion companion = GarvaVioActivity.Companion;
                String formType = WaysToSaveItemsFragment.this.currentTab.ordinal() != 1 ? "4" : "3";
                String title = promotionDetail.getTitle();
                Bundle bundle = GarvaVioActivity.Companion.createArguments(companion, "", "", false, null,
                        promotionDetail.getPromotionId(), formType, 0, title, 76);
                AppHelper appHelper = AppHelper.third;
                FragmentActivity activity = WaysToSaveItemsFragment.this.getActivity();
                appHelper.navigateToModule(activity, "DYNAMIC_FORM_CONNECT_ME", bundle);
            }
        };
        recyclerView.setAdapter(new WaysToSaveItemAdapter(context, arrayList, readMoreListener, shareListener, enrollListener));
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns null when there is no view yet or the id is absent. Null results are not cached, so
     * a later call looks again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            if (view == null) {
                return null;
            }
            map.put(Integer.valueOf(i), view);
        }
        return view;
    }

    /**
     * The shown list under the name the list observer uses; it is the same list as items.
     */
    public final ArrayList<PromotionDetail> getWaysToSaveList() {
        return this.items;
    }

    /**
     * Replaces the reference, not the contents, so an adapter built earlier keeps the old list
     * until setupAdapter runs again.
     */
    public final void setWaysToSaveList(ArrayList<PromotionDetail> list) {
        this.items = list;
    }
}
