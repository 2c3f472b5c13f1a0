/*
 * Manages notification settings for the screen layer. It registers and removes push tokens and
 * fetches alerts, all through one lazily created ScmApiClient, and exposes the replies as
 * LiveData. Each request carries a string tag. On a successful reply, handleResult uses that tag
 * to pick which LiveData to set; on any error it posts an ApiError to the inherited resultData.
 * Both push-token methods build the same form body and sign it into the request headers before
 * sending, so the body must be complete before the signature is taken. Callers observe the
 * LiveData fields rather than getting return values.
 */
package notifications;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.api.ScmApiClient;
import app.api2.BaseApi;
import app.apierror.ApiError;
import app.notifications.model.NotificationPreferences;
import app.notifications.model.TimeZoneInfo;
import app.result.Result;
import app.success.ResourceUtils;
import app.text.StringUtils;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import com.pelnelio.scm.module.outage.model.AlertsData;

import dd.PaymentViewModel;

import runtime.Lazy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import model.Role;

public final class NotificationsViewModel extends PaymentViewModel {
    /**
     * Holds the ScmApiClient that ProfileFactory builds from this view model; getUserProfile and
     * getRepository both return it.
     */
    public final Lazy profile;
    public final MutableLiveData<NotificationPreferences> preferences;
    public final MutableLiveData<Boolean> updateResult;
    public final MutableLiveData<ArrayList<TimeZoneInfo>> timezones;
    public MutableLiveData<AlertsData> alerts;
    public MutableLiveData<Boolean> alertsEnabled;
    /**
     * Points at the same object that alertsEnabled holds when the constructor finishes; if
     * alertsEnabled is later given a new instance, this field keeps the old one.
     */
    public final LiveData<Boolean> alertsEnabledState;

    public NotificationsViewModel() {
        Lazy lazyOf;
        // Factory handed to the lazy holder; it captures the enclosing instance so the client is
        // built with this view model.
        final class ProfileFactory extends Lambda implements Function0 {

            @Override
            public Object invoke() {
                return new ScmApiClient(NotificationsViewModel.this);
            }

            public ProfileFactory() {
                super(0);
            }
        }
        lazyOf = runtime.LazyKt.lazy(new ProfileFactory());

        this.profile = lazyOf;
        this.preferences = new MutableLiveData();
        this.updateResult = new MutableLiveData();
        this.timezones = new MutableLiveData();
        MutableLiveData alerts = new MutableLiveData();

        this.alerts = alerts;
        MutableLiveData alertsEnabled = new MutableLiveData();
        this.alertsEnabled = alertsEnabled;

        this.alertsEnabledState = alertsEnabled;
    }

    /**
     * Reading the value runs the factory on first use; the cast relies on the holder containing
     * the ScmApiClient the factory returns.
     */
    public final ScmApiClient getUserProfile() {
        return (ScmApiClient) this.profile.getValue();
    }

    /**
     * The client that sends the preference requests; the same one as getUserProfile.
     */
    public final ScmApiClient getRepository() {
        return getUserProfile();
    }

    public final void setPushToken(String pushToken, String accountNumber, String userId, String bpNumber) {
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(bpNumber, "bpNumber");
        ScmApiClient userProfile = getUserProfile();

        // The user id is sent twice, under UserId and under uuid; DeviceType is the fixed value 2.
        HashMap data = ResourceUtils.hashMapOf("UserId", userId, "uuid", userId);
        data.put("UtilityAccountNumber", accountNumber);
        data.put("PushToken", pushToken);
        data.put("DeviceType", 2);
        data.put("BPNumber", bpNumber);

        // The signature headers are added to the map that authHeaders returns, so they travel
        // together with the auth headers it already holds.
        HashMap headers = userProfile.authHeaders();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;

        String key = "=";
        String value = "=";

        // The request signature is computed over the JSON form of the body
        String json = StringUtils.replace(StringHelpersKt.toJsonString(data), key, value, false, 4);
        // The hash is taken only after the body is fully built; a field added to data after this
        // line would make the signature no longer match the body.
        headers.put("X-Signature", String.valueOf(helper.getMd5Upper(helper.normalizeUtf8(json))));
        // Must follow the X-Signature put: if it ran first, get would return null and
        // String.valueOf would send the text "null".
        headers.put("X-InputCheckSum", String.valueOf(headers.get("X-Signature")));

        // Sent under tag SET_PUSHTOKEN. handleResult has no success case for this tag, so only a
        // failure would surface, through resultData.
        BaseApi.sendPostForm(userProfile, "https://api.utility.example/NotificationPreferenceAPI/api/UserDevice/SetToken", "SET_PUSHTOKEN", data, null, null, false, false, 0, headers, false, 696, null);
    }

