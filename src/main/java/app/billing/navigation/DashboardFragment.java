/*
 * Runs the home billing dashboard: a RecyclerView whose DelegateAdapter gets a fresh item list and
 * view-type registry from buildModuleList each time an account result arrives. initViewModel
 * creates the five view models and setObservers binds their LiveData. loadSelectedAccount resolves
 * the session's linked account and submits its id to the AccountViewModel. The answer comes back
 * through DashboardObserver type 0, which stores selectedAccount and rebuilds the list. EventBus
 * listeners registered in onAttach reload the account on events 6, 7 and 9, and views are looked
 * up through getCachedView, whose cache onDestroyView empties.
 */
package app.billing.navigation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account3.LinkedAccount;
import app.billing2.BillingAccount;
import app.billing3.BillSummary;
import app.chooser.PastDueAdapter;
import app.data.UtilityBanner;
import app.demandresponse.LiveDataObserver;
import app.directdebit.viewmodel.BillViewModel;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import app.observers.ObserverDispatcher;
import app.query.PageQueryTask;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.dashboard.BillingDashboardAdapter;
import app.dashboard.BillingStatusDelegate;
import app.dashboard.GreetingAdapter;

import com.pelnelio.scm.module.common.view.BannerView;

import dashboard.DashboardViewModel;

import account.AccountViewModel;

import viewmodel.AccountSettingsViewModel;

import events.AppEvent;
import events.EventBus;
import events.EventListener;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.decoration.SpacingItemDecoration2;

import ui.RateAppDialog;

import kotlin.jvm.internal.Intrinsics;

import account.session.SessionManager;
import account.session.StringHelpersKt;

import session.AccountSession;

import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;

import userprofile.UserProfile;

import collections.ListUtils;

import logging.ErrorLogger;

public final class DashboardFragment extends BaseFragment {
    /**
     * Maps a view id to the View that getCachedView found for it; only non-null lookups are
     * stored.
     */
    public Map<Integer, View> viewCache;
    public static final int NO_ID = 0;
    /**
     * Written by DashboardObserver type 0 and read by buildModuleList; while it is null only the
     * greeting item is shown. It outlives the view, so a recreated view shows the last account's
     * cards at once.
     */
    public BillingAccount selectedAccount;
    /**
     * The view-model fields stay null until initViewModel assigns them. setObservers,
     * loadSelectedAccount and DashboardActions.onViewBill throw
     * UninitializedPropertyAccessException when the one they need is missing.
     */
    public BillViewModel billingViewModel;
    public PaymentPlanViewModel enrollPaymentPlanViewModel;
    /**
     * Set to null by dashboardEventListener before it reloads the account.
     */
    public BillSummary loadingDialog;
    public AccountViewModel dashboardViewModel;
    public DashboardViewModel paymentViewModel;
    public AccountSettingsViewModel profileViewModel;
    /** Opens the screen for a tapped past-due action (report a payment, payment plan, ...). */
    public final runtime.Lazy pastDueClickListener = helpers.LazyFactory.lazy(() -> new app.ui.DashboardActionHandler(this));

