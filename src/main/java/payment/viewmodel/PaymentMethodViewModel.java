/*
 * Android view model for a user's saved payment methods: cards, bank profiles, payment users,
 * convenience fees and routing lookups. Each request method builds a parameter map from its
 * arguments and from static session state, serializes it to JSON, and hands it to BaseApi together
 * with a string tag. Most requests also carry an upper-case MD5 X-Signature header computed over
 * that JSON. handleResult receives a tag and a Result and switches on the same tag strings the
 * request methods send. A success payload is posted to the matching LiveData; a failure posts an
 * ApiError to resultData.
 */
package payment.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.text.StringsKt;

import app.account2.AccountInfo;
import app.account3.LinkedAccount;
import app.address.ChooserUtils;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing.api.BillingApiClient;
import app.billing2.BillingAccount;
import app.billing2.PaymentAccount;
import app.billing3.BillingRepository;
import app.payment.SavedCard;
import app.payment2.BankAccount;
import app.payment2.NachaValidationResponse;
import app.payment2.StatusResult;
import app.payment2.TimedValue;
import app.payment2.ToggleState;
import app.payment2.ValidationState;
import app.payment2.UserPayment;
import app.query.DbActionTask;
import app.result.Result;
import account.session.AppHelpers;
import account.session.SessionManager;
import account.session.StringHelpersKt;

import views.ViewFinder;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import dd.PaymentViewModel;

import runtime.Lazy;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import session.AccountSession;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

import userprofile.UserInfo;
import userprofile.UserProfile;

import logging.ErrorLogger;

import payment2.PaymentSummary;
import payment2.TransactionResult;

import common.Strings;

import runtime.LazyKt;

/**
 * Inherits resultData from PaymentViewModel and overrides its handleResult callback; all
 * observable output of this class flows through the LiveData fields below.
 */
public final class PaymentMethodViewModel extends PaymentViewModel {
    /**
     * The provider runs once, on the first getValue, so the BillingApiClient is only built when a
     * request method first calls getRepository.
     */
    public final Lazy repository = LazyKt.lazy(new PaymentApiProvider());
    public final Lazy dataSource = LazyKt.lazy(new DataSourceProvider());

    /**
     * Receives the String payload of both UPDATE_PAYMENT_METHOD_TAG and DELETE_CREDIT_CARD_TAG, so
     * an observer cannot tell which of the two produced a value.
     */
    public final MutableLiveData<String> paymentResult = new MutableLiveData<>();
    /**
     * Posted only for the "IL-CX_054" event, and only when its payload is a String.
     */
    public final MutableLiveData<String> accountResult;
    /**
     * The constructor assigns this the same object as accountResult: a read-only view, not a copy.
     */
    public final LiveData<String> accountResultData;
    /**
     * Holds the list from a GET_ALL_PROFILE reply.
     */
    public final MutableLiveData<ArrayList<AllPaymentMethodData>> allProfiles;
    /**
     * Aliases convenienceFee, which is posted only when a GET_CONVENIENCE_FEE payload is a
     * PaymentSummary.
     */
    public final LiveData<PaymentSummary> convenienceFeeData;

    public final MutableLiveData<ArrayList<SavedCard>> autopayList;
    public final MutableLiveData<StatusResult> addCardResult;
    public final MutableLiveData<BankAccount> routingInfo;
    public final MutableLiveData<ValidationState> userExistence;
    public final MutableLiveData<ToggleState> paymentUser;
    /**
     * Aliases preLoginPayment, which four separate payment events all post to.
     */
    public final LiveData<TransactionResult> preLoginPaymentData;

    public final MutableLiveData<Integer> updateCardResult;
    public final MutableLiveData<Integer> deleteCardResult;

