/*
 * Shows the payment-plan screen for the selected account: an unenrolled card with an apply button,
 * or a set of rows describing the plan the account is enrolled in. After the view is created,
 * onViewCreated fills the static texts, wires the click listeners and calls loadEnrollmentStatus.
 * That method reads the dashboard data held by SessionManager: an enrolled account triggers a
 * plan-status request to the billing API, and any other account gets an eligibility request
 * through PaymentPlanViewModel. Results come back through the LiveData observers registered in
 * setObservers, and bindEnrolledPlan writes each row through bindInfoRow. View lookups go through
 * findViewCached, and its map is emptied whenever the view hierarchy is destroyed.
 */
package app.billing4;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import account.AccountViewModel;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import app.accountinfo.DefaultAccountObserver;
import app.billing2.DatedAmount;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import formatting.CurrencyFormatter;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.mediapicker.ClickDispatcher;
import app.payment.ItemCollection;
import app.payment.PaymentPlanEnrollment;
import prefs.PreferenceStore;
import app.success.ResourceUtils;
import session.AccountSession;
import app.address.ChooserUtils;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.decoration.SpacingItemDecoration2;
import billing.payment.PlanCatalog;

/**
 * loadEnrollmentStatus and trackPaymentPlanEvent throw an uninitialized-property exception if
 * viewModel is still null, so initViewModel has to run before either of them.
 */
public final class PaymentPlanFragment extends BaseFragment {

    /**
     * Passed as the second constructor argument to the info-icon and pay-bill click listeners
     * below.
     */
    public static final int ZERO_VALUE = 0;
    /**
     * Maps a view id to the view found for it. findViewCached fills this map, and clearViewCache
     * and onDestroyView empty it, so a view from a destroyed hierarchy is never handed back.
     */
    public Map<Integer, View> viewCache180 = new LinkedHashMap<>();

    public PaymentPlanViewModel viewModel;
    public AccountViewModel dashBoardViewModel;
    public ItemCollection accountInfo;
    /**
     * Read by bindEnrolledPlan, where every access is null-guarded. A null plan therefore yields
     * empty or missing row values rather than an exception.
     */
    public PaymentPlanEnrollment paymentPlan;
    /**
     * These four views are children of the clUnEnrolled container and are set in onViewCreated.
     * Each one stays null if the container or the child is absent from the layout.
     */
    public IconTextView icon;
    public TextView titleView;
    public TextView descriptionView;
    public Button enrollButton;

    public PaymentPlanFragment() {

    }

    @Override
    public void initViewModel() {
        // Both view models are requested with this fragment as owner, so they share its scope and
        // survive configuration changes while the fragment does.
        viewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
        dashBoardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache180.clear();
    }

