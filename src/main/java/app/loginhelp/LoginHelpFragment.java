/*
 * Drives a login-help form in three modes chosen by the "LOGIN_HELP_FOR" argument: 1, 2 and 3,
 * with any other value falling through to generic texts. createHeader picks the toolbar title.
 * onViewCreated builds the account, email and comments field controllers with their validators and
 * sets the description. submitRequest sends a mode-specific parameter map through the view model's
 * repository, and the two LiveData observers registered in setObservers receive the results. The
 * last submitted values stay in fields so SubmitActionListener can resend them. View lookups are
 * memoized in viewCache, which onDestroyView clears.
 */
package app.loginhelp;

import app.validation.LengthValidator;
import app.validation.RequiredValidator;

import app.text.StringUtils;

import account.session.DeviceInfo;
import account.session.StringHelpersKt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import tasks.LanguageLoadTask;

import messagetasks.MessageLoadTask;

import app.address.ChooserUtils;

import app.api2.BaseApi;

import app.click.ClickDispatcher;
import app.click.ClickDispatcher2;

import app.dashboard.EndIconClickListener;

import app.data.OnConfirmListener;

import app.form.InputFieldController;

import app.signin.SignInRequest;
import app.loginhelp.viewmodel.LoginHelpViewModel;

import app.success2.RegistrationSuccessFragment;
import app.success2.SuccessArgsBuilder;

import app.theme.ThemeUtils;

import app.ui.BaseFragment;
import app.ui.ToolbarData;

import app.validation.EmailValidator;

import app.collections.MapBuilder;

import app.util.IconDrawable;

import language.LanguageCache;

import maps.PairMaps;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.demandresponse.LiveDataObserver;
import app.demandresponse.ObserverDispatcher;

import logging.ErrorLogger;

import prefs.PreferenceStore;

import validation.FieldValidator;

public final class LoginHelpFragment extends BaseFragment {
    public static final int DEFAULT_VALUE;
    /**
     * Assigned in initViewModel; setObservers and submitRequest dereference it, so initViewModel
     * must have run before either is called.
     */
    public LoginHelpViewModel viewModel;
    /**
     * The three controllers stay null until onViewCreated runs with an attached activity;
     * FormValidationListener reads them through null checks.
     */
    public InputFieldController emailField;
    public InputFieldController accountField;
    public InputFieldController commentsField;

    /** The form's fields in screen order: email, account number, then comments (help type 3 only). */
    public final InputFieldController getFirstInputField() {
        return this.emailField;
    }

    public final InputFieldController getSecondInputField() {
        return this.accountField;
    }

    public final InputFieldController getThirdInputField() {
        return this.commentsField;
    }
    /**
     * Maps a view id to its found view for findCachedView; emptied in onDestroyView so views of a
     * destroyed layout are never handed back.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();
    /**
     * Mode of the screen, read from the "LOGIN_HELP_FOR" argument; stays 1 when the fragment has
     * no arguments.
     */
    public int helpType = 1;
    /**
     * Last values given to submitRequest, kept so a retry can resend exactly the same request.
     */
    public String emailAddress = "";
    public String accountNumber = "";
    public String commentMessage = "";

