/*
 * Completes a password change. After dismissing the dialog, it saves the new password through
 * PreferenceStore.putSecure and writes it into the profile entry chosen by the FieldConfig's
 * maxLength. It then shows a localized success dialog. When the shared translation cache is empty,
 * the language's labels are loaded synchronously on a one-off executor before the lookup. The
 * dialog gets no confirm action, so unlike the email flow no login redirect follows.
 */
package app.profile;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.profile3.FieldConfig;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import password.AccountFragment;
import prefs.PreferenceStore;

/**
 * Callback for the "Change Password" dialog (AccountFragment).
 */
public final class PasswordChangeCallback implements AccountFragment.PasswordChangeListener {

    public final MyProfileFragment profileFragment;
    public final FieldConfig listItem;

    public PasswordChangeCallback(MyProfileFragment fragment, FieldConfig listItem) {
        this.profileFragment = fragment;
        this.listItem = listItem;
    }

    @Override
    public void onPasswordChanged(String newPassword, DialogFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newPassword, "newPassword");
        fragment.dismiss();
        // The password is stored under the key "password" before the profile list changes.
        PreferenceStore.putSecure("password", newPassword, null, 4);
        // The row is addressed by listItem.maxLength. The adapter renders entries with maxLength 7
        // through PasswordMaskTransformation, so such a row shows the value masked.
        MyProfileFragment.updateProfileItemDefault(profileFragment, newPassword, listItem.maxLength, null, 4);
        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        String label = ChooserUtils.getString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String language = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Nothing cached yet: load the labels for the current language code
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(language, 3);
            Object list = new ArrayList<>(1);
            java.util.concurrent.ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            // Blocks the caller until the load completes. An interrupt or a task failure is
            // logged, and the lookup below may then find nothing and keep the resource text.
            try {
                list = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (java.util.concurrent.ExecutionException e) {
                ErrorLogger.log(e);
            }
        }

        // A non-blank cached translation replaces the resource text, and the status label becomes
        // that text plus "!". A missing or blank entry leaves the resource text in place.
        String labelLocalizedString = LanguageCache.translations.get(label);
        if (!StringHelpersKt.isBlank(labelLocalizedString)) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(labelLocalizedString);
            label = labelLocalizedString;
        }
        builder.setStatusLabel(label + "!");
        builder.setTransactionId("You have successfully updated your password.");
        // No transaction message is set, so the new password does not go into the dialog's bundle.
        Bundle bundle = builder.build();
        SuccessDialogFragment.Companion.show(profileFragment.getChildFragmentManager(), bundle, null, null);
    }
}
