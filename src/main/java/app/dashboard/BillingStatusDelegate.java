/*
 * Binds a dashboard billing card, made of a title and a nested list of program rows built from the
 * billing account inside a DashboardItem. onCreateViewHolder inflates the card and pairs it with
 * the module held by the delegate's Lazy. onBindViewHolder looks up the card's title view and
 * nested RecyclerView, stores them in that module, picks a title and a row set from the account's
 * enabled flag, and hands the rows to a fresh DelegateAdapter driven by ProgramStatusDelegate. The
 * title, the enrolled and not-enrolled texts and the payment-plan title of the unenabled card are
 * looked up in the shared LanguageCache. That cache is filled synchronously by a LanguageLoadTask
 * whenever it is found empty, and row clicks travel through an ItemClickForwarder to the listener
 * given to the constructor.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;

import app.mediapicker.CommonHelpers;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import tasks.LanguageLoadTask;

import language.LanguageCache;

import logging.ErrorLogger;

import appdata.NiSourceProgramStatusData;

import app.payment.PlanEligibility;

import prefs.PreferenceStore;

import app.success.ResourceUtils;

import result.ResultStatus;

import app.address.ChooserUtils;

import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.DelegateAdapter;
import adapter.ListItem;
import adapter.ViewTypeRegistry;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import runtime.LazyKt;
/**
 * Adapter delegate for the billing card row type; the Lazy module and the click listener are fixed
 * at construction and serve every card this instance creates or binds.
 */
public final class BillingStatusDelegate extends AdapterDelegate {
    /**
     * Built over BillingModuleFactory.INSTANCE, whose invoke returns a new BillingModule; both
     * getValue calls in onCreateViewHolder read from this one holder.
     */
    public final Lazy module;
    /**
     * Final receiver of clicks on the nested program rows; each bind wraps it in a new
     * ItemClickForwarder before handing it to the child delegate.
     */
    public final ProgramStatusDelegate.OnItemClickListener itemClickListener;

    @Override
    public boolean isForViewType(Object items, int position) {
        // The raw items object must be a List; any other type fails at this cast before the null
        // check runs.
        Intrinsics.checkNotNullParameter((List<?>) items, "items");
        // Claims a position only when its element is a DashboardItem; a position outside the list
        // throws from List.get rather than returning false.
        return ((List) items).get(position) instanceof BillingModule.DashboardItem;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        // Rejects a null items list, holder or payloads before any cast is attempted.
        CommonHelpers.checkNotNullArgs((List<?>) items, "items", holder, "holder", payloads, "payloads");
        // The holder must have come from this delegate's onCreateViewHolder; any other ViewHolder
        // type fails this cast.
        BillingViewHolder billingViewHolder = (BillingViewHolder) holder;
        BillingModule.DashboardItem item = (BillingModule.DashboardItem) ((List) items).get(position);
        ProgramStatusDelegate.OnItemClickListener itemClickListener = this.itemClickListener;
        Intrinsics.checkNotNullParameter(item, "data");
        Intrinsics.checkNotNullParameter(itemClickListener, "itemClickListener");

        // The views are looked up again on every bind and written into the holder's module, so the
        // module's fields always hold the views of whichever card was bound last.
        BillingModule module = billingViewHolder.module;
        View itemView = billingViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        module.programList = (RecyclerView) itemView.findViewById(R.id.rcvNiSourceProgramStatus);
        module.titleView = (SCMTextView) itemView.findViewById(R.id.tvTitle);

        Context context = itemView.getContext();
        RecyclerView programList = module.programList;
        // Null when the inflated layout has no view with that id; every later step that touches
        // the nested list checks for null first.
        if (programList != null) {
            // A new vertical LinearLayoutManager replaces the previous one on each bind, so a
            // recycled card does not keep stale layout state.
            programList.setLayoutManager(new LinearLayoutManager(context));
        }
        // The 16dp margin dimension is truncated to whole pixels and then widened back to a float,
        // which is passed for two of the decoration's arguments.
        int dimensionPixels = (int) ResourceUtils.getDimensionPixels(R.dimen.margin_16dp);
        float f = dimensionPixels;
        Context context2 = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "itemView.context");
        SpacingItemDecoration decoration = new SpacingItemDecoration(context2, 0, 0, false, false, f, f, 22);
        RecyclerView programList2 = module.programList;
        // Adding only when no decoration is attached keeps rebinding the same card from stacking
        // spacing; on a rebind the decoration built just above is simply dropped.
        if (programList2 != null && programList2.getItemDecorationCount() == 0) {
            programList2.addItemDecoration(decoration);
        }

