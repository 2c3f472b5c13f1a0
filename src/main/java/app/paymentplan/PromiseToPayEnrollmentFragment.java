/*
 * Runs a two-step promise-to-pay enrollment in a child fragment container, with an SCMStepper
 * showing the current step. When the view is created, it requests payment plan eligibility. The
 * form in the container reports through onPageChange: going forward copies the form's plan into
 * paymentPlan, pushes a ReviewDetailsFragment built by buildReviewItems and advances currentStep.
 * onNextClicked sends the plan through submitPaymentPlan. Back presses and skips go through
 * goBackStep, which either pops the review page and lowers currentStep or leaves the flow when
 * nothing is stacked. currentStep, the child back stack and the stepper must change together so
 * the stepper matches the visible page.
 */
package app.paymentplan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMStepper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account3.LinkedAccount;

import app.api2.BaseApi;

import dd.PaymentViewModel;

import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;

import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;

import collections.ListUtils;

import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import formatting.CurrencyFormatter;

import app.accountinfo.FragmentHelper;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;

import app.payment.AutoPayEnrollment;

import app.billing3.BillingRepository;

import review.ReviewItem;

import app.velvevan.ReviewDetailsFragment;

import session.AccountSession;

import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;

import app.directdebit.viewmodel.ElneLioViewModel;
import app.directdebit.viewmodel.PaymentPlanViewModel;

public final class PromiseToPayEnrollmentFragment extends BaseFragment implements ActionCallback, ValueSupplier, ReviewDetailsFragment.ReviewCallback {
   public static final int STATE_NONE = 0;
   /**
    * Holds the budget view model; it is set in initViewModel, supplies the repository for
    * submission and is observed for the eligibility flag and result data.
    */
   public ElneLioViewModel viewModel;
   /**
    * The step shown by the stepper, from 1 to totalSteps; goToReviewDetails increments it and
    * goBackStep decrements it, each in step with the back stack.
    */
   public int currentStep;
   public int totalSteps;
   public PaymentPlanViewModel enrollPaymentPlanViewModel;
   /**
    * The plan taken from the form when moving forward; it is null until then, which hides the
    * promise date review row and makes submitPaymentPlan do nothing.
    */
   public AutoPayEnrollment paymentPlan;
   /**
    * View lookups by id, used for the stepper and cleared whenever the view is destroyed.
    */
   public Map<Integer, View> viewCache;

   public PromiseToPayEnrollmentFragment() {
      this.currentStep = 1;
      this.totalSteps = 2;
      this.viewCache = new LinkedHashMap<>();
   }

