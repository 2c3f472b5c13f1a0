/*
 * Reacts to the outcome of validating the new-message form. Errors only get a null check and the
 * form stays open. On success, a confirmation dialog with a localized status label and message is
 * shown while the fragment still has a context, and then the screen is closed. The message text is
 * looked up in the shared label cache, which is loaded first if it is empty.
 */
package app.messagedetail;

import androidx.fragment.app.FragmentManager;

import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import account.session.StringHelpersKt;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import form.validation.FormValidator;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FormSubmitCallback implements FormValidator.ValidationListener {
    public final NewMessageFragment fragment;

    @Override
    public void onValidationErrors(List<String> list) {
        // Nothing else happens here; this callback does not show the failed fields' messages.
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        // Without a context the fragment is detached, so the dialog is skipped but goBack() still
        // runs.
        if (this.fragment.getContext() != null) {
            SuccessDialogFragment.Companion companion = SuccessDialogFragment.Companion;
            FragmentManager childFragmentManager = this.fragment.getChildFragmentManager();
            SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
            NewMessageFragment newMessageFragment = this.fragment;
            successArgsBuilder.setStatusLabel(newMessageFragment.getLocalizedString(R.string.ML_Msg_Sucess));
            successArgsBuilder.setTransactionId("Confirmation#: 0000888");
            // The resource text is also the cache key for its localized form.
            String string = GlobalAccess.getGlobalAppContext().getString(R.string.ML_MESSAGE_RECEIVED_WILL_GET_BACK);
            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // Load the label cache when it is still empty, then prefer the localized label
            String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // An empty cache makes this callback wait on the calling thread for LanguageLoadTask;
            // load failures are only logged.
            if (LanguageCache.labels.isEmpty()) {
                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(loadTask);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String label = LanguageCache.labels.get(string);
            // A missing or empty label keeps the resource text.
            if (!StringHelpersKt.isEmpty(label)) {
                Intrinsics.checkNotNull(label);
                string = label;
            }
            SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, string, 0, 2);
            // The dialog goes on the child fragment manager, so it belongs to this fragment.
            companion.show(childFragmentManager, successArgsBuilder.build(), null, null);
        }
        // Runs on every success, whether or not the dialog was shown.
        this.fragment.goBack();
    }

    public FormSubmitCallback(NewMessageFragment newMessageFragment) {
        this.fragment = newMessageFragment;
    }
}
