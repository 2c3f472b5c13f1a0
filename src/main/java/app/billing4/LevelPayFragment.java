/*
 * Shows the level-pay screen for the selected account and drives enrolment through
 * LevelPayViewModel. initViewModel creates the view model, and setObservers attaches observers to
 * its amount, enrolment, unenrolment and result LiveData; both skip their work while the view
 * model is null. onViewCreated starts the average-bill fetch and an enrol request, builds the
 * explanatory text, fills the account views and wires the buttons. Event strings passed to
 * handleEnrollmentEvent are turned into the matching view-model calls. View lookups go through
 * viewCache, which is cleared whenever the view hierarchy is destroyed.
 */
package app.billing4;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import app.account2.AccountInfo;
import app.clicks.ClickDispatcher;
import app.clicks.ClickRouter;
import app.directdebit.viewmodel.LevelPayViewModel;
import app.mediapicker.CommonHelpers;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import dd.BaseViewModel;
import app.accountinfo.DefaultAccountObserver;
import fragments.FragmentTransactionUtils;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import resources.ResourceStrings;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class LevelPayFragment extends BaseFragment {
    /**
     * Initial value for selectedPlanId, set to 0 in the static block.
     */
    public static final int DEFAULT_POSITION;
    public LevelPayViewModel viewModel;
    public TextView levelPayText;
    public TextView levelPayTextFull;
    public String fullText;
    /**
     * Sent to unenrollLevelPay. It must not be null when an unenrol event arrives, because that
     * path checks it with checkNotNull.
     */
    public Integer selectedPlanId = DEFAULT_POSITION;
    /**
     * Cache that maps view ids to views found in the current hierarchy, filled by
     * findViewByIdCached. It only holds non-null views.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Amount text shown next to the currency format when the view is created; it starts as "0".
     */
    public String amount = "0";

    static {
        DEFAULT_POSITION = 0;
    }

    @Override
    public ToolbarData createHeader() {
        String title = ResourceStrings.getString(R.string.ML_LevelPlay_Heading,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the label table synchronously when the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // The executor is shut down after submit, so its one thread ends once the task
            // completes. get() blocks the calling thread, and load errors are only logged.
            Future future = service.submit(loadTask);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // A localized label replaces the title only when it is non-empty. A missing or empty entry
        // keeps the resource text.
        String localized = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(localized)) {
            Intrinsics.checkNotNull(localized);
            title = localized;
        }
        return BaseFragment.buildHeaderWithBack$default(this, title, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        // viewModel is read and null-checked before each registration, so nothing is observed if
        // initViewModel has not run. Each observer is bound to this fragment's lifecycle.
        LevelPayViewModel vm = viewModel;
        if (vm != null) {
            LiveData live = vm.levelPayAmount;
            if (live != null) {
                live.observe(this, new DispatchingObserver2(this, 10));
            }
        }
        LevelPayViewModel vm2 = viewModel;
        if (vm2 != null) {
            LiveData live = vm2.levelPayEnrolled;
            if (live != null) {
                live.observe(this, new ObserverDispatcher(this, 12));
            }
        }
        LevelPayViewModel vm3 = viewModel;
        if (vm3 != null) {
            LiveData live = vm3.levelPayUnenrolled;
            if (live != null) {
                live.observe(this, new LiveDataDispatcher(this, 12));
            }
        }
        BaseViewModel vm4 = viewModel;
        if (vm4 != null) {
            LiveData live = vm4.resultData;
            if (live != null) {
                live.observe(this, new DispatchingObserver(this, 10));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_level_pay, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Two requests start here: the average bill and an enrol call with "0". This matches what
        // the "LEVEL_PAY" and "LEVEL_PAY_ENROLL" events trigger in handleEnrollmentEvent.
        dismissKeyboard();
        LevelPayViewModel vm = viewModel;
        if (vm != null) {
            vm.fetchAverageBill();
        }

        dismissKeyboard();
        LevelPayViewModel vm2 = viewModel;
        if (vm2 != null) {
            vm2.enrollLevelPay("0");
        }

        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        String part1 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_Business,
                "getString(R.string.Billing_LevelPay_Business)", helper);
        String part2 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_Plan,
                "getString(R.string.Billing_LevelPay_Plan)", helper);
        String part3 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_MonthlyPlan,
                "getString(R.string.Billing_LevelPay_MonthlyPlan)", helper);
        String part4 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_Payment,
                "getString(R.string.Billing_LevelPay_Payment)", helper);
        String part5 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_EqualMeter,
                "getString(R.string.Billing_LevelPay_EqualMeter)", helper);
        String part6 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_Periodically,
                "getString(R.string.Billing_LevelPay_Periodically)", helper);
        String part7 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_settlingup,
                "getString(R.string.Billing_LevelPay_settlingup)", helper);
        String part8 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_Electricity,
                "getString(R.string.Billing_LevelPay_Electricity)", helper);
        String part9 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_ElectricityDiff,
                "getString(R.string.Billi…LevelPay_ElectricityDiff)", helper);
        String part10 = FragmentTransactionUtils.getString(this, R.string.Billing_LevelPay_no_service_charge,
                "getString(R.string.Billi…velPay_no_service_charge)", helper);

        StringBuilder sb = new StringBuilder();
        // Sections are separated by blank lines, except the first two, which share one line break.
        // Parts 8 and 9 get a "• " prefix, so the result reads as a paragraph list with two bullet
        // items before the closing note.
        sb.append(part1).append("\n").append(part2).append("\n\n").append(part3);
        sb.append("\n\n").append(part4).append("\n\n").append(part5);
        sb.append("\n\n").append(part6).append("\n\n").append(part7);
        sb.append("\n\n").append("• ").append(part8);
        sb.append("\n\n").append("• ").append(part9);
        sb.append("\n\n").append(part10);
        String fullText = sb.toString();
        // The assembled text is stored in the field, so the full explanation can still be reached
        // after this method returns.
        this.fullText = fullText;

        TextView levelPayTextFullView = levelPayTextFull;
        // levelPayTextFull is only assigned from the layout a few lines below, so this write sees
        // the value the field already holds at this point.
        if (levelPayTextFullView != null) {
            levelPayTextFullView.setText(fullText);
        }
        View rootView = getView();
        // The two text views are looked up directly from the root view, not through viewCache.
        levelPayText = rootView != null ? (TextView) rootView.findViewById(R.id.tvLevelPayText) : null;
        View rootView2 = getView();
        levelPayTextFull = rootView2 != null ? (TextView) rootView2.findViewById(R.id.tvLevelPayTextFull) : null;

        View rootView3 = getView();
        TextView termsView;
        if (rootView3 != null) {
            termsView = (TextView) rootView3.findViewById(R.id.tvTnC);
        } else {
            termsView = null;
        }
        ThemeHelper themeHelper = ThemeHelper.instance;
        // The layout must contain tvTnC; a missing view fails here before underlineText is
        // reached.
        Intrinsics.checkNotNull(termsView);
        themeHelper.underlineText(termsView);

        String staticText = getLocalizedString(R.string.ML_LevelPay_Text);
        String readMore = getLocalizedString(R.string.ML_Efficiency_lnk_ReadMore);

        // The lookups below are cast and used without null checks, so the layout must contain
        // these ids. Address and number text become null or contain "null" when no account is
        // selected.
        SCMTextView accountAddressText = (SCMTextView) findViewByIdCached(R.id.accountAddressAndAccountNumber);
        AccountInfo selectedAccount = helper.getSelectedAccount();
        accountAddressText.setText(selectedAccount != null ? selectedAccount.getAddressLabel() : null);

        String accountPrefix = helper.getLocalizedResourceString(R.string.ML_MAKE_PAYMENT_BILL_Lbl_ServiceAccount);
        AccountInfo selectedAccount2 = helper.getSelectedAccount();
        // Builds the prefix, ": ", and the utility account number, for example a "Service Account"
        // label followed by ": " and the number.
        String accountNumberText = DefaultAccountObserver.concatenate(accountPrefix, ": ", selectedAccount2 != null ? selectedAccount2.getUtilityAccountNumber() : null);
        SCMTextView accountNumberView = (SCMTextView) findViewByIdCached(R.id.accountNumber);
        accountNumberView.setText(accountNumberText);

        SCMTextView amountView = (SCMTextView) findViewByIdCached(R.id.tvLevelPayAmount);
        if (amountView != null) {
            // The amount is shown with the current currency format placed in front of the amount
            // field, which holds "0" at this point.
            CommonHelpers.setTextConcat(helper.getCurrencyFormat(), amount, amountView);
        }

        TextView textView = levelPayText;
        Intrinsics.checkNotNull(textView);
        // The "read more" text becomes a link inside the static text, and its clicks go to
        // LinkSpanClickListener. levelPayText must have been found above, or checkNotNull fails.
        AppHelpers.Helper.setLinkText$default(helper, textView, staticText, readMore, new LinkSpanClickListener(this), 0, false, 48);

        SCMButton unEnrollButton = (SCMButton) findViewByIdCached(R.id.btnUnEnroll);
        // The theme's button colour is loaded first, and then the unenrol button text gets a fixed
        // colour.
        themeHelper.loadButtonColor();
        unEnrollButton.setTextColor(Color.parseColor("#0077DA"));

        ((SCMButton) findViewByIdCached(R.id.btnEnroll))
            .setOnClickListener(new ClickDispatcher(this, 15));
        ((SCMButton) findViewByIdCached(R.id.btnUnEnroll))
            .setOnClickListener(new app.ui.ClickHandler(this, 15));
        ((LinearLayout) findViewByIdCached(R.id.tncContainer))
            .setOnClickListener(new ClickRouter(this, 14));

        // This runs after the listeners are attached, so a button hidden for a missing feature
        // code still keeps its listener.
        updateEnrollButtons();
    }

    public final void handleEnrollmentEvent(String str) {
        if (str != null) {
            // The switch branches on the hash code and then confirms with equals, so a different
            // string with the same hash never matches. Null, unknown strings and collisions all
            // return without doing anything.
            switch (str.hashCode()) {
                case 404459512:
                    if (str.equals("LEVEL_PAY_ENROLL")) {
                        dismissKeyboard();
                        LevelPayViewModel vm = viewModel;
                        if (vm != null) {
                            // This is the same enrol request that onViewCreated sends. The
                            // keyboard is dismissed even when the view model is null.
                            vm.enrollLevelPay("0");
                            return;
                        }
                        return;
                    }
                    return;
                case 1131656493:
                    if (str.equals("LEVEL_PAY")) {
                        dismissKeyboard();
                        LevelPayViewModel vm2 = viewModel;
                        if (vm2 != null) {
                            vm2.fetchAverageBill();
                            return;
                        }
                        return;
                    }
                    return;
                case 1384014970:
                    if (str.equals("LEVEL_PAY_UN_ENROLL")) {
                        dismissKeyboard();
                        LevelPayViewModel vm3 = viewModel;
                        if (vm3 != null) {
                            // selectedPlanId starts at DEFAULT_POSITION (0): leaving sends IsAverageBilling 0.
                            Integer num = selectedPlanId;
                            // If selectedPlanId has been set to null, this check throws before the
                            // request is sent.
                            Intrinsics.checkNotNull(num);
                            vm3.unenrollLevelPay("1", num);
                            return;
                        }
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }

    public final void updateEnrollButtons() {
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        // Each button is hidden on its own when its feature code is not supported, so either one,
        // both or neither may show.
        if (!helper.isSupportedCode("Billing.LevelPay.EnrollButton.EditOnly")) {
            SCMButton sCMButton = (SCMButton) findViewByIdCached(R.id.btnEnroll);
            Intrinsics.checkNotNullExpressionValue(sCMButton, "btnEnroll");
            StringHelpersKt.hide(sCMButton);
        }
        if (!helper.isSupportedCode("Billing.LevelPay.DisEnrollButton.EditOnly")) {
            SCMButton sCMButton2 = (SCMButton) findViewByIdCached(R.id.btnUnEnroll);
            Intrinsics.checkNotNullExpressionValue(sCMButton2, "btnUnEnroll");
            StringHelpersKt.hide(sCMButton2);
        }
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so it returns the same LevelPayViewModel while
        // the fragment's store lives.
        this.viewModel = new ViewModelProvider(this).get(LevelPayViewModel.class);
    }

    @Override
    public void clearViewCache() {
        // This empties the same cache that onDestroyView clears, so later lookups go back to the
        // live view hierarchy.
        viewCache.clear();
    }

    public View findViewByIdCached(int i) {
        Map<Integer, View> viewCache = this.viewCache;
        // Cached views are returned at once. Otherwise the id is searched in the current root
        // view, and only a found view is stored. A missing root or id returns null and is not
        // cached, so a later call tries again.
        View cached = viewCache.get(i);
        if (cached == null) {
            View view = getView();
            if (view != null) {
                cached = view.findViewById(i);
                if (cached != null) {
                    viewCache.put(i, cached);
                    return cached;
                }
            }
            cached = null;
        }
        return cached;
    }
}
