/*
 * Handles clicks for PaymentPlanFragment, with behaviour chosen by mode. Mode 0 shows an alert
 * explaining how pay-on-time discounts apply to instalment plans. Any other mode cancels the
 * current payment plan. It builds a form from the selected account and from the plan id found in
 * the fragment's accountInfo, then posts it through the view model's billing client.
 */
package app.billing4;

import android.text.Html;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.account2.AccountInfo;
import app.billing.api.BillingApiClient;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import app.payment.ItemCollection;
import app.payment.PaymentPlanData;
import app.api2.BaseApi;
import app.directdebit.viewmodel.PaymentPlanViewModel;

import java.util.HashMap;
import java.util.Objects;

public final class PaymentPlanClickListener implements View.OnClickListener {
    public final int mode;
    public final PaymentPlanFragment owner;

    public PaymentPlanClickListener(PaymentPlanFragment paymentPlanFragment, int mode) {
        this.mode = mode;
        this.owner = paymentPlanFragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.mode) {
            case 0: {
                Fragment fragment = this.owner;
                Intrinsics.checkParameterIsNotNull(fragment, "this$0");
                ScmAlertDialog.DialogFactory companion = ScmAlertDialog.Companion;
                String message = String.valueOf(Html.fromHtml("If we are able to provide you with a fixed instalment payment plan, you may still be eligible for your pay on time discount (if this discount applies to your specific energy plan). You will receive the discount as long as you pay in full before the due date on your bill.\n\n\nHowever, if you are unable to pay <b>in full</b> by the due date, the pay on time discount won\u2019t be applied.",
                        0));
                FragmentActivity activity;
                // The host activity must exist, so a detached fragment throws here.
                Intrinsics.checkNotNull(activity = fragment.getActivity());
                ScmAlertDialog.DialogFactory.show(companion, message, activity, "Important information about pay on time discounts.", false, null,
                        null, null, null, null, null, false, 0.0F, false, 0, false, 32760);
                return;
            }
            default: {
                PaymentPlanFragment paymentPlanFragment = this.owner;
                Intrinsics.checkParameterIsNotNull(paymentPlanFragment, "this$0");
                // The keyboard is dismissed before the cancel request is sent.
                paymentPlanFragment.dismissKeyboard();
                PaymentPlanViewModel paymentPlanViewModel = paymentPlanFragment.viewModel;
                if (paymentPlanViewModel == null) {
                    // The fragment's viewModel must be initialised first, otherwise this throws.
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                ItemCollection itemCollection = paymentPlanFragment.accountInfo;
                String customerNo = "";
                PaymentPlanData findAItem;
                String planId;
                // The plan id comes from findAItem on accountInfo, which EnrollmentObserver
                // stores. A null at any step gives an empty id.
                if (itemCollection == null || (findAItem = itemCollection.findAItem()) == null || (planId = findAItem.planId) == null) {
                    planId = "";
                }
                // The client is taken from the view model's delegate, and requireNonNull throws if
                // it is null.
                BillingApiClient billingApiClient = (BillingApiClient) paymentPlanViewModel.paymentApi$delegate.getValue();
                Objects.requireNonNull(billingApiClient);
                HashMap hashMap = new HashMap<>();
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                // Each value falls back to an empty string when no account is selected or the
                // value is null, so all five keys are always present in the form.
                hashMap.put("LanguageCode", helper.getLanguageCode());
                AccountInfo selectedAccount = helper.getSelectedAccount();
                String userId;
                if (selectedAccount == null || (userId = selectedAccount.getUserId()) == null) {
                    userId = "";
                }
                hashMap.put("UserID", userId);
                AccountInfo selectedAccount2 = helper.getSelectedAccount();
                String accountNumber;
                if (selectedAccount2 == null || (accountNumber = selectedAccount2.getUtilityAccountNumber()) == null) {
                    accountNumber = "";
                }
                hashMap.put("UtilityAccountNumber", accountNumber);
                AccountInfo selectedAccount3 = helper.getSelectedAccount();
                if (selectedAccount3 != null) {
                    String customerNumber = selectedAccount3.getCustomerNumber();
                    if (customerNumber != null) {
                        customerNo = customerNumber;
                    }
                }
                hashMap.put("CustomerNo", customerNo);
                hashMap.put("PaymentPlanID", planId);
                // Posts the form to Billing/CancelPaymentPlan, tagged CANCEL_PAYMENT_PLAN. The
                // result is not handled in this method.
                BaseApi.sendPostForm$default(billingApiClient, "Billing/CancelPaymentPlan", "CANCEL_PAYMENT_PLAN", hashMap, null, null, false, false, 0, null, false, 1016, null);
                return;
            }
        }
    }
}
