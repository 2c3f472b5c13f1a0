/*
 * Routes each value emitted by an observed stream to one screen-specific handler, picked by the
 * integer type fixed at construction, after casting the stored target and the value to the classes
 * that handler expects. Most handlers first dismiss the target's loader, then either copy data
 * into the target's fields and views or report an ApiError. The handlers that branch on an error
 * code share one scheme: 102 and 103 show an indefinite retry snackbar, 105 shows a no-connection
 * dialog, and other codes get an alert, toast, failure dialog or the screen's own error display.
 * No state lives here beyond target and type; everything a handler changes belongs to the target.
 */
package app.demandresponse;

import com.google.android.material.snackbar.Snackbar;
import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.SeekBar;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMEditText;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageAnonymousData;
import com.pelnelio.scm.module.outage.model.AccountToReportOutageData;
import com.pelnelio.scm.module.outage.model.AlertsData;
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity;

import app.actions.ActionClickListener;
import app.actions.ClickHandler;
import app.alerts.dialog.DialogKeepMeTappedListenerForSuccess;
import app.dynamicform.AutoCompleteModule;
import app.callback.ChargingStationFailureCallback;
import app.callback.DrEventFailureCallback;
import app.callback.EfficiencyRankFailureCallback;
import androidx.core.content.ContextCompat;
import app.payment.ContactDetails;
import app.decoration.SpacingItemDecoration2;
import app.stopservice.AddressSearchDialogFragment;
import app.deposit.DepositRetryCallback;
import app.stopservice.PayDepositFlowFragment;
import dialog.NoConnectionDialogFragment;
import app.drevent.DrEventDialogActions;
import app.billing4.DropdownClickListener;
import app.energy.data.EnergyFormOptions;
import app.energy.data.HouseholdSizeItem;
import app.energy.data.LabeledValue;
import app.energy.data.MonthlyBillItem;
import app.energy.data.NeighbourhoodData;
import app.energy.data.PromotionLikeStatus;
import app.electricvehicle.ElectricVehicleFragment;
import app.electricvehicle.EvChargingStationsFragment;
import app.electricvehicle.NavigateCallback;
import app.evdialog.EvDialogAction;
import app.support.ForgotUsernamePasswordFragment;
import app.messagecenter.SavedItemList;
import app.handler.RetryActionHandler;
import address.InviteUserFragment;
import address.TermsClickListener;
import org.json.JSONObject;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import app.messagedetail.MessagesFragment;
import app.clicks2.MessageAdapter;
import app.apierror.ApiError;
import app.notification.NotificationMessage;
import app.notification.NotificationsData;
import app.outage3.OutageFragment;
import app.outage.vm.OutageViewModel;
import app.paymentmethod.ui.AddPaymentMethodFragment;
import app.paymentmethod.ui.ChoosePaymentMethodFragment;
import app.payment.PaymentRetryListener;
import app.paymentmethod.ui.RefreshCallback;
import app.pdf.PdfFileData;
import alerts.NotificationPreferenceFragment;
import prefs.PreferenceStore;
import app.registration2.RegistrationFragment;
import app.outage.report.OutageSubmitListener;
import app.outage.report.ReportOutageAccountInfoFragment;
import app.outage.report.ReportOutageFragment;
import app.outage.report.ReportOutageHazardousConditionsFragment;
import app.outage.report.ReportOutageServiceAddressFragment;
import app.success.ResourceUtils;
import app.servicerequest.SavedFormsFragment;
import app.servicerequest.SearchTextWatcher;
import app.stopservice.ClickDispatcher;
import app.profile.ScreenClickListener;
import app.registration.NiItemSelectionFragment;
import callbacks.ActionCallback;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.text.StringUtils;
import app.ui.DialogHelper;
import account.session.ScmAlertDialog;
import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

/**
 * Observer that routes a changed value to the screen selected by {@code type}.
 */
public final class ObserverDispatcher2 implements androidx.lifecycle.Observer {

    /**
     * Screen the handlers act on. Its runtime class must be the one cast to in the onChanged case
     * for type, otherwise the cast throws ClassCastException on the first emission.
     */
    public final Object target;

    /**
     * Handler selector read in onChanged: 0 through 28 each name a handler, and any other value
     * falls to the default case, which treats target as a PayDepositFlowFragment and the value as
     * ContactDetails.
     */
    public final int type;

    /**
     * Stores the pair as given without checking that target matches type; a mismatch shows up only
     * when a value arrives.
     */
    public ObserverDispatcher2(Object obj, int type) {
        this.type = type;
        this.target = obj;
    }

    /**
     * Handles an ApiError for the event-list screen by error code: 102 or 103 show a retry
     * snackbar, 105 the no-connection dialog, and any other code either clears the list and shows
     * a plain alert when the category is GETDRDATA, or a localized failure dialog for every other
     * category.
     */
    private final void handleDrEventError(DrEventListFragment drEventListFragment, ApiError apiError) {
        int initialTab = DrEventListFragment.INITIAL_TAB;
        // Fails fast with a Kotlin null-parameter error when target is null, before any view is
        // touched.
        Intrinsics.checkNotNullParameter(drEventListFragment, "this$0");
        // The loader is closed first on every path, so the screen is not left behind a spinner
        // while the message shows.
        drEventListFragment.dismissDialog();
        int code = apiError.code;
        if (code == 102 || code == 103) {
            // getActivity is null once the fragment is detached; in that case the snackbar is
            // skipped and the error is dropped without any message.
            FragmentActivity activity = drEventListFragment.getActivity();
            if (activity != null) {
                String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                // LENGTH_INDEFINITE keeps the snackbar up until the user taps retry or it is
                // dismissed; the click listener is handed both the fragment and the error it came
                // from.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, retry, new ActionClickListener(drEventListFragment, apiError, 15), null, null, 0, 224);
            }
        } else if (code != 105) {
            // String comparison on the category chooses between a plain alert for the event-data
            // request and the generic failure dialog used for any other failing request.
            if (Intrinsics.areEqual(apiError.category, "GETDRDATA")) {
                // Clears the previous tab's rows, which do not belong to the selected tab.
                drEventListFragment.showEvents(new ArrayList<>());
                FragmentActivity activity = drEventListFragment.getActivity();
                if (activity != null) {
                    // The alert closes through DrEventDialogActions.ON_CLOSE; nothing is shown
                    // when the fragment has no activity.
                    ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, apiError.message, activity, null, false, null, DrEventDialogActions.ON_CLOSE, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                }
            } else {
                // Builds the arguments for the shared failure dialog: translated failure text,
                // failure colour, localized label and the server message.
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                // The resource text serves as the lookup key into LanguageCache; if no usable
                // translation is found, the resource text itself is displayed.
                String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // The language preference falls back to "EN" when none has been stored.
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Localized strings are loaded synchronously when the cache is still empty
                if (LanguageCache.cache.isEmpty()) {
                    // The load runs on a fresh single-thread executor, but future.get blocks the
                    // calling thread, which for a LiveData observer is the main thread, until the
                    // task ends or fails.
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> future = executor.submit(loadTask);
                    // Calling shutdown right after submit still lets the queued task run to
                    // completion; it only refuses new submissions and lets the worker thread exit
                    // afterwards.
                    executor.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        // Interruption and task failure are both logged and the method carries on,
                        // so the lookup below may find an empty cache and keep the resource text.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                languageCache = LanguageCache.INSTANCE;
                // The lookup gives null for a missing key; only a translation that passes the
                // non-blank check replaces the resource text.
                String translated = LanguageCache.cache.get(string);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    string = translated;
                }
                // The failure text is passed as statusIconCode; the colour and label set below
                // style the same dialog.
                successArgsBuilder.statusIconCode = string;
                Context context = drEventListFragment.getContext();
                // getContext returns null for a detached fragment, and checkNotNull then throws
                // instead of building the dialog.
                Intrinsics.checkNotNull(context);
                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                successArgsBuilder.setStatusLabel(drEventListFragment.getLocalizedString(R.string.ML_FAILURE));
                // Following the Kotlin $default convention, mask 2 flags the second argument as
                // defaulted, so the 0 passed there is a placeholder and only the message is
                // applied.
                SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                Bundle bundle = successArgsBuilder.build();
                SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                FragmentManager childFragmentManager = drEventListFragment.getChildFragmentManager();
                // Shown on the child fragment manager, so the dialog is tied to this fragment
                // rather than to the activity; DrEventFailureCallback receives its result.
                companion.show(childFragmentManager, bundle, new DrEventFailureCallback(), null);
            }
        } else {
            // Code 105 path: the no-connection dialog gets a callback built from the fragment and
            // the same error.
            drEventListFragment.showNoConnectionDialog(new ViewModelErrorCallback(drEventListFragment, apiError));
        }
    }

