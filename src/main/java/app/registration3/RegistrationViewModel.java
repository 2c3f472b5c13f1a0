package app.registration3;

import androidx.lifecycle.q_2;

import app.account.model.CustomerInfoFields;
import app.account.model.EbillSettings;
import app.account.model.RegistrationFormData;
import app.account.model.VerificationCounts;
import app.account.model.VerifiedAccountList;

import app.api2.BaseApi;

import app.account.api.PaperlessBillingApi;

import app.apierror.ApiError;

import functions.Function0;

import account.session.AppHelpers;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import prefs.PreferenceStore;

import app.account7.ProfileEditService;

import zalmeren.ResponseClient;

import app.result.Result;

import runtime.Lazy;

import util.LazyKt;

import dd.PaymentViewModel;

/**
 * Routes each API response by its tag into one observable holder per result. Failures of any tag
 * go to the shared resultData instead.
 */
public final class RegistrationViewModel
        extends PaymentViewModel {
    public final Lazy accountService$delegate;
    public final Lazy registrationService$delegate;
    public final Lazy customerService$delegate;

    public final q_2<CustomerInfoFields> accountValidation;
    public final q_2<RegistrationFormData> registrationForm;
    public final q_2<String> customerRegistrationResult;
    public final q_2<String> addAccountUrl;
    public final q_2<Boolean> usernameAvailable;
    public final q_2<VerificationCounts> addressValidation;
    public final q_2<VerifiedAccountList> customerRegistrationStatus;
    public final q_2<EbillSettings> accountTypeInfo;
    public final q_2<Boolean> accountRegistrationFlag;
    public final q_2<Boolean> customerAgreementFlag;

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
        new q_2<>();
        this.accountValidation = new q_2<>();
        this.registrationForm = new q_2<>();
        this.customerRegistrationResult = new q_2<>();
        this.addAccountUrl = new q_2<>();
        this.usernameAvailable = new q_2<>();
        this.addressValidation = new q_2<>();
        this.customerRegistrationStatus = new q_2<>();
        this.accountTypeInfo = new q_2<>();
        this.accountRegistrationFlag = new q_2<>();
        this.customerAgreementFlag = new q_2<>();
    }

    /**
     * Casts whatever the delegate yields. Any other type there fails here with ClassCastException.
     */
    public final ResponseClient getApiService() {
        return (ResponseClient) this.accountService$delegate.getValue();
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // A success with no tag has nowhere to go and is dropped. Errors are still reported
            // with a null tag.
            if (tag == null) {
                return;
            }
            Object data;
            // Tags with an instanceof check silently drop data of another type. The others cast
            // directly, so mismatched data throws ClassCastException, while null passes through as
            // null.
            switch (tag) {
                case "IL-CX_015":
                    data = ((Result.Success) result).data;
                    if (data instanceof VerificationCounts) {
                        this.addressValidation.k((VerificationCounts) data);
                    }
                    return;
                case "IL-CX_016":
                    // These breaks fall through to the shared handler after the switch. Every
                    // other case returns so it never reaches that handler.
                    break;
                case "IL-CX_017":
                    data = ((Result.Success) result).data;
                    if (data instanceof EbillSettings) {
                        this.accountTypeInfo.k((EbillSettings) data);
                    }
                    return;
                case "IL-CX_021":
                    this.accountRegistrationFlag.k((Boolean) ((Result.Success) result).data);
                    return;
                case "IL-CX_027":
                    break;
                case "IL-CX_028":
                    this.customerAgreementFlag.k((Boolean) ((Result.Success) result).data);
                    return;
                case "GET_REGISTRATION_FORM":
                    data = ((Result.Success) result).data;
                    if (data instanceof RegistrationFormData) {
                        this.registrationForm.k((RegistrationFormData) data);
                    }
                    return;
                case "VALIDATE_USER_ACCOUNT":
                    this.accountValidation.k((CustomerInfoFields) ((Result.Success) result).data);
                    return;
                case "ADD_NEW_ACCOUNT_URL":
                    this.addAccountUrl.k((String) ((Result.Success) result).data);
                    return;
                case "SET_CUSTOMER_REGISTRATION":
                    this.customerRegistrationResult.k((String) ((Result.Success) result).data);
                    return;
                case "USERNAME_AVAILABLE_TAG":
                    this.usernameAvailable.k((Boolean) ((Result.Success) result).data);
                    return;
                default:
                    return;
            }
            // IL-CX_016 and IL-CX_027 both deliver the verified account list
            data = ((Result.Success) result).data;
            if (data instanceof VerifiedAccountList) {
                this.customerRegistrationStatus.k((VerifiedAccountList) data);
            }
        } else if ((result instanceof Result.Error)) {
            Result.Error error = (Result.Error) result;
            // Every failure is published here, whatever its tag, so observers must filter by tag
            // themselves.
            resultData.k(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * isAccount is a flag: 0 sends 0 and any other value, even -3, sends 1. CustomerType goes out
     * as a string and IsAccount as an integer.
     */
    public final void fetchRegistrationForm(int customerType, int isAccount) {
        ResponseClient responseClient = getApiService();
        Objects.requireNonNull(responseClient);
        HashMap loginModel = new HashMap<>();
        loginModel.put("CustomerType", String.valueOf(customerType));
        // The language falls back to "EN" when no preference is stored.
        loginModel.put("LanguageCode", (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        if (isAccount == 0) {
            loginModel.put("IsAccount", 0);
        } else {
            loginModel.put("IsAccount", 1);
        }
        BaseApi.sendPostForm$default(responseClient, "Registration/GetRegistrationForm", "GET_REGISTRATION_FORM", loginModel, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void saveCustomerRegistration(HashMap<String, Object> model, int customerType) {
        ResponseClient responseClient = getApiService();
        Objects.requireNonNull(responseClient);
        HashMap loginModel = new HashMap<>();
        // Order sets precedence: common params overwrite CustomerType, and caller entries
        // overwrite both. If model holds "CustomerType" = "9" and customerType is 2, "9" is sent.
        loginModel.put("CustomerType", String.valueOf(customerType));
        loginModel.putAll(AppHelpers.INSTANCE.getCommonParams());
        // A null model throws NullPointerException here, before any request is sent.
        for (Map.Entry entry : model.entrySet()) {
            loginModel.put((String) entry.getKey(), entry.getValue());
        }
        BaseApi.sendPostForm$default(responseClient, "Registration/SetCustomerRegistration", "SET_CUSTOMER_REGISTRATION", loginModel, null, null, false, false, 0, null, false, 1016, null);
    }
}
