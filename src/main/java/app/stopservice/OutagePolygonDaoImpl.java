/*
 * Routes button clicks to one of several small handlers, choosing the handler with an integer case
 * id fixed at construction and acting on a target object passed in with it. onClick casts the
 * target to the type that case expects and calls a private method, so each id must be paired with
 * a target of the matching runtime class. Most handlers only dismiss, finish or step back. The
 * larger ones drive multi-step forms: they validate the visible fields, mark fields and scroll to
 * the first error when one fails, and otherwise pick an action from the fragment's current step.
 * Those actions include building request maps from saved form answers and sending them through the
 * fragment's service requester.
 */
package app.stopservice;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.EbillSettings;
import app.account.model.FormField;
import app.account.model.ValidationRules;
import app.account.model2.CustomerAccount;
import app.account.model2.MailingAddress;
import app.account.model2.ServiceEligibility;
import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import app.address.ItemSelectionDialogFragment;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.dynamicform.FieldValidationHelper;
import app.form.InputFieldController;
import org.json.JSONArray;
import org.json.JSONObject;
import language.LanguageCache;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.ServiceAddressFragment;
import logging.ErrorLogger;
import app.query.QueryTask;
import app.screen.ScreenCallback;
import app.legal2.AppSettingsFragment;
import ui2.GarvaVioField;
import session.AccountSession;
import app.success2.SuccessFragment;
import app.thermostat2.DeviceTypePickerDialog;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatProviderCallback;
import app.thermostat2.ThermostatSelectionFragment;
import app.upload.GarvaVioFragment;
import app.usage2.DateSelectionListener;
import app.usage2.EnergyUsageDataFragment;
import collections.ListUtils;
import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import form.validation.FieldValidation;
import form.validation.FormValidator;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.splash.view.SplashActivity;
import com.pelnelio.scm.module.switch_account.view.ServiceAccountActivity;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

/**
 * The target and case id are final and set only in the constructor, so a given listener always
 * runs the same handler on the same object for every click.
 */
public final class OutagePolygonDaoImpl implements View.OnClickListener {
    /**
     * Selects the handler in onClick. Ids 0 through 12 each map to one handler, and any other
     * value falls through to the till-date picker, which casts target to EnergyUsageDataFragment.
     */
    public final int caseId;
    /**
     * Typed as Object so one listener class can serve fragments, dialogs and an activity; its
     * runtime class must match the cast made for caseId, or the click throws ClassCastException.
     */
    public final Object target;

    public OutagePolygonDaoImpl(Object target, int caseId) {
        this.caseId = caseId;
        this.target = target;
    }

