/*
 * A single Observer class whose type code, fixed at construction, decides how a LiveData value is
 * read. Code 0 takes the value as the BillingAccount returned for the submitted account number;
 * any other code takes it as an ApiError. Both branches first dismiss the fragment's dialog.
 */
package app.billing.navigation;

import androidx.lifecycle.Observer;

import app.apierror.ApiError;
import app.billing2.BillingAccount;
import app.account3.LinkedAccount;
import app.ui.BaseFragment;

import collections.ListUtils;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import session.AccountSession;

import account.session.StringHelpersKt;

public final class DashboardObserver implements Observer {
    /**
     * 0 selects the account branch; every other value goes to the error branch.
     */
    public final int type;
    public final DashboardFragment fragment;

    public DashboardObserver(DashboardFragment dashboardFragment, int typeShortCode) {
        this.type = typeShortCode;
        this.fragment = dashboardFragment;
    }

    @Override
    public final void onChanged(Object t) {
        switch (this.type) {
            case 0: {
                DashboardFragment dashboardFragment = this.fragment;
                Intrinsics.checkNotNullParameter(dashboardFragment, "this$0");
                dashboardFragment.dismissDialog();
                // A null value stores null, and buildModuleList then shows only the greeting.
                dashboardFragment.selectedAccount = (BillingAccount) t;
                BillingAccount billingAccount = dashboardFragment.selectedAccount;
                if (billingAccount != null) {
                    // enabled is set on the stored object itself.
                    billingAccount.enabled = true;
                }
                Object starredAccount = null;
                ArrayList linkedAccounts = (ArrayList) StringHelpersKt.orEmptyList(Paper.book().read("linkedAccounts"));
                // Makes sure the shared session account is set before the rebuild, using the same
                // starred-then-first rule as loadSelectedAccount; an account already chosen is
                // kept.
                if (AccountSession.currentLinkedAccount == null) {
                    Iterator i = linkedAccounts.iterator();
                    while (true) {
                        if (i.hasNext()) {
                            Object candidate = i.next();
                            if (((LinkedAccount) candidate).starred) {
                                starredAccount = candidate;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    AccountSession.currentLinkedAccount = (LinkedAccount) starredAccount;
                }
                if (AccountSession.currentLinkedAccount == null) {
                    LinkedAccount first = (LinkedAccount)ListUtils.first(linkedAccounts);
                    AccountSession.currentLinkedAccount = first;
                }
                // Rebuilds the whole list so the past-due, billing and status cards reflect the
                // new account.
                dashboardFragment.buildModuleList();
                return;
            }
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                ApiError apiError = (ApiError)t;
                baseFragment.dismissDialog();
                // Errors in the DASHBOARD_BILL_COMPARISION category close the dialog without a
                // toast; all others show their message.
                if (!Intrinsics.areEqual(apiError.category, "DASHBOARD_BILL_COMPARISION")) {
                    baseFragment.showErrorToast(apiError.message);
                }
                return;
            }
        }
    }
}
