/*
 * Shows the details of one payment passed in as a JSON intent extra. onCreate parses the extra
 * into paymentDetail, then fills the date, method and amount views and shows or hides the cancel
 * button based on the payment's check details. getToolbarConfig titles the screen with the
 * payment's display date, or with a localized bill-summary label when there is no payment.
 * initViewModel must run before setObservers or handleEvent, because both read viewModel and throw
 * while it is unset. Views are looked up through findCachedView, which keeps each view it finds in
 * viewCache.
 */
package com.pelnelio.scm.module.billing.view;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import tasks.LanguageLoadTask;

import app.directdebit.viewmodel.BillViewModel;

import app.billing2.CardPaymentInfo;
import app.billing2.CheckPaymentInfo;
import app.billing2.Payment;

import org.json.JSONObject;
import dd.PaymentViewModel;

import app.clicks.ClickDispatcher;

import app.mediapicker.CommonHelpers;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

import formatting.CurrencyFormatter;

import prefs.PreferenceStore;

import app.success.ResourceUtils;

import language.LanguageCache;

import logging.ErrorLogger;

import kotlin.jvm.internal.Intrinsics;

import progress.ProgressDialogHelper;

import app.ui.BaseActivity;
import app.ui.ToolbarData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentHistoryActivity extends BaseActivity {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Reacts only to the exact string "GET_BILL_SUMMERY", spelled as here; any other event does
     * nothing. It shows the loader and then asks viewModel for the bill summary of accountNumber,
     * which starts as an empty string.
     */
    public final void handleEvent(String str) {
        if (Intrinsics.areEqual(str, "GET_BILL_SUMMERY")) {
            ProgressDialogHelper.showLoader(this);
            BillViewModel billViewModel = viewModel;
            if (billViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            billViewModel.fetchBillSummary(accountNumber);
        }
    }

    @Override
    public void setObservers() {
        // An unset viewModel means initViewModel has not run yet, and the Kotlin intrinsic throws
        // an uninitialized-property error naming it.
        BillViewModel billViewModel = this.viewModel;
        if (billViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        billViewModel.paymentCancelled.observe(this, new DispatchingObserver(this, 11));
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel != null) {
            paymentViewModel.resultData.observe(this, new DispatchingObserver2(this, 11));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_payment_history);
        if (getIntent() != null) {
            // A missing extra is replaced by "{}", so Payment.fromJson receives an empty JSON
            // object instead of null; paymentDetail is left unassigned only when there is no
            // intent.
            String stringExtra = getIntent().getStringExtra("com.pelnelio.scm.PAYMENT_DETAIL");
            this.paymentDetail = Payment.fromJson(new JSONObject(stringExtra == null ? "{}" : stringExtra));
            StringHelpersKt.isTrue(this.paymentDetail.isPending);
        }
        TextView dateView = (SCMTextView) findCachedView(R.id.tvTransactionDate);
        Payment paymentForDate = this.paymentDetail;
        boolean fallback = false;
        Boolean canBeCancelled = null;
        String dateText;
        // Date cases: no payment gives null, and an empty paymentDate gives "". A payment that is
        // neither upcoming nor pending shows its date converted from yyyy-MM-dd to MM/dd/yyyy. An
        // upcoming or pending payment shows the same converted date inside "Will be processed on
        // %s".
        if (paymentForDate == null) {
            dateText = null;
        } else if (StringHelpersKt.isNullOrEmpty(paymentForDate.paymentDate)) {
            dateText = "";
        } else if (!paymentForDate.isUpcoming() && !paymentForDate.isPending) {
            dateText = DateUtils2.INSTANCE.convertDate(StringHelpersKt.orEmpty(paymentForDate.paymentDate), "yyyy-MM-dd", "MM/dd/yyyy");
        } else {
            dateText = CommonHelpers.format(new Object[]{DateUtils2.INSTANCE.convertDate(StringHelpersKt.orEmpty(paymentForDate.paymentDate), "yyyy-MM-dd", "MM/dd/yyyy")}, 1,
                    "Will be processed on %s", "format(format, *args)");
        }
        dateView.setText(StringHelpersKt.orEmpty(dateText));
        TextView methodView = (SCMTextView) findCachedView(R.id.tvPaymentMethods);
        Payment paymentForMethod = this.paymentDetail;
        String paymentMethod;
        // The labeled block lets the pending one-time-check case set its text and jump straight to
        // setText, skipping the general tests below. Priority: upcoming payments show
        // paymentMethod; pending ones with a valid check show "One Time Payment <bank> <account>".
        // Otherwise a valid check shows its toString, then a card with any non-empty field shows
        // its toString, and the plain paymentMethod is the last fallback.
        resolved: {
            if (paymentForMethod != null) {
                if (paymentForMethod.isUpcoming()) {
                    paymentMethod = paymentForMethod.paymentMethod;
                } else {
                    if (paymentForMethod.isPending) {
                        CheckPaymentInfo check = paymentForMethod.checkPayment;
                        if (StringHelpersKt.isTrue(check != null ? Boolean.valueOf(check.isValid()) : null)) {
                            Object[] args = new Object[2];
                            CheckPaymentInfo checkForBank = paymentForMethod.checkPayment;
                            args[0] = StringHelpersKt.orEmpty(checkForBank != null ? checkForBank.bankName : null);
                            CheckPaymentInfo checkForAccount = paymentForMethod.checkPayment;
                            args[1] = StringHelpersKt.orEmpty(checkForAccount != null ? checkForAccount.accountNumber : null);
                            paymentMethod = CommonHelpers.format(args, 2, "One Time Payment %s %s", "format(format, *args)");
                            break resolved;
                        }
                    }
                    // Reached by settled payments and by pending ones whose check is missing or
                    // invalid. For the pending ones this same test fails again, so they go on to
                    // the card test.
                    CheckPaymentInfo check = paymentForMethod.checkPayment;
                    if (StringHelpersKt.isTrue(check != null ? Boolean.valueOf(check.isValid()) : null)) {
                        CheckPaymentInfo checkForText = paymentForMethod.checkPayment;
                        paymentMethod = StringHelpersKt.orEmpty(checkForText != null ? checkForText.toString() : null);
                    } else {
                        CardPaymentInfo card = paymentForMethod.cardPayment;
                        // fallback is never set to true, so a card counts only when cardType,
                        // cardNumber or expiryDate is non-empty. For example, a card with only a
                        // number still shows card.toString().
                        if (StringHelpersKt.isTrue(card != null
                                ? Boolean.valueOf(card.cardType.length() > 0 || card.cardNumber.length() > 0
                                || card.expiryDate.length() > 0 ? true : fallback) : null)) {
                            CardPaymentInfo cardForText = paymentForMethod.cardPayment;
                            paymentMethod = StringHelpersKt.orEmpty(cardForText != null ? cardForText.toString() : null);
                        } else {
                            paymentMethod = paymentForMethod.paymentMethod;
                        }
                    }
                }
            } else {
                paymentMethod = null;
            }
        }
        methodView.setText(StringHelpersKt.orEmpty(paymentMethod));
        TextView amountView = (SCMTextView) findCachedView(R.id.tvPaymentHistoryAmount);
        Payment paymentForAmount = this.paymentDetail;
        // The amount is boxed so that a missing payment can go through orZero before formatting.
        amountView.setText(CurrencyFormatter.formatCurrency(StringHelpersKt.orZero(paymentForAmount != null ? Double.valueOf(paymentForAmount.amount) : null)));
        // canBeCancelled stays null unless both paymentDetail and its checkPayment exist, so only
        // check details can make the cancel button visible; card details never set it.
        Payment paymentForCancel = this.paymentDetail;
        if (paymentForCancel != null) {
            CheckPaymentInfo checkPaymentInfo = paymentForCancel.checkPayment;
            if (checkPaymentInfo != null) {
                canBeCancelled = checkPaymentInfo.canBeCancelled;
            }
        }
        if (StringHelpersKt.isTrue(canBeCancelled)) {
            SCMButton btnCancelPayment = (SCMButton) findCachedView(R.id.btnCancelPayment);
            Intrinsics.checkNotNullExpressionValue(btnCancelPayment, "btnCancelPayment");
            StringHelpersKt.show(btnCancelPayment);
        } else {
            SCMButton btnCancelPayment2 = (SCMButton) findCachedView(R.id.btnCancelPayment);
            Intrinsics.checkNotNullExpressionValue(btnCancelPayment2, "btnCancelPayment");
            StringHelpersKt.hide(btnCancelPayment2);
        }
        ((SCMButton) findCachedView(R.id.btnCancelPayment)).setOnClickListener(new ClickDispatcher(this, 17));
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this activity, so the same BillViewModel instance is returned
        // across configuration changes.
        ViewModelProvider provider = new ViewModelProvider(this);
        BillViewModel billViewModel = provider.get(BillViewModel.class);
        this.viewModel = billViewModel;
    }

    @Override
    public ToolbarData getToolbarConfig() {
        // With a payment, the title is its display date. Without one, it is the
        // R.string.ML_bill_summary text, replaced by the cached label for that text when a
        // non-empty one exists.
        Payment payment = this.paymentDetail;
        String displayDate = null;
        ToolbarData toolbarData;
        if (payment != null) {
            toolbarData = createToolbar(StringHelpersKt.orEmpty(payment != null ? payment.getDisplayDate() : displayDate));
        } else {
            String title = ResourceUtils.getString(R.string.ML_bill_summary,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code comes from preferences, with "EN" passed to
            // PreferenceStore.getValue as the default.
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache cacheInstance = LanguageCache.INSTANCE;
            // Loads the labels synchronously while the cache is still empty
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                // future.get blocks the caller until the load task finishes. Calling shutdown
                // right after submit lets the single worker thread end once that task completes.
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List list = (List) result;
            }
            LanguageCache cache = LanguageCache.INSTANCE;
            // Labels are keyed by the resource text itself, so a missing or empty label leaves
            // title unchanged.
            String label = LanguageCache.labels.get(title);
            if (!StringHelpersKt.isNullOrEmpty(label)) {
                Intrinsics.checkNotNull(label);
                title = label;
            }
            toolbarData = createToolbar(title);
        }
        return toolbarData;
    }
    /**
     * Assigned by initViewModel; setObservers and handleEvent throw if it is still unset.
     */
    public BillViewModel viewModel;
    /**
     * Parsed from the intent in onCreate. It is null when the activity had no intent, a case the
     * date, method, amount, cancel and toolbar code each check for.
     */
    public Payment paymentDetail;
    /**
     * Maps view ids to the views findCachedView has already found.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public String accountNumber = "";

    /**
     * Returns the cached view for id i, or looks it up with findViewById and caches it. Ids that
     * find nothing are not cached, so they are looked up again on every call and return null.
     */
    public View findCachedView(final int i) {
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            if (findViewById != null) {
                map.put(i, findViewById);
            } else {
                findViewById = null;
            }
            return findViewById;
        }
        return view;
    }
}
