package assistance;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;

import java.util.ArrayList;

import account.AccountViewModel;
import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import analytics.AnalyticsTracker;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.billing4.DropdownClickListener;
import app.clicks.ClickHandler;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import app.mediapicker.DispatchingObserver;
import app.payment.PlanEligibility;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import formatting.CurrencyFormatter;

/**
 * "Need help paying" screen: shows what is due on the account and the ways of help it can use (a
 * payment plan, a promise to pay, budget billing), and opens the chosen one. The dashboard data and
 * the plan eligibility are loaded when the view is created.
 */
public final class NeedHelpPayingFragment extends BaseFragment {
    public static final int SCREEN_ID = 0;

    public AccountViewModel accountViewModel;
    public PaymentPlanViewModel planViewModel;
    /**
     * The account's billing state; its dashboard field holds the plan eligibility once loaded.
     */
    public BillingAccount dashboard;
    /**
     * Module ids of the offered options, in the order of the radio buttons.
     */
    public final ArrayList<String> optionModules = new ArrayList<>();
    /**
     * The plan eligibility received last.
     */
    public PlanEligibility eligibility;

    public BillingAccount getBillingAccount() {
        return this.dashboard;
    }

    @Override
    public ToolbarData createHeader() {
        // Nested in the Billing tabs, the tabs' account header stays, as the other tabs leave it.
        return getParentFragment() == null ? buildHeaderWithBack(getLocalizedString(R.string.ML_Need_Help_Paying)) : null;
    }

    @Override
    public void initViewModel() {
        this.accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        this.planViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void setObservers() {
        this.accountViewModel.resultLiveData.observe(this, new LiveDataDispatcher(this, 18));
        this.planViewModel.paymentPlanEligibility.observe(this, new DispatchingObserver(this, 17));
        ResultErrorObserver errorObserver = new ResultErrorObserver(this);
        this.accountViewModel.resultData.observe(this, errorObserver);
        this.planViewModel.resultData.observe(this, errorObserver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_need_help_paying, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.dashboard = SessionManager.INSTANCE.getDashboardData();
        View submit = view.findViewById(R.id.btnSubmit);
        if (submit != null) {
            submit.setOnClickListener(new ClickHandler(this, 22));
        }
        View assistance = view.findViewById(R.id.tvEnergyAssistance);
        if (assistance != null) {
            assistance.setOnClickListener(new DropdownClickListener(1));
        }
        refreshHeader();
        refreshOptions();
        loadData();
    }

    /**
     * Loads the account's billing state and then its plan eligibility for the selected account.
     */
    public final void loadData() {
        String accountNumber = selectedAccountNumber();
        showLoader();
        this.accountViewModel.submitAccountNumber(accountNumber);
        this.planViewModel.fetchPaymentPlanEligibility(accountNumber, "PaymentPlan");
    }

    private String selectedAccountNumber() {
        BillingAccount account = this.dashboard;
        if (account != null && account.account != null) {
            return StringHelpersKt.trimmedOrEmpty(account.account.customerAccountId);
        }
        return "";
    }

    /**
     * Shows the amount due, the past-due amount and the due date of the account.
     */
    public final void refreshHeader() {
        View root = getView();
        if (root == null) {
            return;
        }
        PaymentAccount account = this.dashboard != null ? this.dashboard.account : null;
        TextView amountView = root.findViewById(R.id.tvAmountDue);
        if (amountView != null) {
            amountView.setText(CurrencyFormatter.format(account != null && account.due != null ? StringHelpersKt.orZero(account.due.amount) : 0.0));
        }
        TextView pastDueView = root.findViewById(R.id.tvPastDueAmount);
        if (pastDueView != null) {
            pastDueView.setText(CurrencyFormatter.format(account != null ? StringHelpersKt.orZero(account.pastDueAmount) : 0.0));
        }
        TextView dueDateView = root.findViewById(R.id.tvDueDate);
        if (dueDateView != null) {
            String dueDate = account != null && account.due != null ? StringHelpersKt.trimmedOrEmpty(account.due.dateText) : "";
            dueDateView.setText(dueDate.isEmpty() ? "" : DateUtils2.INSTANCE.convertDateFormat(dueDate, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
        }
    }

    /**
     * Lists the options the account can use: a payment plan or a promise to pay when the
     * eligibility allows them, and budget billing when the account is not enrolled yet. The first
     * option starts checked.
     */
    public final void refreshOptions() {
        View root = getView();
        if (root == null) {
            return;
        }
        RadioGroup group = root.findViewById(R.id.rgHelpOptions);
        if (group == null) {
            return;
        }
        group.removeAllViews();
        this.optionModules.clear();
        // The eligibility and the account data arrive in either order: a newer account object keeps
        // the eligibility already received.
        PlanEligibility eligibility = this.dashboard != null && this.dashboard.dashboard != null ? this.dashboard.dashboard : this.eligibility;
        this.eligibility = eligibility;
        if (eligibility != null && eligibility.planStatus != null && eligibility.planStatus.valid) {
            addOption(group, "ENROLL_PAYMENT_PLAN", getLocalizedString(R.string.ML_Payment_Plan));
        }
        if (eligibility != null && eligibility.promiseToPay != null && eligibility.promiseToPay.success) {
            addOption(group, "PROMISE_TO_PAY_BILLING", getLocalizedString(R.string.ML_Promise_To_Pay));
        }
        PaymentAccount account = this.dashboard != null ? this.dashboard.account : null;
        if (account == null || !account.budgetEnrollment) {
            addOption(group, "BUDGET_PLAN_ENROLLMENT", getLocalizedString(R.string.ML_Title_Budget_My_Bill));
        }
        if (group.getChildCount() > 0) {
            ((RadioButton) group.getChildAt(0)).setChecked(true);
        }
        View submit = root.findViewById(R.id.btnSubmit);
        if (submit != null) {
            submit.setEnabled(!this.optionModules.isEmpty());
        }
    }

    private void addOption(RadioGroup group, String moduleId, String title) {
        RadioButton button = new RadioButton(group.getContext());
        button.setId(View.generateViewId());
        button.setText(title);
        group.addView(button);
        this.optionModules.add(moduleId);
    }

    /**
     * Redraws the screen from the account's billing state.
     */
    public final void updateBillingAccount() {
        refreshHeader();
        refreshOptions();
    }

    /**
     * Opens the screen of the checked option.
     */
    public final void submit() {
        View root = getView();
        RadioGroup group = root != null ? (RadioGroup) root.findViewById(R.id.rgHelpOptions) : null;
        if (group == null) {
            return;
        }
        int index = group.indexOfChild(group.findViewById(group.getCheckedRadioButtonId()));
        if (index < 0 || index >= this.optionModules.size()) {
            return;
        }
        AnalyticsTracker tracker = getFragmentCommListener();
        if (tracker != null) {
            Bundle bundle = new Bundle();
            bundle.putString("ACCOUNT_NUMBER", selectedAccountNumber());
            tracker.navigateToModule(this.optionModules.get(index), bundle);
        }
    }

    /**
     * Failures of either request close the loader and show the server message.
     */
    public static final class ResultErrorObserver implements androidx.lifecycle.Observer<app.apierror.ApiError> {
        public final NeedHelpPayingFragment fragment;

        public ResultErrorObserver(NeedHelpPayingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onChanged(app.apierror.ApiError error) {
            this.fragment.hideLoader();
            if (error != null) {
                this.fragment.showError(StringHelpersKt.trimmedOrEmpty(error.message));
            }
        }
    }
}
