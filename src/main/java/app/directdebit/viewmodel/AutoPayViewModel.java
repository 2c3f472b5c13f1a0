/*
 * Holds the auto-pay screen state in LiveData fields and fetches the auto-pay enrollment for the
 * current linked account. fetchAutoPayEnrollment decides which linked account to use and stores
 * that choice in the shared AccountSession. It then sends a GET tagged IL-CX_050 through a lazily
 * built BillingRepository. onResponse handles replies by tag: successful data goes into the
 * matching LiveData, unknown tags are ignored, and any error becomes an ApiError on the inherited
 * resultData. Payment methods are requested through a second lazy client, BillingApiClient, and
 * arrive under their own tag.
 */
package app.directdebit.viewmodel;

import androidx.lifecycle.MutableLiveData;

import com.pelnelio.scm.module.payment_method.model.AllPaymentMethodData;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import account.session.StringHelpersKt;
import app.account3.LinkedAccount;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing.api.BillingApiClient;
import app.billing3.BillingRepository;
import app.payment.AccountDetails;
import app.payment.AutoPayStatus2;
import app.payment.SavedCard;
import app.payment.UsageRecord;
import app.result.Result;
import dd.PaymentViewModel;
import collections.ListUtils;
import kotlin.jvm.functions.Function0;
import runtime.LazyKt;
import session.AccountSession;
import runtime.Lazy;

public final class AutoPayViewModel extends PaymentViewModel {

    /**
     * The LiveData fields here are written only in onResponse, each on the success branch for one
     * tag, so observers see no value until that tag's reply arrives.
     */
    public final MutableLiveData<AutoPayStatus2> paymentResult;
    public final MutableLiveData<ArrayList<AccountDetails>> directDebits;
    public final MutableLiveData<List<AllPaymentMethodData>> paymentMethods;
    /**
     * Filled by successful IL-CX_054 replies whose data is an AutoPayStatus2.
     */
    public final MutableLiveData<AutoPayStatus2> cancelPaymentResult;
    public final MutableLiveData<UsageRecord> enrolledAutoPay;
    /**
     * Filled by successful IL-CX_053 replies whose data is a Boolean.
     */
    public final MutableLiveData<Boolean> autoPayEnabled;
    public final MutableLiveData<AutoPayStatus2> autoPayEnrollment;
    public final MutableLiveData<ArrayList<SavedCard>> autoPayList;

    /**
     * The BillingRepository is constructed inside invoke, with this view model passed to its
     * constructor, when getRequestClient first asks the Lazy for its value.
     */
    private final Lazy requestClient = LazyKt.lazy(new Function0() {
        @Override
        public final BillingRepository invoke() {
            AutoPayViewModel viewModel = AutoPayViewModel.this;
            return new BillingRepository(viewModel);
        }
    });

    /**
     * Backs getPaymentMethods; this view model is handed to the BillingApiClient constructor in
     * the same way as for the request client above.
     */
    public final Lazy paymentRepository = LazyKt.lazy(new Function0() {
        @Override
        public final BillingApiClient invoke() {
            AutoPayViewModel viewModel = AutoPayViewModel.this;
            return new BillingApiClient(viewModel);
        }
    });

    /**
     * Filled by successful DELETE_AUTOPAY replies whose data is a UsageRecord.
     */
    public final MutableLiveData<UsageRecord> deletedAutoPay;

    public AutoPayViewModel() {
        this.directDebits = new MutableLiveData<>();
        this.paymentMethods = new MutableLiveData<>();
        this.paymentResult = new MutableLiveData<>();
        this.cancelPaymentResult = new MutableLiveData<>();
        this.autoPayEnrollment = new MutableLiveData<>();
        this.autoPayList = new MutableLiveData<>();
        this.deletedAutoPay = new MutableLiveData<>();
        this.enrolledAutoPay = new MutableLiveData<>();
        this.autoPayEnabled = new MutableLiveData<>();
    }

