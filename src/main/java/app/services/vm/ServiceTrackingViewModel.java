/*
 * Drives service-request tracking and saved forms. Each request method builds a parameter map from
 * the session and the selected account, then sends it through the lazily built PlacesRequest with
 * a tag, and handleResult routes the reply by that tag into one LiveData. Logged-in requests carry
 * the selected account's numbers and the login user id, falling back to empty strings. Pre-login
 * requests send "0" for these fields. Tracking replies arrive as JSON strings and are parsed here
 * with Gson, while the other replies are type-checked objects.
 */
package app.services.vm;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;

import runtime.LazyKt;

import java.util.HashMap;
import java.util.Objects;

import app.messagecenter.ReasonHolder;
import app.messagecenter.SavedItem;
import app.messagecenter.SavedItemList;
import app.messagecenter.TrackDetailResponse;
import app.messagecenter.TrackRequestResponse;
import app.account2.AccountInfo;
import app.parse2.ParseConstants;
import app.parse2.PlacesRequest;
import app.apierror.ApiError;
import app.result.Result;
import app.api2.BaseApi;

import account.session.AppHelpers;
import account.session.SessionManager;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;

import prefs.PreferenceStore;

import dd.PaymentViewModel;

public final class ServiceTrackingViewModel extends PaymentViewModel {
    /**
     * Lazy, so the PlacesRequest is created only when a request is first sent; getApi and
     * getServiceApi both read this same lazy.
     */
    public final Lazy repository = LazyKt.lazy(() -> new PlacesRequest(this));
    /**
     * Shared by the service-topic and connect-me-topic replies, so whichever arrives last wins.
     */
    public final MutableLiveData<ReasonHolder> topicData = new MutableLiveData<>();
    public final LiveData<ReasonHolder> topicDataLive = topicData;
    public final MutableLiveData<TrackRequestResponse> trackingInfo = new MutableLiveData<>();
    public final LiveData<TrackRequestResponse> trackingInfoLive = trackingInfo;
    public final MutableLiveData<TrackDetailResponse> trackingDetails = new MutableLiveData<>();
    public final LiveData<TrackDetailResponse> trackingDetailsLive = trackingDetails;
    public final MutableLiveData<SavedItem> savedForms = new MutableLiveData<>();
    public final LiveData<SavedItem> savedFormsLive = savedForms;
    public final MutableLiveData<SavedItemList> savedFormDetail = new MutableLiveData<>();
    public final LiveData<SavedItemList> savedFormDetailLive = savedFormDetail;
    /**
     * The saved form opened and the failed requests, under the names the saved-forms screen uses.
     */
    public final LiveData<SavedItem> submittedForms = savedForms;
    public final LiveData<ApiError> errorResult = errorLiveData;
    /**
     * Receives the String data returned by a delete; only DELETE_SAVED_FORMS_TAG sets it.
     */
    public final MutableLiveData<String> deletedForm = new MutableLiveData<>();

    /**
     * The service API client, built on first use with this model as its callback.
     */
    public final PlacesRequest getServiceApi() {
        return (PlacesRequest) this.repository.getValue();
    }

