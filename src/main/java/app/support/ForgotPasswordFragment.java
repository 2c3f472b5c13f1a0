/*
 * Screen for requesting a password reset by email. onViewCreated labels the buttons and message,
 * wraps the email input in an InputFieldController with a required check and a format check, and
 * wires the submit and cancel buttons. Submit goes through ForgotPasswordClickListener, which
 * validates that controller's field and reports back through ForgotPasswordCallback. initViewModel
 * must run before setObservers, because setObservers dereferences the view model field without a
 * check.
 */
package app.support;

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

import java.util.LinkedHashMap;
import java.util.Map;

import account.session.AppHelpers;
import app.dashboard.ClickDispatcher;
import app.form.InputFieldController;
import app.observers.ObserverDispatcher;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.validation.EmailValidator;
import login.LoginViewModel;
import app.validation.RequiredValidator;
import prefs.PreferenceStore;
import validation.FieldValidator;
import dd.PaymentViewModel;

public final class ForgotPasswordFragment extends BaseFragment {
    public static final Companion Companion = new Companion(null);
    /**
     * Created in onViewCreated and read by the submit listener when it is clicked; it is null
     * until then.
     */
    public InputFieldController emailForm;
    /**
     * Assigned in initViewModel; setObservers depends on it being non-null.
     */
    public LoginViewModel viewModel;
    public Map<Integer, View> viewCache = new LinkedHashMap();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public ToolbarData createHeader() {
        // A header with a back action is built only when this fragment has no parent fragment.
        // When it is nested, the method returns null.
        if (getParentFragment() == null) {
            return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ml_ni_forgot_password), null, null, false, 14, null);
        }
        return null;
    }

    @Override
    public void setObservers() {
        LoginViewModel loginViewModel = this.viewModel;
        // The response stream and the result stream each get their own dispatcher. Both are
        // registered with this fragment as the owner.
        loginViewModel.forgotPasswordResponse.observe(this, new ObserverDispatcher(this, 13));
        PaymentViewModel paymentViewModel = this.viewModel;
        paymentViewModel.resultData.observe(this, new app.demandresponse.ObserverDispatcher(this, 8));

    }

    // Views are looked up once by id and cached until the view is destroyed.
    public View findCachedViewById(int id) {
        // Returns a cached view when one is present. Otherwise it searches the root view and
        // caches only the views it finds. With no root view yet, it returns null.
        View view;
        Map<Integer, View> map = this.viewCache;
        View view2 = map.get(Integer.valueOf(id));
        if (view2 == null) {
            View view3 = getView();
            if (view3 != null) {
                view = view3.findViewById(id);
                if (view == null) {
                    return null;
                }
                map.put(Integer.valueOf(id), view);
                return view;
            }
            view = null;
        }
        return view2;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.fragment_ni_forgot_password, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.getString("com.pelnelio.scm.TITLE", "");
        }

        ((SCMButton) findCachedViewById(R.id.btnNext)).setText(getString(R.string.niSubmit));
        ((SCMTextView) findCachedViewById(R.id.tvNiForgotUserNamePasswordText)).setText(getLocalizedString(R.string.ML_Reset_Password_Success));
        FragmentActivity activity = getActivity();
        ExSCMEditText emailField = (ExSCMEditText) findCachedViewById(R.id.eltFUEmailAddress);
        // The controller wraps the email input, so the hint, length limit, validators and
        // character rules set below all apply to that field.
        InputFieldController inputFieldController = new InputFieldController(activity, emailField);
        inputFieldController.setItemHint("Email Address");
        // Caps the email at 256 characters.
        inputFieldController.withMaxLength(256);
        // The two validators are listed in order: one requires a value and one checks the email
        // format. Each carries its own localized error message.
        inputFieldController.withValidationList(PreferenceStore.asList(new FieldValidator[]{new RequiredValidator(AppHelpers.Companion.getLocalizedResourceString(R.string.ML_GuestUser_Error_Email), true), new EmailValidator(AppHelpers.Companion.getLocalizedResourceString(R.string.ML_Connectme_ErrMsg_ValidEmailID), true)}));
        inputFieldController.configureInputType(2, 1);
        // Supplies the extra symbols an address may contain, such as @ and the dot.
        inputFieldController.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
        // Stored before the buttons are wired, so the submit listener finds it set when clicked.
        this.emailForm = inputFieldController;
        ((SCMButton) findCachedViewById(R.id.btnNext)).setOnClickListener(new ForgotPasswordClickListener(this, 0));
        ((SCMButton) findCachedViewById(R.id.btnCancel)).setOnClickListener(new ClickDispatcher(this, 1));

    }

    @Override
    public void initViewModel() {
        // Scoped to this fragment, so the instance is kept across configuration changes but is not
        // shared with the activity or other fragments.
        this.viewModel = new ViewModelProvider(this).get(LoginViewModel.class);
    }

    public static final class Companion {
        public Companion(PreferenceStore marker) {
        }
    }
}
