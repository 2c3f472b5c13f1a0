/*
 * Backs the start, stop and transfer-of-service screens. Each request method sends a form or query
 * through the one PlacesRequest client with a request tag, the start, stop, deposit-account and
 * date requests also with ldc in an X-NIS-LDC header. onResult routes each tagged reply into its
 * MutableLiveData when the payload has the expected type. Every result also has a read-only
 * LiveData name, and four have a second name for the start-service screen. Errors reach the
 * inherited resultData as an ApiError, after the error text of IL-CX_007 and IL-CX_012 may be
 * swapped for a resolved message.
 */
package app.services.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import common.Strings;

import app.model.ValidAddress;
import app.account.model2.BillingContact;
import app.account.model2.CustomerAccount;
import app.account.model2.CustomerProfile;
import app.account.model2.DepositAccountMessage;
import app.account.model2.PaymentConfirmation;
import app.account.model2.SeparatorNormalizer;
import app.account.model2.ServiceEligibility;
import app.account.model2.StartServicesConfirmation;
import app.account.model2.StopServicesConfirmation;
import app.account.model2.SupplierAction;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.dynamicform.AutocompleteAdapterDelegate.AutocompleteService;
import app.parse2.PlacesRequest;
import app.result.Result;
import app.result.Result.Error;
import app.result.Result.Success;

import account.session.StringHelpersKt;

import views.ViewFinder;

import dd.PaymentViewModel;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.TypeIntrinsics;

