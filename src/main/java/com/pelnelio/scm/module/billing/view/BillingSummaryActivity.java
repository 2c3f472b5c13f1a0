/*
 * Shows one bill's summary, parsed from a JSON string in the launching intent: the due and
 * statement dates are reformatted, the amount is formatted as currency, and a paperless-billing
 * label has its key phrase in bold. The toolbar title is the statement date in the configured date
 * format, or a localized title when no bill was parsed; either path may first block while
 * LanguageCache is filled. A BillViewModel made in initViewModel must exist before setObservers
 * and handleEvent run, or they throw. View lookups are memoized through findCachedView.
 */
package com.pelnelio.scm.module.billing.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import app.address.ChooserUtils;

import dd.PaymentViewModel;

import app.billing4.BillingSummaryClickListener;

import config.ConfigLoadTask;

import formatting.CurrencyFormatter;

import app.helper.AppHelper;

import org.json.JSONObject;

import kotlin.jvm.internal.Intrinsics;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;

import app.account.model.EbillSettings;

import app.payment.BillItem;

import prefs.PreferenceStore;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

import app.ui.BaseActivity;
import app.ui.ClickHandler;
import app.ui.ToolbarData;

import uikit.ViewUtils;

import app.directdebit.viewmodel.BillViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class BillingSummaryActivity extends BaseActivity {
    public static final int DEFAULT_INDEX;
    public BillViewModel viewModel;
    public BillItem billData;
    /** The period the payments-received row covers: the bill's statement date onwards. */
    public String paymentReceivedPeriod = "";
    public EbillSettings paperlessBill;
    /**
     * Holds the views found by findCachedView, keyed by resource ID; entries are never removed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Sent by handleEvent when fetching the summary. This class never assigns it, so it stays
     * empty unless it is set from outside.
     */
    public String accountNumber = "";
    public String extraText = "";

    static {
        DEFAULT_INDEX = 0;
    }

    /**
     * Builds the toolbar from billData, which onCreate sets whenever the activity has an intent.
     * The title is either the reformatted statement date or a localized label.
     */
    @Override
    public ToolbarData getToolbarConfig() {
        BillItem billData = this.billData;
        String noDate = null;
        ToolbarData toolbarConfig;
        if (billData != null) {
            DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
            String statementDate = StringHelpersKt.trimmedOrEmpty(billData != null ? billData.statementDate : noDate);
            LanguageCache languageCache = LanguageCache.instance;
            // When the settings cache is empty, ConfigLoadTask runs on a one-off single-thread
            // executor and this thread waits in future.get() until it finishes. An interrupt or a
            // task failure is logged, and the code then goes on with whatever the cache holds.
            if (LanguageCache.appSettings.isEmpty()) {
                ConfigLoadTask task = ConfigLoadTask.instance;
                Object result = new ArrayList<>();
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                ArrayList list = (ArrayList) result;
            }
            LanguageCache languageCache2 = LanguageCache.instance;
            // Falls back to "MMMM d, yyyy" when no DateFormat setting exists, so the statement
            // date, read as yyyy-MM-dd, is still shown with the month spelled out.
            String dateFormat = LanguageCache.appSettings.get("DateFormat");
            toolbarConfig = createToolbar(dateUtils2.convertDateFormat(statementDate, "yyyy-MM-dd", dateFormat == null ? "MMMM d, yyyy" : dateFormat));
        } else {
            // With no bill, the title starts as the ML_bill_summary string, and that string is
            // then used as the key into the language labels.
            String title = ChooserUtils.getString(R.string.ML_bill_summary,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language code, which defaults to EN, chooses which labels are loaded when
            // the label cache is empty.
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.instance;
            // This is the same blocking load as in the settings branch, this time for the labels.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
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
            LanguageCache languageCache2 = LanguageCache.instance;
            String label = LanguageCache.labels.get(title);
            // A missing or empty label keeps the resource string as the title.
            if (!StringHelpersKt.isNullOrEmpty(label)) {
                Intrinsics.checkNotNull(label);
                title = label;
            }
            toolbarConfig = createToolbar(title);
        }
        return toolbarConfig;
    }

    /**
     * Registers observers for the bill summary, the bill document and the result data, each tied
     * to this activity's lifecycle. In this class viewModel is assigned only in initViewModel, so
     * calling this method first throws the uninitialized-property exception.
     */
    @Override
    public void setObservers() {
        BillViewModel billViewModel = this.viewModel;
        if (billViewModel != null) {
            billViewModel.billSummary.observe(this, new DispatchingObserver(this,4));
            BillViewModel billViewModel2 = this.viewModel;
            if (billViewModel2 != null) {
                billViewModel2.billDocument.observe(this, new DispatchingObserver2(this,2));
                // BillViewModel is assignable to PaymentViewModel, so resultData comes from the
                // same view model, seen through its parent type.
                PaymentViewModel paymentViewModel = this.viewModel;
                if (paymentViewModel != null) {
                    paymentViewModel.resultData.observe(this, new ObserverDispatcher(this,5));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
        throw null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Acts only on request 11232 with RESULT_OK (-1); any other result changes nothing here.
        if (requestCode == 11232 && resultCode == -1) {
            // Hides both paperless-billing views and shows the view-bill link, which is the same
            // visibility onCreate ends with.
            SCMTextView paperlessBilling = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
            Intrinsics.checkNotNullExpressionValue(paperlessBilling, "tvPaperlessBilling");
            StringHelpersKt.hide(paperlessBilling);
            SCMTextView paperlessLabel = (SCMTextView) findCachedView(R.id.tvPaperlessBillLabel);
            Intrinsics.checkNotNullExpressionValue(paperlessLabel, "tvPaperlessBillLabel");
            StringHelpersKt.hide(paperlessLabel);
            SCMTextView viewBill = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
            Intrinsics.checkNotNullExpressionValue(viewBill, "tvBillingHistoryViewBill");
            StringHelpersKt.show(viewBill);
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider returns the same instance across configuration changes of this
        // activity, so the observed data survives a rotation.
        viewModel = new ViewModelProvider(this).get(BillViewModel.class);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.billing_summary_activity);
        if (getIntent() != null) {
            String emptyJson = "";
            String billDetail = getIntent().getStringExtra("BILL_DETAIL");
            JSONObject json = new JSONObject(billDetail == null ? "" : billDetail);
            BillItem billItem = new BillItem();
            billItem.json = json;
            // Each field falls back when its key is missing: empty strings for the ID and the
            // dates, NaN for the amount and -1 for the index.
            String billId = json.optString("billId", "");
            Intrinsics.checkNotNullExpressionValue(billId, "jsonObject.optString(\"billId\")");
            billItem.billId = billId;
            billItem.amount = json.optDouble("billAmount", Double.NaN);
            String statementDate = json.optString("billStatementDate", "");
            Intrinsics.checkNotNullExpressionValue(statementDate, "jsonObject.optString(\"billStatementDate\")");
            billItem.statementDate = statementDate;
            String dueDate = json.optString("billDueDate", "");
            Intrinsics.checkNotNullExpressionValue(dueDate, "jsonObject.optString(\"billDueDate\")");
            billItem.dueDate = dueDate;
            String paidStatus = json.optString("billPaidStatus", "");
            Intrinsics.checkNotNullExpressionValue(paidStatus, "jsonObject.optString(\"billPaidStatus\")");
            int index = json.optInt("index", -1);
            billItem.index = index;
            // The resolved index is written back into the stored JSON, so the JSON holds -1 even
            // when the intent's JSON had no index.
            billItem.json.put("index", index);
            this.billData = billItem;
            this.paymentReceivedPeriod = StringHelpersKt.trimmedOrEmpty(billItem.statementDate);
            String paperlessDetail = getIntent().getStringExtra("PAPERLESS_BILL_DETAIL");
            paperlessBill = EbillSettings.CREATOR.fromJsonObject(new JSONObject(paperlessDetail != null ? paperlessDetail : emptyJson));
        }
        SCMTextView viewBillUnderline = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
        Intrinsics.checkNotNullExpressionValue(viewBillUnderline, "tvBillingHistoryViewBill");
        StringHelpersKt.underline(viewBillUnderline);
        SCMTextView viewBillHighlight = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
        Intrinsics.checkNotNullExpressionValue(viewBillHighlight, "tvBillingHistoryViewBill");
        StringHelpersKt.applyHighlightBackground(viewBillHighlight);
        SCMTextView paperlessUnderline = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        Intrinsics.checkNotNullExpressionValue(paperlessUnderline, "tvPaperlessBilling");
        StringHelpersKt.underline(paperlessUnderline);
        SCMTextView paperlessHighlight = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        Intrinsics.checkNotNullExpressionValue(paperlessHighlight, "tvPaperlessBilling");
        StringHelpersKt.applyHighlightBackground(paperlessHighlight);
        SCMTextView dueDateView = (SCMTextView) findCachedView(R.id.tvBillingHistoryDueDate);
        DateUtils2 dateUtils2 = DateUtils2.INSTANCE;
        BillItem billItem2 = billData;
        // Dates arrive as yyyy-MM-dd and are shown as MM/dd/yyyy. A null bill passes null to
        // trimmedOrEmpty.
        dueDateView.setText(dateUtils2.convertDateFormat(StringHelpersKt.trimmedOrEmpty(billItem2 != null ? billItem2.dueDate : null), "yyyy-MM-dd", "MM/dd/yyyy"));
        BillItem billItem3 = billData;
        ((SCMTextView) findCachedView(R.id.tvBillHistoryTransactionDate)).setText(dateUtils2.convertDateFormat(StringHelpersKt.trimmedOrEmpty(billItem3 != null ? billItem3.statementDate : null), "yyyy-MM-dd", "MM/dd/yyyy"));
        // Only a null bill gives null to doubleValueOrZero. A bill whose JSON lacked billAmount
        // still carries NaN, which is a non-null Double.
        BillItem billItem4 = billData;
        ((SCMTextView) findCachedView(R.id.tvBillHistoryAmount)).setText(CurrencyFormatter.format(StringHelpersKt.doubleValueOrZero(billItem4 != null ? Double.valueOf(billItem4.amount) : null)));
        // Rewrites the label's current text with the first "Paperless Billing" inside it set in
        // bold.
        SCMTextView paperlessLabelView = (SCMTextView) findCachedView(R.id.tvPaperlessBillLabel);
        Intrinsics.checkNotNullExpressionValue(paperlessLabelView, "tvPaperlessBillLabel");
        String labelText = ((SCMTextView) findCachedView(R.id.tvPaperlessBillLabel)).getText().toString();
        Intrinsics.checkNotNullParameter(labelText, "data");
        applyStyle(paperlessLabelView, labelText, "Paperless Billing");
        ((SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill)).setOnClickListener(new ClickHandler(this,10));
        ((SCMTextView) findCachedView(R.id.tvPaperlessBilling)).setOnClickListener(new BillingSummaryClickListener(this,0));
        BillItem billItem5 = billData;
        Integer num = null;
        if (billItem5 != null) {
            num = billItem5.index;
        }
        if (num != null) {
            num.intValue();
        }
        // onCreate always ends with the paperless views hidden and the view-bill link shown, no
        // matter what paperlessBill holds.
        SCMTextView paperlessBillingHidden = (SCMTextView) findCachedView(R.id.tvPaperlessBilling);
        Intrinsics.checkNotNullExpressionValue(paperlessBillingHidden, "tvPaperlessBilling");
        StringHelpersKt.hide(paperlessBillingHidden);
        SCMTextView paperlessLabelHidden = (SCMTextView) findCachedView(R.id.tvPaperlessBillLabel);
        Intrinsics.checkNotNullExpressionValue(paperlessLabelHidden, "tvPaperlessBillLabel");
        StringHelpersKt.hide(paperlessLabelHidden);
        SCMTextView viewBillShown = (SCMTextView) findCachedView(R.id.tvBillingHistoryViewBill);
        Intrinsics.checkNotNullExpressionValue(viewBillShown, "tvBillingHistoryViewBill");
        StringHelpersKt.show(viewBillShown);
    }

    /**
     * Reacts only to the exact string GET_BILL_SUMMERY. It hides the loader and asks the view
     * model to fetch the summary for accountNumber, and it throws if initViewModel has not run.
     */
    public final void handleEvent(String event) {
        if (Intrinsics.areEqual(event, "GET_BILL_SUMMERY")) {
            ViewUtils.hideLoader(this);
            BillViewModel billViewModel = this.viewModel;
            if (billViewModel != null) {
                billViewModel.fetchBillSummary(this.accountNumber);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * Returns the cached view for an ID, or else finds it with findViewById and caches it. A
     * missing view is not cached and comes back as null, so every later call repeats the search;
     * some callers here check the result with checkNotNullExpressionValue and others use it
     * directly.
     */
    public View findCachedView(int i) {
        Map<Integer, View> view = this.viewCache;
        View findViewById = view.get(Integer.valueOf(i));
        if (findViewById == null) {
            findViewById = findViewById(i);
            if (findViewById != null) {
                view.put(Integer.valueOf(i), findViewById);
            } else {
                findViewById = null;
            }
        }
        return findViewById;
    }

    /**
     * Shows data in view with the part that reads spanLabel in bold.
     */
    private static void applyStyle(android.widget.TextView view, String data, String spanLabel) {
        android.text.SpannableString text = new android.text.SpannableString(data);
        // Only the first match is bolded. With data "Go Paperless Billing", start is 3 and the
        // span covers 3 to 20, the 17 characters of the label; when there is no match the text
        // stays plain.
        int start = data.indexOf(spanLabel);
        if (start >= 0) {
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge of the span out of the
            // bold.
            text.setSpan(new android.text.style.StyleSpan(android.graphics.Typeface.BOLD), start, start + spanLabel.length(),
                    android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(text);
    }
}
