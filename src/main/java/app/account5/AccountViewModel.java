/*
 * Drives the account screens. Each load or save method builds a parameter or header map and hands
 * it to BaseApi with a request tag. The tagged reply comes back to onResult, which switches on the
 * tag and posts the payload into the matching MutableLiveData, in most cases only after an
 * instanceof check. The four API clients sit behind Lazy delegates whose providers build them with
 * this view model. Many public fields are second names for the same LiveData objects, so one post
 * reaches observers of either name. A successful reply with a tag also records the tag in tagData,
 * and a failed one goes to the inherited resultData as an ApiError.
 */
package app.account5;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import common.Strings;

import app.account.api.PaperlessBillingApi;
import app.account.model.EbillSettings;
import app.account2.AccountInfo;
import app.account3.AccountVm;
import app.account3.LinkedAccount;
import app.account3.PremiseInfo;
import app.account4.StateInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing2.BillingAccount;
import app.dashboard2.DashboardFetcher;
import app.response.UserSettingsClient;
import app.result.Result;
import app.result.Result.Error;
import app.result.Result.Success;

import dd.PaymentViewModel;

import runtime.Lazy;

import kotlin.jvm.internal.Intrinsics;

import zalmeren.ResponseClient;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import runtime.LazyKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public final class AccountViewModel extends PaymentViewModel {
    /**
     * Each delegate wraps a provider whose invoke builds the client and passes it this view model;
     * getAccountApi reads the paperless-billing client back through getValue.
     */
    public final Lazy accountApi$delegate;
    public final Lazy paymentApi$delegate;
    public final Lazy serviceApi$delegate;
    public final Lazy enrollmentApi$delegate;
    /**
     * onResult fills one of these per reply tag; a payload of an unexpected type leaves the field
     * at its last value.
     */
    public final MutableLiveData<String> nickNameResult;
    public final MutableLiveData<String> defaultServiceAddressResult;
    public final MutableLiveData<String> mailingAddressResult;
    public final MutableLiveData<Boolean> linkAccountResult;
    public final MutableLiveData<Boolean> deleteAccountResult;
    public final MutableLiveData<ArrayList<AccountInfo>> addressTagsResult;
    public final MutableLiveData<String> userAccountValidationResult;
    public final MutableLiveData<AccountVm> accountResult;
    public final MutableLiveData<ArrayList<StateInfo>> mailingStatesResult;
    public final MutableLiveData<EbillSettings> serviceDetailsResult;
    public final MutableLiveData<Boolean> accountProfileUpdateResult;
    public final MutableLiveData<Boolean> shutoffResult;
    public final MutableLiveData<Boolean> ebillEligibilityResult;
    public final MutableLiveData<Boolean> enrollEbillResult;
    public final MutableLiveData<Boolean> ebillCancelResult;
    public final MutableLiveData<BillingAccount> billingAccountResult;
    public final MutableLiveData<ArrayList<PremiseInfo>> premiseDetailsResult;
    /**
     * Filled by the IL-CX_042 reply that loadLinkedAccounts asks for; accountListLive and
     * linkedAccountsData return this same object as read-only LiveData.
     */
    public final MutableLiveData<ArrayList<LinkedAccount>> accountList;
    public final LiveData<ArrayList<LinkedAccount>> accountListLive;
    /**
     * The names the account screens observe the results under (the same LiveData objects).
     */
    public final MutableLiveData<Boolean> enrollResult;
    public final MutableLiveData<Boolean> cancelResult;
    public final MutableLiveData<Boolean> confirmResult;
    public final MutableLiveData<Boolean> saveResult;
    public final MutableLiveData<BillingAccount> dashboardLiveData;
    public final MutableLiveData<Boolean> deleteLinkedAccountLiveData;
    public final MutableLiveData<ArrayList<PremiseInfo>> serviceAddressLiveData;
    /**
     * The first premise of each premiseDetailsResult reply (null for an empty reply), for screens
     * that asked for one premise.
     */
    public final LiveData<PremiseInfo> premiseDetailsLive;
    public final MutableLiveData<ArrayList<AccountInfo>> accountUpdateLiveData;
    public final LiveData<ArrayList<LinkedAccount>> linkedAccountsData;
    /**
     * The tag of each request that succeeded, so a screen can follow it up.
     */
    public final MutableLiveData<String> tagData;
    public final MutableLiveData<AccountVm> accountDetailsLive;

    /**
     * Each alias below is assigned from a field already created above it, so the two names share
     * one object and never hold different values.
     */
    public AccountViewModel() {
        this.accountApi$delegate = LazyKt.lazy(new PaperlessBillingApiProvider());
        this.paymentApi$delegate = LazyKt.lazy(new ResponseClientProvider());
        this.serviceApi$delegate = LazyKt.lazy(new DashboardFetcherProvider());
        this.enrollmentApi$delegate = LazyKt.lazy(new UserSettingsClientProvider());
        this.nickNameResult = new MutableLiveData<>();
        this.defaultServiceAddressResult = new MutableLiveData<>();
        this.mailingAddressResult = new MutableLiveData<>();
        this.linkAccountResult = new MutableLiveData<>();
        this.deleteAccountResult = new MutableLiveData<>();
        this.addressTagsResult = new MutableLiveData<>();
        this.userAccountValidationResult = new MutableLiveData<>();
        this.accountResult = new MutableLiveData<>();
        this.mailingStatesResult = new MutableLiveData<>();
        this.serviceDetailsResult = new MutableLiveData<>();
        this.accountProfileUpdateResult = new MutableLiveData<>();
        this.shutoffResult = new MutableLiveData<>();
        this.ebillEligibilityResult = new MutableLiveData<>();
        this.enrollEbillResult = new MutableLiveData<>();
        this.ebillCancelResult = new MutableLiveData<>();
        this.billingAccountResult = new MutableLiveData<>();
        this.premiseDetailsResult = new MutableLiveData<>();
        this.accountList = new MutableLiveData<>();
        this.accountListLive = this.accountList;
        this.enrollResult = this.enrollEbillResult;
        this.cancelResult = this.ebillCancelResult;
        // enrollResult and confirmResult both name enrollEbillResult, so a single IL-CX_019 reply
        // notifies observers of either name.
        this.confirmResult = this.enrollEbillResult;
        this.saveResult = this.accountProfileUpdateResult;
        this.dashboardLiveData = this.billingAccountResult;
        this.deleteLinkedAccountLiveData = this.shutoffResult;
        this.serviceAddressLiveData = this.premiseDetailsResult;
        // For a reply [p1, p2], observers get p1; for an empty list or a null value they get null.
        // Transformations.map only follows premiseDetailsResult while premiseDetailsLive has an
        // active observer.
        this.premiseDetailsLive = androidx.lifecycle.Transformations.map(this.premiseDetailsResult,
                (kotlin.jvm.functions.Function1<ArrayList<PremiseInfo>, PremiseInfo>) list -> list == null || list.isEmpty() ? null : list.get(0));
        this.accountUpdateLiveData = this.addressTagsResult;
        this.linkedAccountsData = this.accountList;
        // tagData is the one result field here that is created on its own instead of aliasing
        // another.
        this.tagData = new MutableLiveData<>();
        this.accountDetailsLive = this.accountResult;
    }

    /**
     * Returns the Lazy holder itself, not the DashboardFetcher, so a caller must call getValue to
     * reach the client.
     */
    public final Lazy<DashboardFetcher> getServiceApi() {
        return (Lazy<DashboardFetcher>) this.serviceApi$delegate;
    }

    /**
     * Reloads the linked accounts, e.g. after a registration added one.
     */
    public final void refreshData() {
        loadLinkedAccounts();
    }

    public final void fetchServiceAddresses(ArrayList<String> premiseIds, String ldc) {
        // The reply reaches premiseDetailsResult, which serviceAddressLiveData also names, and its
        // first element reaches premiseDetailsLive.
        loadPremiseDetails(premiseIds, ldc);
    }

    /**
     * Saves the mailing address; the reply arrives under PUT_MAILING_ADDRESS.
     */
    public final void saveMailingAddress(String accountNumber, String userId, String communicationAddress1, String communicationAddress2,
            String cityName, String stateId, String zipCode, boolean isPostBox, boolean isTemporaryAddress, String stateCode,
            int mailAddressType, String expiryDate) {
        // None of the String parameters is null-checked, so a null is put into the map as it
        // stands; the two booleans and the int are boxed because the map holds objects.
        HashMap params = new HashMap();
        params.put("AccountNumber", accountNumber);
        params.put("UserID", userId);
        params.put("CommunicationAddress1", communicationAddress1);
        params.put("CommunicationAddress2", communicationAddress2);
        params.put("CityName", cityName);
        params.put("StateId", stateId);
        params.put("ZipCode", zipCode);
        params.put("IsPOBox", Boolean.valueOf(isPostBox));
        params.put("IsTemporaryAddress", Boolean.valueOf(isTemporaryAddress));
        params.put("StateCode", stateCode);
        params.put("MailAddressType", Integer.valueOf(mailAddressType));
        params.put("ExpiryDate", expiryDate);
        // A String reply is posted to mailingAddressResult; any other payload type is dropped by
        // onResult.
        BaseApi.sendPostForm(getAccountApi(), "Account/SetMailingAddress", "PUT_MAILING_ADDRESS", params, null, null, false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onResult(String className, Result<? extends Object> result) {
        if (result instanceof Success) {
            // A success with a null tag is dropped before tagData is touched, since the switch
            // cannot match on null.
            if (className == null) {
                return;
            }
            // Set before the switch, so tagData changes for every tagged success, even for tags no
            // case handles and for payloads that then fail their type check.
            this.tagData.setValue(className);
            switch (className) {
                default:
                    return;
                case "VALIDATE_USER_ACCOUNT":
                    Object data = ((Success) result).data;
                    // The payload is cast without a type check, so a null payload posts null to
                    // userAccountValidationResult.
                    this.userAccountValidationResult.setValue((String) data);
                    return;
                case "LINK_ACCOUNT":
                    Object data1 = ((Success) result).data;
                    if (data1 instanceof Boolean) {
                        this.linkAccountResult.setValue((Boolean) data1);
                        return;
                    }
                    return;
                case "IL-CX_042":
                    Object data2 = ((Success) result).data;
                    if (data2 instanceof ArrayList) {
                        this.accountList.setValue((ArrayList) data2);
                        return;
                    }
                    return;
                // Posting here also updates serviceAddressLiveData, the same object, and through
                // the map in the constructor premiseDetailsLive.
                case "GET_PREMISE_DETAILS":
                    Object premiseDetails = ((Success) result).data;
                    if (premiseDetails instanceof ArrayList) {
                        this.premiseDetailsResult.setValue((ArrayList) premiseDetails);
                        return;
                    }
                    return;
                case "GET_STATE_LIST_FOR_MAILING":
                    this.mailingStatesResult.setValue((ArrayList) ((Success) result).data);
                    return;
                case "PUT_MAILING_ADDRESS":
                    Object data3 = ((Success) result).data;
                    if (data3 instanceof String) {
                        this.mailingAddressResult.setValue((String) data3);
                        return;
                    }
                    return;
                case "IL-CX_029":
                    // billingAccountResult is also exposed as dashboardLiveData, so this post
                    // reaches both.
                    this.billingAccountResult.setValue((BillingAccount) ((Success) result).data);
                    return;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    Object accountTagData = ((Success) result).data;
                    if (accountTagData instanceof ArrayList) {
                        this.addressTagsResult.setValue((ArrayList) accountTagData);
                        return;
                    }
                    return;
                case "DELETE_ACCOUNT":
                    Object data4 = ((Success) result).data;
                    if (data4 instanceof Boolean) {
                        this.deleteAccountResult.setValue((Boolean) data4);
                        return;
                    }
                    return;
                // Sent by loadAccountData; accountDetailsLive is the same object as accountResult.
                case "GET_ACCOUNT_BY_ID":
                    Object data5 = ((Success) result).data;
                    if (data5 instanceof AccountVm) {
                        this.accountResult.setValue((AccountVm) data5);
                        return;
                    }
                    return;
                case "IL-CX_017":
                    Object data6 = ((Success) result).data;
                    if (data6 instanceof EbillSettings) {
                        this.serviceDetailsResult.setValue((EbillSettings) data6);
                        return;
                    }
                    return;
                case "IL-CX_018":
                    Object data7 = ((Success) result).data;
                    if (data7 instanceof Boolean) {
                        this.ebillEligibilityResult.setValue((Boolean) data7);
                        return;
                    }
                    return;
                // Sent by updateAccountProfile; saveResult names the same LiveData, so save
                // screens see this Boolean as well.
                case "IL-CX_079":
                    Object data8 = ((Success) result).data;
                    if (data8 instanceof Boolean) {
                        this.accountProfileUpdateResult.setValue((Boolean) data8);
                        return;
                    }
                    return;
                case "POST_NICK_NAME":
                    Object data9 = ((Success) result).data;
                    if (data9 instanceof String) {
                        this.nickNameResult.setValue((String) data9);
                        return;
                    }
                    return;
                // Sent by enrollEbill; reaches observers of enrollResult and confirmResult too.
                case "IL-CX_019":
                    Object data10 = ((Success) result).data;
                    if (data10 instanceof Boolean) {
                        this.enrollEbillResult.setValue((Boolean) data10);
                        return;
                    }
                    return;
                case "IL-CX_020":
                    Object data11 = ((Success) result).data;
                    if (data11 instanceof Boolean) {
                        this.ebillCancelResult.setValue((Boolean) data11);
                        return;
                    }
                    return;
                // shutoffResult is also exposed as deleteLinkedAccountLiveData.
                case "IL-CX_032":
                    Object data12 = ((Success) result).data;
                    if (data12 instanceof Boolean) {
                        this.shutoffResult.setValue((Boolean) data12);
                        return;
                    }
                    return;
                case "PUT_DEFAULT_SERVICE_ADDRESS":
                    Object data13 = ((Success) result).data;
                    if (data13 instanceof String) {
                        this.defaultServiceAddressResult.setValue((String) data13);
                        return;
                    }
                    return;
            }
        }
        // Errors do not touch tagData; the tag travels inside the ApiError instead, together with
        // the error's message fields and status code.
        if (result instanceof Error) {
            Error error = (Error) result;
            this.resultData.setValue(new ApiError(className, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }

    // Default-argument bridge: bit 2 of the mask defaults notifyClient, bit 4 the enrollment e-mail.
    public static void enrollEbill$default(AccountViewModel viewModel, String customerId, boolean notifyClient, String ebillEnrollmentEmail, int mask) {
        // Example: enrollEbill(id, true) passes mask 4 and a null e-mail; bit 2 is clear so
        // notifyClient stays true, and bit 4 swaps the null for an empty string.
        if ((mask & 2) != 0) {
            notifyClient = false;
        }
        if ((mask & 4) != 0) {
            ebillEnrollmentEmail = "";
        }
        // The null checks run after the defaults, so a null e-mail passes only when bit 4 replaced
        // it.
        Intrinsics.checkNotNullParameter(customerId, "customerId");
        Intrinsics.checkNotNullParameter(ebillEnrollmentEmail, "ebillEnrollmentEmail");

        // The reply comes back tagged IL-CX_019 and onResult posts a Boolean payload to
        // enrollEbillResult.
        viewModel.getAccountApi().setPaperlessBilling("IL-CX_019", customerId, notifyClient, ebillEnrollmentEmail);
    }

    /**
     * Sends the paperless-billing enrollment of customerId (IL-CX_019); the reply is posted to
     * enrollEbillResult.
     */
    public final void enrollEbill(String customerId, boolean notifyClient, String ebillEnrollmentEmail) {
        // Mask 0 keeps both caller values, so a null e-mail here fails the null check with an
        // exception.
        enrollEbill$default(this, customerId, notifyClient, ebillEnrollmentEmail, 0);
    }

    public final void enrollEbill(String customerId, boolean notifyClient) {
        // Mask 4 replaces the null e-mail with an empty string.
        enrollEbill$default(this, customerId, notifyClient, null, 4);
    }

    public final PaperlessBillingApi getAccountApi() {
        // Every request method in this class goes through this one PaperlessBillingApi instance.
        return (PaperlessBillingApi) this.accountApi$delegate.getValue();
    }

    /**
     * super(0) declares a zero-argument function; invoke is the only place the client is built,
     * and it receives the enclosing view model.
     */
    final class PaperlessBillingApiProvider extends Lambda implements Function0 {

        PaperlessBillingApiProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new PaperlessBillingApi(AccountViewModel.this);
        }
    }

    final class ResponseClientProvider extends Lambda implements Function0 {

        ResponseClientProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new ResponseClient(AccountViewModel.this);
        }
    }

    final class DashboardFetcherProvider extends Lambda implements Function0 {

        DashboardFetcherProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new DashboardFetcher(AccountViewModel.this);
        }
    }

    final class UserSettingsClientProvider extends Lambda implements Function0 {

        UserSettingsClientProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UserSettingsClient(AccountViewModel.this);
        }
    }

    /**
     * Loads the summary of one linked account (GET_ACCOUNT_BY_ID, parsed into an AccountVm that
     * reaches accountResult).
     */
    public final void loadAccountData(String customerAccountId) {
        // customerAccountId is not null-checked and goes into the query map as given.
        java.util.HashMap<String, Object> query = new java.util.HashMap<>();
        query.put("customerAccountId", customerAccountId);
        BaseApi.sendGet(getAccountApi(), "https://api.utility.example/R1CISAPI/api/v1/account", "GET_ACCOUNT_BY_ID", query, false, false, 0, null, false, 248, null);
    }

    public final void loadLinkedAccounts() {
        PaperlessBillingApi this_$iv2 = getAccountApi();
        // Throws NullPointerException if getAccountApi returned null, before any request is built.
        Objects.requireNonNull(this_$iv2);
        BaseApi.sendGet(this_$iv2, "https://api.utility.example/R1CISAPI/api/v1/linkedaccountsummary", "IL-CX_042", null, false, false, 0, null, false, 252, null);
    }

    /**
     * Example: ids ["A", "B"] with ldc "X" send PremiseId as the JSON array ["A","B"], with "X"
     * both as the ldc body field and as the X-NIS-LDC header; an empty id list sends an empty
     * array.
     */
    public final void loadPremiseDetails(ArrayList<String> premiseIds, String ldc) {
        Intrinsics.checkNotNullParameter(premiseIds, "premiseIds");
        Intrinsics.checkNotNullParameter(ldc, "ldc");
        PaperlessBillingApi this$iv2 = getAccountApi();
        Objects.requireNonNull(this$iv2);
        PaperlessBillingApi receiver$iv2 = this$iv2;
        HashMap params$iv = new HashMap();
        // Ids are copied in list order; a null element is put into the array as it stands.
        org.json.JSONArray premiseIdArray = new org.json.JSONArray();
        Iterator iterator2 = premiseIds.iterator();
        while (iterator2.hasNext()) {
            String id = (String) iterator2.next();
            premiseIdArray.put(id);
        }
        params$iv.put("PremiseId", premiseIdArray);
        params$iv.put("ldc", ldc);
        HashMap headers$iv = new HashMap();
        headers$iv.put("X-NIS-LDC", ldc);

        BaseApi.sendPostForm(receiver$iv2, "https://api.utility.example/R1CommonAPI/api/V1/GetPremiseDetailsById", "GET_PREMISE_DETAILS", params$iv, null, null, false, false, 0, headers$iv, false, 760, null);
    }

    public final void loadMailingStates(String userId) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        PaperlessBillingApi this_$iv2 = getAccountApi();
        Objects.requireNonNull(this_$iv2);
        // The body is a one-entry map holding only UserID; the state list reply is posted to
        // mailingStatesResult.
        BaseApi.sendPostForm(this_$iv2, "Account/LoadState", "GET_STATE_LIST_FOR_MAILING", Strings.singletonMap("UserID", userId), null, null, false, false, 0, null, false, 1016, null);
    }

    public final void updateAccountProfile(String accountNickName, boolean isDefault, String accountNumber) {
        Intrinsics.checkNotNullParameter(accountNickName, "accountNickName");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");

        PaperlessBillingApi this_$iv2 = getAccountApi();
        Objects.requireNonNull(this_$iv2);
        // Strings.singletonMap returns a HashMap here, which the next two puts grow to three
        // entries.
        HashMap params$iv = Strings.singletonMap("accountNickName", accountNickName);
        params$iv.put("starred", Boolean.valueOf(isDefault));
        params$iv.put("accountNumber", accountNumber);

        // Unlike the other requests, this one is sent as multipart; the IL-CX_079 reply reaches
        // accountProfileUpdateResult and saveResult.
        BaseApi.sendMultipart$default(this_$iv2, "https://api.utility.example/R1CISAPI/api/v1/UpdateAccountProfile", "IL-CX_079", params$iv, null, null, false, false, 0, null, false, 1016, null);
    }
}
