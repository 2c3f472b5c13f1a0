package app.directdebit.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.q_2;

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

import w7.s0_2;

/**
 * Holds the direct-debit, autopay and ACH state, filled from tagged API results routed through
 * onResult.
 */
public final class PaymentViewModel2 extends PaymentViewModel {
    public final hl.d api;
    public final q_2<ArrayList<AccountDetails>> directDebitList;
    public final LiveData<PaymentAccount> publicPaymentStatus;
    public final hl.d repository;
    public final q_2<ArrayList<SavedCard>> autopayList;
    public final q_2<UsageRecord> deleteAutopayResult;
    public final q_2<UsageRecord> enrollAutopayResult;
    public final q_2<List<AllPaymentMethodData>> paymentMethods;
    public final q_2<PaymentAccount> paymentStatus;
    public final q_2<PaymentPlanEnrollment> paymentDetail;
    public final q_2<ScheduledPaymentInfo> pendingAchPayment;
    public final q_2<ArrayList<BankPaymentMethod>> registeredBankAccounts;
    public final q_2<ArrayList<String>> paymentMethodNames;
    public final q_2<AchEligibility> accountInfo;

    public PaymentViewModel2() {
        // Creates the repository on first use
        final class ApiProvider extends sl.f_2 implements rl.a_2 {
            public ApiProvider() {
                super(0);
            }

            @Override
            public Object b() {
                return new BillingRepository(PaymentViewModel2.this);
            }
        }
        // Creates the API client on first use
        final class RepositoryProvider extends sl.f_2 implements rl.a_2 {
            public RepositoryProvider() {
                super(0);
            }

            @Override
            public Object b() {
                return new BillingApiClient(PaymentViewModel2.this);
            }
        }
        hl.d lazyApi;
        hl.d lazyRepository;
        lazyApi = s0_2.X(new ApiProvider());
        this.api = lazyApi;
        lazyRepository = s0_2.X(new RepositoryProvider());
        this.repository = lazyRepository;
        this.directDebitList = new q_2<>();
        this.paymentMethods = new q_2<>();
        // paymentStatus and publicPaymentStatus are one object. Values posted to the first reach
        // observers of the second, which is typed LiveData for read-only use.
        q_2<PaymentAccount> status = new q_2<>();
        this.paymentStatus = status;
        this.publicPaymentStatus = status;
        this.autopayList = new q_2<>();
        this.deleteAutopayResult = new q_2<>();
        this.enrollAutopayResult = new q_2<>();
        this.paymentDetail = new q_2<>();
        this.pendingAchPayment = new q_2<>();
        this.registeredBankAccounts = new q_2<>();
        this.paymentMethodNames = new q_2<>();
        this.accountInfo = new q_2<>();
    }

    public final BillingRepository getApi() {
        return (BillingRepository) this.api.getValue();
    }

