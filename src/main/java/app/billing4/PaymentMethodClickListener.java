/*
 * Handles clicks for PaymentDetailsFragment and picks its behaviour by classId. With 0 it checks
 * the entered phone number, payment method and selected option, fills the fragment's
 * SelectedPaymentMethod and asks its presenter to proceed. Any other value opens a payment-method
 * screen for a result, and first chooses a linked account from storage when AccountSession has
 * none. Both branches read and write the fragment's fields directly, and
 * AccountSession.selectedLinkedAccount is shared state that this class may set.
 */
package app.billing4;

import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Iterator;

import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import callbacks.ActionCallback;
import collections.ListUtils;
import kotlin.jvm.internal.Intrinsics;
import app.payment.SelectedPaymentMethod;
import session.AccountSession;

public final class PaymentMethodClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick: only 0 has its own case, and every other value takes the
     * default branch.
     */
    public final int classId;
    public final PaymentDetailsFragment fragment;

    public PaymentMethodClickListener(PaymentDetailsFragment paymentDetailsFragment, int classId) {
        this.classId = classId;
        this.fragment = paymentDetailsFragment;
    }

    @Override
    public final void onClick(View view) {
        LinkedAccount linkedAccount;
        LinkedAccount linkedAccount2;
        switch (this.classId) {
            case 0:
                PaymentDetailsFragment paymentDetailsFragment = this.fragment;
                Intrinsics.checkNotNullParameter(paymentDetailsFragment, "this$0");
                String str = paymentDetailsFragment.phoneNumber;
                boolean valid = false;
                // The checks run in a fixed order and stop at the first failure: empty phone
                // number, then missing payment method, then missing option. Each failure is shown
                // as a snackbar on the container scroll view, and the lookup throws if that view
                // cannot be found.
                if (str.length() == 0) {
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    ScrollView scrollView = (ScrollView) paymentDetailsFragment.getCachedView(R.id.container);
                    Intrinsics.checkNotNullExpressionValue(scrollView, "container");
                    SnackbarHelper.Companion.showOnView(companion, scrollView, "Please enter Mobile Phone Number", 0, null, null, null, null, 0, 252);
                } else {
                    AllPaymentMethodData allPaymentMethodData = paymentDetailsFragment.paymentMethod;
                    if (allPaymentMethodData == null) {
                        SnackbarHelper.Companion companion2 = SnackbarHelper.companion;
                        ScrollView scrollView2 = (ScrollView) paymentDetailsFragment.getCachedView(R.id.container);
                        Intrinsics.checkNotNullExpressionValue(scrollView2, "container");
                        SnackbarHelper.Companion.showOnView(companion2, scrollView2, paymentDetailsFragment.getLocalizedString(R.string.ML_AutoPay_SelectPaymentMode), 0, null, null, null, null, 0, 252);
                    } else if (paymentDetailsFragment.selectedOption == null) {
                        SnackbarHelper.Companion companion3 = SnackbarHelper.companion;
                        ScrollView scrollView3 = (ScrollView) paymentDetailsFragment.getCachedView(R.id.container);
                        Intrinsics.checkNotNullExpressionValue(scrollView3, "container");
                        SnackbarHelper.Companion.showOnView(companion3, scrollView3, paymentDetailsFragment.getLocalizedString(R.string.ML_AutoPay_SelectDate), 0, null, null, null, null, 0, 252);
                    } else {
                        valid = true;
                    }
                    if (valid) {
                        // Creates the SelectedPaymentMethod on first use and otherwise reuses the
                        // existing one, so an earlier submission's values are overwritten field by
                        // field.
                        if (paymentDetailsFragment.paymentData == null) {
                            paymentDetailsFragment.paymentData = new SelectedPaymentMethod();
                        }
                        SelectedPaymentMethod selectedPaymentMethod = paymentDetailsFragment.paymentData;
                        if (selectedPaymentMethod != null) {
                            selectedPaymentMethod.paymentMethod = allPaymentMethodData;
                        }
                        if (selectedPaymentMethod != null) {
                            OptionItem optionItem = paymentDetailsFragment.selectedOption;
                            if (optionItem != null) {
                                optionItem.getOptionId();
                            }
                        }
                        SelectedPaymentMethod selectedPaymentMethod2 = paymentDetailsFragment.paymentData;
                        if (selectedPaymentMethod2 != null) {
                            OptionItem optionItem2 = paymentDetailsFragment.selectedOption;
                            // The option's title becomes referenceNumber, with "" when there is no
                            // option or title.
                            String referenceNumber = optionItem2 != null ? optionItem2.getTitle() : null;
                            if (referenceNumber == null) {
                                referenceNumber = "";
                            }
                            selectedPaymentMethod2.referenceNumber = referenceNumber;
                        }
                        SelectedPaymentMethod selectedPaymentMethod3 = paymentDetailsFragment.paymentData;
                        if (selectedPaymentMethod3 != null) {
                            String str2 = paymentDetailsFragment.phoneNumber;
                            Intrinsics.checkNotNullParameter(str2, "<set-?>");
                            // The phone number is stored in the note field.
                            selectedPaymentMethod3.note = str2;
                        }
                        // proceed is called only when a presenter is set. Without one, the filled
                        // data stays on the fragment and the flow does not move on.
                        ActionCallback actionCallback = paymentDetailsFragment.presenter;
                        if (actionCallback != null) {
                            actionCallback.proceed();
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            default:
                PaymentDetailsFragment paymentDetailsFragment2 = this.fragment;
                Intrinsics.checkNotNullParameter(paymentDetailsFragment2, "this$0");
                // With an XSRF token in the session, this opens PaymentMethodActivity with the
                // fragment's current payment method. Without one, it opens
                // NewPaymentMethodActivity with null in that position.
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    PaymentMethodActivity.Companion companion4 = PaymentMethodActivity.Companion;
                    FragmentActivity requireActivity = paymentDetailsFragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    AllPaymentMethodData allPaymentMethodData2 = paymentDetailsFragment2.paymentMethod;
                    // The linked accounts are those stored in Paper's default book under the key
                    // "linkedAccounts".
                    ArrayList value = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                    // Prefer the starred linked account, else the first one
                    if (AccountSession.selectedLinkedAccount == null) {
                        Iterator it = value.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                linkedAccount2 = null;
                                break;
                            } else {
                                linkedAccount2 = (LinkedAccount) it.next();
                                if (linkedAccount2.starred) {
                                    break;
                                }
                            }
                        }
                        // Example: for accounts [A, B starred, C] the loop picks B. With none
                        // starred it ends with null, and the next check falls back to A. An empty
                        // list leaves the selection null. An account already set in AccountSession
                        // is kept, and the list is not scanned.
                        AccountSession.selectedLinkedAccount = linkedAccount2;
                    }
                    if (AccountSession.selectedLinkedAccount == null) {
                        AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(value);
                    }
                    LinkedAccount linkedAccount3 = AccountSession.selectedLinkedAccount;
                    // The chosen account's customerAccountId goes through trimmedOrEmpty, and 1001
                    // is the request code the fragment receives back in onActivityResult.
                    paymentDetailsFragment2.startActivityForResult(companion4.createIntent(requireActivity, PaymentMethodActivity.Companion.createArguments$default(companion4, allPaymentMethodData2, StringHelpersKt.trimmedOrEmpty(linkedAccount3 != null ? linkedAccount3.customerAccountId : null), 2, 0, 0, 0, 56)), 1001);
                    return;
                }
                NewPaymentMethodActivity.Companion companion5 = NewPaymentMethodActivity.companion;
                FragmentActivity requireActivity2 = paymentDetailsFragment2.requireActivity();
                Intrinsics.checkNotNullExpressionValue(requireActivity2, "requireActivity()");
                ArrayList value2 = StringHelpersKt.orEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                // Prefer the starred linked account, else the first one
                if (AccountSession.selectedLinkedAccount == null) {
                    Iterator it2 = value2.iterator();
                    while (true) {
                        if (!it2.hasNext()) {
                            linkedAccount = null;
                            break;
                        } else {
                            linkedAccount = (LinkedAccount) it2.next();
                            if (linkedAccount.starred) {
                                break;
                            }
                        }
                    }
                    // Same selection as in the XSRF branch, so both screens receive the account
                    // that AccountSession now holds.
                    AccountSession.selectedLinkedAccount = linkedAccount;
                }
                if (AccountSession.selectedLinkedAccount == null) {
                    AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(value2);
                }
                LinkedAccount linkedAccount4 = AccountSession.selectedLinkedAccount;
                paymentDetailsFragment2.startActivityForResult(companion5.createIntent(requireActivity2, NewPaymentMethodActivity.Companion.createArguments(companion5, null, StringHelpersKt.trimmedOrEmpty(linkedAccount4 != null ? linkedAccount4.customerAccountId : null), 2, 0, 0, 0, 0, false, 248)), 1001);
                return;
        }
    }
}
