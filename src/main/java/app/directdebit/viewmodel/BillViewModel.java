/*
 * Supports bill-related screens by posting bill-summary requests, payment reports and payment
 * cancellations through a lazily built BillingRepository and publishing the replies in LiveData
 * fields. Each request carries a tag, and onResponse sends a successful reply to the field tied to
 * that tag. Tags IL-CX_039 and IL-CX_040 both fall through to billDocument. A failure with any tag
 * goes to the inherited resultData as an ApiError. The account number and user id come from
 * AppHelpers' selected account, with empty strings when the account or its values are null.
 */
package app.directdebit.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing2.BillingAccount;
import app.billing3.BillingRepository;
import app.payment.BillingDataList;
import app.payment.BillsResponse;
import app.result.Result;
import app.success.ResourceUtils;
import dd.PaymentViewModel;
import app.dashboard2.DashboardFetcher;
import kotlin.jvm.functions.Function0;
import runtime.LazyKt;
import runtime.Lazy;
import common.Strings;

public final class BillViewModel extends PaymentViewModel {

    /**
     * Set only from the GET_BILL_HISTORY reply in onResponse.
     */
    public final MutableLiveData<BillingDataList> billHistory = new MutableLiveData<>();

    /**
     * Receives the String reply to fetchBillSummary.
     */
    public final MutableLiveData<String> billSummary = new MutableLiveData<>();

    public final MutableLiveData<BillsResponse> paymentReceipt;
    public final MutableLiveData<Boolean> paymentCancelled;
    /**
     * Shared target for both IL-CX_039 and IL-CX_040 replies.
     */
    public final MutableLiveData<String> billDocument;
    public final MutableLiveData<BillingAccount> billDetails;
    public final MutableLiveData<Boolean> paymentSubmitted;

    /**
     * The BillingRepository is built inside invoke with this view model when getRequestClient
     * first reads the Lazy.
     */
    public final Lazy requestClient = LazyKt.lazy(new Function0() {
        @Override
        public final BillingRepository invoke() {
            BillViewModel viewModel = BillViewModel.this;
            return new BillingRepository(viewModel);
        }
    });
    public final Lazy billRepository = LazyKt.lazy(new Function0() {
        @Override
        public final DashboardFetcher invoke() {
            BillViewModel viewModel = BillViewModel.this;
            return new DashboardFetcher(viewModel);
        }
    });

    public BillViewModel() {
        this.paymentReceipt = new MutableLiveData<>();

        this.billDocument = new MutableLiveData<>();

        this.billDetails = new MutableLiveData<>();

        this.paymentSubmitted = new MutableLiveData<>();

        this.paymentCancelled = new MutableLiveData<>();
    }

    public final void cancelPayment(String accountNumber, String confirmationNumber) {
        BillingRepository requestClient = getRequestClient();

        // AccountNumber is always sent. ConfirmationNumber is added only when it is not blank, so
        // "" or spaces send the account number alone.
        HashMap params = Strings.hashMapOf("AccountNumber", accountNumber);
        if (StringHelpersKt.isNotBlank(confirmationNumber)) {
            params.put("ConfirmationNumber", confirmationNumber);
        }
        // Tag IL-CX_047 makes a Boolean reply land in paymentCancelled.
        BaseApi.sendRequest(requestClient, "https://api.utility.example/R1CISAPI/api/v1/CancelPayment", "IL-CX_047",
                null, params, null, false, false, 0, null, false, 1012, null);
    }

    public final void fetchBillSummary(String fromDate) {
        BillingRepository requestClient = getRequestClient();

        HashMap map = new HashMap();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo selectedAccount = helper.getSelectedAccount();
        // Starts empty and is replaced only when a selected account with a non-null account number
        // exists.
        String accountNumberOrEmpty = "";
        String userId = selectedAccount != null ? selectedAccount.getUserId() : null;
        // With no selected account or no user id, an empty userid is sent rather than null.
        if (userId == null) {
            userId = "";
        }
        map.put("userid", userId);
        // IsBillPDF and IsPreLogin are fixed at "0" for this request.
        map.put("IsBillPDF", "0");
        map.put("LanguageCode", helper.getLanguageCode());
        AccountInfo selectedAccount2 = helper.getSelectedAccount();

        if (selectedAccount2 != null) {
            String accountNumber = selectedAccount2.getAccountNumber();
            if (accountNumber != null) {
                accountNumberOrEmpty = accountNumber;
            }
        }
        map.put("accountNumber", accountNumberOrEmpty);
        // fromDate is sent exactly as given; it is not parsed or checked here.
        map.put("BillingDate", fromDate);
        map.put("IsPreLogin", "0");
        // The tag must match the "GET_BILL_SUMMERY" case label character for character, or the
        // reply is dropped by the default case.
        BaseApi.postRequest(requestClient, "Billing/GetBill", "GET_BILL_SUMMERY", map, null, null, false, false, 0,
                null, false, 1016, null);
    }

    public final BillingRepository getRequestClient() {
        return (BillingRepository) this.requestClient.getValue();
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // Switching on a null String would throw NullPointerException, so a success with no
            // tag updates nothing.
            if (tag != null) {
                switch (tag) {
                    case "GET_BILL_SUMMERY":
                        this.billSummary.setValue((String) ((Result.Success) result).data);
                        return;
                    case "IL-CX_029":
                        this.billDetails.setValue((BillingAccount) ((Result.Success) result).data);
                        return;
                    case "IL-CX_039":
                        // Uses break, not return, so these two tags leave the switch and reach the
                        // shared billDocument assignment below; every other case returns first.
                        break;
                    case "IL-CX_040":
                        break;
                    case "IL-CX_047": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof Boolean) {
                            this.paymentCancelled.setValue((Boolean) data);
                        }
                        return;
                    }
                    case "IL-CX_048":
                        this.paymentReceipt.setValue((BillsResponse) ((Result.Success) result).data);
                        return;
                    case "IL-CX_065": {
                        Object data = ((Result.Success) result).data;
                        if (data instanceof Boolean) {
                            this.paymentSubmitted.setValue((Boolean) data);
                        }
                        return;
                    }
                    case "GET_BILL_HISTORY":
                        this.billHistory.setValue((BillingDataList) ((Result.Success) result).data);
                        return;
                    default:
                        return;
                }
                // Reached only for IL-CX_039 and IL-CX_040; the data is cast straight to String.
                this.billDocument.setValue((String) ((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            // An error with any tag becomes an ApiError on resultData carrying that tag, message
            // and status code.
            Result.Error error = (Result.Error) result;
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    public final void submitPayment(String accountNumber, String paymentAmount, String paymentDateTime,
            String paymentType, String paymentMethod, String receiptNumber) {
        BillingRepository requestClient = getRequestClient();

        // CustomerAccountId carries the account number. All six arguments are sent as given,
        // without null or blank checks.
        HashMap params = ResourceUtils.hashMapOf("CustomerAccountId", accountNumber, "paymentAmount", paymentAmount);
        params.put("paymentDateTime", paymentDateTime);
        params.put("paymentType", paymentType);
        params.put("paymentMethod", paymentMethod);
        params.put("receiptNumber", receiptNumber);
        // The IL-CX_065 reply sets paymentSubmitted only when its data is a Boolean.
        BaseApi.postRequest(requestClient, "https://api.utility.example/R1CISAPI/api/v1/ReportAPayment", "IL-CX_065",
                params, null, null, false, false, 0, null, false, 1016, null);
    }
}
