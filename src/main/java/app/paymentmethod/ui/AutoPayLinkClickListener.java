/*
 * Handles two buttons of the bank-detail screen, chosen by id. Id 0 cancels: it reports result
 * code 0 with no data to the target fragment, if one is set, and then tells the bank-details
 * callback. Any other id submits. When the screen was opened with an action other than 2 and
 * autopay is selected, it picks a linked account, collects the entered details and posts an
 * autopay update through the view model's repository. Otherwise it collects the details and hands
 * them to the callback. The chosen linked account stays in shared session state after the click.
 */
package app.paymentmethod.ui;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import kotlin.collections.CollectionsKt;
import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;
import app.account3.LinkedAccount;
import session.AccountSession;
import account.session.StringHelpersKt;
import payment.BankDetailsCallback;
import app.api2.BaseApi;
import app.billing.api.BillingApiClient;
import payment.viewmodel.PaymentMethodViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class AutoPayLinkClickListener implements View.OnClickListener {
  public final int id;
  public final BankDetailFragment fragment;

  public AutoPayLinkClickListener(BankDetailFragment bankDetailFragment, int id) {
    this.id = id;
    this.fragment = bankDetailFragment;
  }

  @Override
  public final void onClick(View it) {
    switch (id) {
      case 0: {
        BankDetailFragment fragment = this.fragment;
        Fragment targetFragment = fragment.getTargetFragment();
        if (targetFragment != null) {
          // Result code 0 is Activity.RESULT_CANCELED. The target is told before the callback, so
          // both learn of the cancel.
          targetFragment.onActivityResult(fragment.getTargetRequestCode(), 0, null);
        }
        BankDetailsCallback callback = fragment.bankDetailsCallback;
        if (callback != null) {
          callback.onCancelled();
        }
        return;
      }
      default: {
        BankDetailFragment fragment = this.fragment;
        Bundle arguments = fragment.getArguments();
        // A missing arguments bundle or action key counts as action 2. Then the autopay request is
        // never sent; the bank details go through the callback instead.
        if ((arguments != null ? arguments.getInt("com.pelnelio.scm.EXTRA_ACTION", 2) : 2) != 2
            && fragment.isAutoPayOptionSelected()) {
          // The stored linked accounts are read under the key linkedAccounts. If this list is
          // empty, no account is chosen and nothing below is sent.
          ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
          // Prefer the default linked account, otherwise fall back to the first one.
          if (AccountSession.selectedLinkedAccount == null) {
            LinkedAccount defaultAccount = null;
            Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
              LinkedAccount candidate = (LinkedAccount) iterator.next();
              if (candidate.starred) {
                defaultAccount = candidate;
                break;
              }
            }
            AccountSession.selectedLinkedAccount = defaultAccount;
          }
          // This also runs when no account was starred, so the first stored account is taken. An
          // empty list leaves the session account null.
          if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
          }
          LinkedAccount account = AccountSession.selectedLinkedAccount;
          // With no account, the click does nothing more: no loader, no request and no callback.
          if (account != null) {
            fragment.showLoader();
            PaymentMethodViewModel viewModel = fragment.viewModel;
            // viewModel is a late-initialised property, so a click before it is set throws here.
            if (viewModel == null) {
              Intrinsics.throwUninitializedPropertyAccessException("viewModel");
              throw null;
            }
            String customerAccountId = account.customerAccountId;
            // The fields are collected before the four getters below read bankDetails, so the
            // request carries what is on screen.
            fragment.collectBankDetails();
            String eftKey = fragment.bankDetails.getEftKey();
            String accountNumber = fragment.bankDetails.getAccountNumber();
            String routingNumber = fragment.bankDetails.getRoutingNumber();
            String accountType = fragment.bankDetails.getAccountType();
            BillingApiClient repository = viewModel.getRepository();
            HashMap map = new HashMap<>();
            map.put("customerAccountId", customerAccountId);
            map.put("autopayUseBillDueDate", Boolean.TRUE);
            JsonObject checkPaymentRequest = new JsonObject();
            // Only the EFT key is trimmed, and a null key becomes an empty string. The other three
            // fields are sent as they are.
            checkPaymentRequest.addProperty("eftKey", StringHelpersKt.trimmedOrEmpty(eftKey));
            checkPaymentRequest.addProperty("accountNumber", accountNumber);
            checkPaymentRequest.addProperty("routingNumber", routingNumber);
            checkPaymentRequest.addProperty("accountType", accountType);
            map.put("checkPaymentCreateRequest", checkPaymentRequest);
            // The request is tagged IL-CX_054. BankAutoPayObserver matches that tag on an error
            // and shows a try-again alert.
            BaseApi.postJsonRequest$default(repository, "https://srm.provider.example/R1CISAPI/api/v1/SetAutopayUpdate",
                "IL-CX_054", map, null, null, false, false, 0, null, false, 1016, null);
          }
        } else {
          fragment.collectBankDetails();
          BankDetailsCallback callback = fragment.bankDetailsCallback;
          if (callback != null) {
            callback.onBankDetailsSubmitted(fragment.bankDetails);
          }
        }
        return;
      }
    }
  }
}
