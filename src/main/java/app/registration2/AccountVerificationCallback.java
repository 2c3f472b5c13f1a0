/*
 * Runs when the verification form validates. It either stops with a multiple-accounts dialog or
 * posts the stored account and phone details to a verify endpoint. The request is sent through the
 * fragment's RegistrationViewModel API service, and the dialog or request is the only result of
 * onValidationSuccess.
 */
package app.registration2;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import java.util.HashMap;
import java.util.List;

import account.session.AppHelpers;
import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import org.json.JSONArray;
import app.account.model.VerificationResponse;
import app.api2.BaseApi;
import app.registration3.RegistrationViewModel;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;
import zalmeren.ResponseClient;

public final class AccountVerificationCallback implements FormValidator.ValidationListener {
    private final NiRegistrationVerifyFragment fragment;

    public AccountVerificationCallback(NiRegistrationVerifyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> errors) {
        // Errors are ignored here, so a failed validation sends nothing.
        Intrinsics.checkNotNullParameter(errors, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> values) {
        Intrinsics.checkNotNullParameter(values, "values");
        VerificationResponse verificationResponse = this.fragment.registrationData;

        // hasAccounts is set in phone mode by SecondaryValidationCallback. With more than one
        // pending match, the user is shown a dialog and no request is made.
        if (StringHelpersKt.isTrue(verificationResponse != null ? Boolean.valueOf(verificationResponse.hasAccounts) : null) && this.fragment.pendingCount > 1) {
            int messageId = R.string.ML_Regis_MultipleAccountsMessage;

            NiRegistrationVerifyFragment niRegistrationVerifyFragment = this.fragment;
            String message = niRegistrationVerifyFragment.getLocalizedString(messageId);
            FragmentActivity activity = this.fragment.getActivity();
            Intrinsics.checkNotNull(activity);
            // The dialog gets only the localized message and the activity; the other arguments are
            // passed as they stand.
            ScmAlertDialog.DialogFactory.show(ScmAlertDialog.factory,
                    message,
                    activity,
                    null,
                    false,
                    null,
                    null,
                    null,
                    null,
                    null,
                    null,
                    false,
                    0.0F,
                    false,
                    0,
                    false,
                    32764);
            return;
        }
        // The keyboard is hidden before the request goes out.
        this.fragment.dismissKeyboard();
        RegistrationViewModel registrationViewModel = this.fragment.viewModel;

        if (registrationViewModel != null) {
            NiRegistrationVerifyFragment fragment = this.fragment;
            VerificationResponse verificationResponse2 = fragment.registrationData;
            boolean isTrue = StringHelpersKt.isTrue(verificationResponse2 != null ? Boolean.valueOf(verificationResponse2.enrolled) : null);
            VerificationResponse verificationResponse3 = this.fragment.registrationData;
            // status and message hold the account number and phone that step one stored. Null or
            // padded values become trimmed or empty strings.
            String trimmedOrEmpty = StringHelpersKt.trimmedOrEmpty(verificationResponse3 != null ? verificationResponse3.status : null);
            VerificationResponse verificationResponse4 = this.fragment.registrationData;

            String trimmedOrEmpty2 = StringHelpersKt.trimmedOrEmpty(verificationResponse4 != null ? verificationResponse4.message : null);
            String accountCode = AppHelpers.INSTANCE.getAccountCode(false);
            JSONArray jsonArray = this.fragment.pendingErrors;

            Intrinsics.checkNotNullParameter(trimmedOrEmpty, "accountId");
            Intrinsics.checkNotNullParameter(trimmedOrEmpty2, "phone");
            Intrinsics.checkNotNullParameter(jsonArray, "jsonArray");
            BaseApi api = registrationViewModel.getApiService();
            // enrolled selects both the request tag and the endpoint, so the two always change
            // together.
            String requestTag = isTrue ? "IL-CX_027" : "IL-CX_016";
            HashMap map = new HashMap<>();
            map.put("accountId", trimmedOrEmpty);
            map.put("phone", trimmedOrEmpty2);
            map.put("ldc", accountCode);
            // pendingErrors goes out as-is under secondarySearchvalues; the null check above makes
            // a null array throw before posting.
            map.put("secondarySearchvalues", jsonArray);

            ResponseClient.postJsonRequest$default(api,
                    isTrue ? "https://srm.utility.example/R1CISAPI/api/v1/VerifyAccountDetails"
                    : "https://srm.utility.example/R1CISAPI/api/v1/verifyaccountownership", requestTag, map, null, null, false, false, 0,
                    null, false, 1016, null);
        } else {
            // A null viewModel means it was never set, and Kotlin's uninitialized-property
            // exception is thrown.
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }
}
