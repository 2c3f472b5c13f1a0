package app.loginhelp.viewmodel;

import androidx.lifecycle.MutableLiveData;

import app.apierror.ApiError;
import app.result.Result;
import app.signin.SignInRequest;
import dd.PaymentViewModel;
import runtime.Lazy;
import runtime.LazyKt;

/**
 * View model of the login help screen. A reply to FORGOT_USERNAME_TAG, FORGOT_PASSWORD_TAG or
 * PROBLEM_SIGN_IN carries the server's message, published in helpResult; a failed request is
 * published in resultData as an ApiError.
 */
public final class LoginHelpViewModel extends PaymentViewModel {
    public final Lazy repository = LazyKt.lazy(() -> new SignInRequest(this));
    public final MutableLiveData<String> helpResult = new MutableLiveData<>();

    public final SignInRequest getRepository() {
        return (SignInRequest) this.repository.getValue();
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if ("FORGOT_USERNAME_TAG".equals(tag) || "FORGOT_PASSWORD_TAG".equals(tag) || "PROBLEM_SIGN_IN".equals(tag)) {
                this.helpResult.postValue((String) ((Result.Success) result).data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            this.resultData.postValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }
}
