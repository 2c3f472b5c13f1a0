/*
 * Reacts to two AutoPay LiveData streams for the AutoPay fragment, with the branch picked by the
 * type given at construction. Type 0 replaces the fragment's direct-debit list with the delivered
 * one, rebuilds its adapter and switches between the enrolled and enroll layouts depending on
 * whether the list is empty. Any other type receives a Boolean. While the fragment's isRefreshing
 * flag is set, it cancels a payment for the selected linked account. Otherwise a true value shows
 * an unenroll-success alert. The selected account lives in the static
 * AccountSession.selectedAccount, which this code may fill in as a side effect.
 */
package app.billing4;

import kotlin.collections.CollectionsKt;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;
import com.pelnelio.nisource.R;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import io.paperdb.Paper;
import kotlin.jvm.internal.Intrinsics;
import app.account3.LinkedAccount;
import app.payment.ScheduledPaymentInfo;
import session.AccountSession;
import app.directdebit.viewmodel.BillViewModel;

import java.util.ArrayList;
import java.util.Iterator;

public final class AutoPayStateObserver implements androidx.lifecycle.Observer {
    /**
     * 0 for a delivered direct-debit list, any other value for a Boolean unenroll or cancel
     * result.
     */
    public final int type;
    public final AutoPayFragment fragment;

    public AutoPayStateObserver(AutoPayFragment autoPayFragment, int type) {
        this.type = type;
        this.fragment = autoPayFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                {
                    AutoPayFragment autoPayFragment = this.fragment;
                    // Cast without a null check. The clear then addAll below leave the fragment's
                    // list holding exactly the delivered elements.
                    ArrayList arrayList = (ArrayList) obj;
                    Intrinsics.checkNotNullParameter(autoPayFragment, "this$0");
                    autoPayFragment.dismissDialog();
                    autoPayFragment.directDebitDetails.clear();
                    autoPayFragment.directDebitDetails.addAll(arrayList);
                    // The adapter is rebuilt after the list is replaced, so it reflects the new
                    // contents before the layouts switch.
                    autoPayFragment.setupAdapter();
                    // A non-empty list shows the enrolled layout and hides the enroll prompt; an
                    // empty list does the reverse. checkNotNullExpressionValue throws if either
                    // layout is missing from the current view.
                    if (autoPayFragment.directDebitDetails.size() != 0) {
                        View linearLayout = (LinearLayout) autoPayFragment._$_findCachedViewById(R.id.llAutoPayEnrolled);
                        Intrinsics.checkNotNullExpressionValue(linearLayout, "llAutoPayEnrolled");
                        linearLayout.setVisibility(View.VISIBLE);
                        View linearLayout2 = (LinearLayout) autoPayFragment._$_findCachedViewById(R.id.llAutoPayEnroll1);
                        Intrinsics.checkNotNullExpressionValue(linearLayout2, "llAutoPayEnroll1");
                        linearLayout2.setVisibility(View.GONE);
                        return;
                    }
                    View linearLayout3 = (LinearLayout) autoPayFragment._$_findCachedViewById(R.id.llAutoPayEnroll1);
                    Intrinsics.checkNotNullExpressionValue(linearLayout3, "llAutoPayEnroll1");
                    linearLayout3.setVisibility(View.VISIBLE);
                    View linearLayout4 = (LinearLayout) autoPayFragment._$_findCachedViewById(R.id.llAutoPayEnrolled);
                    Intrinsics.checkNotNullExpressionValue(linearLayout4, "llAutoPayEnrolled");
                    linearLayout4.setVisibility(View.GONE);
                    return;
                }
            default:
                {
                    AutoPayFragment autoPayFragment2 = this.fragment;
                    Boolean unenrolled = (Boolean) obj;
                    Intrinsics.checkNotNullParameter(autoPayFragment2, "this$0");
                    autoPayFragment2.dismissDialog();
                    // isRefreshing decides what the Boolean means: when it is set, the value is
                    // ignored and a cancellation request is sent instead.
                    if (autoPayFragment2.isRefreshing) {
                        autoPayFragment2.dismissKeyboard();
                        BillViewModel billViewModel = autoPayFragment2.billingHistoryViewModel;
                        String noValue = null;
                        // An uninitialized view model throws here, before any account lookup is
                        // done.
                        if (billViewModel == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("billingHistoryViewModel");
                            throw null;
                        }
                        // Linked accounts come from the Paper store under linkedAccounts; a
                        // missing entry becomes an empty list.
                        ArrayList list = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                        // Select the default linked account, falling back to the first one
                        if (AccountSession.selectedAccount == null) {
                            // The loop stops at the first starred account, or sets the selection
                            // to null when none is starred. Example: accounts A, B starred, C
                            // selects B. With no star, the firstOrNull fallback below picks A. An
                            // empty list leaves the selection null.
                            Iterator iterator = list.iterator();
                            while (true) {
                                Object o;
                                if (iterator.hasNext()) {
                                    o = iterator.next();
                                    if (!((LinkedAccount) o).starred) {
                                        continue;
                                    }
                                } else {
                                    o = null;
                                }
                                AccountSession.selectedAccount = (LinkedAccount) o;
                                break;
                            }
                        }
                        if (AccountSession.selectedAccount == null) {
                            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(list);
                        }
                        LinkedAccount selected = AccountSession.selectedAccount;
                        // With no account at all, an empty customer id is passed on rather than
                        // null.
                        String selectedAccountNumber = StringHelpersKt.trimmedOrEmpty(selected != null ? selected.customerAccountId : null);
                        ScheduledPaymentInfo billInfo = autoPayFragment2.billInfo;
                        // The cancel confirmation number comes from the fragment's billInfo and is
                        // empty when billInfo or its number is missing.
                        billViewModel.cancelPayment(selectedAccountNumber, StringHelpersKt.trimmedOrEmpty(billInfo != null ? billInfo.cancelConfirmationNumber : noValue));
                    } else {
                        // Throws if the Boolean is null, because it is unboxed on the next line.
                        Intrinsics.checkNotNullExpressionValue(unenrolled, "it");
                        if (unenrolled) {
                            // A false result shows nothing, and a true one shows nothing either
                            // when the fragment has no activity.
                            FragmentActivity activity = autoPayFragment2.getActivity();
                            if (activity != null) {
                                ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, autoPayFragment2.getLocalizedString(R.string.ML_AutoPay_UnenrollSuccess), activity, null, false,
                                        null, BalanceInfo.INSTANCE, null, null, null, null, false, 0.0F, false, 0, false, 32732);
                            }
                        }
                    }
                    return;
                }
        }
    }
}
