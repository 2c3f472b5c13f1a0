/*
 * Runs the budget plan unenroll screen. When the view is created it loads dashboard data from the
 * session, sets the body text and calls bindBudgetState. That method shows one of three panels
 * (enrolled, eligible but not enrolled, or neither) based on the plan's budgetEnrollment flag and
 * the fetched eligibility. Each request goes through one of two view models and uses the trimmed
 * customer id of the selected linked account. Results are observed through the objects registered
 * in setObservers, and a retry from the no-connection dialog comes back through handleAction by
 * request tag. Between onAttach and onDetach, event 11 hides every panel and resubmits the account
 * number. Views are looked up through viewCache, which onDestroyView empties.
 */
package app.elnelio;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import app.billing2.BillingAccount;
import app.billing2.DatedAmount;
import app.billing2.PaymentAccount;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.ObserverDispatcher;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ClickHandler;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.util.IconDrawable;
import budget.ElneLioEligibility;
import runtime.Unit;
import events.AppEvent;
import events.EventBus;
import events.EventListener;
import app.directdebit.viewmodel.ElneLioViewModel;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import session.AccountSession;
import formatting.CurrencyFormatter;
import actions.ScreenActions;
import app.api2.BaseApi;
import account.AccountViewModel;
import app.helper.AppHelper;
import app.billing3.BillingRepository;

public final class ElneLioUnenrollFragment extends BaseFragment implements ScreenActions {
    /**
     * Maps each view id to the view found for it. findViewCached fills it lazily, and
     * clearViewCache empties it when the view hierarchy is destroyed, so views from an old
     * hierarchy are not handed out again.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public static final int CODE_NONE = 0;

    /**
     * Maps a request tag to the action that sends that request. "IL-CX_060" fetches the available
     * budget plans, "IL-CX_062" cancels the plan and "IL-CX_063" reloads eligibility. A null or
     * unknown tag does nothing. BudgetActionCallback calls this with the failed error's category
     * on retry.
     */
    public final void handleAction(String actionName) {
        if (actionName != null) {
            switch (actionName) {
                case "IL-CX_060": {
                    dismissKeyboard();
                    ElneLioViewModel var10001 = this.viewModel;
                    // viewModel is assigned only in initViewModel. Reaching this point before that
                    // call throws UninitializedPropertyAccessException instead of a
                    // NullPointerException.
                    if (var10001 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    LinkedAccount account = getSelectedLinkedAccount();
                    // With no selected account, null is passed to trimmedOrEmpty and the request
                    // is still sent instead of being skipped.
                    var10001.fetchAvailableBudgetPlans(StringHelpersKt.trimmedOrEmpty(account != null ? account.customerAccountId : null));
                    break;
                }
                case "IL-CX_062":
                    cancelElneLio();
                    break;
                case "IL-CX_063":
                    loadEnrollmentStatus();
                    break;
                default:
                    break;
            }
        }
    }

    // Picks the starred linked account, falling back to the first one, when none is selected yet.
    private static LinkedAccount getSelectedLinkedAccount() {
        // Paper's read returns null for a missing key, so the result goes through orEmptyList
        // before the loop and firstOrNull below use it.
        ArrayList accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // The choice is kept in the static AccountSession.selectedAccount and is only written
        // while that is null. Once set, later calls reuse it instead of picking again.
        if (AccountSession.selectedAccount == null) {
            LinkedAccount starred = null;
            Iterator iterator = accounts.iterator();
            while (iterator.hasNext()) {
                LinkedAccount candidate = (LinkedAccount) iterator.next();
                if (candidate.starred) {
                    starred = candidate;
                    break;
                }
            }
            // Writes null when no account is starred, which lets the firstOrNull fallback below
            // apply. For example, [A, B*] gives B, [A, B] gives A, and an empty list leaves null.
            AccountSession.selectedAccount = starred;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accounts);
        }
        return AccountSession.selectedAccount;
    }