        // The enabled flag picks between two layouts: program-status rows when true, and
        // need-help-paying rows when false.
        BillingAccount dashboardData = item.dashboardData;
        // May be null; every read of its fields below goes through a ternary that passes null to
        // isTrue instead of dereferencing the account.
        PaymentAccount billingAccount = dashboardData.account;
        boolean enabled = dashboardData.enabled;
        // Assigned in exactly one of the two branches below, then handed to the adapter at the
        // end.
        ArrayList programStatusItemList;

        // Enabled account: the title is the program-status text, followed by three fixed rows and
        // an optional fourth. Example: showPaymentPlan true gives, in order, paperless, recurring
        // bill, budget enrollment and payment plan.
        if (enabled) {
            TextView titleView = module.titleView;
            if (titleView != null) {
                // The localized resource text serves both as the fallback title and as the key
                // into the translation cache.
                String title = ChooserUtils.getLocalizedString(R.string.ML_program_status,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Read on every bind, but used only to build the load task when the cache is
                // empty.
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations for the current language while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A single-thread executor runs the one task; calling shutdown right after
                    // submit still lets that task finish, and the thread ends afterwards.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        // Blocks the calling thread until the load task completes, so the cache
                        // lookup below runs only after the task has ended.
                        result = future.get();
                    } catch (InterruptedException e) {
                        // An interrupt or a task failure is only logged; binding carries on, and
                        // the title falls back to the resource text if the cache holds no entry
                        // for it.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // Worked case: if the cache maps the resource text to a non-empty string, that
                // string becomes the title; a missing key or an empty value keeps the resource
                // text.
                String translated = LanguageCache.translations.get(title);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    title = translated;
                }
                titleView.setText(title);
            }
            // Three slots in fixed order; each pairs a localized row title with the enrolled or
            // not-enrolled text that getStatusText derives from one account flag.
            ListItem[] statusItems = new ListItem[3];
            AppHelpers.Helper appHelpers = AppHelpers.Companion;
            String paperlessTitle = appHelpers.getLocalizedResourceString(R.string.ML_Billing_PaperlessBilling);
            // Paperless state comes from ebillEnrollment; recurring bill and budget enrollment
            // below follow the same pattern with autoPayEnrollment and budgetEnrollment.
            boolean paperless = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.ebillEnrollment) : null);
            String string = module.getStatusText(paperless);
            NiSourceProgramStatusData programStatusData = new NiSourceProgramStatusData(paperlessTitle, string, 19);
            statusItems[0] = new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData);
            String recurringBillTitle = appHelpers.getLocalizedResourceString(R.string.ML_Billing_RecurringBill_Title);
            boolean recurringBill = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.autoPayEnrollment) : null);
            String string2 = module.getStatusText(recurringBill);
            NiSourceProgramStatusData programStatusData2 = new NiSourceProgramStatusData(recurringBillTitle, string2, 20);
            statusItems[1] = new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData2);
            String elneLioTitle = appHelpers.getLocalizedResourceString(R.string.ML_Billing_ElneLio);
            boolean elneLio = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.budgetEnrollment) : null);
            String string3 = module.getStatusText(elneLio);
            NiSourceProgramStatusData programStatusData3 = new NiSourceProgramStatusData(elneLioTitle, string3, 21);
            statusItems[2] = new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData3);
            // The result must accept add, because the payment-plan row may be appended to it just
            // below.
            programStatusItemList = PreferenceStore.asMutableList(statusItems);

            // The payment-plan row is appended only when showPaymentPlan is true; its status text
            // follows paymentPlanEnrolled.
            boolean isShowPaymentPlan = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.showPaymentPlan) : null);
            if (isShowPaymentPlan) {
                String paymentPlanTitle = appHelpers.getLocalizedResourceString(R.string.ML_Billing_PaymentPlan);
                boolean paymentPlanEnrolled = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.paymentPlanEnrolled) : null);
                String string4 = module.getStatusText(paymentPlanEnrolled);
                NiSourceProgramStatusData programStatusData4 = new NiSourceProgramStatusData(paymentPlanTitle, string4, 22);
                programStatusItemList.add(new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData4));
            }
        } else {
            // Not enabled: the title becomes the need-help-paying text and the list starts empty.
            // It ends with zero, one or two rows depending on the payment-plan and promise-to-pay
            // checks, and with zero rows the card shows only its title.
            TextView titleView2 = module.titleView;
            if (titleView2 != null) {
                String title = ChooserUtils.getLocalizedString(R.string.ML_Need_Help_Paying,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations for the current language while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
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
                }
                String translated = LanguageCache.translations.get(title);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    title = translated;
                }
                titleView2.setText(title);
            }
            // A plain ArrayList, so the conditional rows below land in the order they are checked:
            // payment plan first, promise to pay second.
            programStatusItemList = new ArrayList<>();

            // The same account reference as billingAccount, read again from the item.
            PaymentAccount account = item.dashboardData.account;
            boolean isShowPaymentPlan2 = StringHelpersKt.isTrue(account != null ? Boolean.valueOf(account.showPaymentPlan) : null);
            if (isShowPaymentPlan2) {
                // Unlike the enabled branch, this row title goes through the translation cache,
                // with the same empty-cache load and the same fallback to the resource text as the
                // card title.
                String string5 = ChooserUtils.getLocalizedString(R.string.ML_Billing_PaymentPlan,
                        "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations for the current language while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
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
                }
                String translated = LanguageCache.translations.get(string5);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    string5 = translated;
                }
                // billingAccount and account are the same reference, so this reads the account
                // whose showPaymentPlan flag was just tested.
                boolean paymentPlanEnrolled2 = StringHelpersKt.isTrue(billingAccount != null ? Boolean.valueOf(billingAccount.paymentPlanEnrolled) : null);
                String string6 = module.getStatusText(paymentPlanEnrolled2);
                NiSourceProgramStatusData programStatusData5 = new NiSourceProgramStatusData(string5, string6, 22);
                programStatusItemList.add(new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData5));
            }

            AppHelpers.Helper appHelpers = AppHelpers.Companion;
            // The promise-to-pay row is considered only when AppHelpers does not report it as
            // hidden.
            if (!appHelpers.isPromiseToPayHidden()) {
                Boolean promiseToPayFlag = null;
                // Each link of dashboard, promiseToPay and success may be null; a null anywhere
                // leaves the flag null, and that null goes to isTrue as is.
                PlanEligibility promiseToPay = item.dashboardData.dashboard;
                if (promiseToPay != null) {
                    ResultStatus status = promiseToPay.promiseToPay;
                    if (status != null) {
                        promiseToPayFlag = status.success;
                    }
                }
                if (StringHelpersKt.isTrue(promiseToPayFlag)) {
                    String ptpTitle = appHelpers.getLocalizedResourceString(R.string.ML_PROMISE_TO_PAY);
                    // The status is the fixed literal Eligible instead of a getStatusText result,
                    // since this row appears only when the success flag is true.
                    NiSourceProgramStatusData programStatusData6 = new NiSourceProgramStatusData(ptpTitle, "Eligible", 23);
                    programStatusItemList.add(new ProgramStatusDelegate.ProgramStatusModule.ProgramStatusItem(programStatusData6));
                }
            }
        }

        // Create view type registry and bind item clicks
        ViewTypeRegistry registry = new ViewTypeRegistry();
        // Each bind wraps the listener afresh, so clicks on the nested rows reach this delegate's
        // itemClickListener with the tapped row's status data.
        ItemClickForwarder forwarder = new ItemClickForwarder(itemClickListener);
        registry.a(17, new ProgramStatusDelegate(forwarder));
        // A new adapter over the rows just built replaces any previous one, so the nested list
        // always shows the rows computed in this bind.
        DelegateAdapter adapter = new DelegateAdapter(programStatusItemList, registry);
        RecyclerView programList3 = module.programList;
        if (programList3 != null) {
            programList3.setAdapter(adapter);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        // The parent must be non-null; its context supplies the inflater for the card layout.
        Intrinsics.checkNotNullParameter(parent, "parent");
        BillingModule module = (BillingModule) this.module.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        // Inflated with attachToRoot false, because RecyclerView attaches the item view to the
        // parent itself.
        View itemView = inflater.inflate(R.layout.option_item_program_status_delegate, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(\n\u2026      false\n            )");
        // The holder gets the module from this delegate's Lazy; its view fields stay unset until
        // onBindViewHolder fills them.
        return new BillingViewHolder(itemView, (BillingModule) this.module.getValue());
    }

    public BillingStatusDelegate(ProgramStatusDelegate.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
        // The factory has no state; its invoke creates a new BillingModule whenever the Lazy asks
        // it for a value.
        Function0 module = BillingModuleFactory.INSTANCE;
        Lazy module2 = LazyKt.lazy(module);
        this.module = module2;
    }

    /**
     * Pairs the card view with the module that onBindViewHolder uses to store the views it looks
     * up.
     */
    public static final class BillingViewHolder extends BaseViewHolder {
        public final BillingModule module;

        public BillingViewHolder(View view, BillingModule module) {
            super(view);
            // A null module throws here, so onBindViewHolder can read holder.module without
            // checking it.
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    /**
     * Holds the card's nested list and title view, plus the status-text helper; both fields are
     * null until the first bind, and stay null if the layout lacks the id.
     */
    public static final class BillingModule {
        public RecyclerView programList;
        public SCMTextView titleView;

        /**
         * Returns the enrolled text for true and the not-enrolled text for false, replaced by its
         * cached translation when the cache has a non-empty entry. Example: false with no cache
         * entry returns the not-enrolled resource text unchanged.
         */
        public final String getStatusText(boolean status) {
            String statusText;
            String translated;
            if (status) {
                statusText = ChooserUtils.getLocalizedString(R.string.ML_home_enrolled, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations for the current language while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    // The same empty-cache load as in onBindViewHolder: it blocks until the task
                    // ends and only logs an interruption or a failure.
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
                }
                translated = LanguageCache.translations.get(statusText);
                // A null or empty translation returns the resource text early; otherwise control
                // falls through to the shared return at the end.
                if (StringHelpersKt.isNullOrEmpty(translated)) {
                    return statusText;
                }
            } else {
                statusText = ChooserUtils.getLocalizedString(R.string.ML_home_not_enrolled, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                // Load the translations for the current language while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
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
                }
                translated = LanguageCache.translations.get(statusText);
                if (StringHelpersKt.isNullOrEmpty(translated)) {
                    return statusText;
                }
            }
            // Reached only after isNullOrEmpty rejected the translation in either branch, so this
            // returns the cached text.
            Intrinsics.checkNotNull(translated);
            return translated;
        }

        /**
         * List entry that marks a position as a billing card; isForViewType matches on this type.
         */
        public static final class DashboardItem implements ListItem {
            public BillingAccount dashboardData;

            public DashboardItem(BillingAccount dashboardData) {
                this.dashboardData = dashboardData;
            }

            @Override
            public boolean equals(Object instance) {
                if (this == instance) {
                    return true;
                }
                if (!(instance instanceof DashboardItem)) {
                    return false;
                }
                DashboardItem dashboardItem = (DashboardItem) instance;
                // Equality rests on dashboardData alone, and areEqual handles null on either side,
                // so two items wrapping equal accounts compare equal.
                return Intrinsics.areEqual(dashboardData, dashboardItem.dashboardData);
            }

            @Override
            public int hashCode() {
                // The hash comes from the same field as equals, which keeps the two consistent.
                return dashboardData.hashCode();
            }

            @Override
            public String toString() {
                StringBuilder sb = new StringBuilder();
                sb.append("ModuleData(dashboardData=");
                sb.append(dashboardData);
                sb.append(")");
                return sb.toString();
            }
        }
    }
}
