/*
 * Shows a customer's AutoPay enrollment screen and a list of saved cards for recurring direct
 * debit. Session dashboard data decides which of three panels is visible: not eligible, enrolled,
 * or eligible to enroll. When the account is enrolled, the AutoPay view model is asked to fetch
 * enrollment details, and the results reach the observer classes registered in setObservers. Views
 * are looked up through a per-id cache that is cleared when the view is destroyed. Both an event
 * with id 9, listened for between onAttach and onDetach, and a default-address change re-pick the
 * selected account in the shared static AccountSession and submit its id to the account view
 * model.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import account.AccountViewModel;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import app.address.ChooserUtils;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import analytics.AnalyticsTracker;
import dd.PaymentViewModel;
import app.billing.view.AutoPayAdapter;
import app.billing.view.DirectDebitAdapter;
import app.billing.view.SpacerDelegate;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import ui.ViewClickHandler;
import collections.ListUtils;
import app.decoration.SpacingItemDecoration2;
import app.directdebit.viewmodel.AutoPayViewModel;
import app.directdebit.viewmodel.BillViewModel;
import app.directdebit.viewmodel.PaymentViewModel2;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import app.payment.AccountDetails;
import app.payment.AutoPayStatus2;
import app.payment.SavedCard;
import app.payment.ScheduledPaymentInfo;
import prefs.PreferenceStore;
import session.AccountSession;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.ToolbarData;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.billing.view.PreLoginEBillActivity;

import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;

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

public final class AutoPayFragment extends BaseFragment {
    public static final int DEFAULT_TAB_INDEX = 0;
    public AutoPayStatus2 autoPayInfo;
    public AutoPayViewModel viewModel;
    public PaymentViewModel2 payBillViewModel;
    public BillViewModel billingHistoryViewModel;
    public AccountViewModel dashBoardViewModel;

    public String customerNumber = "";
    public String accountNumber = "";
    /**
     * Both string literals are equal, so the comparison is always true and the cutoff is always "8
     * PM EST".
     */
    public String cutoffTime = Intrinsics.areEqual("acmeutility", "acmeutility") ? "8 PM EST" : "11:45 PM CT";
    public String postCode = "";
    public String customerType = "";
    public String dateOfBirth = "";
    public String abnNumber = "";
    public boolean isRefreshing = false;
    public final ArrayList<AccountDetails> directDebitList = new ArrayList<>();
    /**
     * Saved cards that setupAdapter turns into one list row each. The field is final, so the list
     * can only be changed in place and never replaced.
     */
    public final ArrayList<SavedCard> directDebitDetails = new ArrayList<>();

    /**
     * Read by nothing shown here. getPaymentDate reads autoPayInfo, so a null autoPayInfo there
     * falls through to "Due Date".
     */
    public ScheduledPaymentInfo billInfo;
    /**
     * Views found by findCachedView, keyed by resource id. clearViewCache empties the map when the
     * view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Callbacks from the AutoPay rows built in setupAdapter. Deleting a recurring payment asks for
     * confirmation first, and enrolling only logs an analytics event.
     */
    public final AutoPayAdapter.AutoPayActionListener actionListener = new AutoPayAdapter.AutoPayActionListener() {
        @Override
        public void onDeleteRecurring(String recurringId) {
            Intrinsics.checkNotNullParameter(recurringId, "recurringId");
            String message = AutoPayFragment.this.getLocalizedString(R.string.ML_Billing_Recurring_Msg_CnfrmDel);
            FragmentActivity activity = AutoPayFragment.this.getActivity();
            // checkNotNull throws if the fragment is no longer attached to an activity when the
            // row is tapped.
            Intrinsics.checkNotNull(activity);
            BaseFragment fragment = AutoPayFragment.this;
            // The Yes button gets a ViewClickHandler of kind 3 that carries recurringId, so the
            // delete runs only from the confirmation. The No button is given no handler here.
            ScmAlertDialog.DialogFactory.show2(
                    ScmAlertDialog.factory,
                    message,
                    activity,
                    null, false,
                    fragment.getLocalizedString(R.string.ML_EFFICIENCY_Yes),
                    new ViewClickHandler(fragment, recurringId, 3),
                    "No", null,
                    null, null, false, 0.0f, false, 0, false,
                    32652);
        }

        @Override
        public void onEnrollAutoPay() {
            BaseFragment fragment = AutoPayFragment.this;
            int i = DEFAULT_TAB_INDEX;
            AnalyticsTracker tracker = fragment.getFragmentCommListener();
            // No event is logged when the fragment has no communication listener. The bundle marks
            // the flow as an edit and carries the text from getPaymentDate, for example "Due
            // Date".
            if (tracker != null) {
                Objects.requireNonNull(AutoPayFragment.this);
                Bundle eventBundle = new Bundle();
                eventBundle.putBoolean("com.pelnelio.scm.isEdit", true);
                eventBundle.putString("com.pelnelio.scm.ni.paymentDate", AutoPayFragment.this.getPaymentDate());
                tracker.logEvent("ENROLL_AUTO_PAY", eventBundle);
            }
        }
    };

    /**
     * Handles the enroll toggle on the pre-login direct-debit row. A false toggle does nothing.
     */
    public final DirectDebitAdapter.DirectDebitCallback enrollResultListener = new DirectDebitAdapter.DirectDebitCallback() {

        @Override
        public void onToggle(boolean enroll) {
            if (enroll) {
                // Forwards the customer fields that onViewCreated copied from the arguments, under
                // the same keys as createArguments. If onViewCreated has not filled them, their
                // initial empty strings are sent.
                Bundle bundle = new Bundle();
                bundle.putString("EXTRA_CUSTOMER_NUMBER", AutoPayFragment.this.customerNumber);
                bundle.putString("EXTRA_POST_CODE", AutoPayFragment.this.postCode);
                bundle.putString("EXTRA_CUSTOMER_TYPE", AutoPayFragment.this.customerType);
                bundle.putString("EXTRA_DOB", AutoPayFragment.this.dateOfBirth);
                bundle.putString("EXTRA_ABN_NUMBER", AutoPayFragment.this.abnNumber);
                Activity activity = AutoPayFragment.this.getActivity();
                if (activity != null) {
                    Fragment fragment = AutoPayFragment.this;
                    // Opens the pre-login e-bill flow at module "E_BILL_STEP_2", flagged as coming
                    // from direct debit. It then finishes the host activity, which removes that
                    // activity from the back stack.
                    fragment.startActivity(new Intent((Context) activity, (Class<?>) PreLoginEBillActivity.class).putExtra("com.pelnelio.scm.KEY_MODULE_ID", "E_BILL_STEP_2").putExtra("ISFROMDIRECTDEBIT", true).putExtras(bundle));
                    activity.finish();
                }
            }
        }
    };
    /**
     * Reacts only to events with id 9. It picks and submits an account the same way as
     * onDefaultAddressChanged, but unlike that method it neither rebuilds the header nor reloads
     * the AutoPay status.
     */
    public EventListener accountEventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            Intrinsics.checkNotNullParameter(event, "event");
            if (event.id == 9) {
                dismissKeyboard();

                AccountViewModel accountViewModel = AutoPayFragment.this.dashBoardViewModel;
                if (accountViewModel == null) {
                    // Throws UninitializedPropertyAccessException if initViewModel has not run
                    // yet. The throw null after it is never reached.
                    Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
                    throw null;
                }

                ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
                // An existing selection is kept. Otherwise the first starred account wins, and
                // failing that the first account in the list. For example, accounts [A, B starred,
                // C starred] select B, and [A, C] select A. An empty list leaves the selection
                // null.
                if (AccountSession.selectedAccount == null) {
                    // Prefer the account flagged as default
                    LinkedAccount defaultAccount = null;
                    for (LinkedAccount account : linkedAccounts) {
                        if (account.starred) {
                            defaultAccount = account;
                            break;
                        }
                    }
                    AccountSession.selectedAccount = defaultAccount;
                }
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
                }
                LinkedAccount selectedAccount = AccountSession.selectedAccount;
                // With no selected account, or one without a customer account id, a null id goes
                // through trimmedOrEmpty before it is submitted.
                accountViewModel.submitAccountNumber(StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));
            }
        }
    };

    /**
     * Fills a row's tvTitle and tvValue and can reveal its infoIcon. Bits of mask override
     * arguments: 2 sets title to null, 4 sets value to the literal text "null", and 8 treats
     * showInfoIcon as false. For example, mask 6 clears the title and writes "null" as the value.
     * A null view, or a missing child view, is skipped. The icon is only ever made visible here,
     * never hidden.
     */
    public static void setTitleValue$default(AutoPayFragment fragment, View view, String title, String value, Boolean showInfoIcon, int mask) {
        TextView tvValue = null;
        if ((mask & 2) != 0) {
            title = null;
        }
        if ((mask & 4) != 0) {
            value = "null";
        }
        Boolean infoIconVisible = (mask & 8) != 0 ? Boolean.FALSE : showInfoIcon;
        TextView tvTitle;
        if (view != null) {
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        } else {
            tvTitle = null;
        }
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        if (view != null) {
            tvValue = (TextView) view.findViewById(R.id.tvValue);
        }
        if (tvValue != null) {
            tvValue.setText(value);
        }
        if (Intrinsics.areEqual(infoIconVisible, Boolean.TRUE) && view != null) {
            View infoIcon = (TextView) view.findViewById(R.id.infoIcon);
            if (infoIcon != null) {
                infoIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Packs the five customer fields under the keys that onViewCreated reads back. A null value
     * put here reads back as the empty-string default, because Bundle.getString with a default
     * also returns it for null mappings.
     */
    public static final Bundle createArguments(String customerNumber, String postCode, String customerType, String dob, String abnNumber) {
        Bundle bundle = new Bundle();
        bundle.putString("EXTRA_CUSTOMER_NUMBER", customerNumber);
        bundle.putString("EXTRA_POST_CODE", postCode);
        bundle.putString("EXTRA_CUSTOMER_TYPE", customerType);
        bundle.putString("EXTRA_DOB", dob);
        bundle.putString("EXTRA_ABN_NUMBER", abnNumber);
        return bundle;
    }

    /**
     * Copies the given mappings into a new Bundle, so keys added to the caller's bundle later do
     * not reach the fragment. A null bundle gives empty arguments, and all five customer fields
     * then stay empty.
     */
    public static final AutoPayFragment newInstance(Bundle bundle) {

        AutoPayFragment fragment = new AutoPayFragment();
        Bundle args = new Bundle();
        if (bundle != null) {
            args.putAll(bundle);
        }
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * A non-blank message becomes the dialog text, with the default unenroll question moved into
     * the fourth argument. A blank message shows the default question as the text and an empty
     * string in that argument. Confirming goes to AutoPayClickListener kind 1, and the cancel
     * button gets no handler. Nothing is shown while the fragment is detached.
     */
    public final void showUnenrollDialog(String message) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show2(
                    ScmAlertDialog.factory,
                    StringHelpersKt.isNotBlank(message) ? message : "Are you sure you want to unenroll in AutoPay?",
                    activity,
                    !StringHelpersKt.isNotBlank(message) ? "" : "Are you sure you want to unenroll in AutoPay?",
                    false,
                    getLocalizedString(R.string.ML_EFFICIENCY_UnenrollAutoPay),
                    new AutoPayClickListener(this, 1),
                    getLocalizedString(R.string.ML_EFFICIENCY_CancelAutoPay),
                    null,
                    null,
                    null, false, 0.0f, false, 0, false, 32648
            );
        }
    }

    /**
     * Shows exactly one of three panels and hides the other two, judged from the session dashboard
     * data. Eligibility is checked before enrollment, so an account flagged as enrolled but not
     * eligible still gets the not-eligible panel. Each checkNotNullExpressionValue throws if its
     * view cannot be found, so this must run only while the fragment's view exists.
     */
    public final void updateEnrollmentState() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        BillingAccount dashboardData = sessionManager.getDashboardData();
        PaymentAccount account = dashboardData != null ? dashboardData.account : null;
        if (!StringHelpersKt.isTrue(account != null ? Boolean.valueOf(account.autopayEligible) : null)) {
            LinearLayout llNotEligible = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
            Intrinsics.checkNotNullExpressionValue(llNotEligible, "llNeitherEnrolledNorEligible");

            StringHelpersKt.show(llNotEligible);
            AppHelpers.Helper helper = AppHelpers.INSTANCE;
            // Outside NI, the message names a customer service number chosen by the account's
            // state code. A code with no map entry, for example "TX", looks up null, and that null
            // goes through trimmedOrEmpty into the sentence.
            if (!helper.isNI()) {
                TextView tvNotEligibleText = (SCMTextView) findCachedView(R.id.tvNotEligibleText);
                String stateCode = helper.getAccountCode(true);
                HashMap contactNumbers = ResourceUtils.hashMapOf("KY", "1-800-555-0101", "MD", "1-800-555-0102");
                contactNumbers.put("OH", "1-800-555-0103");
                contactNumbers.put("PA", "1-800-555-0102");
                contactNumbers.put("VA", "1-800-555-0104");
                contactNumbers.put("NI", "1-800-555-0105");
                tvNotEligibleText.setText("We're sorry.\nYou are not eligible to enroll in AutoPay. Please contact customer service at "
                        + StringHelpersKt.trimmedOrEmpty((String) contactNumbers.get(stateCode)) + " for more information.");
            } else {
                ((SCMTextView) findCachedView(R.id.tvNotEligibleText)).setText("We're sorry.\nYou are not eligible to enroll in AutoPay. Please contact us for more information.");
                // NI shows a generic message with no number and turns its contact wording into a
                // link through linkifyContactUs.
                SCMTextView tvNotEligibleText = (SCMTextView) findCachedView(R.id.tvNotEligibleText);

                if (tvNotEligibleText != null) {
                    StringHelpersKt.linkifyContactUs(tvNotEligibleText);
                }
            }

            LinearLayout llAutoPayEnrolled = (LinearLayout) findCachedView(R.id.llAutoPayEnrolled);
            Intrinsics.checkNotNullExpressionValue(llAutoPayEnrolled, "llAutoPayEnrolled");
            StringHelpersKt.hide(llAutoPayEnrolled);
            LinearLayout llAutoEnroll = (LinearLayout) findCachedView(R.id.llAutoPayEnroll1);
            Intrinsics.checkNotNullExpressionValue(llAutoEnroll, "llAutoPayEnroll1");
            StringHelpersKt.hide(llAutoEnroll);
            return;
        }
        // From here on the account is eligible, and the enrollment flag chooses between the
        // enrolled panel and the enroll panel.
        BillingAccount dashboardData2 = sessionManager.getDashboardData();
        PaymentAccount account2 = dashboardData2 != null ? dashboardData2.account : null;
        if (StringHelpersKt.isTrue(account2 != null ? Boolean.valueOf(account2.autoPayEnrollment) : null)) {
            LinearLayout llNotEligible6 = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
            Intrinsics.checkNotNullExpressionValue(llNotEligible6, "llNeitherEnrolledNorEligible");
            StringHelpersKt.hide(llNotEligible6);
            LinearLayout llAutoEnroll2 = (LinearLayout) findCachedView(R.id.llAutoPayEnrolled);
            Intrinsics.checkNotNullExpressionValue(llAutoEnroll2, "llAutoPayEnrolled");
            StringHelpersKt.show(llAutoEnroll2);
            LinearLayout llAutoPayEnroll1 = (LinearLayout) findCachedView(R.id.llAutoPayEnroll1);
            Intrinsics.checkNotNullExpressionValue(llAutoPayEnroll1, "llAutoPayEnroll1");
            StringHelpersKt.hide(llAutoPayEnroll1);
            return;
        }
        // Eligible but not enrolled: only the enroll panel stays visible.
        LinearLayout llNotEligible7 = (LinearLayout) findCachedView(R.id.llNeitherEnrolledNorEligible);
        Intrinsics.checkNotNullExpressionValue(llNotEligible7, "llNeitherEnrolledNorEligible");
        StringHelpersKt.hide(llNotEligible7);
        LinearLayout llAutoEnroll3 = (LinearLayout) findCachedView(R.id.llAutoPayEnrolled);
        Intrinsics.checkNotNullExpressionValue(llAutoEnroll3, "llAutoPayEnrolled");
        StringHelpersKt.hide(llAutoEnroll3);
        LinearLayout llAutoEnroll4 = (LinearLayout) findCachedView(R.id.llAutoPayEnroll1);
        Intrinsics.checkNotNullExpressionValue(llAutoEnroll4, "llAutoPayEnroll1");
        StringHelpersKt.show(llAutoEnroll4);
    }

    @Override
    public ToolbarData createHeader() {
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            String title = ChooserUtils.getLocalizedString(R.string.ML_Billing_RecurringBill_Title, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
            String language = (String) PreferenceStore.getString$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // When the language cache is empty, languages are loaded on a single-thread executor
            // and the result is read only if the load has already finished. If the load is
            // interrupted or fails, the error is logged and the title lookup below still runs.
            if (LanguageCache.languages.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(language, 3);
                Object result = new ArrayList(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                executor.shutdown();
                try {
                    // isDone is checked right after submit without waiting. Unless the task has
                    // already finished, the result is skipped and the task keeps running on the
                    // executor's thread. shutdown lets that queued task complete but accepts no
                    // further work.
                    if (future.isDone()) {
                        result = future.get();
                    }
                } catch (InterruptedException e) {
                    ErrorLogger.log(e); // log the exception
                } catch (ExecutionException e) {
                    ErrorLogger.log(e); // log the exception
                }
            }
            // The English title is the key into LanguageCache.languages. A missing or blank
            // translation keeps the English title.
            String languageTitle = LanguageCache.languages.get(title);
            if (!StringHelpersKt.isBlank(languageTitle)) {
                Intrinsics.checkNotNull(languageTitle);
                title = languageTitle;
            }

            return BaseFragment.buildHeaderWithBack(this, title, null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        EventBus.INSTANCE.register(9, this, accountEventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_auto_pay, container, false);
    }

    /**
     * Clears cached views so a later view hierarchy is not served views from the destroyed one.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.INSTANCE.unregister(9, accountEventListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadAutoPayStatus();
    }

    @Override
    public void onDefaultAddressChanged() {
        dismissKeyboard();

        AccountViewModel viewModel = dashBoardViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }

        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AccountSession.selectedAccount == null) {
            // Prefer the account flagged as default
            LinkedAccount defaultAccount = null;
            for (LinkedAccount account : linkedAccounts) {
                if (account.starred) {
                    defaultAccount = account;
                    break;
                }
            }
            AccountSession.selectedAccount = defaultAccount;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }

        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        viewModel.submitAccountNumber(StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));

        showHeader();
        loadAutoPayStatus();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // These list settings are applied on each view creation. addItemDecoration adds another
        // decoration on every call, so it must not move to a method that runs repeatedly for the
        // same view.
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (recyclerView != null) {
            recyclerView.setHasFixedSize(true);
        }
        RecyclerView recyclerView2 = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (recyclerView2 != null) {
            recyclerView2.setLayoutManager(new LinearLayoutManager(getContext()));
        }
        RecyclerView recyclerView3 = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (recyclerView3 != null) {
            ChooserUtils.setDefaultItemAnimator(recyclerView3);
        }
        RecyclerView recyclerView4 = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (recyclerView4 != null) {
            recyclerView4.addItemDecoration(new SpacingItemDecoration2((int) ResourceUtils.getDimension(R.dimen.horizontal_vertical_cell_spacing), 0, 2));
        }
        // Runs before the arguments are copied into the customer fields below. It only reads
        // session data, so the order does not affect it.
        loadAutoPayStatus();
        // The literals are equal, so the edit button is always hidden and the else branch never
        // runs.
        if (Intrinsics.areEqual("acmeutility", "acmeutility")) {
            SCMButton btnEditAutoPayDetails = (SCMButton) findCachedView(R.id.btnEditAutoPayDetails);
            Intrinsics.checkNotNullExpressionValue(btnEditAutoPayDetails, "btnEditAutoPayDetails");
            StringHelpersKt.hide(btnEditAutoPayDetails);
        } else {
            SCMButton btnEditAutoPayDetails2 = (SCMButton) findCachedView(R.id.btnEditAutoPayDetails);
            Intrinsics.checkNotNullExpressionValue(btnEditAutoPayDetails2, "btnEditAutoPayDetails");
            StringHelpersKt.show(btnEditAutoPayDetails2);
        }
        ((SCMButton) findCachedView(R.id.btnEnrollAutoPay)).setOnClickListener(ActionClickListener.autoPayEnroll);
        // The cancel control gets the highlight background and a ClickHandler of kind 7. The edit
        // button gets AutoPayClickListener kind 0, even though it stays hidden.
        SCMButton tvCancelAutoPay = (SCMButton) findCachedView(R.id.tvCancelAutoPay);
        Intrinsics.checkNotNullExpressionValue(tvCancelAutoPay, "tvCancelAutoPay");
        StringHelpersKt.applyHighlightBackground(tvCancelAutoPay);
        ((SCMButton) findCachedView(R.id.tvCancelAutoPay)).setOnClickListener(new ClickHandler(this, 7));
        ((SCMButton) findCachedView(R.id.btnEditAutoPayDetails)).setOnClickListener(new AutoPayClickListener(this, 0));
        Bundle arguments = getArguments();
        if (arguments != null) {
            // Missing keys, or keys mapped to null, read as empty strings, so none of these fields
            // ever becomes null. enrollResultListener later sends them on to the e-bill flow.
            String string = arguments.getString("EXTRA_CUSTOMER_NUMBER", "");
            Intrinsics.checkNotNullExpressionValue(string, "bundle.getString(EXTRA_CUSTOMER_NUMBER, \"\")");
            this.customerNumber = string;
            String string2 = arguments.getString("EXTRA_POST_CODE", "");
            Intrinsics.checkNotNullExpressionValue(string2, "bundle.getString(EXTRA_POST_CODE, \"\")");
            this.postCode = string2;
            String string3 = arguments.getString("EXTRA_CUSTOMER_TYPE", "");
            Intrinsics.checkNotNullExpressionValue(string3, "bundle.getString(EXTRA_CUSTOMER_TYPE, \"\")");
            this.customerType = string3;
            String string4 = arguments.getString("EXTRA_DOB", "");
            Intrinsics.checkNotNullExpressionValue(string4, "bundle.getString(EXTRA_DOB, \"\")");
            this.dateOfBirth = string4;
            String string5 = arguments.getString("EXTRA_ABN_NUMBER", "");
            Intrinsics.checkNotNullExpressionValue(string5, "bundle.getString(EXTRA_ABN_NUMBER, \"\")");
            this.abnNumber = string5;
        }
        // Runs last, once the view exists, so every panel lookup can find its view.
        updateEnrollmentState();
    }

    /**
     * Asks for enrollment details only when the dashboard marks the account as enrolled. Otherwise
     * nothing is requested and the keyboard is left as is. Throws
     * UninitializedPropertyAccessException if called before initViewModel.
     */
    public final void loadAutoPayStatus() {

        SessionManager sessionManager = SessionManager.INSTANCE;

        BillingAccount b = sessionManager.getDashboardData();

        PaymentAccount p = b != null ? b.account : null;
        if (StringHelpersKt.isTrue(p != null ? Boolean.valueOf(p.autoPayEnrollment) : null)) {
            dismissKeyboard();
            AutoPayViewModel autoPayViewModel = viewModel;
            if (autoPayViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            autoPayViewModel.fetchAutoPayEnrollment();
        }
    }

    @Override
    public void initViewModel() {
        this.viewModel = (AutoPayViewModel) new ViewModelProvider(this).get(AutoPayViewModel.class);
        this.payBillViewModel = (PaymentViewModel2) new ViewModelProvider(this).get(PaymentViewModel2.class);
        this.billingHistoryViewModel = (BillViewModel) new ViewModelProvider(this).get(BillViewModel.class);
        this.dashBoardViewModel = (AccountViewModel) new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void setObservers() {
        AutoPayViewModel autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        autoPayViewModel.directDebits.observe(this, new AutoPayUnenrollObserver(this, 0));
        AutoPayViewModel autoPayViewModel3 = this.viewModel;
        if (autoPayViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        autoPayViewModel3.autoPayList.observe(this, new AutoPayStateObserver(this, 0));
        AutoPayViewModel autoPayViewModel4 = this.viewModel;
        if (autoPayViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        autoPayViewModel4.deletedAutoPay.observe(this, new AutoPayStatusObserver(this, 0));
        AutoPayViewModel autoPayViewModel5 = this.viewModel;
        if (autoPayViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        autoPayViewModel5.autoPayEnrollment.observe(this, new AutoPayObserver(this, 0));
        PaymentViewModel2 paymentViewModel2 = this.payBillViewModel;
        if (paymentViewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payBillViewModel");
            throw null;
        }

        paymentViewModel2.pendingAchPayment.observe(this, new AutoPayUnenrollObserver(this, 1));
        AutoPayViewModel autoPayViewModel6 = this.viewModel;
        if (autoPayViewModel6 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }

        autoPayViewModel6.autoPayEnabled.observe(this, new AutoPayStateObserver(this, 1));
        BillViewModel billViewModel = this.billingHistoryViewModel;
        if (billViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
            throw null;
        }

        billViewModel.paymentCancelled.observe(this, new AutoPayStatusObserver(this, 1));
        AccountViewModel accountViewModel = this.dashBoardViewModel;
        if (accountViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }

        accountViewModel.resultLiveData.observe(this, new AutoPayObserver(this, 1));
        // Builds the list from directDebitDetails as it is at this moment. If that list is still
        // empty, the list holds no card rows, and the pre-login row appears only when the user is
        // logged out.
        setupAdapter();

        // One observer instance handles resultData from all four view models. The assignments
        // below compile without casts because each of these view models is a PaymentViewModel.
        AutoPayUnenrollObserver resultObserver = new AutoPayUnenrollObserver(this, 2);
        PaymentViewModel paymentViewModel = viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, resultObserver);
        PaymentViewModel paymentViewModel3 = this.payBillViewModel;
        if (paymentViewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payBillViewModel");
            throw null;
        }
        paymentViewModel3.resultData.observe(this, resultObserver);
        PaymentViewModel paymentViewModel4 = billingHistoryViewModel;
        if (paymentViewModel4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
            throw null;
        }

        paymentViewModel4.resultData.observe(this, resultObserver);
        PaymentViewModel paymentViewModel5 = this.dashBoardViewModel;
        if (paymentViewModel5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashBoardViewModel");
            throw null;
        }

        paymentViewModel5.resultData.observe(this, resultObserver);
    }

    /**
     * Returns "5 days prior to bill due date" for a non-NI account whose autoPayInfo has payEarly
     * set, or for an NI account whose account code is "PA". Every other case returns "Due Date",
     * including a null autoPayInfo or an NI account with code "OH".
     */
    public final String getPaymentDate() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        boolean isMultiStateProfile = !helper.isNI();

        String paymentDate = "5 days prior to bill due date";
        if (isMultiStateProfile) {

            AutoPayStatus2 autoPayStatus = this.autoPayInfo;
            Boolean valueOf = autoPayStatus != null ? Boolean.valueOf(autoPayStatus.payEarly) : null;
            if (StringHelpersKt.isTrue(valueOf)) {
                return paymentDate;
            }
        } else if (Intrinsics.areEqual(helper.getAccountCode(true), "PA")) {
            return paymentDate;
        }
        return "Due Date";
    }

    /**
     * Rebuilds the whole list and sets a new DelegateAdapter on each call, replacing any previous
     * adapter. Each saved card becomes a row that shares the child fragment manager. View types 12
     * and 11 are registered on every call. If the RecyclerView cannot be found, the list is built
     * but never shown.
     */
    public final void setupAdapter() {
        ArrayList<ListItem> list = new ArrayList<>();
        if (this.directDebitDetails.size() != 0) {
            for (SavedCard savedCard : this.directDebitDetails) {
                Intrinsics.checkNotNullExpressionValue(savedCard, "item");
                FragmentManager childFragmentManager = getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                list.add(new AutoPayAdapter.AutoPayModule.ModuleData(savedCard, childFragmentManager));
            }
        }
        // This pre-login row and the type-16 delegate registered below depend on the same isLogin
        // preference, so the two checks must change together.
        if (!PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
            list.add(new DirectDebitAdapter.DirectDebitModule.DirectDebitModuleData(""));
        }
        RecyclerView rcvDirectDebitDetails = (RecyclerView) findCachedView(R.id.rcvDirectDebitDetails);
        if (rcvDirectDebitDetails != null) {
            ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
            viewTypeRegistry.register(12, new AutoPayAdapter(this.actionListener));
            viewTypeRegistry.register(11, new SpacerDelegate());
            if (!PreferenceStore.getBoolean("com.pelnelio.scm.isLogin")) {
                viewTypeRegistry.register(16, new DirectDebitAdapter(true, this.enrollResultListener));
            }
            rcvDirectDebitDetails.setAdapter(new DelegateAdapter(list, viewTypeRegistry));
        }
    }

    @Override
    public void clearViewCache() {
        // Called from onDestroyView. The next findCachedView call then looks the id up again under
        // the current root.
        this.viewCache.clear();
    }

    /**
     * Same lookup and caching as findCachedView.
     */
    public final View _$_findCachedViewById(int id) {
        return findCachedView(id);
    }

    /**
     * A title/value row of the enrolled details (setTitleValue's default-argument form).
     */
    public static void bindDetailRow$default(AutoPayFragment fragment, View view, String title, String value, Boolean showInfoIcon, int mask) {
        setTitleValue$default(fragment, view, title, value, showInfoIcon, mask);
    }

    /**
     * Returns the cached view for an id, or finds it under the root view and caches it. An id that
     * is not found, or a missing root, returns null and is not cached, so a later call tries the
     * lookup again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                View findViewById = root.findViewById(i);
                view = null;
                if (findViewById == null) {
                    return null;
                }

                map.put(Integer.valueOf(i), findViewById);
                return findViewById;
            }
        }
        return view;
    }
}