    /**
     * Hides the keyboard, then validates the whole form before anything step-specific runs. When a
     * field fails, it marks fields, redraws the list, scrolls to the first failure and stops.
     * Otherwise it acts on currentStep 0 to 4: each step either shows a validation message,
     * advances with showNextStep, or shows the loading state and sends a request through
     * getServiceRequester. The responses to those requests are handled outside this method.
     */
    private final void onStartServiceContinue(StartServiceFragment fragment, View it) {
        StringHelpersKt.hideKeyboard(it);
        // A result of -1 means every field passed; any other value is the list position of the
        // first failing field, used below as the scroll target.
        int firstErrorIndex = fragment.findFirstErrorIndex(fragment.formFields, fragment.sectionFields);
        if (firstErrorIndex != -1) {
            // Sets required to true on every field that carries validation rules, so the redraw
            // that follows binds each of those rows as mandatory.
            for (FormField formField : fragment.formFields) {
                ValidationRules validationRules = formField.validation;
                if (validationRules != null) {
                    validationRules.required = true;
                }
            }
            // When the adapter property was never initialised,
            // throwUninitializedPropertyAccessException throws here and the method ends with that
            // exception instead of redrawing.
            RecyclerView.Adapter adapter = fragment.recyclerAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                adapter = null;
            }
            adapter.notifyDataSetChanged();
            // If the cached RecyclerView lookup returns null, the fields still redraw but nothing
            // scrolls; either way the method returns without running any step action.
            RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvDynamicForms);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(firstErrorIndex);
                return;
            }
            return;
        }
        // currentStep decides what Continue means once the form is valid; the steps reached here
        // are 0 through 4, and any other value falls to the default branch.
        switch (fragment.currentStep) {
            case 0: {
                // booleanOrDefault is called with false as its default, so a missing field or a
                // saved value it cannot read counts as not selected.
                FormField electricField = fragment.findField("startElectricMeter");
                boolean startElectric = StringHelpersKt.booleanOrDefault(electricField != null ? electricField.getSavedResponse().value : null, false, 1);
                FormField gasField = fragment.findField("startGasMeter");
                boolean startGas = StringHelpersKt.booleanOrDefault(gasField != null ? gasField.getSavedResponse().value : null, false, 1);
                // At least one of electric or gas must be chosen; with neither, only the message
                // is shown and the step does not change.
                if (!startElectric && !startGas) {
                    fragment.showValidationError("Please select one of the services you need.");
                    return;
                }
                PremiseInfo premiseInfo = fragment.selectedPremise;
                // The selected premise must report all chosen services as eligible to start.
                // Otherwise, including when the check does not come back true for a missing
                // premise, the service-unavailable screen is shown for this ldc code.
                if (StringHelpersKt.isTrue(premiseInfo != null ? Boolean.valueOf(premiseInfo.allStartEligible(startElectric, startGas)) : null)) {
                    fragment.prefillAccountFields();
                    FormField creditCheckField = fragment.findField("authCreditCheck");
                    if (creditCheckField != null) {
                        // The help text is built with the utility name that AppHelpers returns for
                        // the fragment's ldcCode; Arrays.copyOf only hands String.format a
                        // one-element argument array.
                        String helpText = String.format("Why is %s performing a credit check? We perform a soft credit check through Equifax prior to establishing service. This helps us verify your identity.",
                                Arrays.copyOf(new Object[]{AppHelpers.INSTANCE.getUtilityName(fragment.ldcCode)}, 1));
                        creditCheckField.setHelpMessage(helpText);
                    }
                    Object defaultAccount = null;
                    // Clears any moving-from address left from an earlier pass, so step 1 starts
                    // with no moving-from address until it resolves one again.
                    fragment.movingAddress = null;
                    // With an xsrf token in SessionManager, the customer details of a linked
                    // account are fetched before the form moves on; without a token the next step
                    // is shown at once.
                    if (SessionManager.INSTANCE.hasXsrfToken()) {
                        // Linked accounts are read from Paper's default book under
                        // "linkedAccounts"; listOrEmpty turns a missing entry into an empty list,
                        // so the loop and firstOrNull below see an empty list instead of null.
                        ArrayList linkedAccounts = StringHelpersKt.listOrEmpty((ArrayList) Paper.book().read("linkedAccounts"));
                        // An account is chosen only when AccountSession has none selected. The
                        // first linked account flagged isDefault wins; when none is flagged, the
                        // first in the list is used. Example: [A, B(default)] selects B, and [A,
                        // B] with no flag selects A.
                        if (AccountSession.selectedAccount == null) {
                            Iterator iterator = linkedAccounts.iterator();
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                if (((LinkedAccount) next).isDefault) {
                                    defaultAccount = next;
                                    break;
                                }
                            }
                            // AccountSession.selectedAccount is static, so the account chosen here
                            // stays selected for any other code that reads it.
                            AccountSession.selectedAccount = (LinkedAccount) defaultAccount;
                        }
                        if (AccountSession.selectedAccount == null) {
                            AccountSession.selectedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
                        }
                        LinkedAccount selectedAccount = AccountSession.selectedAccount;
                        // With an empty linked-account list nothing is selected, no fetch starts
                        // and the step does not advance on this click.
                        if (selectedAccount != null) {
                            // Shows the loading state before the fetch; the fetch result is
                            // handled outside this method.
                            fragment.showLoading();
                            fragment.getServiceRequester().fetchCustomerInfo(selectedAccount.customerAccountId);
                        }
                    } else {
                        fragment.showNextStep();
                    }
                } else {
                    fragment.showServiceUnavailable(fragment.ldcCode, false);
                }
                return;
            }
            // Step 1 checks the credit-check answer, resolves the address fields, then builds the
            // start request map from the saved answers and submits it.
            case 1: {
                FormField creditCheckField = fragment.findField("authCreditCheck");
                boolean creditCheckAccepted = StringHelpersKt.booleanOrDefault(creditCheckField != null ? creditCheckField.getSavedResponse().value : null, false, 1);
                // Acknowledging the credit check is required only when isSameAddress is false; on
                // the same-address path it is skipped.
                if (!fragment.isSameAddress() && !creditCheckAccepted) {
                    fragment.showValidationError("Please acknowledge the credit check.");
                    return;
                }
                // The same-address path leaves movingAddress null, so the moving-from keys further
                // down are not added.
                if (fragment.isSameAddress()) {
                    fragment.movingAddress = null;
                } else {
                    FormField movingFromField = fragment.findField("");
                    // Only when this field's saved response id equals
                    // "movingFromAddress-International" is a new MailingAddress built from the
                    // international fields and stored in fragment.mailingAddress; any other answer
                    // leaves mailingAddress as it was.
                    if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(movingFromField != null ? movingFromField.getSavedResponse().id : null), "movingFromAddress-International")) {
                        MailingAddress internationalAddress = fragment.mailingAddress = new MailingAddress(5);
                        FormField line1Field = fragment.findField("international-addressLine1");
                        // Each address part is trimmed, and a missing field or value becomes an
                        // empty string through trimmedOrEmpty.
                        internationalAddress.setLine1(StringHelpersKt.trimmedOrEmpty(line1Field != null ? line1Field.getSavedResponse().value : null));
                        // Every later setter re-reads fragment.mailingAddress and checks it for
                        // null before writing its part.
                        MailingAddress mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            FormField line2Field = fragment.findField("international-addressLine2");
                            mailingAddress.setLine2(StringHelpersKt.trimmedOrEmpty(line2Field != null ? line2Field.getSavedResponse().value : null));
                        }
                        mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            FormField cityField = fragment.findField("international-City");
                            mailingAddress.setCity(StringHelpersKt.trimmedOrEmpty(cityField != null ? cityField.getSavedResponse().value : null));
                        }
                        mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            FormField stateField = fragment.findField("international-state");
                            mailingAddress.setState(StringHelpersKt.trimmedOrEmpty(stateField != null ? stateField.getSavedResponse().value : null));
                        }
                        mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            FormField zipField = fragment.findField("international-zipOrPostal");
                            mailingAddress.setZip(StringHelpersKt.trimmedOrEmpty(zipField != null ? zipField.getSavedResponse().value : null));
                        }
                        mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            FormField countryField = fragment.findField("international-country");
                            mailingAddress.setCountry(StringHelpersKt.trimmedOrEmpty(countryField != null ? countryField.getSavedResponse().value : null));
                        }
                    }
                }
                // Request map for the step 1 submit. The shared keys come first: ldc, an empty
                // employerName, ssaAction "START", and the selected premise id, or an empty string
                // when no premise is selected.
                HashMap<String, Object> hashMap = new HashMap<>();
                // The same boolean guards both blocks below, so exactly one of the business or
                // residential sets of keys is added.
                boolean residential = fragment.isResidential();
                hashMap.put("ldc", fragment.ldcCode);
                hashMap.put("employerName", "");
                hashMap.put("ssaAction", "START");
                PremiseInfo premiseInfo = fragment.selectedPremise;
                hashMap.put("startPremiseId", StringHelpersKt.trimmedOrEmpty(premiseInfo != null ? premiseInfo.premiseId : null));
                if (!residential) {
                    FormField businessNameField = fragment.findField("BusinessName");
                    hashMap.put("businessName", StringHelpersKt.trimmedOrEmpty(businessNameField != null ? businessNameField.getSavedResponse().value : null));
                    FormField taxIdField = fragment.findField("BusinessTIN");
                    hashMap.put("taxId", StringHelpersKt.trimmedOrEmpty(taxIdField != null ? taxIdField.getSavedResponse().value : null));
                    FormField businessEmailField = fragment.findField("BusinessEmailAddress");
                    hashMap.put("emailAddress", StringHelpersKt.trimmedOrEmpty(businessEmailField != null ? businessEmailField.getSavedResponse().value : null));
                    FormField businessPhoneField = fragment.findField("BusinessPrimaryPhone");
                    String businessPhone;
                    // The phone number comes from buildPhoneContact on the field; a missing field
                    // or a null number becomes an empty string.
                    if (businessPhoneField == null || (businessPhone = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(businessPhoneField).phoneNumber)) == null) {
                        businessPhone = "";
                    }
                    hashMap.put("phoneNumber", businessPhone);
                    // customerType is "BUS" here and "RES" in the residential block, matching
                    // whichever set of keys was added.
                    hashMap.put("customerType", "BUS");
                }
                if (residential) {
                    FormField firstNameField = fragment.findField("ResidentialFirstName");
                    hashMap.put("customerFirstName", StringHelpersKt.trimmedOrEmpty(firstNameField != null ? firstNameField.getSavedResponse().value : null));
                    FormField lastNameField = fragment.findField("ResidentialLastName");
                    hashMap.put("customerLastName", StringHelpersKt.trimmedOrEmpty(lastNameField != null ? lastNameField.getSavedResponse().value : null));
                    FormField dobField = fragment.findField("DOB");
                    String dob = dobField != null ? dobField.getSavedResponse().value : null;
                    // dateOfBirth is added only when the DOB answer is not blank; a blank answer
                    // leaves the key out of the map entirely.
                    if (StringHelpersKt.isNotBlank(dob)) {
                        String formattedDob;
                        if (dob != null) {
                            // When LanguageCache.translations is empty, QueryTask runs on a new
                            // single-thread executor and the click handler blocks on future.get()
                            // until the task ends. Calling shutdown right after submit lets that
                            // thread stop once the task is done. Interruption or task failure is
                            // logged, and the code carries on with whatever translations are
                            // cached.
                            if (LanguageCache.translations.isEmpty()) {
                                // Runs the query task synchronously while nothing is cached yet.
                                QueryTask task = QueryTask.INSTANCE;
                                Object result = new ArrayList<>();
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
                            // The DOB is reformatted to "yyyy-MM-dd", using the "DateFormat"
                            // translation as its current pattern or "MMMM d, yyyy" when there is
                            // none; with the fallback, a value such as "March 5, 1990" becomes
                            // "1990-03-05".
                            String dateFormat = LanguageCache.translations.get("DateFormat");
                            formattedDob = StringHelpersKt.formatOrEmpty(dob, dateFormat == null ? "MMMM d, yyyy" : dateFormat, "yyyy-MM-dd");
                        } else {
                            formattedDob = null;
                        }
                        hashMap.put("dateOfBirth", StringHelpersKt.trimmedOrEmpty(formattedDob));
                    }
                    FormField ssnField = fragment.findField("ResidentialSSN");
                    hashMap.put("ssn", StringHelpersKt.trimmedOrEmpty(ssnField != null ? ssnField.getSavedResponse().value : null));
                    // For residential customers startOwnershipFlag first comes from
                    // getOwnershipFlag; when ldcCode is "NI", the put in the block below replaces
                    // it with the ownOrPurchase answer.
                    hashMap.put("startOwnershipFlag", fragment.getOwnershipFlag(fragment.ldcCode));
                    FormField residentialEmailField = fragment.findField("ResidentialEmailAddress");
                    hashMap.put("emailAddress", StringHelpersKt.trimmedOrEmpty(residentialEmailField != null ? residentialEmailField.getSavedResponse().value : null));
                    FormField residentialPhoneField = fragment.findField("ResidentialPrimaryPhone");
                    String residentialPhone = "";
                    if (residentialPhoneField != null) {
                        String phone = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(residentialPhoneField).phoneNumber);
                        if (phone != null) {
                            residentialPhone = phone;
                        }
                    }
                    hashMap.put("phoneNumber", residentialPhone);
                    hashMap.put("customerType", "RES");
                }
                // Adds the five moving-from keys only when fragment.movingAddress is set; step 0
                // and the same-address path leave it null.
                MailingAddress movingAddress = fragment.movingAddress;
                if (movingAddress != null) {
                    hashMap.put("movingFromAddressLine1", movingAddress.getLine1());
                    hashMap.put("movingFromAddressLine2", movingAddress.getLine2());
                    hashMap.put("movingFromCity", movingAddress.getCity());
                    hashMap.put("movingFromState", movingAddress.getState());
                    hashMap.put("movingFromZIPCode", movingAddress.getZip());
                }
                // For ldc "NI", each question is answered by comparing the trimmed saved response
                // id with its "-1" option id. employedForMoreThan2Years is "Y" when currently
                // employed and either employed over two years or recently graduated or discharged.
                // Example: employed, not long, graduated gives "Y"; not employed gives "N"
                // whatever the other answers.
                if (Intrinsics.areEqual(fragment.ldcCode, "NI")) {
                    FormField employedField = fragment.findField("currentlyEmployed-CIS");
                    boolean currentlyEmployed = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(employedField != null ? employedField.getSavedResponse().id : null), "currentlyEmployed-1");
                    FormField employedLongField = fragment.findField("employedForMoreThan2Years-CIS");
                    boolean employedLong = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(employedLongField != null ? employedLongField.getSavedResponse().id : null), "employedForMoreThan2Years-1");
                    FormField graduatedField = fragment.findField("recentlyGraduatedOrMilitaryDischarged-CIS");
                    boolean recentlyGraduated = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(graduatedField != null ? graduatedField.getSavedResponse().id : null), "recentlyGraduatedOrMilitaryDischarged-1");
                    FormField ownField = fragment.findField("ownOrPurchase-CIS");
                    hashMap.put("startOwnershipFlag",
                            Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(ownField != null ? ownField.getSavedResponse().id : null), "ownOrPurchase-1")
                            ? "Y" : "N");
                    FormField rentField = fragment.findField("rentForMoreThan2Years-CIS");
                    boolean rentingLong = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(rentField != null ? rentField.getSavedResponse().id : null), "rentForMoreThan2Years-1");
                    hashMap.put("employedForMoreThan2Years", currentlyEmployed && employedLong || currentlyEmployed && !employedLong && recentlyGraduated ? "Y" : "N");
                    // rentForMoreThan2Years depends only on the rent answer here, whatever the
                    // ownership answer was.
                    hashMap.put("rentForMoreThan2Years", rentingLong ? "Y" : "N");
                }
                // Builds startServices with one object per premise service whose type was chosen.
                // Example: a premise with one electric and one gas service, with only gas chosen,
                // gives a one-element array of {serviceId, serviceType}. With no premise or no
                // service list, an empty array is still sent.
                JSONArray services = new JSONArray();
                // The meter choices are read again here because the step 0 locals do not survive
                // between clicks; a missing answer still counts as false.
                FormField electricField = fragment.findField("startElectricMeter");
                boolean startElectric = StringHelpersKt.booleanOrDefault(electricField != null ? electricField.getSavedResponse().value : null, false, 1);
                FormField gasField = fragment.findField("startGasMeter");
                boolean startGas = StringHelpersKt.booleanOrDefault(gasField != null ? gasField.getSavedResponse().value : null, false, 1);
                PremiseInfo premise = fragment.selectedPremise;
                if (premise != null && premise.services != null) {
                    for (ServiceInfo serviceInfo : premise.services) {
                        // A service counts when it is electric and electric was chosen, or gas and
                        // gas was chosen; serviceType is the name getServiceTypeName gives for its
                        // type code.
                        if (serviceInfo.isElectric() && startElectric || serviceInfo.isGas() && startGas) {
                            JSONObject serviceJson = new JSONObject();
                            serviceJson.put("serviceId", serviceInfo.serviceId);
                            serviceJson.put("serviceType", fragment.getServiceTypeName(serviceInfo.serviceType));
                            services.put(serviceJson);
                        }
                    }
                }
                hashMap.put("startServices", services);
                fragment.showLoading();
                // The loading state is shown first, then the map is sent; the response is handled
                // outside this method.
                fragment.getServiceRequester().submit(hashMap);
                return;
            }
            // Step 2 advances only once AgreeToDeposit is answered true; otherwise a message is
            // shown and the step stays.
            case 2: {
                FormField depositField = fragment.findField("AgreeToDeposit");
                if (StringHelpersKt.booleanOrDefault(depositField != null ? depositField.getSavedResponse().value : null, false, 1)) {
                    fragment.showNextStep();
                } else {
                    fragment.showValidationError("Please acknowledge the deposit payment terms.");
                }
                return;
            }
            // When immediateChoiceEligibilityFlag, trimmed, equals "Y" and no fields are missing,
            // submitDefault is sent. Otherwise the next step is shown; a null portingInfo trims to
            // "" and so also advances.
            case 3: {
                ServiceEligibility eligibility = fragment.portingInfo;
                if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(eligibility != null ? eligibility.immediateChoiceEligibilityFlag : null), "Y") && fragment.missingFields.isEmpty()) {
                    fragment.showLoading();
                    fragment.getServiceRequester().submitDefault();
                } else {
                    fragment.showNextStep();
                }
                return;
            }
            // Step 4 branches on depositDueImmediately, with a missing billing summary counted as
            // 0. A positive deposit with no serviceAccount builds and sends a full start request;
            // a positive deposit with a serviceAccount calls submitStartService; zero or less
            // calls proceedWithoutDeposit.
            case 4: {
                CustomerAccount customerAccount = fragment.billingSummary;
                if (StringHelpersKt.doubleValueOrZero(customerAccount != null ? Double.valueOf(customerAccount.depositDueImmediately) : null) > 0.0) {
                    if (fragment.serviceAccount == null) {
                        // This map repeats most of step 1's keys, adds customerNumber from
                        // billingSummary, and sends mailing keys in place of moving-from keys.
                        HashMap<String, Object> hashMap = new HashMap<>();
                        boolean residential = fragment.isResidential();
                        hashMap.put("ldc", fragment.ldcCode);
                        hashMap.put("employerName", "");
                        hashMap.put("ssaAction", "START");
                        CustomerAccount billingSummary = fragment.billingSummary;
                        hashMap.put("customerNumber", StringHelpersKt.trimmedOrEmpty(billingSummary != null ? billingSummary.customerNumber : null));
                        PremiseInfo premiseInfo = fragment.selectedPremise;
                        hashMap.put("startPremiseId", StringHelpersKt.trimmedOrEmpty(premiseInfo != null ? premiseInfo.premiseId : null));
                        if (!residential) {
                            FormField businessNameField = fragment.findField("BusinessName");
                            hashMap.put("businessName", StringHelpersKt.trimmedOrEmpty(businessNameField != null ? businessNameField.getSavedResponse().value : null));
                            FormField taxIdField = fragment.findField("BusinessTIN");
                            hashMap.put("taxId", StringHelpersKt.trimmedOrEmpty(taxIdField != null ? taxIdField.getSavedResponse().value : null));
                            FormField businessEmailField = fragment.findField("BusinessEmailAddress");
                            hashMap.put("emailAddress", StringHelpersKt.trimmedOrEmpty(businessEmailField != null ? businessEmailField.getSavedResponse().value : null));
                            FormField businessPhoneField = fragment.findField("BusinessPrimaryPhone");
                            String businessPhone;
                            if (businessPhoneField == null || (businessPhone = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(businessPhoneField).phoneNumber)) == null) {
                                businessPhone = "";
                            }
                            hashMap.put("phoneNumber", businessPhone);
                            hashMap.put("customerType", "BUS");
                        }
                        if (residential) {
                            FormField firstNameField = fragment.findField("ResidentialFirstName");
                            hashMap.put("customerFirstName", StringHelpersKt.trimmedOrEmpty(firstNameField != null ? firstNameField.getSavedResponse().value : null));
                            FormField lastNameField = fragment.findField("ResidentialLastName");
                            hashMap.put("customerLastName", StringHelpersKt.trimmedOrEmpty(lastNameField != null ? lastNameField.getSavedResponse().value : null));
                            FormField dobField = fragment.findField("DOB");
                            String dob = dobField != null ? dobField.getSavedResponse().value : null;
                            if (StringHelpersKt.isNotBlank(dob)) {
                                String formattedDob;
                                if (dob != null) {
                                    if (LanguageCache.translations.isEmpty()) {
                                        // Runs the query task synchronously while nothing is cached yet.
                                        QueryTask task = QueryTask.INSTANCE;
                                        Object result = new ArrayList<>();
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
                                    String dateFormat = LanguageCache.translations.get("DateFormat");
                                    formattedDob = StringHelpersKt.formatOrEmpty(dob, dateFormat == null ? "MMMM d, yyyy" : dateFormat, "yyyy-MM-dd");
                                } else {
                                    formattedDob = null;
                                }
                                hashMap.put("dateOfBirth", StringHelpersKt.trimmedOrEmpty(formattedDob));
                            }
                            FormField ssnField = fragment.findField("ResidentialSSN");
                            hashMap.put("ssn", StringHelpersKt.trimmedOrEmpty(ssnField != null ? ssnField.getSavedResponse().value : null));
                            hashMap.put("startOwnershipFlag", fragment.getOwnershipFlag(fragment.ldcCode));
                            FormField residentialEmailField = fragment.findField("ResidentialEmailAddress");
                            hashMap.put("emailAddress", StringHelpersKt.trimmedOrEmpty(residentialEmailField != null ? residentialEmailField.getSavedResponse().value : null));
                            FormField residentialPhoneField = fragment.findField("ResidentialPrimaryPhone");
                            String residentialPhone = "";
                            if (residentialPhoneField != null) {
                                String phone = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(residentialPhoneField).phoneNumber);
                                if (phone != null) {
                                    residentialPhone = phone;
                                }
                            }
                            hashMap.put("phoneNumber", residentialPhone);
                            hashMap.put("customerType", "RES");
                        }
                        // The mailing keys, including the country and mailingAddressType from
                        // getCountryCode, are added only when a mailing address was built;
                        // otherwise they are left out.
                        MailingAddress mailingAddress = fragment.mailingAddress;
                        if (mailingAddress != null) {
                            hashMap.put("mailingAddressLine1", mailingAddress.getLine1());
                            hashMap.put("mailingAddressLine2", mailingAddress.getLine2());
                            hashMap.put("mailingCity", mailingAddress.getCity());
                            hashMap.put("mailingState", mailingAddress.getState());
                            hashMap.put("mailingZipCode", mailingAddress.getZip());
                            hashMap.put("mailingCountry", mailingAddress.getCountry());
                            hashMap.put("mailingAddressType", mailingAddress.getCountryCode());
                        }
                        // Here employedForMoreThan2Years follows only the employed-over-two-years
                        // answer. rentForMoreThan2Years is "N" when the ownership answer is
                        // "ownOrPurchase-1" and otherwise follows the rent answer. Any ldc other
                        // than "NI" sends "N" for both.
                        if (Intrinsics.areEqual(fragment.ldcCode, "NI")) {
                            FormField employedField = fragment.findField("currentlyEmployed-CIS");
                            boolean currentlyEmployed = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(employedField != null ? employedField.getSavedResponse().id : null), "currentlyEmployed-1");
                            FormField employedLongField = fragment.findField("employedForMoreThan2Years-CIS");
                            boolean employedLong = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(employedLongField != null ? employedLongField.getSavedResponse().id : null), "employedForMoreThan2Years-1");
                            if (!currentlyEmployed || !employedLong) {
                                FormField graduatedField = fragment.findField("recentlyGraduatedOrMilitaryDischarged-CIS");
                                Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(graduatedField != null ? graduatedField.getSavedResponse().id : null),
                                        "recentlyGraduatedOrMilitaryDischarged-1");
                            }
                            FormField ownField = fragment.findField("ownOrPurchase-CIS");
                            boolean rentingLong;
                            if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(ownField != null ? ownField.getSavedResponse().id : null), "ownOrPurchase-1")) {
                                rentingLong = false;
                            } else {
                                FormField rentField = fragment.findField("rentForMoreThan2Years-CIS");
                                rentingLong = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(rentField != null ? rentField.getSavedResponse().id : null), "rentForMoreThan2Years-1");
                            }
                            hashMap.put("employedForMoreThan2Years", employedLong ? "Y" : "N");
                            hashMap.put("rentForMoreThan2Years", rentingLong ? "Y" : "N");
                        } else {
                            hashMap.put("employedForMoreThan2Years", "N");
                            hashMap.put("rentForMoreThan2Years", "N");
                        }
                        // startServices is built by the same rule as in step 1: chosen meter types
                        // only, and an empty array when there is no premise or no service list.
                        JSONArray services = new JSONArray();
                        FormField electricField = fragment.findField("startElectricMeter");
                        boolean startElectric = StringHelpersKt.booleanOrDefault(electricField != null ? electricField.getSavedResponse().value : null, false, 1);
                        FormField gasField = fragment.findField("startGasMeter");
                        boolean startGas = StringHelpersKt.booleanOrDefault(gasField != null ? gasField.getSavedResponse().value : null, false, 1);
                        PremiseInfo premise = fragment.selectedPremise;
                        if (premise != null && premise.services != null) {
                            for (ServiceInfo serviceInfo : premise.services) {
                                if (serviceInfo.isElectric() && startElectric || serviceInfo.isGas() && startGas) {
                                    JSONObject serviceJson = new JSONObject();
                                    serviceJson.put("serviceId", serviceInfo.serviceId);
                                    serviceJson.put("serviceType", fragment.getServiceTypeName(serviceInfo.serviceType));
                                    services.put(serviceJson);
                                }
                            }
                        }
                        hashMap.put("startServices", services);
                        fragment.showLoading();
                        // This submit also passes ldcCode along with the map, unlike the step 1
                        // submit.
                        fragment.getServiceRequester().submitWithLdc(hashMap, fragment.ldcCode);
                    } else {
                        fragment.submitStartService();
                    }
                } else {
                    fragment.proceedWithoutDeposit();
                }
                return;
            }
            // Steps outside 0 to 4 land here.
            default: {
                int step = fragment.currentStep;
                if (step != 0) {
                    if (step == 1) {
                        fragment.reloadForm();
                    }
                } else if (SessionManager.INSTANCE.hasXsrfToken()) {
                    FormField appointmentField = fragment.findFieldIn("appoinmentDate", fragment.sectionFields);
                    if (appointmentField != null) {
                        StringHelpersKt.isBlank(appointmentField.getSavedResponse().value);
                    }
                }
                // Every step that reaches the default branch ends by showing the next step.
                fragment.showNextStep();
                return;
            }
        }
    }

    /**
     * Dismisses the screen first, then notifies screenCallback when one is set; with no callback
     * the screen is only dismissed.
     */
    private final void onScreenClose(ScreenFragment fragment, View v) {
        fragment.dismissScreen();
        ScreenCallback screenCallback = fragment.screenCallback;
        if (screenCallback != null) {
            screenCallback.onScreenClosed();
        }
    }

    /**
     * Finishes the host activity; when the fragment has no activity, getActivity returns null and
     * the click does nothing.
     */
    private final void finishHost(SuccessFragment fragment, View view) {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Steps back one, clamped at 0, then rebuilds the items for the new step. Example: step 2
     * becomes 1, and step 0 stays 0.
     */
    private final void goBack(ServiceAddressFragment fragment, View v) {
        fragment.currentStep = Math.max(0, fragment.currentStep - 1);
        fragment.rebuildItems();
    }

    /**
     * Runs the same error pass as the start-service handler, then acts on currentStep. With an
     * xsrf token each action happens one step earlier than without it, because the tokenless flow
     * starts with an account verification step at 0. Token path: 0 transfer, 2 mailing address, 3
     * deposit terms, 4 start request, 6 transfer info. Tokenless path: 0 verification, 1 transfer,
     * 3 mailing address, 4 deposit terms, 5 start request, 7 transfer info.
     */
    private final void onStepFormContinue(TransferServiceFragment fragment, View it) {
        StringHelpersKt.hideKeyboard(it);
        // -1 means every field passed; any other value is the list position scrolled to below.
        int firstErrorIndex = fragment.findFirstErrorIndex(fragment.formFields, fragment.sectionFields);
        if (firstErrorIndex != -1) {
            for (FormField formField : fragment.formFields) {
                ValidationRules validationRules = formField.validation;
                if (validationRules != null) {
                    validationRules.required = true;
                }
            }
            // An adapter that was never set makes throwUninitializedPropertyAccessException throw
            // here, so the method ends with that exception.
            RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                adapter = null;
            }
            adapter.notifyDataSetChanged();
            RecyclerView recyclerView = (RecyclerView) fragment.getCachedView(R.id.rcvDynamicForms);
            if (recyclerView != null) {
                recyclerView.scrollToPosition(firstErrorIndex);
                return;
            }
            return;
        }
        switch (fragment.currentStep) {
            case 0: {
                // With a token, step 0 submits the transfer directly and skips the SSN and DOB
                // checks below.
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.submitTransfer();
                    return;
                }
                FormField ssnField = fragment.findField("step-1-SSN");
                FormField dobField = fragment.findField("step-1-dob");
                FormField authorizedField = fragment.findField("isauthorized");
                boolean authorized = StringHelpersKt.booleanOrDefault(authorizedField != null ? authorizedField.getSavedResponse().value : null, false, 1);
                // At least one of SSN or DOB must be filled; when both are blank, the message is
                // shown and nothing is sent.
                if (StringHelpersKt.isBlank(ssnField != null ? ssnField.getSavedResponse().value : null)
                        && StringHelpersKt.isBlank(dobField != null ? dobField.getSavedResponse().value : null)) {
                    fragment.showValidationError("Please fill one value in Verify Account to proceed.");
                    return;
                }
                // The authorization box must be true. Otherwise the field's own
                // invalidErrorMessage is shown, or an empty string when the field or its rules are
                // missing.
                if (!authorized) {
                    String invalidErrorMessage = null;
                    if (authorizedField != null) {
                        ValidationRules validationRules = authorizedField.validation;
                        if (validationRules != null) {
                            invalidErrorMessage = validationRules.invalidErrorMessage;
                        }
                    }
                    fragment.showValidationError(StringHelpersKt.trimmedOrEmpty(invalidErrorMessage));
                    return;
                }
                // Both checks passed, so the account validation request is sent.
                fragment.submitAccountValidation("");
                return;
            }
            case 1:
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.advanceStep();
                    return;
                }
                fragment.submitTransfer();
                return;
            case 2:
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.saveMailingAddress();
                    return;
                }
                fragment.advanceStep();
                return;
            case 3:
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.confirmDepositTerms();
                    return;
                }
                fragment.saveMailingAddress();
                return;
            case 4:
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.submitStartRequest();
                    return;
                }
                fragment.confirmDepositTerms();
                return;
            case 5:
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    // On the token path the eligibility shortcut applies only when getLdc returns
                    // "OH"; on the tokenless path step 6 applies it for any ldc.
                    if (Intrinsics.areEqual(fragment.getLdc(), "OH")) {
                        ServiceEligibility eligibility = fragment.eligibilityResponse;
                        // The shortcut needs immediateChoiceEligibilityFlag to equal "Y" after
                        // trimming and missingFields to be empty; then submitDefault runs instead
                        // of advancing.
                        if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(eligibility != null ? eligibility.immediateChoiceEligibilityFlag : null), "Y") && fragment.missingFields.isEmpty()) {
                            fragment.showLoading();
                            fragment.getServiceRequester().submitDefault();
                            return;
                        }
                    }
                    fragment.advanceStep();
                    return;
                }
                fragment.submitStartRequest();
                return;
            case 6: {
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.submitTransferInfo();
                    return;
                }
                ServiceEligibility eligibility = fragment.eligibilityResponse;
                if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(eligibility != null ? eligibility.immediateChoiceEligibilityFlag : null), "Y") && fragment.missingFields.isEmpty()) {
                    fragment.showLoading();
                    fragment.getServiceRequester().submitDefault();
                    return;
                }
                fragment.advanceStep();
                return;
            }
            // On the token path step 7 does nothing; only the tokenless flow submits transfer info
            // here.
            case 7:
                if (!SessionManager.INSTANCE.hasXsrfToken()) {
                    fragment.submitTransferInfo();
                }
                return;
            // Steps past 7 land here and always end with advanceStep.
            default: {
                int step = fragment.currentStep;
                if (step != 0) {
                    if (step == 1) {
                        fragment.prefillForm();
                    }
                } else if (SessionManager.INSTANCE.hasXsrfToken()) {
                    FormField appointmentField = fragment.findFieldIn("appoinmentDate", fragment.sectionFields);
                    if (appointmentField != null) {
                        StringHelpersKt.isBlank(appointmentField.getSavedResponse().value);
                    }
                }
                fragment.advanceStep();
                return;
            }
        }
    }

    /**
     * Closes the bottom sheet; the clicked view is not used.
     */
    private final void dismissDialog(BottomSheetDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Closes the device type picker; the clicked view is not used.
     */
    private final void closePicker(DeviceTypePickerDialog dialog, View view) {
        dialog.dismiss();
    }

    /**
     * Validates the single PIN authorization field with a FormValidator built on the application
     * context. The outcome reaches the fragment only through the ThermostatProviderCallback set as
     * listener, since validate's result is not kept.
     */
    private final void validatePin(ThermostatSelectionFragment fragment, View view) {
        Activity activity = fragment.getActivity();
        Context applicationContext;
        if (activity != null) {
            applicationContext = activity.getApplicationContext();
        } else {
            applicationContext = null;
        }
        // checkNotNull throws NullPointerException when the fragment has no activity, so a
        // detached fragment fails here instead of validating.
        Intrinsics.checkNotNull(applicationContext);
        FormValidator formValidator = new FormValidator(applicationContext, null);
        formValidator.listener = new ThermostatProviderCallback(fragment);
        FieldValidation[] fieldValidations = new FieldValidation[1];
        InputFieldController pinAuthorizationField = fragment.pinAuthorizationField;
        FieldValidation pinValidation = pinAuthorizationField != null ? pinAuthorizationField.layoutValidator : null;
        // Throws likewise when the PIN field or its layoutValidator is missing, before validate
        // can be called.
        Intrinsics.checkNotNull(pinValidation);
        fieldValidations[0] = pinValidation;
        formValidator.validate(fieldValidations);
    }

    /**
     * Hands the click to the fragment, which shows its thermostat picker.
     */
    private final void openThermostatPicker(SmartHomeFragment fragment, View view) {
        fragment.showThermostatPicker();
    }

    /**
     * Finishes the splash activity that owns the clicked view.
     */
    private final void finishSplash(SplashActivity activity, View view) {
        activity.finish();
    }

    /**
     * Hides the keyboard when the container ScrollView is found, then builds a selection dialog
     * titled with the localized ML_CONFIGURE_PAYMENT_TITLE string. The dialog lists the fragment's
     * billingOptions with billingListener and billingOption, shows terms and hides the paperless
     * billing option.
     */
    private final void showPaymentOptions(AppSettingsFragment fragment, View view) {
        ScrollView scrollView = (ScrollView) fragment.findCachedView(R.id.container);
        if (scrollView != null) {
            fragment.getContext();
            StringHelpersKt.hideKeyboard(scrollView);
        }
        ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
        builder.setPageTitle(fragment.getLocalizedString(R.string.ML_CONFIGURE_PAYMENT_TITLE));
        builder.setOptionItems(fragment.billingOptions, fragment.billingListener, fragment.billingOption, null);
        builder.setShowTerms(true);
        builder.setShowPaperlessBilling(false);
        FragmentActivity activity = fragment.getActivity();
        // The dialog is shown on the activity's support fragment manager; checkNotNull throws when
        // the fragment has no activity.
        Intrinsics.checkNotNull(activity);
        FragmentManager supportFragmentManager = activity.getSupportFragmentManager();
        builder.show(supportFragmentManager);
    }

    /**
     * For the ABOUT_MY_HOME and ABOUT_MY_BUSINESS modules the form is one page: once valid,
     * attachments upload and it submits. Other modules are stepped: at step 0 a valid form moves
     * to step 1, and at any later step a valid form uploads and submits. Whenever validation
     * fails, every row is flagged, redrawn and scrolled to. A negative step skips validation.
     */
    private final void onGarvaVioContinue(GarvaVioFragment fragment, View it) {
        StringHelpersKt.hideKeyboard(it);
        String moduleKey = fragment.moduleKey;
        if (Intrinsics.areEqual(moduleKey, "ABOUT_MY_HOME") || Intrinsics.areEqual(moduleKey, "ABOUT_MY_BUSINESS")) {
            // validateItems returns -1 when all rendered items pass; otherwise it returns the
            // position of the first failing one.
            int errorIndex = fragment.validateItems(fragment.renderingItems);
            if (errorIndex != -1) {
                // Sets registrationField on every item's field config before the redraw, including
                // items that passed.
                for (GarvaVioField garvaVioField : fragment.renderingItems) {
                    ui2.FormField fieldConfig = garvaVioField.fieldConfig;
                    if (fieldConfig != null) {
                        fieldConfig.registrationField = true;
                    }
                }
                RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                // An uninitialised adapter makes this throw, which ends the click before
                // updateButtons runs.
                if (adapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                    adapter = null;
                }
                adapter.notifyDataSetChanged();
                RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                if (recyclerView != null) {
                    recyclerView.scrollToPosition(errorIndex);
                }
            } else {
                fragment.uploadAttachmentsAndSubmit();
            }
        } else {
            int step = fragment.currentStep;
            if (step == 0) {
                int errorIndex = fragment.validateItems(fragment.renderingItems);
                if (errorIndex != -1) {
                    for (GarvaVioField garvaVioField : fragment.renderingItems) {
                        ui2.FormField fieldConfig = garvaVioField.fieldConfig;
                        if (fieldConfig != null) {
                            fieldConfig.registrationField = true;
                        }
                    }
                    RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter = null;
                    }
                    adapter.notifyDataSetChanged();
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(errorIndex);
                    }
                } else {
                    // currentStep is incremented before refreshRenderingItems, so the rebuilt rows
                    // are the ones for the new step.
                    fragment.currentStep++;
                    fragment.refreshRenderingItems();
                }
            } else if (step > 0) {
                int errorIndex = fragment.validateItems(fragment.renderingItems);
                if (errorIndex != -1) {
                    for (GarvaVioField garvaVioField : fragment.renderingItems) {
                        ui2.FormField fieldConfig = garvaVioField.fieldConfig;
                        if (fieldConfig != null) {
                            fieldConfig.registrationField = true;
                        }
                    }
                    RecyclerView.Adapter adapter = fragment.recyclerViewAdapter;
                    if (adapter == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("recyclerViewAdapter");
                        adapter = null;
                    }
                    adapter.notifyDataSetChanged();
                    RecyclerView recyclerView = (RecyclerView) fragment.findCachedView(R.id.rcvDynamicForms);
                    if (recyclerView != null) {
                        recyclerView.scrollToPosition(errorIndex);
                    }
                } else {
                    fragment.uploadAttachmentsAndSubmit();
                }
            }
        }
        // updateButtons runs after every branch that does not throw, so the buttons reflect the
        // step or error state just set.
        fragment.updateButtons();
    }

    /**
     * Reads the target itself as a LinkedAccountDetailFragment. It packs the account's paperless
     * settings and account number into a Bundle and starts ServiceAccountActivity in
     * "PAPERLESS_BILLING" mode for a result.
     */
    private final void openPaperlessBilling(View view) {
        LinkedAccountDetailFragment fragment = (LinkedAccountDetailFragment) this.target;
        Bundle bundle = new Bundle();
        EbillSettings.EbillSettingsCreator ebillSettingsCreator = EbillSettings.CREATOR;
        BillingAccount billingAccount = fragment.dashboardData;
        PaymentAccount paymentAccount;
        String ebillType;
        // Each of the three account values is read through dashboardData.account; when either is
        // null, that value falls back to null.
        if (billingAccount != null && (paymentAccount = billingAccount.account) != null) {
            ebillType = paymentAccount.ebillEnrollmentType;
        } else {
            ebillType = null;
        }
        String trimmedEbillType = StringHelpersKt.trimmedOrEmpty(ebillType);
        BillingAccount billingAccount2 = fragment.dashboardData;
        Boolean ebill;
        if (billingAccount2 != null && (paymentAccount = billingAccount2.account) != null) {
            ebill = paymentAccount.ebillEnrollment;
        } else {
            ebill = null;
        }
        boolean isEbill = StringHelpersKt.isTrue(ebill);
        BillingAccount billingAccount3 = fragment.dashboardData;
        String emailAddress;
        if (billingAccount3 != null && (paymentAccount = billingAccount3.account) != null) {
            emailAddress = paymentAccount.ebillEmailAddress;
        } else {
            emailAddress = null;
        }
        // The ebill type, enrollment flag and email, with two fixed false flags, go through
        // EbillSettings.CREATOR.toJsonObject, and the JSON text is stored as a string under the
        // DATA key.
        bundle.putString("com.pelnelio.scm.DATA", ebillSettingsCreator.toJsonObject(trimmedEbillType, isEbill, false, false, StringHelpersKt.trimmedOrEmpty(emailAddress)).toString());
        LinkedAccount linkedAccount = fragment.accountData;
        // The account number is the linked account's customerAccountId, or an empty string when
        // accountData is null.
        bundle.putString("ACCOUNT_NUMBER", StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        FragmentActivity activity = fragment.getActivity();
        if (activity != null) {
            // With request code 1103, the result comes back to this fragment's onActivityResult;
            // when the fragment has no activity, nothing is started.
            fragment.startActivityForResult(ServiceAccountActivity.STARTER.createIntent(bundle, activity, "PAPERLESS_BILLING"), 1103);
        }
    }

    /**
     * Reads the target itself as an EnergyUsageDataFragment and opens the "Choose Till Date"
     * picker only while the fragment has a context. The fragment's startDate and endDate are
     * passed in, and selection is reported through a DateSelectionListener wrapping the fragment.
     */
    private final void showTillDatePicker(View view) {
        EnergyUsageDataFragment fragment = (EnergyUsageDataFragment) this.target;
        if (fragment.getContext() != null) {
            DateUtils2 dateUtils = DateUtils2.instance;
            // The child fragment manager ties the picker dialog to this fragment's own lifecycle
            // rather than the activity's.
            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
            DateUtils2.showDatePicker(dateUtils, childFragmentManager, new DateSelectionListener(fragment), "Choose Till Date", fragment.startDate, null, fragment.endDate, null, 80);
        }
    }

    /**
     * Case ids 0 through 11 cast target to the type the handler needs; 12 and the default branch
     * cast it inside their handlers. In every case a target of the wrong class throws
     * ClassCastException when the view is clicked.
     */
    @Override
    public final void onClick(View view) {
        switch (this.caseId) {
            case 0:
                onStartServiceContinue((StartServiceFragment) this.target, view);
                break;
            case 1:
                onScreenClose((ScreenFragment) this.target, view);
                break;
            case 2:
                onStepFormContinue((TransferServiceFragment) this.target, view);
                break;
            case 3:
                showPaymentOptions((AppSettingsFragment) this.target, view);
                break;
            case 4:
                onGarvaVioContinue((GarvaVioFragment) this.target, view);
                break;
            case 5:
                dismissDialog((BottomSheetDialog) this.target, view);
                break;
            case 6:
                closePicker((DeviceTypePickerDialog) this.target, view);
                break;
            case 7:
                validatePin((ThermostatSelectionFragment) this.target, view);
                break;
            case 8:
                openThermostatPicker((SmartHomeFragment) this.target, view);
                break;
            case 9:
                finishSplash((SplashActivity) this.target, view);
                break;
            case 10:
                finishHost((SuccessFragment) this.target, view);
                break;
            case 11:
                goBack((ServiceAddressFragment) this.target, view);
                break;
            case 12:
                openPaperlessBilling(view);
                break;
            default:
                showTillDatePicker(view);
                break;
        }
    }
}
