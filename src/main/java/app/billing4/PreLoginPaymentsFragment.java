/*
 * First step of the pre-login bill payment flow, taking an account number and a masked phone
 * number. onViewCreated builds both fields with required and length checks, creates a fresh
 * PaymentMethod, translates the Next label and wires the Next, Cancel and terms views. The
 * PaymentMethod is the step's shared value: getValue and getData read it, and setData replaces it.
 * viewModel is used without null checks in setObservers and handleRetry, so initViewModel must run
 * before either. onAttach needs the host to supply a change-page callback.
 */
package app.billing4;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.Helper;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.directdebit.viewmodel.PaymentViewModel;
import app.form.InputFieldController;
import app.mediapicker.ClickDispatcher;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.payment.PaymentMethod;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.ui.ValueSupplier;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import validation.FieldValidator;
import app.validation.LengthValidator;
import app.validation.RequiredValidator;

public final class PreLoginPaymentsFragment extends BaseFragment implements BudgetDataHolder, ValueSupplier, BudgetCallbacks, step.StepDataProvider {

    /**
     * Dereferenced without a null check in setObservers and handleRetry, so initViewModel must run
     * first.
     */
    public PaymentViewModel viewModel;

    /**
     * Requires 8 to 12 characters, and typing stops at 12.
     */
    public InputFieldController accountNumberController;

    /**
     * The ###-###-#### mask turns ten digits such as 5551234567 into 555-123-4567, twelve
     * characters, which matches the 12, 12 bounds of its length check.
     */
    public InputFieldController phoneNumberController;

    /**
     * Set in onAttach; attaching throws if the host supplies no change-page callback.
     */
    public ActionCallback actionCallback;

    /**
     * Replaced by a new instance on every onViewCreated, so a value given to setData before the
     * view exists is overwritten.
     */
    public PaymentMethod paymentMethod;

    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public Object getValue() {
        // May be null before the view is created, where getData throws instead.
        return paymentMethod;
    }

    @Override
    public void setData(Object newValue) {
        // The cast throws ClassCastException for any object that is not a PaymentMethod.
        PaymentMethod data = (PaymentMethod) newValue;
        paymentMethod = data;
    }

    @Override
    public String getTitle() {
        return getLocalizedString(R.string.ML_Verify_Account);
    }

