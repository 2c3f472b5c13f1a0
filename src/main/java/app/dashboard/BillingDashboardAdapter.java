/*
 * Binds one billing card in a RecyclerView list. isForViewType claims list items that are
 * DashboardModuleData, onCreateViewHolder inflates the card layout and pairs it with a module
 * value, and onBindViewHolder fills the card in. Binding reads the account's due amount and date,
 * the last payment and the last pending payment from the item's BillingAccount, turns them into
 * label text and decides which rows are visible. Click handlers created at bind time forward
 * pay-bill and view-bill actions to the BillingListener given to the constructor. If the
 * translation cache is empty, it is filled on a worker thread before the pay button's label is
 * set, and binding waits for that.
 */
package app.dashboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.Payment;
import app.billing2.PaymentAccount;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;

import account.session.DateUtils2;
import account.session.StringHelpersKt;

import bindings.ContactSheetBinding;

import kotlin.jvm.internal.Intrinsics;

import ui.ViewClickHandler;

import androidx.core.content.ContextCompat;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import formatting.CurrencyFormatter;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;

import language.LanguageCache;

import lazyinit.LazyHelper;

import runtime.Lazy;

import collections.ListUtils;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import strings.StringConcat;

import tasks.LanguageLoadTask;

import common.Strings;

import views.ViewFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The delegate keeps only the constructor's collaborators; everything a row shows is rebuilt from
 * its list item on each bind.
 */
public final class BillingDashboardAdapter extends AdapterDelegate {
    /**
     * Handed to the info-icon click handler on every bind.
     */
    public final Activity activity;
    /**
     * One listener shared by all rows; it receives their pay-bill and view-bill actions.
     */
    public final BillingListener listener;
    /**
     * Lazy value built from DashboardModuleFactory.instance; onCreateViewHolder reads it and gives
     * the value to each new view holder.
     */
    public final Lazy moduleLazy;

    /**
     * Callbacks that a row's buttons invoke; onViewBill is given an account number.
     */
    public interface BillingListener {
        void onPayBill();

        void onViewBill(String accountNumber);
    }

