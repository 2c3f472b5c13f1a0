/*
 * Shows a home efficiency report with power and water tabs above a list of three modules: a rank
 * card, a usage chart fed from chartData.quarters and saving tips fed from waterItems. The view
 * model must be set by initViewModel before setObservers or loadEfficiencyReport run, since both
 * throw when it is null. onViewCreated builds the tabs and list, then posts the report request
 * tagged GET_ENERGY_EFFICIENCY_REPORT, whose service code follows selectedType;
 * EfficiencyRefreshCallback sends that request again on retry. Views are looked up through
 * findCachedView, whose cache is emptied in onDestroyView so a new view hierarchy is never served
 * views from an old one.
 */
package app.observers;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import tasks.LanguageLoadTask;

import app.energy.data.PromotionDetail;

import app.account2.AccountInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import common.Strings;

import app.address.ChooserUtils;

import app.success.ResourceUtils;

import app.billing.BillReportRequest;

import app.efficiency.EfficiencySavingTipsAdapter;
import app.efficiency.UsingPowerAdapter;
import app.efficiency.YourRankAdapterDelegate;

import app.api2.BaseApi;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;

import language.LanguageCache;

import app.decoration.SpacingItemDecoration2;

import app.myhome.MyHomeViewModel;

import dd.PaymentViewModel;

import kotlin.jvm.internal.Intrinsics;

import payment.model.BudgetSummary;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import analytics.AnalyticsTracker;

public final class MyHomeReportFragment extends BaseFragment {

