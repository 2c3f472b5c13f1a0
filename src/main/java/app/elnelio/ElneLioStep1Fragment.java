/*
 * Runs the first step of setting up a budget plan: it fills the body text, binds the account
 * number and the plan rows, checks and then hides the consent block, selects the first plan row
 * and wires the continue button and the plan rows. It then resolves a linked account and asks the
 * view model for that account's plans. Updates from the view model's two live values reach the
 * fragment through dispatcher observers. Views are found once through an id-keyed cache, which is
 * emptied when the view is destroyed. getData hands the chosen plan to the host.
 */
package app.elnelio;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account3.LinkedAccount;
import session.AccountSession;
import budget.ElneLio;
import collections.ListUtils;
import formatting.CurrencyFormatter;
import app.util.FontProvider;
import app.mediapicker.ClickDispatcher;
import app.mediapicker.DispatchingObserver;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import account.session.UrlClickSpan;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;
import app.text.StringUtils;
import app.text.StringUtils2;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.directdebit.viewmodel.ElneLioViewModel;

public final class ElneLioStep1Fragment extends BaseFragment implements BudgetDataHolder, BudgetCallbacks {
    public static final int DEFAULT_POSITION = 0;

    /**
     * Plans the step offers. setupHeader binds plan rows only when this list holds at least two
     * entries (or at least one for the amount row), so it must be filled before setupHeader runs
     * for those rows to show data.
     */
    public ArrayList<ElneLio> budgetPlans = new ArrayList<ElneLio>();
    /**
     * Set in onAttach and read by setupHeader for the link colour, so setupHeader needs the
     * fragment to be attached first.
     */
    public Context mContext;

    /**
     * Returned by getData as this step's result for the host.
     */
    public ElneLio selectedPlan;
    public ElneLioViewModel viewModel;
    /**
     * Taken from getChangePageCallback in onAttach, so it is null until the fragment is attached.
     */
    public ActionCallback callbacks;
    /**
     * One listener instance is shared by both plan rows.
     */
    public View.OnClickListener planClickListener = new PlanClickListener(this, 0);

    @Override
    public void setData(Object data) {
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ml_set_up_your_budget);
    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    @Override
    public Object getData() {
        return selectedPlan;
    }

    @Override
    public void setObservers() {
        // Both observers use this fragment as lifecycle owner, so delivery stops when it is
        // destroyed. viewModel must already be set by initViewModel or this throws.
        viewModel.availableBudgetPlans.observe(this, new LiveDataDispatcher(this, 17));
        viewModel.resultData.observe(this, new DispatchingObserver(this, 16));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
        callbacks = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated without being attached to the container. findViewCached can only
        // find views once this has returned and getView is non-null.
        return inflater.inflate(R.layout.fragment_budget_plan_step1, container, false);
    }