import runtime.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public final class UtilityServiceViewModel extends PaymentViewModel
        implements AutocompleteService {
    /**
     * Holds the provider that builds the PlacesRequest with this view model; getApiClient and
     * apiClient() both read it through getValue.
     */
    public final Lazy apiClient$delegate;
    /**
     * Each MutableLiveData that onResult fills is paired with a LiveData field pointing at the
     * same object, so screens can observe it without being able to post.
     */
    public final MutableLiveData<CustomerAccount> customerLookupResult;
    public final LiveData<CustomerAccount> customerLookupResultLive;
    public final MutableLiveData<CustomerProfile> transferResult;
    public final LiveData<CustomerProfile> transferResultLive;
    public final MutableLiveData<ServiceEligibility> availabilityResult;
    public final LiveData<ServiceEligibility> availabilityResultLive;
    public final MutableLiveData<ValidAddress> addressValidationResult;
    public final LiveData<ValidAddress> addressValidationResultLive;
    public final MutableLiveData<StopServicesConfirmation> stopServicesConfirmationResult;
    public final LiveData<StopServicesConfirmation> stopServicesConfirmationResultLive;
    public final MutableLiveData<DepositAccountMessage> message2Result;
    public final LiveData<DepositAccountMessage> message2ResultLive;
    public final MutableLiveData<StartServicesConfirmation> startServicesConfirmationResult;
    public final LiveData<StartServicesConfirmation> startServicesConfirmationResultLive;
    public final MutableLiveData<PaymentConfirmation> paymentConfirmationResult;
    public final LiveData<PaymentConfirmation> paymentConfirmationResultLive;
    public final MutableLiveData<List<SupplierAction>> choiceSuppliersResult;
    public final LiveData<List<SupplierAction>> choiceSuppliersResultLive;
    public final MutableLiveData<BillingContact> billingContactResult;
    public final LiveData<BillingContact> billingContactResultLive;
    /**
     * No request in this class fills this list; it is exposed to the autocomplete interface
     * through getAddresses.
     */
    public final MutableLiveData<ArrayList<SeparatorNormalizer>> addressesResult;
    /**
     * The same results under the names the start-service screen reads: the account's contact,
     * the choice suppliers, the new service account and the start confirmation.
     */
    public final LiveData<BillingContact> customerInfoLive;
    public final LiveData<List<SupplierAction>> supplierListLive;
    public final LiveData<DepositAccountMessage> serviceAccountLive;
    public final LiveData<StartServicesConfirmation> startServicesResultLive;

    /**
     * Each Live field is assigned the MutableLiveData created just before it, so both names always
     * share one value.
     */
    public UtilityServiceViewModel() {
        this.apiClient$delegate = LazyKt.lazy(new PlacesRequestProvider());
        this.customerLookupResult = new MutableLiveData<>();
        this.customerLookupResultLive = this.customerLookupResult;
        this.transferResult = new MutableLiveData<>();
        this.transferResultLive = this.transferResult;
        this.availabilityResult = new MutableLiveData<>();
        this.availabilityResultLive = this.availabilityResult;
        this.addressValidationResult = new MutableLiveData<>();
        this.addressValidationResultLive = this.addressValidationResult;
        this.stopServicesConfirmationResult = new MutableLiveData<>();
        this.stopServicesConfirmationResultLive = this.stopServicesConfirmationResult;
        this.message2Result = new MutableLiveData<>();
        this.message2ResultLive = this.message2Result;
        this.startServicesConfirmationResult = new MutableLiveData<>();
        this.startServicesConfirmationResultLive = this.startServicesConfirmationResult;
        this.paymentConfirmationResult = new MutableLiveData<>();
        this.paymentConfirmationResultLive = this.paymentConfirmationResult;
        this.choiceSuppliersResult = new MutableLiveData<>();
        this.choiceSuppliersResultLive = this.choiceSuppliersResult;
        this.billingContactResult = new MutableLiveData<>();
        this.billingContactResultLive = this.billingContactResult;
        this.addressesResult = new MutableLiveData<>();
        // These four point at objects already created above, so customerInfoLive shows the same
        // BillingContact as billingContactResultLive.
        this.customerInfoLive = this.billingContactResult;
        this.supplierListLive = this.choiceSuppliersResult;
        this.serviceAccountLive = this.message2Result;
        this.startServicesResultLive = this.startServicesConfirmationResult;
    }

    /**
     * The service API client (getApiClient).
     */
    public final PlacesRequest apiClient() {
        return getApiClient();
    }

    @Override
    public void onResult(String className, Result<? extends Object> result) {
        if (result instanceof Success) {
            // A success with no tag is ignored; this class keeps no record of successful tags.
            if (className == null) {
                return;
            }
            switch (className) {
                case "GET_CHOICE_SUPPLIERS": {
                    Object data = ((Success) result).data;
                    // Only data that passes the TypeIntrinsics check is posted; anything else is dropped.
                    if (TypeIntrinsics.isMutableList(data)) {
                        this.choiceSuppliersResult.setValue(TypeIntrinsics.asMutableList(data));
                    }
                    return;
                }
                // Sent by lookupCustomer; a CustomerAccount payload goes to customerLookupResult.
                case "IL-CX_004": {
                    Object data = ((Success) result).data;
                    if (data instanceof CustomerAccount) {
                        this.customerLookupResult.setValue((CustomerAccount) data);
                    }
                    return;
                }
                // Sent by createDepositAccount; the payload also reaches serviceAccountLive, which
                // names message2Result.
                case "IL-CX_005": {
                    Object data = ((Success) result).data;
                    if (data instanceof DepositAccountMessage) {
                        this.message2Result.setValue((DepositAccountMessage) data);
                    }
                    return;
                }
                // Sent by startService; startServicesResultLive observers also see this post.
                case "IL-CX_007": {
                    Object data = ((Success) result).data;
                    if (data instanceof StartServicesConfirmation) {
                        this.startServicesConfirmationResult.setValue((StartServicesConfirmation) data);
                    }
                    return;
                }
                // Sent by transferCustomer; a CustomerProfile goes to transferResult.
                case "IL-CX_009": {
                    Object data = ((Success) result).data;
                    if (data instanceof CustomerProfile) {
                        this.transferResult.setValue((CustomerProfile) data);
                    }
                    return;
                }
                // Sent by checkAvailableStartStopDates; a ServiceEligibility goes to
                // availabilityResult.
                case "IL-CX_010": {
                    Object data = ((Success) result).data;
                    if (data instanceof ServiceEligibility) {
                        this.availabilityResult.setValue((ServiceEligibility) data);
                    }
                    return;
                }
                case "IL-CX_011": {
                    Object data = ((Success) result).data;
                    if (data instanceof StopServicesConfirmation) {
                        this.stopServicesConfirmationResult.setValue((StopServicesConfirmation) data);
                    }
                    return;
                }
                case "IL-CX_012": {
                    Object data = ((Success) result).data;
                    if (data instanceof PaymentConfirmation) {
                        this.paymentConfirmationResult.setValue((PaymentConfirmation) data);
                    }
                    return;
                }
                case "VALIDATE_ADDRESS": {
                    Object data = ((Success) result).data;
                    if (data instanceof ValidAddress) {
                        this.addressValidationResult.setValue((ValidAddress) data);
                    }
                    return;
                }
                // Sent by getAccountTypeAndName; a BillingContact also reaches customerInfoLive.
                case "GET_ACCOUNT_TYPE_AND_NAME": {
                    Object data = ((Success) result).data;
                    if (data instanceof BillingContact) {
                        this.billingContactResult.setValue((BillingContact) data);
                    }
                    return;
                }
                // Unknown tags are dropped without any post.
                default:
                    return;
            }
        }
        if (result instanceof Error) {
            Error error = (Error) result;
            // For these two requests, the error text is replaced by the resolved message when there is one.
            if (StringHelpersKt.isNotBlank(error.message) && (Intrinsics.areEqual(error.apiMessage, "IL-CX_007") || Intrinsics.areEqual(error.apiMessage, "IL-CX_012"))) {
                String messageParts = ViewFinder.resolveMessage(error.message, error.errMessage);
                // A blank resolved message keeps the original errMessage.
                if (StringHelpersKt.isNotBlank(messageParts)) {
                    // This writes into the Error object itself, so anything else holding this
                    // result sees the new text too.
                    error.errMessage = messageParts;
                }
            }
            // The ApiError carries the className tag, so observers of resultData can tell which
            // request failed.
            this.resultData.setValue(new ApiError(className, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }

    @Override
    public LiveData<ArrayList<SeparatorNormalizer>> getAddresses() {
        // Returns the same object as addressesResult, which is typed as read-only LiveData here.
        return this.addressesResult;
    }

    /**
     * super(0) marks a zero-argument function; invoke builds the client with the enclosing view
     * model.
     */
    final class PlacesRequestProvider extends Lambda implements Function0 {

        PlacesRequestProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PlacesRequest(UtilityServiceViewModel.this);
        }
    }

    /**
     * Only ldc is null-checked; params go to the server as given, and the IL-CX_005 reply is
     * posted to message2Result.
     */
    public final void createDepositAccount(HashMap<String, Object> params, String ldc) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/v1/CreateDepositAccount", "IL-CX_005", params, null, null, false, false, 0, Strings.singletonMap("X-NIS-LDC", ldc), false, 760, null);
    }

    public final void getAccountTypeAndName(String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");

        // requireNonNull throws NullPointerException before any request if getApiClient returned
        // null.
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        BaseApi.sendGet(receiver$iv2, "https://api.utility.example/R1CommonAPI/api/V1/GetAccountTypeAndName", "GET_ACCOUNT_TYPE_AND_NAME", Strings.singletonMap("accountNumber", accountNumber), false, false, 0, null, false, 248, null);
    }

    public final void getChoiceSuppliers() {
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        // No query map is sent; the reply must pass the mutable-list check in onResult to reach
        // choiceSuppliersResult.
        BaseApi.sendGet(receiver$iv2, "https://api.utility.example/R1CommonAPI/api/V1/GetChoiceSupplierList", "GET_CHOICE_SUPPLIERS", null, false, false, 0, null, false, 252, null);
    }

    public final void checkAvailableStartStopDates(HashMap<String, Object> params, String ldc) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        // The IL-CX_010 reply is posted to availabilityResult when it is a ServiceEligibility.
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/v1/AvailableStartStopDate", "IL-CX_010", params, null, null, false, false, 0, Strings.singletonMap("X-NIS-LDC", ldc), false, 760, null);
    }

    public final PlacesRequest getApiClient() {
        // The cast is needed because the delegate field is a raw Lazy.
        return (PlacesRequest) this.apiClient$delegate.getValue();
    }

    public final void lookupCustomer(HashMap<String, Object> params) {
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        // Unlike the start and stop requests, this one sends no X-NIS-LDC header.
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/V1/CustomerLookupStart", "IL-CX_004", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The stop (or transfer) of service: a StopServicesConfirmation tagged IL-CX_011 goes to
     * stopServicesConfirmationResult. As with the date check, ldc goes in the X-NIS-LDC header.
     */
    public final void changeService(HashMap<String, Object> params, String ldc) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/v1/StopService", "IL-CX_011", params, null, null, false, false, 0, Strings.singletonMap("X-NIS-LDC", ldc), false, 760, null);
    }

    /**
     * The start of service: a StartServicesConfirmation tagged IL-CX_007 goes to
     * startServicesConfirmationResult; ldc goes in the X-NIS-LDC header.
     */
    public final void startService(HashMap<String, Object> params, String ldc) {
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/v1/StartService", "IL-CX_007", params, null, null, false, false, 0, Strings.singletonMap("X-NIS-LDC", ldc), false, 760, null);
    }

    /**
     * Checks a mailing address; the ValidAddress tagged VALIDATE_ADDRESS goes to
     * addressValidationResult.
     */
    public final void getAddressValidation(String line1, String line2, String city, String state, String zip) {
        // None of the five parts is null-checked; each is put under its own key as given.
        HashMap<String, Object> params = new HashMap<>();
        params.put("addressLine1", line1);
        params.put("addressLine2", line2);
        params.put("city", city);
        params.put("state", state);
        params.put("zipCode", zip);
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CommonAPI/api/V1/ValidateAddress", "VALIDATE_ADDRESS", params, null, null, false, false, 0, null, false, 1016, null);
    }

    public final void transferCustomer(HashMap<String, Object> params) {
        PlacesRequest receiver$iv2 = getApiClient();
        Objects.requireNonNull(receiver$iv2);
        // The IL-CX_009 reply is posted to transferResult when it is a CustomerProfile; no
        // X-NIS-LDC header is sent.
        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CISAPI/api/v1/CustomerLookupTransfer", "IL-CX_009", params, null, null, false, false, 0, null, false, 1016, null);
    }
}