    public BillingDashboardAdapter(Activity activity, BillingListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.moduleLazy = LazyHelper.lazy(DashboardModuleFactory.instance);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // The raw argument is cast without a check, so a non-list argument fails here with
        // ClassCastException.
        List<? extends ListItem> items2 = (List) items;
        Intrinsics.checkNotNullParameter(items2, "items");
        // True only for DashboardModuleData items; any other ListItem at that position returns
        // false.
        return items2.get(position) instanceof DashboardModule.DashboardModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<? extends ListItem> list = (List) items;
        CommonHelpers.checkNotNullArgs(list, "items", holder, "holder", payloads, "payloads");
        // The holder must come from onCreateViewHolder, and the item at the position must be a
        // DashboardModuleData, as isForViewType checked; otherwise these casts throw.
        DashboardViewHolder viewHolder = (DashboardViewHolder) holder;
        DashboardModule.DashboardModuleData moduleData = (DashboardModule.DashboardModuleData) list.get(position);
        Activity activity = this.activity;
        BillingListener listener = this.listener;
        Intrinsics.checkNotNullParameter(moduleData, "data");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(listener, "listener");
        DashboardModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        PaymentAccount account = moduleData.dashboardData.account;
        DatedAmount due;
        String dueDateText;
        // A missing account or due entry gives a null date, which trimmedOrEmpty turns into an
        // empty string before conversion.
        if (account != null && (due = account.due) != null) {
            dueDateText = due.dateText;
        } else {
            dueDateText = null;
        }
        String trimmedDueDate = StringHelpersKt.trimmedOrEmpty(dueDateText);
        DateUtils2 dateUtils = DateUtils2.INSTANCE;
        // Converts the timestamp pattern into a "MMM dd, yyyy" display date; the result is used
        // only in the due sentence.
        String dueDate = dateUtils.convertDateFormat(trimmedDueDate, "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");
        PaymentAccount account2 = moduleData.dashboardData.account;
        DatedAmount due2;
        double amountDue;
        if (account2 != null && (due2 = account2.due) != null) {
            amountDue = due2.amount;
        } else {
            amountDue = 0.0;
        }
        // Only a positive due is formatted for the amount label, so zero and credits both show the
        // formatted 0.0. For a due of -12.5, the label shows format(0.0) while dueText becomes
        // "Credit balance of " followed by format(12.5).
        Double positiveAmount = amountDue > 0.0 ? Double.valueOf(amountDue) : null;
        String format = CurrencyFormatter.format(positiveAmount != null ? positiveAmount.doubleValue() : 0.0);
        // Same value as format; this copy is the one placed inside the due sentence.
        Double positiveAmount2 = amountDue > 0.0 ? Double.valueOf(amountDue) : null;
        String format2 = CurrencyFormatter.format(positiveAmount2 != null ? positiveAmount2.doubleValue() : 0.0);
        String dueText;
        // Three cases: exactly zero gives the fixed message, a negative value gives a credit
        // message with the absolute amount, and a positive value gives a "Next payment" sentence
        // with the amount and the converted date.
        if (amountDue == 0.0) {
            dueText = "No Amount Due at this time";
        } else if (amountDue < 0.0) {
            dueText = StringConcat.concat("Credit balance of ", CurrencyFormatter.format(Math.abs(amountDue)));
        } else {
            PaymentAccount account3 = moduleData.dashboardData.account;
            DatedAmount due3;
            Boolean hasValidDate;
            if (account3 != null && (due3 = account3.due) != null) {
                hasValidDate = due3.hasValidDate();
            } else {
                hasValidDate = null;
            }
            // When the due entry's hasValidDate() reports true, the sentence says "was due on";
            // otherwise it says "is due on".
            if (StringHelpersKt.isTrue(hasValidDate)) {
                dueText = ResourceUtils.concatFour("Next payment of ", format2, " was due on ", dueDate);
            } else {
                dueText = ResourceUtils.concatFour("Next payment of ", format2, " is due on ", dueDate);
            }
        }
        int missingId;
        // Each required child view is looked up in turn. The first one not found records its ID
        // and breaks out of this block, which skips all binding, so the code after the block runs
        // only for an incomplete layout.
        missing:
        {
            SCMButton btnPayBill = (SCMButton) ViewFinder.findChildViewById(itemView, R.id.btnPayBill);
            if (btnPayBill == null) {
                missingId = R.id.btnPayBill;
                break missing;
            }
            ConstraintLayout clLastPayment = (ConstraintLayout) ViewFinder.findChildViewById(itemView, R.id.clLastPayment);
            if (clLastPayment == null) {
                missingId = R.id.clLastPayment;
                break missing;
            }
            ConstraintLayout clPendingPayment = (ConstraintLayout) ViewFinder.findChildViewById(itemView, R.id.clPendingPayment);
            if (clPendingPayment == null) {
                missingId = R.id.clPendingPayment;
                break missing;
            }
            IconTextView infoIcon = (IconTextView) ViewFinder.findChildViewById(itemView, R.id.infoIcon);
            if (infoIcon == null) {
                missingId = R.id.infoIcon;
                break missing;
            }
            SCMTextView lblHeader = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.lblHeader);
            if (lblHeader == null) {
                missingId = R.id.lblHeader;
                break missing;
            }
            SCMTextView tvDueAmountLabel = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvDueAmountLabel);
            if (tvDueAmountLabel == null) {
                missingId = R.id.tvDueAmountLabel;
                break missing;
            }
            SCMTextView tvDueDateLabel = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvDueDateLabel);
            if (tvDueDateLabel == null) {
                missingId = R.id.tvDueDateLabel;
                break missing;
            }
            SCMTextView tvLastPaymentAmount = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvLastPaymentAmount);
            if (tvLastPaymentAmount == null) {
                missingId = R.id.tvLastPaymentAmount;
                break missing;
            }
            SCMTextView tvLastPaymentDate = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvLastPaymentDate);
            if (tvLastPaymentDate == null) {
                missingId = R.id.tvLastPaymentDate;
                break missing;
            }
            SCMTextView tvLastPaymentLabel = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvLastPaymentLabel);
            if (tvLastPaymentLabel == null) {
                missingId = R.id.tvLastPaymentLabel;
                break missing;
            }
            SCMTextView tvPendingPaymentAmount = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvPendingPaymentAmount);
            if (tvPendingPaymentAmount == null) {
                missingId = R.id.tvPendingPaymentAmount;
                break missing;
            }
            SCMTextView tvPendingPaymentDate = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvPendingPaymentDate);
            if (tvPendingPaymentDate == null) {
                missingId = R.id.tvPendingPaymentDate;
                break missing;
            }
            SCMTextView tvPendingPaymentLabel = (SCMTextView) ViewFinder.findChildViewById(itemView, R.id.tvPendingPaymentLabel);
            if (tvPendingPaymentLabel == null) {
                missingId = R.id.tvPendingPaymentLabel;
                break missing;
            }
            SCMButton tvViewBill = (SCMButton) ViewFinder.findChildViewById(itemView, R.id.tvViewBill);
            if (tvViewBill == null) {
                missingId = R.id.tvViewBill;
                break missing;
            }
            // The root is cast to CardView, so the inflated layout's root must be one; this
            // binding goes to the pay-bill click handler.
            ContactSheetBinding binding = new ContactSheetBinding((CardView) itemView, btnPayBill, clLastPayment,
                    clPendingPayment, infoIcon, lblHeader, tvDueAmountLabel, tvDueDateLabel, tvLastPaymentAmount,
                    tvLastPaymentDate, tvLastPaymentLabel, tvPendingPaymentAmount, tvPendingPaymentDate,
                    tvPendingPaymentLabel, tvViewBill);
            tvDueAmountLabel.setText(format);
            tvDueDateLabel.setText(dueText);
            if (StringHelpersKt.isNotBlank(dueText)) {
                tvDueDateLabel.setVisibility(View.VISIBLE);
            } else {
                tvDueDateLabel.setVisibility(View.GONE);
            }
            infoIcon.setOnClickListener(new ClickDispatcher(activity, 0));
            btnPayBill.setOnClickListener(new PayBillClickListener(moduleData, false, binding, listener));
            tvViewBill.setOnClickListener(new ViewClickHandler(listener, moduleData, 27));
            // The resource string is the fallback label and also the key looked up in
            // LanguageCache.
            String payNow = GlobalAccess.getAppContext().getString(R.string.ML_PayNow);
            Intrinsics.checkNotNullExpressionValue(payNow, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language code chooses which translations the load task fetches.
            String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations synchronously while the cache is still empty
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                // Calling shutdown right after submit lets the executor's single thread end once
                // the task finishes, and future.get() below blocks this bind until then.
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
            }
            String translated = LanguageCache.cache.get(payNow);
            // Only a non-blank translation replaces the resource string.
            if (!StringHelpersKt.isBlank(translated)) {
                Intrinsics.checkNotNull(translated);
                payNow = translated;
            }
            btnPayBill.setText(payNow);
            // enabled controls only the View Bill button; the pay button stays visible either way.
            if (moduleData.dashboardData.enabled) {
                tvViewBill.setVisibility(View.VISIBLE);
            } else {
                tvViewBill.setVisibility(View.GONE);
            }
            boolean labelsColored;
            // Payment-eligible accounts get the header and both due labels in warm_red; other
            // accounts get the theme's primary text color.
            if (moduleData.dashboardData.paymentEligible) {
                Context context = GlobalAccess.getAppContext();
                lblHeader.setTextColor(ContextCompat.getColor(context, R.color.warm_red));
                tvDueDateLabel.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.warm_red));
                tvDueAmountLabel.setTextColor(ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.warm_red));
                labelsColored = true;
            } else {
                // Types 28..31 are the color value types of TypedValue
                Context context = itemView.getContext();
                TypedValue value = Strings.newTypedValue(context, "itemView.context");
                // With resolveRefs true, resolveAttribute follows references to the final value;
                // if that value is not a color int, the label falls back to white. Each label
                // repeats the lookup with its own TypedValue.
                context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
                int type = value.type;
                lblHeader.setTextColor(type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE);
                Context context2 = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
                TypedValue value2 = new TypedValue();
                context2.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value2, true);
                int type2 = value2.type;
                tvDueDateLabel.setTextColor(type2 >= TypedValue.TYPE_FIRST_COLOR_INT && type2 <= TypedValue.TYPE_LAST_COLOR_INT ? value2.data : Color.WHITE);
                Context context3 = itemView.getContext();
                Intrinsics.checkNotNullExpressionValue(context3, "itemView.context");
                TypedValue value3 = new TypedValue();
                context3.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value3, true);
                int type3 = value3.type;
                tvDueAmountLabel.setTextColor(type3 >= TypedValue.TYPE_FIRST_COLOR_INT && type3 <= TypedValue.TYPE_LAST_COLOR_INT ? value3.data : Color.WHITE);
                // labelsColored ends up true on both branches.
                labelsColored = true;
            }
            PaymentAccount lastAccount = moduleData.dashboardData.account;
            // The last-payment row is shown only when the date is non-blank and the amount is
            // non-zero; every other case hides it.
            if (StringHelpersKt.isNotBlank(lastAccount != null ? lastAccount.lastPaymentDate : null)) {
                PaymentAccount lastAccount2 = moduleData.dashboardData.account;
                if (StringHelpersKt.doubleValueOrZero(lastAccount2 != null ? Double.valueOf(lastAccount2.lastPaymentAmount) : null) != 0.0) {
                    PaymentAccount lastAccount3 = moduleData.dashboardData.account;
                    String format3 = CurrencyFormatter.format(StringHelpersKt.doubleValueOrZero(lastAccount3 != null
                            ? Double.valueOf(lastAccount3.lastPaymentAmount) : null));
                    PaymentAccount lastAccount4 = moduleData.dashboardData.account;
                    // Uses the same timestamp-to-display conversion as the due date.
                    String lastPaymentDate = dateUtils.convertDateFormat(StringHelpersKt.trimmedOrEmpty(lastAccount4 != null
                            ? lastAccount4.lastPaymentDate : null), "yyyy-MM-dd'T'HH:mm:ss", "MMM dd, yyyy");
                    tvLastPaymentAmount.setText(format3);
                    tvLastPaymentDate.setText(lastPaymentDate);
                    clLastPayment.setVisibility(View.VISIBLE);
                } else {
                    clLastPayment.setVisibility(View.GONE);
                }
            } else {
                clLastPayment.setVisibility(View.GONE);
            }
            // Whether the pending row is shown depends on the last pending payment's amount, which
            // the row displays along with its date. Because labelsColored is always true, a zero
            // amount hides the row.
            if (!moduleData.dashboardData.pendingPayments.isEmpty()) {
                // The list was checked to be non-empty, so this is its final element.
                Payment last = ListUtils.last(moduleData.dashboardData.pendingPayments);
                if (StringHelpersKt.doubleValueOrZero(last != null ? Double.valueOf(last.amount) : null) != 0.0 || !labelsColored) {
                    clPendingPayment.setVisibility(View.VISIBLE);
                    tvPendingPaymentAmount.setText(CurrencyFormatter.format(last.amount));
                    CommonHelpers.setTextConcat("Will process on ",
                            dateUtils.convertDateFormat(last.date, "yyyy-MM-dd", "MMM dd, yyyy"), tvPendingPaymentDate);
                    // Returning here skips the hide below, which otherwise runs for an empty list
                    // or a zero amount.
                    return;
                }
            }
            clPendingPayment.setVisibility(View.GONE);
            return;
        }
        // Reached only when a child lookup broke out of the block; getResourceName gives the full
        // "package:type/name" form for the message.
        String resourceName = itemView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // This value is only null-checked; the holder receives the result of a second getValue()
        // call below.
        DashboardModule value = (DashboardModule) this.moduleLazy.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because RecyclerView adds the item view to the parent itself.
        View view = inflater.inflate(R.layout.nisource_billing_dashboard_item, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(\n\u2026      false\n            )");
        DashboardModule value2 = (DashboardModule) this.moduleLazy.getValue();
        return new DashboardViewHolder(view, value2);
    }

    /**
     * Holds the module value next to the inflated card so that bind can read it.
     */
    public static final class DashboardViewHolder extends BaseViewHolder {
        public final DashboardModule module;

        public DashboardViewHolder(View view, DashboardModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class DashboardModule {

        /**
         * List item that wraps one BillingAccount; equality and hash depend on dashboardData
         * alone, so items with equal accounts compare equal.
         */
        public static final class DashboardModuleData implements ListItem {
            public BillingAccount dashboardData;

            public DashboardModuleData(BillingAccount billingAccount) {
                this.dashboardData = billingAccount;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DashboardModuleData)) {
                    return false;
                }
                // areEqual compares null-safely, so two items with null accounts are equal.
                if (Intrinsics.areEqual(this.dashboardData, ((DashboardModuleData) other).dashboardData)) {
                    return true;
                }
                return false;
            }

            @Override
            public int hashCode() {
                // Unlike equals, this dereferences dashboardData, so it must be non-null when the
                // item is hashed.
                return this.dashboardData.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(dashboardData=" + this.dashboardData + ')';
            }
        }
    }
}
