/*
 * Routes a view click to one of thirty branches chosen by an integer action code, acting on a
 * target object given with that code. Each instance holds one target and one code, and onClick
 * casts the target to the type its branch expects, null-checks it, then dismisses dialogs,
 * finishes activities, forwards to host callbacks, opens pickers and dialogs, or starts background
 * work. Codes 0 to 28 have their own branches and every other code falls to the default branch, so
 * the code and the target type must match or the cast throws. Case 7 always uses single-thread
 * executors, and cases 11 and 24 do so only when the label cache is empty.
 */
package app.clicks;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.pelnelio.mediapicker.ui.camera.CameraActivity;
import com.pelnelio.mediapicker.ui.imagepicker.MediaPickerActivity;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMRadioButton;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.application.widget.monthdatepicker.views.MonthPicker;
import com.pelnelio.scm.module.billing.view.PaymentHistoryActivity;

import app.address.ItemSelectionDialogFragment;
import app.address.OptionPicker;

import app.success.AutoPaySuccessFragment;

import app.text.StringUtils;

import tasks.LanguageLoadTask;

import app.paybill.PayBillSuccessDialogFragment;
import app.paybill.PaymentDateFragment;

import language.LanguageCache;

import app.util.FontProvider;

import app.paybill2.BankInfoFragment;
import app.paybill2.PayBillPaymentMethodFragment;

import app.locationsearch.PaymentLocationDetailFragment;
import app.locationsearch.PaymentLocationMapFragment;

import app.paymentplan.PromiseToPayEnrolledFragment;
import app.paymentplan.PromiseToPayEnrollmentFragment;

import app.account2.AccountInfo;

import app.directdebit.viewmodel.LevelPayViewModel;

import io.paperdb.R;

import app.permission.PermissionHelper;

import app.query.QueryTask;

import app.form.InputFieldController;

import kotlin.jvm.internal.Intrinsics;

import app.account4.AccountSettings;

import app.data.OnConfirmListener;

import app.mediapicker.PermissionCallbacks;

import app.velvevan.MapTypeController;
import app.velvevan.SingleTextFieldDialogFragment;

import session.AccountSession;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;

import app.accountinfo.ServiceAccountFragment;

import app.payment.PaymentLocation;
import app.payment.PaymentMethod;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import app.ui.BaseActivity;
import app.ui.BaseFragment;
import app.ui.ClickHandler;

import form.validation.FieldValidation;
import form.validation.FormValidator;

import app.billing4.BillingQueryFragment;
import app.billing4.BudgetMyBillFragment;
import app.billing4.DirectDebitStep1Fragment;
import app.billing4.EBillingFormCallback;
import app.billing4.EditAutoPayAlertDialog;
import app.billing4.LevelPayFragment;
import app.billing4.PaymentDateDialogFragment;
import app.billing4.PaymentDetailsFragment;
import app.billing4.PaymentPlanStepOneFragment;
import app.billing4.PhoneFormatWatcher;
import app.billing4.EBillStep1Fragment;
import app.billing4.PreLoginPayBillStepTwoFragment;
import app.billing4.PreLoginPaymentsFragment;
import app.billing4.ReviewPayBillFragment;

import callbacks.ActionCallback;

