/*
 * Runs the energy assistance form. The header title is translated through LanguageCache, and the
 * translations are loaded synchronously on a worker thread when the cache is empty. On view
 * creation it picks a current account if none is set, shows that account's zip code, and
 * configures three required selector fields for monthly bill, household size and income. It then
 * posts the account and session details to "UserLogin/GetAllMastersMob". The results arrive
 * through the observers on allMastersResult and eligibilityResult registered in setObservers.
 * initViewModel must have set viewModel before setObservers or onViewCreated run, or they throw.
 */
package app.demandresponse;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.click.ClickDispatcher;
import app.click.ClickDispatcher2;
import app.efficiency2.EfficiencyViewModel;
import datasource.ApiHelper;
import app.form.InputFieldController;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import app.observers.ObserverDispatcher;
import prefs.PreferenceStore;
import app.query.QueryTask;
import session.AccountSession;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.IconDrawable;
import app.validation.RequiredValidator;

import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class EnergyAssistanceFragment extends BaseFragment {
    public static final int MODE = 0;
    public static final int NONE = 0;
    public EfficiencyViewModel viewModel;
    /**
     * Id-to-view cache used by findViewCached and emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache77 = new LinkedHashMap<>();
    /**
     * Each of the three controllers is null when the fragment had no activity during
     * onViewCreated, and then that field is never configured.
     */
    public InputFieldController monthlyBillField;
    public InputFieldController householdSizeField;
    public InputFieldController incomeField;
    public OptionItem selectedMonthlyBill;
    public OptionItem selectedHouseholdSize;
    public OptionItem selectedIncome;
    public final ArrayList<OptionItem> monthlyBillOptions = new ArrayList<>();
    public final ArrayList<OptionItem> householdSizeOptions = new ArrayList<>();
    public final ArrayList<OptionItem> incomeOptions = new ArrayList<>();
    /**
     * Listeners are built once per fragment instance and reused by setClickAction. Each dispatcher
     * gets this fragment and its own action number.
     */
    public final View.OnClickListener onMonthlyBillClick = new payment.ClickDispatcher(this, 18);
    public final View.OnClickListener onHouseholdSizeClick = new ClickDispatcher(this, 15);
    public final View.OnClickListener onIncomeClick = new ClickDispatcher2(this, 16);

    @Override
    public void initViewModel() {
        Object viewModel = new ViewModelProvider(this).get(EfficiencyViewModel.class);
        EfficiencyViewModel eficiencyModel = (EfficiencyViewModel) viewModel;
        this.viewModel = eficiencyModel;
    }

    @Override
    public ToolbarData createHeader() {
        String title;
        // The resource text serves as the lookup key and is also the fallback title.
        String resId = GlobalAccess.getAppContext().getString(R.string.ML_ENERGY_ASSISTANCE);
        Intrinsics.checkNotNullExpressionValue(resId, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Uses the stored language code, or "EN" when none is saved.
        String langCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.translations.isEmpty()) {
            // Load the translations on a worker thread and wait for them.
            LanguageLoadTask languageLoadTask = new LanguageLoadTask(langCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(languageLoadTask);
            // shutdown lets the submitted task finish and then frees the thread, because no
            // further tasks are sent to this executor.
            service.shutdown();
            try {
                // Blocks the calling thread until the load ends. If it is interrupted or the task
                // fails, the error is logged and the lookup below uses whatever translations are
                // present.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String trn = (String) LanguageCache.translations.get(resId);
        // A missing or blank translation falls back to the key. For example, an empty cache after
        // a failed load gives the untranslated resource text as the title.
        if (StringHelpersKt.isNullOrBlank(trn)) {
            title = resId;
        } else {
            Intrinsics.checkNotNull(trn);
            title = trn;
        }
        return BaseFragment.buildHeaderWithBack$default((BaseFragment) this, title, null, null, false, 14, null);
    }

    @Override
    public void setObservers() {
        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Both observers are bound to this fragment's lifecycle.
        efficiencyViewModel.allMastersResult.observe(this, new ObserverDispatcher2(this, 5));
        EfficiencyViewModel efficiencyViewModel1 = this.viewModel;
        if (efficiencyViewModel1 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        efficiencyViewModel1.eligibilityResult.observe(this, new ObserverDispatcher(this, 5));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_energy_assistance, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        AccountInfo it;
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        final SCMTextView zipCode = (SCMTextView) findViewCached(R.id.tvZipCode);

        // An account is resolved only when none is set yet. Otherwise the existing one is reused
        // as is.
        if (AccountSession.currentAccount == null) {
            QueryTask serviceTask = QueryTask.INSTANCE;
            Object result = new ArrayList<>();
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(serviceTask);
            service.shutdown();
            try {
                // Blocks until the account query ends. If it fails, result stays the empty list
                // created above.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
            ArrayList<AccountInfo> cachedAccounts = (ArrayList<AccountInfo>) result;

            // Use the default account, otherwise the first one.
            int count = cachedAccounts.size();
            int i = 0;
            // For example, with accounts [A, B default, C] index 0 is skipped and B is chosen;
            // with no default account A is chosen; with an empty list currentAccount stays null.
            while (true) {
                AccountInfo accountInfo;
                if (i < count) {
                    if (!cachedAccounts.get(i).isDefaultAccount()) {
                        i++;
                        continue;
                    }
                    accountInfo = cachedAccounts.get(i);
                } else {
                    accountInfo = cachedAccounts.size() > 0 ? cachedAccounts.get(0) : null;
                }
                AccountSession.currentAccount = accountInfo;
                break;
            }
        }

        it = AccountSession.currentAccount;
        // With no account the zip code text is set to null.
        zipCode.setText(it != null ? it.getZipCode() : null);

        FragmentActivity activity = getActivity();

        // The field is built only when the fragment has an activity, because the end icon color
        // below needs it.
        this.monthlyBillField = activity != null ? new InputFieldController(activity, (ExSCMTextView) findViewCached(R.id.tvAverageMonthlyBill)) : null;
        InputFieldController inputFieldController = this.monthlyBillField;
        if (inputFieldController != null) {
            inputFieldController.configureInputType(InputType.TYPE_CLASS_TEXT, 1);
            String string = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            // Adds the arrow glyph as the field's end icon, colored from the activity's theme
            // resources.
            InputFieldController.withEndIcon$default(inputFieldController, string, null, ContextCompat.getColor(activity, R.color.textColorBlack1), IconDrawable.DEFAULT_SIZE, 2);
            inputFieldController.setItemHint(getLocalizedString(R.string.ML_Typical_monthly_energy));
            String message = getLocalizedString(R.string.ML_Select_Monthly_Bill);
            // Marks the field as required and uses the localized message when nothing is selected.
            inputFieldController.withValidations(new RequiredValidator(message, true));
            // A tap on the field runs onMonthlyBillClick.
            inputFieldController.setClickAction(this.onMonthlyBillClick);
        }

        FragmentActivity activity2 = getActivity();

        // Same setup as the monthly bill field, with the household size hint, message and
        // listener.
        this.householdSizeField = activity2 != null ? new InputFieldController(activity2, (ExSCMTextView) findViewCached(R.id.tvHouseHoldSize)) : null;
        InputFieldController inputFieldController2 = this.householdSizeField;
        if (inputFieldController2 != null) {
            int inputType;
            inputType = InputType.TYPE_CLASS_TEXT;
            inputFieldController2.configureInputType(inputType, 1);
            String string2 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            Intrinsics.checkNotNullExpressionValue(string2, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            InputFieldController.withEndIcon$default(inputFieldController2, string2, null, ContextCompat.getColor(activity2, R.color.textColorBlack1), IconDrawable.DEFAULT_SIZE, 2);
            String lowIncomeHouseholdSize = getLocalizedString(R.string.ML_lowincome_householdsizes);
            inputFieldController2.setItemHint(lowIncomeHouseholdSize);

            String message = (getLocalizedString(R.string.ML_Select_HouseHold_Size));
            inputFieldController2.withValidations(new RequiredValidator(message, true));

            inputFieldController2.setClickAction(this.onHouseholdSizeClick);
        }

        FragmentActivity activity3 = getActivity();

        // Same setup again for the annual income field and its listener.
        this.incomeField = activity3 != null ? new InputFieldController(activity3, (ExSCMTextView) findViewCached(R.id.tvAnnualHouseHoldIncome)) : null;
        InputFieldController inputFieldController3 = this.incomeField;
        if (inputFieldController3 != null) {
            int inputType2;
            inputType2 = InputType.TYPE_CLASS_TEXT;
            inputFieldController3.configureInputType(inputType2, 1);
            String string3 = GlobalAccess.getAppContext().getResources().getString(R.string.scm_arrow_right);
            Intrinsics.checkNotNullExpressionValue(string3, "GlobalAccess.getGlobalAp…rces.getString(stringRes)");
            InputFieldController.withEndIcon$default(inputFieldController3, string3, null, ContextCompat.getColor(activity3, R.color.textColorBlack1), IconDrawable.DEFAULT_SIZE, 2);
            String string4 = getLocalizedString(R.string.ML_lowincome_Householdinc);
            inputFieldController3.setItemHint(string4);

            String message = getLocalizedString(R.string.ML_Select_Income_Range);
            inputFieldController3.withValidations(new RequiredValidator(message, true));

            inputFieldController3.setClickAction(this.onIncomeClick);
        }

        ((SCMButton) findViewCached(R.id.btnNext)).setOnClickListener(new app.locationsearch.ClickDispatcher(this, 17));

        dismissKeyboard();

        EfficiencyViewModel efficiencyViewModel = this.viewModel;
        if (efficiencyViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        ApiHelper apiHelper = efficiencyViewModel.getApiHelper();
        // Throws NullPointerException before the request is built if the view model has no
        // ApiHelper.
        Objects.requireNonNull(apiHelper);

        Map data = new HashMap();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        // The request reads AppHelpers' selected account, not the AccountSession.currentAccount
        // resolved above. Each value is read from a fresh getSelectedAccount call.
        AccountInfo selectedAccount = helper.getSelectedAccount();
        String empty = "";
        String accountNumber;
        // With no selected account, or a null account number, an empty string is sent. ZipCode and
        // UserId follow the same rule.
        if (selectedAccount == null || (accountNumber = selectedAccount.getAccountNumber()) == null) {
            accountNumber = empty;
        }
        data.put("AccountNumber", accountNumber);
        AccountInfo selectedAccount2 = helper.getSelectedAccount();
        String accountZipCode;
        if (selectedAccount2 == null || (accountZipCode = selectedAccount2.getZipCode()) == null) {
            accountZipCode = empty;
        }
        data.put("ZipCode", accountZipCode);

        SessionManager sessionManager = SessionManager.INSTANCE;
        // The session code is trimmed, and null becomes empty. Token below is sent as
        // getLoginNumber returns it, with no trimming.
        data.put("SessionCode", StringHelpersKt.trimmedOrEmpty(sessionManager.getCachedLoginNumber()));
        AccountInfo selectedAccount3 = helper.getSelectedAccount();
        String userId;
        if (selectedAccount3 == null || (userId = selectedAccount3.getUserId()) == null) {
            userId = empty;
        }
        data.put("UserId", userId);
        data.put("Token", sessionManager.getLoginNumber());
        String requestTag = "GetAllMastersMob";

        // The request's outcome comes back through the view model's LiveData rather than a return
        // value.
        BaseApi.sendPostForm$default(apiHelper, "UserLogin/GetAllMastersMob", requestTag, data, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void clearViewCache() {
        this.viewCache77.clear();
    }

    /**
     * Same cache rule as a plain lookup: a hit is returned, a found view is cached, and a missing
     * root view or id gives null, which is never cached.
     */
    public View findViewCached(int viewId) {
        Map<Integer, View> map = this.viewCache77;
        View result = map.get(Integer.valueOf(viewId));
        if (result == null) {
            View view2 = getView();
            if (view2 != null) {
                View findViewById = view2.findViewById(viewId);
                if (findViewById != null) {
                    result = findViewById;
                    map.put(Integer.valueOf(viewId), result);
                } else {
                    return null;
                }
            }
        }
        return result;
    }

    /**
     * The translation of a label key, as the screen's dialogs show it.
     */
    public final String translateLabel(String key) {
        return translateKey(key);
    }
}
