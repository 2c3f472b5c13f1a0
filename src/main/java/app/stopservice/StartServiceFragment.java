/*
 * Runs a step-by-step start-service form on Android. It loads the list of form sections from a raw
 * resource, picking one of two resources by whether a session exists, and shows the fields of
 * section currentStep through a RecyclerView adapter. It also answers the form widgets' callbacks
 * for options, dates, checkboxes, radios, address searches and review rows. Next and Back move
 * currentStep and skip the deposit section when no deposit is due; every change of answers or step
 * passes through refreshFormList, which rebuilds the visible items. Server replies arrive through
 * the LiveData observers registered in observeData, which store account, eligibility, supplier and
 * fee data in fields that isFieldVisible, getReviewItem and submitStartService read later. When a
 * deposit is due it is paid in a child flow opened with request code 1009, and the result of that
 * flow leads to submitStartService, which flattens all answers into one map and posts it.
 */
package app.stopservice;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.account.model.FormField;
import app.account.model.FormSection;
import app.account.model.SavedResponse;
import app.account.model.ValidationRules;
import app.account.model2.BillingContact;
import app.account.model2.CustomerAccount;
import app.account.model2.DepositAccountMessage;
import app.account.model2.MailingAddress;
import app.account.model2.PaymentMethodItem;
import app.account.model2.ServiceAddress;
import app.account.model2.ServiceConfirmation;
import app.account.model2.ServiceEligibility;
import app.account.model2.ServiceRequest;
import app.account.model2.StartServicesConfirmation;
import app.account.model2.SupplierAction;
import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account3.ServiceInfo;
import app.account5.AccountViewModel;
import app.address.ChooserUtils;
import app.api2.BaseApi;
import language.LanguageCache;
import formatting.CurrencyFormatter;
import adapter.DelegateAdapter;
import app.demandresponse.LiveDataObserver;
import app.dynamicform.CalendarFieldAdapter;
import app.dynamicform.CheckboxCellDelegate;
import app.dynamicform.FieldValidationHelper;
import app.dynamicform.InputDelegate;
import app.dynamicform.RadioGroupModuleAdapter;
import app.dynamicform.ReviewItemAdapter;
import app.dynamicform.SelectCellAdapter;
import app.dynamicform.SelectDelegate;
import logging.ErrorLogger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import app.mediapicker.CommonHelpers;
import app.parse2.PlacesRequest;
import payment2.PaymentSummary;
import app.profile.ScreenClickListener;
import app.query.QueryTask;
import app.registration4.FormCallbacks;
import review.ReviewItem;
import app.services.vm.UtilityServiceViewModel;
import session.AccountSession;
import userprofile.UserInfo;
import common.Strings;
import app.success.ResourceUtils;
import app.ui.BaseFragment;
import app.ui.ToolbarData;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.OptionItemImpl;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.application.widget.SCMStepper;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scm.module.common.model.SCMCountry;
import com.pelnelio.scm.module.common.model.SCMState;
import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import account.session.AppHelpers;
import account.session.DateUtils2;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import account.session.ThemeHelper;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

import dd.PaymentViewModel;
import payment.viewmodel.PaymentMethodViewModel;

import account.DashboardAccountViewModel;

/**
 * registrationForms, currentFields, displayItems, findField, findFieldIn, addStep and the other
 * helpers used below are not declared in this class and come from CustomerInfo, so their contents
 * are shared with that base class.
 */
