/*
 * A single LiveData observer class for two streams of WaysToSaveDetailFragment, chosen by
 * observerType. Type 0 takes a PromotionStatus and writes its updated view count and like count
 * into the two counters. Any other type takes an ApiError and reports it. Both paths first call
 * the fragment's dismissDialog. Codes 102 and 103 get a snackbar with a retry action, 105 gets the
 * no-connection dialog backed by EfficiencyActionHandler, and any other code gets a failure dialog
 * whose label may first need the language labels loaded.
 */
package app.demandresponse;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.actions.ClickHandler;
import app.apierror.ApiError;
import app.dialog.DialogActionListener;
import app.energy.data.PromotionStatus;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class WaysToSaveObserver implements androidx.lifecycle.Observer {
    /**
     * 0 selects the PromotionStatus path, and every other value selects the error path. The value
     * must match what the observed LiveData emits, or the cast in onChanged throws
     * ClassCastException.
     */
    public final int observerType;
    public final WaysToSaveDetailFragment fragment;

    public WaysToSaveObserver(WaysToSaveDetailFragment waysToSaveDetailFragment, int i) {
        this.observerType = i;
        this.fragment = waysToSaveDetailFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        switch (this.observerType) {
            case 0:
                PromotionStatus promotionStatus = (PromotionStatus) obj;
                int i = WaysToSaveDetailFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(this.fragment, "this$0");
                WaysToSaveDetailFragment waysToSaveDetailFragment = this.fragment;
                // The dialog is dismissed before the counters are written, so it is gone even if a
                // counter update throws.
                waysToSaveDetailFragment.dismissDialog();
                ((SCMTextView) waysToSaveDetailFragment.getCachedView(R.id.viewCountTv)).setText(promotionStatus.getUpdatedCount());
                ((SCMTextView) waysToSaveDetailFragment.getCachedView(R.id.likeCountTv)).setText(promotionStatus.getLikeCount());
                return;
            default:
                final WaysToSaveDetailFragment waysToSaveDetailFragment2 = this.fragment;
                final ApiError apiError = (ApiError) obj;
                int i2 = WaysToSaveDetailFragment.DEFAULT_ID;
                Intrinsics.checkNotNullParameter(waysToSaveDetailFragment2, "this$0");
                waysToSaveDetailFragment2.dismissDialog();

                // Handle the error based on its category code
                switch (apiError.code) {
                    // 102 and 103 share one handler: a snackbar showing the error message, with a
                    // retry action given the error and the fragment.
                    case 102:
                    case 103:
                        // Snackbar with a retry action
                        FragmentActivity activity = waysToSaveDetailFragment2.getActivity();
                        // With no activity, nothing is shown; only the dialog dismissal above has
                        // taken effect.
                        if (activity != null) {
                            SnackbarHelper.Companion.showOnActivity(
                                    SnackbarHelper.Companion,
                                    activity,
                                    apiError.message,
                                    -2,
                                    GlobalAccess.getAppContext().getResources().getString(R.string.retry),
                                    new ClickHandler(apiError, waysToSaveDetailFragment2, 14),
                                    null,
                                    null,
                                    0,
                                    224);
                        }
                        break;
                    case 105:
                        // No-connection dialog that retries the failed request
                        waysToSaveDetailFragment2.showNoConnectionDialog(
                                new EfficiencyActionHandler(apiError, waysToSaveDetailFragment2));
                        break;
                    default:
                        // Failure dialog with the error message
                        SuccessArgsBuilder successArgs = new SuccessArgsBuilder();
                        // Starts as the failure resource string and is replaced below by a cached
                        // label for that string when one exists.
                        String statusCode = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                        // The language code comes from preferences and defaults to "EN".
                        String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                        // Load the language labels synchronously when the cache is still empty
                        if (LanguageCache.labels.isEmpty()) {
                            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                            Object result = new ArrayList<>(1);
                            ExecutorService service = Executors.newSingleThreadExecutor();
                            Future future = service.submit(loadTask);
                            // shutdown after submit still lets the submitted task run, and the
                            // executor's thread ends once it finishes.
                            service.shutdown();
                            try {
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                        }
                        // For example, a non-empty label stored for the resource string replaces
                        // it; a null or empty label keeps the resource string.
                        String label = LanguageCache.labels.get(statusCode);
                        if (!StringHelpersKt.isNullOrEmpty(label)) {
                            statusCode = label;
                        }
                        successArgs.statusIconCode = statusCode;
                        successArgs.setStatusColor(waysToSaveDetailFragment2.getContext()
                                .getColor(R.color.scm_failure_color));
                        successArgs.setStatusLabel(waysToSaveDetailFragment2.getLocalizedString(R.string.ML_FAILURE));
                        SuccessArgsBuilder.setTransactionMessage(successArgs, apiError.message, 0, 2);
                        Bundle bundle = successArgs.build();
                        // Using the child fragment manager ties the failure dialog to this
                        // fragment's lifecycle.
                        SuccessDialogFragment.Companion.show(waysToSaveDetailFragment2.getChildFragmentManager(),
                                bundle, new DialogActionListener(), null);
                        break;
                }
                return;
        }
    }
}
