/*
 * Runs a two-step payment plan enrollment inside a child fragment container. Step one is either a
 * step-one fragment or, when the eligibility flag argument is set, an eligibility request whose
 * response fills planModel and moves on. showNextStep raises currentStep and, at step 2, passes
 * review rows as JSON to a review fragment. navigateBack pops the child back stack and lowers the
 * step, and updateStepper shows currentStep on the stepper view. onContinue sends a parameter map
 * built from the selected linked account and the first frequency option of planModel, and LiveData
 * observers open a success fragment or show an error alert.
 */
package app.billing4;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import account.session.ScmAlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

import app.account3.LinkedAccount;
import app.accountinfo.DefaultAccountObserver;
import app.api2.BaseApi;
import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;
import app.billing3.BillingRepository;
import app.directdebit.viewmodel.PaymentPlanViewModel;
import app.velvevan.ReviewPaymentPlanDetailsFragment;
import app.payment.AutoPayEnrollment;
import app.payment.PaymentResult;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import billing.payment.PlanSelection;
import dd.PaymentViewModel;
import collections.ListUtils;
import review.ReviewItem;
import org.json.JSONArray;
import org.json.JSONObject;
import session.AccountSession;
import formatting.CurrencyFormatter;
import callbacks.ActionCallback;

/**
 * Implements ActionCallback for the step-one fragment's page changes,
 * ReviewPaymentPlanDetailsFragment.ReviewCallback for the review screen's continue and back, and
 * ValueSupplier so child fragments can read planModel.
 */
public final class EnrollPaymentPlanFragment extends BaseFragment implements ActionCallback, ReviewPaymentPlanDetailsFragment.ReviewCallback, ValueSupplier {
    public static final int COMPANION_ID = 0;
    public static final int defaultValue = 0;

    public PaymentPlanViewModel viewModel;
    /**
     * One-based step counter. showNextStep increments it before choosing a screen, so leaving step
     * one gives 2, the review. navigateBack decrements it only when a child back stack entry is
     * popped.
     */
    public int currentStep = 1;
    /**
     * Set from the arguments in onCreate and read in onViewCreated. It is cleared when eligibility
     * reports an existing plan, so a recreated view then shows step one instead of checking again.
     */
    public boolean doEligibilityCheck = false;
    /**
     * Starts as an empty selection and is replaced by the eligibility response. onContinue and
     * buildReviewItems read only the first frequency option of its plan.
     */
    public PlanSelection planModel = new PlanSelection();

