package dd;

import androidx.lifecycle.MutableLiveData;

import app.apierror.ApiError;
import app.result.Result;

/**
 * Base of the view models that are their repository's API callback. Each subclass routes results
 * by request tag in onApiResult and posts failed requests to the inherited resultData, which its
 * screen observes.
 */
public abstract class BaseViewModel extends PaymentViewModel {

    public final MutableLiveData<ApiError> getResultData() {
        return this.resultData;
    }

    @Override
    public abstract void onApiResult(String tag, Result<? extends Object> result);
}
