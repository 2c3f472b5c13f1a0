package login;

import androidx.lifecycle.MutableLiveData;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.account2.CalendarEvent;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.response.UserSettingsClient;
import app.result.Result;
import dd.PaymentViewModel;
import loginapi.LoginRepository;
import maintenance.MaintenanceRepository;
import runtime.Lazy;
import runtime.LazyKt;
import userprofile.UserInfo;
import userprofile.UserProfile;

/**
 * View model of the sign-in screens. The repositories report every reply back here by request
 * tag, and onResponse publishes it in the holder its screen observes. A failed request, whatever
 * its tag, is published as an ApiError.
 */
public final class LoginViewModel extends PaymentViewModel {
    public final Lazy repository = LazyKt.lazy(() -> new LoginRepository(this));
    public final Lazy maintenanceRepository = LazyKt.lazy(() -> new MaintenanceRepository(this));
    public final Lazy userSettingsClient = LazyKt.lazy(() -> new UserSettingsClient(this));

    // LOGIN_AUTH_TAG: the user stored by the legacy sign-in.
    public final MutableLiveData<UserInfo> ipAddressData = new MutableLiveData<>();
    // GET_MAINTENANCE_TAG: the maintenance window.
    public final MutableLiveData<CalendarEvent> loginData = new MutableLiveData<>();
    public final MutableLiveData<CalendarEvent> maintenanceLiveData = new MutableLiveData<>();
    // SUPPORTED_LANGUAGES: true once the language list is loaded.
    public final MutableLiveData<Boolean> accountMeData = new MutableLiveData<>();
    // GET_ACCOUNT_ADDRESS_TAG: the accounts with their service addresses.
    public final MutableLiveData<ArrayList> loginAuthData = new MutableLiveData<>();
    // Position of a changed row of the login screen's module list.
    public final MutableLiveData<Integer> maintenanceData = new MutableLiveData<>();
    // IL-CX_023: the profile of the signed-in account (accountme).
    public final MutableLiveData<UserProfile> accountAddressData = new MutableLiveData<>();
    // Errors of every request.
    public final MutableLiveData<ApiError> languageData = new MutableLiveData<>();
    public final MutableLiveData<ApiError> errorLiveData = new MutableLiveData<>();
    // IL-CX_022: the profile returned by the sign-in.
    public final MutableLiveData<UserProfile> errorData = new MutableLiveData<>();
    // IL-CX_024: the password reset was accepted.
    public final MutableLiveData<Boolean> forgotPasswordResponse = new MutableLiveData<>();
    // IL-CX_026: the user name reminder was sent.
    public final MutableLiveData<Boolean> statusData = new MutableLiveData<>();
    // IL-CX_034: the sign-out was accepted.
    public final MutableLiveData<Object> loginState = new MutableLiveData<>();

    public final LoginRepository getRepository() {
        return (LoginRepository) this.repository.getValue();
    }

    public final UserSettingsClient getUserSettingsClient() {
        return (UserSettingsClient) this.userSettingsClient.getValue();
    }

    public final UserSettingsClient getClient() {
        return getUserSettingsClient();
    }

    /**
     * Sends the user name reminder (IL-CX_026) for the emails in body. Each member of body becomes
     * a form field; the "emails" array is sent as its JSON text.
     */
    public final void forgotUsername(JSONObject body) {
        HashMap map = new HashMap();
        Iterator<String> keys = body.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = body.opt(key);
            map.put(key, value instanceof JSONArray ? value.toString() : value);
        }
        BaseApi.sendPostForm$default(getClient(), "https://srm.utility-one.example/R1CISAPI/api/v1/ForgotUsername", "IL-CX_026", map, null, null,
                false, false, 0, null, false, 1016, null);
    }

    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            Object data = ((Result.Success) result).data;
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "IL-CX_022":
                    this.errorData.postValue((UserProfile) data);
                    break;
                case "IL-CX_023":
                    this.accountAddressData.postValue((UserProfile) data);
                    break;
                case "IL-CX_024":
                    this.forgotPasswordResponse.postValue((Boolean) data);
                    break;
                case "IL-CX_026":
                    this.statusData.postValue((Boolean) data);
                    break;
                case "IL-CX_034":
                    this.loginState.postValue(data);
                    break;
                case "GET_MAINTENANCE_TAG":
                    this.loginData.postValue((CalendarEvent) data);
                    this.maintenanceLiveData.postValue((CalendarEvent) data);
                    break;
                case "LOGIN_AUTH_TAG":
                    // The parser stored the user's rows (LogInUserTable); the session keeps the first.
                    account.session.SessionManager.setLoginData((UserInfo) data);
                    this.ipAddressData.postValue((UserInfo) data);
                    // The accounts with their service addresses (table ServiceAddress) for the screens that read the selected account.
                    getRepository().getAccountAddress("GET_ACCOUNT_ADDRESS_TAG", ((UserInfo) data).userId);
                    break;
                case "SUPPORTED_LANGUAGES":
                    // The parser kept the server's languages; the sign-in screen's list takes them.
                    util.LanguageManager.INSTANCE.loadLanguages();
                    this.accountMeData.postValue(Boolean.TRUE);
                    break;
                case "GET_ACCOUNT_ADDRESS_TAG":
                    this.loginAuthData.postValue((ArrayList) data);
                    break;
                default:
                    // IPIFY_TAG: the parser already stored the address in GlobalAccess.
                    break;
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            ApiError apiError = new ApiError(tag, error.errMessage, error.statusCode, null, null, 24);
            this.languageData.postValue(apiError);
            this.errorLiveData.postValue(apiError);
            this.resultData.postValue(apiError);
        }
    }
}