    public final LiveData<UserPayment> userPaymentData;
    public final MutableLiveData<String> deleteBankProfileResult;
    public final LiveData<String> deleteBankProfileData;
    public final MutableLiveData<NachaValidationResponse> bankValidation;
    public final LiveData<NachaValidationResponse> bankValidationData;
    /**
     * Receives the String payload of UPDATE_DEFAULT_CARD_TAG.
     */
    public final MutableLiveData<String> defaultCardUpdate = new MutableLiveData<>();
    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods = new MutableLiveData<>();
    /**
     * Written from two places: posted by GET_AUTHTOKEN_TAG replies, and set synchronously by
     * refreshAuthToken from the token that such a reply stored in SessionManager.
     */
    public final MutableLiveData<TimedValue> authToken = new MutableLiveData<>();
    public final MutableLiveData<UserPayment> userPayment;
    public final MutableLiveData<PaymentSummary> convenienceFee = new MutableLiveData<>();
    public final MutableLiveData<TransactionResult> preLoginPayment = new MutableLiveData<>();
    /**
     * Posted by UPDATE_PAYMENT_METHOD_TAG, UPDATE_CREDIT_CARD_TAG and DELETE_CREDIT_CARD_TAG.
     */
    public final MutableLiveData<String> creditCardUpdate = new MutableLiveData<>();

    /**
     * Assigns every field that its declaration leaves unset. Each *Data field gets the very same
     * object as its MutableLiveData, so observers of the read-only type see every post made to the
     * mutable one.
     */
    public PaymentMethodViewModel() {
        // Initialize live data properties
        autopayList = new MutableLiveData<>();
        addCardResult = new MutableLiveData<>();
        routingInfo = new MutableLiveData<>();
        // created but never stored
        new MutableLiveData<>();
        userExistence = new MutableLiveData<>();
        paymentUser = new MutableLiveData<>();
        updateCardResult = new MutableLiveData<>();
        deleteCardResult = new MutableLiveData<>();
        deleteBankProfileResult = new MutableLiveData<>();
        deleteBankProfileData = deleteBankProfileResult;
        userPayment = new MutableLiveData<>();
        userPaymentData = userPayment;
        accountResult = new MutableLiveData<>();
        accountResultData = accountResult;
        allProfiles = new MutableLiveData<>();
        bankValidation = new MutableLiveData<>();
        bankValidationData = bankValidation;
        // Java runs field initializers before the constructor body, so convenienceFee and
        // preLoginPayment already hold their objects here and these aliases are never null.
        convenienceFeeData = convenienceFee;
        preLoginPaymentData = preLoginPayment;
    }

