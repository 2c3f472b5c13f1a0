/*
 * Shows promise-to-pay rows for the selected account and requests that account's plan detail and
 * eligibility. When the view is created, it reads cached dashboard data and the stored linked
 * accounts. If no account is selected yet, it picks one into the shared AccountSession selection.
 * It then binds the account number, previous due date and amount rows through bindRow and the
 * findViewCached view cache, and starts two view-model fetches, each of which shows the loader.
 * Results arrive through the LiveData observers registered in setObservers, and
 * PaymentPlanRetryCallback reruns a single fetch through handleRetry.
 */
package app.paymentplan;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import app.account3.LinkedAccount;

import dd.PaymentViewModel;

import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;

import callbacks.ActionCallback;

import collections.ListUtils;

import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import formatting.CurrencyFormatter;

import app.locationsearch.ClickDispatcher;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;

import session.AccountSession;

import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;

import app.directdebit.viewmodel.PaymentPlanViewModel;

public final class PromiseToPayEnrolledFragment extends BaseFragment {
   public static final int STATE_NONE = 0;
   /**
    * Set in initViewModel and null before that; setObservers and both fetch methods read it, so
    * initViewModel must run first.
    */
   public PaymentPlanViewModel enrollPaymentPlanViewModel;
   public ActionCallback listener;
   /**
    * Maps view ids to views found under the current root view; it is cleared in onDestroyView and
    * clearViewCache so a rebuilt layout is looked up again instead of returning stale views.
    */
   public Map<Integer, View> viewCache = new LinkedHashMap<>();

   public PromiseToPayEnrolledFragment() {
   }

   @Override
   public ToolbarData createHeader() {
      // A title bar is built only when this fragment is not nested in a parent fragment; when
      // nested, it returns null.
      if (this.getParentFragment() == null) {
         Bundle arguments = this.getArguments();
         String title;
         if (arguments != null) {
            // With arguments but no title key, the default "" is used; with no arguments at all,
            // title stays null and the header below also gets "".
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
      // Each observer is bound to this fragment as lifecycle owner, so updates stop once it is
      // destroyed.
      PaymentPlanViewModel planViewModel = this.enrollPaymentPlanViewModel;
      planViewModel.paymentPlanDetail.observe(this, new ObserverDispatcher(this, 22));
      planViewModel = this.enrollPaymentPlanViewModel;
      planViewModel.paymentPlanEligibility.observe(this, new LiveDataDispatcher(this, 25));
      PaymentViewModel baseViewModel = this.enrollPaymentPlanViewModel;
      baseViewModel.resultData.observe(this, new DispatchingObserver(this, 23));
   }

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      this.listener = this.getChangePageCallback();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_promise_to_pay_enrolled, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      this.viewCache.clear();
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Without cached dashboard data, the four rows stay unbound, but the click listener and both
      // fetches below still run.
      BillingAccount dashboardData = SessionManager.INSTANCE.getDashboardData();
      if (dashboardData != null) {
         View accountRow = this.findViewCached(R.id.clAccountNumber);
         String accountLabel = this.getLocalizedString(R.string.ML_Service_AccountNumber);
         ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
         // Without a selection, use the starred linked account, else the first one.
         if (AccountSession.selectedLinkedAccount == null) {
            Iterator iterator = linkedAccounts.iterator();

            // Walks the list until the first starred account or the end, then breaks after a
            // single assignment; for example [A, B starred, C starred] selects B, and a list with
            // none starred sets null for the fallback below.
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

         // Fallback when nothing is starred: [A, B] with neither starred selects A, and an empty
         // list leaves the selection null.
         if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
         }

         // The selection is static session state, so once set it is reused by later calls and
         // screens without checking the starred flag again.
         LinkedAccount selectedAccount = AccountSession.selectedLinkedAccount;
         // The account number is shown with a leading "#"; a null account id is passed through
         // trimmedOrEmpty before the prefix is added.
         this.bindRow(accountRow, accountLabel, "#" + StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.customerAccountId : null));

         View dueDateRow = this.findViewCached(R.id.clCurrentDueDate);
         String dueDateLabel = this.getLocalizedString(R.string.ml_previous_due_date);
         DateUtils2 dateUtils = DateUtils2.INSTANCE;
         PaymentAccount account = dashboardData.account;
         DatedAmount paymentPlan;
         String dateText;
         if (account != null && (paymentPlan = account.paymentPlan) != null) {
            dateText = paymentPlan.dateText;
         } else {
            dateText = null;
         }

         // String.valueOf turns a missing date into the text "null" before it is converted from
         // yyyy-MM-dd'T'HH:mm:ss to MM/dd/yyyy.
         this.bindRow(dueDateRow, dueDateLabel, dateUtils.convertDateFormat(String.valueOf(dateText), "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"));

         View promiseDateRow = this.findViewCached(R.id.clPromiseToPayDate);
         String promiseDateLabel = this.getLocalizedString(R.string.ML_Promise_To_Pay_Date);
         // The promise date row is bound with an empty value on this screen.
         this.bindRow(promiseDateRow, promiseDateLabel, "");

         View amountRow = this.findViewCached(R.id.clAmountToAvoidShutOff);
         String amountLabel = this.getLocalizedString(R.string.ML_Amount_to_Avoid_Shut_Off);
         String amountText = null;
         PaymentAccount amountAccount = dashboardData.account;
         if (amountAccount != null) {
            DatedAmount amountPlan = amountAccount.paymentPlan;
            if (amountPlan != null) {
               amountText = amountPlan.label;
            }
         }

         String amountValue;
         // A missing label or the literal text "null" becomes empty and is parsed with default
         // 0.0; a label of "45.5" is formatted from 45.5.
         if (amountText != null && !Objects.equals(amountText, "null")) {
            amountValue = amountText;
         } else {
            amountValue = "";
         }

         this.bindRow(amountRow, amountLabel, CurrencyFormatter.format(StringHelpersKt.parseDoubleOrDefault(amountValue, 0.0, 1)));
      }

      ((SCMTextView) this.findViewCached(R.id.tvEnrollPaymentPlan)).setOnClickListener(new ClickDispatcher(this, 1));
      // Both requests run on every view creation, and each one shows the loader.
      this.sendDefaultNotification();
      this.sendMobileNotification();
   }

