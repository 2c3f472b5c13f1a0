/*
 * Handles three buttons of the manage-payment-method screen, chosen by id. Id 0 opens the
 * add-payment-method flow, and id 1 opens the BILLING_AUTO_PAY module. Any other id makes the
 * selected payment method the default. It shows the loader and picks a session account if none is
 * set. Then it posts an update tagged UPDATE_DEFAULT_CARD_TAG through the payment view model's
 * repository.
 */
package app.paymentmethod.ui;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import app.account2.AccountInfo;
import app.query.QueryTask;
import kotlin.jvm.internal.Intrinsics;
import session.AccountSession;
import app.api2.BaseApi;
import prefs.PreferenceStore;
import app.billing.api.BillingApiClient;
import logging.ErrorLogger;
import app.helper.AppHelper;
import payment.viewmodel.PaymentMethodViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentDefaultClickListener implements View.OnClickListener {
  public final int id;
  public final ManagePaymentMethodFragment fragment;

  public PaymentDefaultClickListener(ManagePaymentMethodFragment managePaymentMethodFragment, int id) {
    this.id = id;
    this.fragment = managePaymentMethodFragment;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0:
        fragment.openAddPaymentMethod();
        return;
      case 1: {
        Fragment fragment = this.fragment;
        Context context = fragment.requireContext();
        AppHelper.INSTANCE.openModule(context, "BILLING_AUTO_PAY", null);
        return;
      }
      default: {
        ManagePaymentMethodFragment fragment = this.fragment;
        fragment.showLoader();
        if (AccountSession.selectedAccountInfo == null) {
          QueryTask task = QueryTask.INSTANCE;
          // The result starts as an empty list, so a failed or interrupted query leaves no account
          // instead of a null list.
          Object result = new ArrayList<>();
          ExecutorService service = Executors.newSingleThreadExecutor();
          // QueryTask runs on its own thread, but future.get below blocks the clicking thread
          // until the query ends.
          Future future = service.submit(task);
          service.shutdown();
          try {
            result = future.get();
          } catch (InterruptedException e) {
            ErrorLogger.logException(e);
          } catch (ExecutionException e) {
            ErrorLogger.logException(e);
          }
          ArrayList list = (ArrayList) result;
          // Prefer the default account, otherwise fall back to the first one.
          AccountInfo selected = null;
          for (int index = 0; index < list.size(); index++) {
            if (((AccountInfo) list.get(index)).isDefaultAccount()) {
              selected = (AccountInfo) list.get(index);
              break;
            }
          }
          // If no account is marked default, the first one is used. An empty list leaves the
          // session account null.
          if (selected == null && list.size() > 0) {
            selected = (AccountInfo) list.get(0);
          }
          AccountSession.selectedAccountInfo = selected;
        }
        AccountInfo account = AccountSession.selectedAccountInfo;
        // With no account, the update request is skipped.
        if (account != null) {
          PaymentMethodViewModel viewModel = fragment.paymentViewModel;
          if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("paymentViewmodel");
            throw null;
          }
          String userId = account.getUserId();
          String accountNumber = account.getAccountNumber();
          AllPaymentMethodData data = fragment.selectedPaymentMethod;
          // A payment method must already be selected before this button is pressed, or
          // checkNotNull throws.
          Intrinsics.checkNotNull(data);
          BillingApiClient repository = viewModel.getRepository();
          HashMap map = new HashMap<>();
          // The language code comes from preferences and falls back to EN.
          map.put("LanguageCode", (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4));
          map.put("PayTypeId", data.getPayTypeId());
          // Pay type "1" sends the payment-profile id as DefaultPayId; any other pay type sends
          // the payment id.
          if (Intrinsics.areEqual(data.getPayTypeId(), "1")) {
            map.put("DefaultPayId", data.getPaymentProfileId());
          } else {
            map.put("DefaultPayId", data.getPaymentId());
          }
          map.put("UserID", userId);
          map.put("AccountNumber", accountNumber);
          BaseApi.postRequest$default(repository, "Billing/UpdatePaymentInfo", "UPDATE_DEFAULT_CARD_TAG", map, null, null,
              false, false, 0, null, false, 1016, null);
        }
        return;
      }
    }
  }
}
