/*
 * Runs the first step of a direct-debit form. onViewCreated builds an InputFieldController with a
 * validator list for each of four inputs: customer number, postcode, ABN and date of birth. Two
 * radio buttons decide whether date of birth or ABN is shown, through updateFieldVisibility. Every
 * view is looked up through findViewCached, whose map is emptied when the view is destroyed.
 * initViewModel must run before setObservers, which binds the view model's directDebits and
 * resultData to dispatcher observers.
 */
package app.billing4;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;
import app.clicks.ClickHandler;
import kotlin.collections.CollectionsKt;
import account.session.AppHelpers;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;
import app.mediapicker.ClickDispatcher;
import app.mediapicker.DispatchingObserver2;
import app.mediapicker.ObserverDispatcher;
import app.form.InputFieldController;
import app.util.IconDrawable;
import app.payment.AccountDetails;
import dd.PaymentViewModel;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import validation.FieldValidator;
import app.validation.LengthValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;
import app.directdebit.viewmodel.AutoPayViewModel;

public final class DirectDebitStep1Fragment extends BaseFragment {
    public static final int ZERO_VALUE;
    public static final int initialFlag = 0;
    /**
     * Set by initViewModel and read by setObservers, which throws while it is still null.
     */
    public AutoPayViewModel viewModel;
    public InputFieldController customerNumberField;
    public InputFieldController postCodeField;
    public InputFieldController abnField;
    public InputFieldController dateOfBirthField;
    /**
     * Filled lazily by findViewCached and keyed by resource id. It is cleared in onDestroyView and
     * clearViewCache, so views from a destroyed hierarchy are not reused.
     */
    public Map<Integer, View> viewCache;
    public final ArrayList<AccountDetails> installmentItems;
    public String dateFormat;
    /**
     * A single instance is created at construction and given to the date-of-birth field as its
     * click action in onViewCreated.
     */
    public final View.OnClickListener dateClickListener;

    static {
        ZERO_VALUE = 0;
    }

    public DirectDebitStep1Fragment() {
        super();
        this.viewCache = new LinkedHashMap<>();
        this.installmentItems = new ArrayList<>();
        this.dateFormat = "dd/MM/yyyy";
        this.dateClickListener = new ClickHandler(this, 9);
    }

    @Override
    public ToolbarData createHeader() {
        // Locale.ROOT keeps the upper-casing independent of the device language, so the title is
        // always "DIRECT DEBIT".
        String string = "Direct Debit".toUpperCase(Locale.ROOT);
        Intrinsics.checkExpressionValueIsNotNull(string, "this as java.lang.String).toUpperCase(Locale.ROOT)");
        return BaseFragment.buildColoredHeader$default(this, string, false, null, 6, null);
    }

    @Override
    public void setObservers() {
        AutoPayViewModel autoPayViewModel = this.viewModel;
        if (autoPayViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // Passing this fragment as the owner ties each subscription to the fragment's lifecycle.
        autoPayViewModel.directDebits.observe(this, new DispatchingObserver2(this, 4));
        // The same view model is read again through its PaymentViewModel type, which is where
        // resultData is declared.
        PaymentViewModel paymentViewModel = this.viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 8));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(layoutInflater, "inflater");
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.direc_debit_step1_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cached views belong to the destroyed hierarchy. Keeping them would make
        // findViewCached return detached views once the view is recreated.
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        super.onViewCreated(view, savedInstanceState);

