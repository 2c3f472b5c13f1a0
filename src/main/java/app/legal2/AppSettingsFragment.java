/*
 * Runs an app settings screen: it inflates its layout, wires the location, Touch ID, paperless,
 * payment and language rows, requests the user's settings and posts changes back through the
 * SettingsViewModel's repository. Child views are looked up through findCachedView, whose cache is
 * emptied in onDestroyView. Billing and paperless choices are kept as OptionItem lists plus a
 * current selection. The billing, paperless and language listeners each end in saveSettings, which
 * sends every setting in one request built from those selections and the first AccountSetting in
 * accountProfile. Touch ID can only be turned on through biometric authentication, and
 * TouchIdAuthCallback stores the outcome in the "TOUCHENABBLED" preference.
 */
package app.legal2;

import app.address.OptionSelectionListener;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.ModuleMenu;
import account.session.SessionManager;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.account6.AccountSetting;
import app.account6.UserSettings;
import app.biometric.FingerprintAuthenticator;
import app.biometric.FragmentFingerprintAuthenticator;
import app.text.StringUtils;
import app.api2.BaseApi;
import app.stopservice.ClickDispatcher;
import app.demandresponse.LiveDataObserver;
import app.stopservice.FragmentResultObserver;
import app.ui.ToolbarData;
import app.ui.BaseFragment;
import settings.SettingsViewModel;
import settings.api.SettingsProvider;
import dd.PaymentViewModel;
import app.observers.ObserverAdapter;
import request.RequestParams;
import collections.ListUtils;
import prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

public final class AppSettingsFragment extends BaseFragment {
    public static final int NO_VALUE = 0;
    public FragmentFingerprintAuthenticator biometricHelper;
    public OptionItem billingOption;
    /**
     * Mode value of the most recent saveSettings call, kept so that onSettingsSaved can resend the
     * same Mode on retry.
     */
    public boolean modeOn;
    public OptionItem paperlessOption;
    public SettingsViewModel viewModel;
    /**
     * Chooser entries rebuilt by setupPaperlessOptions and shown by PaperlessBillClickListener;
     * billingOptions below is the billing counterpart filled by setupBillingOptions.
     */
    public final ArrayList<OptionItem> paperlessOptions = new ArrayList<>();
    public final ArrayList<OptionItem> billingOptions = new ArrayList<>();
    /**
     * Set by LanguageSelectListener together with selectedLanguage when a language is picked.
     */
    public boolean languageChanged;
    public OptionItem selectedLanguage;
    /**
     * Loaded account settings; saveSettings sends back the timezone, display flags, login mode and
     * graph mode of its first AccountSetting unchanged.
     */
    public UserSettings accountProfile;
    /**
     * Maps view ids to views found in the current view hierarchy; filled by findCachedView and
     * emptied in onDestroyView.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    public final CompoundButton.OnCheckedChangeListener touchIdSwitchListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Reacts only to the Touch ID switch; the cached lookup returns the same instance this
            // listener is attached to.
            if (Objects.equals(buttonView, (SCMSwitchButton) findCachedView(R.id.switchTouchID))) {
                if (isChecked) {
                    // biometricHelper exists only if onViewCreated had an activity to build it;
                    // without one, turning the switch on just resets it below.
                    FingerprintAuthenticator authenticator = biometricHelper;
                    if (authenticator != null) {
                        authenticator.startAuthentication();
                    }
                    // The switch is only turned on once authentication succeeds
                    SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
                    // The listener is detached while the switch is reset to off, so
                    // setChecked(false) does not re-enter this method and write false to the
                    // preference; it is reattached afterwards.
                    if (sCMSwitchButton != null) {
                        sCMSwitchButton.setOnCheckedChangeListener(null);
                    }
                    SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
                    if (sCMSwitchButton2 != null) {
                        sCMSwitchButton2.setChecked(false);
                    }
                    SCMSwitchButton sCMSwitchButton3 = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
                    if (sCMSwitchButton3 != null) {
                        sCMSwitchButton3.setOnCheckedChangeListener(this);
                    }
                } else {
                    // Turning the switch off needs no authentication and takes effect at once.
                    PreferenceStore.put$default("TOUCHENABBLED", Boolean.FALSE, null, 4);
                }
            }
        }
    };
    /**
     * Paperless changes save with modeOn false, so the request carries Mode "0".
     */
    public final OptionSelectionListener paperlessListener = new OptionSelectionListener() {
        @Override // app.address.OptionSelectionListener
        public void onOptionSelected(OptionItem optionItem) {
            paperlessOption = optionItem;
            saveSettings(false);
        }
    };
    /**
     * Billing changes save with modeOn true, so the request carries Mode "1".
     */
    public final OptionSelectionListener billingListener = new OptionSelectionListener() {
        @Override // app.address.OptionSelectionListener
        public void onOptionSelected(OptionItem optionItem) {
            billingOption = optionItem;
            saveSettings(true);
        }
    };