public final class StartServiceFragment extends CustomerInfo {

    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
    }

    /**
     * Holds the deposit payment chosen in the pay-deposit flow. onActivityResult sets it, while
     * DepositObserver and proceedWithoutDeposit reset it to null. submitStartService reads its
     * amount and payment method; while it is null the amounts go out as 0.0 and no payment-method
     * keys are added.
     */
    public PaymentMethodItem deposit;
    /**
     * The picked address paired with its premise. While it is null, isFieldVisible hides
     * streetAddressMap, serviceYouNeed, both meter boxes and the mailing questions. getReviewItem
     * shows the fullAddress of its first element, and updateMailingAddress reads the ldc of its
     * second element's first service.
     */
    public Pair<ServiceAddress, PremiseInfo> selectedAddress;
    public DelegateAdapter recyclerAdapter;
    /**
     * Zero-based index into registrationForms of the section on screen. showNextStep caps it at
     * size - 1 and showPreviousStep floors it at 0. refreshFormList indexes the list with it
     * directly, so any other writer must keep it in that range.
     */
    public int currentStep;
    public PaymentMethodViewModel paymentViewModel;
    public AccountViewModel serviceAccountViewModel;
    public DashboardAccountViewModel dashBoardViewModel;
    /**
     * Reset to 0 whenever a customer lookup result arrives; nothing else in this class reads it.
     */
    public int serviceIndex;
    /**
     * Result of the customer lookup. Its totalDepositAmount decides whether the deposit section is
     * skipped in both directions. Its deposit, installment and customer-number values feed the
     * review rows, the deposit overview dialog, the deposit flow request and the submitted map.
     */
    public CustomerAccount billingSummary;
    /**
     * Premise chosen in the premise-selection field. The first entry of its services list supplies
     * the ldc checked by isFieldVisible, the service address, and the start address sent on
     * submit. Its services are also filtered by the ticked meter boxes to build the service lists.
     */
    public PremiseInfo selectedPremise;
    public OptionItem selectedOption;
    /**
     * Fee result stored by DepositObserver when its status is 1. Its amount is added to the
     * immediate deposit in the deposit flow request and is sent as convenienceFee on submit.
     */
    public PaymentSummary convenienceFee;
    /**
     * Eligibility response stored before its flag is checked. Its portEligibleFlag and
     * immediateChoiceEligibilityFlag must be "Y" for the "OH" supplier questions to show and for
     * their answers to be sent.
     */
    public ServiceEligibility portingInfo;
    /**
     * Built by updateMailingAddress from the form answers. getReviewItem shows its toString, and
     * submitStartService copies its lines only when it is non-null.
     */
    public MailingAddress mailingAddress;
    /**
     * Deposit account message, stored only when its text is non-blank. Its text is sent as
     * serviceAccountNumber, and also as depositAccountNumber when a deposit is due immediately.
     * The confirmation dialog marks a deposit as required whenever it is non-null.
     */
    public DepositAccountMessage serviceAccount;
    public MailingAddress movingAddress;
    /**
     * Contact data from ContactObserver, and the only source that prefillAccountFields copies
     * answers from; while it is null, prefill does nothing.
     */
    public BillingContact customerInfo;

    /**
     * Maps view ids to found views for getCachedView. It only holds views of the current hierarchy
     * because onDestroyView and clearViewCache empty it.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Supplier list from SupplierObserver. preferredSupplierOptions mirrors it as chooser items,
     * keyed by actionCode and titled by supplierName.
     */
    public List<SupplierAction> supplierList = new ArrayList<>();
    public ArrayList<OptionItem> preferredSupplierOptions = new ArrayList<>();
    /**
     * Starts at 1. The auth-token observer refetches the fee only while it equals 3.
     */
    public int paymentState = 1;
    /**
     * Defaults to the moment of construction and is replaced by the first available date from the
     * eligibility response. It is shown in the review and sent as serviceStartDate in yyyy-MM-dd
     * form.
     */
    public Date appointmentDate = new Date();
    public ArrayList<SCMCountry> countries = LanguageCache.countries;
    /**
     * Passed with countries to setCountryStates in onViewCreated.
     */
    public ArrayList<SCMState> states = new ArrayList<>();
    /**
     * Searched by setSelectedOption for the premise whose premiseId equals the chosen option id.
     */
    public ArrayList<PremiseInfo> premises = new ArrayList<>();
    /**
     * Returned as the option list for every field that uses optionCallbacks.
     */
    public final ArrayList<OptionItem> currentOptions = new ArrayList<>();
    /**
     * Read once from AppHelpers.getAccountCode(true) when the fragment is built. It selects the
     * ldc-specific questions, labels the post request header, and is passed to every search dialog
     * and error message.
     */
    public String ldcCode = AppHelpers.Companion.getAccountCode(true);
    /**
     * Either "RES" or "BUS" from the CustomerType radio, or the contact's customerType after
     * prefill. isResidential compares it to "RES" exactly, so any other value is treated as
     * business.
     */
    public String customerTypeLabel = "RES";

    /**
     * A single shared instance handed out by getOptionCallbacks. Every field that uses it sees the
     * same option list and the same selected option.
     */
    public final SelectCellAdapter.SelectDelegate optionCallbacks = new SelectCellAdapter.SelectDelegate() {

        @Override
        public ArrayList<OptionItem> getOptionItems(FormField registrationData) {
            return currentOptions;
        }

        @Override
        public OptionItem getSelectedOption(FormField registrationData) {
            return selectedOption;
        }

        @Override
        public void setSelectedOption(FormField registrationData, OptionItem optionItem) {
            selectedOption = optionItem;
            // Linear search of premises by id. If nothing matches, selectedPremise becomes null,
            // which hides the meter boxes and clears the premise-derived ldc used by
            // isFieldVisible.
            PremiseInfo matchingPremise = null;
            for (PremiseInfo premiseInfo : premises) {
                if (Intrinsics.areEqual(premiseInfo.premiseId, optionItem.getOptionId())) {
                    matchingPremise = premiseInfo;
                    break;
                }
            }
            selectedPremise = matchingPremise;

            // Picking a premise changes what isFieldVisible returns, so the field list is rebuilt.
            // Any other select only needs the existing rows redrawn.
            if (Intrinsics.areEqual(registrationData.id, "premise-selection")) {
                refreshFormList();
            } else {
                recyclerAdapter.notifyDataSetChanged();
            }
        }
    };

    /**
     * Creates a RegistrationDateProvider on the first getCalendarDateCallback call. Later calls
     * return that same instance.
     */
    public final Lazy lazyProvider = LazyKt.lazy(new PaymentPlanFactory());

    @Override
    public void clearViewCache() {
        viewCache.clear();
    }

    /**
     * Returns the view with this id, from the cache when possible. Otherwise it searches the
     * fragment's root view and caches the hit. It returns null when there is no root view yet or
     * no such view, and misses are not cached, so a later call searches again.
     */
    public View getCachedView(int viewId) {
        View focusedView = viewCache.get(viewId);
        if (focusedView == null) {
            View currentFocusView = getView();
            if (currentFocusView != null) {
                focusedView = currentFocusView.findViewById(viewId);
                if (focusedView != null) {
                    viewCache.put(viewId, focusedView);
                    return focusedView;
                }
            }
            focusedView = null;
        }
        return focusedView;
    }

    @Override
    public CalendarFieldAdapter.DateCallback getDateCallback() {
        // Builds a new callback on every call. The selected date and the minimum date are both the
        // current moment, and no dates are disabled.
        return new CalendarFieldAdapter.DateCallback() {
            @Override
            public Date getSelectedDate(FormField registrationData) {
                return new Date();
            }

            @Override
            public void onDateSelected(FormField registrationData, Date date) {
                // A new date invalidates any previously chosen appointment time
                FormField timeField = findFieldIn("appoinmentTime", registrationForms);
                if (timeField != null) {
                    timeField.setResponse("", "");
                }
                // The date picker does not write appointmentDate itself; it only clears the time
                // answer and redraws the current section.
                refreshFormList();
            }

            @Override
            public Date getMinDate(FormField registrationData) {
                return new Date();
            }

            @Override
            public List<Date> getDisabledDates(FormField registrationData) {
                return new ArrayList<>();
            }
        };
    }

    @Override
    public CheckboxCellDelegate.CheckboxCallback getCheckboxCallback() {
        // Only a checkbox that has a non-empty sub-form has any effect here. A plain checkbox
        // neither clears answers nor triggers a rebuild.
        return new CheckboxCellDelegate.CheckboxCallback() {
            @Override
            public void onCheckedChanged(FormField registrationData) {
                Collection subForm = registrationData.subForm;
                if (!(subForm == null || subForm.isEmpty())) {
                    // Toggling the moving-from box, in either direction, drops the stored moving
                    // address and blanks every international address answer and the domestic one.
                    // This way a later tick starts from empty fields. Fields that are missing or
                    // have no saved response are skipped.
                    if (Intrinsics.areEqual(registrationData.id, "movingFromAddress-CIS")) {
                        movingAddress = null;
                        FormField line1Field = findField("international-addressLine1");
                        SavedResponse line1Response = line1Field != null ? line1Field.getResponse() : null;
                        if (line1Response != null) {
                            line1Response.setValue("");
                        }
                        FormField line2Field = findField("international-addressLine2");
                        SavedResponse line2Response = line2Field != null ? line2Field.getResponse() : null;
                        if (line2Response != null) {
                            line2Response.setValue("");
                        }
                        FormField cityField = findField("international-City");
                        SavedResponse cityResponse = cityField != null ? cityField.getResponse() : null;
                        if (cityResponse != null) {
                            cityResponse.setValue("");
                        }
                        FormField stateField = findField("international-state");
                        SavedResponse stateResponse = stateField != null ? stateField.getResponse() : null;
                        if (stateResponse != null) {
                            stateResponse.setValue("");
                        }
                        FormField zipField = findField("international-zipOrPostal");
                        SavedResponse zipResponse = zipField != null ? zipField.getResponse() : null;
                        if (zipResponse != null) {
                            zipResponse.setValue("");
                        }
                        FormField countryField = findField("international-country");
                        SavedResponse countryResponse = countryField != null ? countryField.getResponse() : null;
                        if (countryResponse != null) {
                            countryResponse.setValue("");
                        }
                        FormField domesticField = findField("domestic-movingFromAddress");
                        SavedResponse domesticResponse = domesticField != null ? domesticField.getResponse() : null;
                        if (domesticResponse != null) {
                            domesticResponse.setValue("");
                        }
                    }
                    // Rebuilt so that the sub-form's fields appear or disappear with the new check
                    // state.
                    refreshFormList();
                }
            }
        };
    }

    @Override
    public boolean handleBackPress() {
        if (currentStep > 0) {
            showPreviousStep();
            return true;
        }
        return false;
    }

    @Override
    public InputDelegate.SearchCallback getSearchCallback() {
        // The search dialogs are shown in the child fragment manager with the typed text and the
        // ldc code. Each listener receives the field and this fragment, so it can write the picked
        // result back into the form.
        return new InputDelegate.SearchCallback() {
            @Override
            public void onAddressSearch(FormField registrationData, String searchText) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                AddressSearchDialogFragment.Companion.show(childFragmentManager, AddressSearchDialogFragment.Companion.createArguments(searchText, ldcCode),
                        new AddressSelectionListener(registrationData, StartServiceFragment.this));
            }

            @Override
            public void onPremiseLookup(FormField registrationData, String searchText) {
                FragmentManager childFragmentManager = getChildFragmentManager();
                PlaceSearchDialogFragment.Companion.show(childFragmentManager, PlaceSearchDialogFragment.Companion.createArgs(searchText, ldcCode),
                        new AddressFieldUpdater(StartServiceFragment.this, registrationData));
            }
        };
    }

    @Override
    public RadioGroupModuleAdapter.RadioCallback getRadioCallback() {
        return new RadioGroupModuleAdapter.RadioCallback() {
            @Override
            public void onSelectionChanged(FormField registrationData) {
                String fieldId = registrationData.id;
                if (fieldId.equals("CustomerType")) {
                    // Any answer other than ResidentialForm, including a missing one, gives "BUS".
                    // This flips isResidential and with it most visibility and submit rules.
                    customerTypeLabel = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(registrationData.getResponse().id), "ResidentialForm") ? "RES" : "BUS";
                } else if (fieldId.equals("residentialUseOnly") || fieldId.equals("occupyingProperty")) {
                    // Only residential use is supported; any other answer blocks the flow
                    if (Intrinsics.areEqual(registrationData.getResponse().id, fieldId + "-2")) {
                        showLdcError(ldcCode, false);
                        // Next stays disabled until another answer is picked, and the else branch
                        // turns it back on. Each field tests its own second option (its "no").
                        SCMButton button = (SCMButton) getCachedView(R.id.btnNext);
                        if (button != null) {
                            button.setEnabled(false);
                        }
                    } else {
                        SCMButton button = (SCMButton) getCachedView(R.id.btnNext);
                        if (button != null) {
                            button.setEnabled(true);
                        }
                    }
                }
                // A radio with dataItems can show or hide other fields, so the whole list is
                // rebuilt. Otherwise the existing rows are only redrawn.
                if (StringHelpersKt.orEmptyList(registrationData.dataItems).isEmpty()) {
                    recyclerAdapter.notifyDataSetChanged();
                } else {
                    refreshFormList();
                }
            }
        };
    }

    @Override
    public ReviewItemAdapter.ItemClickCallback getReviewClickCallback() {
        return new ReviewItemAdapter.ItemClickCallback() {
            @Override
            public void onItemClick(int position, ReviewItem reviewItem, FormField registrationData) {
                // Only the third row (position 2) of the deposit review opens the deposit overview
                // dialog, and only once a customer lookup result exists. All other review taps do
                // nothing.
                if (Intrinsics.areEqual(registrationData.reviewKey, "deposit") && position == 2) {
                    CustomerAccount account = billingSummary;
                    if (account != null) {
                        DepositOverviewDialogFragment.newInstance(account.totalDepositAmount, account.installmentCount, account.depositDueImmediately, ldcCode)
                                .show(getChildFragmentManager(), "DepositOverviewDialogFragment");
                    }
                }
            }
        };
    }

    @Override
    public ReviewItem getReviewItem(FormField field) {
        FormField sourceField = findFieldIn(field.reviewKey, registrationForms);
        String reviewKey = field.reviewKey;
        String value;
        switch (reviewKey) {
            // Reads both meter boxes. With both ticked the value is "Electric, Gas", with one
            // ticked it is that one, and with neither ticked it is "", which goes down the blank
            // path below.
            case "serviceType": {
                FormField electric = findField("startElectricMeter");
                // A missing field or unparsable value counts as false.
                boolean electricSelected = StringHelpersKt.booleanOrDefault(electric != null ? electric.getResponse().value : null, false, 1);
                FormField gas = findField("startGasMeter");
                boolean gasSelected = StringHelpersKt.booleanOrDefault(gas != null ? gas.getResponse().value : null, false, 1);
                if (electricSelected && gasSelected) {
                    value = "Electric, Gas";
                    break;
                }
                if (electricSelected) {
                    value = "Electric";
                    break;
                }
                if (gasSelected) {
                    value = "Gas";
                    break;
                }
                value = "";
                break;
            }
            case "appointmentDate": {
                Date date = appointmentDate;
                // Loads the labels synchronously when the cache is still empty
                if (LanguageCache.labels.isEmpty()) {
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
                // Falls back to "MMMM d, yyyy" when the labels still have no DateFormat entry,
                // including when the load above failed and only logged its error.
                String dateFormat = LanguageCache.labels.get("DateFormat");
                value = DateUtils2.INSTANCE.formatDate(date, dateFormat == null ? "MMMM d, yyyy" : dateFormat);
                break;
            }
            // The phone field follows the customer type. Its number is trimmed and laid out as
            // three, three and four digits by the mask; a null result from the mask becomes "".
            case "primaryPhone": {
                FormField phoneField;
                if (isResidential()) {
                    phoneField = findField("ResidentialPrimaryPhone");
                } else {
                    phoneField = findField("BusinessPrimaryPhone");
                }
                if (phoneField != null) {
                    String text = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(phoneField).phoneNumber);
                    value = ThemeHelper.INSTANCE.formatWithMask(text, "###-###-####");
                    if (value == null) {
                        value = "";
                    }
                    break;
                }
                value = "";
                break;
            }
            case "emailAddress": {
                if (isResidential()) {
                    FormField emailField = findField("ResidentialEmailAddress");
                    value = StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getResponse().value : null);
                    break;
                }
                FormField emailField = findField("BusinessEmailAddress");
                value = StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getResponse().value : null);
                break;
            }
            // Shows the toString of the address built by updateMailingAddress, or "" until one
            // exists.
            case "MailingAddress": {
                MailingAddress address = this.mailingAddress;
                value = StringHelpersKt.trimmedOrEmpty(address != null ? address.toString() : null);
                break;
            }
            case "serviceAddress": {
                String serviceAddress = null;
                Pair<ServiceAddress, PremiseInfo> addressPair = selectedAddress;
                if (addressPair != null) {
                    ServiceAddress address = addressPair.getFirst();
                    if (address != null) {
                        serviceAddress = address.fullAddress;
                    }
                }
                value = StringHelpersKt.trimmedOrEmpty(serviceAddress);
                break;
            }
            // Residential names join first and last name with a space, and the result is trimmed,
            // so a missing last name leaves only the first name. Business customers show
            // BusinessName instead.
            case "fullName": {
                if (isResidential()) {
                    FormField firstNameField = findFieldIn("ResidentialFirstName", registrationForms);
                    String firstName = StringHelpersKt.trimmedOrEmpty(firstNameField != null ? firstNameField.getResponse().value : null);
                    FormField lastNameField = findFieldIn("ResidentialLastName", registrationForms);
                    value = StringHelpersKt.trimmedOrEmpty(firstName + " " + StringHelpersKt.trimmedOrEmpty(lastNameField != null ? lastNameField.getResponse().value : null));
                    break;
                }
                FormField businessNameField = findField("BusinessName");
                value = StringHelpersKt.trimmedOrEmpty(businessNameField != null ? businessNameField.getResponse().value : null);
                break;
            }
            // The deposit is shown as formatted currency only when the total deposit is above
            // zero. Zero, a negative amount or a missing account gives "" and so takes the blank
            // path.
            case "deposit": {
                CustomerAccount account = billingSummary;
                if (StringHelpersKt.doubleValueOrZero(account != null ? Double.valueOf(account.totalDepositAmount) : null) > 0.0) {
                    CustomerAccount currentAccount = billingSummary;
                    value = CurrencyFormatter.formatCurrency(StringHelpersKt.doubleValueOrZero(currentAccount != null ? Double.valueOf(currentAccount.totalDepositAmount) : null));
                    break;
                }
                value = "";
                break;
            }
            default:
                value = "";
                break;
        }
        if (StringHelpersKt.isNotBlank(value)) {
            // The deposit row is built with different constructor arguments from the other rows;
            // the click callback above reacts to its position 2.
            if (Intrinsics.areEqual(field.reviewKey, "deposit")) {
                return new ReviewItem(getReviewTitle(field.reviewTitle), field.label, value, false, false, 2, null, 88);
            }
            return new ReviewItem(getReviewTitle(field.reviewTitle), field.label, value, false, false, 0, null, 120);
        }
        return sourceField != null ? new ReviewItem(getReviewTitle(field.reviewTitle), field.label, value, false, false, 0, null, 120)
                : new ReviewItem("", "", "", false, false, 0, null, 120);
    }

    @Override
    public SelectDelegate.SelectDelegateCallback getSelectDelegateCallback() {
        // Options are chosen by field id. All three state selects share stateOptions, and any
        // unknown id gets a single "None" option, so a select never receives an empty list.
        return new SelectDelegate.SelectDelegateCallback() {
            @Override
            public ArrayList<OptionItem> getOptionItems(FormField registrationData) {
                String fieldId = registrationData.id;
                switch (fieldId) {
                    case "standardPrefix":
                        return prefixOptions;
                    case "standardState":
                        return stateOptions;
                    case "standardSuffix":
                        return suffixOptions;
                    case "ruralState":
                        return stateOptions;
                    case "poState":
                        return stateOptions;
                    case "preferredSupplier":
                        return preferredSupplierOptions;
                    default:
                        break;
                }
                return CollectionsKt.arrayListOf(new OptionItem[]{new OptionItemImpl("None", "", null, false, 12)});
            }

            @Override
            public void onOptionSelected(FormField registrationData, OptionItem optionItem) {
                Collection subForm = registrationData.subForm;
                if (!(subForm == null || subForm.isEmpty())) {
                    refreshFormList();
                }
            }

            @Override
            public String getOptionTitle(FormField registrationData) {
                return "Some error occurred.";
            }

            @Override
            public boolean isSelectable(FormField registrationData) {
                return true;
            }
        };
    }

    @Override
    public String getLdc() {
        return ldcCode;
    }

    @Override
    public FormCallbacks.CalendarDateCallback getCalendarDateCallback() {
        return (FormCallbacks.CalendarDateCallback) lazyProvider.getValue();
    }

    @Override
    public CustomerAccount getBillingSummary(FormField data) {
        return billingSummary;
    }

    @Override
    public UtilityServiceViewModel getViewModel() {
        return getUtilityViewModel();
    }

    @Override
    public boolean isBusinessCustomer() {
        return !isResidential();
    }

    @Override
    public ToolbarData getToolbarData() {
        return BaseFragment.buildHeaderWithBack$default(this, getLocalizedString(R.string.ML_Service_StartService), null, null, false, 14, null);
    }

    @Override
    public boolean isFieldVisible(FormField data) {
        PremiseInfo premise = this.selectedPremise;
        ArrayList<ServiceInfo> services;
        ServiceInfo firstService;
        String premiseLdc;
        if (premise != null && (services = premise.services) != null && (firstService = CollectionsKt.firstOrNull(services)) != null) {
            premiseLdc = firstService.ldc;
        } else {
            premiseLdc = null;
        }
        String serviceLdc = StringHelpersKt.trimmedOrEmpty(premiseLdc);
        switch (data.id) {
            case "movingFromAddress-CIS":
            case "authCreditCheck":
                return isResidential();
            // Credit worthiness questions apply to residential customers of NI premises
            case "rentForMoreThan2Years-CIS":
            case "residence-CIS":
            case "employment-CIS":
            case "ownOrPurchase-CIS":
            case "currentlyEmployed-CIS":
            case "creditWorthinessQuesLbl-CIS":
            case "recentlyGraduatedOrMilitaryDischarged-CIS":
            case "employedForMoreThan2Years-CIS":
                return isResidential() && Intrinsics.areEqual(serviceLdc, "NI");
            case "occupyingProperty":
            case "residentialUseOnly":
                // These two questions use the fragment's ldcCode, not the premise ldc. The radio
                // callback blocks Next when either is answered with its second option.
                return isResidential() && Intrinsics.areEqual(ldcCode, "PA");
            // Shown only after an address is picked and when the premise's serviceFlags is 3 or 1.
            // For example, flags 2 hide the gas box but show the electric box below, and flags 3
            // show both.
            case "startGasMeter": {
                if (selectedAddress != null) {
                    PremiseInfo currentPremise = this.selectedPremise;
                    return (currentPremise != null && currentPremise.serviceFlags == 3) || (currentPremise != null && currentPremise.serviceFlags == 1);
                }
                return false;
            }
            case "startElectricMeter": {
                if (selectedAddress != null) {
                    PremiseInfo currentPremise = this.selectedPremise;
                    return (currentPremise != null && currentPremise.serviceFlags == 3) || (currentPremise != null && currentPremise.serviceFlags == 2);
                }
                return false;
            }
            case "optInImmediateChoiceSupplier":
            case "preferredImmediateChoiceSupplier": {
                // The supplier questions need the ldc code "OH" and an immediate-choice flag of
                // exactly "Y" once trimmed. Before the eligibility response arrives they are
                // hidden.
                if (Intrinsics.areEqual(ldcCode, "OH")) {
                    ServiceEligibility eligibility = this.portingInfo;
                    return Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(eligibility != null ? eligibility.immediateChoiceEligibilityFlag : null), "Y");
                }
                return false;
            }
            case "RentOrHome": {
                // Shown for residential customers in the five listed codes, and for any customer
                // when the code is "PA". For example, a business customer under "OH" does not see
                // it, but under "PA" does.
                if (isResidential()) {
                    String ldc = this.ldcCode;
                    if (Intrinsics.areEqual(ldc, "OH") || Intrinsics.areEqual(ldc, "VA") || Intrinsics.areEqual(ldc, "PA")
                            || Intrinsics.areEqual(ldc, "KY") || Intrinsics.areEqual(ldc, "MD")) {
                        return true;
                    }
                }
                return Intrinsics.areEqual(this.ldcCode, "PA");
            }
            case "streetAddressMap":
            case "serviceYouNeed":
                return selectedAddress != null;
            // Unlike the questions above, this checks the premise's own ldc. It needs an address
            // picked and one of the five listed codes.
            case "isMailingSame-DIS":
                return selectedAddress != null && (Intrinsics.areEqual(serviceLdc, "KY") || Intrinsics.areEqual(serviceLdc, "PA")
                        || Intrinsics.areEqual(serviceLdc, "MD") || Intrinsics.areEqual(serviceLdc, "VA") || Intrinsics.areEqual(serviceLdc, "OH"));
            case "portExistingContract": {
                // Porting needs the ldc code "OH" and a port-eligible flag of "Y"; the same pair
                // of tests decides portChoiceSupplier on submit.
                if (Intrinsics.areEqual(ldcCode, "OH")) {
                    ServiceEligibility eligibility = this.portingInfo;
                    return Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(eligibility != null ? eligibility.portEligibleFlag : null), "Y");
                }
                return false;
            }
            case "mailingAddressType-CIS":
                return selectedAddress != null && Intrinsics.areEqual(serviceLdc, "NI");
            default:
                return true;
        }
    }

    /**
     * Flattens the answers and stored results into one map and posts it. Customer-type branches
     * fill the name, contact and id keys; later steps read some of those keys back out of the map,
     * so the order of the steps below matters. Values mix strings, booleans, integers and JSON
     * arrays.
     */
    public final void submitStartService() {
        HashMap<String, Object> params = new HashMap<>();
        boolean isResidential = isResidential();
        params.put("ldc", ldcCode);
        String immediateChoiceSupplier = "";
        params.put("employerName", "");
        params.put("ssaAction", "START");
        CustomerAccount account = billingSummary;
        // Missing account or premise data is sent as "" rather than omitted.
        params.put("customerNumber", StringHelpersKt.trimmedOrEmpty(account != null ? account.customerNumber : null));
        PremiseInfo premise = selectedPremise;
        params.put("startPremiseId", StringHelpersKt.trimmedOrEmpty(premise != null ? premise.premiseId : null));
        PremiseInfo startPremise = selectedPremise;
        ArrayList<ServiceInfo> startPremiseServices;
        ServiceInfo startService;
        String startServiceAddress;
        // The start address comes from the first service of the selected premise only.
        if (startPremise != null && (startPremiseServices = startPremise.services) != null
                && (startService = CollectionsKt.firstOrNull(startPremiseServices)) != null) {
            startServiceAddress = startService.getPremiseAddress();
        } else {
            startServiceAddress = null;
        }
        params.put("startServiceAddress", StringHelpersKt.trimmedOrEmpty(startServiceAddress));

        // Each putAndFetch call receives the previous field's value together with the key for it
        // and the id of the next field, and the field it returns feeds the next call.
        // customerName, firstName, email and phone are later read back from the map under these
        // keys.
        if (!isResidential) {
            FormField businessNameField = findField("BusinessName");
            FormField taxIdField = CommonHelpers.putAndFetch(businessNameField != null ? businessNameField.getResponse().value : null, params, "businessName", this, "BusinessTIN");
            FormField emailField = CommonHelpers.putAndFetch(taxIdField != null ? taxIdField.getResponse().value : null, params, "taxId", this, "BusinessEmailAddress");
            FormField phoneField = CommonHelpers.putAndFetch(emailField != null ? emailField.getResponse().value : null, params, "emailAddress", this, "BusinessPrimaryPhone");
            String phoneNumber;
            // The phone number comes out of buildPhoneContact; a missing field gives "".
            if (phoneField == null || (phoneNumber = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(phoneField).phoneNumber)) == null) {
                phoneNumber = "";
            }
            params.put("phoneNumber", phoneNumber);
            params.put("customerType", "BUS");
            FormField authorizedUserField = findField("BusniessAuthorizedUserSpouse");
            params.put("authorizedUser1", StringHelpersKt.trimmedOrEmpty(authorizedUserField != null ? authorizedUserField.getResponse().value : null));
        }

        // Residential branch. It runs instead of the business branch because both test the same
        // flag, so customerType is either "RES" or "BUS", never both.
        if (isResidential) {
            FormField firstNameField = findField("ResidentialFirstName");
            FormField lastNameField = CommonHelpers.putAndFetch(firstNameField != null ? firstNameField.getResponse().value : null, params, "customerFirstName", this, "ResidentialLastName");
            FormField dobField = CommonHelpers.putAndFetch(lastNameField != null ? lastNameField.getResponse().value : null, params, "customerLastName", this, "DOB");
            // The date of birth is sent only when an answer exists. It is converted from the label
            // DateFormat, or "MMMM d, yyyy" as the fallback, into yyyy-MM-dd.
            String dob = dobField != null ? dobField.getResponse().value : null;
            if (StringHelpersKt.isNotBlank(dob)) {
                String formattedDob;
                if (dob != null) {
                    // Loads the labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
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
                    String dateFormat = LanguageCache.labels.get("DateFormat");
                    formattedDob = StringHelpersKt.reformatDate(dob, dateFormat == null ? "MMMM d, yyyy" : dateFormat, "yyyy-MM-dd");
                } else {
                    formattedDob = null;
                }
                params.put("dob", StringHelpersKt.trimmedOrEmpty(formattedDob));
            }
            // Continues the chain through SSN, email and phone, then the authorized user and
            // emergency contact; the emergency phone is handled like the primary phone.
            FormField ssnField = findField("ResidentialSSN");
            FormField emailField = CommonHelpers.putAndFetch(ssnField != null ? ssnField.getResponse().value : null, params, "ssn", this, "ResidentialEmailAddress");
            FormField phoneField = CommonHelpers.putAndFetch(emailField != null ? emailField.getResponse().value : null, params, "emailAddress", this, "ResidentialPrimaryPhone");
            String phoneNumber;
            if (phoneField == null || (phoneNumber = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(phoneField).phoneNumber)) == null) {
                phoneNumber = "";
            }
            params.put("phoneNumber", phoneNumber);
            params.put("customerType", "RES");
            FormField authorizedUserField = findField("AuthorizedUserSpouse");
            FormField emergencyNameField = CommonHelpers.putAndFetch(authorizedUserField != null ? authorizedUserField.getResponse().value : null, params, "authorizedUser1", this, "EmergencyContactName");
            FormField emergencyPhoneField = CommonHelpers.putAndFetch(emergencyNameField != null ? emergencyNameField.getResponse().value : null, params, "emergencyContactName", this,
                    "ResidentialEmergencyContactNumber");
            String emergencyPhone;
            if (emergencyPhoneField == null || (emergencyPhone = StringHelpersKt.trimmedOrEmpty(FieldValidationHelper.INSTANCE.buildPhoneContact(emergencyPhoneField).phoneNumber)) == null) {
                emergencyPhone = "";
            }
            params.put("emergencyContactPhoneNumber", emergencyPhone);
        }
        // Set for every code here; the "NI" branch below replaces it with the ownOrPurchase
        // answer, since getOwnershipFlag returns "" for "NI".
        params.put("startOwnershipFlag", getOwnershipFlag(ldcCode));

        // The mailing keys are sent only when updateMailingAddress has built an address. The
        // address type is sent from its country code.
        MailingAddress address = this.mailingAddress;
        if (address != null) {
            params.put("mailingAddressLine1", address.getLine1());
            params.put("mailingAddressLine2", address.getLine2());
            params.put("mailingCity", address.getCity());
            params.put("mailingState", address.getState());
            params.put("mailingZIPCode", address.getZip());
            params.put("mailingCountry", address.getCountry());
            params.put("mailingAddressType", address.getCountryCode());
        }

        // Each credit answer counts as yes only when its response id is the field's first option,
        // such as "ownOrPurchase-1". A missing field counts as no.
        boolean isniMoveIn = Intrinsics.areEqual(ldcCode, "NI");
        if (isniMoveIn) {
            FormField currently = findField("currentlyEmployed-CIS");
            String currentStatus = currently != null ? currently.getResponse().id : null;
            boolean employedNow = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(currentStatus), "currentlyEmployed-1");

            FormField employedMore = findField("employedForMoreThan2Years-CIS");
            String employedMoreStatus = employedMore != null ? employedMore.getResponse().id : null;
            boolean employedMoreThan2Years = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(employedMoreStatus), "employedForMoreThan2Years-1");

            FormField graduated = findField("recentlyGraduatedOrMilitaryDischarged-CIS");
            String graduatedStatus = graduated != null ? graduated.getResponse().id : null;
            boolean recentlyGraduated = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(graduatedStatus), "recentlyGraduatedOrMilitaryDischarged-1");

            FormField own = findField("ownOrPurchase-CIS");
            String ownStatus = own != null ? own.getResponse().id : null;
            boolean ownOrPurchase = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(ownStatus), "ownOrPurchase-1");

            params.put("startOwnershipFlag", ownOrPurchase ? "Y" : "N");

            FormField rent = findField("rentForMoreThan2Years-CIS");
            String rentStatus = rent != null ? rent.getResponse().id : null;
            boolean rentForMoreThan2Years = Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(rentStatus), "rentForMoreThan2Years-1");

            // Sent as Y only when the customer is employed now and has been employed for more
            // than two years or recently graduated or was discharged. Every other combination
            // gives N.
            params.put("employedForMoreThan2Years", (employedNow && (employedMoreThan2Years || recentlyGraduated)) ? "Y" : "N");
            params.put("rentForMoreThan2Years", rentForMoreThan2Years ? "Y" : "N");
        } else {
            // Codes other than "NI" send N for both credit flags.
            params.put("employedForMoreThan2Years", "N");
            params.put("rentForMoreThan2Years", "N");
        }

        // Lists only the premise services whose type matches a ticked meter box. For example, a
        // premise with one electric and one gas service and only the gas box ticked gives a
        // one-item array. With no premise or no services the array is empty.
        JSONArray startServicesJson = new JSONArray();

        FormField electric = findField("startElectricMeter");
        boolean electricFlag = StringHelpersKt.booleanOrDefault(electric != null ? electric.getResponse().value : null, false, 1);

        FormField gas = findField("startGasMeter");
        boolean gasFlag = StringHelpersKt.booleanOrDefault(gas != null ? gas.getResponse().value : null, false, 1);

        String serviceStartDate = DateUtils2.INSTANCE.formatDate(appointmentDate, "yyyy-MM-dd");
        if (selectedPremise != null) {
            List<ServiceInfo> serviceInfos = selectedPremise.services;
            if (serviceInfos != null) {
                for (ServiceInfo serviceInfo : serviceInfos) {
                    if ((serviceInfo.isElectric() && electricFlag) || (serviceInfo.isGas() && gasFlag)) {
                        JSONObject serviceObj = new JSONObject();
                        serviceObj.put("serviceId", serviceInfo.serviceId);
                        // The type goes through mapServiceType here, whereas the date check in
                        // CustomerAccountObserver maps types inline to "GA" or "EL", so a change
                        // to one mapping does not reach the other.
                        serviceObj.put("serviceType", mapServiceType(serviceInfo.serviceType));
                        serviceObj.put("serviceStartDate", serviceStartDate);
                        startServicesJson.put(serviceObj);
                    }
                }
            }
        }

        params.put("startServices", startServicesJson);
        // The deposit account number is sent only when some deposit is due immediately.
        // serviceAccountNumber further down carries the same text in every case.
        if (StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.depositDueImmediately) : null) > 0.0) {
            params.put("depositAccountNumber", StringHelpersKt.trimmedOrEmpty(serviceAccount != null ? serviceAccount.text : null));
        }

        params.put("depositDueImmediately", String.valueOf(StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.depositDueImmediately) : null)));

        // One object per installment, with amount and number as strings; no lookup result or no
        // installments gives an empty array.
        JSONArray depositResponse = new JSONArray();
        if (billingSummary != null) {
            List<CustomerAccount.Installment> installments = billingSummary.installments;
            if (installments != null) {
                for (CustomerAccount.Installment installment : installments) {
                    JSONObject obj = new JSONObject();
                    obj.put("installmentAmount", String.valueOf(installment.installmentAmount));
                    obj.put("installmentNumber", String.valueOf(installment.installmentNumber));
                    depositResponse.put(obj);
                }
            }
        }

        params.put("depositInstallments", depositResponse);

        // depositPaidAmount and amount further down both come from the payment made in the deposit
        // flow; they are 0.0 when proceedWithoutDeposit cleared it.
        params.put("depositPaidAmount", String.valueOf(StringHelpersKt.doubleValueOrZero(deposit != null ? Double.valueOf(deposit.amount) : null)));

        params.put("totalDepositAmount", String.valueOf(StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.totalDepositAmount) : null)));

        String depositPaidDate = DateUtils2.INSTANCE.formatDate(new Date(), "yyyy-MM-dd");
        params.put("depositPaidDate", depositPaidDate);

        // The user id is sent only while a session exists, and the same test gives isLoggedIn.
        SessionManager session = SessionManager.INSTANCE;
        if (session.hasXsrfToken()) {
            UserInfo loginData = SessionManager.loginData;
            params.put("userID", StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.userId : null));
        } else {
            params.put("userID", "");
        }

        params.put("accountNumber", "0");
        params.put("isLoggedIn", session.hasXsrfToken());
        params.put("isAutoPay", Boolean.FALSE);

        params.put("channeltype", "Android");
        // Business customers pass "COM" rather than "BUS" to accountTypeLabel.
        params.put("accounType", session.accountTypeLabel(isBusinessCustomer() ? "COM" : "RES"));

        params.put("amount", String.valueOf(StringHelpersKt.doubleValueOrZero(deposit != null ? Double.valueOf(deposit.amount) : null)));
        params.put("convenienceFee", String.valueOf(StringHelpersKt.doubleValueOrZero(convenienceFee != null ? Double.valueOf(convenienceFee.amount) : null)));
        params.put("accountUtilityID", "Android");

        // Built from values already in the map: residential gives "first last" trimmed, and
        // business gives businessName. firstName and lastName follow the same split, and
        // businesses send an empty lastName.
        String fullName = isResidential
                ? StringHelpersKt.trimmedOrEmpty(
                String.format("%s %s", new Object[]{params.get("customerFirstName"), params.get("customerLastName")})
        )
                : String.valueOf(params.get("businessName"));
        params.put("customerName", fullName);

        params.put("firstName",
                isResidential
                        ? String.valueOf(params.get("customerFirstName"))
                        : String.valueOf(params.get("businessName")));

        params.put("lastName",
                isResidential
                        ? String.valueOf(params.get("customerLastName"))
                        : "");

        // Copies the contact keys set by the customer-type branches under the names the payment
        // part expects.
        params.put("email", String.valueOf(params.get("emailAddress")));
        params.put("phone", String.valueOf(params.get("phoneNumber")));

        // Payment keys are added only when the deposit flow returned a payment method.
        if (deposit != null && deposit.paymentMethod != null) {
            AllPaymentMethodData paymentData = deposit.paymentMethod;
            String payyMethod = StringHelpersKt.trimmedOrEmpty(paymentData.getPayyMethod());
            // Maps the method name to a numeric type: CARD 1, BANK 2, AMAZON_PAY 7, VENMO 8,
            // PAYPAL 9, PAYPAL_CREDIT 10. Any other name, including an empty one, is sent as 7.
            switch (payyMethod) {
                case "CARD":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("1", 0, 1));
                    break;
                case "PAYPAL":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("9", 0, 1));
                    break;
                case "BANK":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("2", 0, 1));
                    break;
                case "AMAZON_PAY":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("7", 0, 1));
                    break;
                case "PAYPAL_CREDIT":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("10", 0, 1));
                    break;
                case "VENMO":
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("8", 0, 1));
                    break;
                default:
                    params.put("paymentMethodType", StringHelpersKt.parseIntOrDefault("7", 0, 1));
            }

            // With no customer reference the raw details are sent by method: card number, expiry,
            // CVV and subtype for CARD, account, routing number, bank name and ACH type for BANK.
            // The wallet methods send their (blank) reference. When a reference exists, only that
            // reference is sent.
            if (StringHelpersKt.isBlank(paymentData.getCustomerRefNum())) {
                switch (paymentData.getPayyMethod()) {
                    case "CARD":
                        params.put("paymentMethodSubType", StringHelpersKt.parseIntOrDefault(paymentData.getPaymentMethodSubType(), 0, 1));
                        String expiry = paymentData.getCardExpiryInApiFormat();
                        params.put("ccExp", StringHelpersKt.parseIntOrDefault(expiry, 0, 1));
                        params.put("cardCVV", paymentData.getCvv());
                        params.put("ccAccountNum", paymentData.getCardNumber());
                        break;
                    case "PAYPAL":
                        params.put("CustomerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData.getCustomerRefNum()));
                        break;
                    case "BANK":
                        params.put("bankAccountNum", paymentData.getBankAccount());
                        params.put("routingNumber", paymentData.getBankRoutingNumber());
                        params.put("bankName", paymentData.getBankName());
                        params.put("achType", StringHelpersKt.parseIntOrDefault(paymentData.getAchType(), 0, 1));
                        break;
                    case "AMAZON_PAY":
                        params.put("CustomerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData.getCustomerRefNum()));
                        break;
                    case "PAYPAL_CREDIT":
                        params.put("CustomerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData.getCustomerRefNum()));
                        break;
                    case "VENMO":
                        params.put("CustomerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData.getCustomerRefNum()));
                        break;
                    default:
                        break;
                }
            } else {
                params.put("CustomerRefNum", StringHelpersKt.trimmedOrEmpty(paymentData.getCustomerRefNum()));
            }

            params.put("saveProfileAfterPayment", paymentData.isSaveAfterPayment());

            params.put("paymentTypeCode", "");
            params.put("orderId", "");
        }

        // The service address lines come from the premise's first service, with a fixed "US"
        // country code. Without a premise these keys are left out.
        if (selectedPremise != null) {
            ArrayList<ServiceInfo> premiseServices = selectedPremise.services;
            if (premiseServices != null) {
                ServiceInfo serviceInfo = CollectionsKt.firstOrNull(premiseServices);
                if (serviceInfo != null) {
                    params.put("addressLine1", serviceInfo.address1);
                    params.put("addressLine2", serviceInfo.address2);
                    params.put("city", serviceInfo.city);
                    params.put("state", serviceInfo.state);
                    params.put("zip", serviceInfo.zipCode);
                    params.put("countryCode", "US");
                }
            }
        }

        // Only the "OH" code can send Y. It also needs port eligibility "Y" and the
        // portExistingContract answer "1"; every other path sends N.
        boolean isPortingSupported = Intrinsics.areEqual(ldcCode, "OH");

        if (isPortingSupported) {
            if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(portingInfo != null ? portingInfo.portEligibleFlag : null), "Y")) {
                FormField portExistingContractField = findField("portExistingContract");
                if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(portExistingContractField != null ? portExistingContractField.getResponse().value : null), "1")) {
                    params.put("portChoiceSupplier", "Y");
                } else {
                    params.put("portChoiceSupplier", "N");
                }
            } else {
                params.put("portChoiceSupplier", "N");
            }
        } else {
            params.put("portChoiceSupplier", "N");
        }

        // immediateChoiceSupplier stays "" unless the code is "OH", the immediate-choice flag is
        // "Y" and the opt-in box is ticked. From there it becomes the preferred supplier's option
        // id, or "SCO" when the preferred box is unticked, the field is missing or no id was
        // chosen.
        if (isPortingSupported) {
            if (Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(portingInfo != null ? portingInfo.immediateChoiceEligibilityFlag : null), "Y")) {
                FormField optInField = findField("optInImmediateChoiceSupplier");
                boolean optedFlag = StringHelpersKt.booleanOrDefault(optInField != null ? optInField.getResponse().value : null, false, 1);

                if (optedFlag) {
                    FormField preferredField = findField("preferredImmediateChoiceSupplier");
                    boolean prefSupplier = StringHelpersKt.booleanOrDefault(preferredField != null ? preferredField.getResponse().value : null, false, 1);

                    if (prefSupplier) {
                        FormField supField = findField("preferredSupplier");

                        if (supField != null) {
                            String selectedValue = supField.getResponse().value;
                            // The saved answer is JSON text holding the selected option under
                            // selectedItem; a blank answer is read as "{}", meaning no selection.
                            // Text that is not JSON makes the JSONObject constructor throw.
                            String responseText = StringHelpersKt.isBlank(selectedValue) ? "{}" : selectedValue;
                            JSONObject baseObject = new JSONObject(responseText);
                            String itemStr = baseObject.optString("selectedItem", "{}");

                            OptionItem item;
                            // The saved response keeps the chosen option as nested JSON
                            if (!StringsKt.equals(itemStr, "{}", true)) {
                                JSONObject jsonObject = ChooserUtils.newJsonObject(itemStr, SCMBaseOptionItem.CREATOR);
                                String id;
                                item = new SCMBaseOptionItem(id = jsonObject.optString("option_id", ""),
                                        CommonHelpers.resolveValidated(id, "jsonObject.optString(KEY_OPTION_ID)", jsonObject, "option_title", "",
                                                "jsonObject.optString(KEY_OPTION_TITLE)"), jsonObject.optString("option_sub_title", ""));

                                JSONObject itemJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                                itemJson.put("option_id", item.getOptionId());
                                itemJson.put("option_title", item.getTitle());
                                itemJson.put("option_sub_title", item.getSubTitle());
                                String itemJsonStr = String.valueOf(itemJson);

                                try {
                                    if (false) {
                                        throw (JSONException) null;
                                    }
                                    baseObject.put("selectedItem", itemJsonStr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                item = null;
                            }

                            // Only the option id of the parsed item is used; an empty id falls
                            // back to "SCO".
                            immediateChoiceSupplier = StringHelpersKt.trimmedOrEmpty(item != null ? item.getOptionId() : null);
                            if (immediateChoiceSupplier.isEmpty()) {
                                immediateChoiceSupplier = "SCO";
                            }
                        } else {
                            immediateChoiceSupplier = "SCO";
                        }
                    } else {
                        immediateChoiceSupplier = "SCO";
                    }
                }
            }
        }
        params.put("immediateChoiceSupplier", immediateChoiceSupplier);

        final FormField paperlessField = findField("paperlessBilling");
        // Paperless billing is Y only when the answer is exactly "1" after trimming.
        params.put("paperlessBillingPreference", Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(paperlessField != null ? paperlessField.getResponse().value : null), "1") ? "Y" : "N");
        params.put("serviceAccountNumber", StringHelpersKt.trimmedOrEmpty(serviceAccount != null ? serviceAccount.text : null));

        params.put("ip", AppHelpers.Companion.getIpAddress$default(AppHelpers.Companion, false, 1));
        params.put("utilityName", AppHelpers.Companion.getBrandDisplayName(ldcCode));

        // The loading indicator stays up until an observer calls hideLoading; the confirmation
        // observer does so when a start-services result arrives.
        showLoading();
        final UtilityServiceViewModel rp = getUtilityViewModel();
        String ldc = this.ldcCode;
        PlacesRequest apiClient = rp.apiClient();
        // Posts the map as a form through the view model's API client, with the ldc code in a
        // request header. The reply is not handled here but through the view model's LiveData.
        BaseApi.sendPostForm$default(apiClient, "https://srm.utility.example/R1CISAPI/api/v1/StartService", "IL-CX_007", params, null, null, false, false,
                0, Strings.headers("X-NIS-LDC", ldc), false, 760, null);
    }

    /**
     * Rebuilds mailingAddress from the answers, in one of three ways. It copies the service
     * address when the same-as-service box applies, reads one of three "NI" layouts, or reads the
     * plain address lines. Then it normalizes the result.
     */
    public final void updateMailingAddress() {
        Pair<ServiceAddress, PremiseInfo> addressPair = selectedAddress;
        boolean sameAsService = false;
        // The same-as-service box is read only when an address is picked and its premise's first
        // service is not "NI". For "NI" premises it counts as unticked.
        if (addressPair != null) {
            ServiceInfo firstService = CollectionsKt.firstOrNull(addressPair.getSecond().services);
            if (!Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(firstService != null ? firstService.ldc : null), "NI")) {
                FormField sameField = findField("isMailingSame-DIS");
                sameAsService = StringHelpersKt.booleanOrDefault(sameField != null ? sameField.getResponse().value : null, false, 1);
            }
        }
        // Copies the first service's address of the selected premise with country "US". If the
        // premise or its services are missing, mailingAddress keeps its previous value.
        if (sameAsService) {
            PremiseInfo premise = this.selectedPremise;
            if (premise != null) {
                ArrayList<ServiceInfo> services = premise.services;
                if (services != null) {
                    ServiceInfo service = CollectionsKt.firstOrNull(services);
                    if (service != null) {
                        MailingAddress address = new MailingAddress(1);
                        address.setLine1(service.address1);
                        address.setLine2(service.address2);
                        address.setCity(service.city);
                        address.setState(service.state);
                        address.setCountry("US");
                        address.setZip(service.zipCode);
                        this.mailingAddress = address;
                    }
                }
            }
        } else if (Intrinsics.areEqual(ldcCode, "NI")) {
            // Maps the chosen layout to an address type: standard 2, PO box 3, rural 4. No answer
            // gives -1, and then no branch below runs, so mailingAddress keeps its previous value,
            // possibly null.
            FormField typeField = findField("mailingAddressType-CIS");
            String addressType = StringHelpersKt.trimmedOrEmpty(typeField != null ? typeField.getResponse().id : null);
            int type;
            switch (addressType) {
                case "mailingAddressRural":
                    type = 4;
                    break;
                case "mailingAddressPOBox":
                    type = 3;
                    break;
                case "mailingAddressStandard":
                    type = 2;
                    break;
                default:
                    type = -1;
                    break;
            }
            // Shared by the three layouts as the state title; it stays "" when the state select is
            // missing or unanswered.
            String state = "";
            // Standard layout: street number, the street direction from the prefix select, street
            // name, unit parts, city, ZIP and ZIP+4, and the street type from the suffix select.
            if (type == 2) {
                MailingAddress address = this.mailingAddress = new MailingAddress(2);
                FormField streetNumberField = findField("standardStreetNumber");
                address.setHouseNumber(StringHelpersKt.trimmedOrEmpty(streetNumberField != null ? streetNumberField.getResponse().value : null));

                FormField prefixField = findField("standardPrefix");
                String prefix;
                if (prefixField != null) {
                    String savedValue = prefixField.getResponse().value;
                    // Same selectedItem parsing as the supplier select in submitStartService. Only
                    // the item's title is kept, so an unchosen prefix gives "".
                    String responseText = StringHelpersKt.isBlank(savedValue) ? "{}" : savedValue;
                    JSONObject responseJson = new JSONObject(responseText);
                    String itemText = responseJson.optString("selectedItem", "{}");
                    SCMBaseOptionItem item;
                    if (!StringsKt.equals(itemText, "{}", true)) {
                        JSONObject itemJson = ChooserUtils.newJsonObject(itemText, SCMBaseOptionItem.CREATOR);
                        String optionId;
                        item = new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                                CommonHelpers.resolveValidated(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                                        "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", ""));
                        JSONObject updatedJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                        updatedJson.put("option_id", item.getOptionId());
                        updatedJson.put("option_title", item.getTitle());
                        updatedJson.put("option_sub_title", item.getSubTitle());
                        String updatedText = String.valueOf(updatedJson);
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            responseJson.put("selectedItem", updatedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        item = null;
                    }
                    prefix = StringHelpersKt.trimmedOrEmpty(item != null ? item.getTitle() : null);
                    if (prefix == null) {
                        prefix = "";
                    }
                } else {
                    prefix = "";
                }
                // The prefix select's title is stored as the street direction and, below, the
                // suffix title as the street type.
                address.streetDirection = prefix;

                FormField streetNameField = findField("standardStreetName");
                address.setStreetName(StringHelpersKt.trimmedOrEmpty(streetNameField != null ? streetNameField.getResponse().value : null));
                FormField apartmentField = findField("standardApartment");
                address.setApartment(StringHelpersKt.trimmedOrEmpty(apartmentField != null ? apartmentField.getResponse().value : null));
                FormField suiteField = findField("standardSuite");
                address.setSuite(StringHelpersKt.trimmedOrEmpty(suiteField != null ? suiteField.getResponse().value : null));
                FormField buildingField = findField("standardBuilding");
                address.setBuilding(StringHelpersKt.trimmedOrEmpty(buildingField != null ? buildingField.getResponse().value : null));
                FormField cityField = findField("standardCity");
                address.setServiceCity(StringHelpersKt.trimmedOrEmpty(cityField != null ? cityField.getResponse().value : null));
                FormField zipField = findField("standardZipOrPostal");
                address.setServiceZip(StringHelpersKt.trimmedOrEmpty(zipField != null ? zipField.getResponse().value : null));
                FormField zip4Field = findField("standardZip4");
                address.setServiceZipPlus(StringHelpersKt.trimmedOrEmpty(zip4Field != null ? zip4Field.getResponse().value : null));
                FormField lotField = findField("standardLot");
                address.setLot(StringHelpersKt.trimmedOrEmpty(lotField != null ? lotField.getResponse().value : null));

                FormField suffixField = findField("standardSuffix");
                String suffix;
                if (suffixField != null) {
                    String savedValue = suffixField.getResponse().value;
                    String responseText = StringHelpersKt.isBlank(savedValue) ? "{}" : savedValue;
                    JSONObject responseJson = new JSONObject(responseText);
                    String itemText = responseJson.optString("selectedItem", "{}");
                    SCMBaseOptionItem item;
                    if (!StringsKt.equals(itemText, "{}", true)) {
                        JSONObject itemJson = ChooserUtils.newJsonObject(itemText, SCMBaseOptionItem.CREATOR);
                        String optionId;
                        item = new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                                CommonHelpers.resolveValidated(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                                        "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", ""));
                        JSONObject updatedJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                        updatedJson.put("option_id", item.getOptionId());
                        updatedJson.put("option_title", item.getTitle());
                        updatedJson.put("option_sub_title", item.getSubTitle());
                        String updatedText = String.valueOf(updatedJson);
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            responseJson.put("selectedItem", updatedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        item = null;
                    }
                    suffix = StringHelpersKt.trimmedOrEmpty(item != null ? item.getTitle() : null);
                    if (suffix == null) {
                        suffix = "";
                    }
                } else {
                    suffix = "";
                }
                address.streetType = suffix;

                FormField stateField = findField("standardState");
                if (stateField != null) {
                    String savedValue = stateField.getResponse().value;
                    String responseText = StringHelpersKt.isBlank(savedValue) ? "{}" : savedValue;
                    JSONObject responseJson = new JSONObject(responseText);
                    String itemText = responseJson.optString("selectedItem", "{}");
                    SCMBaseOptionItem item;
                    if (!StringsKt.equals(itemText, "{}", true)) {
                        JSONObject itemJson = ChooserUtils.newJsonObject(itemText, SCMBaseOptionItem.CREATOR);
                        String optionId;
                        item = new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                                CommonHelpers.resolveValidated(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                                        "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", ""));
                        JSONObject updatedJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                        updatedJson.put("option_id", item.getOptionId());
                        updatedJson.put("option_title", item.getTitle());
                        updatedJson.put("option_sub_title", item.getSubTitle());
                        String updatedText = String.valueOf(updatedJson);
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            responseJson.put("selectedItem", updatedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        item = null;
                    }
                    String title = StringHelpersKt.trimmedOrEmpty(item != null ? item.getTitle() : null);
                    if (title != null) {
                        state = title;
                    }
                }
                address.serviceState = state;
            } else if (type == 3) {
                // PO box layout: box number, city, ZIP, ZIP+4 and the state title from poState.
                MailingAddress address = this.mailingAddress = new MailingAddress(3);
                FormField poBoxField = findField("poBox");
                address.setPoBoxNumber(StringHelpersKt.trimmedOrEmpty(poBoxField != null ? poBoxField.getResponse().value : null));
                FormField cityField = findField("poCity");
                address.setPoBoxCity(StringHelpersKt.trimmedOrEmpty(cityField != null ? cityField.getResponse().value : null));
                FormField zipField = findField("poZipOrPostal");
                address.setPoBoxZip(StringHelpersKt.trimmedOrEmpty(zipField != null ? zipField.getResponse().value : null));
                FormField zip4Field = findField("poZip4");
                address.setPoBoxZipPlus(StringHelpersKt.trimmedOrEmpty(zip4Field != null ? zip4Field.getResponse().value : null));

                FormField stateField = findField("poState");
                if (stateField != null) {
                    String savedValue = stateField.getResponse().value;
                    String responseText = StringHelpersKt.isBlank(savedValue) ? "{}" : savedValue;
                    JSONObject responseJson = new JSONObject(responseText);
                    String itemText = responseJson.optString("selectedItem", "{}");
                    SCMBaseOptionItem item;
                    if (!StringsKt.equals(itemText, "{}", true)) {
                        JSONObject itemJson = ChooserUtils.newJsonObject(itemText, SCMBaseOptionItem.CREATOR);
                        String optionId;
                        item = new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                                CommonHelpers.resolveValidated(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                                        "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", ""));
                        JSONObject updatedJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                        updatedJson.put("option_id", item.getOptionId());
                        updatedJson.put("option_title", item.getTitle());
                        updatedJson.put("option_sub_title", item.getSubTitle());
                        String updatedText = String.valueOf(updatedJson);
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            responseJson.put("selectedItem", updatedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        item = null;
                    }
                    String title = StringHelpersKt.trimmedOrEmpty(item != null ? item.getTitle() : null);
                    if (title != null) {
                        state = title;
                    }
                }
                address.poBoxState = state;
            } else if (type == 4) {
                // Rural layout: route, box, city, ZIP, ZIP+4 and the state title from ruralState.
                MailingAddress address = this.mailingAddress = new MailingAddress(4);
                FormField ruralNumberField = findField("ruralNumber");
                address.setRrRoute(StringHelpersKt.trimmedOrEmpty(ruralNumberField != null ? ruralNumberField.getResponse().value : null));
                FormField boxNumberField = findField("ruralBoxNumber");
                address.setRrBox(StringHelpersKt.trimmedOrEmpty(boxNumberField != null ? boxNumberField.getResponse().value : null));
                FormField cityField = findField("ruralCity");
                address.setRrCity(StringHelpersKt.trimmedOrEmpty(cityField != null ? cityField.getResponse().value : null));
                FormField zipField = findField("ruralZipOrPostal");
                address.setRrZip(StringHelpersKt.trimmedOrEmpty(zipField != null ? zipField.getResponse().value : null));
                FormField zip4Field = findField("ruralZip4");
                address.setRrZipPlus(StringHelpersKt.trimmedOrEmpty(zip4Field != null ? zip4Field.getResponse().value : null));

                FormField stateField = findField("ruralState");
                if (stateField != null) {
                    String savedValue = stateField.getResponse().value;
                    String responseText = StringHelpersKt.isBlank(savedValue) ? "{}" : savedValue;
                    JSONObject responseJson = new JSONObject(responseText);
                    String itemText = responseJson.optString("selectedItem", "{}");
                    SCMBaseOptionItem item;
                    if (!StringsKt.equals(itemText, "{}", true)) {
                        JSONObject itemJson = ChooserUtils.newJsonObject(itemText, SCMBaseOptionItem.CREATOR);
                        String optionId;
                        item = new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                                CommonHelpers.resolveValidated(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                                        "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", ""));
                        JSONObject updatedJson = ResourceUtils.toJsonObject(SCMBaseOptionItem.CREATOR);
                        updatedJson.put("option_id", item.getOptionId());
                        updatedJson.put("option_title", item.getTitle());
                        updatedJson.put("option_sub_title", item.getSubTitle());
                        String updatedText = String.valueOf(updatedJson);
                        try {
                            if (false) {
                                throw (JSONException) null;
                            }
                            responseJson.put("selectedItem", updatedText);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        item = null;
                    }
                    String title = StringHelpersKt.trimmedOrEmpty(item != null ? item.getTitle() : null);
                    if (title != null) {
                        state = title;
                    }
                }
                address.rrState = state;
            }
        } else {
            // Every code other than "NI", when the box is unticked, uses the plain address lines,
            // and the state is read as raw text rather than through a select.
            MailingAddress address = this.mailingAddress = new MailingAddress(1);
            FormField line1Field = findField("dis-addressLine1");
            address.setLine1(StringHelpersKt.trimmedOrEmpty(line1Field != null ? line1Field.getResponse().value : null));
            FormField line2Field = findField("dis-addressLine2");
            address.setLine2(StringHelpersKt.trimmedOrEmpty(line2Field != null ? line2Field.getResponse().value : null));
            FormField cityField = findField("dis-City");
            address.setCity(StringHelpersKt.trimmedOrEmpty(cityField != null ? cityField.getResponse().value : null));
            FormField stateField = findField("dis-state");
            address.setState(StringHelpersKt.trimmedOrEmpty(stateField != null ? stateField.getResponse().value : null));
            FormField zipField = findField("dis-zipOrPostal");
            address.setZip(StringHelpersKt.trimmedOrEmpty(zipField != null ? zipField.getResponse().value : null));
            FormField countryField = findField("dis-country");
            address.setCountry(StringHelpersKt.trimmedOrEmpty(countryField != null ? countryField.getResponse().value : null));
        }
        String.valueOf(this.mailingAddress);
        GlobalAccess.getInstance();
        // Normalizes whichever address was built or kept; nothing happens while mailingAddress is
        // null.
        MailingAddress builtAddress = this.mailingAddress;
        if (builtAddress != null) {
            builtAddress.normalizeFields();
        }
        String.valueOf(this.mailingAddress);
        GlobalAccess.getInstance();
    }

    /**
     * Requests the convenience fee for the immediate deposit; DepositObserver receives the result.
     */
    public final void updateBillingInfo() {
        SessionManager session = SessionManager.INSTANCE;
        CustomerAccount account = billingSummary;
        // Formats the immediate deposit with two decimals in the US locale. For example, 45.5
        // becomes "45.50", and a missing account gives "0.00".
        String amount = String.format(java.util.Locale.US, "%.2f", account != null ? account.depositDueImmediately : 0.0);
        String paymentLdc = AppHelpers.Companion.getPaymentLdc(ldcCode);
        PremiseInfo premise = this.selectedPremise;
        ArrayList<ServiceInfo> services;
        ServiceInfo firstService;
        String customerClass;
        // The account type is the premiseType of the first service, or "RES" when the premise, its
        // services or the type is missing.
        if (premise == null || (services = premise.services) == null || (firstService = CollectionsKt.firstOrNull(services)) == null
                || (customerClass = firstService.premiseType) == null) {
            customerClass = "RES";
        }
        String accountType = session.accountTypeLabel(customerClass);
        showLoading();
        paymentViewModel.fetchConvenienceFee(amount, paymentLdc, accountType);
    }

    @Override
    public void observeData() {

        // Ignores the value itself: any dashboard result hides loading, prefills from the stored
        // contact and advances one section.
        final class DashboardObserver extends Lambda implements Function1 {
            DashboardObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                hideLoading();
                prefillAccountFields();
                showNextStep();
                return Unit.INSTANCE;
            }
        }

        DashboardAccountViewModel dashboardViewModel = dashBoardViewModel;
        // observeNonNull passes only non-null values to the observers.
        StringHelpersKt.observeNonNull(this, dashboardViewModel.resultLiveData, new DashboardObserver());

        final class ContactObserver extends Lambda implements Function1 {
            ContactObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                BillingContact data = (BillingContact) it;
                hideLoading();
                // The contact must be stored before prefill runs, because prefillAccountFields
                // reads customerInfo.
                customerInfo = data;
                prefillAccountFields();
                showNextStep();
                return Unit.INSTANCE;
            }
        }

        StringHelpersKt.observeNonNull(this, getUtilityViewModel().customerInfoLive, new ContactObserver());

        final class SupplierObserver extends Lambda implements Function1 {
            SupplierObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                List data = (List) it;
                hideLoading();
                // Replaces the option list in place, so the select delegate's reference to
                // preferredSupplierOptions stays valid.
                supplierList = data;
                preferredSupplierOptions.clear();
                // An empty supplier list still gives one blank option, so the supplier select
                // always has an entry.
                if (data.isEmpty()) {
                    preferredSupplierOptions.add(new OptionItemImpl("", "", "", false, 8));
                } else {
                    for (SupplierAction supplier : supplierList) {
                        preferredSupplierOptions.add(new OptionItemImpl(supplier.actionCode, supplier.supplierName, null, false, 12));
                    }
                }
                showNextStep();
                return Unit.INSTANCE;
            }
        }

        StringHelpersKt.observeNonNull(this, getUtilityViewModel().supplierListLive, new SupplierObserver());

        final class ServiceAccountObserver extends Lambda implements Function1 {
            ServiceAccountObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                DepositAccountMessage data = (DepositAccountMessage) it;
                hideLoading();
                // A blank account text is treated as a failure: the ldc error is shown and no fee
                // is requested.
                if (StringHelpersKt.isNotBlank(data.text)) {
                    serviceAccount = data;
                    updateBillingInfo();
                } else {
                    CustomerInfo.showLdcError$default(StartServiceFragment.this, ldcCode, false, 2, null);
                }
                return Unit.INSTANCE;
            }
        }
        StringHelpersKt.observeNonNull(this, getUtilityViewModel().serviceAccountLive, new ServiceAccountObserver());

        final class PaymentStateObserver extends Lambda implements Function1 {
            PaymentStateObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                hideLoading();
                // Refetches the fee after a token arrives, but only while paymentState is 3.
                if (paymentState == 3) {
                    updateBillingInfo();
                }
                return Unit.INSTANCE;
            }
        }
        StringHelpersKt.observeNonNull(this, paymentViewModel.authToken, new PaymentStateObserver());

        final class DepositObserver extends Lambda implements Function1 {
            DepositObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                PaymentSummary data = (PaymentSummary) it;
                hideLoading();
                // Any status other than 1 only hides loading. Status 1 stores the fee and opens
                // the deposit flow.
                if (data.status == 1) {
                    convenienceFee = data;
                    // Clears any earlier deposit choice so that only the result of this flow's run
                    // is submitted.
                    deposit = null;

                    ServiceRequest serviceRequest = new ServiceRequest();
                    serviceRequest.setAccountNumber(StringHelpersKt.trimmedOrEmpty(serviceAccount != null ? serviceAccount.text : null));
                    serviceRequest.balance = StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.totalDepositAmount) : null);
                    serviceRequest.paymentAmount = StringHelpersKt.doubleValueOrZero(convenienceFee != null ? Double.valueOf(convenienceFee.amount) : null);
                    serviceRequest.attempts = StringHelpersKt.intValueOrZero(billingSummary != null ? Integer.valueOf(billingSummary.installmentCount) : null);

                    CustomerAccount account = billingSummary;
                    List<CustomerAccount.Installment> installments;
                    CustomerAccount.Installment firstInstallment;
                    Double firstInstallmentAmount;
                    if (account != null && (installments = account.installments) != null
                            && (firstInstallment = CollectionsKt.firstOrNull(installments)) != null) {
                        firstInstallmentAmount = firstInstallment.installmentAmount;
                    } else {
                        firstInstallmentAmount = null;
                    }
                    serviceRequest.minimumPayment = StringHelpersKt.doubleValueOrZero(firstInstallmentAmount);
                    // The amount paid now is the immediate deposit plus the fee. For example,
                    // 100.0 due plus a 2.5 fee gives 102.5. The balance is the total deposit, and
                    // the minimum payment is the first installment amount, or 0 without
                    // installments.
                    serviceRequest.depositAmount = StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.depositDueImmediately) : null) + serviceRequest.paymentAmount;

                    serviceRequest.setReference(ldcCode);
                    serviceRequest.paymentMethod = selectedPremise;
                    serviceRequest.setRequestType(isResidential() ? "RES" : "BUS");

                    // The request code 1009 is the one onActivityResult waits for before
                    // submitting.
                    openChildFragment(1009, PayDepositFlowFragment.newInstance(PayDepositFlowFragment.buildArguments(serviceRequest)));
                }
                return Unit.INSTANCE;
            }
        }

        StringHelpersKt.observeNonNull(this, paymentViewModel.convenienceFeeData, new DepositObserver());

        final class CustomerAccountObserver extends Lambda implements Function1 {
            CustomerAccountObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                CustomerAccount response = (CustomerAccount) it;
                hideLoading();
                // Stores the lookup result before the eligibility test, so later reads see it even
                // when the error is shown.
                serviceIndex = 0;
                billingSummary = response;

                // Stops at the ldc error unless allServicesEligible is true; a null answer counts
                // as not eligible.
                if (!StringHelpersKt.isTrue(response.allServicesEligible())) {
                    CustomerInfo.showLdcError$default(StartServiceFragment.this, ldcCode, false, 2, null);
                    return Unit.INSTANCE;
                }

                PremiseInfo premise = selectedPremise;
                // Without a selected premise there is nothing to check, so loading stays hidden
                // and the step does not change.
                if (billingSummary == null || premise == null) {
                    return Unit.INSTANCE;
                }

                // Builds the date-check request from the customer number, ownership flag, premise
                // id and the services matching the ticked meters.
                HashMap<String, Object> map = new HashMap<String, Object>();
                FormField customerTypeField = findField("CustomerType");
                Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(customerTypeField != null ? customerTypeField.getResponse().id : null), "ResidentialForm");

                map.put("customerNumber", StringHelpersKt.trimmedOrEmpty(billingSummary != null ? billingSummary.customerNumber : null));
                map.put("ownershipFlag", getOwnershipFlag(ldcCode));
                map.put("premiseId", premise.premiseId);

                final JSONArray servicesArray = new JSONArray();
                FormField electricFlagField = findField("startElectricMeter");
                boolean startElectric = StringHelpersKt.booleanOrDefault(electricFlagField != null ? electricFlagField.getResponse().value : null, false, 1);

                FormField gasFlagField = findField("startGasMeter");
                boolean startGas = StringHelpersKt.booleanOrDefault(gasFlagField != null ? gasFlagField.getResponse().value : null, false, 1);
                // premise.services may be null here, in which case no service is added.
                for (ServiceInfo service : premise.services != null ? premise.services : new ArrayList<ServiceInfo>()) {
                    boolean addService =
                            ((service.isElectric() && startElectric) ||
                                    (service.isGas() && startGas));

                    if (!addService) {
                        continue;
                    }

                    JSONObject serviceObj = new JSONObject();
                    serviceObj.put("serviceId", service.serviceId);
                    // Maps "GAS" to "GA" and every other type to "EL".
                    serviceObj.put("serviceType", Intrinsics.areEqual(service.serviceType, "GAS") ? "GA" : "EL");
                    servicesArray.put(serviceObj);
                }

                map.put("services", servicesArray);
                map.put("ldc", ldcCode);
                map.put("ssaAction", "START");

                // ServiceEligibilityObserver, registered on availabilityResultLive, hides loading
                // again and advances when the answer is eligible.
                showLoading();
                getUtilityViewModel().checkAvailableStartStopDates(map, ldcCode);

                return Unit.INSTANCE;
            }
        }

        StringHelpersKt.observeNonNull(this, getUtilityViewModel().customerLookupResultLive, new CustomerAccountObserver());

        final class ServiceEligibilityObserver extends Lambda implements Function1 {
            ServiceEligibilityObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                ServiceEligibility response = (ServiceEligibility) it;
                hideLoading();
                // Stored before the check so that the supplier and porting questions can read its
                // flags.
                portingInfo = response;

                if (!Intrinsics.areEqual(response.eligibilityFlag, "Y")) {
                    CustomerInfo.showLdcError$default(StartServiceFragment.this, ldcCode, false, 2, null);
                } else {
                    // The first available date arrives as yyyy-MM-dd and becomes the appointment
                    // date shown in the review and sent on submit.
                    appointmentDate = DateUtils2.INSTANCE.parseDate(response.firstAvailableDate, "yyyy-MM-dd");
                    showNextStep();
                }
                return Unit.INSTANCE;
            }
        }
        StringHelpersKt.observeNonNull(this, getUtilityViewModel().availabilityResultLive, new ServiceEligibilityObserver());

        final class ConfirmationObserver extends Lambda implements Function1 {
            ConfirmationObserver() {
                super(1);
            }

            @Override
            public Object invoke(Object it) {
                StartServicesConfirmation response = (StartServicesConfirmation) it;
                hideLoading();
                // The first confirmation's id and the payment confirmation number are passed to
                // the result dialog as trimmed strings.
                ServiceConfirmation confirmation = CollectionsKt.firstOrNull(response.startServicesConfirmations);
                String confirmationNumber = StringHelpersKt.trimmedOrEmpty(confirmation != null ? confirmation.confirmationId : null);
                String transactionNumber = StringHelpersKt.trimmedOrEmpty(response.paymentConfirmationNumber);
                FragmentManager fragmentManager = getChildFragmentManager();
                String ldc = ldcCode;
                FormField emailField = findField(isResidential() ? "ResidentialEmailAddress" : "BusinessEmailAddress");
                String email = StringHelpersKt.trimmedOrEmpty(emailField != null ? emailField.getResponse().value : null);
                // A deposit is marked as required whenever a deposit account message was stored,
                // whether or not it was paid.
                boolean depositRequired = serviceAccount != null;

                Bundle arguments = new Bundle();
                arguments.putString("ldc", ldc);
                arguments.putString("email", email);
                arguments.putString("confirmationNumber", confirmationNumber);
                arguments.putString("transactionNumberNumber", transactionNumber);
                arguments.putBoolean("depositRequired", depositRequired);

                // The result dialog is given a callback that receives this fragment, set before
                // the dialog is shown.
                FinishActivityCallback finishActivityCallback = new FinishActivityCallback(StartServiceFragment.this);

                if (fragmentManager != null) {
                    ServiceResultFragment successDialogFragment = new ServiceResultFragment();
                    successDialogFragment.setArguments(arguments);
                    successDialogFragment.finishCallback = finishActivityCallback;
                    successDialogFragment.show(fragmentManager, "StartServiceSuccessDialogFragment");
                }

                return Unit.INSTANCE;
            }
        }

        StringHelpersKt.observeNonNull(this, getUtilityViewModel().startServicesResultLive, new ConfirmationObserver());

        // One shared LiveDataObserver watches the generic result stream of all four view models.
        LiveDataObserver genericObserver = new LiveDataObserver(this, 24);

        getUtilityViewModel().resultData.observe(this, genericObserver);

        PaymentViewModel paymentVM = paymentViewModel;
        paymentVM.resultData.observe(this, genericObserver);

        PaymentViewModel serviceVM = serviceAccountViewModel;
        serviceVM.resultData.observe(this, genericObserver);

        PaymentViewModel dashboardVM = dashBoardViewModel;
        dashboardVM.resultData.observe(this, genericObserver);
    }

    /**
     * Returns "" for "NI". Otherwise it returns Y only when the RentOrHome answer id is exactly
     * "Own"; a missing field or any other answer gives N.
     */
    public final String getOwnershipFlag(String ldcCode) {
        if (Intrinsics.areEqual(ldcCode, "NI")) {
            return "";
        }
        FormField billingField = findField("RentOrHome");
        return Intrinsics.areEqual(StringHelpersKt.trimmedOrEmpty(billingField != null ? billingField.getResponse().id : null), "Own") ? "Y" : "N";
    }

    /**
     * Exact comparison with "RES"; the radio callback and prefill are the only writers of the
     * label.
     */
    public final boolean isResidential() {
        return Intrinsics.areEqual(customerTypeLabel, "RES");
    }

    /**
     * Records the step with the service address, advances currentStep, skipping the deposit
     * section when no deposit is due, and then rebuilds the list, scrolls to its end and updates
     * the stepper.
     */
    public final void showNextStep() {
        int nextStep = currentStep + 1;
        PremiseInfo premise = this.selectedPremise;
        ArrayList<ServiceInfo> services;
        ServiceInfo firstService;
        String serviceAddress;
        if (premise != null && (services = premise.services) != null && (firstService = CollectionsKt.firstOrNull(services)) != null) {
            serviceAddress = firstService.toString();
        } else {
            serviceAddress = null;
        }
        // addStep receives currentStep + 1 as computed before any skip, together with the first
        // service's toString as its text.
        addStep(nextStep, "", StringHelpersKt.trimmedOrEmpty(serviceAddress));

        // The deposit step is skipped when no deposit is due
        boolean skipBilling = currentStep == 1 && StringHelpersKt.doubleValueOrZero(billingSummary != null ? Double.valueOf(billingSummary.totalDepositAmount) : null) <= 0.0;
        if (skipBilling) {
            currentStep++;
        }

        // Caps the step at the last section. For example, with five sections, leaving step 1 with
        // no deposit goes 1 to 2 through the skip, then to 3. At step 4 the result stays 4, so the
        // last section is only redrawn.
        currentStep = Math.min(registrationForms.size() - 1, currentStep + 1);
        refreshFormList();

        // The scroll is posted so that it runs after the adapter has laid out the new items.
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvDynamicForms);
        if (recyclerView != null) {
            recyclerView.post(() -> recyclerView.smoothScrollToPosition(displayItems.size()));
        }

        updateStepperUi();
    }

    /**
     * The account type lookup of the first step answered 409: there is no contact to prefill, so
     * the form goes on to the next step as it does without a session, and the customer fills the
     * contact fields in.
     */
    public final void continueForCx009() {
        showNextStep();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1009) {
            // Clears pending state for any result code, including a cancelled flow.
            clearPendingState();

            // Any result other than RESULT_OK leaves deposit as it was and sends
            // nothing.
            if (resultCode == Activity.RESULT_OK) {
                PaymentMethodItem paymentData = null;
                Bundle extras = data != null ? data.getExtras() : null;

                // A fresh item is created even with no extras, in which case the amount stays at
                // its default and no method is set, so submit sends no payment keys.
                paymentData = new PaymentMethodItem();
                if (extras != null) {
                    if (extras.containsKey("com.pelnelio.scm.DEPOSIT_AMOUNT")) {
                        paymentData.amount = extras.getDouble("com.pelnelio.scm.DEPOSIT_AMOUNT");
                    }

                    if (extras.containsKey("com.pelnelio.scm.DEPOSIT_METHOD_DETAIL")) {
                        paymentData.paymentMethod = (AllPaymentMethodData) extras.getParcelable("com.pelnelio.scm.DEPOSIT_METHOD_DETAIL");
                    }
                }

                // The deposit must be stored before submitting, because submitStartService reads
                // its amount and method.
                deposit = paymentData;
                submitStartService();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Sets the flow type to "Start" right after the base onCreate, before any view is built.
        super.onCreate(bundle);
        setFlowType("Start");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        // Uses the layout resource named stop_service_fragment, not attached to the container.
        return inflater.inflate(R.layout.stop_service_fragment, container, false);
    }

    @Override
    public void onDestroyView() {
        // Clears the cache so that no view of the destroyed hierarchy is returned after the view
        // is recreated.
        super.onDestroyView();
        viewCache.clear();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        setCountryStates(countries, states);
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        View rootView = getView();
        // The stepper is set up with five states, starting at the first.
        SCMStepper.StateNumber totalSteps = SCMStepper.getStateNumber(5);
        SCMStepper.StateNumber firstStep = SCMStepper.StateNumber.ONE;
        FragmentManager childFragmentManager = getChildFragmentManager();
        ThemeHelper.setupStepper$default(themeHelper, rootView, totalSteps, firstStep, childFragmentManager, false, 16);
        ((RecyclerView) getCachedView(R.id.rcvDynamicForms)).setHasFixedSize(true);
        ((RecyclerView) getCachedView(R.id.rcvDynamicForms))
                .setLayoutManager(new LinearLayoutManager(getContext()));
        ((RecyclerView) getCachedView(R.id.rcvDynamicForms))
                .setItemAnimator(new DefaultItemAnimator());
        // The adapter shares displayItems, so refreshFormList only has to refill that list and
        // notify.
        recyclerAdapter = new DelegateAdapter(displayItems, getDelegates());
        RecyclerView recyclerView = (RecyclerView) getCachedView(R.id.rcvDynamicForms);
        recyclerView.setAdapter(recyclerAdapter);
        // Clears first so that a recreated view does not add the sections twice. The session
        // decides between the post-login and pre-login form resources.
        registrationForms.clear();
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            registrationForms.addAll(AppHelpers.Companion.loadForms(R.raw.move_in_postlogin));
        } else {
            registrationForms.addAll(AppHelpers.Companion.loadForms(R.raw.move_in_prelogin));
        }
        // Every field of every section is registered, not only the fields of the first section.
        for (FormSection section : registrationForms) {
            ArrayList<FormField> fields = section.fields;
            if (fields != null) {
                registerFields(fields);
            }
        }
        // Prefill runs only with a session, and does nothing until a contact has been stored.
        if (SessionManager.INSTANCE.hasXsrfToken()) {
            prefillAccountFields();
        }
        refreshFormList();
        ((SCMButton) getCachedView(R.id.btnNext)).setOnClickListener(new OutagePolygonDaoImpl(this, 0));
        ((SCMButton) getCachedView(R.id.btnPrevious)).setOnClickListener(new ScreenClickListener(this, 23));
    }

    /**
     * Moves back one section and, from step 3, steps over the deposit section when no deposit is
     * due. For example, at step 3 with no deposit, 3 becomes 2, then 1. With a deposit, 3 becomes
     * 2.
     */
    public final void showPreviousStep() {
        // Steps back over the deposit step when no deposit is due
        if (currentStep == 3) {
            CustomerAccount account = billingSummary;
            if (StringHelpersKt.doubleValueOrZero(account != null ? Double.valueOf(account.totalDepositAmount) : null) <= 0.0) {
                currentStep--;
            }
        }
        // Floored at 0, so a call on the first section only redraws it.
        currentStep = Math.max(0, currentStep - 1);
        refreshFormList();
        updateStepperUi();
    }

    /**
     * Copies the stored contact into the form: the customer type, names, email and phone. Both the
     * business and residential fields are filled, so switching type keeps the prefilled values.
     */
    public final void prefillAccountFields() {
        BillingContact contact = this.customerInfo;
        if (contact != null) {
            String businessName = StringHelpersKt.trimmedOrEmpty(contact.businessName);
            UserInfo loginData = SessionManager.loginData;
            // The email comes from the login data, not from the contact.
            String email = StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.email : null);
            String firstName = StringHelpersKt.trimmedOrEmpty(contact.firstName);
            String lastName = StringHelpersKt.trimmedOrEmpty(contact.lastName);
            // The linked accounts are read from Paper storage. When no account is selected, the
            // default one is chosen, and failing that the first one; the first phone number of the
            // chosen account is used.
            ArrayList linkedAccounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
            // Prefers the default linked account, then the first one
            if (AccountSession.selectedAccount == null) {
                LinkedAccount defaultAccount = null;
                for (Object account : linkedAccounts) {
                    if (((LinkedAccount) account).isDefault) {
                        defaultAccount = (LinkedAccount) account;
                        break;
                    }
                }
                AccountSession.selectedAccount = defaultAccount;
            }
            if (AccountSession.selectedAccount == null) {
                AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
            }
            LinkedAccount selectedAccount = AccountSession.selectedAccount;
            ArrayList<String> phoneNumbers;
            String firstPhone;
            if (selectedAccount != null && (phoneNumbers = selectedAccount.phoneNumbers) != null) {
                firstPhone = CollectionsKt.firstOrNull(phoneNumbers);
            } else {
                firstPhone = null;
            }
            String phone = StringHelpersKt.trimmedOrEmpty(firstPhone);
            // The label is replaced by the contact's raw type, so a value other than "RES" makes
            // the form treat the customer as business.
            customerTypeLabel = contact.customerType;
            FormField customerTypeField = findField("CustomerType");
            if (customerTypeField != null) {
                String formId;
                // Sets the CustomerType answer to ResidentialForm or CommercialForm, using the
                // matching option field's label as the text.
                if (StringHelpersKt.isTrue(Intrinsics.areEqual(contact.customerType, "RES"))) {
                    formId = "ResidentialForm";
                } else {
                    formId = "CommercialForm";
                }
                FormField formField = findField(formId);
                customerTypeField.setResponse(formId, StringHelpersKt.trimmedOrEmpty(formField != null ? formField.label : null));
            }
            if (StringHelpersKt.isNotBlank(businessName)) {
                FormField field = findField("BusinessName");
                if (field != null) {
                    field.setResponse(field.id, businessName);
                }
            }
            if (StringHelpersKt.isNotBlank(email)) {
                FormField field = findField("BusinessEmailAddress");
                if (field != null) {
                    field.setResponse(field.id, email);
                }
            }
            if (StringHelpersKt.isNotBlank(phone)) {
                FormField field = findField("BusinessPrimaryPhone");
                if (field != null) {
                    String fieldId = field.id;
                    // Phone answers are saved as JSON holding phoneNumber, the same form that
                    // buildPhoneContact later reads back.
                    JSONObject phoneJson = null;
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        phoneJson = new JSONObject();
                        phoneJson.put("phoneNumber", phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String savedPhone = StringHelpersKt.clean(phoneJson.toString());
                    field.setResponse(fieldId, savedPhone);
                }
            }
            // Each value is written only when non-blank, so prefill never overwrites an answer
            // with an empty value.
            if (StringHelpersKt.isNotBlank(firstName)) {
                FormField field = findField("ResidentialFirstName");
                if (field != null) {
                    field.setResponse(field.id, firstName);
                }
            }
            if (StringHelpersKt.isNotBlank(lastName)) {
                FormField field = findField("ResidentialLastName");
                if (field != null) {
                    field.setResponse(field.id, lastName);
                }
            }
            if (StringHelpersKt.isNotBlank(email)) {
                FormField field = findField("ResidentialEmailAddress");
                if (field != null) {
                    field.setResponse(field.id, email);
                }
            }
            if (StringHelpersKt.isNotBlank(phone)) {
                FormField field = findField("ResidentialPrimaryPhone");
                if (field != null) {
                    String fieldId = field.id;
                    JSONObject phoneJson = null;
                    try {
                        if (false) {
                            throw (JSONException) null;
                        }
                        phoneJson = new JSONObject();
                        phoneJson.put("phoneNumber", phone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    String savedPhone = StringHelpersKt.clean(phoneJson.toString());
                    field.setResponse(fieldId, savedPhone);
                }
            }
        }
    }

    /**
     * Rebuilds what is on screen: stepper and buttons, the visible fields of the current section,
     * the text of the SSN field, and the display items, then notifies the adapter.
     */
    public final void refreshFormList() {
        updateStepperUi();
        // Throws if currentStep is outside registrationForms, so step changes must stay within the
        // caps in showNextStep and showPreviousStep.
        FormSection section = registrationForms.get(currentStep);
        currentFields.clear();
        currentFields.addAll(getVisibleFields(section));
        FormField ssnField = null;
        for (FormField field : currentFields) {
            if (StringsKt.equals(field.id, "ResidentialSSN", true)) {
                ssnField = field;
                break;
            }
        }
        // Fills in the utility phone number in the SSN field texts
        if (ssnField != null) {
            ValidationRules rules = ssnField.validationRules;
            String hint = "";
            if (rules != null) {
                String message;
                String updatedMessage;
                // The placeholder is replaced by the utility phone for the ldc code. Once it has
                // been replaced it no longer occurs, so later rebuilds leave the text as it is. A
                // null message is set to "".
                if (rules != null && (message = rules.invalidErrorMessage) != null) {
                    updatedMessage = StringsKt.replace(message, "[LDC_PHONE]", AppHelpers.Companion.getLdcPhone(ldcCode), false);
                } else {
                    updatedMessage = "";
                }
                rules.setInvalidErrorMessage(updatedMessage);
            }
            // The hint is handled the same way; a null hint becomes "".
            ValidationRules hintRules = ssnField.validationRules;
            if (hintRules != null) {
                if (hintRules != null) {
                    String currentHint = hintRules.hint;
                    if (currentHint != null) {
                        hint = StringsKt.replace(currentHint, "[LDC_PHONE]", AppHelpers.Companion.getLdcPhone(ldcCode), false);
                    }
                }
                hintRules.setHint(hint);
            }
        }
        displayItems.clear();
        displayItems.addAll(buildDisplayItems(currentFields));
        recyclerAdapter.notifyDataSetChanged();
    }

    /**
     * The Previous button reads Cancel on the first section and Back elsewhere, and stays visible
     * in both cases. Next reads Submit only on the last section, unless that is also the first.
     */
    public final void updateStepperUi() {
        if (currentStep == 0) {
            ((SCMButton) getCachedView(R.id.btnPrevious)).setText("Cancel");
            SCMButton button = (SCMButton) getCachedView(R.id.btnPrevious);
            StringHelpersKt.makeVisible(button);
        } else {
            ((SCMButton) getCachedView(R.id.btnPrevious)).setText("Back");
            SCMButton button = (SCMButton) getCachedView(R.id.btnPrevious);
            StringHelpersKt.makeVisible(button);
        }
        int step = currentStep;
        if (step != 0 && step == registrationForms.size() - 1) {
            ((SCMButton) getCachedView(R.id.btnNext)).setText("Submit");
        } else {
            ((SCMButton) getCachedView(R.id.btnNext)).setText("Next");
        }
        // The stepper title is the title of the current section, or "" when the index has no
        // section.
        TextView titleView = (SCMTextView) getCachedView(R.id.txt_stepper_title);
        if (titleView != null) {
            FormSection section = CollectionsKt.getOrNull(registrationForms, currentStep);
            titleView.setText(StringHelpersKt.trimmedOrEmpty(section != null ? section.title : null));
        }
        int stepNumber;
        // Maps steps 0 to 4 to stepper states 1 to 5. Any other step, for example 5, shows state
        // 1.
        switch (currentStep) {
            case 1:
                stepNumber = 2;
                break;
            case 2:
                stepNumber = 3;
                break;
            case 3:
                stepNumber = 4;
                break;
            case 4:
                stepNumber = 5;
                break;
            default:
                stepNumber = 1;
                break;
        }
        SCMStepper stepper = (SCMStepper) getCachedView(R.id.stepper);
        if (stepper != null) {
            stepper.setCurrentStateNumber(SCMStepper.getStateNumber(stepNumber));
        }
    }

    @Override
    public void initViewModels() {
        setUtilityViewModel(new ViewModelProvider(this).get(UtilityServiceViewModel.class));
        serviceAccountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        paymentViewModel = new ViewModelProvider(this).get(PaymentMethodViewModel.class);
        dashBoardViewModel = new ViewModelProvider(this).get(DashboardAccountViewModel.class);
    }

    @Override
    public SelectCellAdapter.SelectDelegate getOptionCallbacks() {
        return optionCallbacks;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    /**
     * Factory for lazyProvider; it runs only on the first getCalendarDateCallback call.
     */
    private final class PaymentPlanFactory extends Lambda implements Function0 {
        PaymentPlanFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new RegistrationDateProvider(StartServiceFragment.this);
        }
    }

    /**
     * True unless the customer moves from another address (the moving-from box is ticked); only
     * a move from elsewhere needs the credit check and the moving-from address.
     */
    public final boolean isSameAddress() {
        FormField movingFrom = findField("movingFromAddress-CIS");
        return !StringHelpersKt.booleanOrDefault(movingFrom != null ? movingFrom.getResponse().value : null, false, 1);
    }

    /**
     * One section back (the Previous button, as app.profile.ScreenClickListener calls it).
     */
    public final void goToPreviousStep() {
        showPreviousStep();
    }

    /**
     * No deposit is due: the service is started without a deposit payment.
     */
    public final void proceedWithoutDeposit() {
        // Clearing the deposit first means submit sends zero paid amounts and no payment keys.
        deposit = null;
        submitStartService();
    }

    /**
     * Shows the current section again with the answers given so far.
     */
    public final void reloadForm() {
        refreshFormList();
    }
}