    /**
     * Replaces the application list with the emitted one and installs a fresh adapter over it,
     * wired to a detail listener and an error listener that both hold the fragment.
     */
    private final void handleApplicationList(EfficiencyApplicationFragment efficiencyApplicationFragment, ArrayList applications) {
        int none = EfficiencyApplicationFragment.NONE;
        Intrinsics.checkNotNullParameter(efficiencyApplicationFragment, "this$0");
        efficiencyApplicationFragment.dismissDialog();
        // Empties the previously held list object before the field is repointed, so anything else
        // still referencing that old list sees it empty.
        if (efficiencyApplicationFragment.applications.size() > 0) {
            efficiencyApplicationFragment.applications.clear();
        }
        // Throws if the stream emitted null, before the field is overwritten.
        Intrinsics.checkNotNullExpressionValue(applications, "it");
        efficiencyApplicationFragment.applications = applications;
        // A new adapter is created on every emission rather than notifying the old one, so adapter
        // state starts over from the new list.
        RecyclerView recyclerView = (RecyclerView) efficiencyApplicationFragment.findCachedViewById(R.id.rcvMyApplicationList);
        // The adapter's context is taken from the RecyclerView itself, so it carries that view's
        // theme.
        Context context = ((RecyclerView) efficiencyApplicationFragment.findCachedViewById(R.id.rcvMyApplicationList)).getContext();
        Intrinsics.checkNotNullExpressionValue(context, "rcvMyApplicationList.context");
        recyclerView.setAdapter(new MyApplicationAdapter(context, efficiencyApplicationFragment.applications, new AppDetailListener(efficiencyApplicationFragment), new EfficiencyErrorListener(efficiencyApplicationFragment)));
    }