   /**
    * Resolves the selected account in the same way as onViewCreated, then fetches plan detail with
    * "N"; handleRetry also calls it, after the selection may already be set.
    */
   public final void sendDefaultNotification() {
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
      String accountId;
      if (selectedAccount != null) {
         accountId = selectedAccount.customerAccountId;
      } else {
         accountId = null;
      }

      String accountNumber = StringHelpersKt.trimmedOrEmpty(accountId);
      planViewModel.fetchPaymentPlanDetail(accountNumber, "N");
   }

   /**
    * Uses the same account selection, then fetches eligibility with "mobile"; handleRetry reruns
    * it as well.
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
      String accountId;
      if (selectedAccount != null) {
         accountId = selectedAccount.customerAccountId;
      } else {
         accountId = null;
      }

      String accountNumber = StringHelpersKt.trimmedOrEmpty(accountId);
      planViewModel.fetchPaymentPlanEligibility(accountNumber, "mobile");
   }

   @Override
   public void initViewModel() {
      // The provider is scoped to this fragment, so the view model is kept for as long as the
      // fragment's ViewModelStore lives.
      this.enrollPaymentPlanViewModel = new ViewModelProvider(this).get(PaymentPlanViewModel.class);
   }

   /**
    * Category IL-CX_036 reruns the detail fetch and IL-CX_035 reruns the eligibility fetch; any
    * other category, including null, does nothing.
    */
   public final void handleRetry(String category) {
      if (Objects.equals(category, "IL-CX_036")) {
         this.sendDefaultNotification();
      } else if (Objects.equals(category, "IL-CX_035")) {
         this.sendMobileNotification();
      }

   }

   /**
    * Writes title and value into the row's tvTitle and tvValue children; a null row or a missing
    * child view is skipped without error.
    */
   public final void bindRow(View row, String title, String value) {
      TextView titleView;
      if (row != null) {
         titleView = (TextView) row.findViewById(R.id.tvTitle);
      } else {
         titleView = null;
      }

      if (titleView != null) {
         titleView.setText(title);
      }

      TextView valueView;
      if (row != null) {
         valueView = (TextView) row.findViewById(R.id.tvValue);
      } else {
         valueView = null;
      }

      if (valueView != null) {
         valueView.setText(value);
      }

   }

   @Override
   public void clearViewCache() {
      this.viewCache.clear();
   }

   public View findViewCached(int id) {
      Map<Integer, View> cache = this.viewCache;
      View view = cache.get(id);
      if (view == null) {
         // getView is null before the view exists or after it is destroyed; then null is returned
         // and nothing is cached, so a later call looks the view up again.
         View root = this.getView();
         if (root != null) {
            view = root.findViewById(id);
            if (view != null) {
               cache.put(id, view);
               return view;
            }
         }

         view = null;
      }

      return view;
   }
}
