/*
 * Observes ThermostatSelectionFragment's live data, with the kind of value chosen by the mode
 * given at construction. Mode 0 takes a JSON response string, stores the three learn-more URLs on
 * the fragment, and then either asks the server for a PIN or shows the device instructions. Which
 * one depends on the selected thermostat's deviceName. Any other mode takes an ApiError and, by
 * its code, shows a retry snackbar, a localized failure dialog or the no-connection dialog. Both
 * modes close the fragment's dialog first.
 */
package app.thermostat2;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import app.billing4.ActionClickListener;
import app.api2.BaseApi;
import app.apierror.ApiError;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import text.TextSearch;
import thermostat.ThermostatRequestHandler;
import app.thermostat3.ThermostatViewModel;
import views.ViewFinder;

public final class ThermostatDataObserver implements androidx.lifecycle.Observer {
    /**
     * Mode 0 expects a String response and any other value expects an ApiError; the cast fails if
     * the observed type does not match.
     */
    public final int mode;
    public final ThermostatSelectionFragment fragment;

    public ThermostatDataObserver(ThermostatSelectionFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (mode) {
            case 0: {
                ThermostatSelectionFragment fragment = this.fragment;
                String response = (String) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                JSONObject jsonObject = new JSONObject(response);
                // Each optString has an empty fallback, so a missing key stores "" rather than
                // null.
                String honeywellUrl = jsonObject.optString("HoneywellURL", "");
                Intrinsics.checkNotNullExpressionValue(honeywellUrl, "obj.optString(\"HoneywellURL\")");
                fragment.honeywellLearnMoreUrl = honeywellUrl;
                String nestUrl = jsonObject.optString("NestURL", "");
                Intrinsics.checkNotNullExpressionValue(nestUrl, "obj.optString(\"NestURL\")");
                fragment.nestLearnMoreUrl = nestUrl;
                String ecobeeUrl = jsonObject.optString("EcobeeURL", "");
                Intrinsics.checkNotNullExpressionValue(ecobeeUrl, "obj.optString(\"EcobeeURL\")");
                fragment.ecobeeLearnMoreUrl = ecobeeUrl;
                // selectedThermostat must hold JSON text, because its deviceName decides the next
                // step.
                String optString = new JSONObject(fragment.selectedThermostat).optString("deviceName", "");
                Intrinsics.checkNotNullExpressionValue(optString, "JSONObject(selectedTherm\u2026).optString(\"deviceName\")");
                String lowerCase = optString.toLowerCase();
                Intrinsics.checkNotNullExpressionValue(lowerCase, "this as java.lang.String).toLowerCase()");
                // The name is lowercased first, so the lowercase literal matches however the
                // device name is capitalized.
                if (TextSearch.contains(lowerCase, "ecobee", false, 2)) {
                    fragment.dismissKeyboard();
                    ThermostatViewModel thermostatViewModel = fragment.viewModel;
                    // Without a view model the keyboard is dismissed but no PIN request is sent.
                    if (thermostatViewModel != null) {
                        ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
                        Objects.requireNonNull(apiClient);
                        // The request is sent with an empty parameter map, so only its path and
                        // tag identify it.
                        BaseApi.sendPostForm$default(apiClient, "SmartHome/RequestPinMob", "GET_ECOBEE_PIN", new HashMap<>(), null, null, false, false, 0, null, false, 1016, null);
                    }
                } else {
                    // Any other device name goes straight to the instructions, with no extra
                    // request.
                    fragment.showDeviceInstructions(fragment.selectedThermostat, null);
                }
                break;
            }
            default: {
                ThermostatSelectionFragment fragment = this.fragment;
                ApiError error = (ApiError) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                fragment.dismissDialog();
                // Codes 102 and 103 show an indefinite snackbar with a retry action, 105 opens the
                // no-connection dialog, and every other code shows the failure dialog.
                if (error.code == 102 || error.code == 103) {
                    FragmentActivity activity = fragment.getActivity();
                    // If no activity is attached, the error is dropped after the dialog closes.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = error.message;
                        String retry = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retry, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, Snackbar.LENGTH_INDEFINITE, retry, ActionClickListener.menuAction, null, null, 0, 224);
                    }
                } else if (error.code != 105) {
                    SuccessArgsBuilder builder = new SuccessArgsBuilder();
                    String failure = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    Intrinsics.checkNotNullExpressionValue(failure, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // When the language cache is empty, it is loaded synchronously. The task runs
                    // on a single-thread executor, get() blocks this thread until it ends, and
                    // shutdown lets the executor's thread stop after that one task.
                    if (LanguageCache.cache.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object loaded = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future result = service.submit(task);
                        service.shutdown();
                        try {
                            loaded = result.get();
                        } catch (InterruptedException e1) {
                            // An interrupt or a load failure is only logged, and the lookup below
                            // then keeps the text from the string resource.
                            ErrorLogger.log(e1);
                        } catch (ExecutionException e2) {
                            ErrorLogger.log(e2);
                        }
                    }
                    // For example, if the cache maps the failure text to a translation, the
                    // translation replaces it; a blank or missing entry keeps the resource string.
                    String validated = LanguageCache.cache.get(failure);
                    if (!StringHelpersKt.isBlank(validated)) {
                        Intrinsics.checkNotNull(validated);
                        failure = validated;
                    }
                    builder.statusIconCode = failure;
                    Context context = fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    // getContext is checked non-null, so this branch throws if the fragment is no
                    // longer attached.
                    builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                    builder.setStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(builder, error.message, 0, 2);
                    Bundle bundle = builder.build();
                    SuccessDialogFragment.companion.show(fragment.getChildFragmentManager(), bundle, new ViewFinder(), null);
                } else {
                    // The callback keeps the error, so a retry can repeat the request named by its
                    // category.
                    fragment.showNoConnectionDialog(new TokenResultCallback(fragment, error));
                }
                break;
            }
        }
    }
}
