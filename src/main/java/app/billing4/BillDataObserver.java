/*
 * Fills in a bill-payment screen and starts the payment-detail request, on behalf of the
 * BillPaymentStepOneFragment it holds, depending on which of two observed values arrives. Index 0
 * takes a list of MessagePair and does several things. It replaces the fragment's paymentItems,
 * reads the maximum amount, copies the bill's detail text and total onto paymentInfo and
 * paymentAmount, and binds or hides the charge rows. Any other index takes ContactDetails and
 * stores it on paymentInfo. It then either shows a limit alert or resolves the current account and
 * asks the view model for payment details. The two branches share state only through the fragment:
 * paymentAmount is set by the first branch and checked and sent by the second.
 */
package app.billing4;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.CompactNumberFormatter;
import account.session.DateUtils2;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.billing3.BillSummary;
import app.billing3.BillingUtils;
import app.directdebit.viewmodel.PaymentViewModel;
import logging.ErrorLogger;
import app.payment.BillDetail;
import app.payment.ContactDetails;
import app.payment.ItemListHolder;
import app.payment.MessagePair;
import app.payment.PaymentMethod;
import app.query.QueryTask;
import session.AccountSession;
import app.text.StringUtils;
import kotlin.jvm.internal.Intrinsics;

public final class BillDataObserver implements Observer {
    /**
     * Fixed at construction and picks the branch in onChanged: 0 handles a message list, and every
     * other value handles contact details.
     */
    public final int index;
    /**
     * Every field read or written in onChanged belongs to this fragment; the observer keeps no
     * state of its own.
     */
    public final BillPaymentStepOneFragment owner;

