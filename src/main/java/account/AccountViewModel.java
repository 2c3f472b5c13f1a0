/*
 * Sends an account number lookup through a DashboardFetcher that is created on first use, and
 * routes the results back by action code. A success for the lookup code posts the returned
 * BillingAccount to resultLiveData. Any error is wrapped in an ApiError and posted on the
 * inherited resultData.
 */
package account;

import androidx.lifecycle.MutableLiveData;

import app.apierror.ApiError;
import app.billing2.BillingAccount;
import app.dashboard2.DashboardFetcher;
import app.result.Result;

import dd.PaymentViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public class AccountViewModel extends PaymentViewModel {
   /**
    * Nothing is built until the first submitAccountNumber call reads it, and then the fetcher is
    * given this view model.
    */
   public final Lazy viewModel$delegate;
   public final MutableLiveData<BillingAccount> resultLiveData;

   public AccountViewModel() {
      this.viewModel$delegate = LazyKt.lazy(() -> new DashboardFetcher(AccountViewModel.this));
      this.resultLiveData = new MutableLiveData<>();
   }

   @Override
   public void onEvent(String actionType, Result<? extends Object> result) {
      // A success for any other action code is dropped, and a result that is neither a Success nor
      // an Error is ignored.
      if (result instanceof Result.Success) {
         if (Intrinsics.areEqual(actionType, "IL-CX_029")) {
            this.resultLiveData.postValue((BillingAccount)((Result.Success)result).data);
         }

      } else if (result instanceof Result.Error) {
         Result.Error error = (Result.Error)result;
         // The error is posted whatever the action code, and it keeps the code, the error's
         // message and its status code.
         this.resultData.postValue(new ApiError(actionType, error.errMessage, error.statusCode, null, null, 24));
      }
   }

   /**
    * This action code matches the check in onEvent, so a successful reply lands in resultLiveData.
    */
   public final void submitAccountNumber(String accountNumber) {
      Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
      ((DashboardFetcher)this.viewModel$delegate.getValue()).fetchDashboard("IL-CX_029", accountNumber);
   }
}
