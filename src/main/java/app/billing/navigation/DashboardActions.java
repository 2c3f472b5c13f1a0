/*
 * Turns taps on billing dashboard cards into actions for the DashboardFragment it wraps.
 * onViewBill sends a latest-bill-as-PDF request through the repository of the fragment's
 * BillViewModel, so initViewModel must already have run. onPayBill makes sure the shared
 * AccountSession.currentLinkedAccount is set, then opens the pay-bill module for that account's
 * trimmed customer id.
 */
package app.billing.navigation;

import androidx.fragment.app.FragmentActivity;

import app.billing3.BillingRepository;
import app.directdebit.viewmodel.BillViewModel;
import app.helper.AppHelper;
import app.paybill.PayBillFragment;

import app.api2.BaseApi;

import app.account3.LinkedAccount;
import app.dashboard.BillingDashboardAdapter;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import session.AccountSession;

import account.session.StringHelpersKt;

import collections.ListUtils;

public final class DashboardActions implements BillingDashboardAdapter.BillingListener  {
    public final DashboardFragment fragment;

    public DashboardActions(DashboardFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public void onViewBill(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        DashboardFragment dashboardFragment = this.fragment;
        dashboardFragment.dismissKeyboard();

        BillViewModel billViewModel = dashboardFragment.billingViewModel;
        // billingViewModel is null until initViewModel runs. In that case the Kotlin runtime
        // throws UninitializedPropertyAccessException naming billingHistoryViewModel, and the
        // throw null after it is never reached.
        if (billViewModel != null) {
            BillingRepository repository = billViewModel.getRequestClient();
            HashMap params = new HashMap<>();
            params.put("CustomerAccountId", accountNumber);
            // Requests the latest bill of the account as a PDF
            BaseApi.sendRequest(repository, "https://srm.utility.example/R1CISAPI/api/v2/GetLatestBillAsPDF", "IL-CX_039", params, false, false, 0,
                    null, false, 248, null);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
            throw null;
        }
    }

    @Override
    public void onPayBill() {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment has no activity, so the tap is ignored and the session account is
        // left untouched.
        if (activity != null) {
            AppHelper appHelper = AppHelper.third;
            ArrayList linkedAccounts = (ArrayList)StringHelpersKt.orEmptyList((ArrayList)Paper.book().read("linkedAccounts"));
            // An account already in the session is kept. Otherwise the first stored account marked
            // starred wins; for example, stored [A, B starred, C starred] picks B.
            if (AccountSession.currentLinkedAccount == null) {
                LinkedAccount currentLinkedAccount = (LinkedAccount)null;
                Iterator iter = linkedAccounts.iterator();

                while(true) {
                    if (iter.hasNext()) {
                        Object obj = iter.next();
                        if (((LinkedAccount)obj).starred) {
                            currentLinkedAccount = (LinkedAccount)obj;
                            break;
                        }
                        continue;
                    }
                    break;
                }

                AccountSession.currentLinkedAccount = currentLinkedAccount;
            }

            // Reached when nothing is starred or the stored list is empty; the method then falls
            // back to ListUtils.first of the same list.
            if (AccountSession.currentLinkedAccount == null) {
                LinkedAccount first = (LinkedAccount)ListUtils.first(linkedAccounts);
                AccountSession.currentLinkedAccount = (LinkedAccount)first;
            }

            LinkedAccount currentLinkedAccount = AccountSession.currentLinkedAccount;
            // When no account was resolved, the value passed to trimmedOrEmpty is null.
            String accountNumberOrEmpty = StringHelpersKt.trimmedOrEmpty(currentLinkedAccount != null ? currentLinkedAccount.customerAccountId : null);
            appHelper.navigateToModule(activity, "Pay_Bill", PayBillFragment.newInstance(accountNumberOrEmpty));

        }
    }
}
