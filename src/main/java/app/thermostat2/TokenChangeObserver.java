/*
 * Observes AddThermostatFragment's live data, with the kind of value chosen by the mode given at
 * construction. Mode 0 takes a DeviceName whose name is used as a refresh token. It posts that
 * token together with the selected account's user ID and account number to request a new refresh
 * token. Any other mode takes an ApiError, closes the fragment's dialog and shows the error
 * message in an alert.
 */
package app.thermostat2;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Objects;

import app.account2.AccountInfo;
import app.api2.BaseApi;
import app.apierror.ApiError;
import kotlin.jvm.internal.Intrinsics;
import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import thermostat.ThermostatRequestHandler;
import app.account.DeviceName;
import app.thermostat3.ThermostatViewModel;

public final class TokenChangeObserver implements androidx.lifecycle.Observer {
    /**
     * Mode 0 expects a DeviceName and any other value expects an ApiError, and the cast in each
     * branch depends on this.
     */
    public final int mode;
    public final AddThermostatFragment fragment;

    public TokenChangeObserver(AddThermostatFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object it) {
        switch (mode) {
            case 0: {
                AddThermostatFragment fragment = this.fragment;
                DeviceName deviceName = (DeviceName) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ThermostatViewModel thermostatViewModel = fragment.viewModel;
                // No request is sent when the fragment has no view model.
                if (thermostatViewModel != null) {
                    // String.valueOf turns a null DeviceName or a null name into the text "null",
                    // so the RefreshToken parameter is never null.
                    String refreshToken = String.valueOf(deviceName != null ? deviceName.name : null);
                    ThermostatRequestHandler apiClient = thermostatViewModel.getApiClient();
                    Objects.requireNonNull(apiClient);
                    HashMap<String, String> params = new HashMap<>();
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    AccountInfo account = helper.getSelectedAccount();
                    String userId;
                    // Falls back to an empty user ID when no account is selected or the account
                    // has no user ID.
                    if (account == null || (userId = account.getUserId()) == null) {
                        userId = "";
                    }
                    params.put("UserId", userId);
                    AccountInfo selectedAccount = helper.getSelectedAccount();
                    params.put("AccountNumber", StringHelpersKt.trimmedOrEmpty(selectedAccount != null ? selectedAccount.getAccountNumber() : null));
                    params.put("RefreshToken", refreshToken);
                    // The access and login token fields are sent as the fixed text "NA"; only the
                    // refresh token and the account values change between calls.
                    params.put("AccessToken", "NA");
                    params.put("LoginToken", "NA");
                    BaseApi.sendPostForm$default(apiClient, "HoneyWell/GetHoneyWellRefreshToken", "GET_HONEYWELL_REFRESH_TOKEN", params, null, null, false, false, 0, null, false, 1016, null);
                }
                break;
            }
            default: {
                AddThermostatFragment fragment = this.fragment;
                ApiError res = (ApiError) it;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The dialog is closed before the alert is built, and checkNotNull makes the alert
                // throw if the fragment has no activity.
                fragment.dismissDialog();
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                String message = res.message;
                FragmentActivity activity = fragment.getActivity();
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show(dialogFactory, message, activity, null, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32764);
                break;
            }
        }
    }
}