    /**
     * Maps view ids to looked-up views for updateStepper. It is cleared with the view hierarchy so
     * that a destroyed stepper is never reused.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public EnrollPaymentPlanFragment() {
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public boolean isBackEnabled() {
        // Returning true tells the caller that back was consumed by stepping within the flow. At
        // step 1 it returns false and the host handles back itself.
        if (this.currentStep > 1) {
            this.navigateBack();
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Object getValue() {
        return this.planModel;
    }


    @Override
    public void onContinue() {
        this.dismissKeyboard();
        // viewModel is assigned only in initViewModel, so a call before that throws instead of
        // sending a request.
        PaymentPlanViewModel viewModel = this.viewModel;
        String totalAgreement = null;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ArrayList linkedAccounts = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        // Account fallback shared with onViewCreated and buildReviewItems: keep the session
        // account, else the first starred stored account, else the first stored one. The choice is
        // written back to AccountSession, so later calls reuse it. Example: stored [A, B starred,
        // C] with no session account gives B, and [A, B, C] with none starred gives A.
        if (AccountSession.selectedAccount == null) {
            LinkedAccount starredAccount = null;
            Iterator iterator = linkedAccounts.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                if (((LinkedAccount) element).starred) {
                    starredAccount = (LinkedAccount) element;
                    break;
                }
            }

            AccountSession.selectedAccount = starredAccount;
        }

        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstElementOrNull(linkedAccounts);
        }

        LinkedAccount selectedAccount = AccountSession.selectedAccount;
        String customerId = StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);

        PlanSelection planSelection = this.planModel;
        AutoPayEnrollment plan;
        String planIdValue;
        if (planSelection != null && (plan = planSelection.plan) != null) {
            planIdValue = plan.planId;
        } else {
            planIdValue = null;
        }
        // Plan id, due date and customer id go through trimmedOrEmpty, while the amount and option
        // values below use String.valueOf.
        String planId = StringHelpersKt.trimmedOrEmpty(planIdValue);

        planSelection = this.planModel;
        String amountValue;
        if (planSelection != null && (plan = planSelection.plan) != null) {
            amountValue = plan.initialPaymentAmount;
        } else {
            amountValue = null;
        }
        // String.valueOf on a null String returns the text "null", so a plan without an initial
        // amount is sent as "null", not as an empty value.
        String initialPaymentAmount = String.valueOf(amountValue);

        planSelection = this.planModel;
        String dueDateValue;
        if (planSelection != null && (plan = planSelection.plan) != null) {
            dueDateValue = plan.initialPaymentDueDate;
        } else {
            dueDateValue = null;
        }
        String initialPaymentDueDate = StringHelpersKt.trimmedOrEmpty(dueDateValue);

        planSelection = this.planModel;
        ArrayList<PaymentResult> frequencyOptions;
        PaymentResult paymentResult;
        Integer code;
        // The first frequency option carries three values: code is sent as the term in months,
        // reference as the monthly payment and message as the total agreement amount. Example: an
        // option with code 12 sends termPeriodMonths "12".
        if (planSelection != null && (plan = planSelection.plan) != null && (frequencyOptions = plan.frequencyOptions) != null && (paymentResult = ListUtils.firstOrNull(frequencyOptions)) != null) {
            code = paymentResult.code;
        } else {
            code = null;
        }
        String termPeriodMonths = String.valueOf(code);

        planSelection = this.planModel;
        String monthlyValue;
        if (planSelection != null && (plan = planSelection.plan) != null && (frequencyOptions = plan.frequencyOptions) != null && (paymentResult = ListUtils.firstOrNull(frequencyOptions)) != null) {
            monthlyValue = paymentResult.reference;
        } else {
            monthlyValue = null;
        }
        String monthlyPayment = String.valueOf(monthlyValue);

        planSelection = this.planModel;
        if (planSelection != null) {
            AutoPayEnrollment totalPlan = planSelection.plan;
            if (totalPlan != null) {
                ArrayList<PaymentResult> totalOptions = totalPlan.frequencyOptions;
                if (totalOptions != null) {
                    PaymentResult firstOption = ListUtils.firstOrNull(totalOptions);
                    if (firstOption != null) {
                        totalAgreement = firstOption.message;
                    }
                }
            }
        }
        // totalAgreement stays null unless every link in the chain exists, so the same "null" text
        // rule applies here.
        String totalAgreementAmount = String.valueOf(totalAgreement);

        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(planId, "planId");
        Intrinsics.checkNotNullParameter(initialPaymentDueDate, "initialPaymentDueDate");
        // requireNonNull throws a NullPointerException here if the view model returns no
        // repository, before any parameter is sent.
        BillingRepository repository = viewModel.getBillingApi();
        Objects.requireNonNull(repository);
        HashMap<String, String> params = new HashMap<>();
        params.put("accountNumber", customerId);
        params.put("planId", planId);
        params.put("initialPaymentAmount", initialPaymentAmount);
        params.put("initialPaymentDueDate", initialPaymentDueDate);
        params.put("termPeriodMonths", termPeriodMonths);
        params.put("monthlyPayment", monthlyPayment);
        params.put("totalAgreementAmount", totalAgreementAmount);
        // The request is fired and nothing is read back in this method. This screen responds only
        // through the observers registered in setObservers.
        BaseApi.callApi$default(repository, "https://srm.utility.example/R1CISAPI/api/v1/SetPaymentPlan", "IL-CX_037", params, null, null, false, false, 0, null, false, 1016, null);
    }


    @Override
    public void onBack() {
        // The review screen's back action follows the same path as the system back, so the step
        // counter and back stack stay in step.
        this.navigateBack();
    }

    @Override
    public ToolbarData createHeader() {
        // Toolbar with a back button, titled with the localized payment plan label.
        return BaseFragment.buildHeaderWithBack$default(this, this.getLocalizedString(R.string.ML_payment_plan_label), null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        PaymentPlanViewModel viewModel = this.viewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Each observer is bound to this fragment's lifecycle, so callbacks stop when it is
        // destroyed. A true submission result replaces the container's contents with the success
        // fragment and passes the account number held by PaymentViewModel's companion.
        viewModel.paymentPlanSuccess.observe(this, response -> {
            if (StringHelpersKt.isTrue(response)) {
                Bundle arguments = new Bundle();
                arguments.putString("ACCOUNT_NUMBER", PaymentViewModel.Companion.getAccountNumber());
                EnrollPaymentPlanSuccessFragment successFragment = new EnrollPaymentPlanSuccessFragment();
                successFragment.setArguments(arguments);
                FragmentManager fragmentManager = this.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "this.childFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // replace, rather than add, removes the step fragments from the container so they
                // do not stay under the success screen.
                transaction.replace(R.id.fragmentContainer, successFragment, "PaymentPlanSuccessFragment");
                transaction.commit();
            } else if (response != null) {
                String message = null;
                if (message != null && message.length() > 0) {
                    this.showMessage(R.string.error_occoured, message);
                }
            }
        });

        PaymentPlanViewModel viewModel2 = this.viewModel;
        if (viewModel2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        viewModel2.paymentPlanEligibility.observe(this, eligibilityResponse -> {
            if (StringHelpersKt.isTrue(eligibilityResponse != null ? eligibilityResponse.getIsEligible() : null)) {
                // hasExistingPlan is compared with the exact text "true". In that case the account
                // already has a plan, so the flow goes straight to the success screen without
                // building a selection.
                if ("true".equals(eligibilityResponse.getHasExistingPlan())) {
                    this.doEligibilityCheck = false;
                    Bundle arguments = new Bundle();
                    arguments.putString("ACCOUNT_NUMBER", PaymentViewModel.Companion.getAccountNumber());
                    EnrollPaymentPlanSuccessFragment successFragment = new EnrollPaymentPlanSuccessFragment();
                    successFragment.setArguments(arguments);
                    FragmentTransaction transaction = this.getChildFragmentManager().beginTransaction();
                    transaction.replace(R.id.fragmentContainer, successFragment, "PaymentPlanSuccessFragment");
                    transaction.commit();
                    return;
                }

                // Otherwise the response becomes the plan selection and the flow moves from step 1
                // to step 2, the review.
                this.planModel = eligibilityResponse.toPlanSelection();
                this.showNextStep();
            } else if (eligibilityResponse != null) {
                String message = eligibilityResponse.getMessage();
                if (message != null && message.length() > 0) {
                    // The message is blanked after it is read. LiveData gives its last value again
                    // to an observer that is attached anew, and blanking it keeps the same alert
                    // from showing twice.
                    eligibilityResponse.setMessage("");
                    this.showMessage(R.string.error_occoured, message);
                }
            }
        });

        // The same view model instance is observed through its PaymentViewModel type for generic
        // result errors, and any non-null message opens an error alert.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, result -> {
            if (result != null && result.message != null) {
                this.showMessage(R.string.error_occoured, result.message);
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        // Missing arguments or a missing key both give false, so the flow starts at step one by
        // default.
        this.doEligibilityCheck = StringHelpersKt.isTrue(bundle != null ? Boolean.valueOf(bundle.getBoolean("com.pelnelio.scm.doEligibilityCheck")) : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // attachToRoot is false because the fragment system attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_enroll, container, false);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops cached views along with the destroyed hierarchy. updateStepper looks them up again
        // on the next view.
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String userType;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        FragmentManager childFragmentManager = getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "this.childFragmentManager");
        // Configures the stepper for a two-state flow that starts on the first state.
        ThemeHelper.setupStepper$default(ThemeHelper.instance, view, SCMStepper.StateNumber.TWO, SCMStepper.StateNumber.ONE, childFragmentManager, false, 16);
        PlanSelection planSelection = this.planModel;
        if (planSelection != null) {
            String planIdArgument;
            Bundle arguments = this.getArguments();
            if (arguments != null) {
                // The operating state code picks the default plan id, which is used only when the
                // arguments have no plan id key. Example: "KY", "MD", "PA" or "VA" gives "6", "NI"
                // gives "SD", and every other code gives "F".
                String str = AppHelpers.INSTANCE.defaultStateCode(true);
                // default plan id depends on the operating state
                userType = "F";
                // A switch on the hash narrows the candidates, and each equals check confirms the
                // match, because different strings can share a hash.
                switch (str.hashCode()) {
                    case 2414:
                        if (str.equals("KY")) {
                            userType = "6";
                        }
                        break;
                    case 2455:
                        if (str.equals("MD")) {
                            userType = "6";
                        }
                        break;
                    case 2491:
                        if (str.equals("NI")) {
                            userType = "SD";
                        }
                        break;
                    case 2521:
                        if (str.equals("OH")) {
                        }
                        break;
                    case 2545:
                        if (str.equals("PA")) {
                            userType = "6";
                        }
                        break;
                    case 2731:
                        if (str.equals("VA")) {
                            userType = "6";
                        }
                }

                planIdArgument = arguments.getString("com.pelnelio.scm.planid", userType);
            } else {
                planIdArgument = null;
            }

            // Without arguments the plan id is null before trimming, and the trimmed result is
            // stored as the plan name.
            String planId = StringHelpersKt.trimmedOrEmpty(planIdArgument);
            Intrinsics.checkNotNullParameter(planId, "<set-?>");
            planSelection.planName = planId;
        }

        // On the eligibility path no step fragment is added here. The paymentPlanEligibility
        // observer decides between the success screen, the next step and an error.
        if (this.doEligibilityCheck) {
            this.dismissKeyboard();
            PaymentPlanViewModel viewModel = this.viewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            ArrayList linkedAccounts = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
            if (AccountSession.selectedAccount == null) {
                LinkedAccount starredAccount = null;
                Iterator iterator = linkedAccounts.iterator();

                while (iterator.hasNext()) {
                    Object element = iterator.next();
                    if (((LinkedAccount) element).starred) {
                        starredAccount = (LinkedAccount) element;
                        break;
                    }
                }

                AccountSession.selectedAccount = starredAccount;
            }

            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstElementOrNull(linkedAccounts);
            }

            LinkedAccount selectedAccount = AccountSession.selectedAccount;
            // Asks for eligibility for the resolved account, with the channel given as "mobile".
            viewModel.checkPaymentPlanEligibility(StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null), "mobile");
        } else {
            this.showStepOne();
        }

    }

    /**
     * Step one reports through ActionCallback: forward moves to the review, back leaves the step.
     */
    @Override
    public void onPageChange(boolean isLoading, boolean isNext) {
        if (isNext) {
            showNextStep();
        } else {
            onCancelled();
        }
    }