    /**
     * Builds the list from scratch on every call and installs a new DelegateAdapter, so the old
     * items and adapter are replaced, not updated. The order is the greeting, then, for a loaded
     * account, the past-due card (only when paymentEligible), the billing card and the status
     * card. For example, an account with paymentEligible false yields three items.
     */
    public final void buildModuleList() {
        ListItem moduleData;
        ArrayList<ListItem> dataList = new ArrayList<>();
        UserProfile userProfile = SessionManager.niSourceLoginData;
        // With no login data, null goes to trimmedOrEmpty in place of the first name.
        String userDisplayName = StringHelpersKt.trimmedOrEmpty(userProfile != null ? userProfile.firstName : null);
        GreetingAdapter.GreetingModule.GreetingData greetingModule = new GreetingAdapter.GreetingModule.GreetingData(userDisplayName);
        dataList.add(greetingModule);



        // Each delegate is registered under a fixed number (1, 13, 2 or 4) whether or not its item
        // is in the list.
        ViewTypeRegistry typeRegistry = new ViewTypeRegistry<>();
        BillingAccount billingAccount = selectedAccount;

        if(billingAccount != null){
            if(billingAccount.paymentEligible){
                moduleData = new PastDueAdapter.PastDueViewState.PastDueModuleData(billingAccount);
                dataList.add(moduleData);
            }

            moduleData = new BillingDashboardAdapter.DashboardModule.DashboardModuleData(billingAccount);
            dataList.add(moduleData);

            BillingStatusDelegate.BillingModule.DashboardItem billingModuleData = new BillingStatusDelegate.BillingModule.DashboardItem(billingAccount);
            dataList.add(billingModuleData);
        }


        typeRegistry.register(1, new GreetingAdapter());
        FragmentActivity activity = getActivity();
        // Intrinsics.checkNotNull throws NullPointerException when the fragment is detached, so
        // this method may only run while the fragment is attached.
        Intrinsics.checkNotNull(activity);
        PastDueAdapter.OnPastDueSpanClickListener pastDueListener = (PastDueAdapter.OnPastDueSpanClickListener) pastDueClickListener.getValue();
        typeRegistry.register(13, new PastDueAdapter(activity, pastDueListener));
        FragmentActivity activity3 = getActivity();
        Intrinsics.checkNotNull(activity3);
        // A new DashboardActions is made on every rebuild; it holds only this fragment, so no
        // state is lost.
        typeRegistry.register(2, new BillingDashboardAdapter(activity3, (BillingDashboardAdapter.BillingListener)new DashboardActions(this)));

        BillingNavigationListener navigationListener =  new BillingNavigationListener(this);
        typeRegistry.register(4, new BillingStatusDelegate(navigationListener) );

        ((RecyclerView) (getCachedView(com.pelnelio.nisource.R.id.rcvHomeModuleList))).setAdapter(new DelegateAdapter(dataList, typeRegistry));
    }

    /**
     * Picks the account to load and asks AccountViewModel for it. Nothing is returned here; the
     * result reaches DashboardObserver type 0 through resultLiveData. Called from onViewCreated,
     * onDefaultAddressChanged and both event listeners.
     */
    public final void loadSelectedAccount() {
        dismissKeyboard();
        AccountViewModel accountViewModel = dashboardViewModel;
        String accountNumberOrEmpty;
        if (accountViewModel != null) {
            ArrayList<LinkedAccount> linkedAccounts = (ArrayList<LinkedAccount>)StringHelpersKt.orEmptyList((ArrayList)Paper.book().read("linkedAccounts"));
            // Uses the same resolution as DashboardActions.onPayBill: keep the session account,
            // else take the first starred stored account, else ListUtils.first of the list. The
            // result is written to the static AccountSession, so DashboardActions and
            // DashboardObserver see it too.
            if (AccountSession.currentLinkedAccount == null) {
                LinkedAccount currentLinkedAccount = (LinkedAccount)null;
                Iterator iter = linkedAccounts.iterator();

                while(true) {
                    if (iter.hasNext()) {
                        Object obj = iter.next();
                        if (((LinkedAccount)obj).starred) {
                            currentLinkedAccount = (LinkedAccount)obj;
                            break;
                        }
                        continue;
                    }
                    break;
                }

                AccountSession.currentLinkedAccount = currentLinkedAccount;
            }

            if (AccountSession.currentLinkedAccount == null) {
                LinkedAccount first = (LinkedAccount)ListUtils.first(linkedAccounts);
                AccountSession.currentLinkedAccount = (LinkedAccount)first;
            }

            LinkedAccount currentLinkedAccount = AccountSession.currentLinkedAccount;
            accountNumberOrEmpty = StringHelpersKt.trimmedOrEmpty(currentLinkedAccount != null ? currentLinkedAccount.customerAccountId : null);
            // The submitted string is what trimmedOrEmpty made of the customer account id, or of
            // null when no account was resolved.
            accountViewModel.submitAccountNumber(accountNumberOrEmpty);
            // The rating settings the rating prompt and FeedbackFragment read (GET_RATING_TAG).
            if (profileViewModel != null) profileViewModel.getAppRating(SessionManager.INSTANCE.getAccountNumber());
        } else {
            // Reached when initViewModel has not run; the throw null after the runtime's exception
            // is unreachable.
            Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }
    }

