/*
 * Handles two clicks on the first AutoPay setup step, with the action picked by the type given at
 * construction. Type 0 validates the payment-method and due-date fields together, through a form
 * validator whose listener reports back to the step fragment. Any other type opens an option
 * picker for the payment date. The picker is titled with a localized label and filled with the
 * fragment's due-date options, option listener and current selection. The picker is shown through
 * the fragment's child fragment manager.
 */
package app.billing4;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import account.session.StringHelpersKt;
import app.form.InputFieldController;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import logging.ErrorLogger;
import app.address.OptionPicker;
import prefs.PreferenceStore;
import tasks.LanguageLoadTask;
import form.validation.FieldValidation;
import form.validation.FormValidator;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PaymentClickListener implements View.OnClickListener {
    /**
     * 0 for validating the step's fields, any other value for opening the payment-date picker.
     */
    public final int type;
    public final AutoPayStepOneFragment fragment;

    public PaymentClickListener(AutoPayStepOneFragment autoPayStepOneFragment, int type) {
        this.type = type;
        this.fragment = autoPayStepOneFragment;
    }

    @Override
    public final void onClick(View view) {
        Context context;
        switch (this.type) {
            case 0:
                {
                    AutoPayStepOneFragment autoPayStepOneFragment = this.fragment;
                    Intrinsics.checkNotNullParameter(autoPayStepOneFragment, "this$0");
                    // The validator takes the application context; checkNotNull throws when the
                    // fragment has no activity.
                    Activity activity = autoPayStepOneFragment.getActivity();
                    if (activity != null) {
                        context = activity.getApplicationContext();
                    } else {
                        context = null;
                    }
                    Intrinsics.checkNotNull(context);
                    FormValidator formValidator = new FormValidator(context, null);
                    // The listener is set before validate runs, so the outcome reaches the step
                    // fragment.
                    formValidator.listener = new AutoPayValidationListener(autoPayStepOneFragment);
                    // Both field controllers must exist, because a null one throws before
                    // validation starts. Their validators are passed in the order payment method,
                    // then due date.
                    FieldValidation[] fieldValidationArr = new FieldValidation[2];
                    InputFieldController inputFieldController = autoPayStepOneFragment.paymentMethodField;
                    Intrinsics.checkNotNull(inputFieldController);
                    fieldValidationArr[0] = inputFieldController.validator;
                    InputFieldController inputFieldController2 = autoPayStepOneFragment.dueDateField;
                    Intrinsics.checkNotNull(inputFieldController2);
                    fieldValidationArr[1] = inputFieldController2.validator;
                    formValidator.validate(fieldValidationArr);
                    return;
                }
            default:
                {
                    AutoPayStepOneFragment autoPayStepOneFragment2 = this.fragment;
                    Intrinsics.checkNotNullParameter(autoPayStepOneFragment2, "this$0");
                    if (Intrinsics.areEqual("acmeutility", "acmeutility")) {
                        OptionPicker.OptionPickerBuilder optionPickerBuilder = new OptionPicker.OptionPickerBuilder();
                        // The resource string is the fallback title and also the key into the
                        // label cache.
                        String title = GlobalAccess.getAppContext().getString(R.string.ML_Select_Payment_date);
                        Intrinsics.checkNotNullExpressionValue(title, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                        // The language code falls back to EN when no preference is stored.
                        String languageCode = (String) PreferenceStore.read$default("com.pelnelio.scm.language_code", "EN", null, 4);
                        // Load the translated labels synchronously the first time they are needed
                        if (LanguageCache.labels.isEmpty()) {
                            // Runs the label load on a one-off single-thread executor and blocks
                            // on future.get until it finishes. shutdown lets the executor end
                            // after this task. Interruption or failure is only logged, and the
                            // title stays the resource string.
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
                        // A null or empty cache entry keeps the resource string as the title.
                        String translated = LanguageCache.labels.get(title);
                        if (!StringHelpersKt.isNullOrEmpty(translated)) {
                            Intrinsics.checkNotNull(translated);
                            title = translated;
                        }
                        optionPickerBuilder.setTitle(title);
                        // Passes the step fragment's due-date options, its option listener and its
                        // current selection to the picker.
                        OptionPicker.OptionPickerBuilder.setOptions$default(optionPickerBuilder, autoPayStepOneFragment2.dueDateOptions, autoPayStepOneFragment2.optionListener, autoPayStepOneFragment2.selectedOption, null, 8, null);
                        FragmentManager childFragmentManager = autoPayStepOneFragment2.getChildFragmentManager();
                        Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
                        // Shown through the child fragment manager, so the picker belongs to the
                        // step fragment rather than to the activity.
                        optionPickerBuilder.show(childFragmentManager);
                    }
                    return;
                }
        }
    }
}