   @Override
   public boolean isBackEnabled() {
      boolean handled;
      if (this.currentStep > 1) {
         this.goBackStep();
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void onCancelClicked() {
   }

   @Override
   public void onNextClicked() {
      this.submitPaymentPlan();
   }

   @Override
   public void onTncClicked() {
   }

   @Override
   public ToolbarData createHeader() {
      // Only a top-level instance gets a title bar; missing arguments give an empty title, the
      // same result as a missing title key.
      if (this.getParentFragment() == null) {
         Bundle arguments = this.getArguments();
         String title;
         if (arguments != null) {
            title = arguments.getString("com.pelnelio.scm.TITLE", "");
         } else {
            title = null;
         }

         ToolbarData header;
         if (title == null) {
            header = BaseFragment.buildHeaderWithBack(this, "", null, null, false, 14, null);
         } else {
            header = BaseFragment.buildHeaderWithBack(this, title, null, null, false, 14, null);
         }

         return header;
      } else {
         return null;
      }
   }

   @Override
   public void setObservers() {
      PaymentPlanViewModel planViewModel = this.enrollPaymentPlanViewModel;
      // Eligibility comes from the plan view model and the eligibility flag from the budget view
      // model; both view models must be created by initViewModel first.
      planViewModel.paymentPlanEligibility.observe(this, new DispatchingObserver(this, 24));
      ElneLioViewModel budgetViewModel = this.viewModel;
      budgetViewModel.eligibilityFlag.observe(this, new DispatchingObserver2(this, 21));
      // A single observer instance serves both view models' result data, so results from either
      // request reach the same handler.
      ObserverDispatcher resultObserver = new ObserverDispatcher(this, 23);
      PaymentViewModel baseViewModel = this.enrollPaymentPlanViewModel;
      baseViewModel.resultData.observe(this, resultObserver);
      baseViewModel = this.viewModel;
      baseViewModel.resultData.observe(this, resultObserver);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_promise_to_pay_enrollment, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.getLocalizedString(R.string.ML_PROMISE_TO_PAY);
      ThemeHelper themeHelper = ThemeHelper.INSTANCE;
      // The stepper is built for totalSteps steps starting at ONE, which matches currentStep's
      // starting value of 1.
      SCMStepper.Step totalStep = SCMStepper.fromStepCount(this.totalSteps);
      SCMStepper.Step firstStep = SCMStepper.Step.ONE;
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      ThemeHelper.setupStepper(themeHelper, view, totalStep, firstStep, childFragmentManager, false, 16);
      // Eligibility is requested as soon as the view exists; StepRetryCallback can request it
      // again.
      this.sendMobileNotification();
   }

   /**
    * The plan form reports through ActionCallback: forward opens the review, back leaves the step.
    */
   @Override
   public void onPageChange(boolean isLoading, boolean isNext) {
      if (isNext) {
         goToReviewDetails();
      } else {
         onSkip();
      }
   }

   /**
    * The plan the steps share.
    */
   @Override
   public Object getValue() {
      return this.paymentPlan;
   }

   public void onSkip() {
      this.goBackStep();
   }

   public void goToReviewDetails() {
      // The plan is taken only when the current form implements BudgetCallbacks; otherwise the
      // previous paymentPlan, possibly null, is kept.
      Fragment currentFragment = this.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
      if (currentFragment instanceof BudgetCallbacks) {
         this.paymentPlan = (AutoPayEnrollment) ((BudgetCallbacks) currentFragment).getData();
      }

      // Step 1 becomes 2 here, and goBackStep reverses this when it pops the review page.
      ++this.currentStep;
      // The review items are built after paymentPlan is refreshed, so the promise date row
      // reflects the form's latest data.
      ReviewDetailsFragment reviewFragment = ReviewDetailsFragment.newInstance("PROMISE_TO_PAY_BILLING", this.buildReviewItems());
      FragmentManager childFragmentManager = this.getChildFragmentManager();
      FragmentTransaction transaction = childFragmentManager.beginTransaction();
      // The review is added rather than replacing the form, so the form stays underneath and
      // reappears when the review page is popped.
      transaction.add(R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment");
      // The first fragment in the container is not put on the back stack.
      if (!FragmentHelper.hasNoFragments(childFragmentManager, "fragmentManager.fragments")) {
         transaction.addToBackStack("ReviewDetailsFragment");
      }

      transaction.commit();
      this.updateStepper();
   }

   /**
    * Returns four items when a plan has been taken and three otherwise: account number, current
    * due date, promise date only with a plan, and amount to avoid shut-off.
    */
   public final ArrayList<ReviewItem> buildReviewItems() {
      ArrayList<ReviewItem> items = new ArrayList<>();
      String accountIcon = this.getString(R.string.scm_mail);
      String accountLabel = this.getLocalizedString(R.string.ML_Service_AccountNumber);
      ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
      String amountText = null;
      if (AccountSession.selectedLinkedAccount == null) {
         Iterator iterator = linkedAccounts.iterator();

         while (true) {
            LinkedAccount starredAccount;
            if (iterator.hasNext()) {
               Object item = iterator.next();
               if (!((LinkedAccount) item).starred) {
                  continue;
               }

               starredAccount = (LinkedAccount) item;
            } else {
               starredAccount = null;
            }

            AccountSession.selectedLinkedAccount = starredAccount;
            break;
         }
      }

      if (AccountSession.selectedLinkedAccount == null) {
         AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
      }

      LinkedAccount selectedAccount = AccountSession.selectedLinkedAccount;
      // Unlike the enrolled screen, the account number here has no "#" prefix.
      String accountNumber = StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null);
      items.add(new ReviewItem(accountIcon, accountLabel, accountNumber, false, false, 0, null, 120));

      String dueDateIcon = this.getString(R.string.scm_mail);
      String dueDateLabel = this.getLocalizedString(R.string.ML_Current_Due_Date);
      DateUtils2 dateUtils = DateUtils2.INSTANCE;
      SessionManager sessionManager = SessionManager.INSTANCE;
      BillingAccount dashboardData = sessionManager.getDashboardData();
      PaymentAccount account;
      DatedAmount datedAmount;
      String dateText;
      if (dashboardData != null && (account = dashboardData.account) != null && (datedAmount = account.paymentPlan) != null) {
         dateText = datedAmount.dateText;
      } else {
         dateText = null;
      }

      // A missing dashboard date reaches the converter as the text "null" through String.valueOf.
      String dueDate = dateUtils.convertDateFormat(String.valueOf(dateText), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy");
      items.add(new ReviewItem(dueDateIcon, dueDateLabel, dueDate, false, false, 0, null, 120));

      AutoPayEnrollment plan = this.paymentPlan;
      if (plan != null) {
         String promiseIcon = this.getString(R.string.scm_phone);
         String promiseLabel = this.getLocalizedString(R.string.ML_Promise_To_Pay_Date);
         // The plan's date is read in yyyy-MM-dd without a time part, unlike the dashboard date
         // above.
         String promiseDate = dateUtils.convertDateFormat(plan.initialPaymentDueDate, "yyyy-MM-dd", "MM/dd/yyyy");
         items.add(new ReviewItem(promiseIcon, promiseLabel, promiseDate, false, false, 0, null, 120));
      }

      String amountIcon = this.getString(R.string.scm_mail);
      String amountLabel = this.getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off);
      BillingAccount currentData = sessionManager.getDashboardData();
      if (currentData != null) {
         PaymentAccount amountAccount = currentData.account;
         if (amountAccount != null) {
            DatedAmount amountPlan = amountAccount.paymentPlan;
            if (amountPlan != null) {
               amountText = amountPlan.label;
            }
         }
      }

      // A missing label or the literal text "null" is parsed as empty with default 0.0, so a label
      // of "120" formats 120.0.
      String amount = CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(amountText == null || Objects.equals(amountText, "null") ? "" : amountText, 0.0, 1));
      items.add(new ReviewItem(amountIcon, amountLabel, amount, false, false, 0, null, 120));
      return items;
   }

   /**
    * Resolves the selected linked account the same way buildReviewItems does, then fetches
    * eligibility with "mobile".
    */
   public final void sendMobileNotification() {
      this.showLoader();
      PaymentPlanViewModel planViewModel = this.enrollPaymentPlanViewModel;
      ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
      if (AccountSession.selectedLinkedAccount == null) {
         Iterator iterator = linkedAccounts.iterator();

         while (true) {
            LinkedAccount starredAccount;
            if (iterator.hasNext()) {
               Object item = iterator.next();
               if (!((LinkedAccount) item).starred) {
                  continue;
               }

               starredAccount = (LinkedAccount) item;
            } else {
               starredAccount = null;
            }

            AccountSession.selectedLinkedAccount = starredAccount;
            break;
         }
      }

      if (AccountSession.selectedLinkedAccount == null) {
         AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
      }

      LinkedAccount selectedAccount = AccountSession.selectedLinkedAccount;
      String accountId = null;
      if (selectedAccount != null) {
         accountId = selectedAccount.customerAccountId;
      }

      String accountNumber = StringHelpersKt.trimmedOrEmpty(accountId);
      planViewModel.fetchPaymentPlanEligibility(accountNumber, "mobile");
   }

   public final void goBackStep() {
      // Entries exist only for pages pushed with addToBackStack in goToReviewDetails; with none,
      // the whole flow is left through goBack and currentStep is unchanged.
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
      // Both view models are scoped to this fragment and must exist before setObservers, the
      // fetches or submission run.
      this.enrollPaymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
      this.viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
   }

   public final void submitPaymentPlan() {
      AutoPayEnrollment plan = this.paymentPlan;
      // Without a plan taken from the form, no loader is shown and no request is sent.
      if (plan != null) {
         this.showLoader();
         ElneLioViewModel budgetViewModel = this.viewModel;
         BillingRepository repository = budgetViewModel.getRepository();
         HashMap map = new HashMap<>();
         map.put("accountNumber", plan.accountId);
         map.put("planId", plan.planId);
         map.put("initialPaymentAmount", plan.initialPaymentAmount);
         map.put("initialPaymentDueDate", plan.initialPaymentDueDate);
         // Term, monthly payment and total all come from the first frequency option; the term is
         // that option's code converted to text.
         map.put("termPeriodMonths", String.valueOf(ListUtils.first(plan.frequencyOptions).code));
         map.put("monthlyPayment", ListUtils.first(plan.frequencyOptions).reference);
         map.put("totalAgreementAmount", ListUtils.first(plan.frequencyOptions).message);
         // The request is tagged "IL-CX_037", so StepRetryCallback treats it like any category
         // other than the eligibility one and resubmits.
         BaseApi.request(repository, "https://srm.utility.example/R1CISAPI/api/v1/SetPaymentPlan", "IL-CX_037", map, null, null, false,
                 false, 0, null, false, 1016, null);
      }

   }

   public final void updateStepper() {
      Map<Integer, View> cache = this.viewCache;
      // Looks up the stepper through the view cache in the same way as a cached lookup; once the
      // view is gone, the state update is skipped.
      View view = cache.get(R.id.stepper);
      if (view == null) {
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(R.id.stepper);
            if (view != null) {
               cache.put(R.id.stepper, view);
            } else {
               view = null;
            }
         } else {
            view = null;
         }
      }

      SCMStepper stepper = (SCMStepper) view;
      if (stepper != null) {
         // The stepper state is derived from currentStep, so it follows every increment and
         // decrement made by the navigation methods.
         stepper.setCurrentStateNumber(SCMStepper.toStateNumber(this.currentStep));
      }

   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

}
