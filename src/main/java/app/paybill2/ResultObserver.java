/*
 * Handles error results for a PayBillFragment. Mode 0 ignores every update, and any other mode
 * treats the value as an ApiError. After closing the progress dialog it routes by code first and
 * category second. Codes 102 and 103 show a snackbar with a retry action, and 105 starts the
 * fragment's session-timeout handling. A MAKE_PRE_LOGIN_PAYMENT failure opens a failure dialog
 * with a localized icon text, a GET_PREMISE_DETAILS failure goes to the fragment's own handler,
 * and anything else shows the error message.
 */
package app.paybill2;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import kotlin.jvm.internal.Intrinsics;

import prefs.PreferenceStore;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.apierror.ApiError;
import app.common.RetryActionListener;
import app.dialog.EmptyDialogCallback;
import language.LanguageCache;
import logging.ErrorLogger;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;

public final class ResultObserver implements Observer<Object> {
    public final int mode;

    public final PayBillFragment owner;

    public ResultObserver(PayBillFragment payBillFragment, int i) {
        this.mode = i;
        this.owner = payBillFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.mode) {
            // Mode 0 takes no action on any update.
            case 0:
                return;
            default: {
                PayBillFragment fragment = this.owner;
                ApiError apiError = (ApiError) obj;
                fragment.hideProgressDialog();
                int errorCode = apiError.code;
                // Codes are checked before the category, so a 102, 103 or 105 error never reaches
                // the failure dialog, even when its category is MAKE_PRE_LOGIN_PAYMENT.
                if (errorCode != 102 && errorCode != 103) {
                    if (errorCode != 105) {
                        if (Intrinsics.areEqual(apiError.category, "MAKE_PRE_LOGIN_PAYMENT")) {
                            SuccessArgsBuilder builder = new SuccessArgsBuilder();
                            // The icon text starts as the app's failure resource string. It is
                            // replaced only by a non-blank translation found in LanguageCache.
                            String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                            Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                            // The stored language preference is used, falling back to EN when none
                            // is saved.
                            String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
                            // When no translations are cached yet, load them on a worker thread without waiting for the result
                            if (LanguageCache.cache.isEmpty()) {
                                LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                                Object loaded = new ArrayList<>(1);
                                ExecutorService service = Executors.newSingleThreadExecutor();
                                Future future = service.submit(loadTask);
                                // shutdown lets the submitted load keep running but accepts no
                                // further tasks on this executor.
                                service.shutdown();
                                try {
                                    // The language load is not waited for. While it is still running,
                                    // or if it fails, the untranslated failure text is kept; a failure
                                    // is logged.
                                    if (future.isDone()) {
                                        loaded = future.get();
                                    }
                                } catch (InterruptedException e) {
                                    ErrorLogger.log(e);
                                } catch (ExecutionException e) {
                                    ErrorLogger.log(e);
                                }
                            }
                            String translated = LanguageCache.cache.get(string);
                            // A null or blank cache entry keeps the resource text as the icon
                            // text.
                            if (!StringHelpersKt.isBlank(translated)) {
                                Intrinsics.checkNotNull(translated);
                                string = translated;
                            }
                            builder.iconText = string;
                            // requireContext throws if the fragment is no longer attached when the
                            // error arrives.
                            builder.setIconColor(fragment.requireContext().getColor(R.color.scm_failure_color));
                            builder.setTitle(fragment.getLocalizedLabel(R.string.ML_FAILURE));
                            // The dialog body is the message carried by the error.
                            SuccessArgsBuilder.setMessage(builder, apiError.message, 0, 2);
                            Bundle bundle = builder.build();
                            // Shown through the fragment's child manager, so the dialog belongs to
                            // this fragment and not to the activity.
                            SuccessDialogFragment.Companion.show(fragment.getChildFragmentManager(), bundle, new EmptyDialogCallback(), null);
                        } else if (Intrinsics.areEqual(apiError.category, "GET_PREMISE_DETAILS")) {
                            fragment.onPremiseDetailsFailed();
                        } else {
                            fragment.showError(apiError.message);
                        }
                    } else {
                        // The callback receives both the fragment and the original error.
                        fragment.handleSessionTimeout(new SessionRefreshCallback(fragment, apiError));
                    }
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // Without a host activity no snackbar is shown and nothing else handles the
                    // error.
                    if (activity != null) {
                        String message = apiError.message;
                        String retryText = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryText, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        // The retry label comes from the global app context, while the activity
                        // hosts the snackbar. RetryActionListener is given the fragment, the error
                        // and the selector 12.
                        SnackbarHelper.Companion.showSnackbar(SnackbarHelper.Companion, activity, message, -2, retryText,
                                new RetryActionListener(fragment, apiError, 12), null, null, 0, 224);
                    }
                }
                return;
            }
        }
    }
}