    static {
        DEFAULT_VALUE = 0;
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // Picks the untranslated title by mode; any value other than 1, 2 or 3 (for example 0)
        // gets the common message title.
        int i = this.helpType;
        String title = "";
        if (i == 1) {
            title = getString(R.string.ml_loginsupport_h1_forgot_userid);
        } else if (i == 2) {
            title = getString(R.string.ml_login_support_hyprlnk_password);
        } else if (i == 3) {
            title = getString(R.string.ML_PROBLEM_SIGN_IN);
        } else {
            String string = getString(R.string.Common_Message);
            title = string;
        }
        // Translate the title through the label cache, loading the cache first when it is empty
        String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        if (LanguageCache.labels.isEmpty()) {
            // future.get() blocks the calling thread until LanguageLoadTask finishes. An
            // interruption or task failure is only logged, and the untranslated title is kept.
            // Shutting the executor down right after submit still lets the queued task run, and
            // its thread ends afterwards.
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(new LanguageLoadTask(languageCode, 3));
            executor.shutdown();
            try {
                future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        // The cache is keyed by the untranslated text. A missing or empty translation leaves the
        // resource title unchanged.
        String translatedTitle = LanguageCache.labels.get(title);
        if (!StringHelpersKt.isNullOrEmpty(translatedTitle)) {
            title = translatedTitle;
        }
        return BaseFragment.buildColoredHeader$default(this, title, false, null, 6, null);
    }

    @Override
    public void setObservers() {
        // Both observers are bound to this fragment as lifecycle owner, so results are delivered
        // only while it is started and are dropped with it.
        this.viewModel.helpResult.observe(this, new ObserverDispatcher(this, 9));
        this.viewModel.resultData.observe(this, new LiveDataObserver(this, 7));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.login_help_fragment, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        // getInt yields 0 when the bundle exists but lacks the key. A value of 0 takes the "other"
        // branches everywhere: the common-message title, the empty-email required label and the
        // generic description.
        this.helpType = arguments != null ? arguments.getInt("LOGIN_HELP_FOR") : 1;
        FragmentActivity activity = getActivity();
        // Without an activity no field controllers are built here, and only the buttons and
        // description below are set up.
        if (activity != null) {
            ExSCMEditText accountText = (ExSCMEditText) findCachedView(R.id.eltServiceAccountNumber);
            InputFieldController accountController = new InputFieldController(activity, accountText);
            FieldValidator[] requiredValidators = new FieldValidator[1];
            // The account number field is built in every mode and always gets a required check
            // followed by a length check.
            String accountLabel = ChooserUtils.getLocalizedString(R.string.ML_OTP_txt_AcctNo,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Translate the label through the message cache, loading the cache first when it is empty
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Same blocking load-then-lookup pattern as createHeader, but against the message
            // cache via MessageLoadTask; a failed load leaves the label untranslated.
            if (LanguageCache.messages.isEmpty()) {
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(new MessageLoadTask(languageCode, 1));
                executor.shutdown();
                try {
                    future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translatedLabel = LanguageCache.messages.get(accountLabel);
            if (!StringHelpersKt.isNullOrEmpty(translatedLabel)) {
                accountLabel = translatedLabel;
            }
            requiredValidators[0] = new RequiredValidator(accountLabel, true);
            accountController.withValidations(requiredValidators);
            accountController.configureInputType(3, 1);
            FieldValidator[] lengthValidators = new FieldValidator[1];
            // The limits 8 and 12 go both to the validator and into its message by replacing the
            // "XX" and "YY" tokens. A template reading "between XX and YY digits" becomes "between
            // 8 and 12 digits".
            lengthValidators[0] = new LengthValidator(8, 12, StringUtils.replaceToken(StringUtils.replaceToken(getLocalizedString(R.string.ML_Msg_RangeAccountNumber), "XX", "8", false, 4), "YY", "12", false, 4), false, 8);
            accountController.withValidations(lengthValidators);
            this.accountField = accountController;
            int i = this.helpType;
            // All three branches cap the email at 256 characters and allow the same extra
            // characters. They differ in labels and validator order. Mode 1 uses the login-support
            // email label and adds the email-format check first. Mode 2 uses the email-address
            // label and also adds the format check first. Every other mode adds the required check
            // first, with the empty-email label.
            if (i == 1) {
                ExSCMEditText emailText = (ExSCMEditText) findCachedView(R.id.eltEmail);
                InputFieldController emailController = new InputFieldController(activity, emailText);
                emailController.withMaxLength(256);
                FieldValidator[] emailValidators = new FieldValidator[1];
                String emailLabel = getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID);
                emailValidators[0] = new EmailValidator(emailLabel, true);
                emailController.withValidations(emailValidators);
                FieldValidator[] emailRequiredValidators = new FieldValidator[1];
                String requiredLabel = getLocalizedString(R.string.ML_LoginSupport_txtbx_Email_ID);
                emailRequiredValidators[0] = new RequiredValidator(requiredLabel, true);
                emailController.withValidations(emailRequiredValidators);
                emailController.configureInputType(2, 1);
                emailController.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailController;
            } else if (i != 2) {
                ExSCMEditText emailText = (ExSCMEditText) findCachedView(R.id.eltEmail);
                InputFieldController emailController = new InputFieldController(activity, emailText);
                emailController.withMaxLength(256);
                FieldValidator[] emailRequiredValidators = new FieldValidator[1];
                String requiredLabel = getLocalizedString(R.string.ML_login_empty_email_address);
                emailRequiredValidators[0] = new RequiredValidator(requiredLabel, true);
                emailController.withValidations(emailRequiredValidators);
                FieldValidator[] emailValidators = new FieldValidator[1];
                String emailLabel = getLocalizedString(R.string.ML_login_email_address);
                emailValidators[0] = new EmailValidator(emailLabel, true);
                emailController.withValidations(emailValidators);
                emailController.configureInputType(2, 1);
                emailController.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailController;
            } else {
                ExSCMEditText emailText = (ExSCMEditText) findCachedView(R.id.eltEmail);
                InputFieldController emailController = new InputFieldController(activity, emailText);
                emailController.withMaxLength(256);
                FieldValidator[] emailValidators = new FieldValidator[1];
                String emailLabel = getLocalizedString(R.string.ML_login_email_address);
                emailValidators[0] = new EmailValidator(emailLabel, true);
                emailController.withValidations(emailValidators);
                FieldValidator[] emailRequiredValidators = new FieldValidator[1];
                String requiredLabel = getLocalizedString(R.string.ML_login_email_address);
                emailRequiredValidators[0] = new RequiredValidator(requiredLabel, true);
                emailController.withValidations(emailRequiredValidators);
                emailController.configureInputType(2, 1);
                emailController.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
                this.emailField = emailController;
            }
            // Only the forgot-user-id mode gets the information end icon on the email field.
            if (this.helpType == 1) {
                InputFieldController emailController = this.emailField;
                String iconCode = GlobalAccess.getInstance().getResources().getString(R.string.scm_icon_information);
                FragmentActivity themedActivity = getActivity();
                TypedValue typedValue = ChooserUtils.newTypedValue(themedActivity);
                themedActivity.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
                int type = typedValue.type;
                // Types 28..31 are the color value types; anything else falls back to -1
                int tooltipColor = type >= 28 && type <= 31 ? typedValue.data : -1;
                // Falls back to -1, which as an ARGB color is opaque white, when the tooltipColor
                // theme attribute does not resolve to a color.
                emailController.setEndIcon(iconCode, new EndIconClickListener(this, 2), tooltipColor, IconDrawable.DEFAULT_SIZE);
            }
            ExSCMEditText commentsText = (ExSCMEditText) findCachedView(R.id.eltComments);
            InputFieldController commentsController = new InputFieldController(activity, commentsText);
            // Input type is configured with 9 before the required validator and again with 1 after
            // it; the call order decides which configuration is applied last.
            commentsController.configureInputType(9, 1);
            FieldValidator[] commentsValidators = new FieldValidator[1];
            String commentsLabel = getLocalizedString(R.string.ML_PLEASE_ENTER_COMMENTS);
            commentsValidators[0] = new RequiredValidator(commentsLabel, true);
            commentsController.withValidations(commentsValidators);
            commentsController.configureInputType(1, 1);
            this.commentsField = commentsController;
            // The comments box shows a character counter capped at 500 and grows from 4 to 6
            // lines. Each step re-reads commentsField and null-checks the layout or edit text,
            // because the controller may lack either.
            TextInputLayout textInputLayout = commentsController.inputLayout;
            if (textInputLayout != null) {
                textInputLayout.setCounterEnabled(true);
            }
            InputFieldController comments = this.commentsField;
            TextInputLayout counterLayout = comments != null ? comments.inputLayout : null;
            if (counterLayout != null) {
                counterLayout.setCounterMaxLength(500);
            }
            InputFieldController comments2 = this.commentsField;
            EditText editText = comments2 != null ? comments2.editText : null;
            if (editText != null) {
                editText.setMinLines(4);
            }
            InputFieldController comments3 = this.commentsField;
            EditText editText2 = comments3 != null ? comments3.editText : null;
            if (editText2 != null) {
                editText2.setMaxLines(6);
            }
            // The comments field is built and validated in every mode but shown only in mode 3,
            // the problem-signing-in mode.
            if (this.helpType == 3) {
                ExSCMEditText commentsView = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsView != null) {
                    StringHelpersKt.show(commentsView);
                }
            } else {
                ExSCMEditText commentsView = (ExSCMEditText) findCachedView(R.id.eltComments);
                if (commentsView != null) {
                    StringHelpersKt.hide(commentsView);
                }
            }
        }
        ((SCMButton) findCachedView(R.id.btnSubmit)).setOnClickListener(new ClickDispatcher(this, 25));
        ((SCMButton) findCachedView(R.id.btnCancel)).setOnClickListener(new ClickDispatcher2(this, 28));
        // The cancel text takes the scmTextColorTertiary theme color, or -1 when that attribute is
        // not a color type.
        SCMButton cancelButton = (SCMButton) findCachedView(R.id.btnCancel);
        if (cancelButton != null) {
            Context context = getContext();
            TypedValue typedValue = ThemeUtils.createTypedValue(context);
            context.getTheme().resolveAttribute(R.attr.scmTextColorTertiary, typedValue, true);
            int type = typedValue.type;
            cancelButton.setTextColor(type >= 28 && type <= 31 ? typedValue.data : -1);
        }
        // Description per mode: mode 1 shows the forgot-username text; modes 2 and 3 hide the view
        // but still set their text; any other mode shows the generic description.
        int currentHelpType = this.helpType;
        if (currentHelpType == 1) {
            SCMTextView descriptionView = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionView != null) {
                StringHelpersKt.show(descriptionView);
            }
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getLocalizedString(R.string.ML_Forgot_Username));
            }
        } else if (currentHelpType == 2) {
            SCMTextView descriptionView = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionView != null) {
                StringHelpersKt.hide(descriptionView);
            }
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getLocalizedString(R.string.ML_Forgot_Password));
            }
        } else if (currentHelpType != 3) {
            SCMTextView descriptionView = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionView != null) {
                StringHelpersKt.show(descriptionView);
            }
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getString(R.string.login_help_description));
            }
        } else {
            SCMTextView descriptionView = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionView != null) {
                StringHelpersKt.hide(descriptionView);
            }
            SCMTextView descriptionText = (SCMTextView) findCachedView(R.id.tvDescription);
            if (descriptionText != null) {
                descriptionText.setText(getString(R.string.login_help_problem_signin));
            }
        }
    }

    /**
     * The arguments are stored before anything is sent, so a retry through SubmitActionListener
     * resends them unchanged. Modes other than 1, 2 and 3 only store values and hide the keyboard,
     * and send no request.
     */
    public final void submitRequest(String emailAddress, String accountNumber, String commentMessage) {
        this.emailAddress = emailAddress;
        this.accountNumber = accountNumber;
        this.commentMessage = commentMessage;
        hideKeyboard();
        int i = this.helpType;
        if (i == 1) {
            SignInRequest repository = this.viewModel.getRepository();
            // Forgot-user-id request: a fixed "EN" language code, IsForgotPassword as the string
            // "0", Type and RequestType 2, an empty Reason and UtilityId 0, sent under the
            // FORGOT_USERNAME_TAG tag.
            HashMap params = PairMaps.hashMapOf("LanguageCode", "EN", "Email", emailAddress);
            params.put("IPAddress", DeviceInfo.Companion.getIpAddress$default(DeviceInfo.Companion, false, 1));
            params.put("IsForgotPassword", "0");
            params.put("IsShow", Boolean.FALSE);
            params.put("Type", 2);
            params.put("UtilityAccountNumber", accountNumber);
            params.put("Reason", "");
            params.put("UtilityId", 0);
            params.put("RequestType", 2);
            BaseApi.makeRequest$default(repository, "UserLogin/GetLoginHelp", "FORGOT_USERNAME_TAG", params, null, null, false, false, 0, null, false,
                    1016, null);
        } else if (i == 2) {
            SignInRequest repository = this.viewModel.getRepository();
            // Forgot-password request: also a fixed "EN" language code, but with a lowercase
            // "type" key set to 1 and IsForgotPassword as the integer 1, sent under
            // FORGOT_PASSWORD_TAG. The tag differs from mode 1 while the endpoint is the same.
            HashMap params = MapBuilder.hashMapOf("LanguageCode", "EN");
            params.put("type", 1);
            params.put("Email", emailAddress);
            params.put("IPAddress", DeviceInfo.Companion.getIpAddress$default(DeviceInfo.Companion, false, 1));
            params.put("IsForgotPassword", 1);
            params.put("IsShow", Boolean.FALSE);
            params.put("UtilityAccountNumber", accountNumber);
            params.put("RequestType", 1);
            BaseApi.makeRequest$default(repository, "UserLogin/GetLoginHelp", "FORGOT_PASSWORD_TAG", params, null, null, false, false, 0, null, false,
                    1016, null);
        } else if (i == 3) {
            SignInRequest repository = this.viewModel.getRepository();
            HashMap params = new HashMap<>();
            // Only mode 3 sends the stored language preference, defaulting to "EN". It posts the
            // comments as MessageBody to a different endpoint, CreateUserNotification.
            params.put("LanguageCode", (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4));
            params.put("Email", emailAddress);
            params.put("IsShow", Boolean.FALSE);
            params.put("MessageBody", commentMessage);
            params.put("UtilityAccountNumber", accountNumber);
            params.put("PlaceHolderId", 6);
            params.put("RequestType", 0);
            BaseApi.makeRequest$default(repository, "UserLogin/CreateUserNotification", "PROBLEM_SIGN_IN", params, null, null, false, false, 0, null,
                    false, 1016, null);
        }
    }

    /**
     * Does nothing when the fragment is detached from a context. Otherwise it shows the success
     * dialog as a child fragment, labelled with the success status, the check icon, a
     * return-to-login action and the given transaction id and message.
     */
    public final void showSuccessDialog(String message, String transactionId) {
        if (getContext() != null) {
            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
            successArgsBuilder.setStatusLabel(getLocalizedString(R.string.ML_LOGIN_HELPER_SUCCESS));
            successArgsBuilder.setTransactionId(transactionId);
            String string = getString(R.string.scm_check);
            successArgsBuilder.statusIconCode = string;
            successArgsBuilder.actionLabel = getLocalizedString(R.string.ML_RETURN_TO_LOGIN);
            SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, message, 0, 2);
            Bundle build = successArgsBuilder.build();
            FragmentManager childFragmentManager = getChildFragmentManager();
            OnConfirmListener confirmListener = new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    // Confirming finishes the host activity, which closes the login-help screen.
                    Activity activity = LoginHelpFragment.this.getActivity();
                    activity.finish();
                }
            };
            if (childFragmentManager != null) {
                RegistrationSuccessFragment registrationSuccessFragment = new RegistrationSuccessFragment();
                registrationSuccessFragment.setArguments(build);
                registrationSuccessFragment.controller = confirmListener;
                registrationSuccessFragment.show(childFragmentManager, "SuccessDialogFragment");
            }
        }
    }

    @Override
    public void initViewModel() {
        // ViewModelProvider scoped to this fragment returns the same LoginHelpViewModel across
        // configuration changes instead of a new one each time.
        this.viewModel = new ViewModelProvider(this).get(LoginHelpViewModel.class);
    }

    /**
     * Returns the cached view when present. Otherwise it searches the fragment's root view and
     * caches a hit. A missing root view or unknown id yields null without caching, so a later call
     * searches again.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(i);
        if (view == null) {
            View rootView = getView();
            if (rootView == null || (view = rootView.findViewById(i)) == null) {
                return null;
            }
            map.put(i, view);
        }
        return view;
    }
}