    /**
     * Maps a view id to the view found for it, so each id is looked up in the hierarchy once per
     * view lifetime.
     */
    public Map<Integer, View> viewCache14 = new LinkedHashMap<Integer, View>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is cleared after the view is torn down, so a recreated view never gets
        // references into the old hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Brand flavor check
        boolean isMainBrand = Objects.equals("utilitybrand", "utilitybrand");
        // In this branch the step shows the alternate body text, hides the account number line and
        // both plan rows, and makes the body's links clickable.
        if (!isMainBrand) {
            ((SCMTextView) findViewCached(R.id.tvBody)).setText(Html.fromHtml(getLocalizedString(
                    R.string.ml_budget_plan_set_up_body_cg), 0));

            LinearLayout clAccountNumber = (LinearLayout) findViewCached(R.id.llAccountNumber);
            StringHelpersKt.hide(clAccountNumber);

            View clMonthPlanOne = findViewCached(R.id.clMonthPlanOne);
            StringHelpersKt.hide(clMonthPlanOne);

            View clMonthPlanTwo = findViewCached(R.id.clMonthPlanTwo);
            StringHelpersKt.hide(clMonthPlanTwo);

            SCMTextView tvBody = (SCMTextView) findViewCached(R.id.tvBody);
            if (tvBody != null) {
                LearnMoreUrlHandler action = new LearnMoreUrlHandler(this);

                // The text is copied into a builder so its spans can be swapped. The URLSpans
                // found here are the ones Html.fromHtml created from anchor tags.
                SpannableStringBuilder spannable = SpannableStringBuilder.valueOf(tvBody.getText());
                URLSpan[] spans = (URLSpan[]) spannable.getSpans(0, spannable.length(), URLSpan.class);
                int length = spans.length;

                // Replace plain URL spans with clickable spans routed to the handler
                for (int i = 0; i < length; i++) {
                    URLSpan urlSpan = spans[i];
                    UrlClickSpan span = new UrlClickSpan(action, urlSpan);
                    // The new span is placed at the old span's start and end before the old one is
                    // removed, because a removed span no longer reports a position.
                    spannable.setSpan(span, spannable.getSpanStart(urlSpan), spannable.getSpanEnd(urlSpan),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannable.removeSpan(urlSpan);
                }

                tvBody.setText(spannable);
                // Without LinkMovementMethod, taps on clickable spans in a TextView are not
                // delivered.
                tvBody.setMovementMethod(LinkMovementMethod.getInstance());
            }
        } else {
            ((SCMTextView) findViewCached(R.id.tvBody)).setText(Html.fromHtml(getLocalizedString(
                    R.string.ml_budget_plan_set_up_body_nipsco), 0));

            // In the other branch the alternate plan list is hidden, and the two plan rows stay
            // available for setupHeader.
            LinearLayout llMonthPlans = (LinearLayout) findViewCached(R.id.llMonthPlansCg);

            StringHelpersKt.hide(llMonthPlans);
        }

        // This runs before loadSelectedAccount starts the fetch, so on a first creation with an
        // empty plan list only the account number and consent text are bound here.
        setupHeader();
        SCMCheckBox cbPromiseToPay = null;
        View clTermsAndConditions = findViewCached(R.id.clTermsAndConditions);
        if (clTermsAndConditions != null) {
            // The promise-to-pay box is checked and its container is then hidden, so consent is
            // set without the user seeing the block.
            cbPromiseToPay = (SCMCheckBox) clTermsAndConditions.findViewById(R.id.cbPromiseToPay);
        }
        if (cbPromiseToPay != null) {
            cbPromiseToPay.setChecked(true);
        }
        clTermsAndConditions = findViewCached(R.id.clTermsAndConditions);
        if (clTermsAndConditions != null) {
            StringHelpersKt.hide(clTermsAndConditions);
        }
        // The first row is marked selected before setPlanSelected, because setPlanSelected styles
        // the row from its isSelected state.
        findViewCached(R.id.clMonthPlanOne).setSelected(true);
        setPlanSelected(findViewCached(R.id.clMonthPlanOne));

        ((SCMButton) findViewCached(R.id.btnContinue)).setOnClickListener(new ClickDispatcher(this, 19));

        View clMonthPlanOne = findViewCached(R.id.clMonthPlanOne);
        if (clMonthPlanOne != null) {
            clMonthPlanOne.setOnClickListener(planClickListener);
        }
        View clMonthPlanTwo = findViewCached(R.id.clMonthPlanTwo);
        if (clMonthPlanTwo != null) {
            clMonthPlanTwo.setOnClickListener(planClickListener);
        }

        // Starts the plan fetch for the resolved account. The result comes back through the
        // observers set in setObservers.
        loadSelectedAccount();
    }

    /**
     * The plans the step offers (budgetPlans), as the plans observer fills them.
     */
    public final ArrayList<ElneLio> getBudgetPlans2() {
        return budgetPlans;
    }

    /**
     * Styles a plan row from its selected state. When selected, its radio button is checked and
     * its title and value use the semibold font. Otherwise the radio is unchecked and both texts
     * use the regular font. Every lookup is guarded, so a null view changes nothing.
     */
    public final void setPlanSelected(View view) {
        TextView lblValue = null;
        if (StringHelpersKt.isTrue(view != null ? Boolean.valueOf(view.isSelected()) : null)) {
            RadioButton rbOption = view != null ? (RadioButton) view.findViewById(R.id.rbOption) : null;
            if (rbOption != null) {
                rbOption.setChecked(true);
            }
            Typeface typeface = FontProvider.INSTANCE.getSemiboldFont();
            TextView lblTitle = view != null ? (TextView) view.findViewById(R.id.lblTitle) : null;
            if (lblTitle != null) {
                lblTitle.setTypeface(typeface);
            }
            if (view != null) {
                lblValue = (TextView) view.findViewById(R.id.lblValue);
            }
            if (lblValue != null) {
                lblValue.setTypeface(typeface);
            }
        } else {
            RadioButton rbOption = view != null ? (RadioButton) view.findViewById(R.id.rbOption) : null;
            if (rbOption != null) {
                rbOption.setChecked(false);
            }
            Typeface typeface = FontProvider.INSTANCE.getRegularFont();
            TextView lblTitle = view != null ? (TextView) view.findViewById(R.id.lblTitle) : null;
            if (lblTitle != null) {
                lblTitle.setTypeface(typeface);
            }
            if (view != null) {
                lblValue = (TextView) view.findViewById(R.id.lblValue);
            }
            if (lblValue != null) {
                lblValue.setTypeface(typeface);
            }
        }
    }

