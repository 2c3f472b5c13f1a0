/*
 * Handles a submitted name change. It dismisses the name dialog, refreshes the profile's name
 * entry from the session's login data rather than from the submitted strings, and shows a success
 * dialog. If the translation cache is empty, the load runs off the calling thread. One
 * single-thread executor runs the load task and then a waiter, and the waiter posts back to the
 * main looper. The dialog appears only if the fragment is still added. With the cache already
 * filled, showSuccess runs at once.
 */
package app.profile;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.DialogFragment;

import com.pelnelio.nisource.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Future;

import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.address.ChooserUtils;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import session.AccountSession;
import userprofile.UserProfile;
import userprofile.UserInfo;

/**
 * Callback for the "Change First/Last Name" dialog (ChangeNameFragment).
 */
public final class NameChangeCallback implements ChangeNameFragment.Callback {

    public final MyProfileFragment profileFragment;

    public NameChangeCallback(MyProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onNameSubmitted(String firstName, String lastName, DialogFragment fragment) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(firstName, "firstName");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(lastName, "lastName");
        MyProfileFragment profile = profileFragment;
        // The dialog is stored on the fragment first, so the dismissal below goes through
        // profile.parentFragment.
        profile.parentFragment = fragment;
        Objects.requireNonNull(profile);
        DialogFragment parentFragment = profile.parentFragment;
        if (parentFragment != null) {
            parentFragment.dismiss();
        }
        // The displayed name comes from SessionManager.loginData. When there is no login data,
        // trimmedOrEmpty receives null.
        UserInfo loginData = SessionManager.loginData;
        String trimmedOrEmpty_ = StringHelpersKt.trimmedOrEmpty(loginData != null ? loginData.getFullName() : null);
        // Entry 1 of the fragment's list receives the session's full name.
        profile.updateProfileItem(trimmedOrEmpty_, 1, "");

        SuccessArgsBuilder builder = new SuccessArgsBuilder();
        String label = ChooserUtils.getString(R.string.ML_Msg_Sucess, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        String language = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
        // Nothing cached yet: load the labels for the current language code
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(language, 3);
            java.util.concurrent.ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            // A single-thread executor runs jobs in submission order, so this waiter starts only
            // after the load task. Its get() then returns at once, or rethrows the task's failure,
            // which is only logged.
            executorService.execute(() -> {
                Object list = new ArrayList<>(1);
                try {
                    list = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (java.util.concurrent.ExecutionException e) {
                    ErrorLogger.log(e);
                }
                // Fragment transactions belong on the main thread, so showing the dialog is posted
                // to the main looper.
                new Handler(Looper.getMainLooper()).post(() -> {
                    // The fragment may have been removed while the load ran.
                    // getChildFragmentManager throws when the fragment is not attached, so the
                    // dialog is skipped then.
                    if (profile.isAdded()) {
                        showSuccess(profile, builder, label);
                    }
                });
            });
            // shutdown only refuses new jobs. Both queued jobs still run, and the thread ends
            // after them.
            executorService.shutdown();
            // Returning here keeps showSuccess from running twice; the posted runnable calls it
            // later.
            return;
        }
        showSuccess(profile, builder, label);
    }

    /**
     * Localizes the success label and appends "!". It puts the session's current full name into
     * the message and shows the dialog with a confirm action that does nothing.
     */
    private static void showSuccess(MyProfileFragment profile, SuccessArgsBuilder builder, String label) {
        String labelLocalizedString = LanguageCache.translations.get(label);
        if (!StringHelpersKt.isBlank(labelLocalizedString)) {
            kotlin.jvm.internal.Intrinsics.checkNotNull(labelLocalizedString);
            label = labelLocalizedString;
        }
        builder.setStatusLabel(label + "!");
        builder.setTransactionId("You have successfully updated your name.");
        // loginData is read again at display time, so the name shown is the session's value when
        // the dialog opens.
        UserInfo currentLoginData = SessionManager.loginData;
        String name = StringHelpersKt.trimmedOrEmpty(currentLoginData != null ? currentLoginData.getFullName() : null);
        SuccessArgsBuilder.setTransactionMessage(builder, name, 0, 2);
        Bundle bundle = builder.build();
        SuccessDialogFragment.Companion.show(profile.getChildFragmentManager(), bundle, () -> { }, null);
    }
}
