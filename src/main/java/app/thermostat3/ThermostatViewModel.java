/*
 * Holds the thermostat screen's data. Each fetch method posts a form to a server path with a tag
 * string. onResponse uses the same tags to route each successful result into its matching
 * MutableLiveData, and error results go to errorLiveData. Every mutable field is paired with a
 * read-only LiveData that is the same object, for observers. The request handler is created lazily
 * with this view model. fetchThermostatInDb can block its caller while it loads accounts, and
 * stores the chosen account in AccountSession for later calls.
 */
package app.thermostat3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.account.CredentialList;
import app.account.DeviceList;
import app.account.DeviceName;
import app.account2.AccountInfo;
import app.apierror.ApiError;
import app.api2.BaseApi;
import app.query.QueryTask;
import app.result.Result;
import app.thermostat.ThermostatLocation;

import account.session.AppHelpers;
import account.session.StringHelpersKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import runtime.Lazy;

import logging.ErrorLogger;

import session.AccountSession;

import thermostat.ThermostatRequestHandler;

import runtime.LazyKt;

import dd.PaymentViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ThermostatViewModel extends PaymentViewModel {

    /**
     * Deferred creation of the request handler, read through getApiClient.
     */
    public final Lazy apiService;

    /**
     * Each mutable field is set only in onResponse; its LiveData partner below is the same
     * instance typed read-only.
     */
    public final MutableLiveData<DeviceList> mutableDevices;

    public final LiveData<DeviceList> devices;

    public final MutableLiveData<CredentialList> mutableThermostat;

    public final LiveData<CredentialList> thermostat;

    public final MutableLiveData<String> mutableThermostatUrl;

    public final LiveData<String> thermostatUrl;

    public final MutableLiveData<String> mutableEcobeePin;

    public final LiveData<String> ecobeePin;

    public final MutableLiveData<String> mutableHoneywellToken;

    public final LiveData<String> honeywellToken;

    public final MutableLiveData<String> mutableHoneywellSavedToken;

    public final LiveData<String> honeywellSavedToken;

    public final MutableLiveData<DeviceName> mutableSavedRefreshToken;

    public final LiveData<DeviceName> savedRefreshToken;

    public final MutableLiveData<String> mutableRefreshToken;

    public final LiveData<String> refreshToken;

    public final MutableLiveData<ThermostatLocation> mutableLocations;

    public final LiveData<ThermostatLocation> locations;

    public final MutableLiveData<String> mutableSetThermostat;

    public final LiveData<String> setThermostatResult;

    /**
     * Results that are neither Success nor Error are ignored. A success whose data has the wrong
     * type, or whose tag matches no case, leaves the LiveData unchanged. setValue must run on the
     * main thread.
     */
    @Override
    public void onResponse(String tag, Result<? extends Object> result) {
        if (result instanceof Result.Success) {
            // Needed because switching on a null String throws NullPointerException.
            if (tag == null) {
                return;
            }

            Object data = ((Result.Success) result).data;
            switch (tag) {
                case "GET_DEVICES":
                    if (data instanceof DeviceList) {
                        this.mutableDevices.setValue((DeviceList) data);
                    }
                    return;

                case "GET_SAVED_REFRESH_HONEY_TOKEN":
                    if (data instanceof DeviceName) {
                        this.mutableSavedRefreshToken.setValue((DeviceName) data);
                    }
                    return;

                case "GET_HONEYWELL_REFRESH_TOKEN":
                    if (data instanceof String) {
                        this.mutableRefreshToken.setValue((String) data);
                    }
                    return;

                case "HONEYWELL_SAVE_REFRESH_TOKEN":
                    if (data instanceof String) {
                        this.mutableHoneywellSavedToken.setValue((String) data);
                    }
                    return;

                case "GET_HONEYWELL_TOKEN_NET":
                    if (data instanceof String) {
                        this.mutableHoneywellToken.setValue((String) data);
                    }
                    return;

                case "GET_ALL_LOCATION_HONEYWELL":
                    if (data instanceof ThermostatLocation) {
                        this.mutableLocations.setValue((ThermostatLocation) data);
                    }
                    return;

                case "SET_HONEYWELL_THERMOSTAT":
                    if (data instanceof String) {
                        this.mutableSetThermostat.setValue((String) data);
                    }
                    return;

                case "GET_THERMOSTAT_URL":
                    if (data instanceof String) {
                        this.mutableThermostatUrl.setValue((String) data);
                    }
                    return;

                case "GET_ECOBEE_PIN":
                    if (data instanceof String) {
                        this.mutableEcobeePin.setValue((String) data);
                    }
                    return;

                case "GET_THERMOSTATE_IN_DB":
                    if (data instanceof CredentialList) {
                        this.mutableThermostat.setValue((CredentialList) data);
                    }
                    return;
            }

            return;
        } else if (result instanceof Result.Error) {
            // The error is built from the request's tag and the server's message and status code,
            // so observers can tell which request failed.
            this.errorLiveData.setValue(new ApiError(tag, ((Result.Error) result).errMessage, ((Result.Error) result).statusCode, null, null, 24));
            return;
        }

    }

    /**
     * Uses AccountSession.currentAccount, loading accounts first if none is cached, and then posts
     * the account number and mode. The result comes back under GET_THERMOSTATE_IN_DB into
     * mutableThermostat.
     */
    public final void fetchThermostatInDb(String mode) {
        AccountInfo account;
        ThermostatRequestHandler apiClient = this.getApiClient();
        HashMap formValue = new HashMap();
        String accountNumber = null;
        if (AccountSession.currentAccount == null) {
            QueryTask client = QueryTask.INSTANCE;
            Object accountsResult = new ArrayList();

            // future.get() below blocks the calling thread until the account query finishes.
            ExecutorService task = Executors.newSingleThreadExecutor();
            Future future = task.submit(client);
            // The task already submitted still runs; shutdown lets the executor's thread end once
            // it finishes.
            task.shutdown();

            // On interruption or failure the error is logged and accountsResult stays an empty
            // list, so no account is picked.
            try {
                accountsResult = future.get();

            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }

            // The task's result must be an ArrayList of AccountInfo, or the casts here and in the
            // loop throw ClassCastException.
            ArrayList accountsList = (ArrayList) accountsResult;
            account = null;

            int i = accountsList.size();
            int k = 0;

            // Takes the first default account. For example, in [A, B(default), C(default)] B is
            // chosen; in [A, C] with none default, the check below picks A.
            while (k < i) {
                if (((AccountInfo) accountsList.get(k)).isDefaultAccount()) {
                    account = (AccountInfo) accountsList.get(k);
                    break;
                }

                ++k;
            }

            // Without a default account the first one is used, if any
            if (account == null && accountsList.size() > 0) {
                account = (AccountInfo) accountsList.get(0);
            }

            // A null is stored too, so the query runs again on the next call.
            AccountSession.currentAccount = account;
        }

        account = AccountSession.currentAccount;

        if (account != null) {
            accountNumber = account.getAccountNumber();
        }
        // With no account, null is passed to trimmedOrEmpty.
        formValue.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(accountNumber));
        formValue.put("Mode", mode);
        BaseApi.sendPostForm$default(apiClient, "SmartHome/CheckUserThermostatInDb", "GET_THERMOSTATE_IN_DB", formValue, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Sends the selected account's user id and number to look up the stored token; the result
     * comes back under GET_SAVED_REFRESH_HONEY_TOKEN into mutableSavedRefreshToken.
     */
    public final void fetchSavedRefreshToken() {
        ThermostatRequestHandler apiClient = this.getApiClient();
        HashMap formValue = new HashMap();

        // This method reads AppHelpers' selected account, not AccountSession.currentAccount as
        // fetchThermostatInDb does.
        String accountNumber;

        String userId = "";
        String s;
        AppHelpers.Helper helper = AppHelpers.Companion;
        AccountInfo account = helper.getSelectedAccount();
        if (account != null) {
            String accountUserId = account.getUserId();
            // A missing account or a null user id both send an empty UserId.
            s = accountUserId != null ? accountUserId : "";

        } else {
            s = userId;
        }

        formValue.put("UserId", s);
        account = helper.getSelectedAccount();
        if (account != null) {
            accountNumber = account.getAccountNumber();
        } else {
            accountNumber = null;
        }

        formValue.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(accountNumber));
        // The three token fields are sent as the literal string "NA".
        formValue.put("RefreshToken", "NA");
        formValue.put("AccessToken", "NA");
        formValue.put("LoginToken", "NA");
        BaseApi.sendPostForm$default(apiClient, "HoneyWell/GetExistingToken", "GET_SAVED_REFRESH_HONEY_TOKEN", formValue, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Creating the view model sends no request; every LiveData starts with no value until its
     * tagged response arrives.
     */
    public ThermostatViewModel() {
        // Builds the request handler on first access
        final class ApiServiceInitializer extends Lambda implements Function0 {
            ApiServiceInitializer() {
                super(0);
            }

            @Override
            public Object invoke() {
                return new ThermostatRequestHandler(ThermostatViewModel.this);
            }
        }
        this.apiService = LazyKt.lazy(new ApiServiceInitializer());
        this.mutableDevices = new MutableLiveData();
        this.devices = this.mutableDevices;
        this.mutableThermostat = new MutableLiveData();
        this.thermostat = this.mutableThermostat;
        this.mutableThermostatUrl = new MutableLiveData();
        this.thermostatUrl = this.mutableThermostatUrl;
        this.mutableEcobeePin = new MutableLiveData();
        this.ecobeePin = this.mutableEcobeePin;
        this.mutableHoneywellToken = new MutableLiveData();
        this.honeywellToken = this.mutableHoneywellToken;
        this.mutableHoneywellSavedToken = new MutableLiveData();
        this.honeywellSavedToken = this.mutableHoneywellSavedToken;
        this.mutableSavedRefreshToken = new MutableLiveData();
        this.savedRefreshToken = this.mutableSavedRefreshToken;
        this.mutableRefreshToken = new MutableLiveData();
        this.refreshToken = this.mutableRefreshToken;
        this.mutableLocations = new MutableLiveData();
        this.locations = this.mutableLocations;
        this.mutableSetThermostat = new MutableLiveData();
        this.setThermostatResult = this.mutableSetThermostat;
    }

    /**
     * The cast is needed because the Lazy holder returns Object.
     */
    public final ThermostatRequestHandler getApiClient() {
        return (ThermostatRequestHandler) this.apiService.getValue();
    }

    /**
     * Sends an empty form; the device list arrives tagged GET_DEVICES and lands in mutableDevices.
     */
    public final void fetchDevices() {
        ThermostatRequestHandler apiClient = this.getApiClient();
        HashMap formValue = new HashMap();
        BaseApi.sendPostForm$default(apiClient, "SmartHome/GetSmartDevices", "GET_DEVICES", formValue, null, null, false, false, 0, null, false, 1016, null);
    }

    /**
     * Reloads the thermostat: the saved refresh token starts the chain that refreshes the access
     * token and then loads the locations with their devices.
     */
    public final void loadThermostatData() {
        // Only the first request is sent here; its result is published through savedRefreshToken.
        fetchSavedRefreshToken();
    }
}
