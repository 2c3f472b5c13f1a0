/*
 * Routes androidx Observer callbacks from many screens through one class: each instance pairs a
 * host fragment with an integer branch, and onChanged switches on that branch. Each branch casts
 * the host to the fragment type it expects and casts the delivered value to the type it expects.
 * Most branches first dismiss the host's progress dialog. They then either copy the result into
 * the host's fields and refresh its views, or turn an ApiError into a snackbar, a no-connection
 * dialog, a toast or a failure dialog. Several dialogs resolve a label through a shared language
 * cache, which is filled synchronously on a single-thread executor when empty. A branch paired
 * with the wrong host or value type fails with ClassCastException at the cast.
 */
package app.demandresponse;

import com.google.android.material.snackbar.Snackbar;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMSwitchButton;
import com.pelnelio.scm.module.outage.model.AlertsData;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;
import com.pelnelio.scm.module.smart_form.view.GarvaVioActivity;

import app.actions.ClickHandler;
import alerts.FragmentClickListener;
import alerts.NotificationPreferenceFragment;
import alerts.NotificationPreferenceOptionsFragment;
import alerts.PreferenceClickListener;
import alerts.PreferenceErrorDismissHandler;
import alerts.PreferenceRetryListener;
import alerts.QuietHoursFragment;
import app.notifications.model.ContactAlertRequest;
import app.notifications.model.ModuleFeatureFlags;
import app.apierror.ApiError;
import app.ui.BaseFragment;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import callbacks.ActionCallback;
import app.retry.RetryClickHandler;
import collections.ListUtils;
import app.billing.navigation.DashboardFragment;
import decoration.SpacingItemDecoration;
import dismiss.EfficiencyErrorDismissHandler;
import dismiss.GuestUserErrorDismissHandler;
import dismiss.MessagesErrorDismissHandler;
import dismiss.TrackDetailErrorDismissHandler;
import app.dynamicform.PhoneInputDelegate;
import app.dynamicform.SecurityQuestionDelegate;
import app.electricvehicle.ElectricVehicleFragment;
import app.electricvehicle.EvChargingStationsFragment;
import app.electricvehicle.ViewClickListener;
import feedback.FeedbackFragment;
import app.form.InputFieldController;
import app.greenbutton.GreenButtonFragment;
import address.GuestUserFragment;
import address.GuestUsersTaskListener;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import app.legal.DialogCallback;
import app.legal.MenuFragment;
import legal.MenuRetryListener;
import progress.ProgressDialogHelper;
import logging.ErrorLogger;
import userprofile.UserInfo;
import app.loginhelp.LoginHelpFragment;
import app.data.PhoneType;
import app.data.SecurityQuestion;
import dialog.MaintenanceDialogFragment;
import dialog.NoConnectionDialogFragment;
import dialog.MaintenanceRetryListener;
import app.messagedetail.MessageDetailFragment;
import app.messagedetail.MessagesFragment;
import app.messagedetail.NotificationActionHandler;
import navigation.ModuleNavigator;
import app.notification.MessageAttachment;
import app.notification.NotificationMessage;
import app.paymentmethod.ui.AddPaymentMethodFragment;
import app.paymentmethod.ui.BankDetailFragment;
import app.paymentmethod.ui.ChoosePaymentMethodFragment;
import app.payment2.ValidationState;
import app.payment.PlanEligibility;
import app.payment.StatusMessage;
import prefs.PreferenceStore;
import profile.ChangeNameClickListener;
import app.profile.ChangeNameFragment;
import profile.ChangeNameRetryListener;
import profile.ProfileEditClickListener;
import app.profile.ChangeEmailDialog;
import profile.SecurityQuestionClickListener;
import app.profile.SecurityQuestionDialog;
import profile.SecurityQuestionRetryListener;
import appdata.AppRatingData;
import app.registration2.NiSourceRegistrationDetailFragment;
import app.registration2.RegistrationFragment;
import app.registration2.RegistrationStepOneFragment;
import registration.RegistrationSuccessDismissHandler;
import app.registration2.NiRegistrationVerifyFragment;
import app.account.model.EbillSettings;
import app.account.model.FormField;
import app.account.model.FormSection;
import app.account.model.RegistrationFormData;
import app.account.model.VerificationResponse;
import app.success.ResourceUtils;
import retry.TaggedRetryClickListener;
import app.servicerequest.SavedFormsFragment;
import app.servicerequest.TrackDetailFragment;
import servicerequest.TrackDetailRetryListener;
import app.servicerequest.TrackRequestFragment;
import app.servicerequest.TrackSearchWatcher;
import app.messagecenter.SavedItem;
import app.messagecenter.TrackRequestResponse;
import strings.ContextStrings;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.support.DispatchingClickListener;
import app.support.ForgotPasswordFragment;
import app.text.StringUtils;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Holds no state beyond the two final fields set in the constructor. Everything a handler touches
 * lives on the host or in shared singletons such as LanguageCache, SessionManager and
 * ProgressDialogHelper.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the handler in onChanged. Values 0 to 28 map to named cases, and any other value,
     * negatives included, falls to the default branch that loads track requests.
     */
    public final int branch;
    /**
     * Stored as Object although the constructor only accepts a Fragment. Each branch casts it to
     * the concrete fragment or dialog type it drives, so the host must match the branch.
     */
    public final Object host;

    /**
     * Nothing is checked here; a mismatched host and branch only surfaces when the first value
     * arrives and the cast in onChanged throws.
     */
    public ObserverDispatcher(Fragment host, int branch) {
        this.branch = branch;
        this.host = host;
    }

    /**
     * Branch 25: always dismisses the progress dialog. Only when the value is true does it build
     * and show a success dialog with a localized heading and the masked e-mail address. The value
     * must be a non-null Boolean, since it is unboxed in the if.
     */
    private final void onRegistrationSuccess(Object value) {
        NiSourceRegistrationDetailFragment target = (NiSourceRegistrationDetailFragment) this.host;
        Boolean registered = (Boolean) value;
        target.dismissDialog();
        if (registered) {
            SuccessArgsBuilder builder = new SuccessArgsBuilder();
            // Starts from the raw resource string, which also serves as the lookup key into the
            // localized label cache below.
            String title = ContextStrings.getString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Language code read from the preference store, with "EN" passed as the default
            // argument; it only matters when the cache has to be filled here.
            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the labels synchronously while the cache is still empty
            if (LanguageCache.localizedLabels.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object labels = new ArrayList<>(1);
                // A fresh single-thread executor per load. Calling shutdown right after submit
                // still lets the queued task run to completion, while the executor accepts no
                // further work and its thread can end afterwards.
                ExecutorService service = Executors.newSingleThreadExecutor();
                Future future = service.submit(task);
                service.shutdown();
                try {
                    // Blocks the calling thread until the task finishes. An interruption or a
                    // failure inside the task is only logged, and the flow continues with whatever
                    // the cache then holds.
                    labels = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            // When the lookup gives nothing usable, as judged by isBlank, the resource string
            // stays as the title. For example, an empty cache after a failed load leaves the
            // unlocalized text, which then gets an exclamation mark appended.
            String localized = LanguageCache.localizedLabels.get(title);
            if (!StringHelpersKt.isBlank(localized)) {
                Objects.requireNonNull(localized);
                title = localized;
            }
            builder.setStatusLabel(title + "!");
            builder.setTransactionId("You have successfully registered your account.");
            // The address comes from the host's e-mail input. When that controller is null, null
            // is handed to trimmedOrEmpty in place of the masked text.
            InputFieldController emailField = target.emailField;
            SuccessArgsBuilder.setTransactionMessage(builder, "A confirmation has been sent to:\n"
                    + StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getMaskedText() : null), 0, 2);
            builder.setActionLabel("Return Home");
            Bundle bundle = builder.build();
            // Shown on the child fragment manager, so it is scoped to this fragment. Its dismissal
            // is handled by a RegistrationSuccessDismissHandler that holds the host.
            SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                    new RegistrationSuccessDismissHandler(target), null);
        }
    }

    /**
     * Branch 26: replaces the host's registration sections with the loaded ones and gives the
     * phone delegate its phone types. It then rebuilds the stepper and pre-fills saved responses
     * from fields the server marked. setupStepper runs before the pre-fill loop and refreshStepUi
     * after it, so the refreshed steps see the saved responses.
     */
    private final void onFormLoaded(Object value) {
        RegistrationFragment target = (RegistrationFragment) this.host;
        RegistrationFormData data = (RegistrationFormData) value;
        target.dismissDialog();
        // Cleared and refilled in place rather than replaced, so any other holder of this list
        // object sees the new sections.
        target.registrationForms.clear();
        target.registrationForms.addAll(data.registrationForms);
        // Both delegates are read from the host's adapter holders and must be non-null;
        // requireNonNull throws immediately otherwise.
        SecurityQuestionDelegate questionDelegate = (SecurityQuestionDelegate) target.stepperAdapter.getValue();
        ArrayList<SecurityQuestion> securityQuestions = data.securityQuestions;
        Objects.requireNonNull(questionDelegate);
        PhoneInputDelegate phoneDelegate = (PhoneInputDelegate) target.choiceAdapter.getValue();
        ArrayList<PhoneType> phoneTypes = data.phoneTypes;
        Objects.requireNonNull(phoneDelegate);
        // Phone types are assigned before setupStepper, so they are already in place when the
        // stepper is built.
        phoneDelegate.phoneTypes = phoneTypes;
        target.setupStepper();
        // Sections with a null field list are skipped. Each field's type must be non-null, because
        // its hash is taken before any comparison.
        for (FormSection formSection : target.registrationForms) {
            ArrayList<FormField> fields = formSection.fields;
            if (fields != null) {
                for (FormField formField : fields) {
                    String fieldType = formField.type;
                    // Dispatches on the string hash and then confirms with equals, so only an
                    // exact, case-sensitive type name reaches a handler. Fields of type dob,
                    // input, label and password pass through unchanged.
                    switch (fieldType.hashCode()) {
                        case -1184689342:
                            // A disclaimer or checkbox whose value is "1", compared
                            // case-insensitively, is recorded as answered with its own id and "1".
                            // Any other value leaves the field untouched.
                            if (fieldType.equals("disclaimerControl") && StringUtils.equalsIgnoreCase(formField.value, "1", true)) {
                                formField.setSavedResponse(formField.id, "1");
                            }
                            break;
                        case 99639:
                            fieldType.equals("dob");
                            break;
                        case 5318500:
                            // For a radio group, the marked choice lives in dataItems, which must
                            // be non-null. Each item whose value is "1" is saved on the parent
                            // field as its id and label, with one call per marked item in list
                            // order.
                            if (fieldType.equals("radiogroup")) {
                                ArrayList<FormField> dataItems = formField.dataItems;
                                Objects.requireNonNull(dataItems);
                                for (FormField dataItem : dataItems) {
                                    if (StringUtils.equalsIgnoreCase(dataItem.value, "1", true)) {
                                        formField.setSavedResponse(dataItem.id, dataItem.label);
                                    }
                                }
                            }
                            break;
                        case 100358090:
                            fieldType.equals("input");
                            break;
                        case 102727412:
                            fieldType.equals("label");
                            break;
                        case 1216985755:
                            fieldType.equals("password");
                            break;
                        case 1536891843:
                            if (fieldType.equals("checkbox") && StringUtils.equalsIgnoreCase(formField.value, "1", true)) {
                                formField.setSavedResponse(formField.id, "1");
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        target.refreshStepUi();
    }

    /**
     * Branch 27: opens the dynamic form for the chosen saved item, passing its template type id,
     * its reason name and the current search text. The target module is chosen from the host's
     * callFor.
     */
    private final void openGarvaVio(Object value) {
        SavedFormsFragment target = (SavedFormsFragment) this.host;
        SavedItem item = (SavedItem) value;
        target.dismissDialog();
        // The search text goes through String.valueOf, so a null text from the edit field would
        // arrive as the string "null".
        Bundle arguments = GarvaVioActivity.Companion.createArguments(GarvaVioActivity.Companion, item.getTemplateTypeId(),
                item.getReasonName(), false,
                String.valueOf(((SCMEditText) target.findCachedViewById(R.id.edtSearch)).getText()), 0, null, 0, null, 244);
        // A callFor of 1 selects DYNAMIC_FORM_SERVICE; every other value, 0 included, selects
        // DYNAMIC_FORM_CONNECT_ME.
        String module = target.callFor == 1 ? "DYNAMIC_FORM_SERVICE" : "DYNAMIC_FORM_CONNECT_ME";
        ModuleNavigator navigator = ModuleNavigator.INSTANCE;
        Context context = target.getContext();
        // Needs an attached fragment; a detached host throws here before any navigation happens.
        Objects.requireNonNull(context);
        navigator.navigateToModule(context, module, arguments);
    }

    /**
     * Branch 28: error handler for the track detail screen. Codes 102 and 103 get an indefinite
     * snackbar with a retry action. Code 105 gets the host's no-connection dialog, whose retry
     * listener is given the host and the error. Any other code gets the failure dialog with a
     * localized icon code, the failure colour, a localized heading and the error message.
     */
    private final void onRequestFailure(Object value) {
        TrackDetailFragment target = (TrackDetailFragment) this.host;
        ApiError error = (ApiError) value;
        target.dismissDialog();
        int code = error.code;
        if (code != 102 && code != 103) {
            if (code != 105) {
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                // The scm_failure text is localized through the same fill-if-empty cache routine
                // used for the registration heading. The result becomes the status icon code, not
                // the label.
                String string = ContextStrings.getString(R.string.scm_failure, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                if (LanguageCache.localizedLabels.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object labels = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(task);
                    service.shutdown();
                    try {
                        labels = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String localized = LanguageCache.localizedLabels.get(string);
                if (!StringHelpersKt.isBlank(localized)) {
                    Objects.requireNonNull(localized);
                    string = localized;
                }
                builder.setStatusIconCode(string);
                // requireContext throws if the fragment is detached, unlike the getActivity check
                // in the snackbar path below.
                builder.setStatusColor(target.requireContext().getColor(R.color.scm_failure_color));
                builder.setStatusLabel(target.getLocalizedString(R.string.ML_FAILURE));
                SuccessArgsBuilder.setTransactionMessage(builder, error.message, 0, 2);
                Bundle bundle = builder.build();
                SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                        new TrackDetailErrorDismissHandler(), null);
            } else {
                target.showNoConnectionDialog(new TrackDetailRetryListener(target, error));
            }
        } else {
            FragmentActivity activity = target.getActivity();
            if (activity != null) {
                // -2 is the indefinite snackbar length that the other branches pass by name, so
                // the message stays until it is acted on or replaced. Nothing is shown when the
                // host has no activity.
                SnackbarHelper.Companion.showOnActivity(SnackbarHelper.Companion, activity, error.message, -2,
                        ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new RetryClickHandler(target, error, 28), null, null, 0, 224);
            }
        }
    }

    /**
     * Reached for every branch value outside 0 to 28. Sets up the request list's layout manager,
     * fixed size and 8dp spacing, then stores the response on the host and populates the rows from
     * it.
     */
    private final void onTrackRequestsLoaded(Object value) {
        TrackRequestFragment target = (TrackRequestFragment) this.host;
        TrackRequestResponse response = (TrackRequestResponse) value;
        target.dismissDialog();
        ((RecyclerView) target.findCachedViewById(R.id.trackRequestList)).setLayoutManager(new LinearLayoutManager(target.getContext()));
        ((RecyclerView) target.findCachedViewById(R.id.trackRequestList)).setHasFixedSize(true);
        ((RecyclerView) target.findCachedViewById(R.id.trackRequestList)).addItemDecoration(
                new SpacingItemDecoration((int) ResourceUtils.getDimension(R.dimen.margin_8dp), 0, 2));
        // Without a login the watcher is not attached, so text typed in the search field is not
        // forwarded to it.
        if (SessionManager.INSTANCE.isLoggedIn()) {
            ((SCMEditText) target.findCachedViewById(R.id.edtSearch)).addTextChangedListener(new TrackSearchWatcher(target));
        }
        target.serviceResponse = response;
        target.populateRecords(response);
    }

    /**
     * Called with each emitted value. The branch fixed at construction picks exactly one handler,
     * and every case returns right after it, so no case falls through into the next.
     */
    @Override
    public final void onChanged(Object value) {
        switch (this.branch) {
            case 0:
                {
                    // Branch 0: efficiency detail errors, with the same routing as branch 28.
                    // Codes 102 and 103 give a retry snackbar, 105 gives the no-connection dialog
                    // with a retry action carrying the error, and anything else gives the failure
                    // dialog.
                    EfficiencyDetailFragment target = (EfficiencyDetailFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            // The failure text is read straight from the app context, then
                            // localized through the same fill-if-empty cache step used by the
                            // other failure dialogs.
                            String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                            if (LanguageCache.localizedLabels.isEmpty()) {
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object labels = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    labels = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            String localized = LanguageCache.localizedLabels.get(string);
                            if (!StringHelpersKt.isBlank(localized)) {
                                Objects.requireNonNull(localized);
                                string = localized;
                            }
                            builder.statusIconCode = string;
                            Context context = target.getContext();
                            // Throws if the fragment is detached; only the snackbar path below
                            // tolerates a missing activity.
                            Objects.requireNonNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setStatusLabel(target.getLocalizedString(R.string.ML_FAILURE));
                            SuccessArgsBuilder.setTransactionMessage(builder, error.message, 0, 2);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                                    new EfficiencyErrorDismissHandler(), null);
                        } else {
                            target.showNoConnectionDialog(new EfficiencyRetryAction(target, error));
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new ClickHandler(target, error, 13), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 1:
                {
                    // Branch 1: a true value shows the saved-tips alert, whose button listener is
                    // bound to the host; false shows nothing. This branch dismisses no progress
                    // dialog, and the value must be a non-null Boolean.
                    WaysToSaveDetailFragment target = (WaysToSaveDetailFragment) this.host;
                    Boolean saved = (Boolean) value;
                    if (saved) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String message = target.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips);
                        FragmentActivity activity = target.getActivity();
                        Objects.requireNonNull(activity);
                        ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null,
                                new EnrollButtonListener(target, 1), null, null, null, null, false,
                                0.0F, false, 0, false, 32732);
                    }
                    return;
                }
            case 2:
                {
                    // Branch 2: the delivered list object itself becomes chargingStations, not a
                    // copy, before the stations view is shown.
                    EvChargingStationsFragment target = (EvChargingStationsFragment) this.host;
                    ArrayList stations = (ArrayList) value;
                    target.dismissDialog();
                    target.chargingStations = stations;
                    target.showStationsFragment();
                    return;
                }
            case 3:
                {
                    // Branch 3: the delivered value is the alert text itself. No progress dialog
                    // is dismissed, and the alert's listener is bound to the host.
                    ElectricVehicleFragment target = (ElectricVehicleFragment) this.host;
                    String message = (String) value;
                    ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                    FragmentActivity activity = target.getActivity();
                    Objects.requireNonNull(activity);
                    ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null,
                            new ViewClickListener(target, 1), null, null, null, null, false,
                            0.0F, false, 0, false, 32732);
                    return;
                }
            case 4:
                {
                    // Branch 4: after feedback is saved, the user is sent to the store listing
                    // only when the last rating status is 2 and the rating is at least 4.0. A
                    // rating of 4 or 5 qualifies, while 3.5 does not.
                    FeedbackFragment target = (FeedbackFragment) this.host;
                    AppRatingData ratingData = (AppRatingData) value;
                    target.dismissDialog();
                    if (ratingData.lastAppRatingStatus == 2 && target.ratingValue >= 4.0F) {
                        Activity activity = target.getActivity();
                        // The market scheme is tried first. If no installed app resolves it, the
                        // web listing for the same package name is tried, and if that also fails
                        // to resolve, nothing is launched.
                        Uri uri = Uri.parse("market://details?id="
                                + (activity != null ? activity.getPackageName() : null));
                        Intent intent = new Intent("android.intent.action.VIEW", uri);
                        Activity marketActivity = target.getActivity();
                        Objects.requireNonNull(marketActivity);
                        if (intent.resolveActivity(marketActivity.getPackageManager()) != null) {
                            target.startActivity(intent);
                        } else {
                            Activity storeActivity = target.getActivity();
                            Uri storeUri = Uri.parse("https://play.google.com/store/apps/details?id="
                                    + (storeActivity != null ? storeActivity.getPackageName() : null));
                            Intent storeIntent = new Intent("android.intent.action.VIEW", storeUri);
                            Activity resolveActivity = target.getActivity();
                            Objects.requireNonNull(resolveActivity);
                            if (storeIntent.resolveActivity(resolveActivity.getPackageManager()) != null) {
                                target.startActivity(storeIntent);
                            }
                        }
                    }
                    // Runs whether or not the store was opened, so the feedback screen closes once
                    // the result arrives, as long as an activity is still attached.
                    Activity activity = target.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                    return;
                }
            case 5:
                {
                    // Branch 5: clears the host's existing meter list and copies the meters into
                    // it, so repeated deliveries replace rather than append. It then refreshes the
                    // meter label.
                    GreenButtonFragment target = (GreenButtonFragment) this.host;
                    ArrayList meters = (ArrayList) value;
                    target.dismissDialog();
                    target.meters.clear();
                    target.meters.addAll(meters);
                    target.updateMeterLabel();
                    return;
                }
            case 6:
                {
                    // Branch 6: guest user errors, with the same 102/103, 105 and other-code
                    // routing as branch 0.
                    GuestUserFragment target = (GuestUserFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            // When the failed request is the guest list fetch, the list is shown
                            // empty before the failure dialog appears.
                            if (Objects.equals(error.category, "GET_GUEST_USERS_TAG")) {
                                target.showGuestUsers(new ArrayList<>());
                            }
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                            if (LanguageCache.localizedLabels.isEmpty()) {
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object labels = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    labels = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            String localized = LanguageCache.localizedLabels.get(string);
                            if (!StringHelpersKt.isBlank(localized)) {
                                Objects.requireNonNull(localized);
                                string = localized;
                            }
                            builder.statusIconCode = string;
                            Context context = target.getContext();
                            Objects.requireNonNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setStatusLabel(target.getLocalizedString(R.string.ML_FAILURE));
                            SuccessArgsBuilder.setTransactionMessage(builder, error.message, 0, 2);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                                    new GuestUserErrorDismissHandler(), null);
                        } else {
                            target.showNoConnectionDialog(new GuestUsersTaskListener(target, error));
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new ClickHandler(target, error, 16), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 7:
                {
                    // Branch 7: a missing eligibility, a missing plan status and a null valid flag
                    // all count as not valid, because isTrue is applied to whatever was found.
                    DashboardFragment target = (DashboardFragment) this.host;
                    PlanEligibility eligibility = (PlanEligibility) value;
                    target.dismissDialog();
                    StatusMessage planStatus;
                    Boolean valid;
                    if (eligibility != null && (planStatus = eligibility.planStatus) != null) {
                        valid = planStatus.valid;
                    } else {
                        valid = null;
                    }
                    if (StringHelpersKt.isTrue(valid)) {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            BillingAccount billingAccount = target.selectedAccount;
                            PaymentAccount account;
                            Boolean enrolled;
                            if (billingAccount != null && (account = billingAccount.account) != null) {
                                enrolled = account.paymentPlanEnrolled;
                            } else {
                                enrolled = null;
                            }
                            // An unenrolled or unknown enrolment opens ENROLL_PAYMENT_PLAN; only
                            // an explicit true opens BILLING_PAYMENT_PLAN. Neither happens without
                            // an activity.
                            if (!StringHelpersKt.isTrue(enrolled)) {
                                ModuleNavigator.INSTANCE.navigateToModule(activity, "ENROLL_PAYMENT_PLAN", null);
                            } else {
                                ModuleNavigator.INSTANCE.navigateToModule(activity, "BILLING_PAYMENT_PLAN", null);
                            }
                        }
                    } else {
                        // The two literals are equal, so the negated test is false and the Nipsco
                        // help text is the one shown.
                        String message = !Objects.equals("client", "client") ? target.getLocalizedString(R.string.ML_CGPaymentPlanHelp)
                                : target.getLocalizedString(R.string.ML_NipscoPaymentPlanHelp);
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity,
                                    target.getLocalizedString(R.string.ML_HelpAvailable), false, null, null,
                                    null, null, null, null, true, 0.0F, false, 0, false, 31736);
                        }
                    }
                    return;
                }
            case 8:
                {
                    // Branch 8: forgot-password errors only dismiss the loader and toast the
                    // message, whatever the code.
                    BaseFragment target = (ForgotPasswordFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    target.showErrorToast(error.message);
                    return;
                }
            case 9:
                {
                    // Branch 9: help types 1 and 2 show the masked e-mail, or an empty string when
                    // there is no field, alongside the result. Type 3 shows the result with an
                    // empty second text. Any other type shows nothing beyond dismissing the
                    // loader.
                    LoginHelpFragment target = (LoginHelpFragment) this.host;
                    String result = (String) value;
                    target.dismissDialog();
                    int helpType = target.helpType;
                    if (helpType == 1 || helpType == 2) {
                        InputFieldController emailField = target.emailField;
                        String maskedText = emailField != null ? emailField.getMaskedText() : "";
                        target.showSuccessDialog(maskedText, result);
                    }
                    if (target.helpType == 3) {
                        target.showSuccessDialog(result, "");
                    }
                    return;
                }
            case 10:
                {
                    // Branch 10: the maintenance dialog closes the shared progress dialog itself,
                    // then routes the error. GET_MAINTENANCE_TAG dismisses this dialog and informs
                    // its listener; other codes outside 102, 103 and 105 show an alert. Code 105
                    // shows a no-connection dialog, and 102 and 103 show a retry snackbar.
                    MaintenanceDialogFragment target = (MaintenanceDialogFragment) this.host;
                    ApiError error = (ApiError) value;
                    try {
                        // Works on the static dialog held in ProgressDialogHelper. Any exception
                        // while dismissing is ignored, and the reference is cleared in finally
                        // either way, so the helper holds no dialog afterwards.
                        Dialog dialog = ProgressDialogHelper.dialog;
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        // the loader may already be gone
                    } finally {
                        ProgressDialogHelper.dialog = null;
                    }
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            if (Objects.equals(error.category, "GET_MAINTENANCE_TAG")) {
                                target.dismiss();
                                MaintenanceDialogFragment.OnDismissListener dismissListener = target.dismissListener;
                                if (dismissListener != null) {
                                    // The listener is optional; without one, the dialog just
                                    // closes.
                                    dismissListener.onDismiss();
                                }
                            } else {
                                ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                                String message = error.message;
                                FragmentActivity activity = target.getActivity();
                                Objects.requireNonNull(activity);
                                ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null, null, null, null,
                                        null, null, false, 0.0F, false, 0, false, 32764);
                            }
                        } else {
                            FragmentActivity activity = target.getActivity();
                            if (activity != null) {
                                // Hosted on the activity's support fragment manager rather than a
                                // child manager, with the retry listener assigned before show.
                                FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
                                MaintenanceRetryListener retryListener = new MaintenanceRetryListener(target);
                                NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
                                noConnectionDialog.setArguments(new Bundle());
                                noConnectionDialog.retryListener = retryListener;
                                noConnectionDialog.show(supportFragmentManager, "NoConnectionDialogFragment");
                            }
                        }
                    } else {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                        FragmentActivity activity = target.getActivity();
                        // Unlike most snackbar paths here, a missing activity throws instead of
                        // skipping the snackbar.
                        Objects.requireNonNull(activity);
                        String message = error.message;
                        String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                new DispatchingClickListener(target, 2), null, null, 0, 224);
                    }
                    return;
                }
            case 11:
                {
                    // Branch 11: menu errors. Codes 102 and 103 give a retry snackbar, 105 gives
                    // the no-connection dialog, and anything else gives a toast.
                    MenuFragment target = (MenuFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            target.showErrorToast(error.message);
                        } else {
                            target.showNoConnectionDialog(new DialogCallback(target));
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new MenuRetryListener(target, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 12:
                {
                    // Branch 12: the value is a file name. It is set on the first attachment of
                    // the pending reply when one exists, and the reply is sent either way, so a
                    // reply without attachments still goes out.
                    MessageDetailFragment target = (MessageDetailFragment) this.host;
                    String fileName = (String) value;
                    target.dismissDialog();
                    NotificationMessage pendingReply = target.pendingReply;
                    ArrayList<MessageAttachment> attachments;
                    MessageAttachment attachment;
                    if (pendingReply != null && (attachments = pendingReply.attachments) != null) {
                        attachment = ListUtils.firstOrNull(attachments);
                    } else {
                        attachment = null;
                    }
                    if (attachment != null) {
                        attachment.setFileName(fileName);
                    }
                    target.sendReply();
                    return;
                }
            case 13:
                {
                    // Branch 13: message list errors use AppHelpers for both localized strings, in
                    // place of the inline cache routine.
                    MessagesFragment target = (MessagesFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            AppHelpers.Helper helpers = AppHelpers.Companion;
                            builder.statusIconCode = helpers.getLocalizedResourceString(R.string.scm_failure);
                            Context context = target.getContext();
                            Objects.requireNonNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setStatusLabel(helpers.getLocalizedResourceString(R.string.ML_FAILURE));
                            SuccessArgsBuilder.setTransactionMessage(builder, error.message, 0, 2);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                                    new MessagesErrorDismissHandler(), null);
                        } else {
                            target.showNoConnectionDialog(new NotificationActionHandler(error, target));
                        }
                    } else {
                        // The error category is read before the activity check and handed to the
                        // retry listener together with the host and the activity.
                        String category = error.category;
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new TaggedRetryClickListener(category, target, activity, 3), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 14:
                {
                    // Branch 14: security question errors hide the dialog's own loader. Code 105
                    // shows a NoConnectionDialogFragment on the child fragment manager with a
                    // retry listener bound to this dialog. Other codes outside the snackbar pair
                    // show the message inline.
                    SecurityQuestionDialog target = (SecurityQuestionDialog) this.host;
                    ApiError error = (ApiError) value;
                    target.hideLoading();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            target.showError(error.message);
                        } else {
                            FragmentManager childFragmentManager = target.getChildFragmentManager();
                            SecurityQuestionRetryListener retryListener = new SecurityQuestionRetryListener(target);
                            NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
                            noConnectionDialog.setArguments(new Bundle());
                            noConnectionDialog.retryListener = retryListener;
                            noConnectionDialog.show(childFragmentManager, "NoConnectionDialogFragment");
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new SecurityQuestionClickListener(target, 0), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 15:
                {
                    // Branch 15: the same routing as branch 14, for the change-name screen.
                    ChangeNameFragment target = (ChangeNameFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.hideLoading();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            target.showError(error.message);
                        } else {
                            FragmentManager childFragmentManager = target.getChildFragmentManager();
                            ChangeNameRetryListener retryListener = new ChangeNameRetryListener(target);
                            NoConnectionDialogFragment noConnectionDialog = new NoConnectionDialogFragment();
                            noConnectionDialog.setArguments(new Bundle());
                            noConnectionDialog.retryListener = retryListener;
                            noConnectionDialog.show(childFragmentManager, "NoConnectionDialogFragment");
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new ChangeNameClickListener(target, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 16:
                {
                    // Branch 16: there is no separate 105 case, so every code other than 102 and
                    // 103, 105 included, shows the message in an alert. Codes 102 and 103 get the
                    // retry snackbar.
                    ChangeEmailDialog target = (ChangeEmailDialog) this.host;
                    ApiError error = (ApiError) value;
                    target.hideLoading();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, error.message, activity, null, false, null,
                                    null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                            String message = error.message;
                            String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                            SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                    new ProfileEditClickListener(target, 1), null, null, 0, 224);
                        }
                    }
                    return;
                }
            case 17:
                {
                    // Branch 17: rebuilds the alert preference rows from the delivered data.
                    // Subscriptions are grouped by contact method into email, text and voice. Each
                    // group becomes one row per subscription, or a single placeholder row when
                    // empty, and each switch turns on when its group had a subscription.
                    NotificationPreferenceFragment target = (NotificationPreferenceFragment) this.host;
                    AlertsData alertsData = (AlertsData) value;
                    target.dismissDialog();
                    target.alertsData = alertsData;
                    // All four lists are cleared first, so rows from an earlier delivery never
                    // remain. The WhatsApp list is not refilled below, so it ends empty and its
                    // switch is set off.
                    target.emailPrefs.clear();
                    target.textPrefs.clear();
                    target.ivrPrefs.clear();
                    target.whatsAppPrefs.clear();
                    ArrayList emailSubscriptions = new ArrayList<>(0);
                    ArrayList textSubscriptions = new ArrayList<>(0);
                    ArrayList voiceSubscriptions = new ArrayList<>(0);
                    new ArrayList<>(0);
                    AlertsData currentData = target.alertsData;
                    if (currentData != null) {
                        Iterable iterable = currentData.getAlertSubscriptions();
                        if (iterable != null) {
                            // Matching is exact and case-sensitive on Email, Text and VoiceCall,
                            // so any other method, such as "email", is skipped. A null contact
                            // method would fail at hashCode.
                            for (AlertsData.AlertSubscriptions subscriptions : (Iterable<AlertsData.AlertSubscriptions>) iterable) {
                                String contactMethod = subscriptions.getContactMethod();
                                int hashCode = contactMethod.hashCode();
                                if (hashCode != 2603341) {
                                    if (hashCode != 67066748) {
                                        if (hashCode != 984417936 || !contactMethod.equals("VoiceCall")) {
                                            continue;
                                        }
                                        voiceSubscriptions.add(subscriptions);
                                        continue;
                                    }
                                    if (!contactMethod.equals("Email")) {
                                        continue;
                                    }
                                    emailSubscriptions.add(subscriptions);
                                    continue;
                                }
                                if (!contactMethod.equals("Text")) {
                                    continue;
                                }
                                textSubscriptions.add(subscriptions);
                            }
                        }
                    }
                    ModuleFeatureFlags.isModuleSupported(target.categoryId);
                    boolean emailEnabled;
                    // With no email subscription, one placeholder row is added, prefilled with the
                    // logged-in user's e-mail. When there is no login data, the row gets whatever
                    // trimmedOrEmpty returns for null.
                    if (emailSubscriptions.isEmpty()) {
                        ArrayList<ContactAlertRequest> emailPrefs = target.emailPrefs;
                        String label = target.getLocalizedString(R.string.ML_EmailAddress);
                        UserInfo loginData = SessionManager.loginData;
                        String email = StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.email : null);
                        // Throughout this branch, the first argument is 1 for email rows, 2 for
                        // text and 3 for voice. The second is 1 for a placeholder and 3 for a row
                        // backed by an existing subscription, which also carries that
                        // subscription's id.
                        emailPrefs.add(new ContactAlertRequest(1, 1, label, email, null, false, false, 48));
                        emailEnabled = false;
                    } else {
                        emailEnabled = false;
                        // Example: two Email subscriptions give two email rows with their ids and
                        // trimmed contact details and turn emailEnabled on. No Text subscription
                        // leaves one empty text row and the text switch off.
                        for (AlertsData.AlertSubscriptions subscriptions : (ArrayList<AlertsData.AlertSubscriptions>) emailSubscriptions) {
                            ArrayList<ContactAlertRequest> emailPrefs = target.emailPrefs;
                            String label = target.getLocalizedString(R.string.ML_EmailAddress);
                            String contactInformation = StringHelpersKt.trimmedOrEmpty(subscriptions.getContactInformation());
                            String id = subscriptions.getId();
                            emailPrefs.add(new ContactAlertRequest(1, 3, label, contactInformation, id, false, false, 96));
                            emailEnabled = true;
                        }
                    }
                    ModuleFeatureFlags.isModuleEditable(target.categoryId);
                    boolean textEnabled;
                    if (textSubscriptions.isEmpty()) {
                        ArrayList<ContactAlertRequest> textPrefs = target.textPrefs;
                        String label = target.getLocalizedString(R.string.ML_MobileNumber);
                        // The text and voice placeholders carry no contact detail, unlike the
                        // email placeholder.
                        textPrefs.add(new ContactAlertRequest(2, 1, label, null, null, false, false, 56));
                        textEnabled = false;
                    } else {
                        textEnabled = false;
                        for (AlertsData.AlertSubscriptions subscriptions : (ArrayList<AlertsData.AlertSubscriptions>) textSubscriptions) {
                            ArrayList<ContactAlertRequest> textPrefs = target.textPrefs;
                            String label = target.getLocalizedString(R.string.ML_MobileNumber);
                            String contactInformation = StringHelpersKt.trimmedOrEmpty(subscriptions.getContactInformation());
                            String id = subscriptions.getId();
                            textPrefs.add(new ContactAlertRequest(2, 3, label, contactInformation, id, false, false, 96));
                            textEnabled = true;
                        }
                    }
                    ModuleFeatureFlags.isModuleAccessible(target.categoryId);
                    boolean voiceEnabled;
                    if (voiceSubscriptions.isEmpty()) {
                        ArrayList<ContactAlertRequest> ivrPrefs = target.ivrPrefs;
                        String label = target.getLocalizedString(R.string.ML_MobileNumber);
                        ivrPrefs.add(new ContactAlertRequest(3, 1, label, null, null, false, false, 56));
                        voiceEnabled = false;
                    } else {
                        voiceEnabled = false;
                        for (AlertsData.AlertSubscriptions subscriptions : (ArrayList<AlertsData.AlertSubscriptions>) voiceSubscriptions) {
                            ArrayList<ContactAlertRequest> ivrPrefs = target.ivrPrefs;
                            String label = target.getLocalizedString(R.string.ML_MobileNumber);
                            String contactInformation = StringHelpersKt.trimmedOrEmpty(subscriptions.getContactInformation());
                            String id = subscriptions.getId();
                            ivrPrefs.add(new ContactAlertRequest(3, 3, label, contactInformation, id, false, false, 96));
                            voiceEnabled = true;
                        }
                    }
                    ModuleFeatureFlags.isModuleHidden(target.categoryId);
                    // All four adapters are notified because all four lists were cleared, WhatsApp
                    // included.
                    RecyclerView.Adapter emailAdapter = target.emailAdapter;
                    emailAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter textAdapter = target.textAdapter;
                    textAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter ivrAdapter = target.ivrAdapter;
                    ivrAdapter.notifyDataSetChanged();
                    RecyclerView.Adapter whatsAppAdapter = target.whatsAppAdapter;
                    whatsAppAdapter.notifyDataSetChanged();
                    // Switches come from the view cache and may be null; each missing one is
                    // skipped rather than set.
                    SCMSwitchButton emailSwitch = (SCMSwitchButton) target.findCachedViewById(R.id.switchEmailNotification);
                    if (emailSwitch != null) {
                        emailSwitch.setChecked(emailEnabled);
                    }
                    SCMSwitchButton textSwitch = (SCMSwitchButton) target.findCachedViewById(R.id.switchTextNotification);
                    if (textSwitch != null) {
                        textSwitch.setChecked(textEnabled);
                    }
                    SCMSwitchButton ivrSwitch = (SCMSwitchButton) target.findCachedViewById(R.id.switchIVRNotification);
                    if (ivrSwitch != null) {
                        ivrSwitch.setChecked(voiceEnabled);
                    }
                    SCMSwitchButton whatsAppSwitch = (SCMSwitchButton) target.findCachedViewById(R.id.switchWhatsAppNotification);
                    if (whatsAppSwitch != null) {
                        whatsAppSwitch.setChecked(false);
                    }
                    return;
                }
            case 18:
                {
                    // Branch 18: codes 102 and 103 split by category. A failed GET_PREFERENCE
                    // fetch gets a retry snackbar, and any other request just a toast; both need
                    // an attached activity.
                    NotificationPreferenceOptionsFragment target = (NotificationPreferenceOptionsFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    int code = error.code;
                    if (code != 102 && code != 103) {
                        if (code != 105) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                            String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                            if (LanguageCache.localizedLabels.isEmpty()) {
                                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                                Object labels = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(task);
                                service.shutdown();
                                try {
                                    labels = future.get();
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            String localized = LanguageCache.localizedLabels.get(string);
                            if (!StringHelpersKt.isBlank(localized)) {
                                Objects.requireNonNull(localized);
                                string = localized;
                            }
                            builder.statusIconCode = string;
                            Context context = target.getContext();
                            Objects.requireNonNull(context);
                            builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                            builder.setStatusLabel(target.getLocalizedString(R.string.ML_FAILURE));
                            SuccessArgsBuilder.setTransactionMessage(builder, error.message, 0, 2);
                            Bundle bundle = builder.build();
                            SuccessDialogFragment.Companion.show(target.getChildFragmentManager(), bundle,
                                    new PreferenceErrorDismissHandler(), null);
                        } else {
                            target.showNoConnectionDialog(new PreferenceRetryListener(target));
                        }
                    } else {
                        FragmentActivity activity = target.getActivity();
                        if (activity != null) {
                            if (!Objects.equals(error.category, "GET_PREFERENCE")) {
                                target.showErrorToast(error.message);
                            } else {
                                SnackbarHelper.Companion snackbar = SnackbarHelper.Companion;
                                String message = error.message;
                                String string = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                                SnackbarHelper.Companion.showOnActivity(snackbar, activity, message, Snackbar.LENGTH_INDEFINITE, string,
                                        new PreferenceClickListener(target, 3), null, null, 0, 224);
                            }
                        }
                    }
                    return;
                }
            case 19:
                {
                    // Branch 19: after quiet hours are saved, true shows the success alert with a
                    // listener bound to the host, while false only dismisses the loader.
                    QuietHoursFragment target = (QuietHoursFragment) this.host;
                    Boolean saved = (Boolean) value;
                    target.dismissDialog();
                    if (saved) {
                        ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
                        String message = target.getLocalizedString(R.string.ML_Notif_Preference_Success);
                        FragmentActivity activity = target.getActivity();
                        Objects.requireNonNull(activity);
                        ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null,
                                new FragmentClickListener(target, 1), null, null, null, null,
                                false, 0.0F, false, 0, false, 32732);
                    }
                    return;
                }
            case 20:
                {
                    // Branch 20: an active validation state loads the payment URL; an inactive one
                    // submits the new payment directly.
                    AddPaymentMethodFragment target = (AddPaymentMethodFragment) this.host;
                    ValidationState validationState = (ValidationState) value;
                    target.dismissDialog();
                    if (!validationState.isActive()) {
                        target.submitNewPayment();
                    } else {
                        target.loadPaymentUrl();
                    }
                    return;
                }
            case 21:
                {
                    // Branch 21: the delivered value is ignored, and only an action of 1 continues
                    // to verification.
                    BankDetailFragment target = (BankDetailFragment) this.host;
                    target.dismissDialog();
                    if (target.action == 1) {
                        target.submitVerification();
                    }
                    return;
                }
            case 22:
                {
                    // Branch 22: filters the methods by the METHOD_VISIBILITY argument, which
                    // defaults to 3 when the key or the whole bundle is missing. A value of 1
                    // keeps BANK only, 2 keeps CARD entries that are not expired, 3 keeps both,
                    // and any other value keeps none.
                    ChoosePaymentMethodFragment target = (ChoosePaymentMethodFragment) this.host;
                    Iterable paymentMethods = (List) value;
                    target.dismissDialog();
                    // Cleared before the filtered methods are added, so the list reflects only
                    // this delivery.
                    target.allPaymentMethods.clear();
                    Bundle arguments = target.getArguments();
                    int visibility;
                    if (arguments != null) {
                        visibility = arguments.getInt("com.pelnelio.scm.METHOD_VISIBILITY", 3);
                    } else {
                        visibility = 3;
                    }
                    ArrayList filtered;
                    if (visibility != 1) {
                        if (visibility != 2) {
                            if (visibility != 3) {
                                filtered = new ArrayList<>(0);
                            } else {
                                filtered = new ArrayList<>();
                                // Example: BANK, an expired CARD and a valid CARD give BANK and
                                // the valid CARD for 3, only the valid CARD for 2, only BANK for
                                // 1, and an empty list for 4.
                                for (Object element : paymentMethods) {
                                    AllPaymentMethodData method = (AllPaymentMethodData) element;
                                    if (Objects.equals(method.getPayyMethod(), "BANK")
                                            || (Objects.equals(method.getPayyMethod(), "CARD") && !method.isExpired())) {
                                        filtered.add(element);
                                    }
                                }
                            }
                        } else {
                            filtered = new ArrayList<>();
                            for (Object element : paymentMethods) {
                                AllPaymentMethodData method = (AllPaymentMethodData) element;
                                if (Objects.equals(method.getPayyMethod(), "CARD") && !method.isExpired()) {
                                    filtered.add(element);
                                }
                            }
                        }
                    } else {
                        filtered = new ArrayList<>();
                        for (Object element : paymentMethods) {
                            // Expiry is not checked for bank entries.
                            if (Objects.equals(((AllPaymentMethodData) element).getPayyMethod(), "BANK")) {
                                filtered.add(element);
                            }
                        }
                    }
                    target.allPaymentMethods.addAll(filtered);
                    target.setupPaymentMethodList();
                    return;
                }
            case 23:
                {
                    // Branch 23: registration step one errors are shown as a toast only, whatever
                    // the code.
                    BaseFragment target = (RegistrationStepOneFragment) this.host;
                    ApiError error = (ApiError) value;
                    target.dismissDialog();
                    target.showErrorToast(error.message);
                    return;
                }
            case 24:
                {
                    // Branch 24: stores the e-bill settings on the verification data when present,
                    // then runs the host's action callback if one is set, so the callback runs
                    // after the settings are in place.
                    NiRegistrationVerifyFragment target = (NiRegistrationVerifyFragment) this.host;
                    EbillSettings ebillSettings = (EbillSettings) value;
                    target.dismissDialog();
                    VerificationResponse registrationData = target.registrationData;
                    if (registrationData != null) {
                        registrationData.ebillSettings = ebillSettings;
                    }
                    ActionCallback titleBinder = target.actionCallback;
                    if (titleBinder != null) {
                        titleBinder.execute();
                    }
                    return;
                }
            // Branches 25 to 28 delegate to the private helpers above, each with the same host and
            // value cast rules.
            case 25:
                onRegistrationSuccess(value);
                return;
            case 26:
                onFormLoaded(value);
                return;
            case 27:
                openGarvaVio(value);
                return;
            case 28:
                onRequestFailure(value);
                return;
            // Every branch value not listed, such as 29 or -1, ends up in the track request
            // loader, so a wrong branch number fails at that method's cast unless the host is a
            // TrackRequestFragment.
            default:
                onTrackRequestsLoaded(value);
                return;
        }
    }
}