    public final void setupHeader() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        SCMTextView scmTextView;
        LinkedAccount linkedAccount;
        String customerAccountId;
        View clView;
        // In this branch the account number goes into its own label and value pair. The two plan
        // rows are bound only when there are at least two plans; with three plans, only the first
        // two are shown.
        if (helper.isNI()) {
            scmTextView = (SCMTextView) findViewCached(R.id.tvAccountNumber);
            scmTextView.setText(getLocalizedString(R.string.ML_Service_AccountNumber));

            linkedAccount = helper.getLinkedAccount();
            customerAccountId = StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);

            scmTextView = (SCMTextView) findViewCached(R.id.tvAccountNumberValue);
            scmTextView.setText(String.valueOf(customerAccountId));

            if (budgetPlans.size() > 1) {
                View clMonthPlanOne = findViewCached(R.id.clMonthPlanOne);

                String string = ListUtils.first(budgetPlans).description;
                // A plan amount that cannot be parsed falls back to 0.0, so the row shows a
                // formatted zero instead of failing.
                double parseDoubleOrDefault = StringHelpersKt.parseDoubleOrDefault(ListUtils.first(budgetPlans).planAmount, 0.0, 1);
                String formatCurrency = CurrencyFormatter.formatCurrency(parseDoubleOrDefault);

                bindPlanRow(clMonthPlanOne, string, formatCurrency);

                View clMonthPlanTwo = findViewCached(R.id.clMonthPlanTwo);
                string = budgetPlans.get(1).description;
                parseDoubleOrDefault = StringHelpersKt.parseDoubleOrDefault(budgetPlans.get(1).planAmount, 0.0, 1);
                formatCurrency = CurrencyFormatter.formatCurrency(parseDoubleOrDefault);

                bindPlanRow(clMonthPlanTwo, string, formatCurrency);
            }
        } else {
            // Otherwise the generic info rows are used: the account number always, and the first
            // plan's amount only when at least one plan exists.
            View clAccountNumber = findViewCached(R.id.clAccountNumber);
            String localizedValue = getLocalizedString(R.string.ML_Service_AccountNumber);
            linkedAccount = helper.getLinkedAccount();
            customerAccountId = StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);
            bindInfoRow(clAccountNumber, localizedValue, customerAccountId);

            if (!budgetPlans.isEmpty()) {
                clView = findViewCached(R.id.clElneLioAmount);
                String localizedString = getLocalizedString(R.string.ml_budget_plan_amount);
                String str = CurrencyFormatter.formatCurrency(
                        StringHelpersKt.parseDoubleOrDefault(ListUtils.first(budgetPlans).planAmount, 0.0, 1));

                bindInfoRow(clView, localizedString, str);
            }
        }

        TextView toBeUpdated = null;
        View clTermsAndConditions = findViewCached(R.id.clTermsAndConditions);
        if (clTermsAndConditions != null) {
            toBeUpdated = (TextView) clTermsAndConditions.findViewById(R.id.tvPromiseToPayTerms);
        }

        // Kept in a field so the consent text view can be reached after setupHeader returns.
        this.termsText = toBeUpdated;
        if (toBeUpdated != null) {
            toBeUpdated.setText(getLocalizedString(R.string.ML_Promise_Consent));
        }

        TextView it = termsText;
        if (termsText != null) {
            String localText = getLocalizedString(R.string.ML_Promise_Consent);
            // Finds where the terms-and-conditions phrase starts in the consent text and
            // underlines from there to the end of the text.
            int textStartIndex = StringUtils2.indexOf(it.getText(), getLocalizedString(R.string.ML_Terms_Conditions), 0, false, 6);
            helper.underlineRange(it, textStartIndex, it.getText().length());
            helper.setLinkSpan(it, localText, getLocalizedString(R.string.ML_Terms_Conditions) + ".");

            String firstUnderline = getLocalizedString(R.string.ML_Promise_Consent);
            String secondUnderline = StringUtils.concat(getLocalizedString(R.string.ML_Terms_Conditions), ".");
            // 32 is the default-argument mask of the Kotlin helper
            AppHelpers.Helper.setLinkText$default(
                    helper,
                    it,
                    firstUnderline,
                    secondUnderline,
                    new TermsSpanClickListener(it, this),
                    mContext.getColor(R.color.app_theme_color),
                    false,
                    32);
        }
    }

    /**
     * Resolves which linked account the step is for. The account list comes from Paper storage
     * under "linkedAccounts", with an empty list when none is stored. An existing session
     * selection is kept; otherwise the first starred account is used, otherwise the first account.
     * For example, [A, B starred] gives B, and [A, B] gives A. With an empty list the selection
     * stays null and plans are fetched with an empty id. The choice is written to the shared
     * AccountSession.
     */
    public final void loadSelectedAccount() {
        dismissKeyboard();
        ElneLioViewModel viewModel1 = viewModel;

        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList(
                (ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));

        // Prefer the starred account, then the first one
        if (AccountSession.selectedLinkedAccount == null) {
            LinkedAccount starredAccount = null;
            for (LinkedAccount item : linkedAccounts) {
                if (item.starred) {
                    starredAccount = item;
                    break;
                }
            }
            // Assigns null when no account is starred, which lets the next check fall back to the
            // first account.
            AccountSession.selectedLinkedAccount = starredAccount;
        }
        if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }

        LinkedAccount linkedAccount = AccountSession.selectedLinkedAccount;
        viewModel1.fetchAvailableBudgetPlans(StringHelpersKt.trimmedOrEmpty(
                linkedAccount != null ? linkedAccount.customerAccountId : null));
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model survives configuration changes. It must
        // run before setObservers and loadSelectedAccount, which both dereference it.
        viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
    }

    /**
     * Shows the given reason in an alert titled "Contact Us", with a button listener built around
     * the host activity. When the fragment is detached, nothing is shown.
     */
    public final void openContactUs(String reason) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.FACTORY, reason, activity, "Contact Us", false, null,
                    new FinishActivityClickListener(activity, 0),
                    null, null, null, null, true, 0f,
                    true, 0, false, 27608);
        }
    }

    /**
     * Enrolment failed (IL-CX_060): the reason in an alert; the user stays on the step.
     */
    public final void showEnrollFailure(String message) {
        // When no activity is attached, the failure is silently not shown.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.FACTORY, message, activity, null, false, null, null,
                    null, null, null, null, false, 0f, false, 0, false, 32764);
        }
    }

    /**
     * Shows the row and sets its value text. The title is replaced only when it is not blank, so a
     * blank plan description leaves the layout's own title in place.
     */
    public final void bindPlanRow(View root, String title, String value) {
        if (root != null) {
            StringHelpersKt.show(root);
        }

        if (StringHelpersKt.isNotBlank(title)) {
            TextView viewById = root != null ? (TextView) root.findViewById(R.id.lblTitle) : null;
            if (viewById != null) {
                viewById.setText(title);
            }
        }

        TextView viewById2 = root != null ? (TextView) root.findViewById(R.id.lblValue) : null;
        if (viewById2 != null) {
            viewById2.setText(value);
        }
    }

    /**
     * Unlike bindPlanRow, this makes the row visible and sets both title and value
     * unconditionally, even when they are empty.
     */
    public final void bindInfoRow(View view, String title, String value) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
        TextView test1 = view != null ? (TextView) view.findViewById(R.id.tvTitle) : null;
        if (test1 != null) {
            test1.setText(title);
        }
        TextView test2 = view != null ? (TextView) view.findViewById(R.id.tvValue) : null;
        if (test2 != null) {
            test2.setText(value);
        }
    }

    /**
     * Consent text view captured by setupHeader, or null when the consent container is absent.
     */
    public TextView termsText;

    /**
     * Checks the cache first, then searches the current view. Misses are not cached, so an id that
     * is absent now is searched again on the next call. It returns null before the view exists,
     * after it is destroyed, or for an id that is not in the layout.
     */
    public View findViewCached(int viewId) {

        View view = viewCache14.get(viewId);
        if (view == null) {
            View mainView = getView();
            if (mainView != null) {
                view = mainView.findViewById(viewId);
                if (view != null) viewCache14.put(viewId, view);
            }
        }
        return view;
    }

    @Override
    public void clearViewCache() {
        viewCache14.clear();
    }
}