        // Customer number field
        FragmentActivity fragmentActivity = getActivity();
        // Each field controller needs the host activity, and this check throws if the fragment is
        // not attached.
        Intrinsics.checkNotNull(fragmentActivity);
        ExSCMEditText eltCustomerName = (ExSCMEditText) findViewCached(R.id.eltCustomerName);
        Intrinsics.checkExpressionValueIsNotNull(eltCustomerName, "eltCustomerName");
        InputFieldController configureInputType = new InputFieldController(fragmentActivity, eltCustomerName);
        configureInputType.configureInputType(6, 1);
        // Both sides of this comparison are the same literal, so the 10 branch is always taken.
        // The same holds for the min and max length and the mask below, giving an exact length of
        // 10 against a ten-digit mask.
        configureInputType.withMaxLength(Intrinsics.areEqual("brightgrid", "brightgrid") ? 10 : 15);
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        configureInputType.setMask(helper.getAccountNumberMask());
        FieldValidator[] validator = new FieldValidator[3];
        String text = helper.getControlText("ML_OTP_txt_AcctNo");
        // The validators are given in this order: presence using the account-number control text,
        // then the exact-length pattern, then CustomerNumberValidator.
        validator[0] = new RequiredValidator(text, true);
        int minLength = Intrinsics.areEqual("brightgrid", "brightgrid") ? 10 : 15;
        int maxLength = Intrinsics.areEqual("brightgrid", "brightgrid") ? 10 : 15;
        String mask = Intrinsics.areEqual("brightgrid", "brightgrid") ? "##########" : "###############";
        validator[1] = new PatternValidation(minLength, maxLength,
                "Please enter a valid 6 to 9 digit Customer Number.",
                mask, false, false, 48);
        validator[2] = new CustomerNumberValidator();
        configureInputType.withValidationList(CollectionsKt.listOf(validator));
        customerNumberField = configureInputType;

        // Post code field
        FragmentActivity fragmentActivity2 = getActivity();
        Intrinsics.checkNotNull(fragmentActivity2);
        ExSCMEditText eltPostCode = (ExSCMEditText) findViewCached(R.id.eltPostCode);
        Intrinsics.checkExpressionValueIsNotNull(eltPostCode, "eltPostCode");
        InputFieldController configureInputType2 = new InputFieldController(fragmentActivity2, eltPostCode);
        configureInputType2.configureInputType(3, 1);
        // The input accepts up to 15 characters, but the pattern validator below passes only
        // exactly 4.
        configureInputType2.withMaxLength(15);
        FieldValidator[] validator2 = new FieldValidator[2];
        validator2[0] = new RequiredValidator("Please enter a valid 4 digit Postcode.", true);
        String mask2 = Intrinsics.areEqual("brightgrid", "brightgrid") ? "##########" : "###############";
        validator2[1] = new PatternValidation(4, 4, "Please enter a valid 4 digit Postcode.",
                mask2, false, false, 48);
        configureInputType2.withValidationList(CollectionsKt.listOf(validator2));
        postCodeField = configureInputType2;

        // ABN field
        FragmentActivity fragmentActivity3 = getActivity();
        Intrinsics.checkNotNull(fragmentActivity3);
        ExSCMEditText eltABN = (ExSCMEditText) findViewCached(R.id.eltABN);
        Intrinsics.checkExpressionValueIsNotNull(eltABN, "eltABN");
        InputFieldController configureInputType3 = new InputFieldController(fragmentActivity3, eltABN);
        // The ABN is checked for presence, then for exactly 11 characters, then by AbnValidator.
        // All three use the same control-text message.
        configureInputType3.configureInputType(6, 1);
        FieldValidator[] validator3 = new FieldValidator[3];
        String string = helper.getControlTextFallback("ML_ABN");
        validator3[0] = new RequiredValidator(string, true);
        String string2 = helper.getControlTextFallback("ML_ABN");
        validator3[1] = new LengthValidator(11, 11, string2, false, 8);
        String string3 = helper.getControlTextFallback("ML_ABN");
        validator3[2] = new AbnValidator(string3);
        configureInputType3.withValidationList(CollectionsKt.listOf(validator3));
        abnField = configureInputType3;

        // Date of birth field
        FragmentActivity outerFragmentActivity = getActivity();
        Intrinsics.checkNotNull(outerFragmentActivity);
        ExSCMTextView eltDateOfBirth = (ExSCMTextView) findViewCached(R.id.eltDateOfBirth);
        Intrinsics.checkExpressionValueIsNotNull(eltDateOfBirth, "eltDateOfBirth");
        InputFieldController configureInputType4 = new InputFieldController(outerFragmentActivity, eltDateOfBirth);
        configureInputType4.configureInputType(3, 1);
        // The date of birth is chosen through dateClickListener rather than typed, and only its
        // presence is validated.
        configureInputType4.setClickAction(dateClickListener);
        configureInputType4.setLabelText(helper.getControlTextFallback("ML_PreloginDDMMYY"));
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        String calendarIcon = themeHelper.getString2(R.string.scm_calendar);
        themeHelper.loadThemeColor();
        // The calendar end icon is tinted with this fixed colour string.
        int parseColor = Color.parseColor("#0077DA");
        InputFieldController.withEndIcon(configureInputType4, calendarIcon, null, parseColor, IconDrawable.DEFAULT_SIZE, 2);
        FieldValidator[] configureInputType5 = new FieldValidator[1];
        String string5 = helper.getControlTextFallback("ML_PreloginDOB");
        configureInputType5[0] = new RequiredValidator(string5, true);
        configureInputType4.withValidations(configureInputType5);
        dateOfBirthField = configureInputType4;