    /**
     * Topic tags require a ReasonHolder, the saved-form tags require their own types and delete
     * requires a String; any other reply is dropped silently. The two tracking tags instead cast
     * the data to String and parse it, so non-string data throws ClassCastException.
     */
    @Override
    public void handleResult(String tag, Result<?> result) {
        Object data;
        if (result instanceof Result.Success) {
            if (Intrinsics.areEqual(tag, "GET_SERVICE_TOPIC") || Intrinsics.areEqual(tag, "GET_CONNECT_ME_TOPIC")) {
                Object data2 = ((Result.Success) result).data;
                if (data2 instanceof ReasonHolder) {
                    this.topicData.setValue((ReasonHolder) data2);
                }
            } else {
                if (Intrinsics.areEqual(tag, "SERVICE_TRCKING_TAG")) {
                    // Gson returns null for null input, so an empty reply posts null to
                    // trackingInfo; malformed JSON throws JsonSyntaxException out of handleResult.
                    this.trackingInfo.setValue(new Gson().fromJson((String) ((Result.Success) result).data, TrackRequestResponse.class));
                } else if (Intrinsics.areEqual(tag, "SERVICE_TRACKING_DETAILS_TAG")) {
                    this.trackingDetails.setValue(new Gson().fromJson((String) ((Result.Success) result).data, TrackDetailResponse.class));
                } else if (Intrinsics.areEqual(tag, "SERVICE_GET_SAVED_FORM_TAG")) {
                    Object data3 = ((Result.Success) result).data;
                    if (data3 instanceof SavedItemList) {
                        this.savedFormDetail.setValue((SavedItemList) data3);
                    }
                } else if (Intrinsics.areEqual(tag, "PRELOGIN_SERVICE_SAVED_FORMS")) {
                    Object data4 = ((Result.Success) result).data;
                    if (data4 instanceof SavedItem) {
                        this.savedForms.setValue((SavedItem) data4);
                    }
                } else if (Intrinsics.areEqual(tag, "DELETE_SAVED_FORMS_TAG") && (data = ((Result.Success) result).data) != null && (data instanceof String)) {
                    this.deletedForm.setValue((String) data);
                }
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // Keeps only the tag, message and status code; observers use the tag to tell which
            // request failed.
            errorLiveData.setValue(new ApiError(tag, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * Deletes saved form saveId, and the reply lands in deletedForm. When logged out, isPreLogin
     * is true and AccountNumber and UserID are "0". When logged in with no selected account,
     * AccountNumber is "" and UserID is the login user id.
     */
    public final void deleteSavedForm(String saveId) {
        Intrinsics.checkNotNullParameter(saveId, "SaveID");
        PlacesRequest api = getApi();
        Objects.requireNonNull(api);
        HashMap map = new HashMap<>();
        AppHelpers.Helper companion = AppHelpers.INSTANCE;
        map.put("LanguageCode", companion.getLanguageCode());
        SessionManager session = SessionManager.INSTANCE;
        // Stored as a Boolean, unlike the string account fields, and computed from the login state
        // at call time.
        map.put("isPreLogin", !session.isLoggedIn());
        map.put("SaveID", saveId);
        if (session.isLoggedIn()) {
            AccountInfo account = companion.getSelectedAccount();
            String accountNumber;
            // Covers both a missing selected account and an account without a number, so the key
            // is always present.
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            // Reads the static loginData directly; a logged-in session without login data sends an
            // empty UserID.
            map.put("UserID", SessionManager.loginData != null ? SessionManager.loginData.userId : "");
        } else {
            map.put("AccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApi.sendRequest(api, "Service/DeleteSavedForms", "DELETE_SAVED_FORMS_TAG", map, null, null, false, false, 0, null,
                false, 1016, null);
    }

    /**
     * Loads a saved template for the pre-login flow. AccountNumber is always "0" here, and encSaveId
     * goes into the map unchecked, so it may be null.
     */
    public final void requestSavedForms(String requestTypeId, String encSaveId) {
        Intrinsics.checkNotNullParameter(requestTypeId, "RequestTypeId");
        PlacesRequest api = getApi();
        Objects.requireNonNull(api);
        HashMap map = new HashMap<>();
        // Unlike the other requests, this takes the language from the stored preference with EN as
        // the default instead of from AppHelpers.
        map.put("LanguageCode", (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4));
        map.put("isPreLogin", !SessionManager.INSTANCE.isLoggedIn());
        map.put("EncSaveID", encSaveId);
        map.put("AccountNumber", "0");
        map.put("RequestTypeId", requestTypeId);
        BaseApi.sendRequest(api, "AboutMyHome/GetSavedTemplateResponse", "PRELOGIN_SERVICE_SAVED_FORMS", map, null, null, false,
                false, 0, null, false, 1016, null);
    }

    /**
     * Fetches the saved forms of one request type into savedFormDetail; the key here is lowercase
     * requestTypeId, while requestSavedForms sends RequestTypeId.
     */
    public final void requestSavedFormDetail(String requestTypeId) {
        Intrinsics.checkNotNullParameter(requestTypeId, "RequestTypeId");
        PlacesRequest api = getApi();
        Objects.requireNonNull(api);
        HashMap map = new HashMap<>();
        AppHelpers.Helper companion = AppHelpers.INSTANCE;
        map.put("LanguageCode", companion.getLanguageCode());
        SessionManager session = SessionManager.INSTANCE;
        map.put("isPreLogin", !session.isLoggedIn());
        map.put("requestTypeId", requestTypeId);
        if (session.isLoggedIn()) {
            AccountInfo account = companion.getSelectedAccount();
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            // The selected account is fetched a second time for the utility number; a missing
            // account or number leaves it as the empty string.
            AccountInfo account1 = companion.getSelectedAccount();
            if (account1 != null) {
                String value = account1.getUtilityAccountNumber();
                if (value != null) {
                    utilityAccountNumber = value;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            map.put("UserID", SessionManager.loginData != null ? SessionManager.loginData.userId : "");
        } else {
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApi.sendRequest(api, "Service/GetSavedForms", "SERVICE_GET_SAVED_FORM_TAG", map, null, null, false, false, 0, null,
                false, 1016, null);
    }

    /**
     * Returns the same PlacesRequest as getServiceApi.
     */
    public final PlacesRequest getApi() {
        return (PlacesRequest) this.repository.getValue();
    }

    /**
     * Sent under SERVICE_TRCKING_TAG, so handleResult parses the reply into a TrackRequestResponse
     * on trackingInfo. Its parameters match requestSavedFormDetail field for field; only the
     * endpoint and tag differ.
     */
    public final void requestSubmittedForms(String requestTypeId) {
        Intrinsics.checkNotNullParameter(requestTypeId, "requestType");
        PlacesRequest api = getApi();
        Objects.requireNonNull(api);
        HashMap map = new HashMap<>();
        AppHelpers.Helper companion = AppHelpers.INSTANCE;
        map.put("LanguageCode", companion.getLanguageCode());
        SessionManager session = SessionManager.INSTANCE;
        map.put("isPreLogin", !session.isLoggedIn());
        map.put("requestTypeId", requestTypeId);
        if (session.isLoggedIn()) {
            AccountInfo account = companion.getSelectedAccount();
            String utilityAccountNumber = "";
            String accountNumber;
            if (account == null || (accountNumber = account.getAccountNumber()) == null) {
                accountNumber = "";
            }
            map.put("AccountNumber", accountNumber);
            AccountInfo account1 = companion.getSelectedAccount();
            if (account1 != null) {
                String value = account1.getUtilityAccountNumber();
                if (value != null) {
                    utilityAccountNumber = value;
                }
            }
            map.put("UtilityAccountNumber", utilityAccountNumber);
            map.put("UserID", SessionManager.loginData != null ? SessionManager.loginData.userId : "");
        } else {
            map.put("AccountNumber", "0");
            map.put("UtilityAccountNumber", "0");
            map.put("UserID", "0");
        }
        BaseApi.sendRequest(api, "Service/GetSubmittedForms", "SERVICE_TRCKING_TAG", map, null, null, false, false, 0, null, false,
                1016, null);
    }
}
