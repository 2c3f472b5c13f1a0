/*
 * Adapts one LiveData Observer to many fragment screens: a branch number fixed at construction
 * picks which fragment type the stored owner is cast to and how each emitted value is handled.
 * Most branches first dismiss the owner's loading dialog, then copy the value into the fragment's
 * state and ask it to redraw, advance or show a result. The error branches share one pattern: two
 * codes show a retry snackbar, a third shows a no-connection dialog, and any other code shows a
 * failure dialog or a toast. The failure dialog's title is translated through a language cache
 * that is filled on demand. The branch number and owner type must match, or the cast throws
 * ClassCastException when the first value arrives.
 */
package app.stopservice;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.widget.SCMProgressBar;
import com.pelnelio.scm.module.usage.model.UsageMeterData;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.SessionManager;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.account.model.FormField;
import app.account.model.FormSection;
import app.account.model.RegistrationFormData;
import app.account.model2.AccountInfo;
import app.account.model2.CustomerProfile;
import app.account.model2.ServiceAddress;
import app.account3.PremiseInfo;
import app.model.ValidAddress;
import app.account3.LinkedAccount;
import app.account4.StateInfo;
import app.handler.RetryActionHandler;
import app.adapter.ClickHandler;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.callbacks.DismissCallback;
import app.callbacks.ErrorDismissCallback;
import app.form.InputFieldController;
import app.helper.AppHelper;
import org.json.JSONArray;
import language.LanguageCache;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.LinkedAccountSelectionListener;
import app.linkedaccounts2.MailingAddressFragment;
import app.linkedaccounts2.PaperlessAlertDialogFragment;
import app.linkedaccounts2.PaperlessEnrollFragment;
import app.linkedaccounts2.PaperlessTermsCallback;
import app.linkedaccounts2.ServiceAccountFragment;
import app.linkedaccounts2.ServiceAddressFragment;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import adapter.DelegateAdapter;
import adapter.ViewTypeRegistry;
import app.registration4.PlaceSuggestionAdapter;
import app.retry.RetryClickListener;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;
import app.text.StringUtils;
import app.thermostat2.AddThermostatFragment;
import app.thermostat2.ReloadAction;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatSelectionFragment;
import app.thermostat3.ThermostatViewModel;
import app.usage2.UsageFragment;
import collections.ListUtils;
import util.ServiceUtils;
import kotlin.jvm.internal.Intrinsics;
import thermostat.ThermostatRequestHandler;
import userprofile.UserProfile;

/**
 * Each instance is bound to one owner and one branch, and the same class receives values of
 * unrelated types, so onChanged casts both the owner and the value separately in each arm.
 */
public final class ObserverDispatcher implements Observer {
    /**
     * Selects the switch arm in onChanged: 0 through 12 each expect one fragment type, and any
     * other number falls to the default arm, which treats the owner as a UsageFragment.
     */
    public final int branch;
    /**
     * Held as Object and cast inside each arm, so the constructor accepts any Fragment and a wrong
     * pairing only shows up as a ClassCastException when a value is delivered.
     */
    public final Object owner;

    /**
     * Stores the fragment and the branch without checking that they fit together; nothing is
     * registered here, so this instance only receives values once it is passed to observe.
     */
    public ObserverDispatcher(Fragment fragment, int branch) {
        this.branch = branch;
        this.owner = fragment;
    }