    /**
     * Treats the plan as enrolled only when elneLio.account.budgetEnrollment is true. A null at
     * any step counts as not enrolled. When enrolled, it shows llEnrolled and fills the balance,
     * due date, actual balance and monthly amount rows. When not enrolled, the panel comes from
     * enrollmentStatus: eligible shows llNotEnrolled, otherwise llNeitherEnrolledNorEligible with
     * the eligibility message.
     */
    public final void bindBudgetState() {
        BillingAccount plan = this.elneLio;
        PaymentAccount account;
        Boolean active;
        if (plan != null && (account = plan.account) != null) {
            active = account.budgetEnrollment;
        } else {
            active = null;
        }
        // Stays null when enrollmentStatus is null. It also stays null in the eligible case if
        // llNeitherEnrolledNorEligible is not found. In either case eligibility is fetched at the
        // end.
        Object handled = null;
        // isTrue is applied to a nullable Boolean, so a missing flag takes the not-enrolled
        // branch.
        if (StringHelpersKt.isTrue(active)) {
            ScrollView var4 = (ScrollView) findViewCached(R.id.llEnrolled);
            if (var4 != null) {
                var4.setVisibility(View.VISIBLE);
            }

            LinearLayout var6 = (LinearLayout) findViewCached(R.id.llNotEnrolled);
            if (var6 != null) {
                var6.setVisibility(View.GONE);
            }

            LinearLayout var7 = (LinearLayout) findViewCached(R.id.llNeitherEnrolledNorEligible);
            if (var7 != null) {
                var7.setVisibility(View.GONE);
            }

            View budgetBalanceRow = findViewCached(R.id.clBudgetBalance);
            String budgetBalanceLabel = getLocalizedString(R.string.ml_budget_balance);
            BillingAccount balancePlan = this.elneLio;
            PaymentAccount balanceAccount;
            DatedAmount balanceAmount;
            double budgetBalance;
            // If any link in elneLio.account.paymentPlan is missing, the balance falls back to 0.0
            // and the row shows a formatted zero instead of being left blank.
            if (balancePlan != null && (balanceAccount = balancePlan.account) != null
                    && (balanceAmount = balanceAccount.paymentPlan) != null) {
                budgetBalance = balanceAmount.budgetBalance;
            } else {
                budgetBalance = 0.0;
            }
            // The TRUE flag makes bindRow append an info icon to the label. ClickHandler(this, 23)
            // becomes that icon's click action.
            bindRow(budgetBalanceRow, budgetBalanceLabel, CurrencyFormatter.formatAmount(budgetBalance), Boolean.TRUE,
                    new ClickHandler(this, 23));

            BillingAccount datePlan = this.elneLio;
            PaymentAccount dateAccount;
            DatedAmount dateAmount;
            String date;
            if (datePlan != null && (dateAccount = datePlan.account) != null
                    && (dateAmount = dateAccount.paymentPlan) != null) {
                date = dateAmount.dateText;
            } else {
                date = null;
            }
            // The due date row is bound only when a date string exists, otherwise it keeps its
            // layout text. The value is reformatted from "yyyy-MM-dd'T'HH:mm:ss" to "MM/dd/yyyy".
            if (date != null) {
                // Mask 16 sets none of bits 2, 4 or 8, so the label, value and FALSE given here
                // all stand, and bindRow$default passes no click listener.
                bindRow$default(this, findViewCached(R.id.clDueDate), getLocalizedString(R.string.ML_Due_Date),
                        DateUtils2.INSTANCE.convertDateFormat(date, "yyyy-MM-dd'T'HH:mm:ss", "MM/dd/yyyy"),
                        Boolean.FALSE, null, 16);
            }

            View actualBalanceRow = findViewCached(R.id.clActualAccountBalance);
            String actualBalanceLabel = getLocalizedString(R.string.ml_actual_account_balance);
            Double actualBalance;
            // The two literals are equal, so this is always true. The value comes from
            // elneLio.paymentPlan.settleUpAmount, and the account.paymentPlan.balanceAmount branch
            // does not run.
            if (Intrinsics.areEqual("utilityco", "utilityco")) {
                BillingAccount var14 = this.elneLio;
                if (var14 == null) {
                    actualBalance = null;
                } else {
                    BillingAccount.PaymentPlan var25 = var14.paymentPlan;
                    if (var25 == null) {
                        actualBalance = null;
                    } else {
                        actualBalance = var25.settleUpAmount;
                    }
                }
            } else {
                BillingAccount var14 = this.elneLio;
                if (var14 == null) {
                    actualBalance = null;
                } else {
                    PaymentAccount var28 = var14.account;
                    if (var28 == null) {
                        actualBalance = null;
                    } else {
                        DatedAmount var30 = var28.paymentPlan;
                        if (var30 == null) {
                            actualBalance = null;
                        } else {
                            actualBalance = var30.balanceAmount;
                        }
                    }
                }
            }
            // orZero turns a missing amount into zero before formatting.
            bindRow(actualBalanceRow, actualBalanceLabel,
                    CurrencyFormatter.formatAmount(StringHelpersKt.orZero(actualBalance)), Boolean.TRUE,
                    new EnrollmentClickListener(this, 1));

            View monthlyRow = findViewCached(R.id.clMonthlyBudgetAmount);
            String monthlyLabel = getLocalizedString(R.string.ml_monthly_budget_amount);
            // Read from elneLio.paymentPlan.paymentPlanAmount. It stays null, and is shown as
            // zero, when the plan or its payment plan is missing.
            Double monthlyAmount = null;
            BillingAccount var45 = this.elneLio;
            if (var45 != null) {
                BillingAccount.PaymentPlan var39 = var45.paymentPlan;
                if (var39 != null) {
                    monthlyAmount = var39.paymentPlanAmount;
                }
            }
            bindRow(monthlyRow, monthlyLabel, CurrencyFormatter.formatAmount(StringHelpersKt.orZero(monthlyAmount)),
                    Boolean.TRUE, new PlanInfoClickListener(this, 1));
        } else {
            // enrollmentStatus is null until eligibility has been stored, and
            // onDefaultAddressChanged resets it to null.
            ElneLioEligibility var47 = this.enrollmentStatus;
            if (var47 != null) {
                if (var47.eligible) {
                    LinearLayout var48 = (LinearLayout) findViewCached(R.id.llNotEnrolled);
                    if (var48 != null) {
                        var48.setVisibility(View.VISIBLE);
                    }

                    ScrollView var49 = (ScrollView) findViewCached(R.id.llEnrolled);
                    if (var49 != null) {
                        var49.setVisibility(View.GONE);
                    }

                    LinearLayout var50 = (LinearLayout) findViewCached(R.id.llNeitherEnrolledNorEligible);
                    if (var50 != null) {
                        var50.setVisibility(View.GONE);
                        handled = Unit.INSTANCE;
                    }
                } else {
                    LinearLayout var51 = (LinearLayout) findViewCached(R.id.llNotEnrolled);
                    if (var51 != null) {
                        var51.setVisibility(View.GONE);
                    }

                    ScrollView var52 = (ScrollView) findViewCached(R.id.llEnrolled);
                    if (var52 != null) {
                        var52.setVisibility(View.GONE);
                    }

                    LinearLayout var53 = (LinearLayout) findViewCached(R.id.llNeitherEnrolledNorEligible);
                    if (var53 != null) {
                        var53.setVisibility(View.VISIBLE);
                    }

                    SCMTextView var54 = (SCMTextView) findViewCached(R.id.tvNotEligibleText);
                    if (var54 != null) {
                        // The not-eligible panel shows the message carried by the eligibility
                        // record itself.
                        var54.setText(var47.eligibilityMessage);
                    }
                    handled = Unit.INSTANCE;
                }
            }
            // Without an eligibility result there is nothing to choose the panel from, so one is
            // requested.
            if (handled == null) {
                loadEnrollmentStatus();
            }
        }

    }