    /**
     * An error alert with the given title.
     */
    private void showMessage(int titleRes, String message) {
        // Without an attached activity there is nowhere to show the dialog, so the message is
        // dropped.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, getLocalizedString(titleRes),
                    false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
        }
    }

    public void onCancelled() {
        this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Leaving step one behaves like back: it pops a child entry when one exists, otherwise it
        // leaves the flow.
        this.navigateBack();
    }


    /**
     * Advances first, then dispatches on the new value. Example: currentStep 1 becomes 2 and the
     * review fragment opens. A value of 1 arises only if the counter was 0, and then step one is
     * shown. Values above 2 add nothing but still refresh the stepper.
     */
    public void showNextStep() {
        ++this.currentStep;
        int step = this.currentStep;
        Fragment fragment;
        Bundle params;
        ArrayList<ReviewItem> reviewItems;
        if (step != 1) {
            if (step == 2) {
                reviewItems = this.buildReviewItems();
                fragment = new ReviewPaymentPlanDetailsFragment();
                params = new Bundle();
                // Each review row becomes a JSON object with the keys icon, title, sub_title,
                // KEY_SUB_PAYMENT_PLAN and KEY_IS_PAYMENT. The array travels as one string
                // argument, so the review fragment must read these same keys.
                JSONArray jsonArray = new JSONArray();
                Iterator<ReviewItem> iterator = reviewItems.iterator();

                while (iterator.hasNext()) {
                    ReviewItem reviewItem = iterator.next();
                    Objects.requireNonNull(reviewItem);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("icon", reviewItem.icon);
                    jsonObject.put("title", reviewItem.title);
                    jsonObject.put("sub_title", reviewItem.subTitle);
                    jsonObject.put("KEY_SUB_PAYMENT_PLAN", reviewItem.subPaymentPlan);
                    jsonObject.put("KEY_IS_PAYMENT", reviewItem.isPayment);
                    jsonArray.put(jsonObject);
                }

                String reviewItemsJson = jsonArray.toString();
                Intrinsics.checkNotNullExpressionValue(reviewItemsJson, "jsonArray.toString()");
                params.putString("com.pelnelio.scm.REVIEW_ITEMS", reviewItemsJson);
                // The amount argument is always empty on this path.
                params.putString("com.pelnelio.scm.KEY_AMOUNT", "");
                fragment.setArguments(params);
                FragmentManager fragmentManager = this.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                // add keeps step one underneath the review. The back stack entry is recorded only
                // when isFragmentListEmpty reports false, and it is what lets navigateBack pop the
                // review and return to step 1.
                transaction.add(R.id.fragmentContainer, fragment, "ReviewPaymentPlanDetailsFragment");
                if (!DefaultAccountObserver.isFragmentListEmpty(fragmentManager, "fragmentManager.fragments")) {
                    transaction.addToBackStack("ReviewPaymentPlanDetailsFragment");
                }
                transaction.commit();
            }
        } else {
            this.showStepOne();
        }

        // Runs for every branch, so the stepper shows the new counter even when no fragment was
        // added.
        this.updateStepper();
    }

    /**
     * Builds four rows in order: account number, actual account balance, total amount due and next
     * scheduled payment. Each row uses the bank payment method string as its first argument.
     */
    public final ArrayList<ReviewItem> buildReviewItems() {
        ArrayList<ReviewItem> reviewItems = new ArrayList<>(0);
        String localizedString = this.getString(R.string.scm_payment_method_bank);
        Intrinsics.checkNotNullExpressionValue(localizedString, "getString(R.string.scm_payment_method_bank)");
        ArrayList linkedAccounts = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
        LinkedAccount currentAccount = AccountSession.selectedAccount;
        // Same session account fallback as onContinue: session account, then the first starred
        // stored account, then the first stored one.
        if (currentAccount == null) {
            LinkedAccount starredAccount = null;
            Iterator iterator = linkedAccounts.iterator();

            while (iterator.hasNext()) {
                Object element = iterator.next();
                LinkedAccount it = (LinkedAccount) element;
                if (it.starred) {
                    starredAccount = (LinkedAccount) element;
                    break;
                }
            }

            AccountSession.selectedAccount = starredAccount;
        }

        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstElementOrNull(linkedAccounts);
        }
        LinkedAccount account = AccountSession.selectedAccount;
        String accountNo = StringHelpersKt.trimmedOrEmpty(account != null ? account.customerAccountId : null);
        reviewItems.add(new ReviewItem(localizedString, "Account Number", accountNo, false, false, 0, null, 120));
        localizedString = this.getString(R.string.scm_payment_method_bank);
        Intrinsics.checkNotNullExpressionValue(localizedString, "getString(R.string.scm_payment_method_bank)");
        BillingAccount ac = SessionManager.INSTANCE.getDashboardData();
        PaymentAccount pAc;
        DatedAmount datedAmount;
        Double accountBalance;
        // The balance comes from the dashboard data's payment plan. If any link is missing, 0.0 is
        // passed as the fallback before currency formatting.
        if (ac != null && (pAc = ac.account) != null && (datedAmount = pAc.paymentPlan) != null) {
            accountBalance = datedAmount.balanceAmount;
        } else {
            accountBalance = null;
        }
        String actualAccountBalance = CurrencyFormatter.format(StringHelpersKt.doubleOrDefault(accountBalance, 0.0, 1));
        reviewItems.add(new ReviewItem(localizedString, "Actual Account Balance", actualAccountBalance, false, false, 0, null, 120));

        localizedString = this.getString(R.string.scm_payment_method_bank);
        Intrinsics.checkNotNullExpressionValue(localizedString, "getString(R.string.scm_payment_method_bank)");
        String accBalance = null;
        PlanSelection plan = this.planModel;
        AutoPayEnrollment plan1;
        ArrayList<PaymentResult> plans;
        PaymentResult planRes;
        // Total amount due is the first frequency option's message, the same value onContinue
        // sends as totalAgreementAmount. It is parsed as a double with 0.0 as the fallback.
        if (plan != null && (plan1 = plan.plan) != null && (plans = plan1.frequencyOptions) != null && (planRes = ListUtils.firstOrNull(plans)) != null) {
            accBalance = planRes.message;
        }

        String before = CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(accBalance, 0.0, 1));
        reviewItems.add(new ReviewItem(localizedString, "Total Amount Due", before, false, false, 0, null, 120));
        localizedString = this.getString(R.string.scm_payment_method_bank);
        Intrinsics.checkNotNullExpressionValue(localizedString, "getString(R.string.scm_payment_method_bank)");
        accBalance = null;
        plan = this.planModel;
        if (plan != null) {
            plan1 = plan.plan;
            if (plan1 != null) {
                plans = plan1.frequencyOptions;
                if (plans != null) {
                    planRes = ListUtils.firstOrNull(plans);
                    if (planRes != null) {
                        // The next scheduled payment uses the option's reference, the value
                        // onContinue sends as monthlyPayment.
                        accBalance = planRes.reference;
                    }
                }
            }
        }

        before = CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(accBalance, 0.0, 1));
        // This last row passes true as its fourth argument and a different final constant from the
        // rows above.
        reviewItems.add(new ReviewItem(localizedString, "Next Scheduled Payment:", before, true, false, 0, null, 112));
        return reviewItems;
    }

    /**
     * Shows step one in the container unless a child fragment is already there. In both cases the
     * stepper is refreshed to the current counter.
     */
    public final void showStepOne() {
        Fragment stepOneFragment = new PaymentPlanStepOneFragment();
        stepOneFragment.setArguments(new Bundle());
        FragmentManager fragmentManger = this.getChildFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManger, "childFragmentManager");
        // A recreated view keeps the child fragments, so the current step stays on screen.
        if (fragmentManger.findFragmentById(R.id.fragmentContainer) != null) {
            this.updateStepper();
            return;
        }
        FragmentTransaction transaction = fragmentManger.beginTransaction();
        // replace leaves exactly one step fragment in the container, and no back stack entry is
        // made, so back from step one leaves the flow.
        transaction.replace(R.id.fragmentContainer, stepOneFragment, "EnrollPaymentPlanStepOneFragment");
        Collection fragments = fragmentManger.getFragments();
        Intrinsics.checkNotNullExpressionValue(fragments, "fragmentManager.fragments");
        fragments.isEmpty();
        transaction.commit();
        this.updateStepper();
    }

    /**
     * Example: on the review screen (step 2, one back stack entry) back pops to step one and sets
     * the counter to 1. At step one with an empty back stack, goBack leaves the whole flow and the
     * counter is left unchanged.
     */
    public final void navigateBack() {
        if (this.getChildFragmentManager().getBackStackEntryCount() > 0) {
            --this.currentStep;
            this.getChildFragmentManager().popBackStack();
            this.updateStepper();
        } else {
            this.goBack();
        }

    }

    @Override
    public void initViewModel() {
        ViewModelProvider viewModelProvider = new ViewModelProvider(this);
        // Scoped to this fragment through ViewModelProvider, so the same instance survives
        // configuration changes and keeps its LiveData values.
        this.viewModel = (PaymentPlanViewModel) viewModelProvider.get(PaymentPlanViewModel.class);
    }

    public final void updateStepper() {
        Map<Integer, View> cache = this.viewCache;
        // Uses the cached stepper if present, otherwise finds it in the root view and caches it.
        // Before the view exists or after it is destroyed, nothing is updated.
        View stepperView = cache.get(R.id.stepper);
        if (stepperView == null) {
            View rootView = this.getView();
            if (rootView != null) {
                stepperView = rootView.findViewById(R.id.stepper);
                if (stepperView != null) {
                    cache.put(R.id.stepper, stepperView);
                } else {
                    stepperView = null;
                }
            } else {
                stepperView = null;
            }
        }

        SCMStepper stepper = (SCMStepper) stepperView;
        if (stepper != null) {
            // The one-based counter is turned into the stepper's state value; for example, step 2
            // selects the second state.
            stepper.setCurrentStateNumber(SCMStepper.stateNumberFor(this.currentStep));
        }

    }
}
