/*
 * Shows the second step of a bill payment made before login: a mostly read-only summary of the
 * customer profile and balance, editable phone, email and amount fields, and a payment-mode
 * picker. onViewCreated builds the field controllers, takes the PaymentMethod from the fragment
 * tagged PreLoginPayBillStepOne, and fills the rows from its profile. A selection returned to
 * onActivityResult is stored in paymentData and shown masked by updatePaymentMethodDisplay.
 * callPaymentService sends the payment-detail and convenience-fee requests through the view model,
 * and setObservers subscribes to its LiveData members. initViewModel must run before setObservers
 * or callPaymentService, and paymentData and viewCache are shared by all of these methods.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.address.ChooserUtils;
import formatting.CurrencyFormatter;
import payment2.CustomerProfile;
import app.directdebit.viewmodel.PaymentViewModel;
import app.form.InputFieldController;
import language.LanguageCache;
import callbacks.ActionCallback;
import callbacks.BudgetCallbacks;
import app.budget.BudgetDataHolder;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.mediapicker.ClickDispatcher;
import app.mediapicker.DispatchingObserver;
import app.mediapicker.DispatchingObserver2;
import app.payment.PaymentMethod;
import prefs.PreferenceStore;
import app.ui.BaseFragment;
import app.ui.LiveDataDispatcher;
import app.ui.ToolbarData;
import app.util.IconDrawable;
import app.validation.LengthValidator;
import app.validation.RequiredValidator;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.payment_method.view.NewPaymentMethodActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Holds the step data and also hands it out: setData and getData expose paymentData through
 * BudgetDataHolder and BudgetCallbacks, and the step-one fragment is read through the same
 * BudgetCallbacks getData when the view is created.
 */
public final class PreLoginPayBillStepTwoFragment extends BaseFragment implements BudgetDataHolder, BudgetCallbacks {
    /**
     * Created by initViewModel; every method here that uses it throws an uninitialized-property
     * exception while it is still null, so initViewModel has to run first.
     */
    public PaymentViewModel viewModel;
    /**
     * The payment in progress, which every method here reads. It is filled by setData or from the
     * step-one fragment; onActivityResult replaces its selected method, and onViewCreated rewrites
     * its profile phone.
     */
    public PaymentMethod paymentData;

