/*
 * Serves two callbacks from the profile screen. Saving a security question writes the question
 * text into the profile list. Tapping the privacy-policy span opens the policy page in the in-app
 * browser. The URL comes from the AppSettings returned by a UtilityDataQuery, which runs on a
 * one-off executor while the calling thread waits.
 */
package app.profile;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity;

import app.account2.AppSettings;
import app.query.UtilityDataQuery;
import logging.ErrorLogger;
import spans.SpanHelper;

/**
 * Listener for the security question dialog and the privacy policy link.
 */
public final class PrivacyLinkListener
        implements SecurityQuestionDialog.SecurityQuestionCallback,
                   SpanHelper.SpanClickCallback {

    public final MyProfileFragment profileFragment;

    public PrivacyLinkListener(MyProfileFragment fragment) {
        this.profileFragment = fragment;
    }

    @Override
    public void onQuestionSaved(boolean isAlreadyAnswered, int position, String answer, String privacyQuestion) {
        // Entry 8 is updated when the question was already answered, entry 9 otherwise.
        profileFragment.updateProfileItem(privacyQuestion, isAlreadyAnswered ? 8 : 9, "");
    }

    @Override
    public void onSpanClick(View widget, String selectedText) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(widget, "widget");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(selectedText, "span");

        // The URL stays empty when the query fails, returns no settings, or has no policy URL. The
        // browser is still opened with that empty string.
        String privacyUrl = "";

        UtilityDataQuery dataQuery = new UtilityDataQuery(0);
        java.util.concurrent.ExecutorService executorService = java.util.concurrent.Executors.newSingleThreadExecutor();
        java.util.concurrent.Future<?> future = executorService.submit(dataQuery);
        executorService.shutdown();
        AppSettings appSetting;
        try {
            // Blocks until the query finishes and casts its result to AppSettings. An interrupt or
            // a failure is logged and treated as having no settings.
            appSetting = (AppSettings) future.get();
        } catch (InterruptedException e) {
            ErrorLogger.log(e);
            appSetting = null;
        } catch (java.util.concurrent.ExecutionException e) {
            ErrorLogger.log(e);
            appSetting = null;
        }

        if (appSetting != null) {
            privacyUrl = appSetting.getPrivacyPolicy();
            if (privacyUrl == null) {
                privacyUrl = "";
            }
        }

        SCMBrowserActivity.Launcher launcher = SCMBrowserActivity.Companion;
        FragmentActivity activity = profileFragment.getActivity();
        // Throws when the fragment is detached, before any browser launch.
        kotlin.jvm.internal.Intrinsics.checkNotNull(activity);
        // The page title is the fragment's localized privacy-policy string.
        launcher.openUrl(activity, privacyUrl, profileFragment.getLocalizedString(R.string.ML_Msg_PrivacyPolicy), true);
    }
}