    @Override // app.ui.BaseFragment
    public ToolbarData createHeader() {
        // When embedded in another fragment, the screen builds no toolbar of its own; on its own
        // it gets a back header titled by the "APP_SETTING" module entry.
        if (getParentFragment() != null) {
            return null;
        }
        return BaseFragment.buildHeaderWithBack$default(this, ModuleMenu.instance.getModuleTitle("APP_SETTING"), null, null, false, 14, null);
    }

    @Override // app.ui.BaseFragment
    public void setObservers() {
        // Needs initViewModel to have run first, because viewModel is dereferenced without a
        // check. The three observers follow the fragment's lifecycle: loaded settings, save
        // results, and resultData, which viewModel exposes through its PaymentViewModel supertype.
        SettingsViewModel settingsViewModel = this.viewModel;
        settingsViewModel.settingsLiveData.observe(this, new LiveDataObserver(this, 26));
        SettingsViewModel settingsViewModel2 = this.viewModel;
        settingsViewModel2.saveResultLiveData.observe(this, new FragmentResultObserver(this, 2));
        PaymentViewModel paymentViewModel = this.viewModel;
        paymentViewModel.resultData.observe(this, new ObserverAdapter(this, 9));
    }

    @Override // app.ui.BaseFragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_app_settings, container, false);
    }

    @Override // app.ui.BaseFragment
    public void onDestroyView() {
        super.onDestroyView();
        // Emptying the cache keeps findCachedView from handing out views of the destroyed
        // hierarchy after a new view is created.
        clearViewCache();
    }

    @Override // app.ui.BaseFragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ConstraintLayout constraintLayout = (ConstraintLayout) findCachedView(R.id.clPreferredLanguage);
        if (constraintLayout != null) {
            StringHelpersKt.applyHighlightForeground(constraintLayout);
        }
        LinearLayout linearLayout = (LinearLayout) findCachedView(R.id.llLocationSetting);
        if (linearLayout != null) {
            StringHelpersKt.applyHighlightForeground(linearLayout);
        }
        LinearLayout linearLayout2 = (LinearLayout) findCachedView(R.id.llTouchID);
        if (linearLayout2 != null) {
            StringHelpersKt.applyHighlightForeground(linearLayout2);
        }
        SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
        if (sCMSwitchButton != null) {
            // The stored flag is applied before touchIdSwitchListener is attached at the end of
            // this method, so restoring a true value does not start authentication.
            sCMSwitchButton.setChecked(((Boolean) PreferenceStore.get$default("TOUCHENABBLED", Boolean.FALSE, null, 4)).booleanValue());
        }
        // Without an activity, biometricHelper stays null, and turning the switch on only resets
        // it.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            TouchIdAuthCallback touchIdAuthCallback = new TouchIdAuthCallback(this);
            LinearLayout linearLayout3 = (LinearLayout) findCachedView(R.id.llTouchID);
            FragmentFingerprintAuthenticator authenticator = new FragmentFingerprintAuthenticator(activity, linearLayout3, touchIdAuthCallback);
            this.biometricHelper = authenticator;
            FragmentActivity host = authenticator.host;
            Executor executor = authenticator.executor;
            BiometricPrompt.AuthenticationCallback authenticationCallback = authenticator.authenticationCallback;
            // The prompt is built from the authenticator's own host, executor and callback and
            // stored back in it before support is checked; touchIdAuthCallback receives the
            // outcome.
            authenticator.biometricPrompt = new BiometricPrompt(host, executor, authenticationCallback);
            FingerprintAuthenticator fingerprintAuthenticator2 = this.biometricHelper;
            if (fingerprintAuthenticator2 != null) {
                fingerprintAuthenticator2.checkFingerprintSupport();
            }
        }
        LinearLayout linearLayout4 = (LinearLayout) findCachedView(R.id.llLocationSetting);
        if (linearLayout4 != null) {
            linearLayout4.setOnClickListener(new SwitchToggleClickListener(this, 0));
        }
        RelativeLayout relativeLayout = (RelativeLayout) findCachedView(R.id.ll_paperlessbill);
        if (relativeLayout != null) {
            relativeLayout.setOnClickListener(new PaperlessBillClickListener(this, 0));
        }
        RelativeLayout relativeLayout2 = (RelativeLayout) findCachedView(R.id.ll_payment_config);
        if (relativeLayout2 != null) {
            relativeLayout2.setOnClickListener(new ClickDispatcher(this, 3));
        }
        ConstraintLayout constraintLayout2 = (ConstraintLayout) findCachedView(R.id.clPreferredLanguage);
        if (constraintLayout2 != null) {
            constraintLayout2.setOnClickListener(new app.profile.ScreenClickListener(this, 26));
        }
        LinearLayout linearLayout5 = (LinearLayout) findCachedView(R.id.llTouchID);
        if (linearLayout5 != null) {
            // Tapping the Touch ID row toggles the switch, which then goes through
            // touchIdSwitchListener like a direct tap.
            linearLayout5.setOnClickListener(new SwitchToggleClickListener(this, 1));
        }
        SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
        if (sCMSwitchButton2 != null) {
            sCMSwitchButton2.setOnCheckedChangeListener(this.touchIdSwitchListener);
        }
        // Settings are requested last, after every row has its listener.
        loadSettings();
    }

    /**
     * Asks for the user's settings (UserLogin/GetUserSetting); they arrive under GET_SETTINGS_TAG in
     * settingsLiveData, which fills the rows. Nothing is asked without a signed-in user.
     */
    public final void loadSettings() {
        if (SessionManager.getLoginData() != null) {
            HashMap map = new HashMap<>();
            map.put("UserID", SessionManager.getLoginData().userId);
            BaseApi.sendPostForm((SettingsProvider) this.viewModel.repository.getValue(), "UserLogin/GetUserSetting", "GET_SETTINGS_TAG", map,
                    null, null, false, false, 0, null, false, 1016, null);
        }
    }

    /**
     * Shows the stored "TOUCHENABBLED" value on the switch without firing touchIdSwitchListener,
     * which would otherwise start authentication or overwrite the preference. TouchIdAuthCallback
     * calls it after each outcome.
     */
    public final void refreshTouchIdSwitch() {
        SCMSwitchButton sCMSwitchButton = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
        if (sCMSwitchButton != null) {
            sCMSwitchButton.setOnCheckedChangeListener(null);
        }
        SCMSwitchButton sCMSwitchButton2 = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
        if (sCMSwitchButton2 != null) {
            sCMSwitchButton2.setChecked(PreferenceStore.getBoolean("TOUCHENABBLED"));
        }
        SCMSwitchButton sCMSwitchButton3 = (SCMSwitchButton) findCachedView(R.id.switchTouchID);
        if (sCMSwitchButton3 != null) {
            sCMSwitchButton3.setOnCheckedChangeListener(this.touchIdSwitchListener);
        }
    }

    /**
     * Rebuilds the billing choices "11" (monthly label) and "12" (pay-as-you-go label) and
     * preselects one from the text now shown in tv_paymentdetail. Example: if that text equals the
     * ML_MONTHLY_BILLING string, billingOption becomes the "11" item; any other text selects "12".
     * The list is cleared first, so repeated calls do not add duplicates.
     */
    public final void setupBillingOptions() {
        if (this.billingOptions.size() > 0) {
            this.billingOptions.clear();
        }
        this.billingOptions.add(new OptionItemImpl("11", getLocalizedString(R.string.ML_MONTHLY_BILLING), null, false, 12));
        this.billingOptions.add(new OptionItemImpl("12", getLocalizedString(R.string.ML_PAY_AS_YOU_GO), null, false, 12));
        // Reads tv_paymentdetail directly, so the view must be present when this runs.
        if (((SCMTextView) findCachedView(R.id.tv_paymentdetail)).getText().equals(getLocalizedString(R.string.ML_MONTHLY_BILLING))) {
            Object option;
            // Linear search for the first entry whose id is "11"; option stays null if none
            // matches.
            Iterator<OptionItem> it = this.billingOptions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    option = null;
                    break;
                } else {
                    option = it.next();
                    if (Objects.equals(((OptionItem) option).getOptionId(), "11")) {
                        break;
                    }
                }
            }
            this.billingOption = (OptionItem) option;
            return;
        }
        Object option;
        Iterator<OptionItem> it2 = this.billingOptions.iterator();
        while (true) {
            if (!it2.hasNext()) {
                option = null;
                break;
            } else {
                option = it2.next();
                if (Objects.equals(((OptionItem) option).getOptionId(), "12")) {
                    break;
                }
            }
        }
        this.billingOption = (OptionItem) option;
    }

    @Override // app.ui.BaseFragment
    public void initViewModel() {
        this.viewModel = new ViewModelProvider(this).get(SettingsViewModel.class);
    }

    /**
     * Rebuilds the paperless choices "0" (enroll label) and "1" (disenroll label). It preselects
     * "0" when tv_paperlessbill_value shows the ML_BILLDASHBOARD_Navigation_Enrolled string and
     * "1" otherwise. Example: a screen showing the enrolled text selects "0", which saveSettings
     * turns into Paperless 1.
     */
    public final void setupPaperlessOptions() {
        if (this.paperlessOptions.size() > 0) {
            this.paperlessOptions.clear();
        }
        this.paperlessOptions.add(new OptionItemImpl("0", getLocalizedString(R.string.ML_LevelPayEnerollBtn), null, false, 12));
        this.paperlessOptions.add(new OptionItemImpl("1", getLocalizedString(R.string.ML_LevelPlay_Disenroll), null, false, 12));
        if (((SCMTextView) findCachedView(R.id.tv_paperlessbill_value)).getText().equals(getLocalizedString(R.string.ML_BILLDASHBOARD_Navigation_Enrolled))) {
            Object option;
            Iterator<OptionItem> it = this.paperlessOptions.iterator();
            while (true) {
                if (!it.hasNext()) {
                    option = null;
                    break;
                } else {
                    option = it.next();
                    if (Objects.equals(((OptionItem) option).getOptionId(), "0")) {
                        break;
                    }
                }
            }
            this.paperlessOption = (OptionItem) option;
            return;
        }
        Object option;
        Iterator<OptionItem> it2 = this.paperlessOptions.iterator();
        while (true) {
            if (!it2.hasNext()) {
                option = null;
                break;
            } else {
                option = it2.next();
                if (Objects.equals(((OptionItem) option).getOptionId(), "1")) {
                    break;
                }
            }
        }
        this.paperlessOption = (OptionItem) option;
    }

    /**
     * Retry entry point used by SettingsResultListener: only a "SAVE_SETTINGS_TAG" failure is
     * resent, with the stored modeOn. "GET_SETTINGS_TAG", any other tag and null do nothing.
     */
    public final void onSettingsSaved(String tag) {
        if (!Objects.equals(tag, "GET_SETTINGS_TAG") && Objects.equals(tag, "SAVE_SETTINGS_TAG")) {
            saveSettings(this.modeOn);
        }
    }

    /**
     * Sends every setting in one request. Example: billing id "11", paperless id "0", modeOn true
     * gives PaymentConfig "1", Paperless 1, Mode "1". Other or null ids give "0" and 0. Nothing is
     * sent unless accountProfile has at least one AccountSetting.
     */
    public final void saveSettings(boolean modeOn) {
        // Stored before the guards below, so a retry resends this Mode even when this call sent
        // nothing.
        this.modeOn = modeOn;
        OptionItem optionItem = this.billingOption;
        boolean isMonthlyBilling = StringUtils.equals$default(optionItem != null ? optionItem.getOptionId() : null, "11", false, 2);
        String dataSelectValue = "0";
        String paymentConfig = isMonthlyBilling ? "1" : "0";
        OptionItem optionItem2 = this.paperlessOption;
        boolean isPaperless = StringUtils.equals$default(optionItem2 != null ? optionItem2.getOptionId() : null, "0", false, 2);
        if (modeOn) {
            dataSelectValue = "1";
        }
        UserSettings userSettings = this.accountProfile;
        if (userSettings != null) {
            ArrayList<AccountSetting> accountSettings = userSettings.accountSettings;
            if (accountSettings != null) {
                AccountSetting accountSetting = ListUtils.firstOrNull(accountSettings);
                if (accountSetting != null) {
                    // The keyboard is dismissed only when a request is actually sent.
                    dismissKeyboard();
                    SettingsViewModel settingsViewModel = this.viewModel;
                    String timeZoneId = String.valueOf(accountSetting.timeZoneId);
                    boolean isShowHcf = accountSetting.showHcf;
                    boolean isShowGallon = accountSetting.showGallon;
                    String loginMode = String.valueOf(accountSetting.loginMode);
                    boolean graphMode = accountSetting.graphMode;
                    SettingsProvider repository = (SettingsProvider) settingsViewModel.repository.getValue();
                    HashMap map = new HashMap<>();
                    AppHelpers.Helper session = AppHelpers.INSTANCE;
                    // putLanguageCode adds the LanguageCode entry and returns an account; a null
                    // account or account number gives an empty AccountNumber.
                    AccountInfo account = RequestParams.putLanguageCode(session, map, "LanguageCode");
                    String accountNumber;
                    if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                        accountNumber = "";
                    }
                    map.put("AccountNumber", accountNumber);
                    // UserId comes from the selected account, or is empty when there is none.
                    AccountInfo defaultAccount = session.getSelectedAccount();
                    String userId;
                    if (defaultAccount == null || (userId = defaultAccount.getUserId()) == null) {
                        userId = "";
                    }
                    map.put("UserId", userId);
                    map.put("TimeZoneId", timeZoneId);
                    map.put("PaymentConfig", paymentConfig);
                    map.put("Mode", dataSelectValue);
                    map.put("LoginMode", loginMode);
                    // Flags go out as the integers 1 or 0, while PaymentConfig, Mode and
                    // DashboardOption are strings.
                    if (isShowHcf) {
                        map.put("IsShowHCF", 1);
                    } else {
                        map.put("IsShowHCF", 0);
                    }
                    if (isShowGallon) {
                        map.put("IsShowGallon", 1);
                    } else {
                        map.put("IsShowGallon", 0);
                    }
                    if (graphMode) {
                        map.put("GraphMode", 1);
                    } else {
                        map.put("GraphMode", 0);
                    }
                    // These three entries are fixed for every save.
                    map.put("IsModernStyle", 1);
                    map.put("IsCSR", 0);
                    map.put("DashboardOption", "1");
                    if (isPaperless) {
                        map.put("Paperless", 1);
                    } else {
                        map.put("Paperless", 0);
                    }
                    // The response arrives under SAVE_SETTINGS_TAG, the tag on which
                    // onSettingsSaved resends.
                    BaseApi.makeRequest$default(repository, "Account/SetAddressProfile", "SAVE_SETTINGS_TAG", map, null, null,
                            false, false, 0, null, false, 1016, null);
                }
            }
        }
    }

    @Override // app.ui.BaseFragment
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Looks each id up once and caches the view. When there is no root view or no view with that
     * id, it returns null without caching, so a later call tries again and callers must handle
     * null.
     */
    public View findCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(id));
        if (view == null) {
            View root = getView();
            if (root == null || (view = root.findViewById(id)) == null) {
                return null;
            }
            map.put(Integer.valueOf(id), view);
        }
        return view;
    }
}
