/*
 * Holds the settings screen's state: it lazily builds a SettingsProvider bound to itself and takes
 * each finished request through onResult, which routes the data into LiveData by request tag.
 * Fetched settings go to settingsLiveData, save results to saveResultLiveData, and any error is
 * wrapped in an ApiError on the inherited resultData.
 */
package settings;

import androidx.lifecycle.MutableLiveData;

import app.account6.UserSettings;

import app.apierror.ApiError;

import dd.PaymentViewModel;

import app.result.Result;

import kotlin.jvm.internal.Intrinsics;

import runtime.Lazy;

import kotlin.jvm.functions.Function0;

import settings.api.SettingsProvider;

import runtime.LazyKt;

public final class SettingsViewModel extends PaymentViewModel {

    public final Lazy repository = LazyKt.lazy(new Function0<SettingsProvider>() {
        @Override
        public SettingsProvider invoke() {
            return new SettingsProvider(SettingsViewModel.this);
        }
    });

    public final MutableLiveData<UserSettings> settingsLiveData = new MutableLiveData<>();

    public final MutableLiveData<String> saveResultLiveData = new MutableLiveData<>();

    @Override
    public void onResult(String requestTag, Result<?> result) {
        if (result instanceof Result.Success) {
            Result.Success<?> success = (Result.Success<?>) result;
            // Tags are compared by value; a success under any other tag is dropped, and data of
            // another type throws ClassCastException at the cast. LiveData.setValue must run on
            // the main thread.
            if (Intrinsics.areEqual(requestTag, "GET_SETTINGS_TAG")) {
                settingsLiveData.setValue((UserSettings) success.data);
            } else if (Intrinsics.areEqual(requestTag, "SAVE_SETTINGS_TAG")) {
                saveResultLiveData.setValue((String) success.data);
            }
        } else if (result instanceof Result.Error) {
            Result.Error error = (Result.Error) result;
            resultData.setValue(new ApiError(requestTag, error.errMessage, error.statusCode,
                    null, null, 24));
        }
    }
}
