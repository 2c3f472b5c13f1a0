/*
 * Handles two results for the bill-payment method screen, chosen by caseId: 0 receives the full
 * list of payment methods, and any other value receives the outcome of adding a method. A
 * successful add stores the returned reference number in the fragment's accountNumber. When the
 * list arrives, case 0 uses that number to preselect the matching option and press Continue, then
 * clears it so the auto-selection happens once.
 */
package app.stopservice;

import android.widget.Button;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.StringHelpersKt;
import app.payment.PaymentMethod;
import app.payment2.PaymentProfile;
import app.payment2.StatusResult;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

public final class PaymentMethodObserver implements Observer {
    /**
     * 0 selects the list handler; any other value selects the add-result handler.
     */
    public final int caseId;
    public final PayBillPaymentMethodFragment fragment;

    public PaymentMethodObserver(PayBillPaymentMethodFragment payBillPaymentMethodFragment, int i) {
        this.caseId = i;
        this.fragment = payBillPaymentMethodFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.caseId;
        AllPaymentMethodData paymentData = null;
        PayBillPaymentMethodFragment payBillPaymentMethodFragment = this.fragment;
        switch (i) {
            case 0: {
                // Every saved payment method is converted to a PaymentProfile and replaces the
                // fragment's accountItems.
                ArrayList arrayList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(payBillPaymentMethodFragment, "this$0");
                payBillPaymentMethodFragment.dismissDialog();
                payBillPaymentMethodFragment.accountItems.clear();
                ArrayList arrayList2 = payBillPaymentMethodFragment.accountItems;
                Intrinsics.checkNotNullExpressionValue(arrayList, "allPaymentMethods");
                // Sized to the incoming list; collectionSizeOrDefault gives 10 only for an
                // iterable that is not a collection.
                ArrayList arrayList3 = new ArrayList(CollectionsKt.collectionSizeOrDefault(arrayList, 10));
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    arrayList3.add(((AllPaymentMethodData) it.next()).toPaymentProfile());
                }
                StringHelpersKt.addAllItems(arrayList2, arrayList3);
                // The options are rebuilt before matching below, which expects optionItems to hold
                // an entry for each profile.
                payBillPaymentMethodFragment.refreshPaymentOptions();
                arrayList.isEmpty();
                // The add-method screen opens only when there are no saved methods and no bank
                // profiles either.
                if (arrayList.isEmpty() && payBillPaymentMethodFragment.bankProfiles.isEmpty()) {
                    payBillPaymentMethodFragment.openNewPaymentMethodScreen();
                } else if (StringHelpersKt.isNotBlank(payBillPaymentMethodFragment.accountNumber)) {
                    // Pick the saved profile that matches the pending account number
                    Iterator<PaymentProfile> it2 = payBillPaymentMethodFragment.accountItems.iterator();
                    Object obj2;
                    do {
                        if (!it2.hasNext()) {
                            obj2 = null;
                            break;
                        }
                        obj2 = it2.next();
                    } while (!Intrinsics.areEqual(((PaymentProfile) obj2).customerRefNum, payBillPaymentMethodFragment.accountNumber));
                    PaymentProfile paymentProfile = (PaymentProfile) obj2;
                    if (paymentProfile != null) {
                        // The selection is cleared first so exactly one option ends up selected.
                        payBillPaymentMethodFragment.selectedOptions.clear();
                        ArrayList arrayList4 = payBillPaymentMethodFragment.selectedOptions;
                        Iterator<OptionItem> it3 = payBillPaymentMethodFragment.optionItems.iterator();
                        Object next;
                        do {
                            if (!it3.hasNext()) {
                                // A profile that matched but has no option with the same id throws
                                // NoSuchElementException here.
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            next = it3.next();
                        } while (!Intrinsics.areEqual(((OptionItem) next).getOptionId(), paymentProfile.customerRefNum));
                        arrayList4.add(next);
                        RecyclerView.Adapter adapter = payBillPaymentMethodFragment.paymentMethodAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Clicking Continue in code moves on as if the user had tapped it; skipped
                        // when the view is not found.
                        Button button = (SCMButton) payBillPaymentMethodFragment.findCachedView(R.id.btnContinue);
                        if (button != null) {
                            button.performClick();
                        }
                    }
                }
                // Cleared on every path so a later list delivery does not select or continue
                // again.
                payBillPaymentMethodFragment.accountNumber = null;
                return;
            }
            default: {
                // The add result: on success its message carries the new method's reference
                // number.
                StatusResult statusResult = (StatusResult) obj;
                Intrinsics.checkNotNullParameter(payBillPaymentMethodFragment, "this$0");
                payBillPaymentMethodFragment.dismissDialog();
                if (statusResult.isSuccess()) {
                    // Example: a message "12345" becomes accountNumber, which case 0 later
                    // compares with each profile's customerRefNum.
                    String str = payBillPaymentMethodFragment.accountNumber = statusResult.message;
                    PaymentMethod paymentMethod = payBillPaymentMethodFragment.payBillData;
                    if (paymentMethod != null) {
                        paymentData = paymentMethod.paymentData;
                    }
                    if (paymentData != null) {
                        // The pending payment data is given the same reference number, but only
                        // when the bill data and its payment data exist.
                        paymentData.setCustomerRefNum(str);
                    }
                    // The list is requested again; when it arrives, case 0 performs the
                    // preselection.
                    payBillPaymentMethodFragment.fetchPaymentMethods();
                } else {
                    // On failure the result's detail text is shown; accountNumber keeps its
                    // previous value.
                    payBillPaymentMethodFragment.showErrorToast(statusResult.detail);
                }
                return;
            }
        }
    }
}