    @Override
    public ToolbarData createHeader() {
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_BILLING_BTN_PayBill), null, null, false, 14, null);
    }

    @Override
    public Object getData() {
        PaymentMethod data = paymentMethod;
        Objects.requireNonNull(data);
        return data;
    }

    @Override
    public void setObservers() {
        PaymentViewModel paymentViewModel = viewModel;
        // Both LiveData observers are bound to this fragment's lifecycle.
        paymentViewModel.billingAuthorization.observe(this, new DispatchingObserver(this, 12));
        PaymentViewModel paymentViewModel2 = viewModel;
        paymentViewModel2.resultData.observe(this, new DispatchingObserver2(this, 13));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Reading the callback here makes it available before any view setup runs.
        ActionCallback callback = getChangePageCallback();
        Objects.requireNonNull(callback);
        actionCallback = callback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_one, viewGroup, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        FragmentActivity activity = getActivity();
        Objects.requireNonNull(activity);
        ExSCMEditText accountNumberText = (ExSCMEditText) findCachedView(R.id.icvAccountNumberPreLogin);
        InputFieldController accountController = new InputFieldController(activity, accountNumberText);
        accountController.configureInputType(3, 1);
        Helper.Companion helper = Helper.Companion;
        accountController.setItemHint(helper.getLocalizedResourceString(R.string.ML_OTP_txt_AcctNo));
        FieldValidator[] requiredValidators = new FieldValidator[1];
        String requiredMessage = helper.getLocalizedText(R.string.ML_OTP_txt_AcctNo);
        requiredValidators[0] = new RequiredValidator(requiredMessage, true);
        accountController.withValidations(requiredValidators);
        FieldValidator[] lengthValidators = new FieldValidator[1];
        String lengthMessage = getLocalizedString(R.string.ml_primary_ac_length_validation);
        // Entries shorter than 8 characters, e.g. 1234567, fail this check; 8 to 12 pass.
        lengthValidators[0] = new LengthValidator(8, 12, lengthMessage, false, 8);
        accountController.withValidations(lengthValidators);
        accountController.withMaxLength(12);
        accountNumberController = accountController;
        FragmentActivity activity2 = getActivity();
        Objects.requireNonNull(activity2);
        ExSCMEditText phoneNumberText = (ExSCMEditText) findCachedView(R.id.icvPhoneNumberPreLogin);
        InputFieldController phoneController = new InputFieldController(activity2, phoneNumberText);
        phoneController.configureInputType(3, 1);
        phoneController.setItemHint(helper.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_Contact));
        phoneController.withMaxLength(10);
        FieldValidator[] phoneRequiredValidators = new FieldValidator[1];
        String phoneRequiredMessage = helper.getLocalizedResourceString(R.string.ml_primary_phone_validation);
        phoneRequiredValidators[0] = new RequiredValidator(phoneRequiredMessage, true);
        phoneController.withValidations(phoneRequiredValidators);
        FieldValidator[] phoneLengthValidators = new FieldValidator[1];
        String phoneLengthMessage = getLocalizedString(R.string.ml_primary_phone_length_validation);
        phoneLengthValidators[0] = new LengthValidator(12, 12, phoneLengthMessage, false, 8);
        phoneController.withValidations(phoneLengthValidators);
        phoneController.setMask("###-###-####");
        phoneNumberController = phoneController;
        SCMTextView termsView = (SCMTextView) findCachedView(R.id.tvTnC);
        // Only the link's look is set here; its click handler is added at the end of this method.
        helper.underlineText(termsView);
        // Each new view starts with an empty payment method shared through getValue and getData.
        paymentMethod = new PaymentMethod();
        Button nextButton = (SCMButton) findCachedView(R.id.btnNext);
        String nextLabel = ChooserUtils.getString(R.string.ML_BillPayment_Button_Next,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Same label loading as the budget screen: when the cache is empty it loads synchronously,
        // blocking until the labels arrive or an error is logged.
        String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Loads the translated labels synchronously when none are cached yet.
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e1) {
                ErrorLogger.log(e1);
            } catch (ExecutionException e1) {
                ErrorLogger.log(e1);
            }
        }
        // Only a non-empty translation replaces the resource text on the Next button.
        String translatedLabel = LanguageCache.labels.get(nextLabel);
        if (!StringHelpersKt.isNullOrEmpty(translatedLabel)) {
            Objects.requireNonNull(translatedLabel);
            nextLabel = translatedLabel;
        }
        nextButton.setText(nextLabel);
        SCMButton sCMButton = (SCMButton) findCachedView(R.id.btnNext);
        // The buttons are null-checked, but the terms view below is used without one, so the
        // layout must contain tvTnC.
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ClickDispatcher(this, 15));
        }
        SCMButton sCMButton2 = (SCMButton) findCachedView(R.id.btnCancel);
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ButtonClickListener(this, 0));
        }
        ((SCMTextView) findCachedView(R.id.tvTnC)).setOnClickListener(new app.clicks.ClickDispatcher(this, 18));
    }

    // Repeats the request named by the given action.
    public final void handleRetry(String action) {
        // Only the billing-authorization category is retried; others are ignored.
        if ("PRE_LOGIN_BILLING_AUTH".equals(action)) {
            dismissKeyboard();
            PaymentViewModel paymentViewModel = viewModel;
            InputFieldController accountController = accountNumberController;
            // A missing controller sends an empty string for that field.
            String accountNumber = accountController != null ? accountController.getMaskedText() : "";
            InputFieldController phoneController = phoneNumberController;
            paymentViewModel.verifyOneTimePayment(accountNumber, phoneController != null ? phoneController.getMaskedText() : "");
        }
    }

    @Override
    public void initViewModel() {
        // Provided for this fragment, so it lasts across configuration changes while the fragment
        // lives.
        viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    // Looks a view up once and keeps it by id.
    public View findCachedView(int id) {
        Map<Integer, View> map = viewCache;
        // On a miss the view is found under the current root and cached; without a root or match,
        // null is returned and nothing is stored.
        View view = map.get(id);
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(id);
                if (view != null) {
                    map.put(id, view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
