package dd;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import runtime.Lazy;

import app.apierror.ApiError;

import io.reactivex.disposables.CompositeDisposable;

import runtime.LazyKt;

import callback.ApiCallback;

public abstract class PaymentViewModel extends viewmodel.BaseViewModel {

    public final Lazy model$delegate = LazyKt.lazy(ModelFactory.INSTANCE);

    public final LiveData<ApiError> getStatus() {
        return resultData;
    }

    /**
     * The CompositeDisposable held by model$delegate is cleared after the base cleanup, so its lifetime
     * ends with this ViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        ((CompositeDisposable) model$delegate.getValue()).clear();
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        /**
         * The customer account id of the account the payment screens act on (the selected linked
         * account); "" when none is selected.
         */
        public String getAccountNumber() {
            app.account3.LinkedAccount account = session.AccountSession.selectedAccount;
            return account != null ? account.customerAccountId : "";
        }
    }
}
