package viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.apierror.ApiError;
import callback.ApiCallback;

/**
 * Base of the view models that receive their repository's API results (as its ApiCallback).
 * Failed requests are posted to resultData, which the screen observes.
 */
public abstract class BaseViewModel extends ViewModel implements ApiCallback {
    public final MutableLiveData<ApiError> resultData = new MutableLiveData<>();
    /**
     * The errors of the view models that post them apart from resultData.
     */
    public final MutableLiveData<ApiError> errorLiveData = new MutableLiveData<>();
    /**
     * True once the push token was sent to (or deleted from) the server.
     */
    public final MutableLiveData<Boolean> pushNotificationResult = new MutableLiveData<>();
}