    @Override
    public ToolbarData createHeader() {
        Fragment var1 = this.getParentFragment();
        String var5 = null;
        if (var1 == null) {
            Bundle var2 = this.getArguments();
            if (var2 != null) {
                var5 = var2.getString("com.pelnelio.scm.TITLE", "");
            }
            return BaseFragment.buildHeaderWithBack$default(this, var5 == null ? "" : var5, null, null, false, 14, null);
        }

        return null;
    }

    @Override
    public void onCancelPlan() {
        this.cancelElneLio();
    }

    @Override
    public void onDefaultAddressChanged() {
        ScrollView var1 = (ScrollView) findViewCached(R.id.llEnrolled);
        if (var1 != null) {
            StringHelpersKt.hide(var1);
        }

        LinearLayout var2 = (LinearLayout) findViewCached(R.id.llNotEnrolled);
        if (var2 != null) {
            StringHelpersKt.hide(var2);
        }

        var2 = (LinearLayout) findViewCached(R.id.llNeitherEnrolledNorEligible);
        if (var2 != null) {
            StringHelpersKt.hide(var2);
        }

        enrollmentStatus = null;
        LinkedAccount var8 = getSelectedLinkedAccount();
        if (var8 != null) {
            dismissKeyboard();
            AccountViewModel var10 = dashboardViewModel;
            if (var10 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
                throw null;
            }
            var10.submitAccountNumber(var8.customerAccountId);
        }
    }

