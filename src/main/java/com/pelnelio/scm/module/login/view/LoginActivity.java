/*
 * Runs the sign-in screen. onCreate localizes and wires the labels, links, input fields and
 * biometric option, starts the public-IP, language and push-token fetches, and sets up a
 * two-column grid. A login attempt goes through validateLogin, which chooses between typed and
 * saved credentials and shows blank-field alerts. Otherwise it stores userName and password and
 * calls dispatchRequest, which maps a string tag to one repository or view-model call; replies
 * return through the LiveData observers registered in setObservers. Localized text resolves a
 * resource string, runs a blocking LanguageLoadTask when LanguageCache is empty, then prefers a
 * non-empty cached label.
 */
package com.pelnelio.scm.module.login.view;

import app.account5.AccountViewModel;
import app.ui.BaseActivity;
import base.ContactUsClickListener;
import app.biometric.FingerprintAuthenticator;
import app.biometric.FragmentFingerprintAuthenticator;
import language.LanguageCache;
import app.account2.CalendarEvent;
import app.account2.AppSettings;
import factories.FormValidatorFactory;
import app.form.InputFieldController;
import kotlin.text.StringsKt;
import tasks.LanguageLoadTask;
import app.account2.Language;
import listeners.PushTokenListener;
import logging.ErrorLogger;
import loginapi.LoginRepository;
import app.support.AccountListObserver;
import app.support.RememberMeObserver;
import app.support.EmptyObserver;
import app.support.HelpLinkClickListener;
import app.support.RegistrationClickListener;
import app.support.LoginCallbacks;
import app.support.LoginSetupTask;
import app.support.LoginErrorObserver;
import app.support.LoginButtonClickListener;
import app.support.LoginResultObserver;
import app.support.LoginModuleGrid;
import app.support.LoginNavigationClickListener;
import login.LoginViewModel;
import maintenance.MaintenanceRepository;
import dialog.MaintenanceDialogFragment;
import network.BaseRepository;
import progress.ProgressDialogHelper;
import app.success.ResourceUtils;
import validation.FieldValidator;
import prefs.PreferenceStore;
import app.query.ReadHideShowTask;
import app.query.DbActionTask;
import app.query.UtilityDataQuery;
import uikit.OnOptionChosenListener;
import uikit.OptionChooserDialog;
import resource.ResourceHelper;
import userprofile.UserInfo;
import util.CommonExtensions;
import util.LanguageManager;
import util.LanguageOption;
import account.session.LanguageSelectListener;
import account.session.ScmAlertDialog;
import account.session.Utility;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import app.validation.RequiredValidator;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.biometric.BiometricPrompt;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMCheckBox;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import decoration.SpacingItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Views are looked up through findCachedView, and the two InputFieldController fields exist only
 * after onCreate has built them. Methods that read the view models (setObservers, onCreate,
 * dispatchRequest) need initViewModel to have run first.
 */
public final class LoginActivity extends BaseActivity {

    /**
     * Shared holder whose createArguments builds the extras Bundle that onCreate and
     * checkMaintenance read back by the same key strings.
     */
    public static final LoginIntentBuilder Companion = new LoginIntentBuilder(null);
    /**
     * Assigned in onCreate together with its BiometricPrompt; null until then.
     */
    public FragmentFingerprintAuthenticator biometricHelper;
    /**
     * Source of every repository used by dispatchRequest and of the LiveData streams wired in
     * setObservers; set by initViewModel.
     */
    public LoginViewModel loginViewModel;
    /**
     * Serves the linked-accounts request (tag IL-CX_042) and its two LiveData streams.
     */
    public AccountViewModel serviceAccountsViewModel;
    /**
     * Null until onCreate builds it. autoFillRememberedLogin checks for null, but validateLogin
     * reads its validation directly, so that method must not run earlier.
     */
    public InputFieldController userNameField;
    public InputFieldController passwordField;
    public boolean isRetryPending;
    /**
     * Memo for findCachedView keyed by view id; it only grows, and ids whose lookup returned null
     * are never stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Sent as Deviceid in the LOGIN_AUTH_TAG body; stays empty unless something assigns it before
     * that request is built.
     */
    public String pushToken = "";
    /**
     * userName and password are written by the validation success callback and read, trimmed, when
     * dispatchRequest builds the IL-CX_022 and LOGIN_AUTH_TAG bodies; password may hold the saved
     * secure password instead of typed text.
     */
    public String userName = "";
    public String password = "";
    /**
     * Used both as the grid layout's span count and as the spacing decoration's span count, so the
     * two stay in step.
     */
    public final int columnCount = 2;

    /**
     * Holds no state; its only behavior is the static createArguments.
     */
    public static final class LoginIntentBuilder {
        public LoginIntentBuilder(PreferenceStore marker) {
        }

        /**
         * Bit i selects which arguments are replaced by defaults: bit 1 resets z10 to false, bit 2
         * resets z11 to false, bit 4 resets str to the empty string. For example i = 6 keeps the
         * caller's z10 but forces z11 = false and str = "", while i = 0 uses every argument as
         * passed.
         */
        public static Bundle createArguments(LoginActivity.LoginIntentBuilder loginIntentBuilder, boolean z10, boolean z11, String str, int i) {
            if ((i & 1) != 0) {
                z10 = false;
            }
            if ((i & 2) != 0) {
                z11 = false;
            }
            if ((i & 4) != 0) {
                str = "";
            }
            // Keys must match the getBooleanExtra calls in onCreate and checkMaintenance, or those
            // reads fall back to false.
            Bundle arguments = new Bundle();
            arguments.putBoolean("com.pelnelio.scm.IS_SESSION_TIMEOUT", z10);
            arguments.putBoolean("com.pelnelio.scm.IS_FROM_SPLASH", z11);
            arguments.putString("com.pelnelio.scm.TARGET_MODULE", str);
            return arguments;
        }
    }

    public LoginActivity() {

    }

    /**
     * Routes the base class's loader request to the shared ProgressDialogHelper, whose dialog
     * dismissDialog later closes and clears.
     */
    @Override
    public void showLoader() {
        ProgressDialogHelper.show(this);
    }