        // Focus starts on the customer number field. Event type 8 (TYPE_VIEW_FOCUSED) then
        // announces that focus to accessibility services.
        InputFieldController inputController = customerNumberField;
        if (inputController != null) {
            EditText editText = inputController.editText;
            if (editText != null) {
                editText.requestFocus();
            }
        }
        InputFieldController inputController2 = customerNumberField;
        View outerEditTextView;
        if (inputController2 != null) {
            outerEditTextView = inputController2.editText;
        } else {
            outerEditTextView = null;
        }
        if (outerEditTextView != null) {
            outerEditTextView.sendAccessibilityEvent(8);
        }

        ((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).setOnCheckedChangeListener(new CheckedChangeHandler(this, 0));
        ((SCMRadioButton) findViewCached(R.id.rbABN)).setOnCheckedChangeListener(new ToggleDispatcher(this, 0));
        ((IconTextView) findViewCached(R.id.txtInformation)).setOnClickListener(new ClickDispatcher(this, 6));
        ((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).setChecked(true);
        // The radio listeners are attached before rbDateOfBirth is checked, so a change from
        // unchecked fires them. This explicit call still sets the visible field when checking does
        // not change state, leaving date of birth shown and ABN hidden.
        updateFieldVisibility();
    }

    /**
     * Shows the input that matches the checked radio button. Each call also gives the Next button
     * a new ClickDispatcher, which replaces the previous listener.
     */
    public final void updateFieldVisibility() {
        // Both fields are hidden first, so at most one ends up visible. With neither radio
        // checked, both stay hidden.
        ExSCMEditText eltABN = (ExSCMEditText) findViewCached(R.id.eltABN);
        Intrinsics.checkExpressionValueIsNotNull(eltABN, "eltABN");
        StringHelpersKt.hide(eltABN);
        ExSCMTextView eltDateOfBirth = (ExSCMTextView) findViewCached(R.id.eltDateOfBirth);
        Intrinsics.checkExpressionValueIsNotNull(eltDateOfBirth, "eltDateOfBirth");
        StringHelpersKt.hide(eltDateOfBirth);
        if (((SCMRadioButton) findViewCached(R.id.rbDateOfBirth)).isChecked()) {
            ExSCMTextView eltDateOfBirth2 = (ExSCMTextView) findViewCached(R.id.eltDateOfBirth);
            Intrinsics.checkExpressionValueIsNotNull(eltDateOfBirth2, "eltDateOfBirth");
            StringHelpersKt.show(eltDateOfBirth2);
        } else if (((SCMRadioButton) findViewCached(R.id.rbABN)).isChecked()) {
            ExSCMEditText eltABN2 = (ExSCMEditText) findViewCached(R.id.eltABN);
            Intrinsics.checkExpressionValueIsNotNull(eltABN2, "eltABN");
            StringHelpersKt.show(eltABN2);
        }
        ((SCMButton) findViewCached(R.id.btnNext)).setOnClickListener(new app.clicks.ClickDispatcher(this, 10));
    }

    @Override
    public void initViewModel() {
        // Scoping the view model to this fragment keeps the same instance across view recreation
        // for as long as the fragment lives.
        this.viewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the cached view for an id, or else looks it up in the current root view and caches a
     * hit. A miss, or a call made while there is no view, is not cached and returns null, so a
     * later call tries again. For example, the first call for eltABN searches the root, and the
     * second returns the stored view.
     */
    public View findViewCached(int i) {
        Map<Integer, View> map = this.viewCache;
        View view = map.get(Integer.valueOf(i));
        if (view == null) {
            View root = getView();
            if (root != null) {
                view = root.findViewById(i);
                if (view != null) {
                    map.put(Integer.valueOf(i), view);
                    return view;
                }
            }
            view = null;
        }
        return view;
    }
}
