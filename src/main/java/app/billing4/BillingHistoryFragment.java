/*
 * Shows an account's billing history as a list that switches between bills and payments, fed by
 * two view models. initViewModel must run before setObservers, refreshPayBill and
 * fetchBillHistory, because each of them throws when the view model it reads is still null.
 * refreshPayBill asks the payment view model for the pending ACH payment and then requests bills
 * and payments for the selected linked account. LiveData observers are registered in setObservers.
 * refreshContent reads the shared fields billingHistory, paymentHistory, pendingPayment and
 * viewMode, then either shows a localized no-data message or hands the data to populateList, which
 * rebuilds the RecyclerView adapter. Event bus listeners registered in onAttach and removed in
 * onDetach trigger the refreshes.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.json.JSONObject;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingAccount;
import app.billing2.Payment;
import app.billing2.PaymentAccount;
import app.account3.LinkedAccount;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import app.api2.BaseApi;
import app.data.UtilityBanner;
import app.query.PageQueryTask;
import app.ui.ActionClickListener;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.payment.BillItem;
import app.payment.BillsResponse;
import app.payment.DataHolder;
import app.payment.ScheduledPaymentInfo;
import decoration.SpacingItemDecoration;
import app.account.model.EbillSettings;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import app.billing.view.BillDetailListener;
import app.billing.view.BillingHistoryAdapter;
import app.billing.view.BillingHistoryModule;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.Logger;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;
import prefs.PreferenceStore;
import app.billing3.BillingRepository;
import resource.ResourceHelper;
import session.AccountSession;
import account.session.SessionManager;
import account.session.DateUtils2;
import account.session.StringHelpersKt;
import app.directdebit.viewmodel.BillViewModel;
import app.directdebit.viewmodel.PaymentViewModel2;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.SegmentedGroup;
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity;
import com.pelnelio.scm.module.common.view.BannerView;

import io.paperdb.Paper;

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

public final class BillingHistoryFragment extends BaseFragment {
    public static final int DEFAULT_STATE;
    public static final int ZERO_VALUE = 0;
    public static final int DEFAULT_FLAG = 0;
    /**
     * Bill view model set by initViewModel; setObservers and fetchBillHistory throw the
     * uninitialised property exception while it is null.
     */
    public BillViewModel viewModel;
    /**
     * Payment view model set by initViewModel; refreshPayBill and setObservers throw while it is
     * null.
     */
    public PaymentViewModel2 payBillViewModel;
    /**
     * Last bills-and-payments response: bills feed mode 1 and paymentItems feed mode 2. A null
     * value counts as empty in mode 2 but not in mode 1, where it leads to an empty list instead
     * of the message.
     */
    public BillsResponse billingHistory;
    /**
     * Account data whose pendingPayments feed payment rows and whose account email, paperless flag
     * and ebill address feed the extras sent to the bill summary screen.
     */
    public BillingAccount paymentHistory;
    /**
     * Scheduled payment held locally and shown as the first payment row; the refresh listener sets
     * it back to null.
     */
    public ScheduledPaymentInfo pendingPayment;
    /**
     * Views found by id, filled lazily by getCachedView; it is cleared when the view is destroyed
     * so views from an old layout are not handed out.
     */
    public Map<Integer, View> viewCache;
    // 1 shows the bills, 2 shows the payments
    public int viewMode = 1;
    public final BillDetailListener billDetailListener;
    public EventListener refreshListener;
    public EventListener reloadListener;

    static {
        DEFAULT_STATE = 0;
    }

    /**
     * Builds each listener once per instance, so onDetach can unregister the very objects that
     * onAttach registered.
     */
    public BillingHistoryFragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        DateUtils2.INSTANCE.getCalendar().getTime();
        this.billDetailListener = new BillDetailListener() {
            @Override
            public void onBillClick(BillItem billItem) {
                FragmentActivity activity = getActivity();
                String paperlessEmail = null;
                Intent intent;
                if (activity != null) {
                    intent = new Intent(activity, BillingSummaryActivity.class);
                    intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "BILLING_SUMMARY");
                } else {
                    intent = null;
                }

                // Both extras are skipped when no activity was available to build the intent.
                if (intent != null) {
                    BillingAccount account = paymentHistory;
                    PaymentAccount paymentAccount;
                    String email;
                    if (account != null && (paymentAccount = account.account) != null) {
                        email = paymentAccount.email;
                    } else {
                        email = null;
                    }
                    String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(email);
                    BillingAccount account2 = paymentHistory;
                    PaymentAccount paymentAccount2;
                    Boolean isPaperless;
                    if (account2 != null && (paymentAccount2 = account2.account) != null) {
                        isPaperless = paymentAccount2.isPaperless;
                    } else {
                        isPaperless = null;
                    }
                    boolean z = StringHelpersKt.isTrue(isPaperless);
                    BillingAccount account3 = paymentHistory;
                    if (account3 != null) {
                        PaymentAccount paymentAccount3 = account3.account;
                        if (paymentAccount3 != null) {
                            paperlessEmail = paymentAccount3.ebillEmailAddress;
                        }
                    }
                    intent.putExtra("PAPERLESS_BILL_DETAIL", EbillSettings.CREATOR.toJsonObject(trimmedOrEmpty, z, false, false, StringHelpersKt.trimmedOrEmpty(paperlessEmail)).toString());
                }
                if (intent != null) {
                    intent.putExtra("BILL_DETAIL", billItem.json.toString());
                }
                startActivity(intent);
            }
        };
        this.refreshListener = new EventListener() {
            @Override
            public void onEvent(AppEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                // Empties the dashboard's pending payments list in place and drops the local
                // scheduled payment before redrawing, so refreshContent no longer sees them.
                BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
                if (dashboardData != null) {
                    ArrayList<Payment> arrayList = dashboardData.pendingPayments;
                    if (arrayList != null) {
                        arrayList.clear();
                    }
                }
                pendingPayment = null;
                refreshContent();
            }
        };
        this.reloadListener = new EventListener() {
            @Override
            public void onEvent(AppEvent event) {
                Intrinsics.checkNotNullParameter(event, "event");
                // Only type 7 triggers a reload; any other event delivered here is ignored.
                if (event.type == 7) {
                    refreshPayBill();
                }
            }
        };
    }

    /**
     * Makes the history card visible, then chooses between the message and populateList for the
     * current viewMode. In mode 2 the message appears only when paymentItems, paymentHistory's
     * pendingPayments and pendingPayment are all empty or null; for example, one pending payment
     * with no items still reaches populateList. Any viewMode other than 1 or 2 only shows the
     * card.
     */
    public final void refreshContent() {
        LinearLayout cardView = (LinearLayout) getCachedView(R.id.cvBillingHistory);
        if (cardView != null) {
            cardView.setVisibility(View.VISIBLE);
        }
        if (viewMode != 1) {
            if (viewMode == 2) {
                BillsResponse response = billingHistory;
                if (StringHelpersKt.orEmptyList(response != null ? response.paymentItems : null).isEmpty()) {
                    BillingAccount account = paymentHistory;
                    if (StringHelpersKt.orEmptyList(account != null ? account.pendingPayments : null).isEmpty() && pendingPayment == null) {
                        // The default resource text is also the key into LanguageCache.labels; a
                        // non-empty label found there replaces it.
                        String localizedTitle = ResourceHelper.getString(R.string.ML_NoPaymentMade,
                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                        // Load the localized labels once when the cache is still empty
                        if (LanguageCache.labels.isEmpty()) {
                            // The label load runs on a single-thread executor, and future.get
                            // blocks the calling thread until it ends. Interrupts and failures are
                            // only logged, and the lookup below falls back to the resource text
                            // when no label exists.
                            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                            Object o = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(task);
                            service.shutdown();
                            try {
                                o = future.get();
                            } catch (InterruptedException e) {
                                Logger.log(e);
                            } catch (ExecutionException e) {
                                Logger.log(e);
                            }
                        }
                        String label = LanguageCache.labels.get(localizedTitle);
                        if (!StringHelpersKt.isNullOrEmpty(label)) {
                            Intrinsics.checkNotNull(label);
                            localizedTitle = label;
                        }
                        showNoDataMessage(localizedTitle);
                        // Returns so that populateList does not hide the message it would
                        // otherwise replace.
                        return;
                    }
                }
                // Any payment data, pending payment or local scheduled payment leads here.
                populateList(billingHistory, viewMode);
            }
        } else {
            boolean noBills = false;
            BillsResponse response = billingHistory;
            if (response != null) {
                ArrayList<BillItem> list = response.bills;
                // Only an existing bills list of size 0 counts as empty; a null response or a null
                // list falls through to populateList and shows an empty list.
                if (list != null && list.size() == 0) {
                    noBills = true;
                }
            }
            if (noBills) {
                String localizedTitle = ResourceHelper.getString(R.string.ML_Billing_History_NoData,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the localized labels once when the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
                    // Same blocking label load as in payment mode.
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object o = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        o = future.get();
                    } catch (InterruptedException e) {
                        Logger.log(e);
                    } catch (ExecutionException e) {
                        Logger.log(e);
                    }
                }
                String label = LanguageCache.labels.get(localizedTitle);
                if (!StringHelpersKt.isNullOrEmpty(label)) {
                    Intrinsics.checkNotNull(label);
                    localizedTitle = label;
                }
                showNoDataMessage(localizedTitle);
            } else {
                populateList(billingHistory, viewMode);
            }
        }
    }

    @Override
    public ToolbarData createHeader() {
        Fragment parentFragment = getParentFragment();
        ToolbarData data = null;
        if (parentFragment == null) {
            String title = ResourceHelper.getString(R.string.ML_BILLING_Navigation_BillingHistory,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the localized labels once when the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                // This blocking load runs on whatever thread calls createHeader, for as long as
                // the label cache is empty.
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object o = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    o = future.get();
                } catch (InterruptedException e) {
                    Logger.log(e);
                } catch (ExecutionException e) {
                    Logger.log(e);
                }
            }
            String label = LanguageCache.labels.get(title);
            if (!StringHelpersKt.isNullOrEmpty(label)) {
                Intrinsics.checkNotNull(label);
                title = label;
            }
            data = BaseFragment.buildHeaderWithBack(this, title, null, null, false, 6, null);
        }
        return data;
    }

    @Override
    public void onDefaultAddressChanged() {
        showHeader();
        refreshPayBill();
    }

    @Override
    public void setObservers() {
        PaymentViewModel2 viewModel2 = payBillViewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payBillViewModel");
            throw null;
        }
        viewModel2.pendingAchPayment.observe(this, new PaymentStateObserver(this, 0));
        BillViewModel viewModel3 = viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel3.billHistory.observe(this, new ObserverDispatcher(this, 1));
        BillViewModel viewModel4 = viewModel;
        if (viewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel4.paymentReceipt.observe(this, new DispatchingObserver(this, 3));
        BillViewModel viewModel5 = viewModel;
        if (viewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel5.billDetails.observe(this, new LiveDataDispatcher(this, 2));
        PaymentStateObserver observer = new PaymentStateObserver(this, 1);
        PaymentViewModel2 viewModel6 = payBillViewModel;
        if (viewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payBillViewModel");
            throw null;
        }
        viewModel6.resultData.observe(this, observer);
        BillViewModel viewModel7 = viewModel;
        if (viewModel7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel7.resultData.observe(this, observer);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);

        EventBus.register(8, this, refreshListener);
        EventBus.register(7, this, reloadListener);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        return layoutInflater.inflate(R.layout.fragment_billing_history, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        // Clearing after super drops cached references to views of the destroyed layout, so a
        // recreated view is looked up afresh.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();

        EventBus.unregister(8, refreshListener);
        EventBus.unregister(7, reloadListener);
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        SegmentedGroup segmentedGroup = (SegmentedGroup) getCachedView(R.id.segmentGroup);
        if (segmentedGroup != null) {
            segmentedGroup.setOnCheckedChangeListener(new HistorySegmentListener(this, 0));
        }
        Context context = getContext();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(linearLayoutManager);
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView2 != null) {
            Context context2 = ((RecyclerView) getCachedView(R.id.rcvBillingHistory)).getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "rcvBillingHistory.context");
            // The decoration takes its context from the RecyclerView itself rather than from the
            // fragment.
            recyclerView2.addItemDecoration(new SpacingItemDecoration(context2, 0, 0, false, false, 0.0f, 0.0f, 126));
        }
        SCMButton sCMButton = (SCMButton) getCachedView(R.id.btnPayBill);
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickHandler(this, 8));
        }
        ((IconTextView) getCachedView(R.id.iconFilter)).setOnClickListener(ActionClickListener.INSTANCE);
        // Starts both fetches, so the view models must already exist at this point.
        refreshPayBill();
        View root = getView();
        if (root != null) {
            BannerView bannerView = (BannerView) root.findViewById(R.id.bannerView);
            if (bannerView != null) {
                // Banner content comes from a PageQueryTask on its own executor; get blocks until
                // it completes, and after an interrupt or failure the banner receives null.
                PageQueryTask task = new PageQueryTask("Bill PDF", 0);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                Object result;
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    Logger.log(e);
                    result = null;
                } catch (ExecutionException e) {
                    Logger.log(e);
                    result = null;
                }
                bannerView.setBannerMessage((UtilityBanner) result);
            }
        }
    }

    /**
     * Chooses the account and sends the bills-and-payments request through the view model's
     * repository; nothing is returned here.
     */
    public final void fetchBillHistory() {
        dismissKeyboard();
        BillViewModel viewModel2 = viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Linked accounts come from Paper's default book and pass through orEmptyList before being
        // scanned.
        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, otherwise the first one
        if (AccountSession.selectedAccount == null) {
            // Finds the first starred account, or null when the loop runs out. For example, [A, B
            // starred, C starred] selects B, while [A, B] selects none here and then A below.
            Iterator<LinkedAccount> it = linkedAccounts.iterator();
            LinkedAccount next;
            while (true) {
                if (!it.hasNext()) {
                    next = null;
                    break;
                }
                next = it.next();
                if (next.starred) {
                    break;
                }
            }
            AccountSession.selectedAccount = next;
        }
        // If no linked account is marked default, the fallback is CollectionsKt.firstOrNull applied to the list.
        // With no linked accounts the selection stays null.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount selected = AccountSession.selectedAccount;
        // With no selected account, null reaches trimmedOrEmpty and its result is sent as
        // AccountNumber.
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(selected != null ? selected.customerAccountId : null);
        BillingRepository requestClient = viewModel2.getRequestClient();
        HashMap<String, String> params = new HashMap<>();
        params.put("AccountNumber", trimmedOrEmpty);
        BaseApi.request(requestClient, "https://srm.utility.example/R1CISAPI/api/v1/GetBillsAndPayments", "IL-CX_048", params, false, false, 0,
                null, false, 248, null);
    }

    /**
     * The pending payment is requested before the history. A null payBillViewModel throws before
     * either fetch starts.
     */
    public final void refreshPayBill() {
        dismissKeyboard();
        PaymentViewModel2 viewModel2 = payBillViewModel;
        if (viewModel2 != null) {
            viewModel2.fetchPendingAchPayment();
            fetchBillHistory();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("payBillViewModel");
            throw null;
        }
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment through ViewModelProvider, so they outlive
        // configuration changes while the fragment remains.
        viewModel = new ViewModelProvider(this).get(BillViewModel.class);
        payBillViewModel = new ViewModelProvider(this).get(PaymentViewModel2.class);
    }

    /**
     * IL-CX_043 reruns the full refresh, and GET_BILL_HISTORY reruns only the history fetch. Any
     * other code, null included, does nothing, because areEqual also handles null.
     */
    public final void handleApiCode(String str) {
        if (Intrinsics.areEqual(str, "IL-CX_043")) {
            refreshPayBill();
        } else if (Intrinsics.areEqual(str, "GET_BILL_HISTORY")) {
            fetchBillHistory();
        }
    }

    /**
     * Stores the mode, swaps the message for the list, collects raw rows for mode 1 or 2, wraps
     * each row in its module data type and installs a new DelegateAdapter. A null response still
     * installs an empty adapter, and in that case pendingPayment is not listed, because its block
     * sits inside the null check.
     */
    public final void populateList(BillsResponse response, int i) {
        viewMode = i;
        ArrayList<ListItem> arrayList = new ArrayList<>();
        // Raw rows hold BillItem or Payment objects depending on the mode; the instanceof checks
        // below drop anything else.
        ArrayList arrayList2 = new ArrayList<>();
        SCMTextView sCMTextView = (SCMTextView) getCachedView(R.id.tvNoData);
        if (sCMTextView != null) {
            sCMTextView.setVisibility(View.GONE);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (response != null) {
            // Payment mode builds rows in a fixed order. The local scheduled payment comes first,
            // then pending payments filtered by StringsKt.equals against "Automatic", then the response's
            // payment items after CollectionsKt.sort.
            if (i != 1) {
                if (i == 2) {
                    ScheduledPaymentInfo scheduledPaymentInfo = pendingPayment;
                    if (scheduledPaymentInfo != null) {
                        // Builds JSON shaped like a payment so Payment.fromMap can turn the
                        // scheduled payment into a row marked pending.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("paymentIdentifier", scheduledPaymentInfo.paymentId);
                        // The amount string is parsed to a double, with 0.0 passed as the fallback
                        // value.
                        jsonObject.put("paymentAmount", StringHelpersKt.parseDoubleOrDefault(scheduledPaymentInfo.paymentAmount, 0.0, 1));
                        jsonObject.put("paymentDateTime", scheduledPaymentInfo.postDate);
                        Boolean pending = Boolean.TRUE;
                        jsonObject.put("isPending", pending);
                        JSONObject jsonObject2 = new JSONObject();
                        jsonObject2.put("accountNumber", scheduledPaymentInfo.last4Account);
                        jsonObject2.put("bankAccountType", scheduledPaymentInfo.bankAccountType);
                        jsonObject2.put("bankName", scheduledPaymentInfo.institutionName);
                        jsonObject2.put("cancelConfirmationNumber", scheduledPaymentInfo.cancelConfirmationNumber);
                        // The nested flag is Boolean.FALSE or TRUE, following canBeCancelled.
                        jsonObject2.put("canBeCancelled", !scheduledPaymentInfo.canBeCancelled ? Boolean.FALSE : pending);
                        jsonObject.put("checkPayment", jsonObject2);
                        arrayList2.add(Payment.fromMap(jsonObject));
                    }
                    BillingAccount account = paymentHistory;
                    if (account != null) {
                        Iterable<Payment> iterable = account.pendingPayments;
                        if (iterable != null) {
                            // Marks every pending payment as pending in both the object and its
                            // source JSON, including ones the Automatic filter then leaves out.
                            // The detail screen opened from PaymentItemClickListener reads this
                            // flag from the source JSON. The change persists in paymentHistory.
                            for (Payment payment : iterable) {
                                payment.isPending = true;
                                JSONObject source = payment.source;
                                if (source != null) {
                                    source.put("isPending", Boolean.TRUE);
                                }
                            }
                        }
                    }
                    BillingAccount account2 = paymentHistory;
                    Iterable<Payment> orEmptyList = StringHelpersKt.orEmptyList(account2 != null ? account2.pendingPayments : null);
                    ArrayList<Payment> arrayList4 = new ArrayList<>();
                    for (Payment payment3 : orEmptyList) {
                        // The type is compared ignoring case, so "automatic" and "AUTOMATIC" are
                        // both kept, and a null type is not.
                        if (StringsKt.equals(payment3.type, "Automatic", true)) {
                            arrayList4.add(payment3);
                        }
                    }
                    arrayList2.addAll(arrayList4);
                    Iterable<DataHolder> paymentItems = StringHelpersKt.orEmptyList(response.paymentItems);
                    ArrayList<Payment> arrayList5 = new ArrayList<>();
                    for (DataHolder dataHolder : paymentItems) {
                        Payment payment4 = dataHolder.payment;
                        if (payment4 != null) {
                            arrayList5.add(payment4);
                        }
                    }
                    // Sorting uses Payment's natural order and touches only the response items;
                    // the scheduled and pending rows stay ahead of them.
                    CollectionsKt.sort(arrayList5);
                    arrayList2.addAll(arrayList5);
                    arrayList2.trimToSize();
                }
            } else {
                // Bill mode copies only response.bills through addAllTrimmed; pending and
                // scheduled payments play no part.
                StringHelpersKt.addAllTrimmed(arrayList2, response.bills);
            }
        }
        if (i != 1) {
            if (i == 2) {
                for (Object item : arrayList2) {
                    if (item instanceof Payment) {
                        arrayList.add(new BillingHistoryAdapter.BillingHistoryModule.HistoryModuleData((Payment) item));
                    }
                }
            }
        } else {
            for (Object item : arrayList2) {
                if (item instanceof BillItem) {
                    arrayList.add(new BillingHistoryModule.Item.HistoryModuleData((BillItem) item));
                }
            }
        }
        RecyclerView recyclerView2 = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView2 != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry<>();
            BillDetailListener billDetailListener = this.billDetailListener;
            // View types 7 and 17 map bill rows and payment rows to their delegates. Both are
            // registered in either mode, and every call replaces the registry and the adapter.
            viewTypeRegistry.register(7, new BillingHistoryModule(billDetailListener));
            PaymentItemClickListener paymentItemClickListener = new PaymentItemClickListener(this);
            viewTypeRegistry.register(17, new BillingHistoryAdapter(paymentItemClickListener));
            recyclerView2.setAdapter(new DelegateAdapter(arrayList, viewTypeRegistry));
        }
    }

    /**
     * Reverses the visibility set at the top of populateList: it fills and shows the message and
     * hides the list.
     */
    public final void showNoDataMessage(String str) {
        int i = R.id.tvNoData;
        SCMTextView sCMTextView = (SCMTextView) getCachedView(i);
        if (sCMTextView != null) {
            sCMTextView.setText(str);
        }
        SCMTextView sCMTextView2 = (SCMTextView) getCachedView(i);
        if (sCMTextView2 != null) {
            sCMTextView2.setVisibility(View.VISIBLE);
        }
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvBillingHistory);
        if (recyclerView != null) {
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or else looks it up under the fragment's root and caches it. It
     * returns null before a root exists or when the id is not in the layout. Misses are not
     * cached, so a later call searches again.
     */
    public View getCachedView(int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            if (view != null) {
                map.put(i, view);
            } else {
                return null;
            }
        }
        return view;
    }
}