    public BillDataObserver(BillPaymentStepOneFragment billPaymentStepOneFragment, int i) {
        this.index = i;
        this.owner = billPaymentStepOneFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Both stay null unless the lookups below set them, in which case the checkNotNull calls
        // further down throw NullPointerException.
        Date date = null;
        String accountNumber = null;
        switch (this.index) {
            case 0:
                BillPaymentStepOneFragment billPaymentStepOneFragment = this.owner;
                // Unchecked cast: an emission that is not a List fails with ClassCastException
                // when the loop casts its elements.
                List<MessagePair> list = (List) obj;
                Intrinsics.checkNotNullParameter(billPaymentStepOneFragment, "this$0");
                // Clearing before addAll replaces the old items, so repeated emissions do not pile
                // up; duplicates inside one list are kept.
                billPaymentStepOneFragment.paymentItems.clear();
                billPaymentStepOneFragment.paymentItems.addAll(list);
                // Linear search for the first item whose errorTitle matches the label, ignoring
                // case; obj2 stays null when none does.
                Iterator<MessagePair> it = billPaymentStepOneFragment.paymentItems.iterator();
                Object obj2;
                while (true) {
                    if (!it.hasNext()) {
                        obj2 = null;
                        break;
                    }
                    Object next = it.next();
                    if (StringUtils.equalsIgnoreCase(((MessagePair) next).errorTitle, "Maximum Payment Amount", true)) {
                        obj2 = next;
                        break;
                    }
                }
                MessagePair messagePair = (MessagePair) obj2;
                if (messagePair != null) {
                    // maxAmount is only touched when that entry exists, otherwise it keeps its
                    // previous value; 999999.0 is the fallback passed to the parse.
                    billPaymentStepOneFragment.maxAmount = StringHelpersKt.parseDoubleOr(messagePair.errorMessage, 999999.0d);
                }
                billPaymentStepOneFragment.dismissDialog();
                // A missing bill is replaced by an empty BillSummary only for the lookup below,
                // which then cannot dereference a null summary.
                BillSummary billSummary3 = billPaymentStepOneFragment.currentBillData;
                if (billSummary3 == null) {
                    billSummary3 = new BillSummary();
                }
                BillDetail billDetail = null;
                // Any exception in the lookup is printed and swallowed, leaving billDetail null.
                try {
                    LinkedHashMap<String, ItemListHolder> linkedHashMap = billSummary3.sections;
                    ItemListHolder itemListHolder = linkedHashMap != null ? linkedHashMap.get("BillDetails") : null;
                    ArrayList<BillDetail> arrayList3 = itemListHolder != null ? itemListHolder.items : null;
                    if (arrayList3 != null) {
                        int size = arrayList3.size();
                        for (int j = 0; j < size; j++) {
                            // Takes the first detail whose headId equals "24" ignoring case and
                            // stops scanning.
                            if (StringUtils.equalsIgnoreCase(arrayList3.get(j).headId, "24", true)) {
                                billDetail = arrayList3.get(j);
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PaymentMethod paymentMethod = billPaymentStepOneFragment.paymentInfo;
                if (paymentMethod != null) {
                    // String.valueOf(null) yields the text "null", so that is the description when
                    // no matching detail was found.
                    paymentMethod.description = String.valueOf(billDetail != null ? billDetail.value : null);
                }
                BillSummary billSummary4 = billPaymentStepOneFragment.currentBillData;
                // The rows are bound only for real bill data; the empty placeholder from above is
                // not used here, so a null bill leaves every row untouched.
                if (billSummary4 != null) {
                    LinkedHashMap<String, ItemListHolder> linkedHashMap2 = billSummary4.sections;
                    ItemListHolder itemListHolder2;
                    String str7;
                    // Falls back to "0.0" when the sections map, its "BillDetails" entry or that
                    // entry's message is missing.
                    if (linkedHashMap2 == null || (itemListHolder2 = linkedHashMap2.get("BillDetails")) == null || (str7 = itemListHolder2.message) == null) {
                        str7 = "0.0";
                    }
                    // The message is sanitized before parsing, with 0.0 as the fallback, and the
                    // result goes to both paymentInfo.amount and the fragment.
                    double parseDoubleOrDefault = StringHelpersKt.parseDoubleOrDefault(CompactNumberFormatter.sanitizeNumber(str7), 0.0d, 1);
                    PaymentMethod paymentMethod2 = billPaymentStepOneFragment.paymentInfo;
                    if (paymentMethod2 != null) {
                        paymentMethod2.amount = parseDoubleOrDefault;
                    }
                    // The default branch later compares this value with the limit and sends it to
                    // fetchPaymentDetail.
                    billPaymentStepOneFragment.paymentAmount = parseDoubleOrDefault;
                    // Each row follows one pattern: find the cached view, take a localized label,
                    // and pass label and value text to bindChargeCell$default.
                    View findViewCached = billPaymentStepOneFragment.findViewCached(R.id.layBillPeriod);
                    Intrinsics.checkNotNullExpressionValue(findViewCached, "layBillPeriod");
                    AppHelpers.Helper companion = AppHelpers.INSTANCE;
                    String localizedResourceString = companion.getLocalizedResourceString(R.string.ML_CONFIRM_BILL_Lbl_BillingPeriod);
                    BillSummary billSummary5 = billPaymentStepOneFragment.currentBillData;
                    String t = billSummary5 != null ? billSummary5.pastDueText : null;
                    // Throws NullPointerException when the bill has no pastDueText.
                    Intrinsics.checkNotNull(t);
                    BillPaymentStepOneFragment.bindChargeCell$default(billPaymentStepOneFragment, findViewCached, localizedResourceString, t, false, false, null, false, true, 248);
                    View findViewCached2 = billPaymentStepOneFragment.findViewCached(R.id.layDueDate);
                    Intrinsics.checkNotNullExpressionValue(findViewCached2, "layDueDate");
                    String localizedResourceString2 = companion.getLocalizedResourceString(R.string.ML_CONFIRM_BILL_Lbl_DueDate);
                    BillSummary billSummary6 = billPaymentStepOneFragment.currentBillData;
                    String t2 = billSummary6 != null ? billSummary6.amountDueText : null;
                    // Throws NullPointerException when the bill has no amountDueText.
                    Intrinsics.checkNotNull(t2);
                    BillPaymentStepOneFragment.bindChargeCell$default(billPaymentStepOneFragment, findViewCached2, localizedResourceString2, t2, false, false, null, false, true, 248);
                    View findViewCached3 = billPaymentStepOneFragment.findViewCached(R.id.layAmountDue);
                    Intrinsics.checkNotNullExpressionValue(findViewCached3, "layAmountDue");
                    String localizedString = billPaymentStepOneFragment.getLocalizedString(R.string.ML_Paybill_Lbl_TotalAmount);
                    BillSummary billSummary7 = billPaymentStepOneFragment.currentBillData;
                    // Unlike the two rows above, a null formattedBalance does not throw here;
                    // String.valueOf shows it as "null".
                    BillPaymentStepOneFragment.bindChargeCell$default(billPaymentStepOneFragment, findViewCached3, localizedString, String.valueOf(billSummary7 != null ? billSummary7.formattedBalance : null), false, false, null, false, true, 248);
                    View findViewCached4 = billPaymentStepOneFragment.findViewCached(R.id.layPaymentDate);
                    Intrinsics.checkNotNullExpressionValue(findViewCached4, "layPaymentDate");
                    String localizedString2 = billPaymentStepOneFragment.getLocalizedString(R.string.ML_Billing_lbl_PayDate);
                    DateUtils2 dateUtils = DateUtils2.INSTANCE;
                    PaymentMethod paymentMethod3 = billPaymentStepOneFragment.paymentInfo;
                    if (paymentMethod3 != null) {
                        date = paymentMethod3.date;
                    }
                    // Throws NullPointerException when paymentInfo or its date is null.
                    Intrinsics.checkNotNull(date);
                    // The date is formatted long and prefixed with "Today, ".
                    BillPaymentStepOneFragment.bindChargeCell$default(billPaymentStepOneFragment, findViewCached4, localizedString2, "Today, " + dateUtils.formatLongDate(date), false, false, null, false, true, 248);
                    billPaymentStepOneFragment.updateAmountRow();
                    // Six rows are hidden here, including the payment-date and
                    // amount rows just bound above.
                    View findViewCached5 = billPaymentStepOneFragment.findViewCached(R.id.layPaymentDate);
                    Intrinsics.checkNotNullExpressionValue(findViewCached5, "layPaymentDate");
                    findViewCached5.setVisibility(View.GONE);
                    View findViewCached6 = billPaymentStepOneFragment.findViewCached(R.id.layAmountDue);
                    Intrinsics.checkNotNullExpressionValue(findViewCached6, "layAmountDue");
                    findViewCached6.setVisibility(View.GONE);
                    View findViewCached7 = billPaymentStepOneFragment.findViewCached(R.id.layReferenceNumber);
                    Intrinsics.checkNotNullExpressionValue(findViewCached7, "layReferenceNumber");
                    findViewCached7.setVisibility(View.GONE);
                    View findViewCached8 = billPaymentStepOneFragment.findViewCached(R.id.layCustomerName);
                    Intrinsics.checkNotNullExpressionValue(findViewCached8, "layCustomerName");
                    findViewCached8.setVisibility(View.GONE);
                    View findViewCached9 = billPaymentStepOneFragment.findViewCached(R.id.layEmailAddress);
                    Intrinsics.checkNotNullExpressionValue(findViewCached9, "layEmailAddress");
                    findViewCached9.setVisibility(View.GONE);
                    View findViewCached10 = billPaymentStepOneFragment.findViewCached(R.id.layCustomerNumber);
                    Intrinsics.checkNotNullExpressionValue(findViewCached10, "layCustomerNumber");
                    findViewCached10.setVisibility(View.GONE);
                }
                return;
            default:
                BillPaymentStepOneFragment billPaymentStepOneFragment2 = this.owner;
                // contactDetails.phone is read without a null check, so a null emission throws
                // NullPointerException at the comparison below.
                ContactDetails contactDetails = (ContactDetails) obj;
                Intrinsics.checkNotNullParameter(billPaymentStepOneFragment2, "this$0");
                // The dialog is dismissed before validation, so it is already closed on both the
                // alert path and the request path.
                billPaymentStepOneFragment2.dismissDialog();
                PaymentMethod paymentMethod4 = billPaymentStepOneFragment2.paymentInfo;
                if (paymentMethod4 != null) {
                    // The contact details are stored even when the amount check below rejects the
                    // payment.
                    paymentMethod4.accountInfo = contactDetails;
                }
                // The limit is parsed from the phone field with 0.0 as fallback. For example, an
                // amount of 150.0 against "100" shows the alert and sends no request. If the parse
                // falls back to 0.0, any positive amount is rejected.
                if (billPaymentStepOneFragment2.paymentAmount > StringHelpersKt.parseDoubleOr(contactDetails.phone, 0.0d)) {
                    ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                    // The alert text is the localized label followed by "$" and the unparsed phone
                    // text, e.g. "...$100".
                    String str9 = billPaymentStepOneFragment2.getLocalizedString(R.string.Billing_MaxPayAmount) + "$" + contactDetails.phone;
                    FragmentActivity requireActivity = billPaymentStepOneFragment2.requireActivity();
                    Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                    ScmAlertDialog.DialogFactory.show2(dialogFactory, str9, requireActivity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                billPaymentStepOneFragment2.dismissKeyboard();
                PaymentViewModel paymentViewModel = billPaymentStepOneFragment2.viewModel;
                // An unset viewModel throws UninitializedPropertyAccessException, so no request is
                // made.
                if (paymentViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                // The account lookup runs only while the session has none; once one is stored,
                // later emissions reuse it.
                if (AccountSession.currentAccount == null) {
                    // Load the stored accounts and pick the default one, else the first.
                    QueryTask serviceTask = QueryTask.serviceTask;
                    // Starts as an empty list, so if the task is interrupted or fails there are no
                    // accounts and the checkNotNull below throws.
                    Object result = new ArrayList<>();
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    // The task runs on a new single-thread executor that is shut down right away,
                    // which lets its thread end after the task; future.get blocks the calling
                    // thread until the list arrives.
                    Future future = newSingleThreadExecutor.submit(serviceTask);
                    newSingleThreadExecutor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e2) {
                        ErrorLogger.log(e2);
                    } catch (ExecutionException e3) {
                        ErrorLogger.log(e3);
                    }
                    // Assumes the task returns an ArrayList of AccountInfo.
                    ArrayList arrayList4 = (ArrayList) result;
                    int size = arrayList4.size();
                    AccountInfo selectedAccount = null;
                    // The first default account wins. Without one, the first account is used, and
                    // an empty list leaves null.
                    for (int k = 0; k < size; k++) {
                        if (((AccountInfo) arrayList4.get(k)).isDefaultAccount()) {
                            selectedAccount = (AccountInfo) arrayList4.get(k);
                            break;
                        }
                    }
                    if (selectedAccount == null) {
                        selectedAccount = arrayList4.size() > 0 ? (AccountInfo) arrayList4.get(0) : null;
                    }
                    // Stored in the shared static session so later code sees the same account.
                    AccountSession.currentAccount = selectedAccount;
                }
                AccountInfo accountInfo2 = AccountSession.currentAccount;
                if (accountInfo2 != null) {
                    accountNumber = accountInfo2.getUtilityAccountNumber();
                }
                // Throws NullPointerException when no account was found or it has no utility
                // account number.
                Intrinsics.checkNotNull(accountNumber);
                // The amount is sent as String.valueOf(double), so 150.0 becomes "150.0".
                paymentViewModel.fetchPaymentDetail(accountNumber, String.valueOf(billPaymentStepOneFragment2.paymentAmount));
                return;
        }
    }
}
