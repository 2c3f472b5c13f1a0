/*
 * Forgot-username screen with one required and two optional email fields, plus Submit and Cancel
 * buttons. onViewCreated sets up the InputFieldControllers. buildRequestBody turns every non-empty
 * field into a JSON body, which LoginViewModel.forgotUsername sends. setObservers hooks the view
 * model's status and result data to dispatchers, and onResponseCode can resubmit.
 * showSuccessDialog lists the entered emails and closes the activity when the user confirms.
 * initViewModel must run before setObservers, onResponseCode or a submit, because all of them
 * throw on an unset viewModel.
 */
package app.support;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.click.ClickDispatcher2;
import app.data.OnConfirmListener;
import app.demandresponse.ObserverDispatcher2;
import app.form.InputFieldController;
import app.observers.ObserverDispatcher;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import org.json.JSONArray;
import org.json.JSONObject;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import login.LoginViewModel;
import prefs.PreferenceStore;
import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
public final class ForgotUsernamePasswordFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Required email field; it is set in onViewCreated and is null before then.
     */
    public InputFieldController emailField;
    /**
     * First optional email field, validated with the non-required email rules.
     */
    public InputFieldController optionalEmailField;
    /**
     * Second optional email field, set up the same way as the first.
     */
    public InputFieldController optionalEmailFieldTwo;
    /**
     * Fragment-scoped LoginViewModel, assigned in initViewModel.
     */
    public LoginViewModel viewModel;
    /**
     * Maps view ids to views already found; it is emptied when the view is destroyed.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public ToolbarData createHeader() {
        // A toolbar header is built only when this fragment is not nested in another fragment;
        // otherwise it returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ml_ni_forgot_mail), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel != null) {
            // Status changes go to a dispatcher created with code 13 and results to one with code
            // 14, both bound to this fragment's lifecycle. The same view model is read as a
            // PaymentViewModel for resultData.
            loginViewModel.statusData.observe(this, new ObserverDispatcher2(this, 13));
            PaymentViewModel paymentViewModel = this.viewModel;
            if (paymentViewModel != null) {
                paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 14));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflates the screen that holds the three email inputs and the two buttons.
        return inflater.inflate(R.layout.fragment_ni_forgot_username_password, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("com.pelnelio.scm.TITLE", "");
        }
        ((SCMButton) findCachedView(R.id.btnNext)).setText(getString(R.string.niSubmit));
        ((SCMTextView) findCachedView(R.id.tvNiForgotUserNamePasswordText)).setText(getLocalizedString(R.string.ML_Forgoy_Username_Label));
        FragmentActivity activity = getActivity();
        // Throws if the fragment is no longer attached to an activity when its view is created.
        Intrinsics.checkNotNull(activity);
        ExSCMEditText eltFUEmailAddress = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddress);
        Intrinsics.checkNotNullExpressionValue(eltFUEmailAddress, "eltFUEmailAddress");
        // Email input mode, at most 256 characters, and the email validation list. Passing true to
        // createEmailFields marks this as the required field, unlike the two optional fields
        // below.
        InputFieldController inputFieldController = new InputFieldController(activity, eltFUEmailAddress);
        inputFieldController.setHint("Email");
        inputFieldController.setInputMode(2, 1);
        inputFieldController.setMaxLength(256);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        inputFieldController.withValidationList(helper.createEmailFields(true));
        inputFieldController.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
        // Stored so that buildRequestBody and showSuccessDialog can read the entered text later.
        this.emailField = inputFieldController;
        FragmentActivity activity2 = getActivity();
        Intrinsics.checkNotNull(activity2);
        ExSCMEditText eltFUEmailAddressOptional = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddressOptional);
        Intrinsics.checkNotNullExpressionValue(eltFUEmailAddressOptional, "eltFUEmailAddressOptional");
        InputFieldController inputFieldController2 = new InputFieldController(activity2, eltFUEmailAddressOptional);
        inputFieldController2.setHint("Email (Optional)");
        inputFieldController2.setInputMode(2, 1);
        inputFieldController2.setMaxLength(256);
        // Uses createEmailFields(false), unlike the required field above.
        inputFieldController2.withValidationList(helper.createEmailFields(false));
        inputFieldController2.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
        this.optionalEmailField = inputFieldController2;
        FragmentActivity activity3 = getActivity();
        Intrinsics.checkNotNull(activity3);
        ExSCMEditText eltFUEmailAddressOptionalTwo = (ExSCMEditText) findCachedView(R.id.eltFUEmailAddressOptionalTwo);
        Intrinsics.checkNotNullExpressionValue(eltFUEmailAddressOptionalTwo, "eltFUEmailAddressOptionalTwo");
        InputFieldController inputFieldController3 = new InputFieldController(activity3, eltFUEmailAddressOptionalTwo);
        inputFieldController3.setHint("Email (Optional)");
        inputFieldController3.setInputMode(2, 1);
        inputFieldController3.setMaxLength(256);
        inputFieldController3.withValidationList(helper.createEmailFields(false));
        inputFieldController3.setSpecialCharacters("@(-#$%^&*?).!\"';_~%+", false);
        this.optionalEmailFieldTwo = inputFieldController3;
        ((SCMButton) findCachedView(R.id.btnNext)).setOnClickListener(new ClickDispatcher2(this, 27));
        ((SCMButton) findCachedView(R.id.btnCancel)).setOnClickListener(new DispatchingClickListener(this, 0));
    }

    public final JSONObject buildRequestBody() {
        JSONObject jsonObject = new JSONObject();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        jsonObject.put("ldc", helper.getAccountCode(true));
        JSONArray emailsArray = new JSONArray();
        InputFieldController inputFieldController = this.emailField;
        Object obj = null;
        boolean hasEmail = false;
        if (String.valueOf(inputFieldController == null ? null : inputFieldController.getText()).length() > 0) {
            hasEmail = true;
        }
        if (hasEmail) {
            InputFieldController inputFieldController2 = this.emailField;
            emailsArray.put(String.valueOf(inputFieldController2 == null ? null : inputFieldController2.getText()));
        }
        InputFieldController inputFieldController3 = this.optionalEmailField;
        if (String.valueOf(inputFieldController3 == null ? null : inputFieldController3.getText()).length() > 0) {
            hasEmail = true;
        } else {
            hasEmail = false;
        }
        if (hasEmail) {
            InputFieldController inputFieldController4 = this.optionalEmailField;
            emailsArray.put(String.valueOf(inputFieldController4 == null ? null : inputFieldController4.getText()));
        }
        InputFieldController inputFieldController5 = this.optionalEmailFieldTwo;
        // The second optional field is read directly into hasEmail, with the same result as the
        // two if/else forms above.
        hasEmail = String.valueOf(inputFieldController5 != null ? inputFieldController5.getText() : null).length() > 0;
        if (hasEmail) {
            InputFieldController inputFieldController6 = this.optionalEmailFieldTwo;
            if (inputFieldController6 != null) {
                obj = inputFieldController6.getText();
            }
            emailsArray.put(String.valueOf(obj));
        }
        jsonObject.put("emails", emailsArray);
        return jsonObject;
    }

    /**
     * Acts only on the response code IL-CX_026, by hiding the keyboard and sending forgotUsername
     * again with a freshly built body. Any other code, including null, returns at once.
     */
    public final void onResponseCode(String responseCode) {
        if (!Intrinsics.areEqual(responseCode, "IL-CX_026")) {
            return;
        }
        dismissKeyboard();
        LoginViewModel loginViewModel = this.viewModel;
        if (loginViewModel != null) {
            loginViewModel.forgotUsername(buildRequestBody());
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void initViewModel() {
        // The ViewModelProvider is scoped to this fragment, so the model lives as long as the
        // fragment, not the activity.
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    public final void showSuccessDialog() {
        String emails = "";
        InputFieldController inputFieldController = this.emailField;
        String valueOf = String.valueOf(inputFieldController == null ? null : inputFieldController.getText());
        if (valueOf.length() > 0) {
            InputFieldController inputFieldController2 = this.emailField;
            emails = "" + String.valueOf(inputFieldController2 == null ? null : inputFieldController2.getText());
        }
        InputFieldController inputFieldController3 = this.optionalEmailField;
        String valueOf2 = String.valueOf(inputFieldController3 == null ? null : inputFieldController3.getText());
        if (valueOf2.length() > 0) {
            InputFieldController inputFieldController4 = this.optionalEmailField;
            emails = emails + '\n' + String.valueOf(inputFieldController4 == null ? null : inputFieldController4.getText());
        }
        InputFieldController inputFieldController5 = this.optionalEmailFieldTwo;
        String valueOf3 = String.valueOf(inputFieldController5 != null ? inputFieldController5.getText() : null);
        if (valueOf3.length() > 0) {
            InputFieldController inputFieldController6 = this.optionalEmailFieldTwo;
            emails = emails + '\n' + String.valueOf(inputFieldController6 != null ? inputFieldController6.getText() : null);
        }
        String localizedString = getLocalizedString(R.string.ML_ForgotUsername_Success);
        SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
        String localizedString2 = ChooserUtils.getLocalizedString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
        // The language code comes from preferences and falls back to "EN".
        String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
        // Labels not cached yet: load them for the current language and wait for the result
        if (LanguageCache.labels.isEmpty()) {
            // The task runs on a one-off single-thread executor. shutdown lets that thread end
            // after the task, and future.get blocks this caller until loading finishes.
            // Interruption or task failure is only logged, and the label lookup below still runs.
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
        // The cache is keyed by the localized success text. A non-blank cached label replaces it;
        // a missing or blank one keeps the localized text.
        String cachedLabel = LanguageCache.labels.get(localizedString2);
        if (!StringHelpersKt.isBlank(cachedLabel)) {
            Intrinsics.checkNotNull(cachedLabel);
            localizedString2 = cachedLabel;
        }
        // The status line is the label plus "!". The forgot-username success text goes in the
        // transaction-id slot, the email list is the message, and the action is "Return Home".
        successArgsBuilder.setStatusLabel(localizedString2 + "!");
        successArgsBuilder.setTransactionId(localizedString);
        SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, emails, 0, 2);
        successArgsBuilder.setActionLabel("Return Home");
        Bundle b = successArgsBuilder.build();
        // The dialog is shown in the child fragment manager. Confirming finishes the host
        // activity, and does nothing if the fragment has already been detached.
        SuccessDialogFragment.Companion.show(getChildFragmentManager(), b, new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Activity activity = ForgotUsernamePasswordFragment.this.getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }, null);
    }

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    /**
     * Returns the cached view for the id if there is one. Otherwise it searches the root view and
     * caches only a non-null hit. It returns null before the view exists or when the id is absent.
     */
    public View findCachedView(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            if (view2 != null && (view = view2.findViewById(i)) != null) {
                map.put(Integer.valueOf(i), view);
                return view;
            }
            return null;
        }
        return view;
    }

    /**
     * Has no members, and its constructor ignores its argument.
     */
    public static final class Companion {
        public Companion(PreferenceStore marker) {
        }
    }
}
