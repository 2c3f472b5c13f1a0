/*
 * Card-entry screen that, once its view exists, builds validated input controllers for card
 * number, holder name, expiry, CVV and ZIP, and wires up a continue button. Fields are looked up
 * through a per-view cache that fills lazily and is cleared when the view is destroyed. The
 * cardType string drives both the end icon on the card number field and the CVV rules.
 * applyCardType picks the icon and then rebuilds the CVV validators, which allow four digits for
 * Amex and three for any other type. setObservers throws unless initViewModel has already assigned
 * the PaymentMethodViewModel.
 */
package app.paybill2;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import account.session.AppHelpers;
import prefs.PreferenceStore;
import account.session.StringHelpersKt;
import app.accountinfo.DefaultAccountObserver;
import callbacks.ActionCallback;
import app.budget.BudgetDataHolder;
import app.form.InputFieldController;
import language.LanguageCache;
import logging.ErrorLogger;
import payment.viewmodel.PaymentMethodViewModel;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import app.util.IconDrawable;
import app.validation.ExpiryDateValidator;
import app.validation.LengthValidator;
import app.validation.RequiredValidator;
import app.success.ResourceUtils;
import app.address.ChooserUtils;
import app.mediapicker.ObserverDispatcher;
import payment.ClickDispatcher;

public final class PreLoginCardInfoFragment extends BaseFragment implements BudgetDataHolder {
    /**
     * Default instance. onViewCreated replaces it only when the arguments carry a parcelable under
     * the payment method data key.
     */
    public AllPaymentMethodData paymentMethodData = new AllPaymentMethodData();
    public PaymentMethodViewModel viewModel;
    /**
     * Assigned in onAttach from getChangePageCallback, so it has no value before the fragment
     * attaches.
     */
    public ActionCallback listener;
    /**
     * The empty default matches none of the known names, so applyCardType shows the generic card
     * icon and the CVV expects three digits.
     */
    public String cardType = "";
    public static final int DEFAULT_INDEX = 0;

