/*
 * Fragment for the first promise-to-pay step. It shows the account number, current due date, an
 * empty promise date and the amount to avoid shut-off, along with two consent checkboxes and a
 * Continue button that starts disabled. The account shown and the one whose plan is fetched both
 * come from AccountSession.selectedAccount, which onViewCreated and updatePaymentPlan fill from
 * the stored linked accounts when it is null. initViewModel must run before setObservers or
 * updatePaymentPlan, since both throw while enrollViewModel is unset. Views are found through
 * findViewCached, whose cache is cleared when the view is destroyed.
 */
package app.paymentplan;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import app.account3.LinkedAccount;
import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;
import app.billing4.CheckedChangeHandler;
import app.billing4.ToggleDispatcher;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import app.helper.AppHelper;
import app.locationsearch.ClickDispatcher;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.payment.AutoPayEnrollment;
import app.ui.BaseFragment;
import app.ui.ToolbarData;

import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;

import formatting.CurrencyFormatter;

import collections.ListUtils;

import kotlin.jvm.internal.Intrinsics;

import session.AccountSession;

import dd.PaymentViewModel;

public final class PromiseToPayFragment extends BaseFragment implements BudgetDataHolder, BudgetCallbacks {
    public static final int DEFAULT_STATE = 0;
    /**
     * Consent text view, kept in a field so the terms link can be applied after the plain text is
     * set.
     */
    public TextView termsTextView;
    /**
     * Set through setData and returned unchanged by getData.
     */
    public AutoPayEnrollment enrollmentData;
    /**
     * Assigned only in initViewModel; the methods that read it throw while it is null.
     */
    public PaymentPlanViewModel enrollViewModel;
    /**
     * Taken from getChangePageCallback in onAttach.
     */
    public ActionCallback host;
    /**
     * Both checkboxes share the id cbPromiseToPay and are told apart by the row container they are
     * found in.
     */
    public SCMCheckBox promiseCheckBox;
    public SCMCheckBox termsCheckBox;
    /**
     * Id-to-view cache used by findViewCached; it holds views only until onDestroyView clears it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Picks an account if none is selected yet, then asks the view model for that account's plan
     * detail, which arrives through the paymentPlanDetail observer set in setObservers.
     */
    public final void updatePaymentPlan() {
        dismissKeyboard();
        PaymentPlanViewModel paymentPlanViewModel = this.enrollViewModel;
        if (paymentPlanViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // Linked accounts are read from Paper storage under "linkedAccounts"; a missing entry
        // becomes an empty list.
        ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Prefer the default linked account, otherwise fall back to the first one
        if (AccountSession.selectedAccount == null) {
            // AccountSession.selectedAccount is static shared state, so a choice made here is seen
            // by other code that reads it.
            LinkedAccount defaultAccount = null;
            Iterator iterator = linkedAccounts.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = (LinkedAccount) iterator.next();
                if (candidate.starred) {
                    defaultAccount = candidate;
                    break;
                }
            }
            AccountSession.selectedAccount = defaultAccount;
        }
        // With no starred account this takes the first one; with an empty list it stays null.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }
        LinkedAccount selectedAccount = AccountSession.selectedAccount;
        // A null account or id is sent as an empty string; "N" is passed as given.
        paymentPlanViewModel.fetchPaymentPlanDetail(StringHelpersKt.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), "N");
    }

    @Override
    public void setObservers() {
        PaymentPlanViewModel paymentPlanViewModel = this.enrollViewModel;
        if (paymentPlanViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        // Plan detail and result data are both observed with this fragment as owner.
        paymentPlanViewModel.paymentPlanDetail.observe(this, new DispatchingObserver2(this, 22));
        // The same enrollViewModel is read again through its PaymentViewModel type to reach
        // resultData.
        PaymentViewModel paymentViewModel = this.enrollViewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("enrollPaymentPlanViewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 24));
    }

    @Override
    public void setData(Object data) {
        // Anything other than an AutoPayEnrollment fails this cast; null is accepted.
        this.enrollmentData = (AutoPayEnrollment) data;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // No toolbar data is provided for this screen.
        return null;
    }

    /**
     * Returns the cached view when present; otherwise it searches the root view and caches only a
     * non-null result, so ids not found yet are searched again on the next call. It returns null
     * while getView is null.
     */
    public View findViewCached(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            view = root != null ? root.findViewById(id) : null;
            if (view != null) {
                map.put(id, view);
            }
        }
        return view;
    }

    /**
     * Looks for cbPromiseToPay inside the given container. It returns null when the container or
     * checkbox is missing, so callers can tell "not found" apart from unchecked.
     */
    public final Boolean getCheckedState(View view) {
        if (view != null) {
            CheckBox checkBox = (SCMCheckBox) view.findViewById(R.id.cbPromiseToPay);
            if (checkBox != null) {
                return checkBox.isChecked();
            }
        }
        return null;
    }

    @Override
    public Object getData() {
        return this.enrollmentData;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ML_Terms_Conditions);
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the same PaymentPlanViewModel is returned
        // for as long as the fragment's view-model store lives.
        this.enrollViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        // Runs after super.onAttach, so the host callback is read once the fragment is attached.
        this.host = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_promise_to_pay_step1, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing here stops later lookups from returning views of the destroyed layout; the next
        // view refills the cache.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        ((SCMButton) findViewCached(R.id.btnContinue)).setEnabled(false);
        // Each checkbox is searched inside its own row, since both rows contain the same checkbox
        // id.
        View avoidShutOffContainer = findViewCached(R.id.clAvoidShutOff);
        TextView termsView = null;
        this.promiseCheckBox = avoidShutOffContainer != null ? (SCMCheckBox) avoidShutOffContainer.findViewById(R.id.cbPromiseToPay) : null;
        View termsContainer = findViewCached(R.id.clTermsAndConditions);
        this.termsCheckBox = termsContainer != null ? (SCMCheckBox) termsContainer.findViewById(R.id.cbPromiseToPay) : null;
        ((SCMTextView) findViewCached(R.id.tvBody)).setText(Html.fromHtml(getLocalizedString(R.string.ML_Promise_To_Pay_Body), 0));
        // The account, date and amount rows are filled only when dashboard data exists; otherwise
        // they keep the layout's own text.
        BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
        View avoidShutOffRow = findViewCached(R.id.clAvoidShutOff);
        String avoidShutOffText = getLocalizedString(R.string.ML_Promise_avoid_shut_off);
        TextView avoidShutOffTerms;
        if (avoidShutOffRow != null) {
            avoidShutOffTerms = (TextView) avoidShutOffRow.findViewById(R.id.tvPromiseToPayTerms);
        } else {
            avoidShutOffTerms = null;
        }
        if (avoidShutOffTerms != null) {
            avoidShutOffTerms.setText(avoidShutOffText);
        }
        if (dashboardData != null) {
            View accountRow = findViewCached(R.id.clAccountNumber);
            String accountLabel = getLocalizedString(R.string.ML_Service_AccountNumber);
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Prefer the default linked account, otherwise fall back to the first one
            if (AccountSession.selectedAccount == null) {
                // Same account choice as in updatePaymentPlan: the starred account first, then the
                // first stored one.
                LinkedAccount defaultAccount = null;
                Iterator iterator = linkedAccounts.iterator();
                while (iterator.hasNext()) {
                    LinkedAccount candidate = (LinkedAccount) iterator.next();
                    if (candidate.starred) {
                        defaultAccount = candidate;
                        break;
                    }
                }
                AccountSession.selectedAccount = defaultAccount;
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
            }
            LinkedAccount selectedAccount = AccountSession.selectedAccount;
            setRowValues(accountRow, accountLabel, StringHelpersKt.orEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
            View dueDateRow = findViewCached(R.id.clCurrentDueDate);
            String dueDateLabel = getLocalizedString(R.string.ML_Current_Due_Date);
            DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
            PaymentAccount paymentAccount = dashboardData.account;
            DatedAmount dueAmount;
            String dueDate;
            if (paymentAccount != null && (dueAmount = paymentAccount.paymentPlan) != null) {
                dueDate = dueAmount.dateText;
            } else {
                dueDate = null;
            }
            // dateText is converted from "yyyy-MM-dd'T'HH:mm:ss" to "MM/dd/yyyy". A missing plan
            // gives the string "null" through String.valueOf, and convertDate decides what that
            // yields.
            setRowValues(dueDateRow, dueDateLabel, dateUtils2.convertDate(String.valueOf(dueDate), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));
            View promiseDateRow = findViewCached(R.id.clPromiseToPayDate);
            String promiseDateLabel = getLocalizedString(R.string.ML_Promise_To_Pay_Date);
            String emptyValue = "";
            // The promise date row starts with an empty value.
            setRowValues(promiseDateRow, promiseDateLabel, "");
            View amountRow = findViewCached(R.id.clAmountToAvoidShutOff);
            String amountLabel = getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off);
            PaymentAccount amountAccount = dashboardData.account;
            DatedAmount shutOffAmount;
            String amount;
            if (amountAccount != null && (shutOffAmount = amountAccount.paymentPlan) != null) {
                amount = shutOffAmount.label;
            } else {
                amount = null;
            }
            // A null amount or the literal text "null" becomes the empty string before parsing,
            // with 0.0 passed as parseDouble's default. A label of "12.5" is parsed to 12.5 and
            // then formatted as currency.
            setRowValues(amountRow, amountLabel, CurrencyFormatter.formatAmount(StringHelpersKt.parseDouble(amount != null && !Intrinsics.areEqual(amount, "null") ? amount : emptyValue, 0.0, 1)));
        }
        View termsRow = findViewCached(R.id.clTermsAndConditions);
        if (termsRow != null) {
            termsView = (TextView) termsRow.findViewById(R.id.tvPromiseToPayTerms);
        }
        // The field is set before the two uses below, so the link step reads the view just found.
        this.termsTextView = termsView;
        if (termsView != null) {
            // Plain consent text goes in first; the block below replaces it with the same text
            // carrying a clickable link.
            termsView.setText(getLocalizedString(R.string.ML_Promise_Consent));
        }
        TextView consentView = this.termsTextView;
        if (consentView != null) {
            String consentText = getLocalizedString(R.string.ML_Promise_Consent);
            String linkText = getLocalizedString(R.string.ML_Terms_Conditions);
            TermsClickListener clickListener = new TermsClickListener(this);
            ThemeHelper.instance.loadThemeColor();
            int parseColor = Color.parseColor("#0077DA");
            // The ML_Terms_Conditions part of the consent text becomes a link handled by
            // TermsClickListener. loadThemeColor runs first, but the color passed is the fixed one
            // parsed above.
            account.session.AppHelpers.Helper.setLinkSpanWithListener(consentView, consentText, linkText, clickListener, parseColor, true);
        }
        CheckBox checkBox2 = this.promiseCheckBox;
        if (checkBox2 != null) {
            // Each consent checkbox gets its own change handler bound to this fragment.
            checkBox2.setOnCheckedChangeListener(new CheckedChangeHandler(this, 2));
        }
        CheckBox checkBox3 = this.termsCheckBox;
        if (checkBox3 != null) {
            checkBox3.setOnCheckedChangeListener(new ToggleDispatcher(this, 2));
        }
        ((SCMButton) findViewCached(R.id.btnContinue)).setOnClickListener(new ClickDispatcher(this, 2));
        // Called last, so the fetch starts only after every view and listener is set up.
        updatePaymentPlan();
    }

    /**
     * Fills a title/value row: tvTitle gets str and tvValue gets str2. A null row, or a row
     * without one of these views, is skipped for that view.
     */
    public final void setRowValues(View view, String str, String str2) {
        TextView textView = null;
        TextView textView2 = view != null ? (TextView) view.findViewById(R.id.tvTitle) : null;
        if (textView2 != null) {
            textView2.setText(str);
        }
        if (view != null) {
            textView = (TextView) view.findViewById(R.id.tvValue);
        }
        if (textView != null) {
            textView.setText(str2);
        }
    }
}
