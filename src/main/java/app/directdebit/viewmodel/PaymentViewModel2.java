/*
 * Drives direct debit, autopay and bank payment data. Fetch methods send tagged GET requests
 * through a lazily built BillingRepository, and onResult routes each successful reply by tag to
 * one LiveData field while errors become an ApiError on the inherited resultData.
 * fetchPendingAchPayment, checkAchEligibility and fetchRegisteredBankAccounts share one account
 * rule: they reuse the static AccountSession.selectedAccount, and only when it is null do they
 * fill it from the accounts stored in Paper under linkedAccounts, taking the first starred one,
 * else the first in the list. Because the choice is written back to that static field, later calls
 * reuse it.
 */
package app.directdebit.viewmodel;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account3.LinkedAccount;
import app.api2.BaseApi;
import app.apierror.ApiError;
import dd.PaymentViewModel;
import app.billing3.BillingRepository;
import app.billing.api.BillingApiClient;
import account.session.StringHelpersKt;
import app.payment.AccountDetails;
import app.payment.BankPaymentMethod;
import app.payment.PaymentPlanEnrollment;
import app.payment.SavedCard;
import app.payment.ScheduledPaymentInfo;
import app.payment.UsageRecord;
import payment2.AchEligibility;
import payment2.PaymentAccount;
import app.result.Result;
import session.AccountSession;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import runtime.Lazy;
import runtime.LazyKt;

public final class PaymentViewModel2 extends PaymentViewModel {
    /**
     * The lazily created BillingRepository used for every request sent here; read it through
     * getApi.
     */
    public final Lazy api;
    public final MutableLiveData<ArrayList<AccountDetails>> directDebitList;
    /**
     * Same object as paymentStatus, typed as read-only LiveData, so observers of either see the
     * same IL-CX_070 values.
     */
    public final LiveData<PaymentAccount> publicPaymentStatus;
    /**
     * Holds a BillingApiClient, not a BillingRepository, built only when this Lazy is first read.
     */
    public final Lazy repository;
    public final MutableLiveData<ArrayList<SavedCard>> autopayList;
    public final MutableLiveData<UsageRecord> deleteAutopayResult;
    public final MutableLiveData<UsageRecord> enrollAutopayResult;
    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods;
    public final MutableLiveData<PaymentAccount> paymentStatus;
    public final MutableLiveData<PaymentPlanEnrollment> paymentDetail;
    /**
     * Receives the IL-CX_043 replies requested by fetchPendingAchPayment.
     */
    public final MutableLiveData<ScheduledPaymentInfo> pendingAchPayment;
    /**
     * Receives the IL-CX_049 replies requested by fetchRegisteredBankAccounts.
     */
    public final MutableLiveData<ArrayList<BankPaymentMethod>> registeredBankAccounts;
    public final MutableLiveData<ArrayList<String>> paymentMethodNames;
    /**
     * Receives the AchEligibility replies for IL-CX_041, requested by checkAchEligibility.
     */
    public final MutableLiveData<AchEligibility> accountInfo;