    public final void fetchAutoPayEnrollment() {
        BillingRepository requestClient = getRequestClient();

        HashMap map = new HashMap();
        // The stored list is read from Paper's default book under the key "linkedAccounts" on
        // every call, so account changes saved elsewhere are seen here.
        ArrayList<LinkedAccount> linkedAccounts = StringHelpersKt.orEmptyList(
            (ArrayList) Paper.book().read("linkedAccounts"));

        // Without a selected account, pick the starred one, else the first linked account.
        if (AccountSession.selectedLinkedAccount == null) {
            // Linear scan that stops at the first starred entry in stored order. For [A, B
            // starred, C starred] it picks B; with no starred entry the else branch leaves null.
            Iterator<LinkedAccount> it = linkedAccounts.iterator();
            LinkedAccount starredAccount;
            while (true) {
                if (it.hasNext()) {
                    LinkedAccount next = it.next();
                    if (next.starred) {
                        starredAccount = next;
                        break;
                    }
                } else {
                    starredAccount = null;
                    break;
                }
            }
            // This is a static session field, so later calls reuse the choice; the search above
            // runs only while the field is still null.
            AccountSession.selectedLinkedAccount = starredAccount;
        }

        if (AccountSession.selectedLinkedAccount == null) {
            // With no starred account, take the first stored one. An empty list leaves the
            // selection null.
            AccountSession.selectedLinkedAccount = (LinkedAccount) ListUtils.firstOrNull(linkedAccounts);
        }

        LinkedAccount linkedAccount = AccountSession.selectedLinkedAccount;

        // With no selected account, null is passed to trimmedOrEmpty rather than dereferenced.
        String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(linkedAccount != null ? linkedAccount.customerAccountId : null);

        map.put("AccountNumber", trimmedOrEmpty);

        // The tag IL-CX_050 passed here is the key that onResponse matches to fill
        // autoPayEnrollment.
        BaseApi.getRequest(requestClient, "https://api.utility.example/R1CISAPI/api/v1/GetAutoPayEnrollment",
                "IL-CX_050", map, false, false, 0, null, false, 248, null);
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // Switching on a null String would throw NullPointerException, so a success with no
            // tag updates nothing.
            if (tag != null) {
                switch (tag) {
                    case "GET_PAYMENT_METHOD_TAG":
                        // Cast without a type check. The cases below that test instanceof skip the
                        // update when the data is of another type.
                        this.paymentMethods.setValue((List) ((Result.Success) result).data);
                        return;
                    case "IL-CX_050": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof AutoPayStatus2) {
                            this.autoPayEnrollment.setValue((AutoPayStatus2) data);
                        }
                        return;
                    }
                    case "IL-CX_052": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof AutoPayStatus2) {
                            this.paymentResult.setValue((AutoPayStatus2) data);
                        }
                        return;
                    }
                    case "IL-CX_053": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof Boolean) {
                            this.autoPayEnabled.setValue((Boolean) data);
                        }
                        return;
                    }
                    case "IL-CX_054": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof AutoPayStatus2) {
                            this.cancelPaymentResult.setValue((AutoPayStatus2) data);
                        }
                        return;
                    }
                    case "ENROLL_AUTOPAY": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof UsageRecord) {
                            this.enrolledAutoPay.setValue((UsageRecord) data);
                        }
                        return;
                    }
                    case "GET_DIRECT_DEBIT":
                        this.directDebits.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "GET_AUTOPAY":
                        this.autoPayList.setValue((ArrayList) ((Result.Success) result).data);
                        return;
                    case "DELETE_AUTOPAY": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof UsageRecord) {
                            this.deletedAutoPay.setValue((UsageRecord) data);
                        }
                        return;
                    }
                    default:
                        return;
                }
            }
        } else if (result instanceof Result.Error) {
            // An error with any tag is reported as one ApiError on resultData instead of the
            // per-tag fields, keeping the tag with the message and status code.
            Result.Error error = (Result.Error) result;
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    public final BillingRepository getRequestClient() {
        return (BillingRepository) this.requestClient.getValue();
    }

    /**
     * Requests the saved payment methods of the account; the list arrives under tag
     * "GET_PAYMENT_METHOD_TAG" in paymentMethods.
     */
    public final void getPaymentMethods(String userId, String utilityAccountNumber, String accountNumber) {
        ((BillingApiClient) this.paymentRepository.getValue()).getPaymentMethods("GET_PAYMENT_METHOD_TAG",
                userId, utilityAccountNumber, accountNumber);
    }
}