    /**
     * A zero-arity Kotlin Function0 that serves as the lazy initializer. It is an inner class so
     * it can pass the enclosing view model to the client.
     */
    private final class PaymentApiProvider extends Lambda implements Function0 {
        PaymentApiProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // The client is given this view model; the tags it is sent with match the cases
            // handled in handleResult.
            return new BillingApiClient(PaymentMethodViewModel.this);
        }
    }

    private final class DataSourceProvider extends Lambda implements Function0 {
        DataSourceProvider() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Same pattern as the API provider, producing a BillingRepository bound to this view
            // model.
            return new BillingRepository(PaymentMethodViewModel.this);
        }
    }

    // Event handler for different events
    @Override
    public void handleResult(String event, Result<?> result) {
        // Only Success and Error are handled. A Result of any other subtype, or a success whose
        // tag matches no case, posts nothing.
        if (result instanceof Result.Success) {
            // A switch on a null String throws NullPointerException, so a tagless success is
            // dropped before the switch.
            if (event == null) {
                return;
            }
            // Cases guarded by instanceof silently drop a payload of another type. The unguarded
            // cases cast directly and throw ClassCastException on a mismatched payload. postValue
            // may be called from any thread, but if several posts land before the main thread
            // delivers, observers see only the last one.
            switch (event) {
                case "CHECK_USER_EXISTENCE":
                    Object successData = ((Result.Success) result).data;
                    if (successData instanceof ValidationState) {
                        userExistence.postValue((ValidationState) successData);
                    }
                    break;
                case "CREATE_PAYMENT_USER":
                    Object userCreationData = ((Result.Success) result).data;
                    if (userCreationData instanceof ToggleState) {
                        paymentUser.postValue((ToggleState) userCreationData);
                    }
                    break;
                case "GET_PAYMENT_METHOD_TAG":
                    // Generic casts are unchecked, so a list with the wrong element type is only
                    // noticed when an observer reads an element.
                    List<AllPaymentMethodData> paymentMethodsList = (List<AllPaymentMethodData>) ((Result.Success) result).data;
                    paymentMethods.postValue(paymentMethodsList);
                    break;
                case "UPDATE_DEFAULT_CARD_TAG":
                    defaultCardUpdate.postValue((String) ((Result.Success) result).data);
                    break;
                case "ADD_CARD":
                    Object cardData = ((Result.Success) result).data;
                    if (cardData instanceof StatusResult) {
                        addCardResult.postValue((StatusResult) cardData);
                    }
                    break;
                case "GET_ROUTING_NUMBER":
                    BankAccount routingData = (BankAccount) ((Result.Success) result).data;
                    routingInfo.postValue(routingData);
                    break;
                case "GET_ALL_PROFILE":
                    ArrayList<AllPaymentMethodData> profilesList = (ArrayList<AllPaymentMethodData>) ((Result.Success) result).data;
                    allProfiles.postValue(profilesList);
                    break;
                case "DELETE_CARD":
                    Integer deleteResult = (Integer) ((Result.Success) result).data;
                    deleteCardResult.postValue(deleteResult);
                    break;
                // These four tags share one LiveData, so pre-login and post-login payment results
                // are indistinguishable to its observers.
                case "MAKE_PRE_LOGIN_TOKENIZED_PAYMENT":
                case "MAKE_POST_LOGIN_CARD_PAYMENT":
                case "MAKE_PRE_LOGIN_PAYMENT":
                case "IL-CX_044":
                    Object paymentData = ((Result.Success) result).data;
                    if (paymentData instanceof TransactionResult) {
                        preLoginPayment.postValue((TransactionResult) paymentData);
                    }
                    break;
                case "UPDATE_PAYMENT_METHOD_TAG":
                    // The same String goes to both paymentResult and creditCardUpdate, so
                    // observers of either one react to a payment-method update.
                    paymentResult.postValue((String) ((Result.Success) result).data);
                    creditCardUpdate.postValue((String) ((Result.Success) result).data);
                    break;
                case "UPDATE_CREDIT_CARD_TAG":
                    creditCardUpdate.postValue((String) ((Result.Success) result).data);
                    break;
                case "GET_AUTOPAY":
                    autopayList.postValue((ArrayList<SavedCard>) ((Result.Success) result).data);
                    break;
                case "UPDATE_CARD":
                    updateCardResult.postValue((Integer) ((Result.Success) result).data);
                    break;
                case "DELETE_CREDIT_CARD_TAG":
                    paymentResult.postValue((String) ((Result.Success) result).data);
                    Object creditCardData = ((Result.Success) result).data;
                    creditCardUpdate.postValue((String) creditCardData);
                    break;
                case "GET_USER_PAYMENT_TAG":
                    Object paymentTagData = ((Result.Success) result).data;
                    if (paymentTagData instanceof UserPayment) {
                        userPayment.postValue((UserPayment) paymentTagData);
                    }
                    break;
                case "GET_AUTHTOKEN_TAG":
                    Object tokenData = ((Result.Success) result).data;
                    if (tokenData instanceof TimedValue) {
                        // Stored in static session state before posting, so refreshAuthToken can
                        // republish this token later without another request.
                        SessionManager.profileData = (TimedValue) tokenData;
                        authToken.postValue((TimedValue) tokenData);
                    }
                    break;
                case "IL-CX_054":
                    Object accountData = ((Result.Success) result).data;
                    if (accountData instanceof String) {
                        accountResult.postValue((String) accountData);
                    }
                    break;
                case "GET_CONVENIENCE_FEE":
                    Object feeData = ((Result.Success) result).data;
                    if (feeData instanceof PaymentSummary) {
                        convenienceFee.postValue((PaymentSummary) feeData);
                    }
                    break;
                case "DELETE_BANK_PROFILE":
                    Object bankProfileData = ((Result.Success) result).data;
                    if (bankProfileData instanceof String) {
                        deleteBankProfileResult.postValue((String) bankProfileData);
                    }
                    break;
                case "VALIDATE_BANK_DETAILS":
                    Object validationData = ((Result.Success) result).data;
                    if (validationData instanceof NachaValidationResponse) {
                        bankValidation.postValue((NachaValidationResponse) validationData);
                    }
                    break;
            }
        } else if (result instanceof Result.Error) {
            // The raw message is the lookup key for a localized text, and errMessage is the
            // fallback. For example, if findMessage returns a non-blank text for the key, that
            // text replaces errMessage; if the key or the lookup result is blank, errMessage is
            // left as it was.
            String errMessage = ((Result.Error) result).message;
            Result.Error errorResult = (Result.Error) result;
            if (StringHelpersKt.isNotBlank(errMessage)) {
                String localizedMessage = ViewFinder.findMessage(errMessage, errorResult.errMessage);
                if (StringHelpersKt.isNotBlank(localizedMessage)) {
                    errorResult.errMessage = localizedMessage;
                }
            }
            // The posted error carries the event tag, so an observer of resultData can tell which
            // request failed.
            resultData.postValue(new ApiError(event, errorResult.errMessage, errorResult.statusCode, errorResult.message, null, 16));
        }
    }

    /**
     * Reads SessionManager.loginData and the dashboard data for user and account fields. It may
     * also write AccountSession.selectedLinkedAccount, and that choice persists for later calls.
     * The reply is tagged ADD_CARD and lands in addCardResult when its payload is a StatusResult.
     */
    public final void addCard(String ccAccountNum, String ccExp, String cardCVV, String zipCode, String customerName, String paymentToken, String state) {
        // Each check throws at once on a null argument, before any request is built.
        Intrinsics.checkNotNullParameter(ccAccountNum, "ccAccountNum");
        Intrinsics.checkNotNullParameter(ccExp, "ccExp");
        Intrinsics.checkNotNullParameter(cardCVV, "cardCVV");
        Intrinsics.checkNotNullParameter(zipCode, "zipCode");
        Intrinsics.checkNotNullParameter(customerName, "customerName");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        Intrinsics.checkNotNullParameter(state, "state");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // When no one is logged in, each user field below becomes "" through trimmedOrEmpty.
        // userID becomes 0, because parseLongOr falls back to 0 for a missing or non-numeric id.
        UserInfo user = SessionManager.loginData;
        params.put("ccAccountNum", ccAccountNum);
        params.put("userName", StringHelpersKt.trimmedOrEmpty(user != null ? user.userName : null));
        params.put("userID", Long.valueOf(StringHelpersKt.parseLongOr(user != null ? user.id : null, 0L, 1)));
        params.put("ccExp", ccExp);
        params.put("cardCVV", cardCVV);
        params.put("channeltype", "Android");
        BillingAccount billingAccount = sessionManager.getDashboardData();
        PaymentAccount paymentAccount = null;
        if (billingAccount != null) {
            paymentAccount = billingAccount.account;
        }
        // Without dashboard data, or without an account in it, the raw type is "" and
        // accountTypeLabel maps that empty string.
        params.put("accounType", sessionManager.accountTypeLabel(StringHelpersKt.trimmedOrEmpty(paymentAccount != null ? paymentAccount.accountType : null)));
        params.put("firstName", StringHelpersKt.trimmedOrEmpty(user != null ? user.firstName : null));
        params.put("lastName", StringHelpersKt.trimmedOrEmpty(user != null ? user.lastName : null));
        params.put("customerName", customerName);
        params.put("state", state);
        params.put("zip", zipCode);
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        params.put("countryCode", "US");
        params.put("email", StringHelpersKt.trimmedOrEmpty(user != null ? user.email : null));
        // Reads the stored "linkedAccounts" list through Paper; a missing entry becomes an empty
        // list.
        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList((ArrayList<LinkedAccount>) Paper.book().read("linkedAccounts"));
        // Picks the service account: an existing selection is kept; otherwise the first starred
        // account wins; otherwise the first account in the list. For example, [A, B*, C] selects
        // B, [A, C] selects A, and [] leaves null, so serviceAccountNumber is sent as "".
        if (AccountSession.selectedLinkedAccount == null) {
            Iterator<LinkedAccount> iterator = linkedAccounts.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    LinkedAccount next = iterator.next();
                    if (next.starred) {
                        AccountSession.selectedLinkedAccount = next;
                        break;
                    }
                } else {
                    // Reached only when no account is starred; the null lets the fallback below
                    // take the first list entry.
                    AccountSession.selectedLinkedAccount = null;
                    break;
                }
            }
        }
        if (AccountSession.selectedLinkedAccount == null) {
            AccountSession.selectedLinkedAccount = (LinkedAccount) CollectionsKt.firstOrNull(linkedAccounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedLinkedAccount;
        params.put("serviceAccountNumber", StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        params.put("ip", AppHelpers.Helper.getIpAddress$default(appUtils, false, 1));
        params.put("utilityName", appUtils.getBrandDisplayName(appUtils.getAccountCode(true)));
        // Serialized only after every parameter has been put, because the X-Signature header is
        // computed over this exact JSON. A key added after this point would be sent unsigned.
        String json = StringHelpersKt.toJsonString(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(StringsKt.replace(json, "=", "=", false)))));
        headers.put("Content-Type", "application/json");
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Profile/Card", "ADD_CARD", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Sends the changed expiry, CVV, zip code and name of a saved card (customerRefNumber) with
     * the same user and account details as addCard; the reply arrives as UPDATE_CARD.
     */
    public final void updatedCard(String ccAccountNum, String ccExp, String cardCVV, String zipCode, String customerName, String paymentToken, String customerRefNumber, String pciStateCode) {
        // Only customerRefNumber is null-checked. The other arguments go into the map as given,
        // and HashMap accepts null values.
        Intrinsics.checkNotNullParameter(customerRefNumber, "customerRefNumber");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = new HashMap<>();
        UserInfo user = SessionManager.loginData;
        params.put("customerRefNum", customerRefNumber);
        params.put("ccAccountNum", ccAccountNum);
        params.put("ccExp", ccExp);
        params.put("cardCVV", cardCVV);
        params.put("zip", zipCode);
        params.put("customerName", customerName);
        params.put("state", pciStateCode);
        // The user name is the only field taken from the session here; a null login gives "".
        params.put("userName", StringHelpersKt.trimmedOrEmpty(user != null ? user.userName : null));
        params.put("channeltype", "Android");
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        // The signature is computed over this JSON; the reply is tagged UPDATE_CARD and reaches
        // updateCardResult by an unchecked Integer cast.
        String json = StringHelpersKt.toJsonString(params);
        HashMap<String, String> headers = new HashMap<>();
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(json))));
        headers.put("Content-Type", "application/json");
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Profile/UpdateCard", "UPDATE_CARD", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Sends a one-key map with "username". The reply tagged CHECK_USER_EXISTENCE reaches
     * userExistence only when its payload is a ValidationState.
     */
    public final void checkUserExists(String userName, String paymentToken) {
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = Strings.singletonMap("username", userName);
        HashMap<String, String> headers = new HashMap<>();
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        String serializedParams = StringHelpersKt.toJsonString(params);
        // Unlike addCard, only the signature header is set here, with no Content-Type entry.
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(StringsKt.replace(serializedParams, "=", "=", false)))));
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Profile/CheckUserExists", "CHECK_USER_EXISTENCE", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Registers a payment user from the given fields. The reply tagged CREATE_PAYMENT_USER reaches
     * paymentUser only when its payload is a ToggleState. accountType is the one parameter that is
     * not null-checked.
     */
    public final void createUser(String password, String email, String firstName, String lastName, String state, String userId, String userName, String serviceAccountNumber, String accountType, String paymentToken) {
        Intrinsics.checkNotNullParameter(password, "password");
        Intrinsics.checkNotNullParameter(email, "email");
        Intrinsics.checkNotNullParameter(firstName, "firstName");
        Intrinsics.checkNotNullParameter(lastName, "lastName");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(userName, "userName");
        Intrinsics.checkNotNullParameter(serviceAccountNumber, "serviceAccountNumber");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        // Pads the user name to a multiple of ten characters and folds it into a checksum; the result is not used
        if (!StringHelpersKt.isBlank(userName)) {
            String paddedName = userName;
            int length = userName.length();
            // Always between 1 and 10, never 0. For example, "alice" (5 characters) appends 5
            // characters cycled from the start, giving "alicealice". A 10-character name gets 10
            // more, giving 20.
            int desiredLength = 10 - (length % 10);
            if (desiredLength > 0) {
                for (int i = 0; i < desiredLength; i++) {
                    paddedName = paddedName + userName.charAt(i % length);
                }
            }
            // The padded length is a multiple of ten, so step is the number of characters folded
            // into each checksum character. For a 10-character padded name, step is 1 and ten
            // characters result.
            int step = paddedName.length() / 10;
            int sum = 0;
            int nextPow = 1;
            String checkSum = "";
            for (int len = paddedName.length(), i = 0; i < len; i++) {
                sum += paddedName.charAt(i);
                // After each group of step characters, 10 is added and the sum picks one table
                // character modulo 67; the sum and group counter then reset.
                if (nextPow == step) {
                    sum += 10;
                    checkSum = checkSum + "aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789@#$&*".charAt(sum % 67);
                    nextPow = 1;
                    sum = 0;
                } else {
                    nextPow++;
                }
            }
        }
        params.put("password", password);
        params.put("email", email);
        params.put("firstName", firstName);
        params.put("lastName", lastName);
        params.put("state", state);
        params.put("userID", userId);
        params.put("userName", userName);
        params.put("serviceAccountNumber", serviceAccountNumber);
        params.put("accounType", accountType);
        HashMap<String, String> headers = new HashMap<>();
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        String serializedParams = StringHelpersKt.toJsonString(params);
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(StringsKt.replace(serializedParams, "=", "=", false)))));
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Profile/CreateUser", "CREATE_PAYMENT_USER", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Sends the chosen method to the billing service. For a bank account, it sends the bank
     * account and its ID as CustomerRefNum; otherwise it sends the card number and the credit card
     * ID. The reply is tagged UPDATE_PAYMENT_METHOD_TAG.
     */
    public final void updatePaymentMethod(AllPaymentMethodData allPaymentMethodData) {
        Intrinsics.checkNotNullParameter(allPaymentMethodData, "allPaymentMethodData");
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        AccountInfo accountInfo = appUtils.getSelectedAccount();
        BillingApiClient repo = getRepository();
        // Throws when no account is selected, before any parameter is read.
        Intrinsics.checkNotNull(accountInfo);
        String userID = accountInfo.getUserId();
        String utilityAccount = accountInfo.getUtilityAccountNumber();
        String accountNumber = accountInfo.getAccountNumber();
        Objects.requireNonNull(repo);
        // The identifiers are checked after they are read, so a selected account lacking any of
        // them fails here.
        Intrinsics.checkNotNullParameter(userID, "userId");
        Intrinsics.checkNotNullParameter(utilityAccount, "utilityAccountNumber");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        HashMap<String, Object> params = new HashMap<>();
        params.put("ChannelType", "Android");
        params.put("PayTypeId", 0);
        params.put("Mode", 2);
        params.put("IsBankAccount", allPaymentMethodData.hasBankAccount() ? "1" : "0");
        if (allPaymentMethodData.hasBankAccount()) {
            params.put("BankAccount", allPaymentMethodData.getBankAccount());
            params.put("UserProfileId", allPaymentMethodData.getUserProfileId());
            params.put("CustomerRefNum", allPaymentMethodData.getBankAccountID());
        } else {
            params.put("CardNumber", allPaymentMethodData.getCardNumber());
            params.put("UserProfileId", allPaymentMethodData.getUserProfileId());
            params.put("CustomerRefNum", allPaymentMethodData.getCreditCardId());
        }
        params.put("LanguageCode", appUtils.getLanguageCode());
        params.put("UserID", userID);
        // The stored-user query runs on its own single-thread executor. shutdown still lets the
        // submitted task finish, and get blocks the calling thread until the query completes.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<UserInfo> future = executor.submit((DbActionTask) DbActionTask.USER_QUERY);
        executor.shutdown();
        UserInfo userInfo = null;
        try {
            userInfo = future.get();
        } catch (InterruptedException e) {
            ErrorLogger.logError(e);
        } catch (ExecutionException e2) {
            ErrorLogger.logError(e2);
        }
        String mode = "";
        if (userInfo != null && userInfo.paymentMode != null) {
            mode = userInfo.paymentMode;
        }
        params.put("paymentMode", mode);
        params.put("UtilityAccountNumber", utilityAccount);
        params.put("AccountNumber", accountNumber);
        params.put("IP", AppHelpers.Helper.getIpAddress$default(appUtils, false, 1));
        // A relative path with no signature headers, unlike the other requests.
        BaseApi.sendPostForm(repo, "Billing/SetInsertBillPayMode", "UPDATE_PAYMENT_METHOD_TAG", params, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * The username sent is the session's login user name, or "" when no one is logged in. The
     * reply tagged GET_ALL_PROFILE reaches allProfiles by an unchecked list cast.
     */
    public final void getAllProfiles(String userId, String paymentToken) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = new HashMap<>();
        SessionManager sessionManager = SessionManager.INSTANCE;
        UserInfo user = SessionManager.loginData;
        params.put("username", StringHelpersKt.trimmedOrEmpty(user != null ? user.userName : null));
        HashMap<String, String> headers = new HashMap<>();
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        String json = StringHelpersKt.toJsonString(params);
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(StringsKt.replace(json, "=", "=", false)))));
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Profile/GetAllProfileByUserName", "GET_ALL_PROFILE", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Has no null checks, so null arguments become null JSON values. The reply tagged
     * GET_CONVENIENCE_FEE reaches convenienceFee only when its payload is a PaymentSummary.
     */
    public final void getConvenienceFee(String amount, String state, String accountType) {
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, Object> params = new HashMap<>();
        params.put("accounType", accountType);
        params.put("amount", amount);
        params.put("state", state);
        HashMap<String, String> headers = new HashMap<>();
        AppHelpers.Helper appUtils = AppHelpers.INSTANCE;
        String json = StringHelpersKt.toJsonString(params);
        headers.put("X-Signature", String.valueOf(appUtils.getMd5Upper(appUtils.normalizeUtf8(StringsKt.replace(json, "=", "=", false)))));
        BaseApi.sendPostForm(repo, "https://srm.utility.example/R1PaymentAPI/api/Payment/ConvenienceFee", "GET_CONVENIENCE_FEE", params, null, null, false, false, 0, headers, false, 760, null);
    }

    /**
     * Delegates unchanged to getAllProfiles.
     */
    public final void fetchAllProfiles(String userId, String paymentToken) {
        getAllProfiles(userId, paymentToken);
    }

    /**
     * Saves the edited payment method (the same request as updatePaymentMethod).
     */
    public final void submitPaymentMethod(AllPaymentMethodData allPaymentMethodData) {
        updatePaymentMethod(allPaymentMethodData);
    }

    public final MutableLiveData<TimedValue> getAuthToken() {
        return authToken;
    }

    public final MutableLiveData<ArrayList<SavedCard>> getAutopayList() {
        return autopayList;
    }

    public final MutableLiveData<String> getCreditCardUpdate() {
        return creditCardUpdate;
    }

    public final LiveData<String> getDeleteBankProfileData() {
        return deleteBankProfileData;
    }

    public final MutableLiveData<Integer> getDeleteCardResult() {
        return deleteCardResult;
    }

    public final MutableLiveData<String> getPaymentResult() {
        return paymentResult;
    }

    public final LiveData<TransactionResult> getPreLoginPaymentData() {
        return preLoginPaymentData;
    }

    public final LiveData<UserPayment> getUserPaymentData() {
        return userPaymentData;
    }

    /**
     * Returns the inherited LiveData that handleResult posts every ApiError to.
     */
    public final MutableLiveData<ApiError> getResultData() {
        return resultData;
    }

    /**
     * Delegates unchanged to getConvenienceFee.
     */
    public final void fetchConvenienceFee(String amount, String state, String accountType) {
        getConvenienceFee(amount, state, accountType);
    }

    /**
     * The first call runs PaymentApiProvider; later calls return the same client.
     */
    public final BillingApiClient getRepository() {
        return (BillingApiClient) repository.getValue();
    }

    /**
     * Republishes the last token stored by a GET_AUTHTOKEN_TAG reply; the value is null if none
     * has arrived. LiveData.setValue must be called on the main thread, unlike the postValue calls
     * in handleResult.
     */
    public final void refreshAuthToken() {
        SessionManager sessionManager = SessionManager.INSTANCE;
        // set at once, before the form's pending action is chosen: a later delivery would send the card a second time
        authToken.setValue(SessionManager.profileData);
    }

    /**
     * Looks up bank details with a GET: the routing number is appended directly to the path, and
     * an empty parameter map is passed. The reply tagged GET_ROUTING_NUMBER reaches routingInfo by
     * an unchecked BankAccount cast.
     */
    public final void getRoutingNumber(String routingNumber, String paymentToken) {
        Intrinsics.checkNotNullParameter(routingNumber, "routingNumber");
        Intrinsics.checkNotNullParameter(paymentToken, "paymentToken");
        BillingApiClient repo = getRepository();
        Objects.requireNonNull(repo);
        HashMap<String, String> params = new HashMap<>();
        BaseApi.sendGet(repo, ChooserUtils.concatStrings("https://srm.utility.example/R1PaymentAPI/api/Profile/GetBankInfo/", routingNumber), "GET_ROUTING_NUMBER", null, false, false, 0, params, false, 188, null);
    }
}
