/*
 * Screen listing the notification categories. When the view is created, it shows or hides each
 * category row from feature flags and module switches, highlights each row and attaches a click
 * listener, then asks the server for the saved preferences. The reply comes back through the view
 * model's LiveData, which setObservers subscribes to. quietHoursSettings feeds the quiet-hours
 * summary text. Views are looked up through findViewCached, which memoizes them by id in
 * viewCache; the cache is cleared when the view is destroyed. viewModel is assigned only in
 * initViewModel, so that must run before setObservers or loadPreference dereference it.
 */
package alerts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.account2.AccountInfo;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import collections.MapUtils;
import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.query.QueryTask;
import account.session.AppHelpers;
import app.demandresponse.ObserverDispatcher;
import logging.ErrorLogger;
import app.notifications.model.ModuleFeatureFlags;
import app.notifications.model.NotificationPreferences;
import app.notifications.model.QuietHours;
import app.api2.BaseApi;
import observers.PreferenceObserver;
import app.api.ScmApiClient;
import session.AccountSession;
import analytics.AnalyticsTracker;
import userprofile.UserInfo;
import notifications.NotificationsViewModel;

public final class NotificationPreferenceOptionsFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    /**
     * Null until initViewModel runs.
     */
    public NotificationsViewModel viewModel;

    /**
     * Read by updateQuietHoursText; null, or null quiet hours, is shown as Not Active.
     */
    public NotificationPreferences quietHoursSettings;

    /**
     * Id-to-view memo used by findViewCached; emptied by onDestroyView and clearViewCache so that
     * views from a destroyed hierarchy are not handed out.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Does nothing unless the session has an XSRF token and login data. If no account is selected
     * yet, the stored-account query runs first, and GET_PREFERENCE is sent from the main thread
     * once it returns; otherwise it is sent at once, for the user and account.
     */
    public final void loadPreference() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        if (sessionManager.hasXsrfToken()) {
            UserInfo data = sessionManager.getLoginData();
            if (data != null) {
                // Built once and then run either now or later on the main thread. It reads
                // currentAccount only when it runs, so it sees the account chosen by the
                // background branch.
                Runnable request = () -> {
                    AccountInfo currentAccount = AccountSession.currentAccount;
                    String acctNo;
                    // With no account, or no account number, an empty string is sent as
                    // UtilityAccountNumber.
                    if (currentAccount == null || (acctNo = currentAccount.getUtilityAccountNumber()) == null) {
                        acctNo = "";
                    }
                    String userId = data.userId;
                    dismissKeyboard();
                    ScmApiClient repository = viewModel.getRepository();
                    BaseApi.makeRequest$default(repository, "api/CspPreference/GetPreference", "GET_PREFERENCE",
                            MapUtils.hashMapOf("UserID", userId, "UtilityAccountNumber", acctNo), false, false, 0,
                            repository.getResponseListener(), false, 56, null);
                };
                if (AccountSession.currentAccount == null) {
                    // Load the stored accounts on a worker thread and pick the default one, else the first;
                    // the request is then sent from the main thread, so the caller does not wait.
                    QueryTask task = QueryTask.INSTANCE;
                    // A new single-thread executor is made on each call. The query is submitted
                    // first and the waiting task second, so on the one thread future.get() runs
                    // only after the query has finished.
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(task);
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    executor.execute(() -> {
                        // Starts as an empty list, so an interrupted or failed query leaves no
                        // account: currentAccount becomes null and the request still goes out with
                        // an empty account number.
                        Object result = new ArrayList<>();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        ArrayList accounts = (ArrayList) result;
                        int size = accounts.size();
                        int index = 0;
                        // Linear scan for the first default account. For example, [A, B(default),
                        // C] stops at index 1. When none is default, index ends equal to size and
                        // the first account, or null for an empty list, is used.
                        while (index < size && !((AccountInfo) accounts.get(index)).isDefaultAccount()) {
                            index++;
                        }
                        AccountInfo account;
                        if (index < size) {
                            account = (AccountInfo) accounts.get(index);
                        } else {
                            account = accounts.size() > 0 ? (AccountInfo) accounts.get(0) : null;
                        }
                        // Written on the worker thread before the post, so the request on the main
                        // thread reads the chosen account.
                        AccountSession.currentAccount = account;
                        mainHandler.post(request);
                    });
                    // Only stops new submissions; the tasks already submitted still run, and the
                    // single worker thread ends after them.
                    executor.shutdown();
                } else {
                    request.run();
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        return inflater.inflate(com.pelnelio.nisource.R.layout.notification_preff_option_fragment, container, false);
    }

    @Override
    public ToolbarData createHeader() {
        ToolbarData header = BaseFragment
                .buildHeaderWithBack(this, ModuleMenu.instance
                        .getModuleTitle("NOTIFICATION_PREFF"), null, null, false, 14, null);
        ToolbarData.setMargin(header, 0.0F, 1);
        return header;
    }

    @Override
    public void setObservers() {
        // Preference data and result data are each handled by an observer object holding this
        // fragment and an integer argument (23 and 18); the handling itself is in those classes.
        viewModel.preferences.observe(this, new PreferenceObserver(this, 23));
        viewModel.resultData.observe(this, new ObserverDispatcher(this, 18));
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The enable-quiet-hours row and the billing row are always hidden. Outage follows its
        // feature flag, and the other rows follow their module switches.
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llEnableQuietHour), false);

        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llOutageNotifications),
                ModuleFeatureFlags.outageNotificationsEnabled);

        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBillingPayments), false);
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llConnectMe),
                AppHelpers.isModuleEnabled("Notification.ConnectMe"));
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llServices),
                AppHelpers.isModuleEnabled("Notification.Services"));
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llLeakAlert),
                AppHelpers.isModuleEnabled("Notification.LeakAlert"));
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llDR),
                AppHelpers.isModuleEnabled("Notification.DR"));
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llHighUsageAlert),
                AppHelpers.isModuleEnabled("MyAccount.Settings.ConfigUsage"));
        this.setViewVisible((LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBudget),
                AppHelpers.isModuleEnabled("Billing.BudgetMyBill"));
        // Written before the preferences are loaded, so while quietHoursSettings is still null the
        // summary reads Not Active.
        this.updateQuietHoursText();

        // Each row is highlighted and then given a click listener. The listener class and its
        // integer index select the target: quiet hours is AlertTypeClickListener 0, DR is 1 and
        // high usage is 2, and the other classes likewise pair two or three rows.
        ConstraintLayout clQuietHours = (ConstraintLayout) this.findViewCached(com.pelnelio.nisource.R.id.clQuietHours);

        if (clQuietHours != null) {
            StringHelpersKt.applyHighlightForeground(clQuietHours);
        }

        ViewGroup quietHoursGroup = (ConstraintLayout) this.findViewCached(com.pelnelio.nisource.R.id.clQuietHours);
        if (quietHoursGroup != null) {
            quietHoursGroup.setOnClickListener(new AlertTypeClickListener(this, 0));
        }

        LinearLayout billingPayments = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBillingPayments);

        if (billingPayments != null) {
            StringHelpersKt.applyHighlightForeground(billingPayments);
        }

        // The billing row gets a listener even though it was hidden above; as a GONE view it
        // receives no clicks.
        LinearLayout billingPaymentsRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBillingPayments);
        if (billingPaymentsRow != null) {
            billingPaymentsRow.setOnClickListener(new AlertCategoryClickListener(this, 0));
        }

        LinearLayout outage = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llOutageNotifications);

        if (outage != null) {
            StringHelpersKt.applyHighlightForeground(outage);
        }

        LinearLayout outageRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llOutageNotifications);
        if (outageRow != null) {
            outageRow.setOnClickListener(new PowerServiceClickListener(this, 0));
        }

        LinearLayout budget = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBudget);

        if (budget != null) {
            StringHelpersKt.applyHighlightForeground(budget);
        }

        LinearLayout budgetRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llBudget);
        if (budgetRow != null) {
            budgetRow.setOnClickListener(new BudgetLeakClickListener(this, 0));
        }

        LinearLayout demandResponse = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llDR);

        if (demandResponse != null) {
            StringHelpersKt.applyHighlightForeground(demandResponse);
        }

        LinearLayout demandResponseRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llDR);
        if (demandResponseRow != null) {
            demandResponseRow.setOnClickListener(new AlertTypeClickListener(this, 1));
        }

        LinearLayout connectMe = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llConnectMe);

        if (connectMe != null) {
            StringHelpersKt.applyHighlightForeground(connectMe);
        }

        LinearLayout connectMeRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llConnectMe);
        if (connectMeRow != null) {
            connectMeRow.setOnClickListener(new AlertCategoryClickListener(this, 1));
        }

        LinearLayout services = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llServices);

        if (services != null) {
            StringHelpersKt.applyHighlightForeground(services);
        }

        LinearLayout servicesRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llServices);
        if (servicesRow != null) {
            servicesRow.setOnClickListener(new PowerServiceClickListener(this, 1));
        }

        LinearLayout leakAlert = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llLeakAlert);

        if (leakAlert != null) {
            StringHelpersKt.applyHighlightForeground(leakAlert);
        }

        LinearLayout leakAlertRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llLeakAlert);
        if (leakAlertRow != null) {
            leakAlertRow.setOnClickListener(new BudgetLeakClickListener(this, 1));
        }

        LinearLayout highUsage = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llHighUsageAlert);

        if (highUsage != null) {
            StringHelpersKt.applyHighlightForeground(highUsage);
        }

        LinearLayout highUsageRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llHighUsageAlert);
        if (highUsageRow != null) {
            highUsageRow.setOnClickListener(new AlertTypeClickListener(this, 2));
        }

        // The PPI row has no visibility rule here, so it keeps whatever visibility the layout
        // gives it.
        LinearLayout ppi = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llPPI);

        if (ppi != null) {
            StringHelpersKt.applyHighlightForeground(ppi);
        }

        LinearLayout ppiRow = (LinearLayout) this.findViewCached(com.pelnelio.nisource.R.id.llPPI);
        if (ppiRow != null) {
            ppiRow.setOnClickListener(new AlertCategoryClickListener(this, 2));
        }
        // The saved quiet hours are asked for as the screen opens.
        this.loadPreference();
    }

    /**
     * Maps true to VISIBLE and false to GONE, so hidden rows take no space. A null view, as
     * returned for an id missing from the layout, is ignored.
     */
    public final void setViewVisible(View view, boolean visible) {
        if (visible) {
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        } else if (view != null) {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(NotificationsViewModel.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the cached views so that a later view hierarchy is looked up afresh.
        viewCache.clear();
    }

    /**
     * Logs a PREF_DETAIL analytics event carrying the category under the CATEGORY key, and does
     * nothing when no communication listener is attached.
     */
    public final void openPreferenceDetail(String category) {
        AnalyticsTracker tracker = getFragmentCommListener();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("com.pelnelio.scm.CATEGORY", category);
            tracker.logEvent("PREF_DETAIL", bundle);
        }

    }

    /**
     * Two independent checks. With no settings, or no quiet hours, the text reads Not Active. With
     * both times non-blank it is filled from the template, for example start 10:00 PM and end 6:00
     * AM. When quiet hours exist but one time is blank, neither branch writes, so the previous
     * text stays.
     */
    public final void updateQuietHoursText() {
        NotificationPreferences settings = this.quietHoursSettings;
        if ((settings == null ? null : settings.quietHours) == null) {
            TextView notActiveView = (SCMTextView) this.findViewCached(com.pelnelio.nisource.R.id.tvQuietHours);
            if (notActiveView != null) {
                notActiveView.setText(this.getLabel(com.pelnelio.nisource.R.string.ML_NotActive));
            }
        }

        NotificationPreferences currentSettings = this.quietHoursSettings;
        if (currentSettings != null) {
            QuietHours quietHours = currentSettings.quietHours;
            if (quietHours != null && StringHelpersKt
                    .isNotBlank(quietHours.startTime) &&
                    StringHelpersKt
                            .isNotBlank(quietHours.endTime)) {
                TextView quietHoursView = (SCMTextView) this
                        .findViewCached(com.pelnelio.nisource.R.id.tvQuietHours);

                if (quietHoursView != null) {
                    quietHoursView.setText(this.getString(com.pelnelio.nisource.R.string.quiet_hours_template,
                            quietHours.startTime, quietHours.endTime));
                }
            }
        }

    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view, or else finds the view under the root and caches it. A miss, or no
     * root view yet, returns null and caches nothing, so the lookup is tried again on the next
     * call.
     */
    public View findViewCached(int id) {
        View cached = viewCache.get(id);
        if (cached == null) {
            View root = this.getView();
            if (root != null) {
                View found = root.findViewById(id);
                if (found != null) {
                    viewCache.put(id, found);
                    return found;
                }
            }
            return null;
        }

        return cached;
    }
}