    @Override
    public void handleResult(String sp_Name, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            if (sp_Name == null)
                return;
            // The hash is matched first and then confirmed with equals, so only the exact tag
            // strings reach a case. Each case also checks the payload type and leaves its LiveData
            // unchanged when the type does not match.
            switch (sp_Name.hashCode()) {
                case -633787887:
                    if (sp_Name.equals("UPDATE_PREFERENCE")) {
                        Result.Success success = (Result.Success) result;
                        if (success.data instanceof String) {
                            this.updateResult.setValue(true);
                        }
                    }
                    break;
                case 1699072433:
                    if (sp_Name.equals("GET_TIMEZONES")) {
                        Result.Success success2 = (Result.Success) result;
                        if (success2.data instanceof List) {
                            this.timezones.setValue((ArrayList) success2.data);
                        }
                    }
                    break;
                case 2061692292:
                    if (sp_Name.equals("GET_PREFERENCE")) {
                        Result.Success data2 = (Result.Success) result;
                        if (data2.data instanceof NotificationPreferences) {
                            this.preferences.setValue((NotificationPreferences) data2.data);
                        }
                    }
                    break;
            }
            // Both switches run for every non-null tag, but since each compares whole strings, a
            // tag reaches a case in at most one of them.
            switch (sp_Name) {
                // Filled by fetchAlerts, which sends its request under this tag.
                case "IL-CX_067":
                    Result.Success data = (Result.Success) result;
                    if (data.data instanceof AlertsData) {
                        this.alerts.setValue((AlertsData) data.data);
                    }
                    break;
                // A Boolean payload updates alertsEnabled and, through the shared object,
                // alertsEnabledState.
                case "IL-CX_082":
                    Result.Success data1 = (Result.Success) result;
                    if (data1.data instanceof Boolean) {
                        this.alertsEnabled.setValue((Boolean) data1.data);
                    }
                    break;
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            // The error's message and status code go to resultData together with the request tag,
            // so observers can tell which call failed.
            this.resultData.setValue(new ApiError(sp_Name, error.errMessage, error.statusCode, null, null, 24));
        }
    }

    /**
     * Same body and signed headers as setPushToken, sent to the DeleteToken endpoint under tag
     * DELETE_PUSHTOKEN, which also has no success case in handleResult.
     */
    public final void deletePushToken(String pushToken, String accountNumber, String userId, String bpNumber) {
        Intrinsics.checkNotNullParameter(pushToken, "pushToken");
        Intrinsics.checkNotNullParameter(accountNumber, "accountNumber");
        Intrinsics.checkNotNullParameter(userId, "userId");
        Intrinsics.checkNotNullParameter(bpNumber, "bpNumber");
        ScmApiClient userProfile = this.getUserProfile();

        HashMap data = ResourceUtils.hashMapOf("UserId", userId, "uuid", userId);
        data.put("UtilityAccountNumber", accountNumber);
        data.put("PushToken", pushToken);
        data.put("DeviceType", 2);
        data.put("BPNumber", bpNumber);

        HashMap headers = userProfile.authHeaders();
        AppHelpers.Helper helper = AppHelpers.INSTANCE;

        String key = "=";
        String value = "=";

        String json = StringUtils.replace(StringHelpersKt.toJsonString(data), key, value, false, 4);
        headers.put("X-Signature", String.valueOf(helper.getMd5Upper(helper.normalizeUtf8(json))));
        headers.put("X-InputCheckSum", String.valueOf((String) headers.get("X-Signature")));

        BaseApi.sendPostForm(userProfile, "https://api.utility.example/NotificationPreferenceAPI/api/UserDevice/DeleteToken", "DELETE_PUSHTOKEN", data, null, null, false, false, 0, headers, false, 696, null);
    }

    public final void fetchAlerts(String customerAccountId, String alertType) {
        Intrinsics.checkNotNullParameter(customerAccountId, "customerAccountId");
        Intrinsics.checkNotNullParameter(alertType, "alertType");
        ScmApiClient userProfile = this.getUserProfile();
        // A GET with the account id and alert type as parameters; tag IL-CX_067 routes a
        // successful AlertsData reply into alerts.
        BaseApi.sendGet(userProfile, "https://api.utility.example/R1CISAPI/api/v1/GetAlerts", "IL-CX_067", ResourceUtils.hashMapOf("CustomerAccountId", customerAccountId, "AlertType", alertType), false, false, 0, null, false, 248, null);
    }

}
