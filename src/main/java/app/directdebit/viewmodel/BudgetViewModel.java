/*
 * Reads and updates the budget-bill setting of the selected account. fetchMyBudgetBill posts the
 * account number, language code, user id and utility account number under GET_BUDGET_MY_BILL_DATA.
 * setBudgetBill posts an amount and a notify flag under SET_BUDGET_MY_BILL_DATA. Both go through
 * one lazily built BillingRepository. onResponse puts the fetched MyBudgetData into myBudgetBill,
 * the update reply string into budgetUpdateResult, and any error into the inherited resultData.
 */
package app.directdebit.viewmodel;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Objects;

import account.session.AppHelpers;
import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.billing3.BillingRepository;
import app.payment.MyBudgetData;
import app.result.Result;
import dd.PaymentViewModel;
import kotlin.jvm.functions.Function0;
import runtime.LazyKt;
import runtime.Lazy;

public final class BudgetViewModel extends PaymentViewModel {

    /**
     * Holds the String reply to setBudgetBill.
     */
    public final MutableLiveData<String> budgetUpdateResult;

    public final MutableLiveData<MyBudgetData> myBudgetBill;

    /**
     * The BillingRepository is created inside invoke with this view model the first time either
     * request method reads the Lazy.
     */
    public final Lazy requestClient = LazyKt.lazy(new Function0() {
        @Override
        public final BillingRepository invoke() {
            BudgetViewModel viewModel = BudgetViewModel.this;
            return new BillingRepository(viewModel);
        }
    });

    public BudgetViewModel() {
        this.budgetUpdateResult = new MutableLiveData<>();
        this.myBudgetBill = new MutableLiveData<>();
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // Objects.equals tolerates a null tag, which matches neither branch, so nothing is
            // updated.
            if (Objects.equals(tag, "SET_BUDGET_MY_BILL_DATA")) {
                this.budgetUpdateResult.setValue((String) ((Result.Success) result).data);
            } else if (Objects.equals(tag, "GET_BUDGET_MY_BILL_DATA")) {
                // Cast without a type check, so the reply data is expected to be MyBudgetData.
                this.myBudgetBill.setValue((MyBudgetData) ((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // An error from either request becomes an ApiError on resultData, told apart only by
            // its tag.
            this.resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    public final void fetchMyBudgetBill() {
        BillingRepository requestClient = (BillingRepository) this.requestClient.getValue();

        HashMap params = new HashMap();

        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo selectedAccount = helper.getSelectedAccount();
        // A missing account or a null value is sent as an empty string for each account-derived
        // field.
        String accountNumber = selectedAccount != null ? selectedAccount.getAccountNumber() : null;
        if (accountNumber == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        params.put("LanguageCode", helper.getLanguageCode());
        AccountInfo selectedAccount2 = helper.getSelectedAccount();
        String userId = selectedAccount2 != null ? selectedAccount2.getUserId() : null;
        if (userId == null) {
            userId = "";
        }
        params.put("UserID", userId);
        AccountInfo selectedAccount3 = helper.getSelectedAccount();
        String utilityAccountNumber = selectedAccount3 != null ? selectedAccount3.getUtilityAccountNumber() : null;
        if (utilityAccountNumber == null) {
            utilityAccountNumber = "";
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);
        AccountInfo selectedAccount4 = helper.getSelectedAccount();
        BaseApi.postRequest(requestClient, "Billing/GetMyBudgetBill", "GET_BUDGET_MY_BILL_DATA", params, null, null,
                false, false, 0, null, false, 1016, null);
    }

    public final void setBudgetBill(String amount, int notify) {
        BillingRepository requestClient = (BillingRepository) this.requestClient.getValue();

        HashMap params = new HashMap();

        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        AccountInfo selectedAccount = helper.getSelectedAccount();
        String userIdOrEmpty = "";
        String accountNumber = selectedAccount != null ? selectedAccount.getAccountNumber() : null;
        if (accountNumber == null) {
            accountNumber = "";
        }
        params.put("AccountNumber", accountNumber);
        // String concatenation turns the amount into text, so a null amount is sent as the four
        // characters "null".
        params.put("Amount", "" + amount);
        // Notify is stored as a boxed Integer, unlike the String values around it.
        params.put("Notify", notify);
        AccountInfo selectedAccount2 = helper.getSelectedAccount();
        if (selectedAccount2 != null) {
            String userId = selectedAccount2.getUserId();
            if (userId != null) {
                userIdOrEmpty = userId;
            }
        }
        // Falls back to an empty UserID when there is no selected account or it has no user id.
        params.put("UserID", userIdOrEmpty);

        BaseApi.postRequest(requestClient, "Billing/SetBudgetBill", "SET_BUDGET_MY_BILL_DATA", params, null, null,
                false, false, 0, null, false, 1016, null);
    }
}
