/*
 * Reacts to LiveData emissions for many screens through one Observer class, where the int type
 * fixed at construction picks the branch of onChanged that runs. Each branch casts the stored
 * owner to one specific fragment, dialog or activity, and casts the emitted value to the payload
 * that branch expects. It then usually hides that screen's loader and updates its fields or shows
 * a result. Many branches share one ApiError pattern: codes 102 and 103 show a snackbar with a
 * retry action, 105 goes to the screen's handleSessionTimeout, and other codes get a
 * screen-specific error or dialog. Several dialog branches first fill LanguageCache.labels
 * synchronously when it is empty, then translate a label. Types 22 and 25 to 28, and any unmatched
 * type, are handed to private helpers.
 */
package app.observers;

import app.address.SimpleOptionItem;

import app.success.ResourceUtils;

import app.profile.ChangeEmailDialog;
import app.profile.ChangeNameFragment;
import app.profile.DialogClickListener;
import app.profile.OnClickDispatcher;
import app.profile.ScreenClickListener;
import app.profile.SecurityQuestionDialog;

import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import app.billing.navigation.DashboardFragment;

import app.notifications.model.ModuleFeatureFlags;
import app.notifications.model.NotificationPreferences;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import tasks.LanguageLoadTask;

import dc.BrandInfo;

import app.dashboard.ClickDispatcher;

import language.LanguageCache;

import alerts.NotificationPreferenceFragment;
import alerts.NotificationPreferenceOptionsFragment;
import alerts.NotificationSwitchListener;
import alerts.QuietHoursFragment;
import alerts.SettingsRefreshCallback;

import app.energy.data.OptInState;
import app.energy.data.ProgramSummary;
import app.energy.data.PromotionDetail;
import app.energy.data.PromotionLikeStatus;
import app.energy.data.TextItem;
import app.energy.data.TextItemList;

import userprofile.UserProfile;
import userprofile.UserInfo;

import app.account2.CalendarEvent;

import app.support.BillingUrlListener;
import app.support.CloseActivityListener;
import app.support.ForgotPasswordFragment;
import app.support.ForgotUsernamePasswordFragment;

import payment.model.BudgetSummary;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;

import k6.ApplicationErrorListener;
import k6.RecommendationErrorListener;
import k6.TipErrorListener;
import k6.WaysToSaveErrorListener;

import ui.ViewClickHandler;

import app.form.InputFieldController;

import app.demandresponse.EfficiencyApplicationFragment;
import app.demandresponse.EfficiencyDetailFragment;
import app.demandresponse.EfficiencyRecommendationFragment;
import app.demandresponse.EnergyAssistanceFragment;
import app.demandresponse.EnergyClickListener;
import app.demandresponse.GoalActionHandler;
import app.demandresponse.ItemSelectListener;
import app.demandresponse.RecommendationsAction;
import app.demandresponse.SurveyCallback;
import app.demandresponse.SurveyQuestionFragment;
import app.demandresponse.TipActionListener;
import app.demandresponse.WaysToSaveDetailFragment;
import app.demandresponse.WaysToSaveFragment;
import app.demandresponse.WaysToSaveItemsFragment;

import dialog.MaintenanceDialogFragment;

import app.fenberen.OptionFilterDialog;
import app.fenberen.FilterOptionItem;

import app.legal.MenuFragment;

import app.outage.report.AccountInfoActionListener;
import app.outage.report.OutageClickListener;
import app.outage.report.RefreshCallback;
import app.outage.report.ReportOutageAccountInfoFragment;
import app.outage.report.ReportOutageActionListener;
import app.outage.report.ReportOutageHazardousConditionsFragment;
import app.outage.report.ReportOutageServiceAddressFragment;

import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import dorletix.ChargeStatus;

import app.actions.ActionClickListener;

import app.notification.NotificationMessage;

import app.apierror.ApiError;

import app.electricvehicle.ElectricVehicleFragment;
import app.electricvehicle.VehicleSelectionListener;

import app.messagedetail.DeleteDialogListener;
import app.messagedetail.MessageDetailFragment;
import app.messagedetail.MessagesFragment;
import app.messagedetail.MoveDialogListener;

import app.payment2.ToggleState;

import prefs.PreferenceStore;

import logging.ErrorLogger;

import w7.DialogHolder;

import app.ui.BaseFragment;

import app.paymentmethod.ui.AddPaymentMethodFragment;

import address.GuestUserFragment;
import address.TermsClickListener;
import address.InviteUserFragment;