    @Override
    public void setObservers() {
        ElneLioViewModel var1 = viewModel;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        var1.elneLioEligibility.observe(this, new EnrollmentObserver(this, 0));
        AccountViewModel var3 = dashboardViewModel;
        if (var3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
            throw null;
        }
        var3.resultLiveData.observe(this, new ObserverDispatcher(this, 16));
        ElneLioViewModel var4 = viewModel;
        if (var4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        var4.availableBudgetPlans.observe(this, new LiveDataDispatcher(this, 16));
        ElneLioViewModel var5 = viewModel;
        if (var5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        var5.elneLioStatus.observe(this, new DispatchingObserver(this, 15));
        EnrollmentObserver var6 = new EnrollmentObserver(this, 1);
        ElneLioViewModel var7 = viewModel;
        if (var7 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        var7.resultData.observe(this, var6);
        AccountViewModel var9 = this.dashboardViewModel;
        if (var9 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dashboardViewModel");
            throw null;
        }
        var9.resultData.observe(this, var6);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Registration here is paired with the unregister in onDetach, so eventListener only
        // receives events while the fragment is attached.
        EventBus.register(11, this, eventListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_budget_plan_un_enrollment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the hierarchy just destroyed. Clearing them makes the next
        // lookup search the new view.
        this.clearViewCache();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.unregister(11, eventListener);
    }

    @Override
    public void onViewCreated(View var1, Bundle var2) {
        super.onViewCreated(var1, var2);
        // Must be loaded before bindBudgetState, which reads elneLio.
        elneLio = SessionManager.INSTANCE.getDashboardData();
        // The literals are equal, so the nipsco body string is always used. Flag 0 is
        // Html.FROM_HTML_MODE_LEGACY.
        if (Intrinsics.areEqual("utilityco", "utilityco")) {
            ((SCMTextView) findViewCached(R.id.tvBody))
                    .setText(Html.fromHtml(getLocalizedString(R.string.ml_un_enroll_budget_plan_body_nipsco), 0));
        } else {
            ((SCMTextView) findViewCached(R.id.tvBody))
                    .setText(Html.fromHtml(getLocalizedString(R.string.ml_un_enroll_budget_plan_body_cg), 0));
        }

        // Runs after elneLio is set and before the button listeners are attached. On the
        // not-enrolled path this can start an eligibility request right away.
        bindBudgetState();
        SCMButton var3 = (SCMButton) findViewCached(R.id.tvCancelElneLio);
        if (var3 != null) {
            var3.setOnClickListener(new EnrollmentClickListener(this, 0));
        }

        var3 = (SCMButton) findViewCached(R.id.btnEnroll);
        if (var3 != null) {
            var3.setOnClickListener(new PlanInfoClickListener(this, 0));
        }

    }

    /**
     * Requests eligibility for the selected account's trimmed customer id. handleAction also
     * routes "IL-CX_063" here.
     */
    public final void loadEnrollmentStatus() {
        dismissKeyboard();
        ElneLioViewModel var1 = viewModel;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LinkedAccount account = getSelectedLinkedAccount();
        var1.fetchElneLioEligibility(StringHelpersKt.trimmedOrEmpty(account != null ? account.customerAccountId : null));
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment through ViewModelProvider(this). Every
        // method that reads viewModel or dashboardViewModel throws until this has run.
        viewModel = new ViewModelProvider(this).get(ElneLioViewModel.class);
        dashboardViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * On a cache hit it returns the stored view. On a miss it searches the root view and caches
     * only non-null results. It returns null when there is no view yet or after it is destroyed,
     * or when the id is absent, and such misses are searched again on the next call.
     */
    public View findViewCached(int id) {
        Map<Integer, View> var2 = this.viewCache;
        View var3 = var2.get(id);
        if (var3 == null) {
            View root = getView();
            if (root != null) {
                var3 = root.findViewById(id);
                if (var3 != null) {
                    var2.put(id, var3);
                    return var3;
                }
            }

            var3 = null;
        }

        return var3;
    }

    public final void cancelElneLio() {
        this.dismissKeyboard();
        ElneLioViewModel var1 = this.viewModel;
        if (var1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        LinkedAccount account = getSelectedLinkedAccount();
        // The PUT is tagged "IL-CX_062", the same tag handleAction maps back to cancelElneLio,
        // so a retry re-sends the cancellation.
        String var2 = StringHelpersKt.trimmedOrEmpty(account != null ? account.customerAccountId : null);
        BillingRepository var3 = var1.getApi();
        // The PUT body has a single entry, the customer id under "CustomerAccountId". It is sent
        // even when that id is empty.
        HashMap var4 = new HashMap<>();
        var4.put("CustomerAccountId", var2);
        BaseApi.sendPut$default(var3, "https://srm.utility.example/R1CISAPI/api/v1/CancelElneLio", "IL-CX_062", null,
                var4, null, false, false, 0, null, false, 1012, null);
    }

    /**
     * Fills a label/value row (bindRow with no click action).
     */
    public final void setRowValues(View row, String label, String value, Boolean showInfo) {
        bindRow(row, label, value, showInfo, null);
    }

    /**
     * Puts the label into the row's tvTitle and the value into tvValue, and a null row sets
     * nothing. When the flag is TRUE, an icon span is drawn in the title whose click runs
     * clickListener. When the flag is FALSE or null, the separate infoIcon view is hidden and its
     * listener removed.
     */
    public final void bindRow(View var1, String label, String title, Boolean var4, View.OnClickListener clickListener) {
        TextView titleView = var1 != null ? (TextView) var1.findViewById(R.id.tvTitle) : null;
        if (titleView != null) {
            titleView.setText(label);
        }
        TextView valueView = var1 != null ? (TextView) var1.findViewById(R.id.tvValue) : null;
        if (valueView != null) {
            valueView.setText(title);
        }

        if (Intrinsics.areEqual(var4, Boolean.TRUE)) {
            if (titleView != null) {
                // Appends a "[#]" marker for applyImageSpans to replace with the icon. For
                // example, "Budget Balance" becomes "Budget Balance   [#]".
                String formattedLabel = String.format("%s   %s", titleView.getText().toString(), "[#]");
                titleView.setText(formattedLabel);

                Context var11 = titleView.getContext();
                // The icon glyph comes from the app context's resources and is drawn in the
                // nisource font. checkNotNull throws if that font cannot be loaded.
                String var13 = GlobalAccess.getAppContext().getResources()
                        .getString(R.string.scm_icon_information);
                Typeface var50 = ResourcesCompat.getFont(titleView.getContext(), R.font.nisource);
                Intrinsics.checkNotNull(var50);
                Context var17 = titleView.getContext();
                TypedValue var53 = new TypedValue();
                var17.getTheme().resolveAttribute(R.attr.tooltipColor, var53, true);
                int type = var53.type;
                // Theme colour attributes fall in the TYPE_FIRST_COLOR_INT..TYPE_LAST_COLOR_INT range.
                int color = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? var53.data : Color.WHITE;
                IconDrawable var19 = new IconDrawable(var11, var13, var50, color);

                // The bounds are a square of the icon's size. Without bounds the drawable would
                // render at zero size inside the span.
                var19.setSize(IconDrawable.SMALL_SIZE);
                int var20 = var19.size;
                var19.setBounds(0, 0, var20, var20);
                String var39 = titleView.getText().toString();
                // The span's click calls clickListener with titleView as the clicked view. A null
                // listener leaves the span doing nothing.
                SpanClickHandler var10011 = new SpanClickHandler(clickListener, titleView);
                AppHelper.second.applyImageSpans(titleView, var39, "[#]", var19, var10011);
            }

            if (var1 != null) {
                TextView var22 = (TextView) var1.findViewById(R.id.infoIcon);
                if (var22 != null) {
                    // The icon is drawn inline in the title, so the separate infoIcon view is
                    // hidden here too, though it still gets the listener.
                    StringHelpersKt.hide(var22);
                }
            }

            if (var1 != null) {
                TextView var23 = (TextView) var1.findViewById(R.id.infoIcon);
                if (var23 != null) {
                    var23.setOnClickListener(clickListener);
                }
            }
        } else {
            if (var1 != null) {
                TextView var25 = (TextView) var1.findViewById(R.id.infoIcon);
                if (var25 != null) {
                    StringHelpersKt.hide(var25);
                }
            }

            if (var1 != null) {
                TextView var26 = (TextView) var1.findViewById(R.id.infoIcon);
                if (var26 != null) {
                    var26.setOnClickListener(null);
                }
            }
        }

    }

    /**
     * Bits 2, 4 and 8 of the mask replace the label, value and flag with null, null and FALSE. The
     * listener argument is always replaced by null. For example, mask 6 keeps the flag and clears
     * the label and value.
     */
    public static void bindRow$default(ElneLioUnenrollFragment var0, View var1, String var2, String var3, Boolean var4,
                                       View.OnClickListener var6, int var7) {
        if ((var7 & 2) != 0) {
            var2 = null;
        }

        if ((var7 & 4) != 0) {
            var3 = null;
        }

        if ((var7 & 8) != 0) {
            var4 = Boolean.FALSE;
        }

        var0.bindRow(var1, var2, var3, var4, null);
    }

    /**
     * Stores the title under "com.pelnelio.scm.TITLE" and then merges any extra arguments. Because
     * putAll runs afterwards, an extra entry with the same key overrides the title.
     */
    public static final ElneLioUnenrollFragment newInstance(String title, Bundle var1) {
        ElneLioUnenrollFragment fragment = new ElneLioUnenrollFragment();
        Bundle var4 = ResourceUtils.bundleOf("com.pelnelio.scm.TITLE", title);
        if (var1 != null) {
            var4.putAll(var1);
        }

        fragment.setArguments(var4);
        return fragment;
    }



    /**
     * Loaded from SessionManager in onViewCreated, and read by bindBudgetState for every
     * enrolled-state row.
     */
    public BillingAccount elneLio;
    public ElneLioViewModel viewModel;
    public ElneLioEligibility enrollmentStatus;
    public UnEnrollElneLioDialog helper;
    public AccountViewModel dashboardViewModel;

    // Reloads the screen when event 11 is posted.
    public EventListener eventListener = new EventListener() {
        @Override
        public void onEvent(AppEvent event) {
            if (event.code == 11) {
                ElneLioUnenrollFragment.this.onDefaultAddressChanged();
            }

        }
    };
}
