/*
 * Observes LiveData changes for PaymentPlanFragment and picks its behaviour by classId. With 0 it
 * dismisses the progress dialog, hides the unenrolled and enrollment-detail views, clears the
 * fragment's accountInfo and shows a cancellation notice that names the account number. When the
 * session has no selected account, it first loads the accounts and stores a choice in
 * AccountSession. Any other value dismisses the dialog and reloads the enrollment status.
 */
package app.billing4;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ScmAlertDialog;
import app.account2.AccountInfo;
import app.billing2.BillingAccount;
import kotlin.jvm.internal.Intrinsics;
import logging.ErrorLogger;
import app.query.QueryTask;
import session.AccountSession;

public final class PaymentPlanObserver2 implements Observer {
    /**
     * Selects the branch in onChanged: only 0 has its own case, and every other value takes the
     * default branch.
     */
    public final int classId;
    public final PaymentPlanFragment fragment;

    public PaymentPlanObserver2(PaymentPlanFragment paymentPlanFragment, int classId) {
        this.classId = classId;
        this.fragment = paymentPlanFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.classId) {
            case 0:
                final PaymentPlanFragment paymentPlanFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentPlanFragment2, "this$0");
                paymentPlanFragment2.dismissDialog();
                ConstraintLayout constraintLayout = (ConstraintLayout) paymentPlanFragment2.findViewCached(R.id.clUnEnrolled);
                if (constraintLayout != null) {
                    constraintLayout.setVisibility(View.GONE);
                }
                NestedScrollView nestedScrollView = (NestedScrollView) paymentPlanFragment2.findViewCached(R.id.cvEnrollmentDetail);
                if (nestedScrollView != null) {
                    nestedScrollView.setVisibility(View.GONE);
                }
                AccountInfo selectedAccount = null;
                paymentPlanFragment2.accountInfo = null;
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                Locale locale = Locale.getDefault();
                Object[] objArr = new Object[1];
                if (AccountSession.selectedAccountInfo == null) {
                    // Load the accounts synchronously and pick the default one, else the first
                    QueryTask queryTask = QueryTask.INSTANCE;
                    Object result = new ArrayList<>();
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(queryTask);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    // If the task fails, result keeps its empty list, so no account is chosen,
                    // AccountSession stays null and the number shown is empty.
                    ArrayList accounts = (ArrayList) result;
                    int size = accounts.size();
                    int index = 0;
                    // Example: for accounts [X, Y default, Z] the loop stops at index 1 and picks
                    // Y. With no default account, the index reaches size and X is picked.
                    while (true) {
                        if (index < size) {
                            if (!((AccountInfo) accounts.get(index)).isDefaultAccount()) {
                                index++;
                                continue;
                            }
                            selectedAccount = (AccountInfo) accounts.get(index);
                        } else if (accounts.size() > 0) {
                            selectedAccount = (AccountInfo) accounts.get(0);
                        }
                        AccountSession.selectedAccountInfo = selectedAccount;
                        break;
                    }
                }
                AccountInfo c = AccountSession.selectedAccountInfo;
                String accountNumber;
                // A missing account or account number fills %s with an empty string.
                if (c == null || (accountNumber = c.getUtilityAccountNumber()) == null) {
                    accountNumber = "";
                }
                objArr[0] = accountNumber;
                String format = String.format(locale, "Thank you. The payment plan for account number %s has now been cancelled and you will receive confirmation by email.\n\nIf you cancelled this plan in error, please call us on 1800 555 010 as soon as possible.", Arrays.copyOf(objArr, 1));
                Intrinsics.checkNotNullExpressionValue(format, "format(locale, format, *args)");
                FragmentActivity activity = paymentPlanFragment2.getActivity();
                // checkNotNull throws if the fragment has no host activity when the notice is
                // shown.
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show(dialogFactory, format, activity, null, false, null, new PaymentPlanDialogListener(paymentPlanFragment2, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                return;
            default:
                PaymentPlanFragment paymentPlanFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentPlanFragment, "this$0");
                paymentPlanFragment.dismissDialog();
                // After the dialog is dismissed, the enrollment status is fetched again.
                paymentPlanFragment.loadEnrollmentStatus();
                return;
        }
    }
}