    /** The payment being made (paymentData), under the name the pay-bill observers use. */
    public final PaymentMethod getPayBillData() {
        return paymentData;
    }
    /**
     * Form row controllers, all created in onViewCreated. The name, address, city, state, zip and
     * total amount rows are disabled, so only phone, email, amount to pay and payment mode take
     * input.
     */
    public InputFieldController firstNameField;
    public InputFieldController lastNameField;
    public InputFieldController accountAddressField;
    public InputFieldController cityField;
    public InputFieldController stateField;
    public InputFieldController zipCodeField;
    public InputFieldController primaryPhoneField;
    public InputFieldController emailField;
    public InputFieldController totalAmountField;
    public InputFieldController amountToPayField;
    public InputFieldController paymentModeField;
    /**
     * Captured in onAttach, so it is set before the view hierarchy exists.
     */
    public ActionCallback host;
    /**
     * Passed unchanged to requestConvenienceFee, which is reached only when this value and
     * accountNumber are both non-null.
     */
    public String accountClass;
    public String accountNumber;
    /**
     * Sent as text with the payment-detail request; String.valueOf on this double gives forms such
     * as 0.0 or 12.5, and it stays 0.0 until something assigns it.
     */
    public double paymentAmount;
    /**
     * Memo of views found by id for getCachedView; it is emptied in onDestroyView, so a recreated
     * view hierarchy is never served views from the old one.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    @Override
    public void clearViewCache() {
        this.viewCache.clear();
    }

    @Override
    public Object getData() {
        // Throws instead of returning null when no payment has been set, so a caller always
        // receives a PaymentMethod.
        PaymentMethod paymentMethod = this.paymentData;
        Intrinsics.checkNotNull(paymentMethod);
        return paymentMethod;
    }

    @Override
    public String getTitle() {
        // The localized resource string for the title is also the lookup key into the language
        // label cache below.
        String title = ChooserUtils.getLocalizedString(R.string.ML_Payment_Details,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code comes from preferences, with EN used when none is stored.
        String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language labels synchronously while the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService service = Executors.newSingleThreadExecutor();
            // Calling shutdown right after submit lets the single worker finish the queued load
            // and then end; future.get below blocks the calling thread until the labels are in the
            // cache.
            Future future = service.submit(task);
            service.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                // An interrupted or failed load is only logged, and the title then falls back to
                // the resource string.
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String translated = LanguageCache.labels.get(title);
        // A missing or empty translation keeps the resource string; for example, if the cache has
        // no entry for the title key, the untranslated title is returned.
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            Intrinsics.checkNotNull(translated);
            title = translated;
        }
        return title;
    }

    @Override
    public ToolbarData createHeader() {
        // The header title is the localized pay-bill label, with the back action built by the base
        // class.
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_BILLING_BTN_PayBill), null, null, false, 14, null);
    }

    @Override
    public void setData(Object data) {
        PaymentMethod paymentMethod = (PaymentMethod) data;
        Intrinsics.checkNotNullParameter(paymentMethod, "data");
        this.paymentData = paymentMethod;
    }

    @Override // androidx.fragment.app.Fragment
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Cancelled or failed selections leave the current payment method untouched.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        AllPaymentMethodData methodData = null;
        // An OK result with no intent or no extras sets the selected method to null, and
        // updatePaymentMethodDisplay then leaves the field as it was.
        Bundle extras = intent != null ? intent.getExtras() : null;
        if (extras != null) {
            methodData = (AllPaymentMethodData) extras.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA");
        }
        PaymentMethod paymentMethod = this.paymentData;
        if (paymentMethod != null) {
            // The selection is stored before the display update because that update reads it back
            // from paymentData; if paymentData is null, the selection is dropped.
            paymentMethod.paymentData = methodData;
        }
        updatePaymentMethodDisplay();
    }

    @Override // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.host = getChangePageCallback();
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // The container is passed for layout parameters only; the fragment framework attaches the
        // returned view itself.
        return inflater.inflate(R.layout.fragment_prelogin_payments_step_two, container, false);
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        // Without this, getCachedView would keep returning views from the destroyed hierarchy when
        // the view is created again.
        clearViewCache();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Each row follows the same steps: wrap the cached view in a controller tied to the
        // activity, set a localized hint, then disable the row or add input rules. Each
        // getActivity result is checked, so a detached fragment fails here at once.
        FragmentActivity activity = getActivity();
        Intrinsics.checkNotNull(activity);
        InputFieldController inputFieldController = new InputFieldController(activity, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsFirstName));
        inputFieldController.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_CONNECTME_Lbl_FName));
        inputFieldController.inputLayout.setEnabled(false);
        this.firstNameField = inputFieldController;
        FragmentActivity activity2 = getActivity();
        Intrinsics.checkNotNull(activity2);
        InputFieldController inputFieldController2 = new InputFieldController(activity2, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsLastName));
        inputFieldController2.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_CustomerRegistration_Txt_LastName));
        inputFieldController2.inputLayout.setEnabled(false);
        this.lastNameField = inputFieldController2;
        FragmentActivity activity3 = getActivity();
        Intrinsics.checkNotNull(activity3);
        InputFieldController inputFieldController3 = new InputFieldController(activity3, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsAccountAddress));
        inputFieldController3.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_MakeOTP_txt_AcctAddress));
        inputFieldController3.inputLayout.setEnabled(false);
        this.accountAddressField = inputFieldController3;
        FragmentActivity activity4 = getActivity();
        Intrinsics.checkNotNull(activity4);
        InputFieldController inputFieldController4 = new InputFieldController(activity4, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsCity));
        inputFieldController4.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_City));
        inputFieldController4.inputLayout.setEnabled(false);
        this.cityField = inputFieldController4;
        FragmentActivity activity5 = getActivity();
        Intrinsics.checkNotNull(activity5);
        InputFieldController inputFieldController5 = new InputFieldController(activity5, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsState));
        inputFieldController5.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_State9));
        inputFieldController5.inputLayout.setEnabled(false);
        this.stateField = inputFieldController5;
        FragmentActivity activity6 = getActivity();
        Intrinsics.checkNotNull(activity6);
        InputFieldController inputFieldController6 = new InputFieldController(activity6, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsZipCode));
        inputFieldController6.setItemHint(getLocalizedString(R.string.ml_zip_code));
        inputFieldController6.inputLayout.setEnabled(false);
        this.zipCodeField = inputFieldController6;
        FragmentActivity activity7 = getActivity();
        Intrinsics.checkNotNull(activity7);
        InputFieldController inputFieldController7 = new InputFieldController(activity7, (ExSCMEditText) getCachedView(R.id.icvPreLoginPaymentsPrimaryPhone));
        inputFieldController7.configureInputType(3, 1);
        inputFieldController7.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_SrvcRqust_txtbx_Contact));
        // The mask ###-###-#### turns ten digits such as 5551234567 into the 12-character
        // 555-123-4567, which is the length both bounds of the LengthValidator are set to. A
        // required rule runs alongside it.
        inputFieldController7.withMaxLength(10);
        inputFieldController7.withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ml_primary_phone_validation), true));
        String string = getLocalizedString(R.string.ml_primary_phone_length_validation);
        inputFieldController7.withValidations(new LengthValidator(12, 12, string, false, 8));
        inputFieldController7.setMask("###-###-####");
        this.primaryPhoneField = inputFieldController7;
        FragmentActivity activity8 = getActivity();
        Intrinsics.checkNotNull(activity8);
        InputFieldController inputFieldController8 = new InputFieldController(activity8, (ExSCMEditText) getCachedView(R.id.icvPreLoginPaymentsEmailAddress));
        inputFieldController8.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_MYACCOUNT_Txt_EmailId));
        inputFieldController8.withMaxLength(256);
        // The email rules come from the shared email validation list rather than being built here,
        // with a 256-character limit.
        inputFieldController8.withValidationList(AppHelpers.INSTANCE.createEmailFields(true));
        inputFieldController8.configureInputType(2, 1);
        inputFieldController8.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);
        this.emailField = inputFieldController8;
        FragmentActivity activity9 = getActivity();
        Intrinsics.checkNotNull(activity9);
        InputFieldController inputFieldController9 = new InputFieldController(activity9, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsAmount));
        inputFieldController9.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Paybill_Lbl_TotalAmount));
        inputFieldController9.configureInputType(4, 1);
        inputFieldController9.inputLayout.setEnabled(false);
        this.totalAmountField = inputFieldController9;
        FragmentActivity activity10 = getActivity();
        Intrinsics.checkNotNull(activity10);
        InputFieldController inputFieldController10 = new InputFieldController(activity10, (ExSCMEditText) getCachedView(R.id.icvPreLoginAmountYouWantToPay));
        StringBuilder sb = new StringBuilder();
        sb.append(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_MakeOTP_txt_AmtPay));
        // The hint is the localized amount label with ($) appended directly, with no space between
        // them.
        sb.append("($)");
        inputFieldController10.setItemHint(sb.toString());
        String string2 = getLocalizedString(R.string.ML_Enter_To_Pay);
        inputFieldController10.withValidations(new RequiredValidator(string2, true));
        inputFieldController10.configureInputType(4, 1);
        this.amountToPayField = inputFieldController10;
        FragmentActivity activity11 = getActivity();
        Intrinsics.checkNotNull(activity11);
        InputFieldController inputFieldController11 = new InputFieldController(activity11, (ExSCMTextView) getCachedView(R.id.icvPreLoginPaymentsMode));
        inputFieldController11.configureInputType(1, 1);
        String stringResource = AppHelpers.INSTANCE.getStringResource(R.string.scm_arrow_right);
        FragmentActivity themeActivity = getActivity();
        TypedValue createTypedValue = ChooserUtils.newTypedValue(themeActivity);
        themeActivity.getTheme().resolveAttribute(R.attr.scmArrowColor, createTypedValue, true);
        // Types 28..31 are the colour value types
        int valueType = createTypedValue.type;
        // The fallback -1 is passed when the theme attribute resolves to something that is not a
        // colour.
        int arrowColor = valueType >= 28 && valueType <= 31 ? createTypedValue.data : -1;
        InputFieldController.withEndIcon$default(inputFieldController11, stringResource, null, arrowColor, IconDrawable.SMALL_SIZE, 2);
        // Placeholder text shown until a method is chosen; updatePaymentMethodDisplay later
        // replaces it with the bank or card label.
        inputFieldController11.setText(getLocalizedString(R.string.Sl_PaymentMode));
        inputFieldController11.setItemHint(getLocalizedString(R.string.ML_Payment_Mode));
        String string3 = getLocalizedString(R.string.ML_PaymentModeSelection);
        inputFieldController11.withValidations(new RequiredValidator(string3, true));
        // paymentModeListener is a field initialized when the fragment is constructed, so it is
        // already set here even though it is declared further down.
        inputFieldController11.setClickAction(this.paymentModeListener);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        // Besides the required rule, a PaymentModeSelectionRule built with a reference to this
        // fragment validates the row.
        inputFieldController11.withValidations(new PaymentModeSelectionRule(this, helper.getLocalizedResourceString(R.string.ML_PaymentModeSelection)));
        this.paymentModeField = inputFieldController11;
        FragmentManager fragmentManager = getFragmentManager();
        // Data from the step-one fragment, found by its tag, replaces anything given through
        // setData; if that fragment is absent or is not a BudgetCallbacks, paymentData keeps its
        // earlier value.
        Fragment findFragmentByTag = fragmentManager != null ? fragmentManager.findFragmentByTag("PreLoginPayBillStepOne") : null;
        if (findFragmentByTag instanceof BudgetCallbacks) {
            this.paymentData = (PaymentMethod) ((BudgetCallbacks) findFragmentByTag).getData();
        }
        PaymentMethod paymentMethod = this.paymentData;
        CustomerProfile profile = paymentMethod != null ? paymentMethod.serviceAddress : null;
        String mobilePhone = profile != null ? profile.mobilePhone : null;
        // A null payment, profile or mobile phone stops the view setup here with an exception,
        // before any field is filled.
        Intrinsics.checkNotNull(mobilePhone);
        // The phone is formatted once and written back into the profile, so the phone row below
        // and any later reader of the profile see the dashed form.
        String formatWithMask = ThemeHelper.INSTANCE.formatWithMask(mobilePhone, "###-###-####");
        PaymentMethod paymentMethod1 = this.paymentData;
        CustomerProfile pinCodeData = paymentMethod1 != null ? paymentMethod1.serviceAddress : null;
        if (pinCodeData != null) {
            pinCodeData.setMobilePhone(formatWithMask);
        }
        InputFieldController firstNameField = this.firstNameField;
        if (firstNameField != null) {
            PaymentMethod paymentMethod2 = this.paymentData;
            CustomerProfile profile2 = paymentMethod2 != null ? paymentMethod2.serviceAddress : null;
            // A missing name, city or email is shown as an empty field rather than the text
            // "null".
            firstNameField.setText(textOrEmpty(profile2 != null ? profile2.firstName : null));
        }
        InputFieldController lastNameField = this.lastNameField;
        if (lastNameField != null) {
            PaymentMethod paymentMethod3 = this.paymentData;
            CustomerProfile profile3 = paymentMethod3 != null ? paymentMethod3.serviceAddress : null;
            lastNameField.setText(textOrEmpty(profile3 != null ? profile3.lastName : null));
        }
        InputFieldController accountAddressField = this.accountAddressField;
        if (accountAddressField != null) {
            PaymentMethod paymentMethod4 = this.paymentData;
            CustomerProfile profile4 = paymentMethod4 != null ? paymentMethod4.serviceAddress : null;
            accountAddressField.setText(String.valueOf(profile4 != null ? profile4.addressId : null));
        }
        InputFieldController cityField = this.cityField;
        if (cityField != null) {
            PaymentMethod paymentMethod5 = this.paymentData;
            CustomerProfile profile5 = paymentMethod5 != null ? paymentMethod5.serviceAddress : null;
            cityField.setText(textOrEmpty(profile5 != null ? profile5.cityName : null));
        }
        InputFieldController stateField = this.stateField;
        if (stateField != null) {
            PaymentMethod paymentMethod6 = this.paymentData;
            CustomerProfile profile6 = paymentMethod6 != null ? paymentMethod6.serviceAddress : null;
            stateField.setText(String.valueOf(profile6 != null ? profile6.stateName : null));
        }
        InputFieldController zipCodeField = this.zipCodeField;
        if (zipCodeField != null) {
            PaymentMethod paymentMethod7 = this.paymentData;
            CustomerProfile profile7 = paymentMethod7 != null ? paymentMethod7.serviceAddress : null;
            zipCodeField.setText(String.valueOf(profile7 != null ? profile7.zipCode : null));
        }
        InputFieldController primaryPhoneField = this.primaryPhoneField;
        if (primaryPhoneField != null) {
            PaymentMethod paymentMethod8 = this.paymentData;
            CustomerProfile profile8 = paymentMethod8 != null ? paymentMethod8.serviceAddress : null;
            primaryPhoneField.setText(String.valueOf(profile8 != null ? profile8.mobilePhone : null));
        }
        InputFieldController emailField = this.emailField;
        if (emailField != null) {
            PaymentMethod paymentMethod9 = this.paymentData;
            CustomerProfile profile9 = paymentMethod9 != null ? paymentMethod9.serviceAddress : null;
            emailField.setText(textOrEmpty(profile9 != null ? profile9.email : null));
        }
        PaymentMethod paymentMethod10 = this.paymentData;
        CustomerProfile profile10 = paymentMethod10 != null ? paymentMethod10.serviceAddress : null;
        String remainingBalance = profile10 != null ? profile10.remainingBalance : null;
        // The remaining balance arrives as text; a null value fails this check, and text that is
        // not a number makes parseDouble throw.
        Intrinsics.checkNotNull(remainingBalance);
        double parseDouble = Double.parseDouble(remainingBalance);
        // A negative balance is shown as a credit: -25.5 becomes the formatted 25.5 followed by
        // CR, while 25.5 is shown formatted with no suffix.
        if (parseDouble < 0.0d) {
            InputFieldController inputFieldController12 = this.totalAmountField;
            if (inputFieldController12 != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(CurrencyFormatter.format(Math.abs(parseDouble)));
                sb2.append(" CR");
                inputFieldController12.setText(sb2.toString());
            }
        } else {
            InputFieldController inputFieldController13 = this.totalAmountField;
            if (inputFieldController13 != null) {
                inputFieldController13.setText(CurrencyFormatter.format(parseDouble));
            }
        }
        Button sCMButton = (SCMButton) getCachedView(R.id.btnNext);
        String nextLabel = ChooserUtils.getLocalizedString(R.string.ML_BillPayment_Button_Next,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // This is the same synchronous label load as in getTitle, used here for the Next button
        // caption; if the cache is already filled, the load is skipped.
        String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // Load the language labels synchronously while the cache is still empty
        if (LanguageCache.labels.isEmpty()) {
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
        String translatedNext = LanguageCache.labels.get(nextLabel);
        if (!StringHelpersKt.isNullOrEmpty(translatedNext)) {
            Intrinsics.checkNotNull(translatedNext);
            nextLabel = translatedNext;
        }
        sCMButton.setText(nextLabel);
        SCMButton sCMButton2 = (SCMButton) getCachedView(R.id.btnNext);
        if (sCMButton2 != null) {
            // Next and Cancel clicks go through shared dispatcher classes, each given this
            // fragment and a fixed number.
            sCMButton2.setOnClickListener(new app.clicks.ClickHandler(this, 18));
        }
        SCMButton sCMButton3 = (SCMButton) getCachedView(R.id.btnCancel);
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new ClickDispatcher(this, 16));
        }
    }

    /**
     * Runs one of two view-model requests chosen by the command string; any other string does
     * nothing. Both requests hide the keyboard first, and setObservers subscribes to the
     * view-model LiveData members.
     */
    public final void callPaymentService(String str) {
        if (Intrinsics.areEqual(str, "GET_PAYMENT_DETAIL")) {
            dismissKeyboard();
            PaymentViewModel paymentViewModel = this.viewModel;
            if (paymentViewModel != null) {
                String pinCode = null;
                Object pinCodeValue = null;
                PaymentMethod paymentMethod = this.paymentData;
                if (paymentMethod != null) {
                    CustomerProfile profile = paymentMethod.serviceAddress;
                    if (profile != null) {
                        pinCode = profile.zipCode;
                        pinCodeValue = pinCode;
                    }
                }
                // The zip code is required: a null payment, profile or zip code throws before the
                // request is sent.
                Intrinsics.checkNotNull(pinCodeValue);
                // The amount is sent as text; for example, a paymentAmount of 12.5 is sent as
                // 12.5, and an amount that was never set as 0.0.
                paymentViewModel.fetchPaymentDetail(pinCode, String.valueOf(this.paymentAmount));
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        } else if (Intrinsics.areEqual(str, "CONVENIENCE FEE")) {
            dismissKeyboard();
            PaymentViewModel paymentViewModel2 = this.viewModel;
            if (paymentViewModel2 != null) {
                String str1 = this.accountNumber;
                Intrinsics.checkNotNull(str1);
                PaymentMethod paymentMethod = this.paymentData;
                // This request uses paymentData.amount, not paymentAmount; for example, 40.0
                // becomes the string 40.0, and a null paymentData gives the text null.
                String valueOf = String.valueOf(paymentMethod != null ? Double.valueOf(paymentMethod.amount) : null);
                String str2 = this.accountClass;
                Intrinsics.checkNotNull(str2);
                // The customer type is always sent as the fixed text Residential, with the stored
                // account class passed last.
                paymentViewModel2.requestConvenienceFee(str1, valueOf, "Residential", str2);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
        }
    }

    /**
     * Builds a masked label for the chosen method, stores it as the method's display label and
     * shows it in the payment mode row. Nothing changes when no method is selected.
     */
    public final void updatePaymentMethodDisplay() {
        String str;
        String str2;
        PaymentMethod paymentMethod = this.paymentData;
        if ((paymentMethod != null ? paymentMethod.paymentData : null) != null) {
            AllPaymentMethodData selectedData = paymentMethod != null ? paymentMethod.paymentData : null;
            // Card type 0 marks a bank account, whose number is masked and shown after the bank
            // name; any other type is treated as a card and shown after its card type.
            if (Intrinsics.areEqual(selectedData != null ? selectedData.getCardType() : null, "0")) {
                // Mask all but the last four digits of the bank account
                PaymentMethod paymentMethod3 = this.paymentData;
                AllPaymentMethodData paymentData = paymentMethod3 != null ? paymentMethod3.paymentData : null;
                Integer valueOf = (paymentData == null || (str2 = paymentData.getBankAccount()) == null) ? null : Integer.valueOf(str2.length());
                Integer valueOf2 = valueOf != null ? Integer.valueOf(valueOf.intValue() - 4) : null;
                // A null bank account number throws here, before any label is set.
                Intrinsics.checkNotNull(valueOf2);
                // For example, account 1234567890 has 10 characters, which gives 6 stars plus
                // 7890, so the row shows the bank name, a dash and ******7890.
                String repeat = StringsKt.repeat("*", valueOf2);
                PaymentMethod paymentMethod4 = this.paymentData;
                AllPaymentMethodData paymentData2 = paymentMethod4 != null ? paymentMethod4.paymentData : null;
                String lastDigits = (paymentData2 == null || (str = paymentData2.getBankAccount()) == null) ? null : StringsKt.takeLast(str, 4);
                String masked = ChooserUtils.concat(repeat, lastDigits);
                PaymentMethod paymentMethod5 = this.paymentData;
                AllPaymentMethodData paymentData3 = paymentMethod5 != null ? paymentMethod5.paymentData : null;
                if (paymentData3 != null) {
                    paymentData3.setDisplaylabel(masked);
                }
                InputFieldController inputFieldController = this.paymentModeField;
                if (inputFieldController != null) {
                    PaymentMethod paymentMethod6 = this.paymentData;
                    AllPaymentMethodData paymentData4 = paymentMethod6 != null ? paymentMethod6.paymentData : null;
                    String bankName = paymentData4 != null ? paymentData4.getBankName() : null;
                    inputFieldController.setText(bankName + "-" + masked);
                }
                return;
            }
            // Mask all but the last four digits of the card number
            PaymentMethod paymentMethod7 = this.paymentData;
            AllPaymentMethodData paymentData5 = paymentMethod7 != null ? paymentMethod7.paymentData : null;
            String cardNumber;
            Integer valueOf3 = (paymentData5 == null || (cardNumber = paymentData5.getCardNumber()) == null) ? null : Integer.valueOf(cardNumber.length());
            Integer valueOf4 = valueOf3 != null ? Integer.valueOf(valueOf3.intValue() - 4) : null;
            // A null card number throws here, before the row or the display label changes.
            Intrinsics.checkNotNull(valueOf4);
            // For example, a 16-digit card number ending in 1111 gives 12 stars plus 1111, shown
            // after the card type and a dash.
            String repeat2 = StringsKt.repeat("*", valueOf4);
            PaymentMethod paymentMethod8 = this.paymentData;
            AllPaymentMethodData paymentData6 = paymentMethod8 != null ? paymentMethod8.paymentData : null;
            String cardNumber2;
            String lastDigits2 = (paymentData6 == null || (cardNumber2 = paymentData6.getCardNumber()) == null) ? null : StringsKt.takeLast(cardNumber2, 4);
            String masked2 = ChooserUtils.concat(repeat2, lastDigits2);
            InputFieldController inputFieldController2 = this.paymentModeField;
            if (inputFieldController2 != null) {
                PaymentMethod paymentMethod9 = this.paymentData;
                AllPaymentMethodData paymentData7 = paymentMethod9 != null ? paymentMethod9.paymentData : null;
                String cardType = paymentData7 != null ? paymentData7.getCardType() : null;
                inputFieldController2.setText(cardType + "-" + masked2);
            }
            PaymentMethod paymentMethod10 = this.paymentData;
            AllPaymentMethodData paymentData8 = paymentMethod10 != null ? paymentMethod10.paymentData : null;
            if (paymentData8 != null) {
                paymentData8.setDisplaylabel(masked2);
            }
        }
    }

    /**
     * Created during construction with this fragment and a fixed number, and attached to the
     * payment mode row in onViewCreated.
     */
    public final View.OnClickListener paymentModeListener = new app.ui.ClickHandler(this, 19);

    @Override
    public void setObservers() {
        // Subscribes to three view-model LiveData members with this fragment as the lifecycle
        // owner, each through a dispatcher given this fragment and a fixed number. Updates stop
        // reaching the dispatchers once that lifecycle is destroyed.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel != null) {
            paymentViewModel.convenienceFee.observe(this, new LiveDataDispatcher(this, 15));
            PaymentViewModel paymentViewModel2 = this.viewModel;
            if (paymentViewModel2 != null) {
                paymentViewModel2.paymentDetail.observe(this, new DispatchingObserver(this, 13));
                PaymentViewModel paymentViewModel3 = this.viewModel;
                if (paymentViewModel3 != null) {
                    paymentViewModel3.resultData.observe(this, new DispatchingObserver2(this, 14));
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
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
    public void initViewModel() {
        // Scoped to this fragment through ViewModelProvider, so the same PaymentViewModel instance
        // is returned across configuration changes for as long as the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(PaymentViewModel.class);
    }

    private static String textOrEmpty(Object value) {
        // Null becomes an empty string; any other value becomes its String.valueOf form.
        return value != null ? String.valueOf(value) : "";
    }

    /**
     * Checks viewCache first and then the current root view. Found views are cached but misses are
     * not, so a later call tries findViewById again. Returns null when the view has not been
     * created or the id is absent.
     */
    public View getCachedView(int id) {
        Map<Integer, View> map = this.viewCache;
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
