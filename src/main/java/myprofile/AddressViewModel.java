package myprofile;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayList;
import java.util.HashMap;

import app.account4.ServiceAccountResponse;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.profile2.ProfileClient;
import app.response.UserSettingsClient;
import app.result.Result;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import runtime.Lazy;
import runtime.LazyKt;
import viewmodel.BaseViewModel;

/**
 * View model of the service-account (profile) screens. The screens send the profile requests
 * through getClient(); each successful reply goes to the LiveData of its tag, and a failure of any
 * tag to resultData.
 */
public final class AddressViewModel extends BaseViewModel {
    public final Lazy clientLazy = LazyKt.lazy(() -> new ProfileClient(this));
    public final Lazy settingsClient = LazyKt.lazy(() -> new UserSettingsClient(this));
    /**
     * LOAD_CUSTOMER_INFO_TAG: the accounts and communication addresses of the profile.
     */
    public final MutableLiveData<ServiceAccountResponse> failureData = new MutableLiveData<>();
    /**
     * DELETE_ACCOUNT_INFO_TAG: the server's message.
     */
    public final MutableLiveData<String> addressData = new MutableLiveData<>();
    /**
     * LOAD_ADDRESS_PROFILE: the paperless rows of the user.
     */
    public final MutableLiveData<ArrayList> budgetData = new MutableLiveData<>();
    /**
     * UPDATE_USER_PROFILE_TAG: the server's message.
     */
    public final MutableLiveData<String> footPrintData = new MutableLiveData<>();

    public final ProfileClient getClient() {
        return (ProfileClient) clientLazy.getValue();
    }

    public final void updateProfile(String userId, String accountNumber) {
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(accountNumber, "serviceaccountNumber");
        HashMap map = new HashMap<>();
        map.put("LanguageCode", (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("UserID", userId);
        map.put("AccountNumber", accountNumber);
        BaseApi.request$default(getClient(), "Account/SetMyAccountProfile", "UPDATE_USER_PROFILE_TAG", map, null, null,
                false, false, 0, null, false, 1016, null);
    }

    /**
     * A success of an unknown tag, or with data of another type, is dropped.
     */
    @Override
    public void onApiResult(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            Object data = ((Result.Success) result).data;
            if (tag == null) {
                return;
            }
            switch (tag) {
                case "LOAD_CUSTOMER_INFO_TAG":
                    if (data instanceof ServiceAccountResponse) {
                        failureData.setValue((ServiceAccountResponse) data);
                    }
                    break;
                case "DELETE_ACCOUNT_INFO_TAG":
                    addressData.setValue(String.valueOf(data));
                    break;
                case "LOAD_ADDRESS_PROFILE":
                    if (data instanceof ArrayList) {
                        budgetData.setValue((ArrayList) data);
                    }
                    break;
                case "UPDATE_USER_PROFILE_TAG":
                    footPrintData.setValue(String.valueOf(data));
                    break;
                default:
                    break;
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            resultData.setValue(new ApiError(tag, error.errMessage, error.statusCode, error.message, error.apiErrorMessage));
        }
    }
}