    /**
     * Registered for event type 10 in onAttach and unregistered in onDetach. It ignores any other
     * type, and for type 10 it resends the selected account number to the dashboard view model.
     */
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            if (event.type == 10) {
                PaymentPlanFragment.this.dismissKeyboard();
                ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the first account with billStatus set, else the first account of the list.
                if (AccountSession.selectedAccount == null) {
                    // Runs only when no account is selected yet and takes the first account whose
                    // starred flag is true. For example, the list [A, B starred, C starred]
                    // selects B.
                    LinkedAccount firstActive = null;
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        LinkedAccount account = (LinkedAccount) iterator.next();
                        if (account.starred) {
                            firstActive = account;
                            break;
                        }
                    }
                    AccountSession.selectedAccount = firstActive;
                }
                // If no account is starred, the first account in the list is chosen instead. With
                // an empty list the selection stays null, and the id sent below becomes
                // trimmedOrEmpty of null.
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
                }
                LinkedAccount selectedAccount = AccountSession.selectedAccount;
                // The dashboard view model's response reaches this fragment through the
                // resultLiveData and resultData observers set up in setObservers.
                dashBoardViewModel.submitAccountNumber(StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_payment_plan_two, parent, false);
    }

    @Override
    public ToolbarData createHeader() {
        // A header is built only when this fragment has no parent fragment. When it is nested,
        // null is returned.
        Fragment parentFragment = getParentFragment();
        ToolbarData header = null;
        if (parentFragment == null) {
            // Starts from the resource string. It is replaced below only when a non-empty
            // translation exists in LanguageCache.
            String label = ChooserUtils.getLocalizedString(R.string.ML_payment_plan_label,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Language code from preferences, with "EN" as the default.
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the label translations synchronously while the cache is still empty.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    // An interruption or a failed load is only logged. The header then falls back
                    // to the untranslated label.
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // Translations are keyed by the label text itself. A null or empty translation leaves
            // label unchanged.
            String localized = LanguageCache.labels.get(label);
            if (!StringHelpersKt.isNullOrEmpty(localized)) {
                Intrinsics.checkNotNull(localized);
                label = localized;
            }
            header = BaseFragment.buildHeaderWithBack(this, label, null, null, false, 14, null);
        }
        return header;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // The first lookup of clUnEnrolled caches it, so the three repeat lookups below come from
        // viewCache180.
        ViewGroup findViewCached = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        this.icon = findViewCached == null ? null : (IconTextView) findViewCached.findViewById(R.id.icIcon);
        ViewGroup findViewCached2 = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        this.titleView = findViewCached2 == null ? null : (TextView) findViewCached2.findViewById(R.id.tvTitle);
        ViewGroup findViewCached3 = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        this.descriptionView = findViewCached3 == null ? null : (TextView) findViewCached3.findViewById(R.id.tvTitleDesc);
        ViewGroup findViewCached4 = (ConstraintLayout) findViewCached(R.id.clUnEnrolled);
        this.enrollButton = findViewCached4 == null ? null : (Button) findViewCached4.findViewById(R.id.btnEnroll);

        TextView textView = this.icon;
        if (textView != null) {
            // The icon view gets its glyph text from the pay_bill resource.
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.pay_bill);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            textView.setText(string);
        }

        TextView textView2 = this.titleView;
        if (textView2 != null) {
            textView2.setText(getLocalizedString(R.string.ML_PAYMENT_PLAN));
        }
        TextView textView3 = this.descriptionView;
        if (textView3 != null) {
            textView3.setText(getString(com.pelnelio.nisource.R.string.payment_plan_not_enrolled_description));
        }
        // The enroll button label is a fixed English string rather than a localized one.
        Button button = this.enrollButton;
        if (button != null) {
            button.setText("Apply Now");
        }
        Button cancelButton = (SCMButton) findViewCached(R.id.btnCancel);
        if (cancelButton != null) {
            cancelButton.setText(getLocalizedString(com.pelnelio.nisource.R.string.ML_CANCEL_PLAN));
        }
        // Makes the info icon visible through StringHelpersKt.show. Its click listener is attached
        // further down.
        IconTextView infoIcon = (IconTextView) findViewCached(R.id.icInfoIcon);
        if (infoIcon != null) {
            StringHelpersKt.show(infoIcon);
        }
        Button payBillButton = (SCMButton) findViewCached(R.id.btnPayBillPaymentPlan);
        AppHelpers.Helper appHelpers = AppHelpers.INSTANCE;
        // The pay-bill button label comes from a localized resource string.
        payBillButton.setText(appHelpers.getLocalizedResourceString(R.string.ML_payment_plan_btnlabel));

        TextView paymentPlanBottomText = (SCMTextView) findViewCached(R.id.tvStaticPaymentPlanTextBottom);
        if (paymentPlanBottomText != null) {
            LinkedAccount linkedAccount = appHelpers.getLinkedAccount();
            // The customer-care phone number is chosen by the linked account's ldc. A missing
            // account or ldc is passed as an empty string through trimmedOrEmpty.
            paymentPlanBottomText.setText("Additional help may be available. Please contact our customer care team at " + appHelpers.getCustomerServicePhone(StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.ldc : null)) + " to find out if other payment options are available for your account.");
        }
        // Installments are listed vertically, with a 16dp spacing decoration added through
        // SpacingItemDecoration2.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView installmentsRcv = (RecyclerView) findViewCached(R.id.rcvInstallments);
        if (installmentsRcv != null) {
            installmentsRcv.setLayoutManager(layoutManager);
        }
        RecyclerView installmentsRcv2 = (RecyclerView) findViewCached(R.id.rcvInstallments);
        if (installmentsRcv2 != null) {
            installmentsRcv2.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.margin_16dp), 0, 2));
        }

        IconTextView icInfoIcon = (IconTextView) findViewCached(R.id.icInfoIcon);
        if(icInfoIcon != null) {
            // Each listener receives this fragment plus an integer constructor argument. The
            // handling behind each click lives in those listener classes.
            icInfoIcon.setOnClickListener(new PaymentPlanClickListener(this, ZERO_VALUE));
        }
        Button button2 = this.enrollButton;
        if (button2 != null) {
            button2.setOnClickListener(new ClickDispatcher(this, 14));
        }
        SCMButton cancelPlanBtn = (SCMButton) findViewCached(R.id.btnCancel);
        if (cancelPlanBtn != null) {
            cancelPlanBtn.setOnClickListener(new ClickHandler(this, 18));
        }
        ((SCMButton) findViewCached(R.id.btnPayBillPaymentPlan)).setOnClickListener(new PayBillClickListener(this, ZERO_VALUE));
        // Runs last, once every view and listener is in place, because the enrollment and
        // eligibility results end up filling these views.
        loadEnrollmentStatus();

    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Paired with the unregister call in onDetach. The listener is therefore active only while
        // the fragment is attached.
        EventBus.INSTANCE.register(10, this, this.eventListener);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, findViewCached looks views up again in the next view hierarchy instead of
        // returning views from the destroyed one.
        viewCache180.clear();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes the listener registered in onAttach, so events stop reaching a detached
        // fragment.
        EventBus.INSTANCE.unregister(10, this.eventListener);
    }

    @Override
    public void setObservers() {
        // The fragment itself is the lifecycle owner, so these observers stay registered until the
        // fragment is destroyed, not just its view. The observer classes receive this fragment and
        // a small integer argument.
        viewModel.customerPaymentPlan.observe(this, new EnrollmentObserver(this, 0));
        viewModel.cancelPaymentPlanResult.observe(this, new PaymentPlanObserver2(this, 0));
        viewModel.paymentPlanEligibilityResult.observe(this, new PaymentPlanObserver(this, 0));
        viewModel.paymentPlanDetail.observe(this, new LiveDataDispatcher(this, 13));
        viewModel.paymentPlanEligibility.observe(this, new EnrollmentObserver(this, 1));
        dashBoardViewModel.resultLiveData.observe(this, new PaymentPlanObserver2(this, 1));
        // A single observer instance watches resultData on both view models.
        PaymentPlanObserver observer = new PaymentPlanObserver(this, 1);
        viewModel.resultData.observe(this, observer);
        dashBoardViewModel.resultData.observe(this, observer);
    }

    @Override
    public void onDefaultAddressChanged() {
        // Rebuilds the header and requests the enrollment state again for the newly chosen
        // address.
        showHeader();
        loadEnrollmentStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Chooses between two requests. If the dashboard account reports paymentPlanEnrolled as true,
     * plan status is fetched instead. Otherwise the selected account's eligibility is requested. A
     * missing dashboard or account counts as not enrolled.
     */
    public final void loadEnrollmentStatus() {
        BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
        PaymentAccount billingAccount;
        Boolean paymentPlanEnrolled;
        if (dashboardData != null && (billingAccount = dashboardData.account) != null) {
            paymentPlanEnrolled = billingAccount.paymentPlanEnrolled;
        } else {
            paymentPlanEnrolled = null;
        }
        // Only a flag that is true takes the enrolled path. A false or null flag falls through to
        // the eligibility request.
        if (StringHelpersKt.isTrue(paymentPlanEnrolled)) {
            trackPaymentPlanEvent();
            return;
        }
        dismissKeyboard();
        PaymentPlanViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            // Raises the Kotlin uninitialized-property exception. The throw null after it is never
            // reached and only ends the branch.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Uses the same account choice as the event listener: the current selection, otherwise the
        // first starred account, otherwise the first account. It writes that choice back to
        // AccountSession.
        ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the first account with billStatus set, else the first account of the list.
        if (AccountSession.selectedAccount == null) {
            LinkedAccount firstActive = null;
            Iterator it = list.iterator();
            while (it.hasNext()) {
                LinkedAccount account = (LinkedAccount) it.next();
                if (account.starred) {
                    firstActive = account;
                    break;
                }
            }
            AccountSession.selectedAccount = firstActive;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
        }
        LinkedAccount selectedAccount = AccountSession.selectedAccount;
        // Requests eligibility for the chosen account id, with "Mobile" as the second argument.
        viewModel2.fetchPaymentPlanEligibility(StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), "Mobile");
    }

    /**
     * Handles the enrolled path. It asks the billing API for the plan status using a fixed code,
     * and the response comes back through the view model's observers.
     */
    public final void trackPaymentPlanEvent() {
        dismissKeyboard();
        PaymentPlanViewModel viewModel2 = this.viewModel;
        if (viewModel2 != null) {
            viewModel2.getBillingApi().fetchPaymentPlanStatus("IL-CX_038");
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    /**
     * The plan details have arrived: show the enrolled plan.
     */
    public final void showPlanDetails() {
        bindEnrolledPlan();
    }

    public final void bindEnrolledPlan() {
        // Makes the enrolled layout visible, then fills the account number, balance, down payment,
        // current charges and next payment rows. Each row gets its title and value through
        // bindInfoRow.
        View enrolledLayout = (LinearLayout) findViewCached(R.id.llPaymentPlanEnrolled);
        if (enrolledLayout != null) {
            enrolledLayout.setVisibility(View.VISIBLE);
        }
        View accountNumberRow = findViewCached(R.id.clAccountNumber);
        SessionManager sessionManager = SessionManager.INSTANCE;
        BillingAccount dashboardData = sessionManager.getDashboardData();
        PaymentAccount billingAccount;
        String accountNumber;
        if (dashboardData != null && (billingAccount = dashboardData.account) != null) {
            accountNumber = billingAccount.accountNumber;
        } else {
            accountNumber = null;
        }
        // Flag 8 forces showInfo to false, so the info icon on this row is not made visible. The
        // same flag is used for every row below.
        bindInfoRow(this, accountNumberRow, "Account Number", StringHelpersKt.trimmedOrEmpty(accountNumber), null, 8);
        View currentBalanceRow = findViewCached(R.id.clActualAccountBalance);
        BillingAccount balanceData = sessionManager.getDashboardData();
        PaymentAccount balanceAccount;
        DatedAmount balanceSummary;
        String currentBalance;
        // The balance comes from the dashboard account's paymentPlan summary. If any link in that
        // chain is null, the value text is set to null.
        if (balanceData != null && (balanceAccount = balanceData.account) != null && (balanceSummary = balanceAccount.paymentPlan) != null) {
            currentBalance = CurrencyFormatter.format(balanceSummary.balanceAmount);
        } else {
            currentBalance = null;
        }
        bindInfoRow(this, currentBalanceRow, "Current Balance", currentBalance, null, 8);
        // Once the initial payment is complete, the down-payment row is hidden.
        if (StringHelpersKt.isTrue(paymentPlan != null ? Boolean.valueOf(paymentPlan.initialPaymentComplete) : null)) {
            View hideRow = findViewCached(R.id.clDownPayment);
            if (hideRow != null) {
                hideRow.setVisibility(View.GONE);
            }
        } else if (Intrinsics.areEqual("demoutility", "demoutility")) {
            View downPaymentRow = findViewCached(R.id.clDownPayment);
            String initialAmount = paymentPlan != null ? paymentPlan.initialPaymentAmount : null;
            // An unparsable initialPaymentAmount shows as formatted 0.0, like the next payment
            // amount below.
            String formattedAmount = initialAmount != null ? CurrencyFormatter.format(StringHelpersKt.toDoubleOrDefault(initialAmount, 0.0, 1)) : null;
            DateUtils2 dateUtils = DateUtils2.INSTANCE;
            // The value reads as the formatted amount followed by " to be paid on " and the due
            // date, with the date converted from yyyy-MM-dd to MM/dd/yyyy. A missing due date is
            // passed in as an empty string.
            bindInfoRow(this, downPaymentRow, "Down Payment", DefaultAccountObserver.concatenate(formattedAmount, " to be paid on ", dateUtils.convertDateFormat(StringHelpersKt.trimmedOrEmpty(paymentPlan != null ? paymentPlan.initialPaymentDueDate : null), "yyyy-MM-dd", "MM/dd/yyyy")), null, 8);
            View clDownPayment = findViewCached(R.id.clDownPayment);
            if (clDownPayment != null) {
                clDownPayment.setVisibility(View.VISIBLE);
            }
        } else {
            View clDownPayment2 = findViewCached(R.id.clDownPayment);
            if (clDownPayment2 != null) {
                clDownPayment2.setVisibility(View.GONE);
            }
        }
        View currentDueRow = findViewCached(R.id.clTotalAmountDue);
        BillingAccount chargesData = sessionManager.getDashboardData();
        PaymentAccount chargesAccount;
        DatedAmount chargesSummary;
        String currentChargesDue;
        // Same null chain as the balance row, but it reads currentAmountDue.
        if (chargesData != null && (chargesAccount = chargesData.account) != null && (chargesSummary = chargesAccount.paymentPlan) != null) {
            currentChargesDue = CurrencyFormatter.format(chargesSummary.currentAmountDue);
        } else {
            currentChargesDue = null;
        }
        bindInfoRow(this, currentDueRow, "Current Charges Due", currentChargesDue, null, 8);
        View nextPaymentAmountRow = findViewCached(R.id.clNextScheduledAmount);
        String nextPaymentAmount = paymentPlan != null ? paymentPlan.nextPaymentAmount : null;
        bindInfoRow(this, nextPaymentAmountRow, "Next Scheduled Payment", nextPaymentAmount != null ? CurrencyFormatter.format(StringHelpersKt.toDoubleOrDefault(nextPaymentAmount, 0.0, 1)) : null, null, 8);
        AppHelpers.Helper appHelpers = AppHelpers.INSTANCE;
        // The next-date row is shown and filled only when isNI is true. Otherwise it is hidden.
        if (appHelpers.isNI()) {
            View nextScheduledDateRow = findViewCached(R.id.clNextScheduledDate);
            if (nextScheduledDateRow != null) {
                nextScheduledDateRow.setVisibility(View.VISIBLE);
            }
            View nextScheduledDateRow3 = findViewCached(R.id.clNextScheduledDate);
            DateUtils2 dateUtils = DateUtils2.INSTANCE;
            bindInfoRow(this, nextScheduledDateRow3, "Next Payment Date", dateUtils.convertDateFormat(StringHelpersKt.trimmedOrEmpty(paymentPlan != null ? paymentPlan.nextPaymentDate : null), "yyyy-MM-dd", "MM/dd/yyyy"), null, 8);
        } else {
            View nextScheduledDateRow2 = findViewCached(R.id.clNextScheduledDate);
            if (nextScheduledDateRow2 != null) {
                nextScheduledDateRow2.setVisibility(View.GONE);
            }
        }
        // For a non-NI account with status ENROLLMENT_PENDING, both texts are replaced with a
        // prompt to pay and three rows are hidden. It then returns before the plan name and
        // description are set.
        if (!appHelpers.isNI() && StringHelpersKt.isTrue(paymentPlan == null ? null : Boolean.valueOf(Intrinsics.areEqual(paymentPlan.enrollmentStatus, "ENROLLMENT_PENDING")))) {
            TextView enrolledPlanNames = (SCMTextView) findViewCached(R.id.tvEnrolledPlanName);
            if (enrolledPlanNames != null) {
                enrolledPlanNames.setText("Make a payment to enroll.");
            }
            TextView enrolledPlanDescription = (SCMTextView) findViewCached(R.id.tvEnrolledPlanDescription);
            if (enrolledPlanDescription != null) {
                enrolledPlanDescription.setText("You need to make an initial payment to complete your payment plan enrollment.");
            }
            View clDownPayment2 = findViewCached(R.id.clDownPayment);
            if (clDownPayment2 != null) {
                clDownPayment2.setVisibility(View.GONE);
            }
            View clNextScheduledAmount = findViewCached(R.id.clNextScheduledAmount);
            if (clNextScheduledAmount != null) {
                clNextScheduledAmount.setVisibility(View.GONE);
            }
            View nextScheduledDateRow1 = findViewCached(R.id.clNextScheduledDate);
            if (nextScheduledDateRow1 != null) {
                nextScheduledDateRow1.setVisibility(View.GONE);
                return;
            }
            return;
        }
        TextView enrolledPlanName = (SCMTextView) findViewCached(R.id.tvEnrolledPlanName);
        if (enrolledPlanName != null) {
            // The plan name is looked up in PlanCatalog from the account code and the trimmed plan
            // id. The format string takes exactly one argument.
            String format = String.format("You're enrolled in the %s.", Arrays.copyOf(new Object[]{PlanCatalog.getPlanNameForState(appHelpers.getAccountCode(true), StringHelpersKt.trimmedOrEmpty(paymentPlan != null ? paymentPlan.planId : null))}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
            enrolledPlanName.setText(format);
        }

        TextView descriptionView = (SCMTextView) findViewCached(R.id.tvEnrolledPlanDescription);
        if (descriptionView != null) {
            String accountCode = appHelpers.getAccountCode(true);
            String planId = StringHelpersKt.trimmedOrEmpty(paymentPlan == null ? null : paymentPlan.planId);
            Intrinsics.checkNotNullParameter(planId, "planId");
            String description;
            // The description depends on the account code. OH and NI each use their own
            // PlanCatalog method, and KY, MD, PA and VA use the fixed texts below. A Java switch
            // on a String throws NullPointerException if the account code is null.
            switch (accountCode) {
                case "OH":
                    description = PlanCatalog.getPlanNameDescription(planId);
                    break;
                case "NI":
                    description = PlanCatalog.getPlanDescription(planId);
                    break;
                case "KY":
                case "MD":
                case "PA":
                case "VA":
                    // These states describe the plan by its plan id.
                    switch (planId) {
                        case "2":
                            description = "The Customer Assistance Program is an income eligible program based on your family size and monthly income.";
                            break;
                        case "9":
                            description = "This program allows you to pay your past due balance over nine months.";
                            break;
                        case "H":
                            description = "This program allows you to pay about the same amount each month. It takes your Standard Budget Plan, plus your past due balance and divides it by the length of the program. Your standard Budget Plan is calculated based on usage, weather and projected costs.";
                            break;
                        case "12":
                        case "L":
                            description = "This program allows you to pay your past due balance over twelve months.";
                            break;
                        case "A":
                        case "J":
                            description = "This program allows you to pay your past due balance over three months.";
                            break;
                        case "B":
                            description = "This program allows you to pay the same amount each month. Your monthly payment is based on your projected gas usage, plus your past due balance and then we divide that by the length of the Payment Plan.";
                            break;
                        case "K":
                            description = "This program provides an equal monthly payment for 12 months for customers eligible for the Maryland Energy Assistance Program (MEAP).";
                            break;
                        case "6":
                        default:
                            description = "The Basic Extended Plan allows you to pay your past due balance over six months. So each month you will pay a portion of your past due balance, plus your current charges due each month. To get started on the program, you will need to make an initial down payment.";
                            break;
                    }
                    break;
                default:
                    description = Intrinsics.areEqual("demoutility", "demoutility") ? PlanCatalog.getPlanNameDescription(planId) : PlanCatalog.getPlanDescription(planId);
                    break;
            }
            descriptionView.setText(description);
        }
    }

    // Bits of defaultsMask: 2 clears the title, 4 uses "null" as value, 8 hides the info icon.
    public static void bindInfoRow(PaymentPlanFragment paymentPlanFragment, View view, String str, String str2, Boolean bool, int i) {
        // valueText stays null when view is null, and every write below is skipped in that case.
        TextView valueText = null;
        // Bit 2 replaces the given title with null, so the title text is cleared.
        if ((i & 2) != 0) {
            str = null;
        }
        // Bit 4 replaces the given value with the literal string "null".
        if ((i & 4) != 0) {
            str2 = "null";
        }
        // Bit 8 turns showInfo off whatever bool was. For example, i = 8 gives FALSE even when
        // bool is TRUE, and i = 0 keeps bool as given.
        Boolean showInfo = (i & 8) != 0 ? Boolean.FALSE : bool;
        TextView titleText;
        if (view != null) {
            titleText = (TextView) view.findViewById(R.id.tvTitle);
        } else {
            titleText = null;
        }
        if (titleText != null) {
            titleText.setText(str);
        }
        if (view != null) {
            valueText = (TextView) view.findViewById(R.id.tvValue);
        }
        if (valueText != null) {
            valueText.setText(str2);
        }
        // The icon is only ever made visible here, never hidden. A row whose icon was already
        // visible stays that way when showInfo is false or null.
        if (Intrinsics.areEqual(showInfo, Boolean.TRUE) && view != null) {
            View infoIcon = (TextView) view.findViewById(R.id.infoIcon);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns the cached view if there is one. Otherwise it searches the fragment's root view and
     * caches only non-null results, so an id with no view is searched again on each call. Before
     * the view exists or after it is destroyed, getView is null and null is returned.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = viewCache180;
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