    /**
     * Only the view cache needs setting up here; the view models come later, in initViewModel.
     */
    public DashboardFragment() {
        viewCache = new LinkedHashMap<>();
    }

    @Override
    public ToolbarData createHeader() {
        return super.buildAccountHeader(true, false);
    }

    /**
     * The header is refreshed before the reload. Because loadSelectedAccount keeps a session
     * account that is already set, the reload uses that account rather than picking a starred one
     * again.
     */
    @Override
    public void onDefaultAddressChanged() {
        showHeader();
        this.loadSelectedAccount();
    }

    /**
     * Binds every view-model LiveData with the fragment as lifecycle owner, so updates arrive only
     * while the fragment is started and observers are removed when it is destroyed. The nested
     * checks stop at the first missing view model and throw, leaving any later LiveData
     * unobserved.
     */
    @Override
    public void setObservers() {
        AccountViewModel accountViewModel = this.dashboardViewModel;
        if (accountViewModel != null) {
            accountViewModel.resultLiveData.observe(this, new DashboardObserver(this, 0));
            BillViewModel billViewModel = this.billingViewModel;
            if (billViewModel != null) {
                billViewModel.billDocument.observe(this, new ObserverDispatcher(this, 12));
                PaymentPlanViewModel planViewModel = this.enrollPaymentPlanViewModel;
                if (planViewModel != null) {
                    planViewModel.paymentPlanEligibility.observe(this, new app.demandresponse.ObserverDispatcher(this, 7));
                    DashboardViewModel dashboardViewModel = this.paymentViewModel;
                    if (dashboardViewModel != null) {
                        dashboardViewModel.currentBill.observe(this, new LiveDataObserver(this, 6));
                        // One DashboardObserver on its error branch is shared by the resultData of
                        // all five view models. Each error dismisses the dialog and may show a
                        // toast.
                        DashboardObserver observer = new DashboardObserver(this, 1);
                        DashboardViewModel viewModel = this.paymentViewModel;
                        if (viewModel != null) {
                            viewModel.resultData.observe(this, observer);
                            AccountViewModel accountViewModel2 = this.dashboardViewModel;
                            if (accountViewModel2 != null) {
                                accountViewModel2.resultData.observe(this, observer);
                                AccountSettingsViewModel settingsViewModel = this.profileViewModel;
                                if (settingsViewModel != null) {
                                    settingsViewModel.resultData.observe(this, observer);
                                    BillViewModel billViewModel2 = this.billingViewModel;
                                    if (billViewModel2 != null) {
                                        billViewModel2.resultData.observe(this, observer);
                                        PaymentPlanViewModel paymentPlanViewModel = this.enrollPaymentPlanViewModel;
                                        if (paymentPlanViewModel != null) {
                                            paymentPlanViewModel.resultData.observe(this, observer);
                                            return;
                                        }
                                        Intrinsics.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
                                        throw null;
                                    }
                                    Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
                                    throw null;
                                }
                                Intrinsics.throwUninitializedPropertyAccessException("myProfileViewModel");
                                throw null;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
        throw null;
    }

    /**
     * Registered for event 6 in onAttach. It drops loadingDialog, reloads the account and, if the
     * fragment is still attached, shows the rate-app dialog.
     */
    public EventListener dashboardEventListener = new EventListener() {
        public void onEvent(AppEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            loadingDialog = null;
            loadSelectedAccount();
            FragmentActivity it = getActivity();
            if (it != null) {
                RateAppDialog.RateAppHelper.showRateDialog(it);
            }
        }
    };

    /**
     * Registered for events 7 and 9; the type check turns any other event delivered to it into a
     * no-op.
     */
    public EventListener billingEventListener = new EventListener() {
        public void onEvent(AppEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            int eventID = event.type;
            if (eventID == 7 || eventID == 9) {
                loadSelectedAccount();
            }
        }
    };

    /**
     * Registers against this fragment for events 6, 7 and 9. The listener fields are already set
     * when this runs, because field initialisers run in the constructor.
     */
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        EventBus eventBus = EventBus.INSTANCE;
        EventBus.register(6, this, this.dashboardEventListener);
        eventBus = EventBus.INSTANCE;
        EventBus.register(7, this, this.billingEventListener);
        eventBus = EventBus.INSTANCE;
        EventBus.register(9, this, this.billingEventListener);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(com.pelnelio.nisource.R.layout.home_dashboard_fargement, container, false);
    }

    public void onDestroyView() {
        super.onDestroyView();
        // Without this, getCachedView would keep returning views from the destroyed hierarchy
        // after the view is recreated.
        clearViewCache();
    }

    /**
     * Removes the event 6 and event 7 registrations made in onAttach.
     */
    public void onDetach() {
        super.onDetach();
        EventBus eventBus = EventBus.INSTANCE;
        EventBus.unRegister(6, this.dashboardEventListener);
        eventBus = EventBus.INSTANCE;
        EventBus.unRegister(7, this.billingEventListener);
    }

    public void onResume() {
        super.onResume();
    }

    /**
     * Loads the banner, configures the list, then builds it and starts the account load.
     * buildModuleList runs first so the greeting shows while the account request is pending.
     */
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        BannerView bannerView = view.findViewById(com.pelnelio.nisource.R.id.bannerView);
        if(bannerView!=null){
            UtilityBanner utilityBanner;
            // The banner query runs on a one-off single-thread executor. Calling shutdown right
            // after submit still lets the submitted task finish, then ends the thread.
            PageQueryTask task = new PageQueryTask("Dashboard",0);
            ExecutorService es = Executors.newSingleThreadExecutor();
            Future future = es.submit(task);
            es.shutdown();
            try {
                // future.get blocks the calling thread, here the main thread during onViewCreated,
                // until the query finishes.
                utilityBanner = (UtilityBanner) future.get();
            }catch (InterruptedException ex){
                // On interruption or a failed query, the error is logged and the banner receives
                // null.
                utilityBanner = null;
                ErrorLogger.log(ex);
            } catch (ExecutionException e) {
                utilityBanner = null;
                ErrorLogger.log(e);
            }
            bannerView.setBannerMessage(utilityBanner);
        }

        ((RecyclerView) (this.getCachedView(com.pelnelio.nisource.R.id.rcvHomeModuleList))).setHasFixedSize(true);
        ((RecyclerView) (this.getCachedView(com.pelnelio.nisource.R.id.rcvHomeModuleList))).setLayoutManager(new LinearLayoutManager(this.getContext()));
        ((RecyclerView) (this.getCachedView(com.pelnelio.nisource.R.id.rcvHomeModuleList))).setItemAnimator(new DefaultItemAnimator());
        ((RecyclerView) (this.getCachedView(com.pelnelio.nisource.R.id.rcvHomeModuleList))).addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimenPixels(com.pelnelio.nisource.R.dimen.horizontal_vertical_cell_spacing), 0, 2));

        buildModuleList();
        loadSelectedAccount();
    }

    /**
     * ViewModelProvider(this) scopes each model to this fragment, so the same instances come back
     * after a configuration change. This must run before setObservers and loadSelectedAccount.
     */
    @Override
    public void initViewModel() {
        this.paymentViewModel = (DashboardViewModel) new ViewModelProvider(this).get(DashboardViewModel.class);
        this.profileViewModel = (AccountSettingsViewModel) new ViewModelProvider(this).get(AccountSettingsViewModel.class);
        this.dashboardViewModel = (AccountViewModel) new ViewModelProvider(this).get(AccountViewModel.class);
        this.billingViewModel = (BillViewModel) new ViewModelProvider(this).get(BillViewModel.class);
        this.enrollPaymentPlanViewModel = (PaymentPlanViewModel) new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Memoises findViewById: the first call for an id searches getView() and stores a non-null
     * hit, and later calls return the stored View. A null result (no view yet, or id absent) is
     * not stored, so the lookup is retried next time.
     */
    public View getCachedView(int id) {
        View cachedView;
        Map<Integer, View> map = this.viewCache;
        View view = (View) map.get(id);
        if (view != null) {
            cachedView = view;
        } else {
            View findViewById;
            View view2 = this.getView();
            if (view2 != null) {
                findViewById = view2.findViewById(id);
            } else {
                findViewById = null;
            }
            cachedView = findViewById;

            if (cachedView != null) {
                map.put(id, cachedView);
            }
        }

        return cachedView;
    }


}