    public PaymentViewModel2() {
        // Creates the repository on first use
        final class ApiProvider extends Lambda implements Function0 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new BillingRepository(PaymentViewModel2.this);
            }
        }
        // Creates the API client on first use
        final class RepositoryProvider extends Lambda implements Function0 {
            public RepositoryProvider() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new BillingApiClient(PaymentViewModel2.this);
            }
        }
        Lazy lazyApi;
        Lazy lazyRepository;
        lazyApi = LazyKt.lazy(new ApiProvider());
        this.api = lazyApi;
        lazyRepository = LazyKt.lazy(new RepositoryProvider());
        this.repository = lazyRepository;
        this.directDebitList = new MutableLiveData<>();
        this.paymentMethods = new MutableLiveData<>();
        // One instance backs both paymentStatus and publicPaymentStatus, so a value set on one is
        // what the other shows.
        MutableLiveData<PaymentAccount> status = new MutableLiveData<>();
        this.paymentStatus = status;
        this.publicPaymentStatus = status;
        this.autopayList = new MutableLiveData<>();
        this.deleteAutopayResult = new MutableLiveData<>();
        this.enrollAutopayResult = new MutableLiveData<>();
        this.paymentDetail = new MutableLiveData<>();
        this.pendingAchPayment = new MutableLiveData<>();
        this.registeredBankAccounts = new MutableLiveData<>();
        this.paymentMethodNames = new MutableLiveData<>();
        this.accountInfo = new MutableLiveData<>();
    }

    public final BillingRepository getApi() {
        return (BillingRepository) this.api.getValue();
    }

    @Override
    public void onResult(String requestTag, Result<? extends Object> result) {
        // Result types other than Success and Error are ignored, as is a success with a null tag.
        if (result instanceof Result.Success) {
            if (requestTag != null) {
                // A switch on a null string throws NullPointerException, which the null check
                // above prevents.
                switch (requestTag) {
                    case "ENROLL_AUTOPAY": {
                        // Data of any other type is dropped silently instead of cast, so the field
                        // keeps its last value.
                        Object data = ((Result.Success) result).data;
                        if (data instanceof UsageRecord) {
                            this.enrollAutopayResult.setValue((UsageRecord) data);
                            return;
                        }
                        return;
                    }
                    case "GET_PAYMENT_METHOD_TAG":
                        // The List and ArrayList cases cast without an instanceof check, so data
                        // of another type throws ClassCastException here.
                        this.paymentMethods.setValue((List) ((Result.Success) result).data);
                        return;
                    case "GET_DIRECT_DEBIT":
                        this.directDebitList.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "GET_AUTOPAY":
                        this.autopayList.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "DELETE_AUTOPAY": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof UsageRecord) {
                            this.deleteAutopayResult.setValue((UsageRecord) data);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_070": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof PaymentAccount) {
                            this.paymentStatus.setValue((PaymentAccount) data);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_041": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof AchEligibility) {
                            this.accountInfo.setValue((AchEligibility) data);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_043": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof ScheduledPaymentInfo) {
                            this.pendingAchPayment.setValue((ScheduledPaymentInfo) data);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_045":
                        this.paymentMethodNames.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "IL-CX_049":
                        this.registeredBankAccounts.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "IL-CX_038": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof PaymentPlanEnrollment) {
                            this.paymentDetail.setValue((PaymentPlanEnrollment) data);
                            return;
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Every failure, whatever its tag, goes to the one resultData with its tag attached,
            // so observers must filter by tag.
            this.resultData.setValue(new ApiError(requestTag, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }

    /**
     * Sends the selected account's CustomerAccountId to the pending ACH payment endpoint under
     * IL-CX_043, and the reply lands in pendingAchPayment. If no account is selected yet, it picks
     * one and stores it first.
     */
    public final void fetchPendingAchPayment() {
        BillingRepository api = getApi();
        HashMap hashMap = new HashMap();
        // The accounts are read from Paper on every call, but they affect the request only while
        // no account is selected.
        ArrayList<LinkedAccount> accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AccountSession.selectedAccount == null) {
            // Prefer the starred account, else fall back to the first one
            Iterator<LinkedAccount> it = accounts.iterator();
            Object starredAccount;
            // Stops at the first starred account, so the earliest starred entry wins. starredAccount
            // stays null when none is starred.
            while (true) {
                if (!it.hasNext()) {
                    // Without this reset the variable would keep the last non-starred account, and
                    // that account would then be selected.
                    starredAccount = null;
                    break;
                } else {
                    starredAccount = it.next();
                    if (((LinkedAccount) starredAccount).starred) {
                        break;
                    }
                }
            }
            AccountSession.selectedAccount = (LinkedAccount) starredAccount;
        }
        // Also reached when the loop found no starred account, since that path left the field
        // null. Example: accounts A and B with none starred select A, and with no accounts the
        // field stays null.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        // The request is sent even when no account was found; orEmpty is then given a null id.
        hashMap.put("CustomerAccountId", StringHelpersKt.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        BaseApi.sendGet$default(api, "https://portal.utility.example/R1CISAPI/api/v1/GetPendingACHPayment", "IL-CX_043", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Asks whether the selected account may pay by bank (ACH). Same account selection as
     * fetchPendingAchPayment; the IL-CX_041 reply (AchEligibility) lands in accountInfo.
     */
    public final void checkAchEligibility() {
        ArrayList<LinkedAccount> accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        // The starred search here is written as a for-each loop. break keeps the earliest starred
        // account, and with none starred the field is left null for the fallback below.
        if (AccountSession.selectedAccount == null) {
            for (LinkedAccount account : accounts) {
                if (account.starred) {
                    AccountSession.selectedAccount = account;
                    break;
                }
            }
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        HashMap hashMap = new HashMap();
        hashMap.put("CustomerAccountId", StringHelpersKt.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        BaseApi.sendGet$default(getApi(), "https://portal.utility.example/R1CISAPI/api/v1/GetACHPaymentEligibility", "IL-CX_041", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Sends the selected account's CustomerAccountId under IL-CX_049, and onResult stores the
     * reply in registeredBankAccounts. It uses the same pick-and-store account rule as
     * fetchPendingAchPayment.
     */
    public final void fetchRegisteredBankAccounts() {
        BillingRepository api = getApi();
        HashMap hashMap = new HashMap();
        ArrayList<LinkedAccount> accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AccountSession.selectedAccount == null) {
            // Prefer the starred account, else fall back to the first one
            Iterator<LinkedAccount> it = accounts.iterator();
            Object starredAccount;
            while (true) {
                if (!it.hasNext()) {
                    // Resetting here stops the last non-starred account from being chosen when no
                    // entry is starred.
                    starredAccount = null;
                    break;
                } else {
                    starredAccount = it.next();
                    if (((LinkedAccount) starredAccount).starred) {
                        break;
                    }
                }
            }
            AccountSession.selectedAccount = (LinkedAccount) starredAccount;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) CollectionsKt.firstOrNull(accounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        hashMap.put("CustomerAccountId", StringHelpersKt.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        BaseApi.sendGet$default(api, "https://portal.utility.example/R1CISAPI/api/v1/GetRegisteredBankAccounts", "IL-CX_049", hashMap, false, false, 0, null, false, 248, null);
    }
}
