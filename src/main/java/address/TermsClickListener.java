/*
 * Handles three kinds of click for an InviteUserFragment by the action code given at construction.
 * Code 0 shows the terms and conditions in an alert dialog, with the body text translated through
 * the shared label table. Code 1 and every other code both finish the fragment with -1 and an
 * empty Intent.
 */
package address;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;
import tasks.LanguageLoadTask;
import app.ui.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class TermsClickListener implements View.OnClickListener {
    public final InviteUserFragment fragment;
    public final int action;

    public TermsClickListener(InviteUserFragment fragment, int action) {
        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0: {
                InviteUserFragment inviteUserFragment = this.fragment;
                Intrinsics.checkNotNullParameter(inviteUserFragment, "this$0");
                // The resource text serves both as the default dialog body and as the key into the
                // label table.
                String localizedString = GlobalAccess.getGlobalAppContext().getString(R.string.ML_CommonTermsAndConditions);
                Intrinsics.checkNotNullExpressionValue(localizedString, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the label table synchronously when it has not been loaded yet
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future future = service.submit(loadTask);
                    service.shutdown();
                    try {
                        // get blocks until the load ends; an interrupt or a failed load is only
                        // logged, and the body falls back to the untranslated text.
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String translated = LanguageCache.labels.get(localizedString);
                // A null or empty translation keeps the resource text.
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    Intrinsics.checkNotNull(translated);
                    localizedString = translated;
                }
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                // The title comes from getLocalizedString, while the body is the translated terms
                // text; the dialog is given no button labels or listeners here.
                String localizedString2 = inviteUserFragment.getLocalizedString(R.string.ML_TNC);
                FragmentActivity activity = inviteUserFragment.getActivity();
                // Requires an attached activity; a detached fragment throws here.
                Intrinsics.checkNotNull(activity);
                ScmAlertDialog.DialogFactory.show2(dialogFactory, localizedString2, activity, localizedString, false, null,
                        null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
                return;
            }
            case 1: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                // -1 is Activity.RESULT_OK, the result GuestUserFragment.onActivityResult treats
                // as success for request 1003.
                baseFragment.finishWithResult(-1, new Intent());
                return;
            }
            // Any other code closes the screen exactly like action 1.
            default: {
                BaseFragment baseFragment = this.fragment;
                Intrinsics.checkNotNullParameter(baseFragment, "this$0");
                baseFragment.finishWithResult(-1, new Intent());
                return;
            }
        }
    }
}
