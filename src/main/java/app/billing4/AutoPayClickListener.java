/*
 * Click handler whose behaviour is set by an action code fixed at construction. Action 0 sends
 * ENROLL_AUTO_PAY to the object returned by getFragmentCommListener, with an edit flag and the
 * fragment's payment date. Every other code cancels auto-pay. It first works out the selected
 * account from the linked accounts stored in Paper, then sends a PUT with that account's trimmed
 * customer account id through the view model's billing repository. The chosen account is written
 * to the shared AccountSession.selectedAccount, so it persists beyond this click.
 */
package app.billing4;

import android.os.Bundle;
import android.view.View;

import app.directdebit.viewmodel.AutoPayViewModel;
import kotlin.collections.CollectionsKt;
import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;
import app.account3.LinkedAccount;
import session.AccountSession;
import account.session.StringHelpersKt;
import app.api2.BaseApi;
import app.billing3.BillingRepository;
import analytics.AnalyticsTracker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class AutoPayClickListener implements View.OnClickListener {
    /**
     * 0 opens enrollment in edit mode; any other value cancels auto-pay enrollment.
     */
    public final int action;
    public final AutoPayFragment fragment;

    public AutoPayClickListener(AutoPayFragment autoPayFragment, int i) {
        this.action = i;
        this.fragment = autoPayFragment;
    }

    @Override
    public final void onClick(View it) {

        switch (this.action) {
            case 0:
                AutoPayFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                AnalyticsTracker analyticsManager = fragment.getFragmentCommListener();
                // With no listener attached, the click does nothing.
                if (analyticsManager != null) {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("com.pelnelio.scm.isEdit", true);
                    bundle.putString("com.pelnelio.scm.ni.paymentDate", fragment.getPaymentDate());
                    analyticsManager.onAction("ENROLL_AUTO_PAY", bundle);
                    return;
                }
                return;
            default:
                AutoPayFragment autoPayFragment = this.fragment;
                Intrinsics.checkNotNullParameter(autoPayFragment, "this$0");
                autoPayFragment.dismissKeyboard();
                AutoPayViewModel autoPayViewModel = autoPayFragment.viewModel;
                LinkedAccount linkedAccount = null;
                // viewModel is a late-initialised property, so a click that arrives before the
                // fragment sets it throws instead of going on with null.
                if (autoPayViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                BillingRepository billingRepository = autoPayViewModel.getRequestClient();
                Objects.requireNonNull(billingRepository);
                HashMap<String, Object> params = new HashMap<>();


                // The linked accounts are read from Paper again on each cancel click.
                ArrayList<LinkedAccount> accountList = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
                // select the starred account first, falling back to the first linked account
                if (AccountSession.selectedAccount == null) {
                    Iterator iterator = accountList.iterator();
                    while (true) {
                        // next is reset to null on each pass, so an exhausted iterator falls
                        // through with null. For [A unstarred, B starred], A is skipped by
                        // continue and B is assigned. With no starred account, null is assigned.
                        Object next = null;
                        if (iterator.hasNext()) {
                            next = iterator.next();
                            if (!((LinkedAccount) next).starred) {
                                continue;
                            }
                        }
                        LinkedAccount linkedAccount2 = (LinkedAccount) next;
                        AccountSession.selectedAccount = linkedAccount2;
                        break;
                    }
                }
                // This runs when nothing was starred; firstOrNull leaves the selection null for an
                // empty list.
                if (AccountSession.selectedAccount == null) {
                    AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accountList);
                }
                LinkedAccount linkedAccount3 = AccountSession.selectedAccount;
                if (linkedAccount3 != null) {
                    linkedAccount = linkedAccount3;
                }
                // With no selected account the id passed is null, and the request below is still
                // sent.
                params.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
                // The remaining arguments are fixed values passed straight to sendPut.
                BaseApi.sendPut(billingRepository, "https://api.utility.example/R1CISAPI/api/v1/CancelAutopayEnrollment", "IL-CX_053", null, params, null, false, false, 0, null, false, 1012, null);
                return;
        }
    }
}