    /**
     * Does nothing unless remember-me is stored as true. It then restores the saved login id into
     * the user-name field (skipped if the field is not built yet) and ticks the remember-me box.
     * It triggers the biometric login only when touch login is enabled and both the saved id and
     * the secure password are non-blank.
     */
    public final void autoFillRememberedLogin() {
        if (PreferenceStore.getBoolean("isrememberme")) {
            InputFieldController userNameController = userNameField;
            if (userNameController != null) {
                // The raw stored value is set as-is; no trimming or blank check happens for the
                // text field, only for the biometric decision below.
                String savedUserId = PreferenceStore.getString("loginid");
                userNameController.editText.setText(savedUserId);
            }
            ((SCMCheckBox) findCachedView(R.id.cb_remember_me)).setChecked(true);
            // Both stored credentials must be non-blank, because the biometric path reuses them. A
            // remembered id with no secure password (cleared in onCreate when touch login is off)
            // skips the click.
            if (PreferenceStore.getBoolean("TOUCHENABBLED")
                    && !(StringsKt.isBlank(PreferenceStore.getString("loginid"))
                    || StringsKt.isBlank(PreferenceStore.getSecureString("password")))) {
                RadioButton touchId = (SCMRadioButton) findCachedView(R.id.touchID);
                if (touchId != null) {
                    // performClick runs the click listener attached to touchID in onCreate,
                    // LoginButtonClickListener(this, 2), as if the user tapped it.
                    touchId.performClick();
                }
            }
        }
    }