    @Override
    public void onResult(String str, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (str != null) {
                switch (str) {
                    case "ENROLL_AUTOPAY": {
                        // Cases that test instanceof silently drop data of the wrong type. The
                        // plain casts below throw ClassCastException instead.
                        Object obj = ((Result.Success) result).data;
                        if (obj instanceof UsageRecord) {
                            this.enrollAutopayResult.k((UsageRecord) obj);
                            return;
                        }
                        return;
                    }
                    case "GET_PAYMENT_METHOD_TAG":
                        this.paymentMethods.k((List) ((Result.Success) result).data);
                        return;
                    case "GET_DIRECT_DEBIT":
                        this.directDebitList.k((ArrayList) ((Result.Success) result).data);
                        return;
                    case "GET_AUTOPAY":
                        this.autopayList.k((ArrayList) ((Result.Success) result).data);
                        return;
                    case "DELETE_AUTOPAY": {
                        Object obj2 = ((Result.Success) result).data;
                        if (obj2 instanceof UsageRecord) {
                            this.deleteAutopayResult.k((UsageRecord) obj2);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_070": {
                        Object obj3 = ((Result.Success) result).data;
                        if (obj3 instanceof PaymentAccount) {
                            this.paymentStatus.k((PaymentAccount) obj3);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_041": {
                        Object obj4 = ((Result.Success) result).data;
                        if (obj4 instanceof AchEligibility) {
                            this.accountInfo.k((AchEligibility) obj4);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_043": {
                        Object obj5 = ((Result.Success) result).data;
                        if (obj5 instanceof ScheduledPaymentInfo) {
                            this.pendingAchPayment.k((ScheduledPaymentInfo) obj5);
                            return;
                        }
                        return;
                    }
                    case "IL-CX_045":
                        this.paymentMethodNames.k((ArrayList) ((Result.Success) result).data);
                        return;
                    case "IL-CX_049":
                        this.registeredBankAccounts.k((ArrayList) ((Result.Success) result).data);
                        return;
                    case "IL-CX_038": {
                        Object obj6 = ((Result.Success) result).data;
                        if (obj6 instanceof PaymentPlanEnrollment) {
                            this.paymentDetail.k((PaymentPlanEnrollment) obj6);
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
            this.resultData.k(new ApiError(str, error.errMessage, error.errorCode, error.message, error.apiErrorMessage));
        }
    }

    /**
     * Stores the chosen account in the shared AccountSession.selectedAccount before building the
     * request, so the choice persists for later calls and other screens.
     * fetchRegisteredBankAccounts repeats these selection steps, and the two must stay in step.
     */
    public final void fetchPendingAchPayment() {
        BillingRepository api = getApi();
        HashMap hashMap = new HashMap();
        // The stored list is read on every call but only used when the session has no account yet.
        // An account already selected is kept as is.
        ArrayList<LinkedAccount> accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AccountSession.selectedAccount == null) {
            // Prefer the starred account, else fall back to the first one
            Iterator<LinkedAccount> it = accounts.iterator();
            Object obj;
            // Stops at the first starred account, so the earliest starred entry wins. obj stays
            // null when none is starred.
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (((LinkedAccount) obj).starred) {
                        break;
                    }
                }
            }
            AccountSession.selectedAccount = (LinkedAccount) obj;
        }
        // Still null here means the session was empty and no account was starred.
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) il.j_2.o0(accounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        // With no account at all, the request is still sent, with CustomerAccountId taken from
        // orEmpty(null) instead of the key being left out.
        hashMap.put("CustomerAccountId", StringHelpersKt.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        // The IL-CX_043 tag sends this response to pendingAchPayment in onResult.
        BaseApi.sendGet$default(api, "https://portal.utility.example/R1CISAPI/api/v1/GetPendingACHPayment", "IL-CX_043", hashMap, false, false, 0, null, false, 248, null);
    }

    /**
     * Same account selection as fetchPendingAchPayment, with the same side effect on
     * AccountSession.selectedAccount. Only the endpoint and the IL-CX_049 tag differ.
     */
    public final void fetchRegisteredBankAccounts() {
        BillingRepository api = getApi();
        HashMap hashMap = new HashMap();
        ArrayList<LinkedAccount> accounts = StringHelpersKt.orEmptyList((ArrayList) Paper.book().read("linkedAccounts"));
        if (AccountSession.selectedAccount == null) {
            // Prefer the starred account, else fall back to the first one
            Iterator<LinkedAccount> it = accounts.iterator();
            Object obj;
            while (true) {
                if (!it.hasNext()) {
                    obj = null;
                    break;
                } else {
                    obj = it.next();
                    if (((LinkedAccount) obj).starred) {
                        break;
                    }
                }
            }
            AccountSession.selectedAccount = (LinkedAccount) obj;
        }
        if (AccountSession.selectedAccount == null) {
            AccountSession.selectedAccount = (LinkedAccount) il.j_2.o0(accounts);
        }
        LinkedAccount linkedAccount = AccountSession.selectedAccount;
        hashMap.put("CustomerAccountId", StringHelpersKt.orEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null));
        BaseApi.sendGet$default(api, "https://portal.utility.example/R1CISAPI/api/v1/GetRegisteredBankAccounts", "IL-CX_049", hashMap, false, false, 0, null, false, 248, null);
    }
}
