/*
 * Handles two LiveData streams for a PayBillPaymentMethodFragment, picked by the branch index
 * given at construction. Branch 0 receives the saved payment methods and rebuilds the fragment's
 * cards list from their payment profiles. It then either opens the add-payment screen when nothing
 * is saved or, if a label was remembered earlier, preselects the matching option and presses
 * Continue. Any other branch receives a ValidationState and routes to the ACH-account or the
 * saved-payment submission. paymentMethodLabel is consumed here: branch 0 clears it at its end.
 */
package app.paybill;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.NoSuchElementException;

import account.session.StringHelpersKt;
import kotlin.collections.CollectionsKt;
import app.payment2.PaymentProfile;
import app.payment2.ValidationState;
import kotlin.jvm.internal.Intrinsics;

public final class PaymentMethodsObserver implements Observer {

    public final int branch;

    public final PayBillPaymentMethodFragment fragment;

    public PaymentMethodsObserver(PayBillPaymentMethodFragment fragment, int i) {
        this.branch = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object value) {
        PayBillPaymentMethodFragment fragment;
        int i;
        ValidationState textValidationState;
        ArrayList allPaymentMethodList;
        switch (this.branch) {
            case 0:
                allPaymentMethodList = (ArrayList) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // cards is cleared before refilling, so each emission replaces the previous cards
                // rather than appending to them.
                fragment.cards.clear();
                ArrayList arrayList = fragment.cards;
                Intrinsics.checkNotNullExpressionValue(allPaymentMethodList, "allPaymentMethods");
                // Maps each AllPaymentMethodData to its PaymentProfile. collectionSizeOrDefault
                // returns the list's own size here because an ArrayList is a Collection, so
                // destination is presized.
                ArrayList destination = new ArrayList(CollectionsKt.collectionSizeOrDefault(allPaymentMethodList, 10));
                Iterator iterator = allPaymentMethodList.iterator();
                while (iterator.hasNext()) {
                    AllPaymentMethodData item = (AllPaymentMethodData) iterator.next();
                    destination.add(item.getPaymentProfileData());
                }
                StringHelpersKt.addAllTrimmed(arrayList, destination);
                fragment.updatePaymentMethods();
                // The user is sent to add a method only when both the saved methods and the bank
                // accounts are empty. With zero cards but two bank accounts, for example, the
                // current options are kept.
                if (allPaymentMethodList.isEmpty() && fragment.bankAccounts.isEmpty()) {
                    fragment.openAddPaymentMethod();
                } else if (StringHelpersKt.isNotBlank(fragment.paymentMethodLabel)) {
                    PaymentProfile paymentProfile = null;
                    // Takes the first card whose customerRefNum equals the remembered label. If
                    // none matches, paymentProfile stays null and nothing is preselected.
                    Iterator<PaymentProfile> iterator2 = fragment.cards.iterator();
                    while (iterator2.hasNext()) {
                        PaymentProfile element = iterator2.next();
                        if (Intrinsics.areEqual(element.customerRefNum, fragment.paymentMethodLabel)) {
                            paymentProfile = element;
                            break;
                        }
                    }
                    if (paymentProfile != null) {
                        fragment.selectedOptions.clear();
                        ArrayList arrayList2 = fragment.selectedOptions;
                        OptionItem first;
                        // allOptions must hold an option whose id equals the card's
                        // customerRefNum. If none does, a NoSuchElementException propagates out of
                        // onChanged and the label below is not cleared.
                        Iterator<OptionItem> iterator3 = fragment.allOptions.iterator();
                        while (true) {
                            if (!iterator3.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            OptionItem element2 = iterator3.next();
                            if (Intrinsics.areEqual(element2.getOptionId(), paymentProfile.customerRefNum)) {
                                first = element2;
                                break;
                            }
                        }
                        arrayList2.add(first);
                        // The adapter is notified after selectedOptions changes so that the list
                        // redraws with the single preselected option.
                        RecyclerView.Adapter adapter = fragment.paymentMethodAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // The Continue button is looked up through the fragment's view cache and
                        // clicked in code, so the preselected method proceeds without user input.
                        // A null view skips the click.
                        SCMButton continueButton = (SCMButton) fragment._$_findCachedViewById(R.id.btnContinue);
                        if (continueButton != null) {
                            continueButton.performClick();
                        }
                    }
                }
                // Clearing the label makes the auto-selection one-shot, so a later list emission
                // does not press Continue again.
                fragment.paymentMethodLabel = null;

                return;
            default:
                textValidationState = (ValidationState) value;

                fragment = this.fragment;
                i = PayBillPaymentMethodFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                if (!textValidationState.isActive()) {
                    fragment.submitAchAccount();
                } else {
                    fragment.submitSavedPayment();
                }

                return;
        }
    }
}
