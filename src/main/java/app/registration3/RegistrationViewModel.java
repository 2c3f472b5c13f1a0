/*
 * Drives the registration screens. Request methods build parameter maps and send them through
 * lazily created services, and onResponse routes each reply by its tag into a LiveData stream;
 * failures go to resultData. The account lookup keeps extra state. lookupAccount records the
 * number and whether it is a phone, then sets verificationResult to loading. The IL-CX_015 reply
 * or error is turned into a final LookupResult only while that loading value is still current.
 * onResponse uses setValue, which LiveData accepts only on the main thread, so replies must be
 * delivered there.
 */
package app.registration3;

import androidx.lifecycle.MutableLiveData;

import app.account.model.CustomerInfoFields;
import app.account.model.EbillSettings;
import app.account.model.RegistrationFormData;
import app.account.model.VerificationCounts;
import app.account.model.VerifiedAccountList;

import app.api2.BaseApi;

import app.account.api.PaperlessBillingApi;

import app.apierror.ApiError;

import kotlin.jvm.functions.Function0;

import account.session.AppHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import prefs.PreferenceStore;

import app.account7.ProfileEditService;

import zalmeren.ResponseClient;

import app.result.Result;

import app.account.model.VerificationResponse;

import app.registration2.Status;

import runtime.Lazy;

import runtime.LazyKt;

import dd.PaymentViewModel;