    /**
     * Picks between a network check and a locally stored maintenance record, based on the
     * IS_FROM_SPLASH extra. On the network path the loader is shown and the reply arrives through
     * maintenanceData. On the stored path the record is read synchronously and either shown in a
     * dialog or skipped, and remembered-login autofill follows.
     */
    public final void checkMaintenance() {
        Intent intent = getIntent();
        // A null intent passes null to isTrue, and any result other than true takes the network
        // branch.
        if (!CommonExtensions.isTrue(intent != null ? Boolean.valueOf(intent.getBooleanExtra("com.pelnelio.scm.IS_FROM_SPLASH", false)) : null)) {
            ProgressDialogHelper.show(this);
            ((MaintenanceRepository) loginViewModel.maintenanceRepository.getValue()).getMaintenanceInfo("GET_MAINTENANCE_TAG", "");
        } else {
            // The stored-maintenance read runs on a one-off single-thread executor. shutdown only
            // stops new submissions, so the queued task still completes.
            ReadHideShowTask task = ReadHideShowTask.READ_MAINTENANCE;
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            Object result;
            try {
                // get() blocks the calling thread until the read finishes. An interrupt or a
                // failure inside the task is logged and treated as a null result, which falls
                // through to plain autofill.
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
                result = null;
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
                result = null;
            }
            CalendarEvent maintenanceInfo = (CalendarEvent) result;
            if (maintenanceInfo != null) {
                // With maintenance enabled, autofill is deferred to the dialog's dismiss callback,
                // so remembered credentials are restored only after the user closes the notice.
                // Disabled or missing info autofills at once.
                if (maintenanceInfo.enabled) {
                    showMaintenanceDialog(new MaintenanceDialogFragment.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            LoginActivity.this.autoFillRememberedLogin();
                        }
                    }, maintenanceInfo);
                } else {
                    autoFillRememberedLogin();
                }
            } else {
                autoFillRememberedLogin();
            }
        }
    }

    /**
     * Central switch from a request tag to one outgoing call. Unknown tags do nothing beyond
     * showing the loader. The tags double as the identifiers passed to the repository, so replies
     * can be matched to the LiveData handled in setObservers.
     */
    public final void dispatchRequest(String tag) {
        // The loader is shown for every tag, including ones that end up sending nothing.
        ProgressDialogHelper.show(this);
        Object result = null;
        switch (tag) {
            // Delegates fully to checkMaintenance, which shows the loader again on its network
            // branch.
            case "GET_MAINTENANCE_TAG":
                checkMaintenance();
                break;
            case "IL-CX_022":
                {
                    // Trimming happens here, not when the fields are stored. Typed "  bob " is
                    // posted as "bob", while the userName field keeps the spaces.
                    String trimmedPassword = StringsKt.trim(password).toString();
                    String trimmedUserName = StringsKt.trim(userName).toString();
                    LoginRepository repository = loginViewModel.getRepository();
                    HashMap map = new HashMap<>();
                    map.put("password", trimmedPassword);
                    map.put("username", trimmedUserName);
                    // Posts a two-key form of trimmed username and password under tag IL-CX_022.
                    // The trailing numeric and null arguments are passed to postRequestDefault
                    // unchanged.
                    BaseRepository.postRequestDefault(repository, "https://portal.utility.example/R1CISAPI/api/v1/login", "IL-CX_022", map, null, null, false,
                            false, 0, null, false, 1016, null);
                    break;
                }
            case "IL-CX_023":
                {
                    LoginRepository repository = loginViewModel.getRepository();
                    HashMap map = new HashMap<>();
                    // The account request carries a single ldc parameter from
                    // Utility.getLdc(true).
                    map.put("ldc", Utility.Companion.getLdc(true));
                    BaseRepository.getRequestDefault(repository, "https://portal.utility.example/R1CISAPI/api/v1/accountme", "IL-CX_023", map, false, false, 0,
                            null, false, 248, null);
                    break;
                }
            case "IL-CX_042":
                {
                    // Linked accounts go through the accounts view model, so their reply arrives
                    // on serviceAccountsViewModel.accountList, not on loginViewModel.
                    serviceAccountsViewModel.loadLinkedAccounts();
                    break;
                }
            // Builds the extended login body. It holds the trimmed user id, the push token as
            // device id, a client IP, the stored multilingual update stamp (used twice, as
            // UpdatedDate and LUpdHideShow), a time offset from stored app settings, fixed
            // language, session and mode values, and the trimmed password.
            case "LOGIN_AUTH_TAG":
                {
                    String trimmedUserName = StringsKt.trim(userName).toString();
                    String trimmedPassword = StringsKt.trim(password).toString();
                    String deviceToken = pushToken;
                    HashMap map = new HashMap<>();
                    map.put("UserId", trimmedUserName);
                    map.put("Deviceid", deviceToken);
                    // The IP value comes from Utility's default accessor and is not derived from
                    // the IPIFY_TAG request made in onCreate.
                    map.put("IPAddress", Utility.Companion.getIpAddressDefault(Utility.Companion, false, 1));
                    map.put("UpdatedDate", PreferenceStore.getString("multilingualupdate"));
                    // App settings are read synchronously on a one-off executor. The shared result
                    // variable stays null if the task is interrupted or fails, and the cast below
                    // then yields null.
                    UtilityDataQuery settingsTask = new UtilityDataQuery(0);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(settingsTask);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    AppSettings settings = (AppSettings) result;
                    // TimeOffSet is taken from the settings row read just above, so that read must
                    // complete before the map is posted.
                    map.put("TimeOffSet", settings.getTimeOffset());
                    map.put("LUpdHideShow", PreferenceStore.getString("multilingualupdate"));
                    map.put("LanguageCode", "EN");
                    map.put("SessionCode", "");
                    map.put("password", trimmedPassword);
                    map.put("LoginMode", "1");
                    LoginRepository repository = loginViewModel.getRepository();
                    BaseRepository.postRequestDefault(repository, "UserLogin/ValidateUserLogin", "LOGIN_AUTH_TAG", map, null, null, false, false, 0,
                            null, false, 1016, null);
                    break;
                }
            case "GET_ACCOUNT_ADDRESS_TAG":
                {
                    // The stored user record supplies the id for the address lookup. If the read
                    // fails or returns no record, no address request is made.
                    DbActionTask userTask = DbActionTask.USER_QUERY;
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(userTask);
                    service.shutdown();
                    Object userResult;
                    try {
                        userResult = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                        userResult = null;
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                        userResult = null;
                    }
                    UserInfo userInfo = (UserInfo) userResult;
                    if (userInfo != null) {
                        String userId = userInfo.userId;
                        // The reply for this tag arrives on loginViewModel.accountAddressData.
                        loginViewModel.getRepository().getAccountAddress("GET_ACCOUNT_ADDRESS_TAG", userId);
                    }
                    break;
                }
            default:
                break;
        }
    }

    /**
     * Shows a single-choice dialog of the languages in LanguageManager.languageList, with the
     * stored language code preselected. It returns without showing anything when that list is null
     * or empty.
     */
    public final void showLanguageChooser() {
        OnOptionChosenListener chosenListener = new OnOptionChosenListener() {
            @Override
            public void onComplete() {
                // When the dialog completes, onResume is called directly, which reloads languages
                // and reapplies the status-bar color. It does not recreate the activity.
                LoginActivity.this.onResume();
            }
        };
        ArrayList<Language> languages = LanguageManager.languageList;
        int i = 0;
        if (languages != null && !languages.isEmpty()) {
            OptionItemImpl selectedItem = null;
            // The stored code defaults to EN; the same lookup is repeated later for the label
            // cache.
            String currentLanguage = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
            String[] languageNames = new String[languages.size()];
            ArrayList<OptionItem> list = new ArrayList<>();
            int size = languages.size();
            for (; i < size; i++) {
                languageNames[i] = languages.get(i).toString();
                // Each option is keyed by the language code and shown by name; the trailing
                // arguments go to OptionItemImpl unchanged.
                OptionItemImpl item = new OptionItemImpl(languages.get(i).code, languages.get(i).name, null, false, 12);
                list.add(item);
                // Codes are compared ignoring case. If several languages share the stored code,
                // the last match becomes the preselected item; with no match, selectedItem stays
                // null.
                if (StringsKt.equals(currentLanguage, languages.get(i).code, true)) {
                    selectedItem = item;
                }
            }
            // The choice itself is handled by LanguageSelectListener, while chosenListener only
            // handles completion.
            LanguageSelectListener selectListener = new LanguageSelectListener(this);
            OptionChooserDialog.Builder builder = new OptionChooserDialog.Builder();
            String title = ResourceHelper.getString(R.string.ML_Select_Language,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
            // Label localization pattern, repeated throughout this class. If the cache is empty, a
            // LanguageLoadTask for the current code runs on a one-off executor and this thread
            // waits for it. The resolved resource string is then used as the cache key.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labels = (List) loaded;
            }
            // A missing or empty cached entry keeps the resource string, so the title is never
            // blank as long as the resource is not.
            String cachedTitle = LanguageCache.labels.get(title);
            if (!CommonExtensions.isNullOrEmpty(cachedTitle)) {
                title = cachedTitle;
            }
            builder.setTitle(title);
            builder.setOptions(list, selectListener, selectedItem, chosenListener);
            // The dialog is shown through the support fragment manager, so it follows the
            // activity's fragment lifecycle.
            FragmentManager supportFragmentManager = getSupportFragmentManager();
            builder.show(supportFragmentManager);
        }
    }

    /**
     * Decides which fields must pass validation and, on success, which password to use.
     * useSavedCredentials allows the stored secure password to stand in for an empty password
     * field, but only for the same user id.
     */
    public final void validateLogin(boolean useSavedCredentials) {
        String savedUserId = PreferenceStore.getString("loginid");
        final String savedPassword = PreferenceStore.getSecureString("password");
        InputFieldController userNameController = userNameField;
        CharSequence userNameText;
        String userNameValue;
        // A missing controller or null text becomes null here and then the empty string, so later
        // checks see "" rather than null.
        if (userNameController != null && (userNameText = userNameController.getText()) != null) {
            userNameValue = userNameText.toString();
        } else {
            userNameValue = null;
        }
        final String enteredUserName = CommonExtensions.orEmpty(userNameValue);
        InputFieldController passwordController = passwordField;
        CharSequence passwordText;
        String passwordValue;
        if (passwordController != null && (passwordText = passwordController.getText()) != null) {
            passwordValue = passwordText.toString();
        } else {
            passwordValue = null;
        }
        final String enteredPassword = CommonExtensions.orEmpty(passwordValue);
        ArrayList<FieldValidation> validations = new ArrayList<>();
        // The user-name rule is always checked; the password rule is added only when the saved
        // password cannot be reused.
        validations.add(userNameField.validation);
        // The password field is validated unless a saved password may be reused for the same user
        if (!useSavedCredentials || CommonExtensions.isNullOrEmpty(savedPassword) || CommonExtensions.isNotNullOrEmpty(enteredPassword)
                || !Objects.equals(savedUserId, enteredUserName)) {
            validations.add(passwordField.validation);
        }
        // Worked case for the condition above: useSavedCredentials is true, the stored id "ann"
        // equals the typed id "ann", the stored password is "pw1" and the password box is empty.
        // Every clause is false, so only the user name is validated and the success callback later
        // fills in "pw1".
        Context applicationContext = getApplicationContext();
        // The listener is set before validate() runs, so the success callback can fire from inside
        // validate(). onValidationErrors does nothing, so any feedback on failure comes from the
        // field validators.
        FormValidator validator = FormValidatorFactory.create(applicationContext, "applicationContext", applicationContext, null);
        validator.setListener(new FormValidator.ValidationListener() {
            @Override
            public void onValidationSuccess(List<String> values) {
                // Runs only after the selected field validators pass. It performs its own blank
                // checks on the final user name and password and sends the login request only when
                // both are non-empty.
                LoginActivity activity = LoginActivity.this;
                String loginUserName = enteredUserName;
                String typedPassword = enteredPassword;
                if (!CommonExtensions.isNotNullOrEmpty(typedPassword)) {
                    typedPassword = null;
                }
                // An empty typed password means the saved secure password is used, which may
                // itself be null or empty; a non-empty typed password always wins.
                String loginPassword = typedPassword == null ? savedPassword : typedPassword;
                activity.userName = loginUserName;
                activity.password = loginPassword;
                // errorCount tracks blank fields: 0 proceeds to login, 1 shows the message of
                // whichever field is blank, and 2 replaces both with the combined
                // blank-id-and-password message.
                int errorCount = 0;
                String message;
                // A blank user name gives the count 1 and its localized message.
                if (CommonExtensions.isNullOrEmpty(loginUserName)) {
                    message = ResourceHelper.getString(R.string.Login_BlankUserID,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List labels = (List) loaded;
                    }
                    String cachedMessage = LanguageCache.labels.get(message);
                    if (!CommonExtensions.isNullOrEmpty(cachedMessage)) {
                        message = cachedMessage;
                    }
                    // The count is set rather than incremented because this is the first check.
                    errorCount = 1;
                } else {
                    message = "";
                }
                // This checks the stored activity.password, so an empty typed password with no
                // saved fallback lands here. If only the password is blank, its message overwrites
                // the empty message set above.
                if (CommonExtensions.isNullOrEmpty(activity.password)) {
                    errorCount++;
                    message = ResourceHelper.getString(R.string.Login_BlankPassword,
                            "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            loaded = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                        List labels = (List) loaded;
                    }
                    String cachedMessage = LanguageCache.labels.get(message);
                    if (!CommonExtensions.isNullOrEmpty(cachedMessage)) {
                        message = cachedMessage;
                    }
                }
                // With both fields blank (errorCount 2), the combined message is shown instead of
                // either single one.
                if (errorCount > 0) {
                    // Both alert calls pass the same trailing flag values to showAlertDefault
                    // unchanged.
                    if (errorCount == 1) {
                        ScmAlertDialog.Companion.showAlertDefault(ScmAlertDialog.Companion, message, activity, null, false, null, null, null, null, null, null, false,
                                0.0F, false, 0, false, 32764);
                    } else {
                        // The combined message goes through the same cache-or-resource lookup as
                        // the others.
                        ScmAlertDialog.DialogFactory alertDialog = ScmAlertDialog.Companion;
                        String bothBlankMessage = ResourceHelper.getString(R.string.Login_BlankIDPassword,
                                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
                        if (LanguageCache.labels.isEmpty()) {
                            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                            Object loaded = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loadTask);
                            service.shutdown();
                            try {
                                loaded = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            List labels = (List) loaded;
                        }
                        String cachedMessage = LanguageCache.labels.get(bothBlankMessage);
                        if (!CommonExtensions.isNullOrEmpty(cachedMessage)) {
                            bothBlankMessage = cachedMessage;
                        }
                        ScmAlertDialog.Companion.showAlertDefault(alertDialog, bothBlankMessage, activity, null, false, null, null, null, null, null, null, false, 0.0F,
                                false, 0, false, 32764);
                    }
                } else {
                    // Reached only with a non-empty user name and password. The request sends the
                    // values stored on the activity, trimmed inside dispatchRequest.
                    activity.dispatchRequest("IL-CX_022");
                }
            }

            @Override
            public void onValidationErrors(List<String> errors) {
            }
        });
        // The validation list is the last thing set, after the listener and the conditional
        // password rule are in place.
        validator.setValidationList(validations);
    }

    /**
     * Binds each LiveData stream to its handler for this activity's lifecycle, so callbacks stop
     * once the activity is destroyed.
     */
    @Override
    public void setObservers() {
        // The IP stream is observed with a handler that has no effect here; the observation itself
        // keeps the stream active.
        loginViewModel.ipAddressData.observe(this, EmptyObserver.INSTANCE);
        // LoginResultObserver, LoginErrorObserver, AccountListObserver and RememberMeObserver are
        // each used with different integer arguments. The number picks a behavior inside that
        // class, so the same class serves unrelated streams; for example AccountListObserver
        // receives login-auth data with 0 and the account list with 1.
        loginViewModel.loginData.observe(this, new LoginResultObserver(this, 0));
        loginViewModel.accountMeData.observe(this, new LoginErrorObserver(this, 0));
        loginViewModel.loginAuthData.observe(this, new AccountListObserver(this, 0));
        loginViewModel.maintenanceData.observe(this, new RememberMeObserver(this, 0));
        loginViewModel.accountAddressData.observe(this, new LoginResultObserver(this, 1));
        loginViewModel.languageData.observe(this, new LoginErrorObserver(this, 1));
        // Accounts-view-model streams are bound here too, so serviceAccountsViewModel must be
        // initialized alongside loginViewModel.
        serviceAccountsViewModel.accountList.observe(this, new AccountListObserver(this, 1));
        RememberMeObserver errorObserver = new RememberMeObserver(this, 1);
        // Errors from the login view model go to a RememberMeObserver with argument 1, distinct
        // from the maintenance observer that uses 0.
        loginViewModel.errorData.observe(this, errorObserver);
        serviceAccountsViewModel.resultData.observe(this, new LoginErrorObserver(this, 1));
    }

    /**
     * Builds the whole screen. It shows a session-timeout alert if requested, starts the language
     * load and public-IP request, and localizes each label. It clears the login flag, and the
     * saved password when touch login is off. It then creates the biometric helper, input fields,
     * language selector, version text, click handlers and bottom grid, and finally requests the
     * push token and checks the minimum app version.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_login);
        // The session-timeout extra marks the base session inactive and shows a localized alert;
        // the rest of setup continues underneath the alert.
        if (getIntent().getBooleanExtra("com.pelnelio.scm.IS_SESSION_TIMEOUT", false)) {
            setSessionActive(false);
            ScmAlertDialog.DialogFactory alertDialog = ScmAlertDialog.Companion;
            String message = ResourceHelper.getString(R.string.ML_SessionTimedOut,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labels = (List) loaded;
            }
            // Same fallback as elsewhere, written the other way round: an empty or missing cache
            // entry is replaced by the resource string.
            String cachedMessage = LanguageCache.labels.get(message);
            if (CommonExtensions.isNullOrEmpty(cachedMessage)) {
                cachedMessage = message;
            }
            ScmAlertDialog.Companion.showAlertDefault(alertDialog, cachedMessage, this, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false,
                    32764);
        }
        // loginViewModel is used right after this, so it must already be set by the time
        // super.onCreate returns.
        LanguageManager.INSTANCE.loadLanguages();
        LoginRepository repository = loginViewModel.getRepository();
        // Public-IP lookup whose reply lands on ipAddressData, observed with the no-op observer.
        BaseRepository.getRequestDefault(repository, "https://mobile.vendor.example/publicip/ip", "IPIFY_TAG", null, false, false, 0, null, false, 252, null);
        // Legal and help-support labels use the full cache-or-resource lookup, while later labels
        // go through getLabel, translateLabel or plain getString.
        TextView legalText = (SCMTextView) findCachedView(R.id.tvLegal);
        if (legalText != null) {
            String label = ResourceHelper.getString(R.string.ML_Legal,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labels = (List) loaded;
            }
            String cachedLabel = LanguageCache.labels.get(label);
            if (!CommonExtensions.isNullOrEmpty(cachedLabel)) {
                label = cachedLabel;
            }
            legalText.setText(label);
        }
        TextView helpSupportText = (SCMTextView) findCachedView(R.id.tvHelpSupport);
        if (helpSupportText != null) {
            String label = ResourceHelper.getString(R.string.ML_Contact,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                service.shutdown();
                try {
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
                List labels = (List) loaded;
            }
            String cachedLabel = LanguageCache.labels.get(label);
            if (!CommonExtensions.isNullOrEmpty(cachedLabel)) {
                label = cachedLabel;
            }
            helpSupportText.setText(label);
        }
        // The remember-me text comes straight from getString and skips the language cache.
        CheckBox rememberMe = (SCMCheckBox) findCachedView(R.id.cb_remember_me);
        if (rememberMe != null) {
            rememberMe.setText(getString(R.string.ni_remember_me));
        }
        // touchID is looked up three times in a row, but findCachedView returns the same stored
        // view after the first hit.
        RadioButton touchIdButton = (SCMRadioButton) findCachedView(R.id.touchID);
        if (touchIdButton != null) {
            touchIdButton.setText(getLabel(R.string.ML_BioMetricsLogin));
        }
        SCMRadioButton touchIdStyled = (SCMRadioButton) findCachedView(R.id.touchID);
        if (touchIdStyled != null) {
            CommonExtensions.applyStyle(touchIdStyled);
        }
        TextView forgotUsernameText = (SCMTextView) findCachedView(R.id.tvForgotUsername);
        if (forgotUsernameText != null) {
            forgotUsernameText.setText(getLabel(R.string.ML_Login_Forgot_Email));
        }
        TextView forgotPasswordText = (SCMTextView) findCachedView(R.id.tvPassword);
        if (forgotPasswordText != null) {
            forgotPasswordText.setText(getLabel(R.string.ML_Login_ForgotPassword));
        }
        // Clearing the login flag and GlobalAccess.isLoggedIn makes opening this screen count as
        // logged out.
        PreferenceStore.remove("com.pelnelio.scm.isLogin");
        // The secure password survives only while touch login is enabled. autoFillRememberedLogin
        // and validateLogin both depend on that stored value.
        if (!PreferenceStore.getBoolean("TOUCHENABBLED")) {
            PreferenceStore.removeSecure("password");
        }
        GlobalAccess access = GlobalAccess.getInstance();
        if (access != null) {
            access.isLoggedIn = false;
        }
        // The biometric callback is a LoginCallbacks bound to this activity, the same class used
        // for the contact-us span.
        LoginCallbacks biometricCallback = new LoginCallbacks(this);
        SCMRadioButton touchId = (SCMRadioButton) findCachedView(R.id.touchID);
        FragmentFingerprintAuthenticator authenticator = new FragmentFingerprintAuthenticator(this, touchId, biometricCallback);
        biometricHelper = authenticator;
        // The prompt is built from the authenticator's own host, executor and callback, so it has
        // to exist before checkFingerprintSupport runs.
        authenticator.biometricPrompt = new BiometricPrompt(authenticator.host, authenticator.executor, authenticator.authenticationCallback);
        FingerprintAuthenticator fingerprintAuthenticator = biometricHelper;
        if (fingerprintAuthenticator != null) {
            fingerprintAuthenticator.checkFingerprintSupport();
        }
        ((SCMRadioButton) findCachedView(R.id.touchID)).setOnClickListener(new LoginButtonClickListener(this, 2));
        // The user-name field gets one RequiredValidator with the localized empty-email message;
        // its validation is what validateLogin always adds.
        ExSCMEditText userNameEditText = (ExSCMEditText) findCachedView(R.id.eltUsername);
        InputFieldController userNameController = new InputFieldController(this, userNameEditText);
        userNameController.setInputType(13, 1);
        FieldValidator[] userNameValidators = new FieldValidator[1];
        String emptyEmailMessage = getLabel(R.string.ML_Login_EmailEmpty);
        userNameValidators[0] = new RequiredValidator(emptyEmailMessage, true);
        userNameController.setValidators(userNameValidators);
        userNameController.setLabel(getLabel(R.string.ML_niEmailLabel));
        userNameField = userNameController;
        // The password field is built the same way but its label and empty message come from
        // getString, the message passed through translateLabel.
        ExSCMEditText passwordEditText = (ExSCMEditText) findCachedView(R.id.eltPassword);
        InputFieldController passwordController = new InputFieldController(this, passwordEditText);
        String passwordLabel = getString(R.string.niPasswordLabel);
        passwordController.setLabel(passwordLabel);
        passwordController.setInputType(5, 1);
        FieldValidator[] passwordValidators = new FieldValidator[1];
        String emptyPassword = getString(R.string.ni_empty_password);
        String emptyPasswordMessage = translateLabel(emptyPassword);
        passwordValidators[0] = new RequiredValidator(emptyPasswordMessage, true);
        passwordController.setValidators(passwordValidators);
        // The show and hide icons both take their tint from niSourceTextColorPrimary. If the
        // attribute does not resolve to a color type, the tint becomes -1.
        String showPasswordIcon = ResourceUtils.getString(R.string.scm_show_password_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        TypedValue showIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, showIconValue, true);
        int showIconType = showIconValue.type;
        // Types 28..31 are the color value types, whose data holds the resolved color
        int showIconColor = showIconType >= 28 && showIconType <= 31 ? showIconValue.data : -1;
        String hidePasswordIcon = ResourceUtils.getString(R.string.scm_hide_password_icon,
                "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
        TypedValue hideIconValue = new TypedValue();
        getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, hideIconValue, true);
        int hideIconType = hideIconValue.type;
        // The same 28..31 color check is applied inline for the hide icon. The last argument
        // converts the 22sp dimension to int, which drops any fraction.
        passwordController.setPasswordToggle(showPasswordIcon, showIconColor, hidePasswordIcon, hideIconType >= 28 && hideIconType <= 31 ? hideIconValue.data : -1,
                (int) ResourceUtils.getDimension(R.dimen.textSize_22sp));
        passwordField = passwordController;
        // The selector offers exactly three options (EN, FR, ES), separate from
        // LanguageManager.languageList used by the chooser dialog.
        TextView selectedLanguageText = (SCMTextView) findCachedView(R.id.tvSelectedLanguage);
        ArrayList<LanguageOption> languageOptions = new ArrayList<>();
        Utility.Companion utility = Utility.Companion;
        String englishLabel = utility.getLabelText(R.string.ML_Settings_Lbl_LanguageEnglish);
        languageOptions.add(new LanguageOption(englishLabel, "EN"));
        String frenchLabel = utility.getLabelText(R.string.ML_French);
        languageOptions.add(new LanguageOption(frenchLabel, "FR"));
        String spanishLabel = utility.getLabelText(R.string.ML_Spanish);
        languageOptions.add(new LanguageOption(spanishLabel, "ES"));
        String currentLanguage = (String) PreferenceStore.getValueDefault("com.pelnelio.scm.language_code", "EN", null, 4);
        int size = languageOptions.size();
        int index = 0;
        String selectedLanguage;
        // Linear search for the stored code, ignoring case. "fr" shows the French label, while a
        // code outside the three, such as "DE", leaves the text empty.
        while (true) {
            if (index >= size) {
                selectedLanguage = "";
                break;
            }
            if (StringsKt.equals(currentLanguage, languageOptions.get(index).code, true)) {
                selectedLanguage = languageOptions.get(index).label;
                break;
            }
            index++;
        }
        // tvSelectedLanguage is used without a null check here, unlike the guarded lookups nearby.
        selectedLanguageText.setText(selectedLanguage);
        TextView versionText = (SCMTextView) findCachedView(R.id.tvVersion);
        if (versionText != null) {
            String version;
            try {
                // The label is the version resource plus the installed package's versionName. Any
                // exception from the package lookup or resource read shows the fixed fallback
                // text.
                PackageInfo packageInfo = GlobalAccess.getGlobalAppContext().getPackageManager()
                        .getPackageInfo(GlobalAccess.getGlobalAppContext().getPackageName(), 0);
                String versionLabel = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.version);
                version = versionLabel + " " + packageInfo.versionName;
            } catch (Exception e) {
                e.printStackTrace();
                version = "Version 1.0.1";
            }
            versionText.setText(version);
        }
        // Several label lookups here keep no result. Only the two ML_CONTACT_US lookups are
        // stored, as the span label and the full text.
        Utility.Companion labelUtility = Utility.Companion;
        labelUtility.getLabelText(R.string.ML_FORGOT_USERNAME_PASSWORD);
        labelUtility.getLabelText(R.string.ML_USERNAME);
        labelUtility.getLabelText(R.string.ML_PASSWORD_QUESTION_MARK);
        labelUtility.getLabelText(R.string.ML_PROBLEM_SIGN_IN_CONTACT_US);
        String contactUsLabel = labelUtility.getLabelText(R.string.ML_CONTACT_US);
        labelUtility.getLabelText(R.string.ML_LoginSupport_hyprlnk_username);
        labelUtility.getLabelText(R.string.ML_PASSWORD_QUESTION_MARK);
        // contactUsText and contactUsLabel come from the same resource id, so the clickable span
        // covers the text they share.
        String contactUsText = labelUtility.getLabelText(R.string.ML_CONTACT_US);
        ((SCMTextView) findCachedView(R.id.tvNewTnC)).setText(getLabel(R.string.ml_terms_of_use));
        ((SCMTextView) findCachedView(R.id.tvNewPrivacy))
                .setText(getLabel(R.string.ml_privacy_statement));
        ((SCMTextView) findCachedView(R.id.tvNewContactUs))
                .setText(getString(R.string.ml_ni_contact_us));
        ((SCMTextView) findCachedView(R.id.tvRegisterNow))
                .setText(getString(R.string.ml_ni_register));
        // Styling is applied to the forgot-user-name and forgot-password views without null
        // checks.
        SCMTextView forgotUsernameView = (SCMTextView) findCachedView(R.id.tvForgotUsername);
        CommonExtensions.applyStyle(forgotUsernameView);
        SCMTextView forgotPasswordView = (SCMTextView) findCachedView(R.id.tvPassword);
        CommonExtensions.applyStyle(forgotPasswordView);
        labelUtility.getLabelText(R.string.ML_REGISTER_TEXT);
        labelUtility.getLabelText(R.string.ML_Register_Btn_SignUp);
        SCMTextView registerNowView = (SCMTextView) findCachedView(R.id.tvRegisterNow);
        if (registerNowView != null) {
            // tvRegisterNow gets another click listener further down. A view keeps only its latest
            // click listener, so the RegistrationClickListener with argument 2 is the one that
            // stays.
            registerNowView.setOnClickListener(new RegistrationClickListener(this, 3));
        }
        SCMTextView contactUsView = (SCMTextView) findCachedView(R.id.tvContactUs);
        // The contact-us text gets a clickable span, handled by a LoginCallbacks.
        Utility.Companion.setClickableTextDefault(labelUtility, contactUsView, contactUsText, contactUsLabel, new LoginCallbacks(this), 0, false, 48);
        // The language selector opens through LoginButtonClickListener with argument 0; the same
        // class with 1 handles continue-as-guest and with 2 the touchID button.
        SCMTextView selectedLanguageView = (SCMTextView) findCachedView(R.id.tvSelectedLanguage);
        if (selectedLanguageView != null) {
            selectedLanguageView.setOnClickListener(new LoginButtonClickListener(this, 0));
        }
        SCMTextView selectedLanguageStyled = (SCMTextView) findCachedView(R.id.tvSelectedLanguage);
        if (selectedLanguageStyled != null) {
            CommonExtensions.applyStyle(selectedLanguageStyled);
        }
        ((SCMTextView) findCachedView(R.id.tvLegal)).setOnClickListener(new RegistrationClickListener(this, 0));
        SCMTextView legalView = (SCMTextView) findCachedView(R.id.tvLegal);
        if (legalView != null) {
            CommonExtensions.applyStyle(legalView);
        }
        ((SCMTextView) findCachedView(R.id.tvNewContactUs)).setOnClickListener(ContactUsClickListener.INSTANCE);
        SCMTextView newContactUsView = (SCMTextView) findCachedView(R.id.tvNewContactUs);
        if (newContactUsView != null) {
            CommonExtensions.applyStyle(newContactUsView);
        }
        SCMTextView privacyView = (SCMTextView) findCachedView(R.id.tvNewPrivacy);
        if (privacyView != null) {
            privacyView.setOnClickListener(new LoginNavigationClickListener(this, 1));
        }
        SCMTextView privacyStyled = (SCMTextView) findCachedView(R.id.tvNewPrivacy);
        if (privacyStyled != null) {
            CommonExtensions.applyStyle(privacyStyled);
        }
        // After the FAQ link is wired and styled, its visibility is set by comparing two equal
        // literals, so it is always 0.
        SCMTextView faqView = (SCMTextView) findCachedView(R.id.tvNewFaQs);
        if (faqView != null) {
            faqView.setOnClickListener(new HelpLinkClickListener(this, 1));
        }
        SCMTextView faqStyled = (SCMTextView) findCachedView(R.id.tvNewFaQs);
        if (faqStyled != null) {
            CommonExtensions.applyStyle(faqStyled);
        }
        ((SCMTextView) findCachedView(R.id.tvNewFaQs)).setVisibility(Objects.equals("gasutility", "gasutility") ? 0 : 8);
        SCMTextView termsView = (SCMTextView) findCachedView(R.id.tvNewTnC);
        if (termsView != null) {
            // Terms use RegistrationClickListener with argument 1, and legal uses it with argument
            // 0.
            termsView.setOnClickListener(new RegistrationClickListener(this, 1));
        }
        SCMTextView termsStyled = (SCMTextView) findCachedView(R.id.tvNewTnC);
        if (termsStyled != null) {
            CommonExtensions.applyStyle(termsStyled);
        }
        SCMTextView guestView = (SCMTextView) findCachedView(R.id.tvContinueAsGuest);
        if (guestView != null) {
            guestView.setOnClickListener(new LoginButtonClickListener(this, 1));
        }
        SCMTextView guestStyled = (SCMTextView) findCachedView(R.id.tvContinueAsGuest);
        if (guestStyled != null) {
            CommonExtensions.applyStyle(guestStyled);
        }
        SCMTextView forgotUsernameClick = (SCMTextView) findCachedView(R.id.tvForgotUsername);
        if (forgotUsernameClick != null) {
            forgotUsernameClick.setOnClickListener(new LoginNavigationClickListener(this, 2));
        }
        SCMTextView forgotPasswordClick = (SCMTextView) findCachedView(R.id.tvPassword);
        if (forgotPasswordClick != null) {
            forgotPasswordClick.setOnClickListener(new HelpLinkClickListener(this, 2));
        }
        SCMTextView registerClick = (SCMTextView) findCachedView(R.id.tvRegisterNow);
        if (registerClick != null) {
            registerClick.setOnClickListener(new RegistrationClickListener(this, 2));
        }
        SCMTextView registerStyled = (SCMTextView) findCachedView(R.id.tvRegisterNow);
        if (registerStyled != null) {
            CommonExtensions.applyStyle(registerStyled);
        }
        // The login button's click goes to LoginNavigationClickListener with argument 0; the same
        // class with 1 and 2 handles privacy and forgot-user-name.
        SCMButton loginButton = (SCMButton) findCachedView(R.id.btnLogin);
        if (loginButton != null) {
            loginButton.setOnClickListener(new LoginNavigationClickListener(this, 0));
        }
        ConstraintLayout emergencyContact = (ConstraintLayout) findCachedView(R.id.clEmergencyContact);
        if (emergencyContact != null) {
            CommonExtensions.applyLayoutStyle(emergencyContact);
        }
        ViewGroup emergencyContactGroup = (ConstraintLayout) findCachedView(R.id.clEmergencyContact);
        if (emergencyContactGroup != null) {
            // The whole emergency-contact block is clickable through HelpLinkClickListener with
            // argument 0.
            emergencyContactGroup.setOnClickListener(new HelpLinkClickListener(this, 0));
        }
        ((RecyclerView) findCachedView(R.id.rcvBottomList)).setHasFixedSize(true);
        // Grid with columnCount spans and orientation argument 1. Fixed size is set first, then
        // the layout manager and item animator.
        RecyclerView bottomList = (RecyclerView) findCachedView(R.id.rcvBottomList);
        int spanCount = columnCount;
        bottomList.setLayoutManager(new GridLayoutManager(this, spanCount, 1, false));
        ((RecyclerView) findCachedView(R.id.rcvBottomList))
                .setItemAnimator(new DefaultItemAnimator());
        RecyclerView decoratedList = (RecyclerView) findCachedView(R.id.rcvBottomList);
        int decorationSpanCount = columnCount;
        // Spacing is read from the 6dp and 4dp dimensions and truncated to whole pixels by the int
        // cast.
        int horizontalSpacing = (int) ResourceUtils.getDimension(R.dimen.margin_6dp);
        int verticalSpacing = (int) ResourceUtils.getDimension(R.dimen.margin_4dp);
        decoratedList.addItemDecoration(new SpacingItemDecoration(decorationSpanCount, horizontalSpacing, verticalSpacing, false));
        ((RecyclerView) findCachedView(R.id.rcvBottomList)).post(new LoginModuleGrid(this));
        // getToken is asynchronous; PushTokenListener with argument 7 receives the result later,
        // so the token is not available when onCreate returns.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new PushTokenListener(this, 7));
        // The minimum-version check runs last and is handed a LoginSetupTask bound to this
        // activity.
        checkMinAppVersion(new LoginSetupTask(this));
    }

    /**
     * Reloads languages and recolors the status bar each time the activity resumes, including when
     * the language chooser calls it directly.
     */
    @Override
    public void onResume() {
        super.onResume();
        LanguageManager.INSTANCE.loadLanguages();
        TypedValue value = new TypedValue();
        Resources.Theme theme = getTheme();
        // The background attribute counts as a color only for value types 28 to 31. Anything else
        // falls back to -1, an int whose ARGB channels are all 255 (white).
        theme.resolveAttribute(R.attr.uiBackgroundColor, value, true);
        int type = value.type;
        int backgroundColor;
        if (type >= 28 && type <= 31) {
            backgroundColor = value.data;
        } else {
            backgroundColor = -1;
        }
        Window window = getWindow();
        window.addFlags(Integer.MIN_VALUE);
        window.clearFlags(67108864);
        // The color is applied after the window flag changes, and the icon contrast below is
        // computed from this same value.
        window.setStatusBarColor(backgroundColor);
        // Dark status bar icons unless the background's perceived darkness is at least 0.8
        double red = Color.red(backgroundColor) * 0.299;
        // Perceived brightness is the weighted sum 0.299·R + 0.587·G + 0.114·B, divided by 255 and
        // subtracted from 1 below.
        double redGreen = Color.green(backgroundColor) * 0.587 + red;
        // For white (255,255,255) the sum is 255 and the darkness is 0, so 8192 is set. For
        // (20,20,40) the sum is about 22.3 and the darkness about 0.91, at least 0.8, so
        // visibility is reset to 0. Mid gray (128,128,128) gives about 0.50 and also takes the
        // 8192 branch.
        if (!(1 - (Color.blue(backgroundColor) * 0.114 + redGreen) / 255 >= 0.8)) {
            window.getDecorView().setSystemUiVisibility(8192);
        } else {
            window.getDecorView().setSystemUiVisibility(0);
        }
    }

    /**
     * Both view models come from providers scoped to this activity, so they persist across
     * configuration changes of the same activity.
     */
    @Override
    public void initViewModel() {
        loginViewModel = new ViewModelProvider(this).get(LoginViewModel.class);
        serviceAccountsViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
    }

    /**
     * Closes the shared progress dialog opened by showLoader, dispatchRequest and
     * checkMaintenance.
     */
    @Override
    public void dismissDialog() {
        // Any exception from isShowing or dismiss is swallowed.
        try {
            Dialog dialog = ProgressDialogHelper.dialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        } finally {
            // The shared reference is cleared even when dismissal throws, so the next show starts
            // without a stale dialog.
            ProgressDialogHelper.dialog = null;
        }
    }

    /**
     * Returns the view for an id, calling findViewById only on a cache miss and storing non-null
     * results.
     */
    public View findCachedView(int i10) {
        Map<Integer, View> cache = viewCache;
        // A cached view is returned without checking whether it is still attached, so the cache
        // holds views from the current content layout only.
        View view = cache.get(i10);
        if (view == null) {
            view = findViewById(i10);
            // A null lookup is not cached, so an id missing from the layout is searched again on
            // every call and null is returned.
            if (view != null) {
                cache.put(i10, view);
            } else {
                view = null;
            }
        }
        return view;
    }

}