    /**
     * Scoped to this fragment by initViewModel; other methods read it with no fallback, so it must
     * be set first.
     */
    public MyHomeViewModel viewModel;
    public static final int INITIAL_INDEX = 0;
    /**
     * Decides which tab starts selected, which modules are built and which service code the report
     * request sends.
     */
    public UtilityType selectedType = UtilityType.POWER; // 0 for power, 1 for water
    public ArrayList<PromotionDetail> powerItems = new ArrayList<PromotionDetail>();
    public ArrayList<PromotionDetail> waterItems = new ArrayList<PromotionDetail>();
    /**
     * Its quarters list is handed to the usage module each time setupTabsAndList builds the list.
     */
    public BudgetSummary chartData = new BudgetSummary();
    /**
     * Maps view ids to views already found, so repeated findCachedView calls skip findViewById.
     */
    public Map<Integer, View> viewCache54 = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        // The resource text is the default title and also the key looked up in
        // LanguageCache.labels.
        String drawable = ChooserUtils.getLocalizedString(R.string.ML_Efficiency_Lbl_MyHomeReport,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");

        // Language code from preferences, "EN" when none is stored.
        String language = (String) PreferenceStore.readValue("com.pelnelio.scm.language_code", "EN", null, 4);

        // Only an empty cache triggers a load; once any label is cached, lookups go straight to
        // the map.
        if (LanguageCache.labels.isEmpty()) {
            // Labels not loaded yet: load them on a worker thread and wait for the result
            LanguageLoadTask loadTask = new LanguageLoadTask(language, 3);
            Object result = new ArrayList<>(1);
            // A one-thread executor runs the load; calling shutdown right after submit still lets
            // the submitted task finish, and the thread ends once it does.
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                // Blocks the calling thread until loading finishes; an interrupt or task failure
                // is only logged, and the title then falls back to the resource text.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // A null or empty cached label leaves the resource text in place; any other value replaces
        // it as the title.
        String trim = (String) LanguageCache.labels.get(drawable);
        if (!StringHelpersKt.isNullOrEmpty(trim)) {
            Intrinsics.checkNotNull(trim);
            drawable = trim;
        }

        // The toolbar is built with a back control, and its margin is set afterwards, overriding
        // whatever the builder chose.
        ToolbarData toolbarData = BaseFragment.buildHeaderWithBack(this, Strings.upperCase("getDefault()", drawable, "this as java.lang.String).toUpperCase(locale)"), null, null, false, 14, null);
        toolbarData.margin = 0.0F;
        return toolbarData;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_my_home_report, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Each tab carries its UtilityType as a tag and is added selected only when it matches
        // selectedType, so the starting tab follows that field.
        TabLayout.Tab powerTab = ((TabLayout) findCachedView(R.id.tlHomeReport)).newTab();
        powerTab.setText(getLocalizedString(R.string.ML_POWER));
        powerTab.setContentDescription(getLocalizedString(R.string.ML_POWER));
        powerTab.setTag(UtilityType.POWER);
        ((TabLayout) findCachedView(R.id.tlHomeReport)).addTab(powerTab, selectedType == UtilityType.POWER);

        TabLayout.Tab waterTab = ((TabLayout) findCachedView(R.id.tlHomeReport)).newTab();
        waterTab.setText(getLocalizedString(R.string.ML_WATER));
        waterTab.setContentDescription(getLocalizedString(R.string.ML_WATER));
        waterTab.setTag(UtilityType.WATER);
        ((TabLayout) findCachedView(R.id.tlHomeReport)).addTab(waterTab, selectedType == UtilityType.WATER);

        TabLayout tabLayout = ((TabLayout) findCachedView(R.id.tlHomeReport));
        Intrinsics.checkNotNullExpressionValue(tabLayout, "tlHomeReport");
        StringHelpersKt.setupTabLayout(tabLayout);

        // findCachedView returns null when the fragment has no view or the id is absent, hence the
        // null check before each RecyclerView setup step.
        RecyclerView mRecyclerView = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (mRecyclerView != null) {
            // Fixed size lets RecyclerView skip remeasuring itself when adapter contents change.
            mRecyclerView.setHasFixedSize(true);
        }
        RecyclerView mRecyclerView1 = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (mRecyclerView1 != null) {
            mRecyclerView1.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView mRecyclerView2 = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (mRecyclerView2 != null) {
            ChooserUtils.setDefaultItemAnimator(mRecyclerView2);
        }
        RecyclerView mRecyclerView3 = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        if (mRecyclerView3 != null) {
            mRecyclerView3.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }

        ((TabLayout) findCachedView(R.id.tlHomeReport)).addOnTabSelectedListener(new EmailConfirmValidator(this));

        // Initialize the list with default data
        setupTabsAndList();

        // Runs after the list is set up, so the default modules show while the request is in
        // flight.
        loadEfficiencyReport();
    }

    /**
     * Posts the efficiency report request for the selected utility, tagged with the category that
     * EfficiencyRefreshCallback checks before retrying.
     */
    public final void loadEfficiencyReport() {
        dismissKeyboard();
        // Any type other than POWER, which here means WATER, sends "w".
        String serviceCode = selectedType == UtilityType.POWER ? "e" : "w";

        MyHomeViewModel myHomeViewModel = viewModel;
        // Throws UninitializedPropertyAccessException if initViewModel has not run.
        if (myHomeViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            throw null;
        }
        Objects.requireNonNull(myHomeViewModel);
        // The request object comes from billReportLiveData; if it holds no value yet,
        // requireNonNull throws NullPointerException and nothing is sent.
        BillReportRequest request = (BillReportRequest) myHomeViewModel.billReportLiveData.getValue();
        Objects.requireNonNull(request);
        String endPoint = "Efficiency/GetEnergyEfficiency1";
        HashMap params = new HashMap();
        params.put("prelogin", "0");
        params.put("LanguageCode", AppHelpers.INSTANCE.getLanguageCode());
        params.put("CategoryId", 1);
        params.put("AccountType", "1");
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo accountInfo = helper.getSelectedAccount();
        String accountNumber;
        // No selected account, or one without a number, sends an empty string rather than leaving
        // the key out; the user id below follows the same rule.
        if (accountInfo == null || (accountNumber = accountInfo.getAccountNumber()) == null) {
            accountNumber = "";
        }
        params.put("accountNumber", accountNumber);
        AccountInfo accountInfo1 = helper.getSelectedAccount();
        String userId = "";
        if (accountInfo1 != null) {
            String id = accountInfo1.getUserId();
            if (id != null) {
                userId = id;
            }
        }
        params.put("userid", userId);
        // Pre-login state goes out twice, as the string "0" under prelogin and as Boolean false
        // under IsPreLogin.
        params.put("IsPreLogin", Boolean.FALSE);
        params.put("ServiceCode", serviceCode);

        // The third argument is the category string that identifies this call to retry handlers.
        BaseApi.sendPostForm(request, endPoint, "GET_ENERGY_EFFICIENCY_REPORT", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Rebuilds the module list for the current selectedType and installs a fresh adapter, so
     * calling it again replaces the previous list rather than updating it.
     */
    public final void setupTabsAndList() {
        final ArrayList<ListItem> mList = new ArrayList<>();
        mList.clear();

        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        // The order of adds is the display order: rank, usage chart, saving tips, each given the
        // child fragment manager.
        mList.add(new YourRankAdapterDelegate.RankModule.ModuleData(childFragmentManager, selectedType));

        FragmentManager childFragmentManager1 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager1, "childFragmentManager");
        // Passes the chartData.quarters list held at build time.
        mList.add(new UsingPowerAdapter.UsingPowerModule.ModuleData(childFragmentManager1, selectedType, chartData.quarters));

        FragmentManager childFragmentManager2 = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager2, "childFragmentManager");
        mList.add(new EfficiencySavingTipsAdapter.SavingTipsModule.ModuleData(childFragmentManager2, selectedType, waterItems));

        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvMyHomeReportList);
        // Without a view, the item list is built but no adapter is installed.
        if (recyclerView != null) {
            ViewTypeRegistry registry = new ViewTypeRegistry();
            Context context = getContext();
            // checkNotNull throws if the fragment is detached and has no context.
            Intrinsics.checkNotNull(context);
            // Delegates are registered under view types 2, 3 and 5, and the DelegateAdapter
            // receives both the items and this registry.
            registry.register(2, new YourRankAdapterDelegate(context));
            Context context1 = getContext();
            Intrinsics.checkNotNull(context1);
            registry.register(3, new UsingPowerAdapter(context1));
            Context context2 = getContext();
            Intrinsics.checkNotNull(context2);
            // Both callback fields are set by field initializers at construction, so they are
            // non-null here even though they are declared further down.
            EfficiencySavingTipsAdapter.ViewMoreCallback viewMoreCallback = tabSelectListener;
            EfficiencySavingTipsAdapter.ReadMoreCallback readMoreCallback = itemClickListener;
            registry.register(5, new EfficiencySavingTipsAdapter(context2, viewMoreCallback, readMoreCallback));
            DelegateAdapter delegateAdapter = new DelegateAdapter(mList, registry);

            recyclerView.setAdapter(delegateAdapter);
        }
    }

    /**
     * Opens the WAYS_TO_SAVE screen with Tab set to 3; when getFragmentCommListener returns null
     * the click does nothing.
     */
    public final EfficiencySavingTipsAdapter.ViewMoreCallback tabSelectListener = new EfficiencySavingTipsAdapter.ViewMoreCallback() {
        @Override
        public void onViewMoreClick() {
            Bundle bundle = new Bundle();
            bundle.putInt("Tab", 3);
            AnalyticsTracker tracker = getFragmentCommListener();
            if (tracker != null) {
                tracker.openScreen("WAYS_TO_SAVE", bundle);
            }
        }
    };
    /**
     * External promotions open their link through SCMBrowserActivity titled with the ways-to-save
     * label; others open WAYS_TO_SAVE_DETAIL with the promotion and label in the bundle, or
     * nothing when there is no listener.
     */
    public final EfficiencySavingTipsAdapter.ReadMoreCallback itemClickListener = new EfficiencySavingTipsAdapter.ReadMoreCallback() {
        @Override
        public void onReadMoreClick(PromotionDetail promotion) {
            if (promotion.getExternal()) {
                SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
                FragmentActivity activity = MyHomeReportFragment.this.getActivity();
                // Throws if the fragment is no longer attached to an activity.
                Intrinsics.checkNotNull(activity);
                launcher.openUrl(activity, promotion.getExternalLink(), MyHomeReportFragment.this.getLocalizedString(R.string.ML_WAYS_TO_SAVE), false);
            } else {
                Bundle bundle = new Bundle();
                bundle.putSerializable("WAYS_TO_SAVE_DATA", promotion);
                bundle.putSerializable("LABEL_TEXT", MyHomeReportFragment.this.getLocalizedString(R.string.ML_WAYS_TO_SAVE));
                AnalyticsTracker tracker = getFragmentCommListener();
                if (tracker != null) {
                    tracker.openScreen("WAYS_TO_SAVE_DETAIL", bundle);
                }
            }

        }
    };

    /**
     * Registers three observers with this fragment as lifecycle owner, so their callbacks stop
     * once it is destroyed; each view model read throws if initViewModel has not run.
     */
    @Override
    public void setObservers() {
        MyHomeViewModel homeViewModel = this.viewModel;
        if (homeViewModel != null) {
            homeViewModel.summaryLiveData.observe(this, new ObserverDispatcher(this, 28));
            MyHomeViewModel homeViewModel2 = this.viewModel;
            if (homeViewModel2 != null) {
                homeViewModel2.quarterLiveData.observe(this, new app.observers.ObserverDispatcher(this, 0));

                // Assigning the MyHomeViewModel to a PaymentViewModel variable compiles only
                // because it is a PaymentViewModel subtype, whose resultData is observed here.
                PaymentViewModel paymentViewModel = this.viewModel;
                if (paymentViewModel != null) {
                    paymentViewModel.resultData.observe(this, new DispatchingObserver(this, 27));
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
                    throw null;
                }

            } else {
                Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("myHomeViewModel");
            throw null;
        }
    }

    /**
     * ViewModelProvider keyed on this fragment returns the same instance for it across
     * configuration changes instead of creating a new one.
     */
    @Override
    public void initViewModel() {
        ViewModelProvider provider = new ViewModelProvider(this);
        Class<MyHomeViewModel> cls = MyHomeViewModel.class;
        this.viewModel = provider.get(cls);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache drops references to the destroyed view hierarchy, so a re-created
        // view is looked up fresh.
        clearViewCache();
    }

    @Override
    public void clearViewCache() {
        this.viewCache54.clear();
    }

    /**
     * Example: the first call for tlHomeReport runs findViewById and stores the result, and later
     * calls return the stored view. Misses are not cached, so a view that appears later is still
     * found.
     */
    public View findCachedView(int i) {
        View cachedView = (View) this.viewCache54.get(Integer.valueOf(i));
        if (cachedView == null) {
            View view = getView();
            if (view == null) {
                return null;
            }
            cachedView = view.findViewById(i);
            if (cachedView == null) {
                return null;
            }
            this.viewCache54.put(Integer.valueOf(i), cachedView);
        }
        return cachedView;
    }
}
