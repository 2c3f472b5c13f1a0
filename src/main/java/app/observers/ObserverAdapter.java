package app.observers;

import android.content.Intent;
import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;

import app.account.CredentialList;
import app.account.model.VerifiedAccountList;
import app.account3.PremiseInfo;
import app.apierror.ApiError;
import app.legal2.AppSettingsFragment;
import app.linkedaccounts2.LinkedAccountDetailFragment;
import app.linkedaccounts2.MailingAddressFragment;
import app.linkedaccounts2.PaperlessAlertDialogFragment;
import app.linkedaccounts2.PaperlessEnrollFragment;
import app.messagecenter.MessageDetail;
import app.messagecenter.TrackDetailResponse;
import app.registration2.NiRegistrationVerifyFragment;
import app.servicerequest.SavedFormsFragment;
import app.servicerequest.TrackDetailFragment;
import app.stopservice.PayDepositFlowFragment;
import app.stopservice.PlaceSearchDialogFragment;
import app.stopservice.StopServiceFragment;
import app.thermostat2.SmartHomeFragment;
import app.thermostat2.ThermostatSelectionFragment;
import callbacks.ActionCallback;
import kotlin.jvm.internal.Intrinsics;
import remoteconfig.FirebaseRemoteConfigSource;

/**
 * One Observer (and Task completion listener) shared by several screens. The case fixes the type
 * owner is cast to and the type of each emitted value; a mismatched pair throws
 * ClassCastException at the cast.
 */
public final class ObserverAdapter implements Observer, OnCompleteListener {
    public final Object owner;
    public final int kind;

    public ObserverAdapter(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        switch (this.kind) {
            case 2: {
                // The accounts found for the verified customer: kept with the registration data,
                // then the flow moves on to the next page.
                NiRegistrationVerifyFragment fragment = (NiRegistrationVerifyFragment) this.owner;
                VerifiedAccountList accounts = (VerifiedAccountList) value;
                fragment.dismissDialog();
                if (fragment.registrationData != null) {
                    fragment.registrationData.accountEntries = accounts;
                }
                ActionCallback callback = fragment.getChangePageCallback();
                if (callback != null) {
                    callback.onNext();
                }
                return;
            }
            case 3: {
                // A saved form was deleted: the list is requested again (signed in), or the search
                // before sign-in is run again.
                SavedFormsFragment fragment = (SavedFormsFragment) this.owner;
                fragment.dismissDialog();
                fragment.handleResult(account.session.SessionManager.INSTANCE.hasXsrfToken()
                        ? "SERVICE_GET_SAVED_FORM_TAG" : "PRELOGIN_SERVICE_SAVED_FORMS");
                return;
            }
            case 4: {
                // The tracked request's message: its first detail's body is shown.
                TrackDetailFragment fragment = (TrackDetailFragment) this.owner;
                TrackDetailResponse response = (TrackDetailResponse) value;
                fragment.dismissDialog();
                List<MessageDetail> details = response.getData() != null ? response.getData().getMessageDetails() : null;
                TextView body = (TextView) fragment._$_findCachedViewById(R.id.tvTrackDetailBody);
                if (body != null && details != null && !details.isEmpty()) {
                    String text = details.get(0).getMessageBody();
                    body.setText(Html.fromHtml(text != null ? text : "", Html.FROM_HTML_MODE_LEGACY));
                }
                return;
            }
            case 5: {
                // The payment token arrived; the deposit flow goes on with its current stage.
                PayDepositFlowFragment fragment = (PayDepositFlowFragment) this.owner;
                fragment.dismissDialog();
                fragment.showCurrentStage();
                return;
            }
            case 7: {
                // A failed place lookup only clears the progress; the search stays open.
                PlaceSearchDialogFragment fragment = (PlaceSearchDialogFragment) this.owner;
                ApiError error = (ApiError) value;
                fragment.hideProgress();
                fragment.showError(error.message);
                return;
            }
            case 8: {
                // Service availability checked: the stop-service form moves to its next step.
                StopServiceFragment fragment = (StopServiceFragment) this.owner;
                fragment.dismissDialog();
                fragment.advanceStep();
                return;
            }
            case 9: {
                // A failed settings request: 105 offers a retry, any other code shows its message.
                AppSettingsFragment fragment = (AppSettingsFragment) this.owner;
                ApiError error = (ApiError) value;
                fragment.dismissDialog();
                if (error.code == 105) {
                    fragment.showNoConnectionDialog(null);
                } else {
                    fragment.showErrorAlert(error.message);
                }
                return;
            }
            case 10: {
                // The thermostat was authorized and saved: back to the smart-home list, which
                // reloads on RESULT_OK.
                ThermostatSelectionFragment fragment = (ThermostatSelectionFragment) this.owner;
                fragment.dismissDialog();
                fragment.finishWithResult(-1, new Intent());
                return;
            }
            case 11: {
                // The thermostats saved for the user: with any saved, their devices are fetched,
                // unless they are already (the devices' answer asks for this check again, so
                // fetching once more would loop).
                SmartHomeFragment fragment = (SmartHomeFragment) this.owner;
                CredentialList credentials = (CredentialList) value;
                fragment.dismissDialog();
                if (credentials != null && !credentials.items.isEmpty() && fragment.deviceInfo == null) {
                    fragment.onDeviceAction("GET_DEVICES");
                }
                return;
            }
            case 12: {
                // The mailing address was saved: the server's message is shown, then the screen
                // closes with RESULT_OK.
                MailingAddressFragment fragment = (MailingAddressFragment) this.owner;
                String message = (String) value;
                fragment.dismissDialog();
                if (fragment.getActivity() != null) {
                    fragment.showErrorAlert(message);
                }
                fragment.finishWithResult(-1, new Intent());
                return;
            }
            case 13: {
                // The service addresses of the account's premise: kept on the account and shown.
                LinkedAccountDetailFragment fragment = (LinkedAccountDetailFragment) this.owner;
                ArrayList<PremiseInfo> premises = (ArrayList<PremiseInfo>) value;
                fragment.dismissDialog();
                if (fragment.getAccountData() != null) {
                    fragment.getAccountData().setServiceAddresses(premises);
                }
                fragment.bindServiceAddressRow();
                return;
            }
            case 14: {
                // Paperless billing was cancelled: the screen closes with RESULT_OK.
                PaperlessEnrollFragment fragment = (PaperlessEnrollFragment) this.owner;
                Boolean cancelled = (Boolean) value;
                fragment.dismissDialog();
                if (Intrinsics.areEqual(cancelled, Boolean.TRUE)) {
                    fragment.finishWithResult(-1, new Intent());
                }
                return;
            }
            default: {
                // The paperless choice was saved: the dialog closes.
                PaperlessAlertDialogFragment fragment = (PaperlessAlertDialogFragment) this.owner;
                fragment.dismiss();
                return;
            }
        }
    }

    /**
     * Case 13 as a Task listener: the initial remote-config fetch finished, and fetched values are
     * activated when it succeeded.
     */
    @Override
    public void onComplete(Task task) {
        FirebaseRemoteConfigSource source = (FirebaseRemoteConfigSource) this.owner;
        if (task.isSuccessful()) {
            source.remoteConfig.activate();
        }
    }
}