/**
 * One instance serves exactly one owner and one branch. The owner passed in must be an instance of
 * the class that the branch for type casts to, otherwise onChanged throws a ClassCastException on
 * the first emission. Any type outside 0 to 28 falls to the default branch, which treats the owner
 * as a PDFViewerActivity and the value as an ApiError.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the switch branch in onChanged. The field is final, so an instance never changes
     * which screen logic it runs.
     */
    public final int type;
    /**
     * The screen that receives the result. It is kept as Object, and each branch casts it to its
     * own concrete type when a value arrives.
     */
    public final Object owner;

    /**
     * Stores both arguments without checking them. A mismatch between owner and type only shows up
     * when onChanged first runs.
     */
    public ObserverDispatcher(Object owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    /**
     * Handles type 22. The loader is hidden before the code is inspected, so it clears on every
     * path. Codes 102 and 103 offer a retry snackbar, 105 starts the session-timeout flow with a
     * SettingsRefreshCallback, and all other codes show an error message.
     */
    private final void handleNotificationResult(Object value) {
        NotificationPreferenceFragment notificationPreferenceFragment = (NotificationPreferenceFragment) this.owner;
        ApiError apiError = (ApiError) value;
        notificationPreferenceFragment.hideLoader();
        int code = apiError.code;
        // The outer test sends 102 and 103 to the snackbar branch at the bottom. Only codes other
        // than those reach the inner test that separates 105 from ordinary errors.
        if (code != 102 && code != 103) {
            if (code != 105) {
                String message = apiError.message;
                // When the error category equals "IL-CX_082", a fixed sentence replaces the server
                // text. For example, an ApiError whose message is "Server busy" but whose category
                // is "IL-CX_082" shows the fixed notification-preferences sentence, not "Server
                // busy". Any other category shows apiError.message unchanged.
                BaseFragment.showErrorMessage$default(notificationPreferenceFragment,
                        Objects.equals(apiError.category, "IL-CX_082")
                        ? "Your notification preferences have not been updated. Please try again." : message, false, 2, null);
            } else {
                notificationPreferenceFragment.handleSessionTimeout(new SettingsRefreshCallback(notificationPreferenceFragment));
            }
        } else {
            // getActivity returns null when the fragment is not attached. In that case no snackbar
            // appears, and the hidden loader is the only visible effect.
            FragmentActivity activity = notificationPreferenceFragment.getActivity();
            if (activity != null) {
                // The snackbar shows the server message with a retry label read from
                // R.string.retry. Tapping the action runs NotificationSwitchListener built with
                // this fragment and the value 1.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, apiError.message, -2,
                        ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new NotificationSwitchListener(notificationPreferenceFragment, 1), null, null, 0, 224);
            }
        }
    }

    /**
     * Handles type 25 for ReportOutageAccountInfoFragment, following the same three-way split on
     * the code. For ordinary errors it passes the whole ApiError to showErrorFromModel, not just
     * its message text.
     */
    private final void handleSaveResult(Object value) {
        ReportOutageAccountInfoFragment reportOutageAccountInfoFragment = (ReportOutageAccountInfoFragment) this.owner;
        ApiError apiError = (ApiError) value;
        reportOutageAccountInfoFragment.hideLoader();
        int code = apiError.code;
        if (code != 102 && code != 103) {
            if (code != 105) {
                BaseFragment.showErrorFromModel$default(reportOutageAccountInfoFragment, apiError, false, 2, null);
            } else {
                // On code 105, an AccountInfoActionListener bound to this fragment is passed to
                // the session-timeout handling.
                reportOutageAccountInfoFragment.handleSessionTimeout(new AccountInfoActionListener(reportOutageAccountInfoFragment));
            }
        } else {
            FragmentActivity activity = reportOutageAccountInfoFragment.getActivity();
            if (activity != null) {
                // The retry action uses a ClickDispatcher bound to this fragment with selector 17.
                // The snackbar is skipped when the fragment has no activity.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, apiError.message, -2,
                        ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new ClickDispatcher(reportOutageAccountInfoFragment, 17), null, null, 0, 224);
            }
        }
    }

    /**
     * Handles type 26 for ReportOutageHazardousConditionsFragment with the same split. Session
     * timeouts get a ReportOutageActionListener, and the retry action gets an OutageClickListener
     * with selector 1.
     */
    private final void handleSubmitResult(Object value) {
        ReportOutageHazardousConditionsFragment reportOutageHazardousConditionsFragment = (ReportOutageHazardousConditionsFragment) this.owner;
        ApiError apiError = (ApiError) value;
        reportOutageHazardousConditionsFragment.hideLoader();
        int code = apiError.code;
        if (code != 102 && code != 103) {
            if (code != 105) {
                BaseFragment.showErrorFromModel$default(reportOutageHazardousConditionsFragment, apiError, false, 2, null);
            } else {
                reportOutageHazardousConditionsFragment.handleSessionTimeout(new ReportOutageActionListener(reportOutageHazardousConditionsFragment));
            }
        } else {
            FragmentActivity activity = reportOutageHazardousConditionsFragment.getActivity();
            if (activity != null) {
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, apiError.message, -2,
                        ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new OutageClickListener(reportOutageHazardousConditionsFragment, 1), null, null, 0, 224);
            }
        }
    }

    /**
     * Handles type 27 for ReportOutageServiceAddressFragment. It follows the same split, except
     * that one error category also changes the enrolled view before the error is shown.
     */
    private final void handleAccountResult(Object value) {
        ReportOutageServiceAddressFragment reportOutageServiceAddressFragment = (ReportOutageServiceAddressFragment) this.owner;
        ApiError apiError = (ApiError) value;
        reportOutageServiceAddressFragment.hideLoader();
        int code = apiError.code;
        if (code != 102 && code != 103) {
            if (code != 105) {
                // Only the category "IL-CX_067" hides the enrolled section. Every other ordinary
                // error leaves its visibility as it was and just shows the error.
                if (Objects.equals(apiError.category, "IL-CX_067")) {
                    reportOutageServiceAddressFragment.setEnrolledVisibility(false);
                }
                BaseFragment.showErrorFromModel$default(reportOutageServiceAddressFragment, apiError, false, 2, null);
            } else {
                // Code 105 passes a RefreshCallback bound to this fragment to the session-timeout
                // flow.
                reportOutageServiceAddressFragment.handleSessionTimeout(new RefreshCallback(reportOutageServiceAddressFragment));
            }
        } else {
            FragmentActivity activity = reportOutageServiceAddressFragment.getActivity();
            if (activity != null) {
                // The retry action is a ScreenClickListener bound to this fragment with selector
                // 8.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, activity, apiError.message, -2,
                        ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)"),
                        new ScreenClickListener(reportOutageServiceAddressFragment, 8), null, null, 0, 224);
            }
        }
    }

    /**
     * Handles type 28. The value is a ToggleState, not an ApiError. When it is on, the payment URL
     * is loaded; otherwise a fixed error text is shown. No loader is hidden here, unlike most
     * other branches.
     */
    private final void handleProfileCreated(Object value) {
        AddPaymentMethodFragment addPaymentMethodFragment = (AddPaymentMethodFragment) this.owner;
        ToggleState toggleState = (ToggleState) value;
        if (toggleState.isOn()) {
            addPaymentMethodFragment.loadPaymentUrl();
        } else {
            addPaymentMethodFragment.showError("Error occurred while creating profile.");
        }
    }

    /**
     * Handles every type not matched by the switch. It hides the progress bar, then shows code 104
     * as an alert dialog whose button runs OnClickDispatcher with selector 12. Any other code is
     * shown as a plain snackbar with no action.
     */
    private final void handlePdfLoad(Object value) {
        PDFViewerActivity pdfViewerActivity = (PDFViewerActivity) this.owner;
        ApiError apiError = (ApiError) value;
        // findCachedView can return null, for example before the layout exists, so the bar is only
        // hidden when the lookup succeeds.
        SCMProgressBar progressBar = (SCMProgressBar) pdfViewerActivity.findCachedView(R.id.progressBar);
        if (progressBar != null) {
            StringHelpersKt.hide(progressBar);
        }
        if (apiError.code == 104) {
            // The alert carries the server message and is shown on this activity itself.
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, apiError.message, pdfViewerActivity, null, false, null,
                    new OnClickDispatcher(pdfViewerActivity, 12), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        } else {
            // Unlike the fragment branches, this snackbar passes no retry label or listener, so it
            // only shows the message.
            SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.companion, pdfViewerActivity, apiError.message, 0,
                    null, null, null, null, 0, 252);
        }
    }

    @Override
    public final void onChanged(Object value) {
        Object owner = this.owner;
        switch (this.type) {
            // Type 0 receives a BudgetSummary. It rebuilds the fragment's short list of promotion
            // items, then rebuilds the tabs and the list.
            case 0: {
                MyHomeReportFragment myHomeReportFragment = (MyHomeReportFragment) owner;
                BudgetSummary budgetSummary = (BudgetSummary) value;
                myHomeReportFragment.hideLoader();
                // The summary is stored before its items are read, so chartData and the filtered
                // list always come from the same emission.
                myHomeReportFragment.chartData = budgetSummary;
                // The list is cleared first so that repeated emissions replace the previous
                // selection instead of appending to it.
                myHomeReportFragment.waterItems.clear();
                ArrayList<PromotionDetail> items = myHomeReportFragment.chartData.items;
                // A missing item list is treated as empty. Both loops then run zero times, and
                // setupTabsAndList still runs with an empty selection.
                if (items == null) {
                    items = new ArrayList<>();
                }
                // Keeps at most two matching items of the selected utility type
                if (myHomeReportFragment.selectedType == UtilityType.POWER) {
                    // POWER matches titles that contain a lowercase "e", and any other type
                    // matches titles that contain a lowercase "w". The false argument makes the
                    // match case-sensitive. For example, with POWER and titles "Save energy",
                    // "Water tips", "Weekly" and "New deal", the first two match and the loop
                    // stops at count 2 before reaching "Weekly".
                    int size = items.size();
                    int index = 0;
                    int count = 0;
                    // The loop ends either at the end of the list or as soon as two items have
                    // been added. Items after the second match are never examined.
                    while (index < size && count != 2) {
                        if (StringsKt.contains(items.get(index).getTitle(), "e", false)) {
                            myHomeReportFragment.waterItems.add(items.get(index));
                            count++;
                        }
                        index++;
                    }
                } else {
                    int size = items.size();
                    int index = 0;
                    int count = 0;
                    while (index < size && count != 2) {
                        if (StringsKt.contains(items.get(index).getTitle(), "w", false)) {
                            myHomeReportFragment.waterItems.add(items.get(index));
                            count++;
                        }
                        index++;
                    }
                }
                // Runs after waterItems is final, so the tabs are built from the filtered items.
                myHomeReportFragment.setupTabsAndList();
                return;
            }
            // Type 1 receives an ApiError for WaysToSaveFragment. It uses the shared code split,
            // and ordinary errors become a failure dialog instead of a plain message.
            case 1: {
                WaysToSaveFragment waysToSaveFragment = (WaysToSaveFragment) owner;
                ApiError apiError = (ApiError) value;
                waysToSaveFragment.hideLoader();
                int code = apiError.code;
                // Codes 102 and 103 show an indefinite snackbar with a retry action. The
                // ViewClickHandler gets this fragment, the error and selector 20, so the retry can
                // act on the same error.
                if (code == 102 || code == 103) {
                    FragmentActivity activity = waysToSaveFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity$default(snackbar, activity, message, -2, retry, new ViewClickHandler(waysToSaveFragment, apiError, 20), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    // For codes other than 102, 103 and 105, a failure dialog is assembled with
                    // SuccessArgsBuilder, using the failure icon text, failure color, failure
                    // label and the server message.
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String statusIcon = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    // The language code comes from the stored preferences and falls back to "EN"
                    // when none is stored.
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Labels are only loaded when the cache is empty. The task runs on a
                    // one-thread executor, and future.get() makes this method wait until it
                    // finishes. shutdown right after submit lets the queued task finish and then
                    // lets the thread end.
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            // Interruption and task failure are only logged. The method then
                            // continues with whatever LanguageCache.labels holds, possibly
                            // nothing.
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    // The resource string itself is the key into the label cache. A null or empty
                    // translation keeps the resource string. For example, a cache with no entry
                    // for it leaves statusIcon unchanged.
                    String translated = LanguageCache.labels.get(statusIcon);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        statusIcon = translated;
                    }
                    successArgsBuilder.statusIcon = statusIcon;
                    Context context = waysToSaveFragment.getContext();
                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    successArgsBuilder.setStatusLabel(waysToSaveFragment.getLabel(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                    Bundle build = successArgsBuilder.build();
                    // The dialog goes into the child fragment manager, so it belongs to this
                    // fragment. WaysToSaveErrorListener receives its events.
                    SuccessDialogFragment.Companion.showDialog(waysToSaveFragment.getChildFragmentManager(), build, new WaysToSaveErrorListener(), null);
                    return;
                } else {
                    // Code 105 hands an ItemSelectListener holding this fragment and the error to
                    // the session-timeout flow.
                    waysToSaveFragment.handleSessionTimeout(new ItemSelectListener(waysToSaveFragment, apiError));
                    return;
                }
            }
            // Type 2 repeats the type 1 handling for EfficiencyApplicationFragment. Its retry
            // handler uses selector 22, its dialog listener is ApplicationErrorListener, and its
            // session-timeout callback is GoalActionHandler.
            case 2: {
                EfficiencyApplicationFragment efficiencyApplicationFragment = (EfficiencyApplicationFragment) owner;
                ApiError apiError = (ApiError) value;
                efficiencyApplicationFragment.hideLoader();
                int code = apiError.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = efficiencyApplicationFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity$default(snackbar, activity, message, -2, retry, new ViewClickHandler(apiError, efficiencyApplicationFragment, 22), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String statusIcon = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same lazy, waiting label load as in type 1. It only runs when the shared
                    // cache is still empty.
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
                    String translated = LanguageCache.labels.get(statusIcon);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        statusIcon = translated;
                    }
                    successArgsBuilder.statusIcon = statusIcon;
                    Context context = efficiencyApplicationFragment.getContext();
                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    successArgsBuilder.setStatusLabel(efficiencyApplicationFragment.getLabel(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                    Bundle build = successArgsBuilder.build();
                    SuccessDialogFragment.Companion.showDialog(efficiencyApplicationFragment.getChildFragmentManager(), build, new ApplicationErrorListener(), null);
                    return;
                } else {
                    // Code 105 passes a GoalActionHandler that holds the error and this fragment.
                    efficiencyApplicationFragment.handleSessionTimeout(new GoalActionHandler(apiError, efficiencyApplicationFragment));
                    return;
                }
            }
            // Type 3 repeats the same handling for EfficiencyRecommendationFragment. It uses
            // selector 23 for retry, RecommendationErrorListener for the dialog and
            // RecommendationsAction for session timeouts.
            case 3: {
                EfficiencyRecommendationFragment efficiencyRecommendationFragment = (EfficiencyRecommendationFragment) owner;
                ApiError apiError = (ApiError) value;
                efficiencyRecommendationFragment.hideLoader();
                int code = apiError.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = efficiencyRecommendationFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity$default(snackbar, activity, message, -2, retry, new ViewClickHandler(efficiencyRecommendationFragment, apiError, 23), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String statusIcon = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same lazy, waiting label load as in type 1, skipped once labels exist.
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
                    String translated = LanguageCache.labels.get(statusIcon);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        statusIcon = translated;
                    }
                    successArgsBuilder.statusIcon = statusIcon;
                    Context context = efficiencyRecommendationFragment.getContext();
                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    successArgsBuilder.setStatusLabel(efficiencyRecommendationFragment.getLabel(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                    Bundle build = successArgsBuilder.build();
                    SuccessDialogFragment.Companion.showDialog(efficiencyRecommendationFragment.getChildFragmentManager(), build, new RecommendationErrorListener(), null);
                    return;
                } else {
                    // Code 105 passes a RecommendationsAction holding this fragment and the error.
                    efficiencyRecommendationFragment.handleSessionTimeout(new RecommendationsAction(efficiencyRecommendationFragment, apiError));
                    return;
                }
            }
            // Type 4 receives the saved survey answers. It tells the callback whether any came
            // back, marks the matching opt-in states, and refreshes the question list.
            case 4: {
                SurveyQuestionFragment surveyQuestionFragment = (SurveyQuestionFragment) owner;
                TextItemList textItemList = (TextItemList) value;
                surveyQuestionFragment.hideLoader();
                // Cleared on each emission, so selectedAnswers reflects only this response.
                surveyQuestionFragment.selectedAnswers.clear();
                // A non-empty list reports true to the callback before the matching pass. An empty
                // list skips matching entirely and reports false.
                if (textItemList.items.size() > 0) {
                    SurveyCallback surveyCallback = surveyQuestionFragment.surveyCallback;
                    if (surveyCallback != null) {
                        surveyCallback.onResult(true);
                    }
                    Iterator<ProgramSummary> iterator = surveyQuestionFragment.programSummaries.iterator();
                    while (iterator.hasNext()) {
                        // Every opt-in state of every program is compared with every returned
                        // item. The work grows with programs times states times items.
                        for (OptInState optInState : iterator.next().items) {
                            for (TextItem textItem : textItemList.items) {
                                // A state is marked when its label equals the item id, the item
                                // description is "1" and the item title equals the state value.
                                // For example, a state with label "Q1" and value "Yes" matches an
                                // item with id "Q1", description "1" and title "Yes". States that
                                // do not match keep their earlier optedIn value.
                                if (Objects.equals(optInState.label, textItem.id) && Objects.equals(textItem.description, "1") && Objects.equals(textItem.title, optInState.value)) {
                                    optInState.optedIn = true;
                                    // A state that matches more than one item is added once for
                                    // each match.
                                    surveyQuestionFragment.selectedAnswers.add(optInState);
                                }
                            }
                        }
                    }
                } else {
                    SurveyCallback surveyCallback = surveyQuestionFragment.surveyCallback;
                    if (surveyCallback != null) {
                        surveyCallback.onResult(false);
                    }
                }
                // The adapter is notified on both paths, so the list redraws after a non-empty or
                // an empty response.
                RecyclerView.Adapter adapter = ((RecyclerView) surveyQuestionFragment.findCachedView(R.id.rcSurveyQuestion)).getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                    return;
                }
                return;
            }
            // Type 5 receives a raw JSON string. The status of the first message entry decides
            // between opening the assistance form and showing a general message.
            case 5: {
                EnergyAssistanceFragment energyAssistanceFragment = (EnergyAssistanceFragment) owner;
                String response = (String) value;
                energyAssistanceFragment.hideLoader();
                JSONObject jsonObject = new JSONObject(response);
                JSONArray messages = jsonObject.optJSONArray("objListLIHEAPMessage");
                // optString falls back to "" when Status is absent. That empty status fails the
                // comparison below and leads to the alert.
                String status = messages.getJSONObject(0).optString("Status", "");
                messages.getJSONObject(0).optString("Message", "");
                jsonObject.optJSONArray("RebateProgram");
                // The true argument makes the comparison case-insensitive, so only a status of "1"
                // opens the form.
                if (kotlin.text.StringsKt.equals(status, "1", true)) {
                    FragmentActivity activity = energyAssistanceFragment.getActivity();
                    Intent intent = null;
                    if (activity != null) {
                        // The intent is only built when an activity is attached, and the module id
                        // extra is set to "FORM_ONE".
                        intent = new Intent(activity, EnergyAssistanceFormActivity.class);
                        intent.putExtra("com.pelnelio.scm.KEY_MODULE_ID", "FORM_ONE");
                    }
                    energyAssistanceFragment.startActivity(intent);
                    return;
                }
                FragmentActivity activity = energyAssistanceFragment.getActivity();
                if (activity != null) {
                    // Any status other than "1" shows the common message resource, passed through
                    // translateLabel, in an alert.
                    String commonMessage = energyAssistanceFragment.getString(R.string.Common_Message);
                    ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, energyAssistanceFragment.translateLabel(commonMessage), activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                    return;
                }
                return;
            }
            // Type 6 receives a JSON string with an integer Status. Both outcomes show Message in
            // an alert, but only status 1 attaches a click handler.
            case 6: {
                EfficiencyDetailFragment efficiencyDetailFragment = (EfficiencyDetailFragment) owner;
                String response = (String) value;
                efficiencyDetailFragment.hideLoader();
                JSONObject jsonObject = new JSONObject(response);
                // optInt yields 0 when Status is missing or not numeric, which sends the response
                // to the plain alert.
                if (jsonObject.optInt("Status", 0) == 1) {
                    String message = jsonObject.optString("Message", "");
                    FragmentActivity activity = efficiencyDetailFragment.getActivity();
                    // For status 1, the alert's button runs EnergyClickListener bound to this
                    // fragment with selector 1.
                    ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new EnergyClickListener(efficiencyDetailFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                String message = jsonObject.optString("Message", "");
                FragmentActivity activity = efficiencyDetailFragment.getActivity();
                // The plain alert has no click handler. A missing Message shows an empty alert
                // text.
                ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                return;
            }
            // Type 7 receives the like state of a promotion. It updates programType, the like
            // button color and the like count.
            case 7: {
                WaysToSaveDetailFragment waysToSaveDetailFragment = (WaysToSaveDetailFragment) owner;
                PromotionLikeStatus promotionStatus = (PromotionLikeStatus) value;
                waysToSaveDetailFragment.hideLoader();
                // A liked promotion sets programType to "0" and colors the button with
                // mailing_address_update_color. An unliked one sets "1" and uses grey. programType
                // is set even when no activity is attached, but the color is only applied when it
                // is.
                if (promotionStatus.isLike()) {
                    waysToSaveDetailFragment.programType = "0";
                    FragmentActivity activity = waysToSaveDetailFragment.getActivity();
                    if (activity != null) {
                        int color = androidx.core.content.ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                        // getCachedView can return null, so the color change is skipped when the
                        // button view is not available.
                        TextView likeButton = (IconTextView) waysToSaveDetailFragment.getCachedView(R.id.likeBtn);
                        if (likeButton != null) {
                            likeButton.setTextColor(color);
                        }
                    }
                } else {
                    waysToSaveDetailFragment.programType = "1";
                    FragmentActivity activity = waysToSaveDetailFragment.getActivity();
                    if (activity != null) {
                        int color = androidx.core.content.ContextCompat.getColor(activity, R.color.md_grey_400);
                        TextView likeButton = (IconTextView) waysToSaveDetailFragment.getCachedView(R.id.likeBtn);
                        if (likeButton != null) {
                            likeButton.setTextColor(color);
                        }
                    }
                }
                ((SCMTextView) waysToSaveDetailFragment.getCachedView(R.id.likeCountTv)).setText(promotionStatus.getUpdatedCount());
                // By this point the like count text has already been replaced with the value in
                // the response, whichever branch ran.
                return;
            }
            // Type 8 repeats the type 1 handling for WaysToSaveItemsFragment. It uses selector 24
            // for retry, TipErrorListener for the failure dialog and TipActionListener for session
            // timeouts.
            case 8: {
                WaysToSaveItemsFragment waysToSaveItemsFragment = (WaysToSaveItemsFragment) owner;
                ApiError apiError = (ApiError) value;
                waysToSaveItemsFragment.hideLoader();
                int code = apiError.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = waysToSaveItemsFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity$default(snackbar, activity, message, -2, retry, new ViewClickHandler(apiError, waysToSaveItemsFragment, 24), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String statusIcon = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same lazy, waiting label load as in type 1.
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
                    String translated = LanguageCache.labels.get(statusIcon);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        statusIcon = translated;
                    }
                    successArgsBuilder.statusIcon = statusIcon;
                    Context context = waysToSaveItemsFragment.getContext();
                    successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    successArgsBuilder.setStatusLabel(waysToSaveItemsFragment.getLabel(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                    Bundle build = successArgsBuilder.build();
                    SuccessDialogFragment.Companion.showDialog(waysToSaveItemsFragment.getChildFragmentManager(), build, new TipErrorListener(), null);
                    return;
                } else {
                    // Code 105 passes a TipActionListener that holds the error and this fragment.
                    waysToSaveItemsFragment.handleSessionTimeout(new TipActionListener(apiError, waysToSaveItemsFragment));
                    return;
                }
            }
            // Type 9 receives the list of charge statuses. It rebuilds the option and selection
            // state from that list, then opens a multi-choice picker preselected with the vehicles
            // whose status is true.
            case 9: {
                ElectricVehicleFragment electricVehicleFragment = (ElectricVehicleFragment) owner;
                ArrayList vehicles = (ArrayList) value;
                electricVehicleFragment.hideLoader();
                electricVehicleFragment.selectedItems.clear();
                ArrayList<ChargeStatus> vehicleDetails = electricVehicleFragment.vehicleDetails;
                // The previous list is cleared before being replaced, unless the emitted value is
                // the same list object already held in vehicleDetails.
                if (vehicleDetails != null && vehicleDetails != vehicles) {
                    // Clearing here empties the old list object in place, so anything else holding
                    // that list also sees it empty.
                    vehicleDetails.clear();
                }
                electricVehicleFragment.vehicleDetails = vehicles;
                electricVehicleFragment.allItems.clear();
                // selectedIds is reset to an empty string on each emission, before the picker has
                // returned any choice.
                electricVehicleFragment.selectedIds = "";
                for (ChargeStatus chargeStatus : (ArrayList<ChargeStatus>) vehicles) {
                    ArrayList<FilterOptionItem> allItems = electricVehicleFragment.allItems;
                    String evId = chargeStatus.evId;
                    String name = chargeStatus.name;
                    String imagePath = chargeStatus.imagePath;
                    Boolean status = chargeStatus.status;
                    // Each vehicle becomes one option: its evId as id, its name as label, an empty
                    // third field, its image path, and its status as the selected flag. A null
                    // status would fail on booleanValue.
                    allItems.add(new SimpleOptionItem(evId, name, "", imagePath, status.booleanValue(), false, 32));
                }
                VehicleSelectionListener vehicleSelectionListener = new VehicleSelectionListener(electricVehicleFragment);
                ArrayList preselectedItems = new ArrayList<>();
                new ArrayList<>();
                electricVehicleFragment.getLabel(R.string.ML_LOCATION_TYPE);
                ArrayList<FilterOptionItem> items = electricVehicleFragment.allItems;
                ArrayList<FilterOptionItem> selectedItems = electricVehicleFragment.selectedItems;
                int size = items.size();
                // Collects options already marked selected. For example, three vehicles with
                // statuses true, false and true put the first and third into selectedItems.
                for (int i = 0; i < size; i++) {
                    if (items.get(i).isSelected()) {
                        selectedItems.add(items.get(i));
                    }
                }
                if (!selectedItems.isEmpty()) {
                    // The preselected list gets copies of the same option objects, so the picker
                    // shows them as already chosen.
                    preselectedItems.addAll(selectedItems);
                }
                String pageTitle = electricVehicleFragment.getLabel(R.string.ML_ELECTRIC_VEHICLE_Title_ElectricVehicle);
                FragmentManager childFragmentManager = electricVehicleFragment.getChildFragmentManager();
                // This check runs only after every field above has been reset. An empty vehicle
                // list therefore leaves the fragment with no selections and no options, and no
                // dialog is shown.
                if (items.isEmpty()) {
                    // Returning here means no picker is shown for an empty vehicle list.
                    return;
                }
                OptionFilterDialog optionFilterDialog = new OptionFilterDialog();
                Bundle bundle = new Bundle();
                bundle.putString("extra_page_title", pageTitle);
                bundle.putString("extra_button_title", "");
                // The full option list and the preselected subset are passed as parcelable lists.
                // The picker is configured for multiple choices and has search turned off.
                bundle.putParcelableArrayList("extra_option_items", items);
                bundle.putParcelableArrayList("extra_selected_items", preselectedItems);
                bundle.putBoolean("extra_is_multi_choice", true);
                bundle.putInt("extra_nav_button_style", 1);
                bundle.putBoolean("extra_enable_search", false);
                bundle.putString("extra_search_hint", "");
                optionFilterDialog.setArguments(bundle);
                // VehicleSelectionListener, bound to this fragment, receives the picker's results.
                optionFilterDialog.setItemsLoadedListener(vehicleSelectionListener);
                optionFilterDialog.setLanguageHelper(null);
                // The picker is shown in the child fragment manager under a fixed tag.
                optionFilterDialog.show(childFragmentManager, "ItemSelectionDialogFootPrintFragment");
                return;
            }
            // Type 10 hides the loader and passes the received guest user list straight to the
            // fragment for display.
            case 10: {
                GuestUserFragment guestUserFragment = (GuestUserFragment) owner;
                List guestUsers = (List) value;
                guestUserFragment.hideLoader();
                guestUserFragment.showGuestUsers(guestUsers);
                return;
            }
            // Type 11 shows the received message in an alert. Its button runs TermsClickListener
            // bound to this fragment with selector 2.
            case 11: {
                InviteUserFragment inviteUserFragment = (InviteUserFragment) owner;
                String message = (String) value;
                inviteUserFragment.hideLoader();
                FragmentActivity activity = inviteUserFragment.getActivity();
                ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new TermsClickListener(inviteUserFragment, 2), null, null, null, null, false, 0.0f, false, 0, false, 32724);
                return;
            }
            // Type 12 receives a bill URL. It opens the URL in the PDF viewer after forcing https
            // and checking the URL's form.
            case 12: {
                DashboardFragment dashboardFragment = (DashboardFragment) owner;
                String billUrl = (String) value;
                dashboardFragment.hideLoader();
                Context context = dashboardFragment.getContext();
                // Without a context nothing is opened. The loader has already been hidden.
                if (context != null) {
                    String title = dashboardFragment.getLabel(R.string.ML_BILLING_Lbl_ViewFullBill);
                    String secureUrl = kotlin.text.StringsKt.replace(billUrl, "http:", "https:", false);
                    boolean isValidUrl = false;
                    try {
                        // The URL is valid only if both the URL constructor and toURI accept it.
                        // Any exception leaves isValidUrl false and leads to the toast.
                        new URL(secureUrl).toURI();
                        isValidUrl = true;
                    } catch (Exception e) {
                    }
                    if (!isValidUrl) {
                        Toast.makeText(context, "Please provide valid url.", Toast.LENGTH_LONG).show();
                        return;
                    }
                    Intent intent = new Intent(context, PDFViewerActivity.class);
                    intent.putExtra("com.pelnelio.scm.TITLE", title);
                    // DATA_TYPE 1 goes with DATA holding the URL string, and TITLE carries the
                    // translated view-full-bill label.
                    intent.putExtra("com.pelnelio.scm.DATA_TYPE", 1);
                    intent.putExtra("com.pelnelio.scm.DATA", secureUrl);
                    // Intent.FLAG_ACTIVITY_NEW_TASK allows startActivity from a
                    // Context that is not an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return;
                }
                return;
            }
            // Type 13 receives a Boolean. Only true shows the reset-password success dialog; false
            // only hides the loader.
            case 13: {
                ForgotPasswordFragment forgotPasswordFragment = (ForgotPasswordFragment) owner;
                Boolean success = (Boolean) value;
                forgotPasswordFragment.hideLoader();
                if (success.booleanValue()) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    String successLabel = GlobalAccess.getAppContext().getString(R.string.ML_Msg_Sucess);
                    String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same lazy, waiting label load as elsewhere. Here it translates the success
                    // label instead of the failure icon.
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
                    String translated = LanguageCache.labels.get(successLabel);
                    if (!StringHelpersKt.isNullOrEmpty(translated)) {
                        successLabel = translated;
                    }
                    // An exclamation mark is appended after translation, so the translated text is
                    // what receives it.
                    successArgsBuilder.setStatusLabel(successLabel + "!");
                    successArgsBuilder.setTransactionId(forgotPasswordFragment.getLabel(R.string.ML_Success_Reset_Password_Label));
                    InputFieldController emailForm = forgotPasswordFragment.emailForm;
                    // The message is the text of the email field. If the field is missing,
                    // String.valueOf turns the null into the text "null".
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, String.valueOf(emailForm != null ? emailForm.getText() : null), 0, 2);
                    successArgsBuilder.actionLabel = "Return Home";
                    Bundle build = successArgsBuilder.build();
                    // CloseActivityListener, bound to this fragment, handles the dialog's action,
                    // whose label is set to "Return Home".
                    SuccessDialogFragment.Companion.showDialog(forgotPasswordFragment.getChildFragmentManager(), build, new CloseActivityListener(forgotPasswordFragment), null);
                    return;
                }
                return;
            }
            // Type 14 receives an ApiError. Codes 102 and 103 offer retry through
            // ActionClickListener with selector 18, and code 105 starts the session-timeout flow
            // with BillingUrlListener. Every other code shows the fragment's success dialog, not
            // an error.
            case 14: {
                ForgotUsernamePasswordFragment forgotUsernamePasswordFragment = (ForgotUsernamePasswordFragment) owner;
                ApiError apiError = (ApiError) value;
                forgotUsernamePasswordFragment.hideLoader();
                int code = apiError.code;
                if (code == 102 || code == 103) {
                    FragmentActivity activity = forgotUsernamePasswordFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion snackbar = SnackbarHelper.companion;
                        String message = apiError.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        SnackbarHelper.Companion.showOnActivity$default(snackbar, activity, message, -2, retry, new ActionClickListener(forgotUsernamePasswordFragment, apiError, 18), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    forgotUsernamePasswordFragment.showSuccessDialog();
                    return;
                } else {
                    forgotUsernamePasswordFragment.handleSessionTimeout(new BillingUrlListener(forgotUsernamePasswordFragment, apiError));
                    return;
                }
            }
            // Type 15 receives a CalendarEvent. It always closes the dialog tracked in
            // DialogHolder, then closes the maintenance dialog only when the event is not enabled.
            case 15: {
                MaintenanceDialogFragment maintenanceDialog = (MaintenanceDialogFragment) owner;
                CalendarEvent calendarEvent = (CalendarEvent) value;
                try {
                    Dialog dialog = DialogHolder.currentDialog;
                    // Only a dialog that is still showing is dismissed. The shared reference is
                    // cleared in both cases, so it never points at a closed dialog.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    DialogHolder.currentDialog = null;
                } catch (Exception e) {
                }
                // An enabled event leaves the maintenance dialog open and skips the dismiss
                // listener.
                if (calendarEvent.enabled) {
                    return;
                }
                // The dialog is dismissed before the listener runs, so the listener sees it
                // already closed.
                maintenanceDialog.dismiss();
                MaintenanceDialogFragment.OnDismissListener onDismissListener = maintenanceDialog.dismissListener;
                if (onDismissListener != null) {
                    onDismissListener.onDismiss();
                    return;
                }
                return;
            }
            // Type 16 stores the unread message count before refreshInboxSubtitle runs, so the
            // refresh happens after the new count is in place.
            case 16: {
                MenuFragment menuFragment = (MenuFragment) owner;
                Integer count = (Integer) value;
                menuFragment.unreadMessageCount = count;
                menuFragment.refreshInboxSubtitle();
                return;
            }
            // Type 17 ignores the emitted value and acts on the statusAction recorded by the
            // fragment. Only "unsave" and "save" break out of the switch to reach the star toggle
            // below it.
            case 17: {
                MessageDetailFragment messageDetailFragment = (MessageDetailFragment) owner;
                messageDetailFragment.hideLoader();
                switch (messageDetailFragment.statusAction) {
                    case "delete":
                        // "delete" only shows the deleted message and leaves the message flags
                        // unchanged.
                        messageDetailFragment.showMessage(messageDetailFragment.getLabel(R.string.Notification_ErrMsg_MessagesDel));
                        return;
                    case "unsave":
                        break;
                    case "save":
                        break;
                    case "trash": {
                        // "trash" marks both the fragment and the selected message as archived or
                        // trashed before showing the deleted text. "trash_putback" reverses both
                        // flags.
                        messageDetailFragment.isArchived = true;
                        NotificationMessage notificationMessage = messageDetailFragment.selectedMessage;
                        notificationMessage.isTrashed = true;
                        messageDetailFragment.showMessage(messageDetailFragment.getLabel(R.string.Notification_ErrMsg_MessagesDel));
                        return;
                    }
                    case "trash_putback": {
                        messageDetailFragment.isArchived = false;
                        NotificationMessage notificationMessage = messageDetailFragment.selectedMessage;
                        notificationMessage.isTrashed = false;
                        messageDetailFragment.showMessage(messageDetailFragment.getLabel(R.string.Notification_Move_Success));
                        return;
                    }
                    default:
                        // Unknown actions only hide the loader.
                        return;
                }
                // Reached only for "save" and "unsave". The star flag is flipped and copied to the
                // message. For example, isStarred false becomes true, so isSaved becomes true, and
                // the header is redrawn.
                boolean starred = messageDetailFragment.isStarred = !messageDetailFragment.isStarred;
                NotificationMessage notificationMessage = messageDetailFragment.selectedMessage;
                notificationMessage.isSaved = starred;
                messageDetailFragment.showHeader();
                return;
            }
            // Type 18 also ignores the value and branches on currentFilter. Delete, trash and
            // put-back show an alert with their own click handler, while save and unsave reload
            // the list.
            case 18: {
                MessagesFragment messagesFragment = (MessagesFragment) owner;
                messagesFragment.hideLoader();
                switch (messagesFragment.currentFilter) {
                    case "delete": {
                        String message = messagesFragment.getLabel(R.string.Notification_ErrMsg_MessagesDel);
                        FragmentActivity activity = messagesFragment.getActivity();
                        // The delete alert uses DeleteDialogListener with selector 1. The trash
                        // alert uses ClickDispatcher with selector 7, and the put-back alert uses
                        // MoveDialogListener with selector 1.
                        ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new DeleteDialogListener(messagesFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32724);
                        return;
                    }
                    case "unsave":
                        break;
                    case "save":
                        break;
                    case "trash": {
                        String message = messagesFragment.getLabel(R.string.Notification_ErrMsg_MessagesDel);
                        FragmentActivity activity = messagesFragment.getActivity();
                        ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new ClickDispatcher(messagesFragment, 7), null, null, null, null, false, 0.0f, false, 0, false, 32724);
                        return;
                    }
                    case "trash_putback": {
                        String message = messagesFragment.getLabel(R.string.Notification_Move_Success);
                        FragmentActivity activity = messagesFragment.getActivity();
                        ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new MoveDialogListener(messagesFragment, 1), null, null, null, null, false, 0.0f, false, 0, false, 32724);
                        return;
                    }
                    default:
                        return;
                }
                // After a save or unsave, the cached messages are cleared and the current type is
                // reselected. The list is then rebuilt for the same type instead of being patched.
                messagesFragment.allMessages.clear();
                BrandInfo brandInfo = messagesFragment.selectedType;
                messagesFragment.switchNotificationType(brandInfo);
                return;
            }
            // Type 19 receives a Boolean. On true it updates the stored email and notifies the
            // callback. On false it only dismisses the loader.
            case 19: {
                ChangeEmailDialog changeEmailDialog = (ChangeEmailDialog) owner;
                Boolean emailChanged = (Boolean) value;
                changeEmailDialog.dismissLoader();
                if (emailChanged.booleanValue()) {
                    UserInfo userProfile = SessionManager.loginData;
                    if (userProfile != null) {
                        InputFieldController newEmailField = changeEmailDialog.newEmailField;
                        // The stored login email is taken from the field's masked text and
                        // trimmed. This is skipped when no login data exists.
                        userProfile.email = StringHelpersKt.trimmedOrEmpty(String.valueOf(newEmailField != null ? newEmailField.getMaskedText() : null));
                    }
                    ChangeEmailDialog.EmailChangeCallback emailChangeCallback = changeEmailDialog.callback;
                    if (emailChangeCallback != null) {
                        InputFieldController newEmailField = changeEmailDialog.newEmailField;
                        CharSequence text;
                        String email;
                        // The callback receives the field's plain text, trimmed, not the masked
                        // text. A missing field or text gives null to trimmedOrEmpty.
                        if (newEmailField != null && (text = newEmailField.getText()) != null) {
                            email = text.toString();
                        } else {
                            email = null;
                        }
                        emailChangeCallback.onEmailChanged(StringHelpersKt.trimmedOrEmpty(email), changeEmailDialog);
                        return;
                    }
                    return;
                }
                return;
            }
            // Type 20 receives a Boolean. On true it copies the edited names into both session
            // profiles and notifies the callback.
            case 20: {
                ChangeNameFragment changeNameFragment = (ChangeNameFragment) owner;
                Boolean nameChanged = (Boolean) value;
                changeNameFragment.dismissLoader();
                if (nameChanged.booleanValue()) {
                    InputFieldController firstNameInput = changeNameFragment.firstNameInput;
                    CharSequence firstNameText;
                    String firstName;
                    // Each name falls back to the value the fragment already held when the input,
                    // its text, or the converted string is missing. A missing last-name input
                    // therefore keeps the earlier last name.
                    if (firstNameInput == null || (firstNameText = firstNameInput.getText()) == null || (firstName = firstNameText.toString()) == null) {
                        firstName = changeNameFragment.firstName;
                    }
                    InputFieldController lastNameInput = changeNameFragment.lastNameInput;
                    CharSequence lastNameText;
                    String lastName;
                    if (lastNameInput == null || (lastNameText = lastNameInput.getText()) == null || (lastName = lastNameText.toString()) == null) {
                        lastName = changeNameFragment.lastName;
                    }
                    // loginData is read separately for each name. Each update is skipped on its
                    // own when no login data exists.
                    UserInfo userProfile = SessionManager.loginData;
                    if (userProfile != null) {
                        userProfile.firstName = firstName;
                    }
                    UserInfo currentProfile = SessionManager.loginData;
                    if (currentProfile != null) {
                        currentProfile.lastName = lastName;
                    }
                    // The profile screen, and its later changes, read the names from here.
                    UserProfile shownProfile = SessionManager.niSourceLoginData;
                    if (shownProfile != null) {
                        shownProfile.firstName = firstName;
                        shownProfile.lastName = lastName;
                    }
                    ChangeNameFragment.Callback callback = changeNameFragment.callback;
                    if (callback != null) {
                        // The callback gets the same names that were stored, including any
                        // fallback values.
                        callback.onNameSubmitted(firstName, lastName, changeNameFragment);
                        return;
                    }
                    return;
                }
                return;
            }
            // Type 21 shows the received message in an alert with DialogClickListener, selector 1,
            // but only when an activity is attached.
            case 21: {
                SecurityQuestionDialog securityQuestionDialog = (SecurityQuestionDialog) owner;
                String message = (String) value;
                securityQuestionDialog.dismissLoader();
                FragmentActivity activity = securityQuestionDialog.getActivity();
                if (activity != null) {
                    ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory, message, activity, null, false, null, new DialogClickListener(securityQuestionDialog, 1), null, null, null, null, false, 0.0f, false, 0, false, 32732);
                    return;
                }
                return;
            }
            case 22:
                handleNotificationResult(value);
                return;
            case 23: {
                // Type 23 stores the received preferences before updateQuietHoursText runs, so the
                // text is updated after the new settings are in place.
                NotificationPreferenceOptionsFragment optionsFragment = (NotificationPreferenceOptionsFragment) owner;
                NotificationPreferences notificationPreferences = (NotificationPreferences) value;
                optionsFragment.hideLoader();
                optionsFragment.quietHoursSettings = notificationPreferences;
                optionsFragment.updateQuietHoursText();
                return;
            }
            // Type 24 replaces the contents of the shared enabledModules list in place. For
            // example, receiving [A, B] leaves it holding exactly A and B, whatever it held
            // before, and every holder of that list sees the change.
            case 24: {
                BaseFragment quietHoursFragment = (QuietHoursFragment) owner;
                ArrayList modules = (ArrayList) value;
                quietHoursFragment.hideLoader();
                ArrayList enabledModules = ModuleFeatureFlags.enabledModules;
                enabledModules.clear();
                enabledModules.addAll(modules);
                return;
            }
            case 25:
                handleSaveResult(value);
                return;
            case 26:
                handleSubmitResult(value);
                return;
            case 27:
                handleAccountResult(value);
                return;
            case 28:
                handleProfileCreated(value);
                return;
            default:
                // Any type without its own case, including negative values and values above 28,
                // ends up here.
                handlePdfLoad(value);
                return;
        }
    }
}