    /**
     * These controllers stay null until onViewCreated builds them. Every later use checks for
     * null, so applyCardType and updateCvvValidation quietly skip any field that does not exist
     * yet.
     */
    public InputFieldController cardNumberField;
    public InputFieldController cardHolderField;
    public InputFieldController expiryField;
    public InputFieldController cvvField;
    public InputFieldController zipField;
    /**
     * Keyed by view id. It holds views found under the current root so that repeated lookups skip
     * findViewById, and onDestroyView clears it so that views from an old hierarchy are never
     * returned.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public PreLoginCardInfoFragment() {
        super();
    }

    @Override
    public String getTitle() {
        return getLocalizedLabel(R.string.ML_Payment_EnterPaymentInformation);
    }

    @Override
    public void setObservers() {
        PaymentMethodViewModel paymentViewModel = viewModel;
        if (paymentViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        // The dispatcher is built with this fragment and the selector 19, which decides how it
        // handles each result.
        paymentViewModel.resultData.observe(this, new ObserverDispatcher(this, 19));
    }

    @Override
    public void onAttach(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        super.onAttach(context);
        this.listener = getChangePageCallback();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with attachToRoot false, because the fragment framework adds the returned view
        // to the container itself.
        View view = inflater.inflate(R.layout.fragment_prelogin_card_information, container, false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing happens after the base teardown, so a view created later gets fresh lookups and
        // not views from the destroyed hierarchy.
        clearViewCache();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            bundle.getInt("com.pelnelio.scm.EXTRA_ACTION");
        }
        Bundle bundle2 = getArguments();
        if (bundle2 != null) {
            bundle2.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3);
        }
        Bundle bundle3 = getArguments();
        // Anything stored under this key is cast to AllPaymentMethodData. Missing arguments or a
        // missing key leave the default instance unchanged.
        final AllPaymentMethodData paymentData = bundle3 != null ? (AllPaymentMethodData) bundle3.getParcelable("com.pelnelio.scm.PAYMENT_METHOD_DATA") : null;

        if (paymentData != null) {
            paymentMethodData = paymentData;
        }
        FragmentActivity ctx = getActivity();
        // Each controller needs the host activity. checkNotNull throws at once if the fragment has
        // no activity at this point.
        Intrinsics.checkNotNull(ctx);
        // getCachedView returns null when the id is not found under the root. The check below
        // turns that into an immediate exception that names the view.
        ExSCMEditText cardNumberText = (ExSCMEditText) getCachedView(R.id.eltCardNumber);
        Intrinsics.checkNotNullExpressionValue(cardNumberText, "eltCardNumber");
        InputFieldController controller = new InputFieldController(ctx, cardNumberText);
        controller.configureInputType(3, 1);
        cardNumberField = controller;
        // The mask has 19 placeholder characters, in groups of 4, 4, 4, 4 and 3, separated by
        // spaces.
        controller.setMask("#### #### #### #### ###");
        controller.withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedString(R.string.ml_billing_lbl_crdnum), true));
        controller.withValidations(new CardNumberRule(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ml_account_txt_lbl_cardnumber)));
        controller.setHelperText("(E.g., 0000 0000 0000 0000)");

        InputFieldController cardNumberController = cardNumberField;
        if (cardNumberController != null) {
            TextInputEditText editText = cardNumberController.editText;
            if (editText != null) {
                // The callback is attached only when the controller exposes an edit text. It
                // receives both this fragment and the card number controller.
                StringHelpersKt.addTextChangedCallback(editText, new CardNumberFormatter(this, cardNumberController));
            }
        }
        // This runs before cvvField is created, so its trailing updateCvvValidation call finds a
        // null field and does nothing. Only the end icon is set here; the CVV rules come from the
        // explicit call after cvvField is assigned.
        applyCardType();
        FragmentActivity ctx1 = getActivity();
        Intrinsics.checkNotNull(ctx1);
        ExSCMEditText cardHolderText = (ExSCMEditText) getCachedView(R.id.eltCardHolderName);
        Intrinsics.checkNotNullExpressionValue(cardHolderText, "eltCardHolderName");
        InputFieldController hexInputFieldController = new InputFieldController(ctx1, cardHolderText);
        // The holder name must be present, and LengthValidator gets 1 and 50 as its bounds.
        hexInputFieldController.withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_BILLING_CARD_NAME), true),
                new LengthValidator(1,50,AppHelpers.INSTANCE.getLocalizedString(R.string.ML_BILLING_CARD_NAME),false,8));
        hexInputFieldController.configureInputType(10, 1);
        hexInputFieldController.setHelperText("(E.g., Name as it appears on card)");
        cardHolderField = hexInputFieldController;
        FragmentActivity ctx2 = getActivity();
        Intrinsics.checkNotNull(ctx2);
        ExSCMEditText expiryText = (ExSCMEditText) getCachedView(R.id.eltExpiryDate);
        Intrinsics.checkNotNullExpressionValue(expiryText, "eltExpiryDate");
        InputFieldController hexInputFieldController1 = new InputFieldController(ctx2, expiryText);
        hexInputFieldController1.configureInputType(3, 1);
        hexInputFieldController1.withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedString(R.string.ml_card_expiry_date), true));
        hexInputFieldController1.withValidations(new ExpiryDateValidator("Please enter valid expiry date.",false,2));
        // The mask leaves room for two month characters and four year characters around the slash,
        // matching the example 01/2020.
        hexInputFieldController1.setMask("##/####");
        hexInputFieldController1.setHelperText("(E.g., 01/2020)");
        expiryField = hexInputFieldController1;

        FragmentActivity ctx3 = getActivity();
        Intrinsics.checkNotNull(ctx3);
        ExSCMEditText zipText = (ExSCMEditText) getCachedView(R.id.eltZipCodeAdd);
        Intrinsics.checkNotNullExpressionValue(zipText, "eltZipCodeAdd");
        InputFieldController customInputFieldController = new InputFieldController(ctx3, zipText);
        customInputFieldController.setItemHint(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ml_zip_code));
        customInputFieldController.configureInputType(3, 1);
        customInputFieldController.withValidations(new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_CustomerRegistration_DDL_ZipCode), true));
        // LengthValidator gets 5 as both bounds and the field is capped at 5 characters. Longer
        // input cannot be typed, while shorter input such as 0011 is left for the validator to
        // judge.
        customInputFieldController.withValidations(new LengthValidator(5,5,getLocalizedLabel(R.string.ml_error_zip_code),false,8));
        customInputFieldController.withMaxLength(5);
        customInputFieldController.setHelperText("(E.g., 00112)");
        zipField = customInputFieldController;

        FragmentActivity ctx4 = getActivity();
        Intrinsics.checkNotNull(ctx4);
        ExSCMEditText cvvText = (ExSCMEditText) getCachedView(R.id.eltCVV);
        Intrinsics.checkNotNullExpressionValue(cvvText, "eltCVV");
        InputFieldController customInputFieldController1 = new InputFieldController(ctx4, cvvText);
        // No validators are added here, because updateCvvValidation installs them right after
        // cvvField is assigned.
        customInputFieldController1.configureInputType(7, 1);
        customInputFieldController1.setHelperText("(E.g., 123)");
        cvvField = customInputFieldController1;
        // This must come after the cvvField assignment; called earlier, it would find a null field
        // and skip every step.
        updateCvvValidation();

        SCMButton btnContinue = (SCMButton) getCachedView(R.id.btnContinue);
        if (btnContinue != null) {
            // The continue button uses ValidationClickListener with selector 1, while the Amex
            // icon uses the same class with selector 0.
            btnContinue.setOnClickListener(new ValidationClickListener(this, 1));
        }
    }


    /**
     * Chooses the card number field's end icon from cardType by exact, case-sensitive equals
     * against five names, so "visa" or an empty string falls through to the generic card icon.
     * Every branch except Diners resolves the theme's primary text colour first. The method always
     * ends by rebuilding the CVV rules, because the allowed CVV length depends on the card type.
     */
    public final void applyCardType() {
        if (Intrinsics.areEqual(cardType, "Visa")) {
            InputFieldController inputFieldController2 = cardNumberField;
            if (inputFieldController2 != null) {
                String valueOf = ResourceUtils.getResourceString(R.string.scm_visa, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context appContext = getContext();
                TypedValue createTypedValue = DefaultAccountObserver.newTypedValue(appContext);
                appContext.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, createTypedValue, true);
                // TypedValue types 28 to 31 are the colour-int types, from TYPE_FIRST_COLOR_INT to
                // TYPE_LAST_COLOR_INT. Any other resolved type, such as a reference, gives -1 in
                // place of the theme colour.
                int colorTheme = (createTypedValue.type < 28 || createTypedValue.type > 31) ? -1 : createTypedValue.data;
                inputFieldController2.setEndIcon(valueOf, new ClickHandlerA(this, 0), colorTheme, IconDrawable.DEFAULT_SIZE);
            }
        } else if (Intrinsics.areEqual(cardType, "MasterCard")) {
            InputFieldController inputFieldController3 = cardNumberField;
            if (inputFieldController3 != null) {
                String valueOf2 = ResourceUtils.getResourceString(R.string.scm_master, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context appContext2 = getContext();
                TypedValue createTypedValue2 = DefaultAccountObserver.newTypedValue(appContext2);
                appContext2.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, createTypedValue2, true);
                int colorTheme2 = (createTypedValue2.type < 28 || createTypedValue2.type > 31) ? -1 : createTypedValue2.data;
                inputFieldController3.setEndIcon(valueOf2, new ClickHandlerB(this, 0), colorTheme2, IconDrawable.DEFAULT_SIZE);
            }
        } else if (Intrinsics.areEqual(cardType, "Amex")) {
            InputFieldController inputFieldController4 = cardNumberField;
            if (inputFieldController4 != null) {
                String valueOf3 = ResourceUtils.getResourceString(R.string.scm_amex, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context appContext3 = getContext();
                TypedValue createTypedValue3 = DefaultAccountObserver.newTypedValue(appContext3);
                appContext3.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, createTypedValue3, true);
                int colorTheme3 = (createTypedValue3.type < 28 || createTypedValue3.type > 31) ? -1 : createTypedValue3.data;
                inputFieldController4.setEndIcon(valueOf3, new ValidationClickListener(this, 0), colorTheme3, IconDrawable.DEFAULT_SIZE);
            }
        } else if (Intrinsics.areEqual(cardType, "Discover")) {
            InputFieldController inputFieldController5 = cardNumberField;
            if (inputFieldController5 != null) {
                String valueOf4 = ResourceUtils.getResourceString(R.string.scm_discover, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context appContext4 = getContext();
                TypedValue createTypedValue4 = DefaultAccountObserver.newTypedValue(appContext4);
                appContext4.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, createTypedValue4, true);
                int colorTheme4 = (createTypedValue4.type < 28 || createTypedValue4.type > 31) ? -1 : createTypedValue4.data;
                inputFieldController5.setEndIcon(valueOf4, new ClickDispatcher(this, 1), colorTheme4, IconDrawable.DEFAULT_SIZE);
            }
        } else if (Intrinsics.areEqual(cardType, "Diners")) {
            InputFieldController inputFieldController = cardNumberField;
            if (inputFieldController != null) {
                ClickHandlerA dinersClickListener = new ClickHandlerA(this, 1);
                // Diners sets a drawable resource directly on the input layout, so no theme colour
                // or IconDrawable size is applied to it.
                inputFieldController.inputLayout.setEndIconDrawable(R.drawable.diners_club_dark_neww);
                inputFieldController.inputLayout.setEndIconOnClickListener(dinersClickListener);
            }
        } else {
            InputFieldController inputFieldController6 = cardNumberField;
            if (inputFieldController6 != null) {
                String valueOf5 = ResourceUtils.getResourceString(R.string.scm_payment_method_card, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                Context appContext5 = getContext();
                TypedValue createTypedValue5 = DefaultAccountObserver.newTypedValue(appContext5);
                appContext5.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, createTypedValue5, true);
                int colorTheme5 = (createTypedValue5.type < 28 || createTypedValue5.type > 31) ? -1 : createTypedValue5.data;
                inputFieldController6.setEndIcon(valueOf5, new ClickHandlerB(this, 1), colorTheme5, IconDrawable.DEFAULT_SIZE);
            }
        }
        // This runs whichever branch was taken, so switching between Amex and another type clears
        // the CVV and swaps the four-digit and three-digit rules.
        updateCvvValidation();
    }

