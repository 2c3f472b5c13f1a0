/*
 * Observes two results of LinkedAccountDetailFragment, and mode picks which. Mode 0 gets the
 * delete result: it hides the loader and, on true, builds and shows a success dialog with a
 * localized title plus "!", the account-removed message, a confirmation line with the user's email
 * and a return-home button. Confirming that dialog runs AccountRemovedCallback, which updates the
 * stored accounts. Any other mode gets an ApiError, hides the loader and shows the error's
 * message.
 */
package app.linkedaccounts2;

import android.os.Bundle;

import androidx.lifecycle.Observer;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.apierror.ApiError;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.ui.BaseFragment;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import userprofile.UserProfile;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class ResultObserver implements Observer<Object> {

    public final int mode;
    public final LinkedAccountDetailFragment owner;

    public ResultObserver(LinkedAccountDetailFragment linkedAccountDetailFragment, int mode) {
        this.mode = mode;
        this.owner = linkedAccountDetailFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            case 0: {
                LinkedAccountDetailFragment owner = this.owner;
                Boolean deleted = (Boolean) obj;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                owner.hideLoader();
                // A null result throws here; false only hides the loader and shows nothing.
                Intrinsics.checkNotNullExpressionValue(deleted, "it");
                if (deleted) {
                    SuccessArgsBuilder builder = new SuccessArgsBuilder();
                    String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_Msg_Sucess);
                    Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The stored language code is read with "EN" passed as the fallback.
                    String languageCode = (String) PreferenceStore.getPreference("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the translated labels synchronously when the cache is still empty
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        // future.get blocks the observing thread until the load finishes; shutdown
                        // only stops new submissions and lets the running task complete.
                        Future future = service.submit(task);
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            // On failure the error is logged, and the lookup below falls back to
                            // the resource text.
                            ErrorLogger.logError(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.logError(e);
                        }
                    }
                    // The resource text is the lookup key; a missing or empty label keeps the
                    // resource text, and a found label replaces it before "!" is appended.
                    String label = LanguageCache.labels.get(string);
                    if (!StringHelpersKt.isNullOrEmpty(label)) {
                        Intrinsics.checkNotNull(label);
                        string = label;
                    }
                    builder.setTitle(string + "!");
                    builder.setMessage(owner.getLocalizedString(R.string.ML_Service_AccountRemoved));
                    UserProfile userProfile = SessionManager.niSourceLoginData;
                    // The confirmation prefix is fixed English, followed by the trimmed email, or
                    // nothing when there is no login profile.
                    SuccessArgsBuilder.setDescription$default(builder, "A confirmation has been sent to:\n" + StringHelpersKt.trimmedOrEmpty(userProfile != null ? userProfile.email : null), 0, 2);
                    builder.buttonText = owner.getLocalizedString(R.string.ML_Common_ReturnHome);
                    Bundle bundle = builder.build();
                    SuccessDialogFragment.Companion.show(owner.getChildFragmentManager(), bundle, new AccountRemovedCallback(owner), null);
                }
                return;
            }
            default: {
                BaseFragment fragment = this.owner;
                ApiError error = (ApiError) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The loader is hidden on the error path too, before the message is shown.
                fragment.hideLoader();
                Intrinsics.checkNotNullExpressionValue(error, "error");
                fragment.showErrorMessage(error.message, false);
                return;
            }
        }
    }
}