    /**
     * Runs the arm for this.branch on each emitted value, and each arm returns on its own, so
     * exactly one arm runs per call. Casting obj to the arm's expected type throws
     * ClassCastException if the LiveData carries another type.
     */
    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // These locals start empty and only some arms fill them: stateCount in the state-list arm,
        // usageMeterData in the default arm, accountNumber in the profile arm, and displayText in
        // the address-search and enrollment arms. When nothing is found, each arm keeps the zero
        // or null start value.
        int stateCount = 0;
        UsageMeterData usageMeterData = null;
        String accountNumber = null;
        String displayText = null;
        switch (this.branch) {
            case 0:
                // Address search results: the value is the full list of matches, and it replaces
                // the fragment's list rather than adding to it.
                AddressSearchDialogFragment addressSearchDialogFragment = (AddressSearchDialogFragment) this.owner;
                List<ServiceAddress> results = (List) obj;
                Intrinsics.checkNotNullParameter(addressSearchDialogFragment, "this$0");
                // findCachedView can return null, so hiding the loader is skipped when the view is
                // not found.
                SCMProgressBar progressBar = (SCMProgressBar) addressSearchDialogFragment.findCachedView(R.id.pbLoader);
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // Clearing before addAll makes the fragment's list mirror exactly the latest
                // result; a null value clears the list and then fails the not-null check two lines
                // below, leaving the list empty.
                addressSearchDialogFragment.addresses.clear();
                List<ServiceAddress> addresses = addressSearchDialogFragment.addresses;
                Intrinsics.checkNotNullExpressionValue(results, "it");
                addresses.addAll(results);
                // Each address is wrapped in a suggestion row in list order, so the first address
                // becomes the first row.
                ArrayList items = new ArrayList();
                for (ServiceAddress serviceAddress : addressSearchDialogFragment.addresses) {
                    items.add(new PlaceSuggestionAdapter.PlaceSuggestionModule.SuggestionData(serviceAddress));
                }
                RecyclerView recyclerView = (RecyclerView) addressSearchDialogFragment.findCachedView(R.id.rvPlaces);
                if (recyclerView != null) {
                    // A new registry and adapter are built on every emission, including an empty
                    // one, so rows from an earlier search never remain; taps on a row reach the
                    // fragment through AddressSelectListener.
                    ViewTypeRegistry viewTypeRegistry = new ViewTypeRegistry();
                    viewTypeRegistry.register(11, new PlaceSuggestionAdapter(new AddressSelectListener(addressSearchDialogFragment)));
                    recyclerView.setAdapter(new DelegateAdapter(items, viewTypeRegistry));
                }
                Collection<ServiceAddress> collection = addressSearchDialogFragment.addresses;
                // The not-serviced message is shown only when the result is empty; a non-empty
                // result just leaves the new rows on screen.
                if (collection == null || collection.isEmpty()) {
                    String ldc = addressSearchDialogFragment.ldc;
                    String title = addressSearchDialogFragment.defaultTitle;
                    Intrinsics.checkNotNullParameter(ldc, "ldc");
                    // Picks the name placed in the message. The case labels are the String hash
                    // codes of the two-letter codes, and the name changes only when equals
                    // confirms "NI"; every other code, listed or not, gets the default name.
                    // Example: "OH" hashes to 2521 and takes the default name, and any other
                    // string that happens to hash to 2491 fails equals and also takes the default
                    // name.
                    switch (ldc.hashCode()) {
                        case 2414:
                            ldc.equals("KY");
                            displayText = "Riverbend Energy";
                            break;
                        case 2455:
                            ldc.equals("MD");
                            displayText = "Riverbend Energy";
                            break;
                        case 2491:
                            if (ldc.equals("NI")) {
                                displayText = "Northwind Power";
                                break;
                            }
                            displayText = "Riverbend Energy";
                            break;
                        case 2521:
                            ldc.equals("OH");
                            displayText = "Riverbend Energy";
                            break;
                        case 2545:
                            ldc.equals("PA");
                            displayText = "Riverbend Energy";
                            break;
                        case 2731:
                            ldc.equals("VA");
                            displayText = "Riverbend Energy";
                            break;
                        default:
                            displayText = "Riverbend Energy";
                            break;
                    }
                    // The dialog uses the fragment's default title and puts the chosen name into
                    // the body text.
                    addressSearchDialogFragment.showErrorWithTitle(title, "The address provided is not currently serviced by " + displayText + ". Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you.");
                    return;
                }
                return;
            case 1:
                // Deposit-payment errors: the ApiError's numeric code picks one of four responses,
                // and for all other codes the error category decides between a dialog and a toast.
                PayDepositFlowFragment payDepositFlowFragment = (PayDepositFlowFragment) this.owner;
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter(payDepositFlowFragment, "this$0");
                // Dismissing first means the loading dialog is gone before the snackbar, failure
                // dialog, toast or no-connection dialog appears.
                payDepositFlowFragment.dismissDialog();
                int code = apiError.code;
                // Codes 102 and 103 show an indefinite snackbar with a retry action built from
                // this fragment and the error; when no activity is attached, nothing is shown at
                // all.
                if (code == 102 || code == 103) {
                    FragmentActivity activity = payDepositFlowFragment.getActivity();
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String message = apiError.message;
                        String retryLabel = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        // LENGTH_INDEFINITE keeps the snackbar on screen until the action is used
                        // or it is dismissed, unlike a timed snackbar that would hide the retry
                        // choice.
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, Snackbar.LENGTH_INDEFINITE, retryLabel, new ClickHandler(payDepositFlowFragment, apiError, 29), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code != 105) {
                    // Only errors in the pre-login payment category get the failure dialog; every
                    // other category falls back to a toast carrying the error message.
                    if (Intrinsics.areEqual(apiError.category, "MAKE_PRE_LOGIN_PAYMENT")) {
                        SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                        // The resource string also serves as the lookup key into the translations
                        // map; if the map has no entry for it, the untranslated string is kept.
                        String failureLabel = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                        Intrinsics.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                        // "EN" is passed as the fallback language code when no preference is
                        // stored.
                        String languageCode = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                        // Loads the label translations synchronously when none are cached yet
                        if (LanguageCache.translations.isEmpty()) {
                            // Runs the load task on a single-thread executor made for this call
                            // and waits on get(), so the observer's thread is held until the task
                            // finishes. Calling shutdown right after submit still lets the
                            // submitted task run, and it stops the executor from taking new work.
                            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                            Object result = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loadTask);
                            service.shutdown();
                            try {
                                // An interruption or a task failure is logged and swallowed, so
                                // the map may still be empty afterwards, and then the untranslated
                                // label is shown.
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        }
                        // A missing or blank translation keeps the resource string, and otherwise
                        // the translated text replaces it. Example: if the cache maps the failure
                        // string to a translated word, that word becomes the dialog title.
                        String translatedLabel = LanguageCache.translations.get(failureLabel);
                        if (!StringHelpersKt.isBlankOrNull(translatedLabel)) {
                            Intrinsics.checkNotNull(translatedLabel);
                            failureLabel = translatedLabel;
                        }
                        successArgsBuilder.statusTitle = failureLabel;
                        // getContext() is asserted non-null, so this path throws if the fragment
                        // is already detached when the error arrives.
                        Context context = payDepositFlowFragment.getContext();
                        Intrinsics.checkNotNull(context);
                        successArgsBuilder.setStatusColor(context.getColor(R.color.scm_failure_color));
                        successArgsBuilder.setStatusLabel(payDepositFlowFragment.getLocalizedString(R.string.ML_FAILURE));
                        SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, apiError.message, 0, 2);
                        Bundle bundle = successArgsBuilder.build();
                        // The dialog goes into the child fragment manager, so it belongs to this
                        // fragment and not to the activity.
                        SuccessDialogFragment.Companion.show(payDepositFlowFragment.getChildFragmentManager(), bundle, new DismissCallback(), null);
                        return;
                    }
                    // A toast is the lightweight fallback for failures outside the pre-login
                    // payment category.
                    payDepositFlowFragment.showErrorToast(apiError.message);
                    return;
                } else {
                    // Code 105 opens the no-connection dialog and passes the fragment and the
                    // original error to AuthTokenCallback for the follow-up action.
                    payDepositFlowFragment.showNoConnectionDialog(new AuthTokenCallback(payDepositFlowFragment, apiError));
                    return;
                }
            case 2:
                // Stop-service completion: the emitted value is never read, so any emission, even
                // null, dismisses the dialog and moves the flow to its next step.
                StopServiceFragment stopServiceFragment = (StopServiceFragment) this.owner;
                Intrinsics.checkNotNullParameter(stopServiceFragment, "this$0");
                stopServiceFragment.dismissDialog();
                stopServiceFragment.advanceStep();
                return;
            case 3:
                TransferServiceFragment transferServiceFragment = (TransferServiceFragment) this.owner;
                // The customer profile leads to one of three outcomes, checked in this order: no
                // premise id at all, a valid profile, or an invalid profile that still has
                // accounts.
                CustomerProfile customerProfile = (CustomerProfile) obj;
                Intrinsics.checkNotNullParameter(transferServiceFragment, "this$0");
                transferServiceFragment.dismissDialog();
                // With no premise id, the fragment's current code is passed to handleLdcResult
                // with false, and no account validation takes place.
                if (!customerProfile.hasAnyPremiseId()) {
                    transferServiceFragment.handleLdcResult(transferServiceFragment.getLdcCode(), false);
                    return;
                } else if (customerProfile.isValid()) {
                    // The counter is reset and the profile is stored before validateAccountMatch
                    // runs, so both are in place when that call starts.
                    transferServiceFragment.lastAccountNumber = 0;
                    transferServiceFragment.customerInfo = customerProfile;
                    transferServiceFragment.validateAccountMatch();
                    return;
                } else {
                    // For an invalid profile, one account is picked from the profile's accounts
                    // and its number is submitted for validation; if none is found, accountNumber
                    // stays null and trimmedOrEmpty receives null.
                    AccountInfo findAccount = ServiceUtils.findAccount(ServiceUtils.toList(customerProfile.accounts));
                    if (findAccount != null) {
                        accountNumber = findAccount.accountNumber;
                    }
                    transferServiceFragment.submitAccountValidation(StringHelpersKt.trimmedOrEmpty(accountNumber));
                    return;
                }
            case 4:
                AddThermostatFragment addThermostatFragment = (AddThermostatFragment) this.owner;
                // Thermostat token: it is kept in the fragment's title field and then sent in a
                // request for all locations.
                String token = (String) obj;
                Intrinsics.checkNotNullParameter(addThermostatFragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(token, "it");
                addThermostatFragment.title = token;
                ThermostatViewModel thermostatViewModel = addThermostatFragment.viewModel;
                // Without a view model the token is still stored on the fragment, but no request
                // is sent.
                if (thermostatViewModel == null) {
                    return;
                }
                ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
                // requireNonNull throws NullPointerException if the view model has no API client,
                // before the form map is built.
                Objects.requireNonNull(apiClient);
                // The form body holds a single entry keyed "Token" that carries the received
                // value.
                HashMap hashMap = new HashMap();
                hashMap.put("Token", token);
                BaseApi.sendPostForm$default(apiClient, "HoneyWell/GetAllLocations ", "GET_ALL_LOCATION_HONEYWELL", hashMap, null, null, false, false, 0, null, false, 1016, null);
                return;
            case 5:
                ThermostatSelectionFragment thermostatSelectionFragment = (ThermostatSelectionFragment) this.owner;
                // Device pairing response: a JSON array string whose first object supplies the pin
                // shown alongside the device instructions.
                String response = (String) obj;
                Intrinsics.checkNotNullParameter(thermostatSelectionFragment, "this$0");
                thermostatSelectionFragment.dismissDialog();
                // The dialog is dismissed before parsing, and parsing throws if the string is not
                // a JSON array; getJSONObject(0) also throws on an empty array.
                JSONArray jsonArray = new JSONArray(response);
                String selectedThermostat = thermostatSelectionFragment.selectedThermostat;
                // optString returns the "" fallback when the key is missing, so the instructions
                // are still shown, with an empty pin.
                String ecobeePin = jsonArray.getJSONObject(0).optString("ecobeePin", "");
                jsonArray.getJSONObject(0).optString("code", "");
                thermostatSelectionFragment.showDeviceInstructions(selectedThermostat, ecobeePin);
                return;
            case 6:
                SmartHomeFragment smartHomeFragment = (SmartHomeFragment) this.owner;
                // Smart-home errors follow the deposit arm's split on the code, except that every
                // code outside 102, 103 and 105 gets the failure dialog, whatever the error
                // category.
                ApiError apiError2 = (ApiError) obj;
                Intrinsics.checkNotNullParameter(smartHomeFragment, "this$0");
                smartHomeFragment.dismissDialog();
                int code2 = apiError2.code;
                if (code2 == 102 || code2 == 103) {
                    FragmentActivity activity2 = smartHomeFragment.getActivity();
                    if (activity2 != null) {
                        SnackbarHelper.Companion companion2 = SnackbarHelper.Companion;
                        String message2 = apiError2.message;
                        String retryLabel2 = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryLabel2, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        // Same indefinite retry snackbar as the deposit arm, with
                        // RetryActionHandler holding the fragment and the error.
                        SnackbarHelper.Companion.showOnActivity$default(companion2, activity2, message2, Snackbar.LENGTH_INDEFINITE, retryLabel2, new RetryActionHandler(smartHomeFragment, apiError2, 28), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code2 != 105) {
                    SuccessArgsBuilder successArgsBuilder2 = new SuccessArgsBuilder();
                    String failureLabel2 = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    Intrinsics.checkNotNullExpressionValue(failureLabel2, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode2 = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // This is the same blocking load as in the deposit arm, and it runs only while
                    // the translations map is still empty.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode2, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translatedLabel2 = LanguageCache.translations.get(failureLabel2);
                    if (!StringHelpersKt.isBlankOrNull(translatedLabel2)) {
                        Intrinsics.checkNotNull(translatedLabel2);
                        failureLabel2 = translatedLabel2;
                    }
                    successArgsBuilder2.statusTitle = failureLabel2;
                    Context context2 = smartHomeFragment.getContext();
                    Intrinsics.checkNotNull(context2);
                    successArgsBuilder2.setStatusColor(context2.getColor(R.color.scm_failure_color));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder2, apiError2.message, 0, 2);
                    successArgsBuilder2.setStatusLabel(smartHomeFragment.getLocalizedString(R.string.ML_FAILURE));
                    Bundle bundle2 = successArgsBuilder2.build();
                    // Same failure dialog as the deposit flow, with DismissCallback handling the
                    // dismiss.
                    SuccessDialogFragment.Companion.show(smartHomeFragment.getChildFragmentManager(), bundle2, new DismissCallback(), null);
                    return;
                } else {
                    // Code 105 opens the no-connection dialog and passes the fragment and the
                    // error to ReloadAction.
                    smartHomeFragment.showNoConnectionDialog(new ReloadAction(smartHomeFragment, apiError2));
                    return;
                }
            case 7:
                ServiceAddressFragment serviceAddressFragment = (ServiceAddressFragment) this.owner;
                // Registration form data: its sections replace the fragment's list, and answers
                // already present in field values are turned into saved responses before the items
                // are drawn.
                RegistrationFormData registrationFormData = (RegistrationFormData) obj;
                Intrinsics.checkNotNullParameter(serviceAddressFragment, "this$0");
                serviceAddressFragment.dismissDialog();
                serviceAddressFragment.registrationForms.clear();
                serviceAddressFragment.registrationForms.addAll(registrationFormData.registrationForms);
                // setupStepper runs on the new sections before answers are restored, and
                // rebuildItems runs only after the loop, so the drawn items reflect the restored
                // answers.
                serviceAddressFragment.setupStepper();
                // Restores saved responses for fields whose value is already selected
                for (FormSection formSection : serviceAddressFragment.registrationForms) {
                    ArrayList<FormField> fields = formSection.fields;
                    // A section with a null field list is skipped rather than failing.
                    if (fields != null) {
                        for (FormField formField : fields) {
                            String type = formField.type;
                            // Switches on the hash code of the field type and confirms it with
                            // equals. Only checkbox, disclaimerControl and radiogroup record
                            // anything; dob, input, label, password and unknown types are left
                            // unchanged.
                            switch (type.hashCode()) {
                                case -1184689342:
                                    if (type.equals("disclaimerControl")) {
                                        // A field counts as selected when its value equals "1" in
                                        // the comparison, and its saved response pairs the field's
                                        // own id with "1".
                                        if (StringUtils.equalsIgnoreCase(formField.value, "1", true)) {
                                            formField.setSavedResponse(formField.id, "1");
                                            break;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                                case 5318500:
                                    if (type.equals("radiogroup")) {
                                        // For a radio group, every option whose value is "1"
                                        // triggers setSavedResponse with that option's id and
                                        // label, in list order; a group with a null option list
                                        // throws at the not-null check.
                                        ArrayList<FormField> dataItems = formField.dataItems;
                                        Intrinsics.checkNotNull(dataItems);
                                        Iterator<FormField> it = dataItems.iterator();
                                        while (it.hasNext()) {
                                            FormField next = it.next();
                                            if (StringUtils.equalsIgnoreCase(next.value, "1", true)) {
                                                formField.setSavedResponse(next.id, next.label);
                                            }
                                        }
                                        break;
                                    } else {
                                        break;
                                    }
                                case 99639:
                                    type.equals("dob");
                                    break;
                                case 100358090:
                                    type.equals("input");
                                    break;
                                case 102727412:
                                    type.equals("label");
                                    break;
                                case 1216985755:
                                    type.equals("password");
                                    break;
                                case 1536891843:
                                    if (type.equals("checkbox")) {
                                        if (StringUtils.equalsIgnoreCase(formField.value, "1", true)) {
                                            formField.setSavedResponse(formField.id, "1");
                                            break;
                                        } else {
                                            break;
                                        }
                                    } else {
                                        break;
                                    }
                            }
                        }
                    }
                }
                serviceAddressFragment.rebuildItems();
                return;
            case 8:
                MailingAddressFragment mailingAddressFragment = (MailingAddressFragment) this.owner;
                // State list for the mailing address form; the fragment stores this exact list
                // object, so later changes to it are visible to the fragment.
                ArrayList<StateInfo> stateList = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(mailingAddressFragment, "this$0");
                mailingAddressFragment.dismissDialog();
                ArrayList<StateInfo> currentStates = mailingAddressFragment.states;
                // The previous list is cleared before the new one is stored, unless both are the
                // same instance.
                if (currentStates != null && currentStates != stateList) {
                    currentStates.clear();
                }
                mailingAddressFragment.states = stateList;
                InputFieldController inputFieldController = mailingAddressFragment.stateField;
                // The state is re-selected from the text already in the state field before the
                // options are rebuilt; when there is no field, String.valueOf turns the null into
                // the text "null".
                mailingAddressFragment.selectStateByCode(String.valueOf(inputFieldController != null ? inputFieldController.getText() : null));
                // The options are rebuilt from scratch on every emission, so an earlier list never
                // leaves duplicate entries.
                mailingAddressFragment.stateOptions.clear();
                ArrayList<StateInfo> loadedStates = mailingAddressFragment.states;
                if (loadedStates != null) {
                    stateCount = loadedStates.size();
                }
                // Walks the states by index, and an entry becomes an option only when both its id
                // and its name are non-null. Every "|" in the id is replaced with ","; for
                // example, the id "a|b" becomes the option id "a,b".
                for (int index = 0; index < stateCount; index++) {
                    ArrayList<StateInfo> statesForId = mailingAddressFragment.states;
                    StateInfo stateForId;
                    String stateName = null;
                    String stateId = (statesForId == null || (stateForId = statesForId.get(index)) == null) ? null : stateForId.stateId;
                    ArrayList<StateInfo> statesForName = mailingAddressFragment.states;
                    StateInfo stateForName;
                    if (!(statesForName == null || (stateForName = statesForName.get(index)) == null)) {
                        stateName = stateForName.stateName;
                    }
                    String optionId = stateId != null ? StringUtils.replace$default(stateId, "|", ",", false, 4) : null;
                    if (!(optionId == null || stateName == null)) {
                        mailingAddressFragment.stateOptions.add(new OptionItemImpl(optionId, stateName, null, false, 12));
                    }
                }
                // Runs after the options are rebuilt, so the address fields see the new state
                // list.
                mailingAddressFragment.updateAddressFields();
                return;
            case 9:
                LinkedAccountDetailFragment linkedAccountDetailFragment = (LinkedAccountDetailFragment) this.owner;
                // Service addresses for a linked account: they are attached to the account data
                // when it exists, and the row is rebound either way.
                ArrayList<PremiseInfo> serviceAddresses = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(linkedAccountDetailFragment, "this$0");
                linkedAccountDetailFragment.dismissDialog();
                LinkedAccount linkedAccount = linkedAccountDetailFragment.accountData;
                if (linkedAccount != null) {
                    // The not-null check on the list runs only when account data exists, so with
                    // no account a null list passes through to the rebind.
                    Intrinsics.checkNotNullExpressionValue(serviceAddresses, "it");
                    linkedAccount.setServiceAddresses(serviceAddresses);
                }
                linkedAccountDetailFragment.bindServiceAddressRow();
                return;
            case 10:
                PaperlessEnrollFragment paperlessEnrollFragment = (PaperlessEnrollFragment) this.owner;
                // Paperless enrollment result: only true shows the success dialog, and false just
                // dismisses the loading dialog.
                Boolean bool = (Boolean) obj;
                Intrinsics.checkNotNullParameter(paperlessEnrollFragment, "this$0");
                paperlessEnrollFragment.dismissDialog();
                Intrinsics.checkNotNullExpressionValue(bool, "it");
                if (bool.booleanValue()) {
                    SuccessArgsBuilder successArgsBuilder3 = new SuccessArgsBuilder();
                    String successLabel = GlobalAccess.getAppContext().getString(R.string.ML_Msg_Sucess);
                    Intrinsics.checkNotNullExpressionValue(successLabel, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode3 = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same blocking translation load as the failure arms, but here it is used for
                    // the success label.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode3, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translatedLabel3 = LanguageCache.translations.get(successLabel);
                    if (!StringHelpersKt.isBlankOrNull(translatedLabel3)) {
                        Intrinsics.checkNotNull(translatedLabel3);
                        successLabel = translatedLabel3;
                    }
                    // "!" is added after any translation, and the cancel-paperless string is
                    // passed as the transaction id text.
                    successArgsBuilder3.setStatusLabel(successLabel + "!");
                    String cancelPaperlessLabel = paperlessEnrollFragment.getString(R.string.ML_Service_CancelPaperless);
                    Intrinsics.checkNotNullExpressionValue(cancelPaperlessLabel, "getString(R.string.ML_Service_CancelPaperless)");
                    successArgsBuilder3.setTransactionId(cancelPaperlessLabel);
                    // The confirmation line shows the signed-in user's email; with no session
                    // profile, displayText stays null and trimmedOrEmpty receives null.
                    UserProfile userProfile = SessionManager.niSourceLoginData;
                    if (userProfile != null) {
                        displayText = userProfile.email;
                    }
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder3, "A confirmation has been sent to:\n" + StringHelpersKt.trimmedOrEmpty(displayText), 0, 2);
                    successArgsBuilder3.actionLabel = paperlessEnrollFragment.getLocalizedString(R.string.ML_Common_ReturnHome);
                    // PaperlessTermsCallback receives this fragment and is passed to the dialog as
                    // its callback.
                    SuccessDialogFragment.Companion.show(paperlessEnrollFragment.getChildFragmentManager(), successArgsBuilder3.build(), new PaperlessTermsCallback(paperlessEnrollFragment), null);
                    return;
                }
                return;
            case 11:
                PaperlessAlertDialogFragment paperlessAlertDialogFragment = (PaperlessAlertDialogFragment) this.owner;
                ApiError apiError3 = (ApiError) obj;
                Intrinsics.checkNotNullParameter(paperlessAlertDialogFragment, "this$0");
                // This dialog fragment calls dismissSharedDialog and shows the error message
                // directly, without branching on the code; a null error fails the not-null check
                // after the dialog is already dismissed.
                paperlessAlertDialogFragment.dismissSharedDialog();
                Intrinsics.checkNotNullExpressionValue(apiError3, "error");
                paperlessAlertDialogFragment.showError(apiError3.message);
                return;
            case 12:
                // Service-account errors use the same code split as the smart-home arm, but the
                // failure dialog uses ErrorDismissCallback, and code 105 passes
                // LinkedAccountSelectionListener to the no-connection dialog.
                ServiceAccountFragment serviceAccountFragment = (ServiceAccountFragment) this.owner;
                ApiError apiError4 = (ApiError) obj;
                Intrinsics.checkNotNullParameter(serviceAccountFragment, "this$0");
                serviceAccountFragment.dismissDialog();
                int code3 = apiError4.code;
                if (code3 == 102 || code3 == 103) {
                    FragmentActivity activity3 = serviceAccountFragment.getActivity();
                    if (activity3 != null) {
                        SnackbarHelper.Companion companion4 = SnackbarHelper.Companion;
                        String message3 = apiError4.message;
                        String retryLabel3 = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryLabel3, "GlobalAccess.getGlobalAp…esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion4, activity3, message3, Snackbar.LENGTH_INDEFINITE, retryLabel3, new RetryClickListener(serviceAccountFragment, apiError4, 3), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code3 != 105) {
                    SuccessArgsBuilder successArgsBuilder4 = new SuccessArgsBuilder();
                    String failureLabel3 = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    Intrinsics.checkNotNullExpressionValue(failureLabel3, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                    String languageCode4 = (String) PreferenceStore.getPreference$default("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Same blocking translation load as the other failure arms, skipped when the
                    // cache already holds entries.
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode4, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translatedLabel4 = LanguageCache.translations.get(failureLabel3);
                    if (!StringHelpersKt.isBlankOrNull(translatedLabel4)) {
                        Intrinsics.checkNotNull(translatedLabel4);
                        failureLabel3 = translatedLabel4;
                    }
                    successArgsBuilder4.statusTitle = failureLabel3;
                    Context context3 = serviceAccountFragment.getContext();
                    Intrinsics.checkNotNull(context3);
                    successArgsBuilder4.setStatusColor(context3.getColor(R.color.scm_failure_color));
                    successArgsBuilder4.setStatusLabel(serviceAccountFragment.getLocalizedString(R.string.ML_FAILURE));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder4, apiError4.message, 0, 2);
                    Bundle bundle4 = successArgsBuilder4.build();
                    SuccessDialogFragment.Companion.show(serviceAccountFragment.getChildFragmentManager(), bundle4, new ErrorDismissCallback(), null);
                    return;
                } else {
                    serviceAccountFragment.showNoConnectionDialog(new LinkedAccountSelectionListener(serviceAccountFragment, apiError4));
                    return;
                }
            default:
                // Any branch number outside 0 through 12 lands here: the meters replace the
                // fragment's list, the first meter becomes the selection, and the meter view is
                // refreshed.
                UsageFragment usageFragment = (UsageFragment) this.owner;
                ArrayList<UsageMeterData> meters = (ArrayList) obj;
                Intrinsics.checkNotNullParameter(usageFragment, "this$0");
                usageFragment.dismissDialog();
                usageFragment.meterList.clear();
                usageFragment.meterList.addAll(meters);
                // The size check leaves usageMeterData null for an empty list, which clears any
                // earlier selection instead of keeping a meter that is no longer listed.
                if (usageFragment.meterList.size() >= 1) {
                    usageMeterData = (UsageMeterData) ListUtils.firstElement(usageFragment.meterList);
                }
                usageFragment.selectedMeter = usageMeterData;
                usageFragment.updateSelectedMeterView();
                return;
        }
    }
}
