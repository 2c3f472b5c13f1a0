package dd;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.q_2;

import runtime.Lazy;

import app.apierror.ApiError;

import vk.RequestTracker;

import w7.LazyKt;

import yj.ApiCallback;

public abstract class PaymentViewModel extends ViewModel implements ApiCallback {

    public final q_2<ApiError> resultData = new q_2<>();

    public final Lazy model$delegate = LazyKt.lazy(ModelFactory.INSTANCE);

    public final LiveData<ApiError> getStatus() {
        return resultData;
    }

    /**
     * The RequestTracker held by model$delegate is cleared after the base cleanup, so its lifetime
     * ends with this ViewModel.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        ((RequestTracker) model$delegate.getValue()).clear();
    }

}
