/*
 * Drives a two-step budget plan enrollment inside a child fragment container, with a stepper
 * showing the current step. Once the view exists, it resolves the customer account and asks the
 * view model for eligibility. A forward page change copies the chosen plan out of the child
 * fragment, bumps step and stacks a review screen, and the next action sends the plan to the
 * billing API. Back handling pops that review entry and lowers step, or leaves the screen when
 * nothing is stacked. Every path that touches viewModel needs initViewModel to have run first, and
 * three methods read and may fill the shared AccountSession.currentLinkedAccount.
 */
package app.elnelio;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import app.accountinfo.DefaultAccountObserver;
import app.account3.LinkedAccount;
import app.api2.BaseApi;
import app.directdebit.viewmodel.ElneLioViewModel;
import formatting.CurrencyFormatter;
import app.velvevan.ReviewDetailsFragment;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.billing3.BillingRepository;
import review.ReviewItem;
import session.AccountSession;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import dd.PaymentViewModel;

import budget.ElneLio;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ElneLioEnrollmentFragment extends BaseFragment implements ActionCallback, ValueSupplier, ReviewDetailsFragment.ReviewCallback {
    public static final int defaultValue = 0;

    /**
     * Set only by initViewModel; each reader checks it and throws an uninitialized-property
     * exception while it is still null.
     */
    public ElneLioViewModel viewModel;
    public static final int MODE_NONE = 0;
    /**
     * Current step, starting at 1 for the plan choice; goToReviewDetails raises it,
     * goToPreviousStep lowers it, and updateStepper shows it.
     */
    public int step = 1;
    /**
     * Total steps, used only to pick the stepper type in onViewCreated.
     */
    public int stepCount = 2;

    /**
     * Views found by id, so updateStepper searches the view tree only once; it is cleared when the
     * view is destroyed because cached views would belong to the old tree.
     */
    public Map<Integer, View> viewCache12 = new LinkedHashMap<>();
    /**
     * Plan taken from the child fragment on the way to review. It is null before that, which makes
     * submitElneLio do nothing and leaves the amount row out of the summary.
     */
    public ElneLio selectedPlan;

    /**
     * Builds the rows for the review screen: the account number, then the plan amount when a plan
     * is selected. As a side effect it may fill AccountSession.currentLinkedAccount.
     */
    public final ArrayList<ReviewItem> buildSummaryItems() {
        ArrayList<ReviewItem> arrayList = new ArrayList<>();
        String string = getString(R.string.scm_mail);
        Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.scm_mail)");
        String localizedString = getLocalizedString(R.string.ML_Service_AccountNumber);
        // Linked accounts saved in the Paper store under "linkedAccounts"; the lookup below only
        // runs when no account has been picked for the session yet.
        ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Pick the starred linked account, falling back to the first one.
        if (AccountSession.currentLinkedAccount == null) {
            Iterator<LinkedAccount> it = orEmptyList.iterator();
            LinkedAccount found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                } else {
                    found = it.next();
                    if (found.starred) {
                        break;
                    }
                }
            }
            // found stays null when no account is starred, which leads to the first-entry fallback
            // below; e.g. [A, B starred] gives B, and [A, B] gives A.
            AccountSession.currentLinkedAccount = found;
        }
        if (AccountSession.currentLinkedAccount == null) {
            AccountSession.currentLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(orEmptyList);
        }
        LinkedAccount currentAccount = AccountSession.currentLinkedAccount;
        // With an empty list the session account stays null, and the account row shows an empty id
        // rather than failing.
        arrayList.add(new ReviewItem(string, localizedString, StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null), false, false, 0, null, 120));
        ElneLio elneLio = this.selectedPlan;
        if (elneLio != null) {
            String string2 = getString(R.string.scm_phone);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(R.string.scm_phone)");
            // The amount text is parsed as a double, with 0.0 when it cannot be read, then
            // currency formatted; e.g. "85.5" shows as formatted 85.5 and "abc" as formatted zero.
            arrayList.add(new ReviewItem(string2, getLocalizedString(R.string.ml_budget_plan_amount), CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(elneLio.planAmount, 0.0, 1)), false, false, 0, null, 120));
        }
        return arrayList;
    }

    /**
     * Starts the eligibility check for the session's account. It returns nothing; the fragment
     * watches viewModel.elneLioEligibility, registered in setObservers.
     */
    public final void loadCustomerAccount() {
        dismissKeyboard();
        ElneLioViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // Same account resolution as in buildSummaryItems: a starred account first, then the first
        // entry, kept in the session once found.
        if (AccountSession.currentLinkedAccount == null) {
            Iterator<LinkedAccount> it = orEmptyList.iterator();
            LinkedAccount found;
            while (true) {
                if (!it.hasNext()) {
                    found = null;
                    break;
                } else {
                    found = it.next();
                    if (found.starred) {
                        break;
                    }
                }
            }
            AccountSession.currentLinkedAccount = found;
        }
        if (AccountSession.currentLinkedAccount == null) {
            AccountSession.currentLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(orEmptyList);
        }
        LinkedAccount currentAccount = AccountSession.currentLinkedAccount;
        // With no linked accounts at all, the request goes out with an empty account id.
        viewModel.fetchElneLioEligibility(StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null));
    }

    /**
     * Sends the selected plan to the billing API for the session's account. It runs on the next
     * action and on retry, and does nothing while selectedPlan is null, so goToReviewDetails must
     * have run first.
     */
    public final void submitElneLio() {
        ElneLio elneLio = this.selectedPlan;
        if (elneLio != null) {
            dismissKeyboard();
            ElneLioViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ArrayList<LinkedAccount> orEmptyList = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Same starred-then-first resolution as loadCustomerAccount, so both requests use the
            // same account id.
            if (AccountSession.currentLinkedAccount == null) {
                Iterator<LinkedAccount> it = orEmptyList.iterator();
                LinkedAccount found;
                while (true) {
                    if (!it.hasNext()) {
                        found = null;
                        break;
                    } else {
                        found = it.next();
                        if (found.starred) {
                            break;
                        }
                    }
                }
                AccountSession.currentLinkedAccount = found;
            }
            if (AccountSession.currentLinkedAccount == null) {
                AccountSession.currentLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(orEmptyList);
            }
            LinkedAccount currentAccount = AccountSession.currentLinkedAccount;
            String customerId = StringHelpersKt.trimmedOrEmpty(currentAccount != null ? currentAccount.customerAccountId : null);
            BillingRepository repository = viewModel.getApi();
            // Request body: the account id, the plan id, and the plan amount as a double (0.0 when
            // the text cannot be read).
            HashMap<String, Object> params = new HashMap<>();
            params.put("customerAccountId", customerId);
            params.put("paymentPlanId", elneLio.planId);
            params.put("paymentPlanAmount", StringHelpersKt.parseDoubleOrDefault(elneLio.planAmount, 0.0, 1));
            // The request is tagged "IL-CX_061". Its outcome is not returned here, so nothing in
            // this method reacts to success or failure.
            BaseApi.request$default(repository, "https://api.example/R1CISAPI/api/v1/SetElneLio", "IL-CX_061", params, null, null, false,
                    false, 0, null, false, 1016, null);
        }
    }

    /**
     * Moves the stepper to the current step. It finds the stepper through the cache, then through
     * the view tree, and does nothing when the view is not created yet.
     */
    public final void updateStepper() {
        View view = this.viewCache12.get(Integer.valueOf(R.id.stepper));
        if (view == null) {
            View rootView = getView();
            if (rootView != null && (view = rootView.findViewById(R.id.stepper)) != null) {
                this.viewCache12.put(Integer.valueOf(R.id.stepper), view);
            }
        }
        SCMStepper sCMStepper = (SCMStepper) view;
        if (sCMStepper != null) {
            sCMStepper.setCurrentStateNumber(SCMStepper.stateNumber(this.step));
        }
    }

    @Override
    public void clearViewCache() {
        // Drops cached views so later lookups go back to the view tree.
        this.viewCache12.clear();
    }

    @Override
    public void setObservers() {
        // Registers three observers with this fragment as lifecycle owner, so LiveData stops
        // delivering to them once the fragment is destroyed.
        ElneLioViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel.elneLioEligibility.observe(this, new DispatchingObserver(this, 14));
        ElneLioViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel2.selectedElneLio.observe(this, new DispatchingObserver2(this, 15));
        ObserverDispatcher resultObserver = new ObserverDispatcher(this, 15);
        // The same view model, read through its PaymentViewModel type, which holds resultData.
        PaymentViewModel viewModel3 = this.viewModel;
        if (viewModel3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel3.resultData.observe(this, resultObserver);
    }

    @Override
    public boolean isBackEnabled() {
        // At step 1 it returns false and leaves back handling to the caller. At later steps it
        // goes back one step and returns true to consume the press; e.g. step 2 returns to the
        // plan screen.
        if (this.step <= 1) {
            return false;
        }
        goToPreviousStep();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // Not attached here; the fragment framework adds the returned view to the container
        // itself.
        return layoutInflater.inflate(R.layout.fragment_budget_plan_enrollment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache12.clear();
    }

    @Override
    public void onTncClicked() {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        getLocalizedString(R.string.ml_budget_plan);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        SCMStepper.Type typeFor = SCMStepper.typeFor(this.stepCount);
        SCMStepper.Type type = SCMStepper.Type.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        // The stepper type follows stepCount, currently 2.
        ThemeHelper.setupStepper$default(themeHelper, view, typeFor, type, childFragmentManager, false, 16);
        // This runs on every view creation, so a recreated view starts a fresh eligibility
        // request.
        loadCustomerAccount();
    }

    /**
     * The plan step reports through ActionCallback: forward opens the review, back leaves the step.
     */
    @Override
    public void onPageChange(boolean isLoading, boolean isNext) {
        if (isNext) {
            goToReviewDetails();
        } else {
            onBackPressed();
        }
    }

    /**
     * The plan the steps share.
     */
    @Override
    public Object getValue() {
        return this.selectedPlan;
    }

    public void onBackPressed() {
        // Back from the host goes through the same step logic as isBackEnabled.
        goToPreviousStep();
    }

    @Override
    public void onCancelClicked() {
    }

    /**
     * Moves from the plan choice to review: it copies the plan from the child fragment, raises
     * step, and stacks the review screen over the plan screen.
     */
    public void goToReviewDetails() {
        Fragment findFragmentById = getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        // When the container holds anything other than a BudgetCallbacks fragment, the earlier
        // plan is kept. getData must return an ElneLio or the cast throws.
        if (findFragmentById instanceof BudgetCallbacks) {
            this.selectedPlan = (ElneLio) ((BudgetCallbacks) findFragmentById).getData();
        }
        this.step++;
        // Built after selectedPlan is updated, so the amount row reflects the new choice.
        ReviewDetailsFragment newInstance = ReviewDetailsFragment.newInstance("BUDGET_PLAN_ENROLLMENT", buildSummaryItems());
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
        FragmentTransaction backStackRecord = childFragmentManager.beginTransaction();
        // add rather than replace keeps the plan fragment underneath, so popping the review shows
        // it again.
        backStackRecord.add(R.id.fragmentContainer, newInstance, "ReviewDetailsFragment");
        // Only stack the review step when the container already holds a fragment.
        if (!DefaultAccountObserver.isFragmentListEmpty(childFragmentManager, "fragmentManager.fragments")) {
            if (!backStackRecord.isAddToBackStackAllowed()) {
                throw new IllegalStateException("This FragmentTransaction is not allowed to be added to the back stack.");
            }
            // Without this entry the back stack stays empty, and goToPreviousStep would leave the
            // screen through goBack instead of returning to the plan.
            backStackRecord.addToBackStack("ReviewDetailsFragment");
        }
        backStackRecord.commit();
        // Called after step++, so the stepper shows the review step.
        updateStepper();
    }

    @Override
    public void onNextClicked() {
        submitElneLio();
    }

    @Override
    public ToolbarData createHeader() {
        Bundle arguments;
        // When nested inside another fragment, this one builds no toolbar.
        if (getParentFragment() != null) {
            return null;
        }
        String string = null;
        arguments = getArguments();
        if (arguments != null) {
            // The title comes from the arguments, or is empty when the arguments or the key are
            // missing.
            string = arguments.getString("com.pelnelio.scm.TITLE", "");
        }
        if (string == null) {
            string = "";
        }
        return BaseFragment.buildHeaderWithBack$default(this, string, null, null, false, 14, null);
    }

    /**
     * The title of this flow's dialogs: the screen title from the arguments.
     */
    public final String getDialogTitle() {
        Bundle arguments = getArguments();
        String title = arguments != null ? arguments.getString("com.pelnelio.scm.TITLE", "") : "";
        return title != null ? title : "";
    }

    public final void goToPreviousStep() {
        // With nothing on the child back stack, the whole screen goes back and step is left
        // unchanged.
        if (getChildFragmentManager().getBackStackEntryCount() <= 0) {
            goBack();
            return;
        }
        this.step--;
        // Popped immediately, so the fragments reach their new state before the stepper is
        // redrawn; e.g. from step 2 this shows the plan screen at step 1.
        getChildFragmentManager().popBackStackImmediate();
        updateStepper();
    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the same view model instance survives the fragment's
        // configuration changes.
        this.viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
    }
}