import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Picks the branch onClick runs; it is final and set once in the constructor, so a given
     * instance always does the same thing on every click.
     */
    public final int action;
    /**
     * Host object the chosen branch casts and acts on; its runtime type must fit the action code,
     * for example code 2 needs a BaseActivity and code 7 a ServiceAccountFragment.
     */
    public final Object target;

    public ClickDispatcher(Object target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Each branch casts target and then runs a Kotlin null check on it, so a null target fails
        // with an exception before any side effect, and a wrongly typed one fails at the cast.
        switch (action) {
            case 0: {
                CameraActivity cameraActivity = (CameraActivity) target;
                Intrinsics.checkNotNullParameter(cameraActivity, "this$0");
                // Opens the system settings page of this app
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS",
                        Uri.fromParts("package", cameraActivity.getPackageName(), null));
                intent.addCategory("android.intent.category.DEFAULT");
                // The settings screen opens in its own task, is not kept on the back stack and stays
                // out of recents.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                cameraActivity.startActivity(intent);
                break;
            }
            case 1: {
                MediaPickerActivity pickerActivity = (MediaPickerActivity) target;
                Intrinsics.checkNotNullParameter(pickerActivity, "this$0");
                // The same single permission is passed as the request and to PermissionCallbacks,
                // which receives the outcome on behalf of the picker activity.
                String[] permissions = {"android.permission.CAMERA"};
                PermissionHelper.requestPermission(pickerActivity, "android.permission.CAMERA",
                        new PermissionCallbacks(pickerActivity, permissions));
                break;
            }
            case 2: {
                BaseActivity activity = (BaseActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Delegates to the activity's own back handling, the same path a system back press
                // takes.
                activity.onBackPressed();
                break;
            }
            case 3: {
                DialogFragment dialog = (ItemSelectionDialogFragment) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            case 4: {
                ScmAlertDialog alertDialog = (ScmAlertDialog) target;
                Intrinsics.checkNotNullParameter(alertDialog, "this$0");
                // The dialog is dismissed before the negative listener runs, so the listener sees
                // it already closed; with no listener set, the click only closes the dialog.
                alertDialog.getAlertDialog().dismiss();
                View.OnClickListener listener = alertDialog.getScmAlertController().getNegativeListener();
                if (listener != null) {
                    listener.onClick(view);
                }
                break;
            }
            case 5: {
                // The captured context must really be an Activity; any other Context type fails at
                // the cast just below.
                Context context = (Context) target;
                Intrinsics.checkNotNullParameter(context, "$context");
                ((Activity) context).finish();
                break;
            }
            case 6: {
                MonthPicker monthPicker = (MonthPicker) target;
                Intrinsics.checkNotNullParameter(monthPicker, "this$0");
                // Moves the year in the title forward by one only while the result stays within
                // maxYear; a title one below maxYear becomes maxYear, and a title equal to maxYear
                // stays unchanged. The title must hold a plain integer or parseInt throws.
                if (Integer.parseInt(((SCMTextView) monthPicker.findViewCached(R.id.title)).getText().toString()) + 1 <= MonthPicker.maxYear) {
                    int year = Integer.parseInt(((SCMTextView) monthPicker.findViewCached(R.id.title)).getText().toString()) + 1;
                    ((SCMTextView) monthPicker.findViewCached(R.id.title)).setText(String.valueOf(year));
                    // The adapter's year is read back from the updated title so the month grid and
                    // the title show the same year.
                    monthPicker.monthAdapter.year = monthPicker.getYearFromTitle();
                    // In the final year only months 0 to maxMonth can be picked, while every other
                    // year offers all twelve, 0 to 11; the adapter is refreshed in both branches
                    // so the grid redraws.
                    if (Intrinsics.areEqual(((SCMTextView) monthPicker.findViewCached(R.id.title)).getText().toString(),
                            String.valueOf(MonthPicker.maxYear))) {
                        monthPicker.setMonthRange(0, MonthPicker.maxMonth);
                        monthPicker.monthAdapter.notifyDataSetChanged();
                    } else {
                        monthPicker.setMonthRange(0, 11);
                        monthPicker.monthAdapter.notifyDataSetChanged();
                    }
                }
                break;
            }
            case 7: {
                ServiceAccountFragment fragment = (ServiceAccountFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.loadCustomerInfo();
                // The shared service query is submitted as the first task; its result is cast to a
                // list of AccountInfo once the second task has waited on it.
                QueryTask task = QueryTask.serviceTask;
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The executor's thread waits until the query task finishes, and the list is then
                // filtered and saved on the main thread, so the click does not block. Shutting the
                // executor down right after still lets the submitted tasks run to the end.
                Future future = executor.submit(task);
                Handler mainHandler = new Handler(Looper.getMainLooper());
                executor.execute(() -> {
                    // Starts as an empty list so an interrupted or failed query leaves nothing to
                    // filter, and the saved session is then left unchanged.
                    Object result = new ArrayList<>();
                    try {
                        result = future.get();
                    } catch (InterruptedException error) {
                        ErrorLogger.log(error);
                    } catch (ExecutionException error) {
                        ErrorLogger.log(error);
                    }
                    ArrayList serviceAddresses = (ArrayList) result;
                    mainHandler.post(() -> {
                        ArrayList newServiceAddress = new ArrayList<>();
                        int length = serviceAddresses.size();
                        // Keep only the addresses that differ from the current account's service
                        for (int index = 0; index < length; index++) {
                            Object item = serviceAddresses.get(index);
                            Intrinsics.checkNotNullExpressionValue(item, "serviceAddress.get(i)");
                            AccountInfo accountInfo = (AccountInfo) item;
                            String serviceNumber = accountInfo.getServiceNumber();
                            // selectedProfileItem must be set by the time results arrive;
                            // otherwise checkNotNull throws on the main thread, though only when
                            // the list has entries.
                            AccountSettings settings = fragment.selectedProfileItem;
                            Intrinsics.checkNotNull(settings);
                            // An entry is kept only when both its service number and its service
                            // account number differ from the selected profile; a match on either
                            // one drops it.
                            if (!StringUtils.equals(serviceNumber, settings.serviceNumber, true)) {
                                String serviceAccountNumber = accountInfo.getServiceAccountNumber();
                                AccountSettings currentSettings = fragment.selectedProfileItem;
                                Intrinsics.checkNotNull(currentSettings);
                                if (!StringUtils.equals(serviceAccountNumber, currentSettings.serviceAccountNumber, true)) {
                                    newServiceAddress.add(accountInfo);
                                }
                            }
                        }
                        // The stored session is replaced only when at least one other address
                        // remains, and the first one is marked default with its service account
                        // number copied in as its account number; with none left the session stays
                        // as it was.
                        if (newServiceAddress.size() > 0) {
                            ((AccountInfo) newServiceAddress.get(0)).setAccountNumber(((AccountInfo) newServiceAddress.get(0)).getServiceAccountNumber());
                            ((AccountInfo) newServiceAddress.get(0)).setDefault(true);
                            Objects.requireNonNull((AccountInfo) newServiceAddress.get(0));
                            // Clearing before saveAll makes the session hold only the filtered
                            // list, not a mix with older entries.
                            AccountSession.clear();
                            AccountSession.saveAll(newServiceAddress);
                        }
                    });
                });
                executor.shutdown();
                break;
            }
            case 8: {
                BaseFragment fragment = (BillingQueryFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.goBack();
                break;
            }
            case 9: {
                Fragment fragment = (BudgetMyBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // getActivity returns null while the fragment is detached, and the tap then does
                // nothing.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            case 10: {
                DirectDebitStep1Fragment fragment = (DirectDebitStep1Fragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Customer number and post code are always validated; the third field depends on
                // the radio choice, date of birth when rbDateOfBirth is checked and the ABN field
                // otherwise.
                ArrayList<FieldValidation> fieldValidations = new ArrayList<>();
                InputFieldController mAccount = fragment.customerNumberField;
                // Each field controller must already exist when the button is clicked;
                // checkNotNull throws if the fragment has not created it.
                Intrinsics.checkNotNull(mAccount);
                fieldValidations.add(mAccount.layoutValidator);
                InputFieldController mPostCode = fragment.postCodeField;
                Intrinsics.checkNotNull(mPostCode);
                fieldValidations.add(mPostCode.layoutValidator);
                if (((SCMRadioButton) fragment.findViewCached(com.pelnelio.nisource.R.id.rbDateOfBirth)).isChecked()) {
                    InputFieldController mDateOfBirth = fragment.dateOfBirthField;
                    Intrinsics.checkNotNull(mDateOfBirth);
                    fieldValidations.add(mDateOfBirth.layoutValidator);
                } else {
                    InputFieldController mAbnNumber = fragment.abnField;
                    Intrinsics.checkNotNull(mAbnNumber);
                    fieldValidations.add(mAbnNumber.layoutValidator);
                }
                Context context = fragment.getContext();
                Intrinsics.checkNotNull(context);
                // The listener is assigned before setValidationList, the last call on this path,
                // so the EBillingFormCallback is in place before the validator gets the list.
                FormValidator formValidator = new FormValidator(context, null);
                formValidator.listener = new EBillingFormCallback(fragment);
                formValidator.setValidationList(fieldValidations);
                break;
            }
            case 11: {
                Fragment fragment = (EBillStep1Fragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                // The language code comes from preferences, with EN used when nothing is stored.
                String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Only with an empty label cache, the language load runs on a new executor and
                // future.get blocks the clicking thread until it ends; errors are only logged and
                // the code goes on with whatever the cache then holds.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException error) {
                        ErrorLogger.log(error);
                    } catch (ExecutionException error) {
                        ErrorLogger.log(error);
                    }
                }
                String label = LanguageCache.labels.get("ML_Prelogin_Ebill_tooltip");
                // A blank or absent translation falls back to the key itself, so the tooltip shows
                // the raw key rather than an empty message.
                if (StringHelpersKt.isBlank(label)) {
                    label = "ML_Prelogin_Ebill_tooltip";
                } else {
                    Intrinsics.checkNotNull(label);
                }
                // The fragment must be attached here, since checkNotNull throws when getActivity
                // returns null.
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show(dialogFactory, label, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
                break;
            }
            case 12: {
                DialogFragment dialog = (EditAutoPayAlertDialog) target;
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                dialog.dismiss();
                break;
            }
            case 13: {
                PaymentPlanStepOneFragment fragment = (PaymentPlanStepOneFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // With no callbacks registered, the tap has no effect.
                ActionCallback actionCallback = fragment.getCallbacks();
                if (actionCallback != null) {
                    actionCallback.onContinue();
                }
                break;
            }
            case 14: {
                PaymentDetailsFragment fragment = (PaymentDetailsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                SingleTextFieldDialogFragment.Builder builder = new SingleTextFieldDialogFragment.Builder(null, 1);
                builder.setTitle("Mobile Phone Number");
                TextView mobileNumberView = fragment.mobileNumberView;
                // Starts empty so that a missing view or missing text prefills the phone dialog
                // with nothing; otherwise the number currently shown is used.
                String mobileNumber = "";
                if (mobileNumberView != null) {
                    CharSequence charSequence = mobileNumberView.getText();
                    if (charSequence != null) {
                        String text = charSequence.toString();
                        if (text != null) {
                            mobileNumber = text;
                        }
                    }
                }
                builder.setText(mobileNumber);
                builder.setInputType(6);
                // The empty and invalid messages are fixed English strings rather than cached
                // labels.
                builder.setEmptyMessage("Please enter Mobile Phone Number.");
                builder.setInvalidMessage("Please enter valid Mobile Phone Number.");
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                // The dialog is shown in this fragment's child fragment manager with a
                // PhoneFormatWatcher built from the fragment.
                builder.show(fragmentManager, new PhoneFormatWatcher(fragment));
                break;
            }
            case 15: {
                LevelPayFragment fragment = (LevelPayFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.showLoader();
                LevelPayViewModel levelPayViewModel = fragment.viewModel;
                if (levelPayViewModel != null) {
                    Integer planId = fragment.selectedPlanId;
                    // selectedPlanId is DEFAULT_POSITION (0) unless a plan was chosen.
                    Intrinsics.checkNotNull(planId);
                    // The fetch uses the fixed first argument "1" with the chosen plan id, and
                    // checkNotNull throws if selectedPlanId is null.
                    levelPayViewModel.fetchLevelPay("1", planId);
                }
                break;
            }
            case 16: {
                PaymentDateDialogFragment fragment = (PaymentDateDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Tapping option 1 when it is already selected skips updateOptionSelection, so
                // repeated taps do not redraw.
                if (fragment.selectedOption != 1) {
                    fragment.selectedOption = 1;
                    fragment.updateOptionSelection();
                }
                break;
            }
            case 17: {
                BaseActivity activity = (PaymentHistoryActivity) target;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Asks for confirmation with localized labels, wiring the cancel action to a
                // ClickHandler with code 17 on the same activity and passing the "Don't cancel"
                // label beside it.
                ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, activity.getLabel(com.pelnelio.nisource.R.string.ML_Payment_CancelPaymentConfirmation), activity, null,
                        false, activity.getLabel(com.pelnelio.nisource.R.string.ML_Payment_CancelPayment), new ClickHandler(activity, 17),
                        activity.getLabel(com.pelnelio.nisource.R.string.ML_Payment_DontCancel), null, null, null, false, 0.0F, false,
                        0, false, 32652);
                break;
            }
            case 18: {
                Fragment fragment = (PreLoginPaymentsFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                AppHelpers.Helper helper = AppHelpers.INSTANCE;
                // Labels here come from AppHelpers, not LanguageCache; the welcome label goes in
                // the third argument next to the OTP note message.
                String message = helper.getLabel(com.pelnelio.nisource.R.string.ML_OTP_VerficationNote);
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show(dialogFactory, message, activity, helper.getLabel(com.pelnelio.nisource.R.string.ml_welcome_utility), false, null, null,
                        null, null, null, null, false, 0.0F, false, 0, false, 32760);
                break;
            }
            case 19: {
                PreLoginPayBillStepTwoFragment fragment = (PreLoginPayBillStepTwoFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // host may be null, and the tap then does nothing.
                ActionCallback actionCallback = fragment.host;
                if (actionCallback != null) {
                    actionCallback.onContinue();
                }
                break;
            }
            case 20: {
                ReviewPayBillFragment fragment = (ReviewPayBillFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ReviewPayBillFragment.ReviewPayBillCallback reviewPayBillCallback = fragment.getCallback10();
                if (reviewPayBillCallback != null) {
                    // Edit is forwarded only when the review callback is set.
                    reviewPayBillCallback.onEditClicked();
                }
                break;
            }
            case 21: {
                AutoPaySuccessFragment fragment = (AutoPaySuccessFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is closed before onConfirm runs, the same order as case 23.
                fragment.closeDialog();
                OnConfirmListener onConfirmListener = fragment.onConfirmListener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                break;
            }
            case 22: {
                PaymentDateFragment fragment = (PaymentDateFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentMethod paymentMethod = fragment.payBillData;
                // Nothing is saved or submitted without payBillData; otherwise the selected date
                // fills both createdDate and date, and the date type is copied, before the next
                // step runs.
                if (paymentMethod != null) {
                    Date date = fragment.selectedDate;
                    // Throws if no date was selected, before any field of payBillData changes.
                    Intrinsics.checkNotNullParameter(date, "<set-?>");
                    paymentMethod.createdDate = date;
                    paymentMethod.date = fragment.selectedDate;
                    paymentMethod.paymentDateType = fragment.selectedDateType;
                    PaymentMethod currentMethod = fragment.payBillData;
                    // BANK payments go on to the next step through the callbacks, while every
                    // other payment type, a null one included, is submitted from here.
                    if (Intrinsics.areEqual(currentMethod != null ? currentMethod.paymentType : null, "BANK")) {
                        ActionCallback actionCallback = fragment.callbacks;
                        if (actionCallback != null) {
                            actionCallback.onContinue();
                        }
                    } else {
                        fragment.submitPayment();
                    }
                }
                break;
            }
            case 23: {
                PayBillSuccessDialogFragment fragment = (PayBillSuccessDialogFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismiss();
                OnConfirmListener onConfirmListener = fragment.paymentListener;
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm();
                }
                break;
            }
            case 24: {
                BankInfoFragment fragment = (BankInfoFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScrollView container = (ScrollView) fragment.findViewCached(com.pelnelio.nisource.R.id.container);
                // The keyboard is hidden through the scroll container first, when that view
                // exists, so it is closed before the picker opens.
                if (container != null) {
                    view.getContext();
                    StringHelpersKt.hideKeyboard(container);
                }
                OptionPicker.Builder optionPickerBuilder = new OptionPicker.Builder();
                // The resource text serves twice: as the LanguageCache key and as the title when
                // no non-blank translation is cached.
                String customString = GlobalAccess.getGlobalAppContext().getString(com.pelnelio.nisource.R.string.ML_Payment_SelectAccountType);
                Intrinsics.checkNotNullExpressionValue(customString, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Same blocking language load as case 11, run only while the cache is empty, with
                // failures only logged.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException error) {
                        ErrorLogger.log(error);
                    } catch (ExecutionException error) {
                        ErrorLogger.log(error);
                    }
                }
                String label = LanguageCache.labels.get(customString);
                if (!StringHelpersKt.isBlank(label)) {
                    Intrinsics.checkNotNull(label);
                    customString = label;
                }
                optionPickerBuilder.setTitle(customString);
                // The picker lists accountTypeOptions with selectedAccountType marked and reports
                // choices to the fragment's option listener.
                OptionPicker.Builder.setItems$default(optionPickerBuilder, fragment.accountTypeOptions, fragment.selectedAccountType, fragment.getOptionSelectListener(), null, 8, null);
                FragmentManager fragmentManager = fragment.getChildFragmentManager();
                Intrinsics.checkNotNullExpressionValue(fragmentManager, "childFragmentManager");
                optionPickerBuilder.show(fragmentManager);
                break;
            }
            case 25: {
                PayBillPaymentMethodFragment fragment = (PayBillPaymentMethodFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The tapped view is marked selected, then the loop sets selection on every option
                // by comparing view ids, so only options sharing the tapped id stay selected; null
                // entries are skipped.
                view.setSelected(true);
                for (View option : fragment.getPaymentMethodViews()) {
                    if (option == null) {
                        continue;
                    }
                    option.setSelected(view.getId() == option.getId());
                }
                // Second pass restyles from the selection state set above: selected options get a
                // checked radio and semibold title and value, the rest an unchecked radio and
                // regular fonts.
                for (View option : fragment.getPaymentMethodViews()) {
                    if (option != null) {
                        TextView textView = (TextView) option.findViewById(com.pelnelio.nisource.R.id.lblValue);
                        if (textView != null) {
                            // The value label is hidden for every option,
                            // selected or not.
                            textView.setVisibility(View.GONE);
                        }
                    }
                    if (StringHelpersKt.isTrue(option != null ? Boolean.valueOf(option.isSelected()) : null)) {
                        RadioButton radioButton_1;
                        if (option != null) {
                            radioButton_1 = (RadioButton) option.findViewById(com.pelnelio.nisource.R.id.rbOption);
                        } else {
                            radioButton_1 = null;
                        }
                        if (radioButton_1 != null) {
                            radioButton_1.setChecked(true);
                        }
                        Typeface bold = FontProvider.INSTANCE.getSemiboldFont();
                        TextView lblTitle_1;
                        if (option != null) {
                            lblTitle_1 = (TextView) option.findViewById(com.pelnelio.nisource.R.id.lblTitle);
                        } else {
                            lblTitle_1 = null;
                        }
                        if (lblTitle_1 != null) {
                            lblTitle_1.setTypeface(bold);
                        }
                        TextView lblValue_1;
                        if (option != null) {
                            lblValue_1 = (TextView) option.findViewById(com.pelnelio.nisource.R.id.lblValue);
                        } else {
                            lblValue_1 = null;
                        }
                        // A missing value label only skips the last styling step for that option.
                        if (lblValue_1 == null) {
                            continue;
                        }
                        lblValue_1.setTypeface(bold);
                    } else {
                        RadioButton radioButton_2;
                        if (option != null) {
                            radioButton_2 = (RadioButton) option.findViewById(com.pelnelio.nisource.R.id.rbOption);
                        } else {
                            radioButton_2 = null;
                        }
                        if (radioButton_2 != null) {
                            radioButton_2.setChecked(false);
                        }
                        Typeface regular = FontProvider.INSTANCE.getRegularFont();
                        TextView lblTitle_2;
                        if (option != null) {
                            lblTitle_2 = (TextView) option.findViewById(com.pelnelio.nisource.R.id.lblTitle);
                        } else {
                            lblTitle_2 = null;
                        }
                        if (lblTitle_2 != null) {
                            lblTitle_2.setTypeface(regular);
                        }
                        TextView lblValue_2;
                        if (option != null) {
                            lblValue_2 = (TextView) option.findViewById(com.pelnelio.nisource.R.id.lblValue);
                        } else {
                            lblValue_2 = null;
                        }
                        if (lblValue_2 == null) {
                            continue;
                        }
                        lblValue_2.setTypeface(regular);
                    }
                }
                // The tapped id picks the method code: clBank keeps the BANK default and any
                // unlisted id gives an empty string. Example: tapping clCard passes CARD to
                // setEmptyText.
                String method = "BANK";
                switch (view.getId()) {
                    case com.pelnelio.nisource.R.id.clAmazonPay:
                        method = "AMAZON_PAY";
                        break;
                    case com.pelnelio.nisource.R.id.clBank:
                        break;
                    case com.pelnelio.nisource.R.id.clCard:
                        method = "CARD";
                        break;
                    case com.pelnelio.nisource.R.id.clPaypal:
                        method = "PAYPAL";
                        break;
                    case com.pelnelio.nisource.R.id.clPaypalCredit:
                        method = "PAYPAL_CREDIT";
                        break;
                    case com.pelnelio.nisource.R.id.clVenmo:
                        method = "VENMO";
                        break;
                    default:
                        method = "";
                        break;
                }
                fragment.setEmptyText(method);
                break;
            }
            case 26: {
                PaymentLocationDetailFragment fragment = (PaymentLocationDetailFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentLocation paymentLocation = fragment.location;
                // A phone of NA means no number, so the tap does nothing; otherwise ACTION_DIAL
                // opens the dialer with the number filled in, without placing the call.
                if (!Intrinsics.areEqual(paymentLocation != null ? paymentLocation.phone : null, "NA")) {
                    PaymentLocation currentLocation = fragment.location;
                    Intent dialIntent = new Intent("android.intent.action.DIAL",
                            Uri.fromParts("tel", currentLocation != null ? currentLocation.phone : null, null));
                    fragment.startActivity(dialIntent);
                }
                break;
            }
            case 27: {
                PaymentLocationMapFragment fragment = (PaymentLocationMapFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                MapTypeController mapTypeController = fragment.mapTypeView;
                // The map type options open with the current mapType, and only when the controller
                // exists.
                if (mapTypeController != null) {
                    mapTypeController.showMapTypeOptions(fragment, fragment.mapType);
                }
                break;
            }
            case 28: {
                Fragment fragment = (PromiseToPayEnrolledFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Same detached-fragment guard as case 9.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
            default: {
                // Any code not matched above, negative ones and those over 28 included, lands here
                // and needs a PromiseToPayEnrollmentFragment target.
                Fragment fragment = (PromiseToPayEnrollmentFragment) target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.finish();
                }
                break;
            }
        }
    }
}
