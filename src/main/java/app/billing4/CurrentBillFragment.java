/*
 * Shows the current bill for the selected linked account as a RecyclerView of dashboard cards. On
 * view creation it resolves the selected account and asks the payment view model to load that
 * account's bill. The observers wired in setObservers turn each result into list rebuilds, error
 * handling or further requests. updateBillList builds a past-due card when the account has a
 * past-due amount, plus a dashboard card, each served by its own adapter. An event bus listener,
 * registered on attach and removed on detach, clears the cached bill, reloads it and offers a rate
 * dialog. The selected account is static state in AccountSession and may be set here as a side
 * effect.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.billing3.BillSummary;
import app.billing3.BillingRepository;
import app.billing2.BillingAccount;
import com.pelnelio.nisource.R;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import dd.BaseViewModel;
import app.dashboard.BillingDashboardAdapter;
import decoration.SpacingItemDecoration;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import app.account3.LinkedAccount;
import logging.ErrorLogger;
import app.payment.BillItem;
import app.payment.BillDetail;
import app.payment.ItemListHolder;
import network.BaseRepository;
import app.mediapicker.ObserverDispatcher;
import app.chooser.PastDueAdapter;
import app.address.ChooserUtils;
import prefs.PreferenceStore;
import ui.RateAppDialog;
import app.dashboard2.DashboardFetcher;
import app.success.ResourceUtils;
import session.AccountSession;
import tasks.LanguageLoadTask;
import userprofile.UserInfo;
import app.directdebit.viewmodel.PaymentViewModel;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class CurrentBillFragment extends BaseFragment {
    public static final int INSTANCE_ID = 0;
    /**
     * Assigned in initViewModel. Every method here that reads it throws an uninitialized-property
     * error while it is still null.
     */
    public PaymentViewModel viewModel;
    /**
     * Bill summary that handleAction searches for the payment-extension billing id; the event
     * listener resets it to null before reloading.
     */
    public BillSummary billData;
    /**
     * Account used by updateBillList; while it is null the list is built empty.
     */
    public BillingAccount accountInfo;
    /**
     * Maps view ids to views found under the root view. It is cleared in onDestroyView so views
     * from a destroyed hierarchy are not returned.
     */
    public Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
    /**
     * Opens the screen of a past-due action tapped on the past-due card.
     */
    public final runtime.Lazy pastDueCallback = helpers.LazyFactory.lazy(() -> new app.ui.DashboardActionHandler(this));
    /**
     * Registered in onAttach and unregistered in onDetach with the same id, so events reach it
     * only while the fragment is attached.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            CurrentBillFragment currentBillFragment = CurrentBillFragment.this;
            // The cached summary is dropped first, so a payment extension requested before the
            // reload finishes cannot use the bill from before the event.
            currentBillFragment.billData = null;
            currentBillFragment.refreshCurrentBill();
            FragmentActivity activity = CurrentBillFragment.this.getActivity();
            if (activity != null) {
                // The rate prompt is skipped when the fragment has no activity.
                RateAppDialog.RateAppHelper.showRateDialog(activity);
            }
        }
    };

    public CurrentBillFragment() {
        super();
    }

    /**
     * Copies the given extras into a fresh Bundle, so a null argument still yields a fragment with
     * empty, non-null arguments.
     */
    public static final CurrentBillFragment newInstance(Bundle bundle) {
        CurrentBillFragment currentBillFragment = new CurrentBillFragment();
        Bundle arguments = new Bundle();
        if (bundle != null) {
            arguments.putAll(bundle);
        }
        currentBillFragment.setArguments(arguments);
        return currentBillFragment;
    }

    @Override
    public ToolbarData createHeader() {
        // A header is built only for a top-level fragment; when it is nested inside a parent, this
        // returns null.
        Fragment parentFragment = getParentFragment();
        ToolbarData header = null;
        if (parentFragment == null) {
            // The localized resource string is the fallback title and also the key into the label
            // cache.
            String title = ChooserUtils.getLocalizedString(R.string.ML_BILLING_Navigation_BillDashboard,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code falls back to EN when no preference is stored.
            String languageCode = (String) PreferenceStore.read$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translated labels synchronously the first time they are needed
            if (LanguageCache.labels.isEmpty()) {
                // The task runs on a one-off single-thread executor, and future.get blocks the
                // calling thread until it completes. shutdown lets the executor end after that one
                // task. Interruption or failure is only logged, and the title stays the resource
                // string.
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // A null or empty cache entry keeps the resource string; otherwise the cached label
            // replaces it.
            String translated = LanguageCache.labels.get(title);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                title = translated;
            }
            // Builds a header with a back action and the resolved title.
            header = BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
        }
        return header;
    }

    @Override
    public void onDefaultAddressChanged() {
        // A change of default address reloads the bill for whichever account is selected.
        refreshCurrentBill();
    }

    public void onRefresh() {
        // The refresh indicator is stopped before the reload starts, not when its result arrives.
        stopRefreshing();
        refreshCurrentBill();
    }

    /**
     * Binds six view model streams. Current bill and billing info go to BillObserver, popup
     * details and API errors go to BillFragmentObserver, and extension and eligibility results go
     * to shared dispatchers. Each access rechecks viewModel and throws if initViewModel has not
     * run.
     */
    @Override
    public void setObservers() {
        PaymentViewModel model = viewModel;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        model.currentBill.observe(this, new BillObserver(this, 0));
        PaymentViewModel model1 = viewModel;
        if (model1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        model1.billingPopupDetails.observe(this, new BillFragmentObserver(this, 0));
        PaymentViewModel model2 = viewModel;
        if (model2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        model2.paymentExtension.observe(this, new ObserverDispatcher(this, 7));
        PaymentViewModel model3 = viewModel;
        if (model3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        model3.paymentEligibility.observe(this, new LiveDataDispatcher(this, 5));
        PaymentViewModel model4 = viewModel;
        if (model4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        model4.billingInfo.observe(this, new BillObserver(this, 1));
        BaseViewModel baseViewModel = viewModel;
        if (baseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        baseViewModel.resultData.observe(this, new BillFragmentObserver(this, 1));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Paired with the unregister in onDetach, which uses the same id and listener instance.
        EventBus.register(6, this, eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, as a fragment's view must be.
        return inflater.inflate(R.layout.fragment_current_bill, group, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache after the view is gone stops later lookups from returning views of
        // the old hierarchy.
        _$_findViewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(6, eventListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        // Each lookup is null-checked, so a layout without rcvCurrentBill skips list setup instead
        // of crashing.
        RecyclerView view1 = (RecyclerView) _$_findCachedViewById(R.id.rcvCurrentBill);
        if (view1 != null) {
            view1.setHasFixedSize(true);
        }
        RecyclerView view2 = (RecyclerView) _$_findCachedViewById(R.id.rcvCurrentBill);
        if (view2 != null) {
            view2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView view3 = (RecyclerView) _$_findCachedViewById(R.id.rcvCurrentBill);
        if (view3 != null) {
            ChooserUtils.setUpList(view3);
        }
        RecyclerView view4 = (RecyclerView) _$_findCachedViewById(R.id.rcvCurrentBill);
        if (view4 != null) {
            // Item spacing comes from the margin_16dp dimension, truncated to whole pixels by the
            // int cast.
            view4.addItemDecoration(new SpacingItemDecoration((int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 2));
        }
        // The first bill load starts once the list is configured.
        refreshCurrentBill();
    }

    /**
     * Ends a pull-to-refresh gesture on this screen's list, if the layout has one.
     */
    public final void stopRefreshing() {
        View root = getView();
        // Only a root view that is itself a SwipeRefreshLayout is stopped; any other root makes
        // this a no-op.
        if (root instanceof androidx.swiperefreshlayout.widget.SwipeRefreshLayout) {
            ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) root).setRefreshing(false);
        }
    }

    /**
     * Resolves the selected linked account and asks the view model to load that account's current
     * bill by customer id.
     */
    public final void refreshCurrentBill() {
        dismissKeyboard();
        PaymentViewModel model = viewModel;
        String noValue = null;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Linked accounts come from the Paper store under linkedAccounts; a missing entry becomes
        // an empty list.
        ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Select the default linked account, falling back to the first one
        if (AccountSession.selectedAccount == null) {
            // Stops at the first starred account. With none starred, the selection becomes null
            // and the firstOrNull fallback picks the first entry. Example: A, B starred, C selects
            // B; A, B with no star selects A; an empty list leaves it null.
            Iterator iterator = list.iterator();
            while (true) {
                Object o;
                if (iterator.hasNext()) {
                    o = iterator.next();
                    if (!((LinkedAccount) o).starred) {
                        continue;
                    }
                } else {
                    o = null;
                }
                AccountSession.selectedAccount = (LinkedAccount) o;
                break;
            }
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
        }
        LinkedAccount selected = AccountSession.selectedAccount;
        // With no accounts, the request carries an empty id rather than null.
        model.loadCurrentBill(StringHelpersKt.trimmedOrEmpty(selected != null ? selected.customerAccountId : noValue));
    }

    /**
     * Uses the same account resolution as refreshCurrentBill, but fetches the dashboard with
     * request code IL-CX_029 through the view model's repository. BillFragmentObserver calls it
     * for errors in category IL-CX_064.
     */
    public final void trackBillView() {
        dismissKeyboard();
        PaymentViewModel model = viewModel;
        String noValue = null;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Select the default linked account, falling back to the first one
        if (AccountSession.selectedAccount == null) {
            Iterator iterator = list.iterator();
            while (true) {
                Object o;
                if (iterator.hasNext()) {
                    o = iterator.next();
                    if (!((LinkedAccount) o).starred) {
                        continue;
                    }
                } else {
                    o = null;
                }
                AccountSession.selectedAccount = (LinkedAccount) o;
                break;
            }
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
        }
        LinkedAccount selected = AccountSession.selectedAccount;
        // An empty customer id is passed on when no account is selected.
        String accountNumber = StringHelpersKt.trimmedOrEmpty(selected != null ? selected.customerAccountId : noValue);
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        ((DashboardFetcher) model.currentBillRepository.getValue()).fetchDashboard("IL-CX_029", accountNumber);
    }

    @Override
    public void initViewModel() {
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    /**
     * Dispatches action codes. GET_CURRENT_BILL reloads the bill, PAYMENT_EXTENSION posts an
     * extension request for the current bill's billing id, and any other action is ignored.
     */
    public final void handleAction(String action) {
        if (Intrinsics.areEqual(action, "GET_CURRENT_BILL")) {
            refreshCurrentBill();
        } else if (Intrinsics.areEqual(action, "PAYMENT_EXTENSION")) {
            BillSummary summary = billData;
            String userId = "";
            String billingId;
            // The labelled block takes the value of the first BillDetails item whose headId is 20.
            // No match gives an empty id, while a missing summary, section or item list gives
            // null.
            search: {
                LinkedHashMap<String, ItemListHolder> sections;
                ItemListHolder section;
                ArrayList<BillDetail> items;
                if (summary != null && (sections = summary.sections) != null && (section = sections.get("BillDetails")) != null && (items = section.items) != null) {
                    int size = items.size();
                    for (int i = 0; i < size; i++) {
                        if ("20".equals(items.get(i).headId)) {
                            billingId = items.get(i).value;
                            break search;
                        }
                    }
                    billingId = "";
                } else {
                    billingId = null;
                }
            }
            // A null id, meaning no bill data or sections are loaded, throws here, so this action
            // needs billData to be set.
            Intrinsics.checkNotNull(billingId);
            // An empty id, from a bill without a matching item, skips the request with no message.
            if (!Intrinsics.areEqual(billingId, "")) {
                dismissKeyboard();
                PaymentViewModel model = viewModel;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                BillingRepository repository = model.getBillingApi();
                HashMap map = new HashMap<>();
                AppHelpers.Helper helpers = AppHelpers.INSTANCE;
                app.account2.AccountInfo user = helpers.getUser();
                String accountNumber;
                // A missing user or account number is sent as an empty string, and the user id
                // below gets the same treatment.
                if (user == null || (accountNumber = user.getAccountNumber()) == null) {
                    accountNumber = "";
                }
                map.put("AccountNumber", accountNumber);
                map.put("BillingId", billingId);
                map.put("LanguageCode", helpers.getLanguageCode());
                app.account2.AccountInfo user1 = helpers.getUser();
                if (user1 != null) {
                    String id = user1.getUserId();
                    if (id != null) {
                        userId = id;
                    }
                }
                map.put("UserID", userId);
                // Posts the four fields to Billing/SetPaymentExtension tagged PAYMENT_EXTENSION.
                BaseRepository.makeRequest$default(repository, "Billing/SetPaymentExtension", "PAYMENT_EXTENSION", map, null, null, false, false, 0, null,
                        false, 1016, null);
            }
        }
    }

    /**
     * Builds a new adapter from accountInfo on each call instead of updating the existing one.
     */
    public final void updateBillList() {
        dismissDialog();
        ArrayList<ListItem> list = new ArrayList<>();
        BillingAccount account = accountInfo;
        if (account != null) {
            // The past-due card comes first, then the dashboard card; with no accountInfo the list
            // is empty and the recycler shows nothing.
            if (account.hasPastDue()) {
                list.add(new PastDueAdapter.PastDueViewState.PastDueModuleData(account));
            }
            list.add(new BillingDashboardAdapter.DashboardModule.DashboardModuleData(account));
        }
        RecyclerView view = (RecyclerView) _$_findCachedViewById(R.id.rcvCurrentBill);
        if (view != null) {
            // Registers the past-due adapter under view type 24 and the dashboard adapter under
            // view type 2 for the delegate adapter.
            ViewTypeRegistry registry = new ViewTypeRegistry<>();
            FragmentActivity activity = getActivity();
            // Requires an attached activity; checkNotNull throws when the fragment is detached.
            Intrinsics.checkNotNull(activity);
            PastDueAdapter.OnPastDueSpanClickListener callback = (PastDueAdapter.OnPastDueSpanClickListener) pastDueCallback.getValue();
            registry.register(24, new PastDueAdapter(activity, callback));
            FragmentActivity activity1 = getActivity();
            Intrinsics.checkNotNull(activity1);
            BillPaymentCallback paymentCallback = new BillPaymentCallback(this);
            registry.register(2, new BillingDashboardAdapter(activity1, paymentCallback));
            view.setAdapter(new DelegateAdapter(list, registry));
        }
    }

    public void _$_clearFindViewByIdCache() {
        _$_findViewCache.clear();
    }

    /**
     * Returns a cached view, or looks it up under the root view and caches it only when found.
     * With no root or no match it returns null, so later calls search again.
     */
    public View _$_findCachedViewById(int id) {
        Map<Integer, View> map = _$_findViewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