    /**
     * Resets the CVV field and rebuilds its rules from scratch. It empties the text, drops every
     * validator, and adds a required check with a localized message, followed by a length rule and
     * a matching max length. Repeated calls therefore never stack duplicate validators, but each
     * call discards whatever the user typed.
     */
    public final void updateCvvValidation() {
        String displayString;
        InputFieldController inputFieldController = cvvField;
        if (inputFieldController != null) {
            inputFieldController.setText("");
        }
        InputFieldController inputFieldController2 = cvvField;
        if (inputFieldController2 != null) {
            inputFieldController2.clearValidations();
        }
        InputFieldController inputFieldController3 = cvvField;
        if (inputFieldController3 != null) {

            // The message starts as the Android resource text. A non-blank entry in LanguageCache
            // keyed by that text replaces it.
            String hint = ChooserUtils.getLocalizedString(R.string.ML_ACCOUNT_Lbl_Code_error, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The stored language preference is used, falling back to EN when none is saved.
            String languageCode = (String)PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // When no translations are cached yet, load them on a worker thread and wait for the result
            if (LanguageCache.cache.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object loaded = new ArrayList<>(1);
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(loadTask);
                // shutdown only refuses new tasks; the load already submitted still runs to
                // completion.
                service.shutdown();
                try {
                    // get blocks the calling fragment code until the load ends. If it is
                    // interrupted or the task fails, the error is logged and the lookup below uses
                    // whatever the cache holds.
                    loaded = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // A null or blank cache entry keeps the resource text as the message.
            displayString = LanguageCache.cache.get(hint);
            if (!StringHelpersKt.isBlank(displayString)) {
                Intrinsics.checkNotNull(displayString);
                hint = displayString;
            }
            String contentEquals2 = hint;
            inputFieldController3.withValidations(new RequiredValidator(contentEquals2, true));
        }
        // Amex gets LengthValidator with 4 as both bounds and a max length of 4. Every other
        // value, including the empty default, gets 3 for both.
        if (Intrinsics.areEqual(cardType, "Amex")) {
            InputFieldController customInputFieldController =cvvField;
            if (customInputFieldController != null) {
                customInputFieldController.withValidations(new LengthValidator(4,4,getLocalizedLabel(R.string.ML_CVV_VALIDATION_4DIGIT),false,8));
            }
            InputFieldController customInputFieldController1 = cvvField;
            if (customInputFieldController1 != null) {
                customInputFieldController1.withMaxLength(4);
            }
        } else {
            InputFieldController customInputFieldController = cvvField;
            if (customInputFieldController != null) {
                customInputFieldController.withValidations(new LengthValidator(3,3,getLocalizedLabel(R.string.ML_ACCOUNT_Txt_Code),false,8));
            }
            InputFieldController customInputFieldController1 = cvvField;
            if (customInputFieldController1 != null) {
                customInputFieldController1.withMaxLength(3);
            }
        }


    }

    @Override
    public ToolbarData createHeader() {
        return null;
    }

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    @Override
    public void initViewModel() {
        // The provider is scoped to this fragment, so the view model is tied to the fragment's
        // lifetime and not the activity's.
        viewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
    }


    /**
     * Returns the cached view for an id. On a miss it searches the current root and caches only a
     * non-null result. Before a view exists or after it is destroyed, getView is null, so this
     * returns null and caches nothing.
     */
    public View getCachedView(int viewId) {
        Map<Integer, View> map = viewCache;
        View view = map.get(viewId);
        if (view == null) {
            View root = getView();
            if (root == null) {
                view = null;
            } else {
                view = root.findViewById(viewId);
                if (view != null) {
                    map.put(viewId, view);
                }
            }
        }
        return view;
    }


}
