/*
 * Finishes a successful email change. It closes the change-email dialog, writes the new address
 * into the fragment's profile list, and shows a success dialog whose confirmation leads to the
 * login screen. The status label is a resource string, replaced by its entry in the shared
 * LanguageCache translations when one exists. When that cache is empty, the translations are first
 * loaded on a one-off executor. The new address becomes the dialog's transaction message.
 */
package app.profile;

import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;

/**
 * Callback for the "Change Email" dialog (ChangeEmailDialog).
 */
public final class EmailChangeCallback implements ChangeEmailDialog.EmailChangeCallback {

    public final MyProfileFragment profileFragment;

    public EmailChangeCallback(MyProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onEmailChanged(String newEmail, DialogFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(newEmail, "newEmail");
        fragment.dismiss();
        MyProfileFragment profile = profileFragment;
        // Entry 5 of the fragment's list receives the new address before the success dialog
        // appears.
        profile.updateProfileItem(newEmail, 5, "");

        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        String label = ChooserUtils.getString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // The language code saved in preferences, or "EN" when none is stored, selects which
        // translations the task loads.
        String language = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Nothing cached yet: load the labels for the current language code
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(language, 3);
            Object list = new ArrayList<>(1);
            java.util.concurrent.ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            // future.get() blocks this thread until the load task ends. An interrupt or a failure
            // inside the task is only logged, and the method goes on to the lookup anyway.
            try {
                list = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (java.util.concurrent.ExecutionException e) {
                ErrorLogger.log(e);
            }
        }

        // A non-blank cached translation of the resource text replaces the label. A missing or
        // blank entry keeps the resource text. In both cases "!" is appended below.
        String labelLocalizedString = LanguageCache.translations.get(label);
        if (!StringHelpersKt.isBlank(labelLocalizedString)) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(labelLocalizedString);
            label = labelLocalizedString;
        }
        builder.setStatusLabel(label + "!");
        builder.setTransactionId("You have successfully updated your email address.");
        SuccessArgsBuilder.setTransactionMessage(builder, newEmail, 0, 2);
        Bundle bundle = builder.build();

        // Confirming the dialog runs LoginRedirectCallback, which restarts the app at the login
        // screen.
        SuccessDialogFragment.Companion.show(profile.getChildFragmentManager(), bundle,
                new LoginRedirectCallback(profile), null);
    }
}