public final class RegistrationViewModel
        extends PaymentViewModel {
    /**
     * Each delegate builds its service on the first getValue and passes it this view model.
     * getApiService, getRegistrationService and getLinkedAccountRepository read these delegates.
     */
    public final Lazy accountService$delegate;
    public final Lazy registrationService$delegate;
    public final Lazy customerService$delegate;

    public final MutableLiveData<CustomerInfoFields> accountValidation;
    public final MutableLiveData<RegistrationFormData> registrationForm;
    public final MutableLiveData<String> customerRegistrationResult;
    public final MutableLiveData<String> addAccountUrl;
    public final MutableLiveData<Boolean> usernameAvailable;
    public final MutableLiveData<VerificationCounts> addressValidation;
    public final MutableLiveData<VerifiedAccountList> customerRegistrationStatus;
    public final MutableLiveData<EbillSettings> accountTypeInfo;
    public final MutableLiveData<Boolean> accountRegistrationFlag;
    public final MutableLiveData<Boolean> customerAgreementFlag;

    /** Step one's account lookup: loading, then the verification data or an error. */
    public final MutableLiveData<LookupResult> verificationResult = new MutableLiveData<>();
    /** The number and kind of the lookup in flight, copied into its verification data. */
    private String lookupNumber = "";
    /**
     * Chooses where publishLookup stores lookupNumber. Each lookupAccount call overwrites both
     * fields, so only the latest lookup is tracked.
     */
    private boolean lookupByPhone;

    public RegistrationViewModel() {
        this.accountService$delegate = LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return new ResponseClient(RegistrationViewModel.this);
            }
        });
        this.registrationService$delegate = LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return new ProfileEditService(RegistrationViewModel.this);
            }
        });
        this.customerService$delegate = LazyKt.lazy(new Function0() {
            public final Object invoke() {
                return new PaperlessBillingApi(RegistrationViewModel.this);
            }
        });
        new MutableLiveData<>();
        this.accountValidation = new MutableLiveData<>();
        this.registrationForm = new MutableLiveData<>();
        this.customerRegistrationResult = new MutableLiveData<>();
        this.addAccountUrl = new MutableLiveData<>();
        this.usernameAvailable = new MutableLiveData<>();
        this.addressValidation = new MutableLiveData<>();
        this.customerRegistrationStatus = new MutableLiveData<>();
        this.accountTypeInfo = new MutableLiveData<>();
        this.accountRegistrationFlag = new MutableLiveData<>();
        this.customerAgreementFlag = new MutableLiveData<>();
    }

    /**
     * getRepository and ebillRepository return this same instance.
     */
    public final ResponseClient getApiService() {
        return (ResponseClient) this.accountService$delegate.getValue();
    }

    /**
     * The account service, whose parser handles the ADD_NEW_ACCOUNT_URL reply.
     */
    @SuppressWarnings("unchecked")
    public final Lazy<ProfileEditService> getRegistrationService() {
        // Returns the delegate itself, not the service. Callers call getValue, which builds the
        // ProfileEditService the first time.
        return (Lazy<ProfileEditService>) this.registrationService$delegate;
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (tag == null) {
                return;
            }
            Object data;
            // Cases that return handle the reply in full; IL-CX_016 and IL-CX_027 break out of the
            // switch to the shared code after it.
            switch (tag) {
                case "IL-CX_015":
                    data = ((Result.Success) result).data;
                    if (data instanceof VerificationCounts) {
                        this.addressValidation.setValue((VerificationCounts) data);
                    }
                    // Data of another type still answers a pending lookup, with counts null and so
                    // enrolled false.
                    publishLookup(data instanceof VerificationCounts ? (VerificationCounts) data : null);
                    return;
                case "IL-CX_016":
                    break;
                case "IL-CX_017":
                    data = ((Result.Success) result).data;
                    if (data instanceof EbillSettings) {
                        this.accountTypeInfo.setValue((EbillSettings) data);
                    }
                    return;
                case "IL-CX_021":
                    // These casts are unchecked: null data is stored as null, and data of another
                    // type throws ClassCastException.
                    this.accountRegistrationFlag.setValue((Boolean) ((Result.Success) result).data);
                    return;
                case "IL-CX_027":
                    break;
                case "IL-CX_028":
                    this.customerAgreementFlag.setValue((Boolean) ((Result.Success) result).data);
                    return;
                case "GET_REGISTRATION_FORM":
                    data = ((Result.Success) result).data;
                    if (data instanceof RegistrationFormData) {
                        this.registrationForm.setValue((RegistrationFormData) data);
                    }
                    return;
                case "VALIDATE_USER_ACCOUNT":
                    this.accountValidation.setValue((CustomerInfoFields) ((Result.Success) result).data);
                    return;
                case "ADD_NEW_ACCOUNT_URL":
                    this.addAccountUrl.setValue((String) ((Result.Success) result).data);
                    return;
                case "SET_CUSTOMER_REGISTRATION":
                    this.customerRegistrationResult.setValue((String) ((Result.Success) result).data);
                    return;
                case "USERNAME_AVAILABLE_TAG":
                    this.usernameAvailable.setValue((Boolean) ((Result.Success) result).data);
                    return;
                default:
                    return;
            }
            // IL-CX_016 and IL-CX_027 both deliver the verified account list
            data = ((Result.Success) result).data;
            if (data instanceof VerifiedAccountList) {
                this.customerRegistrationStatus.setValue((VerifiedAccountList) data);
            }
        } else if ((result instanceof Result.Error)) {
            Result.Error error = (Result.Error) result;
            // Every failure reaches resultData first. Only an IL-CX_015 failure that arrives while
            // the lookup is loading also answers verificationResult, using the server's message.
            resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
            if ("IL-CX_015".equals(tag) && isLookupPending()) {
                verificationResult.setValue(LookupResult.error(error.errMessage));
            }
        }
    }

    public final void fetchRegistrationForm(int customerType, int isAccount) {
        ResponseClient responseClient = getApiService();
        // Throws NullPointerException if the lazily built client is null, before any parameters
        // are built.
        Objects.requireNonNull(responseClient);
        HashMap loginModel = new HashMap<>();
        loginModel.put("CustomerType", String.valueOf(customerType));
        loginModel.put("LanguageCode", (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        // Any non-zero isAccount sends 1; for example, 2 sends IsAccount 1. CustomerType is sent
        // as a String, but IsAccount as an Integer.
        if (isAccount == 0) {
            loginModel.put("IsAccount", 0);
        } else {
            loginModel.put("IsAccount", 1);
        }
        // The GET_REGISTRATION_FORM tag is the one onResponse turns into registrationForm.
        BaseApi.sendPostForm$default(responseClient, "Registration/GetRegistrationForm", "GET_REGISTRATION_FORM", loginModel, null, null, false, false, 0, null, false, 1016, null);
    }

    /** Same request as fetchRegistrationForm. */
    public final void loadRegistrationForm(int customerType, int isAccount) {
        fetchRegistrationForm(customerType, isAccount);
    }

    /** The client whose parser reads the e-bill enrollment settings (IL-CX_017). */
    public final ResponseClient ebillRepository() {
        return getApiService();
    }

    /** The client whose parser reads the add-linked-account reply (IL-CX_028). */
    public final PaperlessBillingApi getLinkedAccountRepository() {
        return (PaperlessBillingApi) this.customerService$delegate.getValue();
    }

    /** The client of the registration endpoints (lookup, ownership, e-bill settings, registration). */
    public final ResponseClient getRepository() {
        return getApiService();
    }

    /**
     * Step one's lookup: the customer is looked up in the LDC by account number or, with isPhone,
     * by the digits of the phone number. The reply (IL-CX_015, the counts of secondary values the
     * next step asks for) fills addressValidation and answers verificationResult.
     */
    public final void lookupAccount(String customerNumber, boolean isPhone, String ldc) {
        // The number, its kind and the loading state are set before sending, because the reply is
        // only published while that loading value is current. A second call before the reply
        // overwrites them.
        lookupNumber = customerNumber;
        lookupByPhone = isPhone;
        verificationResult.setValue(LookupResult.loading());
        HashMap<String, Object> params = new HashMap<>();
        if (isPhone) {
            // Only digits are sent for a phone, so "(12) 345-67" becomes "1234567". An account
            // number goes unchanged.
            params.put("PhoneNumber", customerNumber.replaceAll("[^0-9]", ""));
        } else {
            params.put("AccountNumber", customerNumber);
        }
        params.put("LDC", ldc);
        params.put("Reproofing", Boolean.FALSE);
        // Sent under tag IL-CX_015, which onResponse passes to publishLookup.
        BaseApi.sendRequest(getApiService(), "https://srm.utility.example/R1CISAPI/api/v1/secondaryvalidationlookup", "IL-CX_015", params, false, false, 0, null, false, 248, null);
    }

    private boolean isLookupPending() {
        LookupResult pending = verificationResult.getValue();
        // A lookup counts as pending only while the current value has LOADING status. A null
        // value, meaning no lookup has started, is not pending.
        return pending != null && pending.status == Status.LOADING;
    }

    /**
     * Answers a lookup started by lookupAccount (one sent elsewhere only fills addressValidation).
     * The customer counts as found (enrolled) when the counts came back; the number looked up is
     * kept where the later steps read it: status for an account number, message for a phone.
     */
    private void publishLookup(VerificationCounts counts) {
        // An IL-CX_015 reply that arrives while the current value is not LOADING only fills
        // addressValidation.
        if (!isLookupPending()) {
            return;
        }
        VerificationResponse response = new VerificationResponse();
        response.counts = counts;
        response.enrolled = counts != null;
        // lookupNumber holds the number as entered, not the digits sent. Example: a phone lookup
        // of "(12) 345-67" yields message "(12) 345-67" with hasAccounts true and status unset; an
        // account lookup puts the number in status instead.
        if (lookupByPhone) {
            response.message = lookupNumber;
            response.hasAccounts = true;
        } else {
            response.status = lookupNumber;
        }
        verificationResult.setValue(LookupResult.success(response));
    }

    /**
     * Asks for the e-bill enrollment settings of the account chosen for registration (IL-CX_017);
     * they arrive in accountTypeInfo. serviceId names the chosen entry; the settings are kept per
     * account, so the request carries the account number and the LDC.
     */
    public final void linkDemandResponse(String serviceId, String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("LDC", AppHelpers.Helper.getDefaultLdc(false));
        // Tag IL-CX_017 is the one onResponse routes into accountTypeInfo.
        BaseApi.sendPostForm$default(getApiService(), "https://portal.example/R1CISAPI/api/v1/ebillenrollment", "IL-CX_017", params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void saveCustomerRegistration(HashMap<String, Object> model, int customerType) {
        ResponseClient responseClient = getApiService();
        Objects.requireNonNull(responseClient);
        HashMap loginModel = new HashMap<>();
        loginModel.put("CustomerType", String.valueOf(customerType));
        // Order matters: common parameters go in after CustomerType, and model entries go in last.
        // A model key that repeats either one therefore replaces it; for example, a model
        // CustomerType of "2" wins over the argument.
        loginModel.putAll(AppHelpers.INSTANCE.getCommonParams());
        for (Map.Entry entry : model.entrySet()) {
            loginModel.put((String) entry.getKey(), entry.getValue());
        }
        BaseApi.sendPostForm$default(responseClient, "Registration/SetCustomerRegistration", "SET_CUSTOMER_REGISTRATION", loginModel, null, null, false, false, 0, null, false, 1016, null);
    }
}