    /**
     * Same error scheme as the event-list handler, with two differences: the GetEfficiencyRank
     * category shows a plain alert without clearing any list, and the retry, close and
     * no-connection actions are this rank screen's own listeners.
     */
    private final void handleEfficiencyRankError(EfficiencyRankFragment efficiencyRankFragment, ApiError apiError) {
        int defaultIndex = EfficiencyRankFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(efficiencyRankFragment, "this$0");
        efficiencyRankFragment.dismissDialog();
        int code = apiError.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = efficiencyRankFragment.getActivity();
            if (activity != null) {
                String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                // ClickHandler is also used by the payment-method handler; the two uses are told
                // apart by the last argument, 12 here and 21 there.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, retry, new ClickHandler(efficiencyRankFragment, apiError, 12), null, null, 0, 224);
            }
        } else if (code != 105) {
            if (Intrinsics.areEqual(apiError.category, "GetEfficiencyRank")) {
                FragmentActivity activity = efficiencyRankFragment.getActivity();
                if (activity != null) {
                    // DropdownClickListener.OPEN_ITEM is passed as the alert's button action.
                    ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, apiError.message, activity, null, false, null, DropdownClickListener.OPEN_ITEM, null, null, null, null, false, 0.0f, false, 0, false, 32732);
                }
            } else {
                // From here the failure-dialog build matches the event-list handler step for step,
                // differing only in the callback handed to show.
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Localized strings are loaded synchronously when the cache is still empty
                if (LanguageCache.cache.isEmpty()) {
                    // Same blocking load as in the event-list handler; any exception is logged and
                    // the untranslated resource text is kept.
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                languageCache = LanguageCache.INSTANCE;
                String translated = LanguageCache.cache.get(string);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    string = translated;
                }
                successArgsBuilder.statusIconCode = string;
                Context context = efficiencyRankFragment.getContext();
                Intrinsics.checkNotNull(context);
                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                successArgsBuilder.setStatusLabel(efficiencyRankFragment.getLocalizedString(R.string.ML_FAILURE));
                SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                Bundle bundle = successArgsBuilder.build();
                SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                FragmentManager childFragmentManager = efficiencyRankFragment.getChildFragmentManager();
                // EfficiencyRankFailureCallback receives the dialog result.
                companion.show(childFragmentManager, bundle, new EfficiencyRankFailureCallback(), null);
            }
        } else {
            // EfficiencyRankAction is built from the fragment and the error for the no-connection
            // dialog's retry.
            efficiencyRankFragment.showNoConnectionDialog(new EfficiencyRankAction(efficiencyRankFragment, apiError));
        }
    }

    /**
     * Binds the first bill address and the first neighbour-detail row to the comparison widgets,
     * then shows the graph and adds three legend entries. Empty address or detail lists throw
     * IndexOutOfBoundsException from get(0), and any of the four numeric strings that
     * Float.parseFloat cannot read throws NumberFormatException, leaving the screen partly filled.
     */
    private final void handleNeighbourhoodData(EfficiencyRecommendationFragment efficiencyRecommendationFragment, NeighbourhoodData neighbourhoodData) {
        int defaultIndex = EfficiencyRecommendationFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(efficiencyRecommendationFragment, "this$0");
        efficiencyRecommendationFragment.dismissDialog();
        // Each of the three seek bars takes its float truncated to int, while its label shows the
        // raw string plus a percent sign: for programName "42.7" the You bar is set to 42 and its
        // label reads "42.7%". The rating bar is made read-only and gets countDown as a float
        // rating.
        efficiencyRecommendationFragment.efficiencyData = neighbourhoodData;
        ((SCMTextView) efficiencyRecommendationFragment.findCachedViewById(R.id.txtAddress)).setText(neighbourhoodData.billAddresses.get(0).text);
        ((SeekBar) efficiencyRecommendationFragment.findCachedViewById(R.id.youSeekbar)).setProgress((int) Float.parseFloat(neighbourhoodData.neighbourDetails.get(0).programName));
        ((SCMTextView) efficiencyRecommendationFragment.findCachedViewById(R.id.youPercentage)).setText(neighbourhoodData.neighbourDetails.get(0).programName + '%');
        ((SeekBar) efficiencyRecommendationFragment.findCachedViewById(R.id.effectiveSeekbar)).setProgress((int) Float.parseFloat(neighbourhoodData.neighbourDetails.get(0).eventId));
        ((SCMTextView) efficiencyRecommendationFragment.findCachedViewById(R.id.effectivePercentage)).setText(neighbourhoodData.neighbourDetails.get(0).eventId + '%');
        ((SeekBar) efficiencyRecommendationFragment.findCachedViewById(R.id.allNeighbourSeekbar)).setProgress((int) Float.parseFloat(neighbourhoodData.neighbourDetails.get(0).eventDate));
        ((SCMTextView) efficiencyRecommendationFragment.findCachedViewById(R.id.allNeighbourPercentage)).setText(neighbourhoodData.neighbourDetails.get(0).eventDate + '%');
        ((RatingBar) efficiencyRecommendationFragment.findCachedViewById(R.id.ratingBar)).setIsIndicator(true);
        ((RatingBar) efficiencyRecommendationFragment.findCachedViewById(R.id.ratingBar)).setRating(Float.parseFloat(neighbourhoodData.neighbourDetails.get(0).countDown));
        // Legend entries appear in call order: You, efficient neighbours, then inefficient
        // neighbours; the first two use fixed colour resources resolved against the application
        // context.
        efficiencyRecommendationFragment.showGraphFragment(true);
        String youLabel = efficiencyRecommendationFragment.getLocalizedString(R.string.ML_Budget_My_Lbl_You);
        Context appContext = GlobalAccess.getAppContext();
        efficiencyRecommendationFragment.addLegendItem(youLabel, ContextCompat.getColor(appContext, R.color.attachmentColor));
        efficiencyRecommendationFragment.addLegendItem(efficiencyRecommendationFragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Effecient_Neighbors), ContextCompat.getColor(GlobalAccess.getAppContext(), R.color.icon_color_green));
        String localizedString = efficiencyRecommendationFragment.getLocalizedString(R.string.ML_Budget_My_Lbl_Ineffecient_Neighbors);
        // The activity is needed to resolve the theme attribute; checkNotNull throws if the
        // fragment is detached.
        Context activity = efficiencyRecommendationFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        TypedValue typedValue = new TypedValue();
        activity.getTheme().resolveAttribute(R.attr.endIconFontResColor, typedValue, true);
        // Types 28 through 31 are the TypedValue colour-int types, TYPE_FIRST_COLOR_INT to
        // TYPE_LAST_COLOR_INT, so data is an ARGB colour only then; any other result, including an
        // unresolved attribute that leaves type at 0, falls back to -1, which is 0xFFFFFFFF,
        // opaque white.
        efficiencyRecommendationFragment.addLegendItem(localizedString, (typedValue.type < 28 || typedValue.type > 31) ? -1 : typedValue.data);
    }

    /**
     * Parses the raw survey-submit response and shows its Message in an alert; a Status of 1 also
     * reports success to surveyCallback before the alert.
     */
    private final void handleSurveyResponse(SurveyQuestionFragment surveyQuestionFragment, String response) {
        int requestCode = SurveyQuestionFragment.REQUEST_CODE;
        Intrinsics.checkNotNullParameter(surveyQuestionFragment, "this$0");
        surveyQuestionFragment.dismissDialog();
        // Reads Data then Table; optJSONObject returns null for a missing key, so a response
        // without either fails with a NullPointerException here, and malformed text fails already
        // in the JSONObject constructor.
        JSONObject jsonObject = new JSONObject(response).optJSONObject("Data").optJSONObject("Table");
        // Status defaults to 0 when absent, so only an explicit 1 takes the success path.
        if (jsonObject.optInt("Status", 0) == 1) {
            FragmentActivity activity = surveyQuestionFragment.getActivity();
            if (activity != null) {
                // The callback fires only while an activity is attached; with no activity neither
                // the callback nor the alert runs.
                SurveyCallback surveyCallback = surveyQuestionFragment.surveyCallback;
                if (surveyCallback != null) {
                    surveyCallback.onResult(true);
                }
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                // Message defaults to an empty string when absent, so the alert can open with no
                // text.
                String message = jsonObject.optString("Message", "");
                Intrinsics.checkNotNullExpressionValue(message, "obj.optString(\"Message\")");
                ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                return;
            }
            return;
        }
        // Any other status shows the same kind of alert without notifying surveyCallback.
        FragmentActivity activity = surveyQuestionFragment.getActivity();
        if (activity != null) {
            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
            String message = jsonObject.optString("Message", "");
            Intrinsics.checkNotNullExpressionValue(message, "obj.optString(\"Message\")");
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
        }
    }

    /**
     * Turns the three option lists of the energy-assistance form into OptionItemImpl entries and
     * appends them to the fragment's matching option lists. Entries are added to whatever those
     * lists already hold; nothing is cleared first.
     */
    private final void handleEnergyFormOptions(EnergyAssistanceFragment energyAssistanceFragment, EnergyFormOptions energyFormOptions) {
        int none = EnergyAssistanceFragment.NONE;
        Intrinsics.checkNotNullParameter(energyAssistanceFragment, "this$0");
        energyAssistanceFragment.dismissDialog();
        ArrayList<MonthlyBillItem> monthlyBills = energyFormOptions.monthlyBills;
        // A null list counts as zero entries, so its loop body never runs.
        int billCount = monthlyBills != null ? monthlyBills.size() : 0;
        for (int i = 0; i < billCount; i++) {
            ArrayList<OptionItem> options = energyAssistanceFragment.monthlyBillOptions;
            ArrayList<MonthlyBillItem> bills = energyFormOptions.monthlyBills;
            MonthlyBillItem bill;
            String id;
            // A null element or null id becomes an empty string instead of failing. Example: an
            // item with id "3" and monthlyEnergyBill "Under 50" gives OptionItemImpl("3", "Under
            // 50"); the same item with a null label gives ("3", "").
            if (bills == null || (bill = bills.get(i)) == null || (id = bill.id) == null) {
                id = "";
            }
            ArrayList<MonthlyBillItem> labelBills = energyFormOptions.monthlyBills;
            MonthlyBillItem labelBill;
            String label;
            if (labelBills == null || (labelBill = labelBills.get(i)) == null || (label = labelBill.monthlyEnergyBill) == null) {
                label = "";
            }
            options.add(new OptionItemImpl(id, label, null, false, 12));
        }
        // Household sizes follow the same pattern, pairing id with householdSize as the option
        // text.
        ArrayList<HouseholdSizeItem> householdSizes = energyFormOptions.householdSizes;
        int householdCount = householdSizes != null ? householdSizes.size() : 0;
        for (int i = 0; i < householdCount; i++) {
            ArrayList<OptionItem> options = energyAssistanceFragment.householdSizeOptions;
            ArrayList<HouseholdSizeItem> sizes = energyFormOptions.householdSizes;
            HouseholdSizeItem size;
            String id;
            if (sizes == null || (size = sizes.get(i)) == null || (id = size.id) == null) {
                id = "";
            }
            ArrayList<HouseholdSizeItem> labelSizes = energyFormOptions.householdSizes;
            HouseholdSizeItem labelSize;
            String label;
            if (labelSizes == null || (labelSize = labelSizes.get(i)) == null || (label = labelSize.householdSize) == null) {
                label = "";
            }
            options.add(new OptionItemImpl(id, label, null, false, 12));
        }
        // Income ranges use value as the option id and label as its text, unlike the id-based
        // lists above.
        ArrayList<LabeledValue> incomeRanges = energyFormOptions.incomeRanges;
        int incomeCount = incomeRanges != null ? incomeRanges.size() : 0;
        for (int i = 0; i < incomeCount; i++) {
            ArrayList<OptionItem> options = energyAssistanceFragment.incomeOptions;
            ArrayList<LabeledValue> ranges = energyFormOptions.incomeRanges;
            LabeledValue range;
            String value;
            if (ranges == null || (range = ranges.get(i)) == null || (value = range.value) == null) {
                value = "";
            }
            ArrayList<LabeledValue> labelRanges = energyFormOptions.incomeRanges;
            LabeledValue labelRange;
            String label;
            if (labelRanges == null || (labelRange = labelRanges.get(i)) == null || (label = labelRange.label) == null) {
                label = "";
            }
            options.add(new OptionItemImpl(value, label, null, false, 12));
        }
    }

    /**
     * Shows the like count and tints the like button from the emitted status, then records in
     * likeStatus the opposite of the current state.
     */
    private final void handlePromotionStatus(EfficiencyDetailFragment efficiencyDetailFragment, PromotionLikeStatus promotionLikeStatus) {
        int mode = EfficiencyDetailFragment.MODE;
        Intrinsics.checkNotNullParameter(efficiencyDetailFragment, "this$0");
        efficiencyDetailFragment.dismissDialog();
        String likeStatus;
        String updatedCount;
        // A null status or null count, text matching "null" under StringUtils.equalsIgnoreCase, or
        // an empty count all display as "0"; a count of "7" is shown unchanged.
        if (promotionLikeStatus == null || (updatedCount = promotionLikeStatus.getUpdatedCount()) == null) {
            updatedCount = "0";
        }
        if (StringUtils.equalsIgnoreCase(updatedCount, "null", true) || Intrinsics.areEqual(updatedCount, "")) {
            updatedCount = "0";
        }
        ((SCMTextView) efficiencyDetailFragment.findCachedViewById(R.id.likeCountTv)).setText(updatedCount);
        // A liked status colours the button with mailing_address_update_color and stores "0";
        // anything else, including a null status, uses md_grey_400 and stores "1". The tint is
        // skipped when the fragment has no activity or the button is absent, but likeStatus is set
        // either way.
        if (promotionLikeStatus != null && promotionLikeStatus.isLike()) {
            FragmentActivity activity = efficiencyDetailFragment.getActivity();
            if (activity != null) {
                int likedColor = ContextCompat.getColor(activity, R.color.mailing_address_update_color);
                IconTextView likeButton = (IconTextView) efficiencyDetailFragment.findCachedViewById(R.id.btnLike);
                if (likeButton != null) {
                    likeButton.setTextColor(likedColor);
                }
            }
            likeStatus = "0";
        } else {
            FragmentActivity activity = efficiencyDetailFragment.getActivity();
            if (activity != null) {
                int notLikedColor = ContextCompat.getColor(activity, R.color.md_grey_400);
                IconTextView likeButton = (IconTextView) efficiencyDetailFragment.findCachedViewById(R.id.btnLike);
                if (likeButton != null) {
                    likeButton.setTextColor(notLikedColor);
                }
            }
            likeStatus = "1";
        }
        efficiencyDetailFragment.likeStatus = likeStatus;
    }

    /**
     * Shows the error message in a plain alert with no code-based routing; checkNotNull throws
     * when the fragment has no activity.
     */
    private final void handleGoalVsSavingError(GoalVsSavingFragment goalVsSavingFragment, ApiError apiError) {
        int defaultValue = GoalVsSavingFragment.DEFAULT_VALUE;
        Intrinsics.checkNotNullParameter(goalVsSavingFragment, "this$0");
        goalVsSavingFragment.dismissDialog();
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        String message = apiError.message;
        FragmentActivity activity = goalVsSavingFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }

    /**
     * Relabels the enroll button with ML_Enroll after a true result; false leaves it untouched,
     * and a null value throws at the check below.
     */
    private final void handleEnrollResult(WaysToSaveDetailFragment waysToSaveDetailFragment, Boolean bool) {
        int defaultId = WaysToSaveDetailFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(waysToSaveDetailFragment, "this$0");
        waysToSaveDetailFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            ((SCMButton) waysToSaveDetailFragment.findCachedViewById(R.id.btnEnroll)).setText(waysToSaveDetailFragment.getLocalizedString(R.string.ML_Enroll));
        }
    }

    /**
     * On true, confirms the saved tips in an alert whose button action is ClickDispatcher with
     * selector 22; false only closes the loader.
     */
    private final void handleSavingTipsSaved(WaysToSaveItemsFragment waysToSaveItemsFragment, Boolean bool) {
        int defaultIndex = WaysToSaveItemsFragment.DEFAULT_INDEX;
        Intrinsics.checkNotNullParameter(waysToSaveItemsFragment, "this$0");
        waysToSaveItemsFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
            String message = waysToSaveItemsFragment.getLocalizedString(R.string.ML_ENERGY_EFFICIENCY_Alert_SelectedSavingTips);
            FragmentActivity activity = waysToSaveItemsFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, new ClickDispatcher(waysToSaveItemsFragment, 22), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Two paths by category. GPS charging-station search errors show a plain alert with an
     * EvDialogAction. Every other category first switches the screen to its empty state, hiding
     * the add button and the list and showing the no-vehicles panel, and then applies the shared
     * code routing with this screen's retry, failure and no-connection handlers.
     */
    private final void handleChargingStationError(EvChargingStationsFragment evChargingStationsFragment, ApiError apiError) {
        int viewModeMap = EvChargingStationsFragment.VIEW_MODE_MAP;
        Intrinsics.checkNotNullParameter(evChargingStationsFragment, "this$0");
        evChargingStationsFragment.dismissDialog();
        if (!Intrinsics.areEqual(apiError.category, "GET_GPS_CHARGING_STATION_SEARCH")) {
            SCMButton addEvButton = (SCMButton) evChargingStationsFragment.findCachedViewById(R.id.btnAddEV);
            Intrinsics.checkNotNullExpressionValue(addEvButton, "btnAddEV");
            addEvButton.setVisibility(View.GONE);
            SCMButton addEvButtonAgain = (SCMButton) evChargingStationsFragment.findCachedViewById(R.id.btnAddEV);
            Intrinsics.checkNotNullExpressionValue(addEvButtonAgain, "btnAddEV");
            addEvButtonAgain.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) evChargingStationsFragment.findCachedViewById(R.id.rcvElectricVehicle);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvElectricVehicle");
            recyclerView.setVisibility(View.GONE);
            View noVehiclesView = evChargingStationsFragment.findCachedViewById(R.id.clNoElectricVehicles);
            Intrinsics.checkNotNullExpressionValue(noVehiclesView, "clNoElectricVehicles");
            // The empty state is set before the code routing, so it stays in place whichever
            // snackbar or dialog follows.
            noVehiclesView.setVisibility(View.VISIBLE);
            int code = apiError.code;
            if (code == 102 || code == 103) {
                FragmentActivity activity = evChargingStationsFragment.getActivity();
                if (activity != null) {
                    String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                    Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                    // RetryActionHandler receives the fragment, the error and selector 18.
                    SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, retry, new RetryActionHandler(evChargingStationsFragment, apiError, 18), null, null, 0, 224);
                }
            } else if (code != 105) {
                // Failure dialog built as in the event-list handler, with
                // ChargingStationFailureCallback receiving its result.
                SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                String string = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                LanguageCache languageCache = LanguageCache.INSTANCE;
                // Localized strings are loaded synchronously when the cache is still empty
                if (LanguageCache.cache.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object loaded = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future<?> future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        loaded = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                languageCache = LanguageCache.INSTANCE;
                String translated = LanguageCache.cache.get(string);
                if (!StringHelpersKt.isBlank(translated)) {
                    Intrinsics.checkNotNull(translated);
                    string = translated;
                }
                successArgsBuilder.statusIconCode = string;
                Context context = evChargingStationsFragment.getContext();
                Intrinsics.checkNotNull(context);
                successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                successArgsBuilder.setStatusLabel(evChargingStationsFragment.getLocalizedString(R.string.ML_FAILURE));
                SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                Bundle bundle = successArgsBuilder.build();
                SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
                FragmentManager childFragmentManager = evChargingStationsFragment.getChildFragmentManager();
                companion.show(childFragmentManager, bundle, new ChargingStationFailureCallback(), null);
            } else {
                // NavigateCallback wraps the fragment and the error for the no-connection dialog.
                evChargingStationsFragment.showNoConnectionDialog(new NavigateCallback(evChargingStationsFragment, apiError));
            }
        } else {
            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
            String message = apiError.message;
            FragmentActivity activity = evChargingStationsFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            // EvDialogAction with selector 25 is the alert's button action; checkNotNull throws
            // when the fragment is detached.
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, new EvDialogAction(evChargingStationsFragment, 25), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Stores the vehicle list, rebuilds the list view and swaps between the list and the empty
     * panel by size. A null list fails no later than the size check.
     */
    private final void handleVehicleList(ElectricVehicleFragment electricVehicleFragment, ArrayList vehicles) {
        int defaultPosition = ElectricVehicleFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(electricVehicleFragment, "this$0");
        electricVehicleFragment.dismissDialog();
        electricVehicleFragment.vehicles = vehicles;
        electricVehicleFragment.setupVehicleList();
        // With vehicles, the empty panel is hidden, the list and add button are shown, and the
        // existing adapter, if any, is told to redraw everything.
        if (vehicles.size() > 0) {
            View noVehiclesView = electricVehicleFragment.findCachedViewById(R.id.clNoElectricVehicles);
            Intrinsics.checkNotNullExpressionValue(noVehiclesView, "clNoElectricVehicles");
            noVehiclesView.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) electricVehicleFragment.findCachedViewById(R.id.rcvElectricVehicle);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvElectricVehicle");
            recyclerView.setVisibility(View.VISIBLE);
            SCMButton addEvButton = (SCMButton) electricVehicleFragment.findCachedViewById(R.id.btnAddEV);
            Intrinsics.checkNotNullExpressionValue(addEvButton, "btnAddEV");
            addEvButton.setVisibility(View.VISIBLE);
            RecyclerView.Adapter adapter = ((RecyclerView) electricVehicleFragment.findCachedViewById(R.id.rcvElectricVehicle)).getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            // Without vehicles, the add button and list are hidden, the empty panel is shown and
            // the enroll button is enabled.
            SCMButton addEvButton = (SCMButton) electricVehicleFragment.findCachedViewById(R.id.btnAddEV);
            Intrinsics.checkNotNullExpressionValue(addEvButton, "btnAddEV");
            addEvButton.setVisibility(View.GONE);
            RecyclerView recyclerView = (RecyclerView) electricVehicleFragment.findCachedViewById(R.id.rcvElectricVehicle);
            Intrinsics.checkNotNullExpressionValue(recyclerView, "rcvElectricVehicle");
            recyclerView.setVisibility(View.GONE);
            View noVehiclesView = electricVehicleFragment.findCachedViewById(R.id.clNoElectricVehicles);
            Intrinsics.checkNotNullExpressionValue(noVehiclesView, "clNoElectricVehicles");
            noVehiclesView.setVisibility(View.VISIBLE);
            ((SCMButton) electricVehicleFragment.findCachedViewById(R.id.btnEnrollEv)).setEnabled(true);
        }
        // Runs after both branches, so anything it hides stays hidden regardless of the visibility
        // set above.
        electricVehicleFragment.hideAddButtonsIfRestricted();
    }

    /**
     * Shows the server message in an alert whose button action is TermsClickListener with selector
     * 2; a null message or a detached fragment throws at the checks.
     */
    private final void handleInviteResult(InviteUserFragment inviteUserFragment, String message) {
        int noFlags = InviteUserFragment.NO_FLAGS;
        Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
        inviteUserFragment.dismissDialog();
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        Intrinsics.checkNotNullExpressionValue(message, "it");
        FragmentActivity activity = inviteUserFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, new TermsClickListener(inviteUserFragment, 2), null, null, null, null, false, 0.0f, false, 0, false, 32724);
    }

    /**
     * Opens the fragment's success dialog after a true result; false only dismisses the loader.
     */
    private final void handleForgotResult(ForgotUsernamePasswordFragment forgotUsernamePasswordFragment, Boolean bool) {
        ForgotUsernamePasswordFragment.Companion companion = ForgotUsernamePasswordFragment.Companion;
        Intrinsics.checkNotNullParameter(forgotUsernamePasswordFragment, "this$0");
        forgotUsernamePasswordFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            forgotUsernamePasswordFragment.showSuccessDialog();
        }
    }

    /**
     * Appends one page of notifications: advances pageIndex, clears shouldReset, removes the
     * header item when present, stores totalCount, adds the new messages to selectedItems and,
     * wrapped as MessageItem rows, to items, then refreshes the adapter and toggles the no-data
     * text.
     */
    private final void handleNotifications(MessagesFragment messagesFragment, NotificationsData notificationsData) {
        int defaultPage = MessagesFragment.DEFAULT_PAGE;
        Intrinsics.checkNotNullParameter(messagesFragment, "this$0");
        messagesFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(notificationsData, "it");
        // pageIndex goes up by one on every emission, for example from 2 to 3, even when the page
        // holds no messages.
        messagesFragment.pageIndex = messagesFragment.pageIndex + 1;
        messagesFragment.shouldReset = false;
        // The header row is removed by its index so the adapter gets a single-item removal; with
        // items [header, m1, m2], index 0 is removed and notifyItemRemoved(0) fires before the new
        // rows are added.
        if (messagesFragment.items.contains(messagesFragment.getHeaderItem())) {
            int indexOf = messagesFragment.items.indexOf(messagesFragment.getHeaderItem());
            if (indexOf >= 0) {
                messagesFragment.items.remove(messagesFragment.getHeaderItem());
                RecyclerView recyclerView = (RecyclerView) messagesFragment.findCachedViewById(R.id.rcvMessages);
                if (recyclerView != null) {
                    RecyclerView.Adapter adapter = recyclerView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyItemRemoved(indexOf);
                    }
                }
            }
        }
        // lastTimestamp receives totalCount from the payload, not a time value taken from the
        // messages.
        messagesFragment.lastTimestamp = notificationsData.totalCount;
        messagesFragment.selectedItems.addAll(notificationsData.notifications);
        // Each notification becomes one MessageItem appended after the existing rows; the full
        // notifyDataSetChanged below covers all these additions at once.
        for (NotificationMessage notification : notificationsData.notifications) {
            messagesFragment.items.add(new MessageAdapter.MessageViews.MessageItem(notification));
        }
        RecyclerView recyclerView = (RecyclerView) messagesFragment.findCachedViewById(R.id.rcvMessages);
        if (recyclerView != null) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        // The no-data text reflects the whole list, so an empty page after earlier non-empty pages
        // keeps it hidden.
        if (messagesFragment.items.size() > 0) {
            SCMTextView noDataView = (SCMTextView) messagesFragment.findCachedViewById(R.id.tvNoData);
            if (noDataView != null) {
                noDataView.setVisibility(View.GONE);
            }
        } else {
            SCMTextView noDataView = (SCMTextView) messagesFragment.findCachedViewById(R.id.tvNoData);
            if (noDataView != null) {
                noDataView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Confirms a saved preference with ML_PreferenceUpdateSuccess in an alert whose action is
     * DialogKeepMeTappedListenerForSuccess with selector 11; false only dismisses the loader.
     */
    private final void handlePreferenceUpdate(NotificationPreferenceFragment notificationPreferenceFragment, Boolean bool) {
        int defaultType = NotificationPreferenceFragment.DEFAULT_TYPE;
        Intrinsics.checkNotNullParameter(notificationPreferenceFragment, "this$0");
        notificationPreferenceFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
            String message = notificationPreferenceFragment.getLocalizedString(R.string.ML_PreferenceUpdateSuccess);
            FragmentActivity activity = notificationPreferenceFragment.getActivity();
            Intrinsics.checkNotNull(activity);
            ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, new DialogKeepMeTappedListenerForSuccess(notificationPreferenceFragment, 11), null, null, null, null, false, 0.0f, false, 0, false, 32732);
        }
    }

    /**
     * Refills the static outageList reached through the OutageFragment class, then asks the view
     * model for the outage summary. No loader is dismissed here.
     */
    private final void handleOutageAccounts(OutageFragment outageFragment, ArrayList accounts) {
        Intrinsics.checkNotNullParameter(outageFragment, "this$0");
        // Clear then addAll keeps the same list object, so every holder of
        // OutageFragment.outageList sees the new accounts; a null payload throws in addAll after
        // the list has already been emptied.
        OutageFragment.outageList.clear();
        OutageFragment.outageList.addAll(accounts);
        // The summary is requested only after the list is filled. A null outageViewModel raises
        // the Kotlin uninitialized-property error; the throw null after it is never reached.
        OutageViewModel outageViewModel = outageFragment.outageViewModel;
        if (outageViewModel != null) {
            outageViewModel.requestOutageSummary();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("outageViewModel");
            throw null;
        }
    }

    /**
     * Saves the anonymous account data and, when it reports service accounts, advances the report
     * flow through stepListener.onNext; otherwise shows the no-active-address alert.
     */
    private final void handleAnonymousAccountData(ReportOutageAccountInfoFragment reportOutageAccountInfoFragment, AccountToReportOutageAnonymousData accountToReportOutageAnonymousData) {
        int defaultStep = ReportOutageAccountInfoFragment.DEFAULT_STEP;
        Intrinsics.checkNotNullParameter(reportOutageAccountInfoFragment, "this$0");
        reportOutageAccountInfoFragment.dismissDialog();
        reportOutageAccountInfoFragment.accountData = accountToReportOutageAnonymousData;
        Boolean hasServiceAccounts = null;
        // A null payload leaves the flag null rather than throwing, and StringHelpersKt.isTrue
        // decides the branch from it.
        if (accountToReportOutageAnonymousData != null) {
            hasServiceAccounts = Boolean.valueOf(accountToReportOutageAnonymousData.hasServiceAccounts());
        }
        if (StringHelpersKt.isTrue(hasServiceAccounts)) {
            // When stepListener is not set, the method returns without advancing and without any
            // alert.
            ActionCallback actionCallback = reportOutageAccountInfoFragment.stepListener;
            if (actionCallback != null) {
                actionCallback.onNext();
                return;
            }
            return;
        }
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        String message = reportOutageAccountInfoFragment.getLocalizedString(R.string.ML_Outage_NoActiveAddressFound);
        FragmentActivity activity = reportOutageAccountInfoFragment.getActivity();
        Intrinsics.checkNotNull(activity);
        ScmAlertDialog.DialogFactory.show2(ScmAlertDialog.factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
    }

    /**
     * Saves the account data and continues the flow when it has a valid address, otherwise shows
     * the no-active-address text as an error toast; a null payload throws at hasValidAddress.
     */
    private final void handleHazardAccountData(ReportOutageHazardousConditionsFragment reportOutageHazardousConditionsFragment, AccountToReportOutageData accountToReportOutageData) {
        int defaultStep = ReportOutageHazardousConditionsFragment.DEFAULT_STEP;
        Intrinsics.checkNotNullParameter(reportOutageHazardousConditionsFragment, "this$0");
        reportOutageHazardousConditionsFragment.dismissDialog();
        reportOutageHazardousConditionsFragment.accountData = accountToReportOutageData;
        if (accountToReportOutageData.hasValidAddress()) {
            reportOutageHazardousConditionsFragment.onContinueClicked();
        } else {
            reportOutageHazardousConditionsFragment.showErrorToast(reportOutageHazardousConditionsFragment.getLocalizedString(R.string.ML_Outage_NoActiveAddressFound));
        }
    }

    /**
     * Routes report-outage failures by code: 102 or 103 a retry snackbar via ScreenClickListener
     * with selector 7, 105 the no-connection dialog with OutageSubmitListener, anything else an
     * error toast.
     */
    private final void handleReportOutageError(ReportOutageFragment reportOutageFragment, ApiError apiError) {
        int defaultStep = ReportOutageFragment.DEFAULT_STEP;
        Intrinsics.checkNotNullParameter(reportOutageFragment, "this$0");
        reportOutageFragment.dismissDialog();
        int code = apiError.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = reportOutageFragment.getActivity();
            if (activity != null) {
                String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, retry, new ScreenClickListener(reportOutageFragment, 7), null, null, 0, 224);
                return;
            }
            return;
        } else if (code != 105) {
            String message = apiError.message;
            // The message "GAS_METER_ONLY" acts as a marker that is replaced by fixed explanatory
            // text about an address without electric service; any other message is shown as
            // received.
            if (Intrinsics.areEqual(message, "GAS_METER_ONLY")) {
                reportOutageFragment.showErrorToast("Sorry! You cannot report a power outage for that address because Example Energy does not currently provide electricity there. To report a natural gas outage, please call 1-800-555-0100.");
                return;
            } else {
                reportOutageFragment.showErrorToast(message);
                return;
            }
        } else {
            reportOutageFragment.showNoConnectionDialog(new OutageSubmitListener(reportOutageFragment));
        }
    }

    /**
     * Shows the enrolled indicator exactly when the account has at least one alert subscription; a
     * null payload or null subscription list throws.
     */
    private final void handleAlertsData(ReportOutageServiceAddressFragment reportOutageServiceAddressFragment, AlertsData alertsData) {
        int defaultStep = ReportOutageServiceAddressFragment.DEFAULT_STEP;
        Intrinsics.checkNotNullParameter(reportOutageServiceAddressFragment, "this$0");
        reportOutageServiceAddressFragment.dismissDialog();
        reportOutageServiceAddressFragment.setEnrolledVisibility(!alertsData.getAlertSubscriptions().isEmpty());
    }

    /**
     * Stores the premise list and flags that it came from the server, and only then dispatches the
     * pending step, so that step runs with both already set.
     */
    private final void handlePremiseDetails(AddPaymentMethodFragment addPaymentMethodFragment, ArrayList premiseDetails) {
        int defaultCode = AddPaymentMethodFragment.DEFAULT_CODE;
        Intrinsics.checkNotNullParameter(addPaymentMethodFragment, "this$0");
        addPaymentMethodFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(premiseDetails, "it");
        addPaymentMethodFragment.premiseDetails = premiseDetails;
        addPaymentMethodFragment.loadedFromServer = true;
        addPaymentMethodFragment.dispatchPendingStep();
    }

    /**
     * Routes payment-method failures: 102 or 103 a retry snackbar with ClickHandler selector 21,
     * 105 the no-connection dialog with RefreshCallback, anything else an error toast with the
     * server message.
     */
    private final void handlePaymentMethodError(ChoosePaymentMethodFragment choosePaymentMethodFragment, ApiError apiError) {
        int defaultActionCode = ChoosePaymentMethodFragment.DEFAULT_ACTION_CODE;
        Intrinsics.checkNotNullParameter(choosePaymentMethodFragment, "this$0");
        choosePaymentMethodFragment.dismissDialog();
        int code = apiError.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = choosePaymentMethodFragment.getActivity();
            if (activity != null) {
                String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, retry, new ClickHandler(choosePaymentMethodFragment, apiError, 21), null, null, 0, 224);
            }
        } else if (code != 105) {
            choosePaymentMethodFragment.showErrorToast(apiError.message);
        } else {
            choosePaymentMethodFragment.showNoConnectionDialog(new RefreshCallback(choosePaymentMethodFragment, apiError));
        }
    }

    /**
     * Opens the downloaded PDF from its path, then hides the progress bar if the view is found; no
     * dismissDialog call is made here.
     */
    private final void handlePdfResult(PDFViewerActivity pDFViewerActivity, PdfFileData pdfResult) {
        Intrinsics.checkNotNullParameter(pDFViewerActivity, "this$0");
        pDFViewerActivity.showPdf(pdfResult.path);
        SCMProgressBar progressBar = (SCMProgressBar) pDFViewerActivity.findCachedView(R.id.progressBar);
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Only hides the module's progress bar; the error value is not read or displayed.
     */
    private final void handleAutocompleteError(AutoCompleteModule autocompleteModule, ApiError apiError) {
        Intrinsics.checkNotNullParameter(autocompleteModule, "this$0");
        ProgressBar progressBar = autocompleteModule.progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the success dialog after a true save result; false only dismisses the loader.
     */
    private final void handleSelectionSaved(NiItemSelectionFragment itemSelectionFragment, Boolean bool) {
        int defaultPosition = NiItemSelectionFragment.DEFAULT_POSITION;
        Intrinsics.checkNotNullParameter(itemSelectionFragment, "this$0");
        itemSelectionFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        if (bool.booleanValue()) {
            itemSelectionFragment.showSuccessDialog();
        }
    }

    /**
     * Moves registration to its next step after any non-null result; the boolean is unboxed, but
     * true and false both advance.
     */
    private final void handleRegistrationStep(RegistrationFragment registrationFragment, Boolean bool) {
        Intrinsics.checkNotNullParameter(registrationFragment, "this$0");
        registrationFragment.dismissDialog();
        Intrinsics.checkNotNullExpressionValue(bool, "it");
        bool.booleanValue();
        registrationFragment.nextStep();
    }

    /**
     * Configures the saved-forms list and search box, then stores the items and shows them. The
     * layout manager, fixed-size flag and spacing decoration are applied on each emission.
     */
    private final void handleSavedForms(SavedFormsFragment savedFormsFragment, SavedItemList savedItemList) {
        int defaultId = SavedFormsFragment.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(savedFormsFragment, "this$0");
        savedFormsFragment.dismissDialog();
        ((RecyclerView) savedFormsFragment.findCachedViewById(R.id.trackRequestList)).setLayoutManager(new LinearLayoutManager(savedFormsFragment.getActivity()));
        ((RecyclerView) savedFormsFragment.findCachedViewById(R.id.trackRequestList)).setHasFixedSize(true);
        RecyclerView recyclerView = (RecyclerView) savedFormsFragment.findCachedViewById(R.id.trackRequestList);
        Context appContext = GlobalAccess.getAppContext();
        // getDimension returns pixels as a float, truncated here to int; for example 8dp at
        // density 2.0 gives 16.
        recyclerView.addItemDecoration(new SpacingItemDecoration2((int) appContext.getResources().getDimension(R.dimen.margin_8dp), 0, 2));
        // The search watcher is attached only when the session holds an XSRF token.
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            ((SCMEditText) savedFormsFragment.findCachedViewById(R.id.edtSearch)).addTextChangedListener(new SearchTextWatcher(savedFormsFragment));
        }
        // savedForms is set from the payload's items before showSavedForms receives the whole
        // payload.
        savedFormsFragment.savedForms = savedItemList.items;
        savedFormsFragment.showSavedForms(savedItemList);
    }

    /**
     * Only the null check on the target runs; the fragment and the contact details are left as
     * they are.
     */
    private final void handleContactDetails(PayDepositFlowFragment payDepositFlowFragment, ContactDetails contactDetails) {
        int defaultStageFlag = PayDepositFlowFragment.DEFAULT_STAGE_FLAG;
        Intrinsics.checkNotNullParameter(payDepositFlowFragment, "this$0");
    }

    /**
     * Routes deposit-related failures on an AddressSearchDialogFragment: 102 or 103 a retry
     * snackbar with PaymentRetryListener selector 7, 105 a no-connection dialog built here, any
     * other code the fragment's showApiError. The loader is closed with dismissLoader rather than
     * dismissDialog.
     */
    private final void handleDepositError(AddressSearchDialogFragment depositDetailFragment, ApiError apiError) {
        int defaultMode = AddressSearchDialogFragment.DEFAULT_MODE;
        Intrinsics.checkNotNullParameter(depositDetailFragment, "this$0");
        depositDetailFragment.dismissLoader();
        int code = apiError.code;
        if (code == 102 || code == 103) {
            FragmentActivity activity = depositDetailFragment.getActivity();
            if (activity != null) {
                // ResourceUtils.getString supplies the retry label in one call, replacing the
                // separate lookup and null check used in the other handlers.
                SnackbarHelper.Companion.showOnActivity$default(SnackbarHelper.Companion, activity, apiError.message, Snackbar.LENGTH_INDEFINITE, ResourceUtils.getString(R.string.retry, "GlobalAccess.getGlobalAp…esources.getString(resId)"), new PaymentRetryListener(depositDetailFragment, apiError, 7), null, null, 0, 224);
            }
        } else if (code != 105) {
            depositDetailFragment.showApiError(apiError);
        } else {
            FragmentManager childFragmentManager = depositDetailFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(childFragmentManager, "childFragmentManager");
            DepositRetryCallback retryCallback = new DepositRetryCallback(depositDetailFragment, apiError);
            // The dialog is prepared and given its retry listener before show, so the listener is
            // in place once the dialog is displayed; the class name serves as the fragment tag.
            NoConnectionDialogFragment dialog = new NoConnectionDialogFragment();
            DialogHelper.prepare(dialog);
            dialog.retryListener = retryCallback;
            dialog.show(childFragmentManager, "NoConnectionDialogFragment");
        }
    }

    /**
     * Entry point from the observed stream: casts target and value for the case matching type and
     * delegates. A wrong target or value class throws ClassCastException here, before the handler
     * runs, while a null value passes the cast and is left to each handler.
     */
    @Override
    public final void onChanged(Object value) {
        switch (this.type) {
            case 0:
                handleDrEventError((DrEventListFragment) this.target, (ApiError) value);
                return;
            case 1:
                handleApplicationList((EfficiencyApplicationFragment) this.target, (ArrayList) value);
                return;
            case 2:
                handleEfficiencyRankError((EfficiencyRankFragment) this.target, (ApiError) value);
                return;
            case 3:
                handleNeighbourhoodData((EfficiencyRecommendationFragment) this.target, (NeighbourhoodData) value);
                return;
            case 4:
                handleSurveyResponse((SurveyQuestionFragment) this.target, (String) value);
                return;
            case 5:
                handleEnergyFormOptions((EnergyAssistanceFragment) this.target, (EnergyFormOptions) value);
                return;
            case 6:
                handlePromotionStatus((EfficiencyDetailFragment) this.target, (PromotionLikeStatus) value);
                return;
            case 7:
                handleGoalVsSavingError((GoalVsSavingFragment) this.target, (ApiError) value);
                return;
            case 8:
                handleEnrollResult((WaysToSaveDetailFragment) this.target, (Boolean) value);
                return;
            case 9:
                handleSavingTipsSaved((WaysToSaveItemsFragment) this.target, (Boolean) value);
                return;
            case 10:
                handleChargingStationError((EvChargingStationsFragment) this.target, (ApiError) value);
                return;
            case 11:
                handleVehicleList((ElectricVehicleFragment) this.target, (ArrayList) value);
                return;
            case 12:
                handleInviteResult((InviteUserFragment) this.target, (String) value);
                return;
            case 13:
                handleForgotResult((ForgotUsernamePasswordFragment) this.target, (Boolean) value);
                return;
            case 14:
                handleNotifications((MessagesFragment) this.target, (NotificationsData) value);
                return;
            case 15:
                handlePreferenceUpdate((NotificationPreferenceFragment) this.target, (Boolean) value);
                return;
            case 16:
                handleOutageAccounts((OutageFragment) this.target, (ArrayList) value);
                return;
            case 17:
                handleAnonymousAccountData((ReportOutageAccountInfoFragment) this.target, (AccountToReportOutageAnonymousData) value);
                return;
            case 18:
                handleHazardAccountData((ReportOutageHazardousConditionsFragment) this.target, (AccountToReportOutageData) value);
                return;
            case 19:
                handleReportOutageError((ReportOutageFragment) this.target, (ApiError) value);
                return;
            case 20:
                handleAlertsData((ReportOutageServiceAddressFragment) this.target, (AlertsData) value);
                return;
            case 21:
                handlePremiseDetails((AddPaymentMethodFragment) this.target, (ArrayList) value);
                return;
            case 22:
                handlePaymentMethodError((ChoosePaymentMethodFragment) this.target, (ApiError) value);
                return;
            case 23:
                handlePdfResult((PDFViewerActivity) this.target, (PdfFileData) value);
                return;
            case 24:
                handleAutocompleteError((AutoCompleteModule) this.target, (ApiError) value);
                return;
            case 25:
                handleSelectionSaved((NiItemSelectionFragment) this.target, (Boolean) value);
                return;
            case 26:
                handleRegistrationStep((RegistrationFragment) this.target, (Boolean) value);
                return;
            case 27:
                handleSavedForms((SavedFormsFragment) this.target, (SavedItemList) value);
                return;
            case 28:
                handleDepositError((AddressSearchDialogFragment) this.target, (ApiError) value);
                return;
            // Any type outside 0 to 28, negative values included, lands here and is treated as the
            // deposit-flow contact-details case.
            default:
                handleContactDetails((PayDepositFlowFragment) this.target, (ContactDetails) value);
                return;
        }
    }
}
