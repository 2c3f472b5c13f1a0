/*
 * Observer for the first bill payment step, with the value it handles chosen by a type fixed at
 * construction. Type 0 stores a loaded value as the payment's display label and then starts
 * loading payment methods. Any other type handles an ApiError. Codes 102 and 103 show a snackbar
 * with a retry action, 105 shows the no-connection dialog, and every other code shows a failure
 * dialog. If no language labels are cached, they are loaded on a background thread before that
 * dialog appears.
 */
package app.billing4;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import tasks.LanguageLoadTask;
import language.LanguageCache;
import app.directdebit.viewmodel.PaymentViewModel;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.dialog.DialogCallback;
import ui.ViewClickHandler;
import kotlin.jvm.internal.Intrinsics;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.apierror.ApiError;
import app.payment.PaymentMethod;
import app.payment2.TimedValue;
import prefs.PreferenceStore;
import logging.ErrorLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Observer of the bill payment screen: case 0 stores the loaded label value, the other case handles API errors.
 */
public final class ResultObserver implements Observer {
    /**
     * 0 handles a TimedValue; any other value handles an ApiError.
     */
    public final int type;
    public final BillPaymentStepOneFragment fragment;

    public ResultObserver(BillPaymentStepOneFragment billPaymentStepOneFragment, int i) {
        this.type = i;
        this.fragment = billPaymentStepOneFragment;
    }

    @Override
    public final void onChanged(Object obj) {
        BillPaymentStepOneFragment fragment;
        TimedValue value;
        ApiError error;
        switch (this.type) {
            case 0:
                fragment = this.fragment;
                value = (TimedValue) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                PaymentMethod paymentMethod = fragment.paymentInfo;
                if (paymentMethod != null) {
                    // A null value stores an empty label rather than the text "null".
                    Object labelValue = value != null ? value.value : null;
                    paymentMethod.displayLabel = labelValue != null ? String.valueOf(labelValue) : "";
                }
                // Payment methods are fetched after the label is stored, and also when paymentInfo
                // is null.
                PaymentViewModel viewModel = fragment.viewModel;
                if (viewModel != null) {
                    viewModel.fetchPaymentMethods();
                    return;
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            default:
                fragment = this.fragment;
                error = (ApiError) obj;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // The fragment's dialog is dismissed before any of the error branches runs.
                fragment.dismissDialog();
                int code = error.code;
                // Code 103, for example, takes this branch, and code 104 falls through to the
                // failure dialog. -2 is passed through as the snackbar length.
                if (code == 102 || code == 103) {

                    FragmentActivity activity = fragment.getActivity();
                    // Without an attached activity, this error shows nothing.
                    if (activity != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.companion;
                        String message = error.message;
                        String retryLabel = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity(companion, activity, message, -2, retryLabel, new ViewClickHandler(fragment, error, 6), null, null, 0, 224);
                        return;
                    }
                    return;
                } else if (code == 105) {
                    // The no-connection dialog gets a callback that holds both the fragment and
                    // the error.
                    fragment.showNoConnectionDialog(new RefreshCallback(fragment, error));

                    return;
                } else {
                    String failureLabel = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    Intrinsics.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // look up the localized label, loading the language labels first when none are cached
                    String languageCode = (String) PreferenceStore.read("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads labels in the background when the cache is empty, then shows the
                    // dialog on the main thread once the task finishes.
                    if (LanguageCache.labels.isEmpty()) {
                        LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                        // With a single thread, the load task runs to completion before the second
                        // task starts, so future.get() returns at once. Both run off the main
                        // thread.
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(task);
                        final BillPaymentStepOneFragment host = fragment;
                        final ApiError failure = error;
                        final String label = failureLabel;
                        // The dialog touches the fragment's context and child fragment manager, so
                        // it is posted back to the main looper.
                        final Handler mainHandler = new Handler(Looper.getMainLooper());
                        service.execute(() -> {
                            Object result = new ArrayList<>(1);
                            try {
                                // The lookup reads LanguageCache.labels, not this result. A
                                // failure or interrupt is only logged, and the code carries on.
                                result = future.get();
                            } catch (InterruptedException e) {
                                ErrorLogger.log(e);
                            } catch (ExecutionException e) {
                                ErrorLogger.log(e);
                            }
                            mainHandler.post(() -> {
                                // The fragment may be detached while labels load; isAdded keeps
                                // the dialog from using a fragment that is gone.
                                if (host.isAdded()) {
                                    showFailureDialog(host, failure, label);
                                }
                            });
                        });
                        // shutdown lets both queued tasks finish and accepts no new ones, so the
                        // thread ends once they complete.
                        service.shutdown();
                        return;
                    }
                    // With labels already cached, the dialog is shown at once on the observer's
                    // thread.
                    showFailureDialog(fragment, error, failureLabel);
                    return;
                }
        }
    }

    /**
     * Builds and shows the failure result dialog. The default failure text is used as a key into
     * LanguageCache.labels, and a non-empty entry replaces it. A missing or empty entry keeps the
     * resource string.
     */
    private static void showFailureDialog(BillPaymentStepOneFragment fragment, ApiError error, String label) {
        SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
        String localized = LanguageCache.labels.get(label);
        if (!StringHelpersKt.isNullOrEmpty(localized)) {
            Intrinsics.checkNotNull(localized);
            label = localized;
        }
        // The resolved label becomes the status icon code, alongside the failure colour, the
        // localized failure status label and the error message.
        successArgsBuilder.statusIconCode = label;
        successArgsBuilder.setStatusColor(fragment.requireContext().getColor(R.color.scm_failure_color));
        successArgsBuilder.setStatusLabel(fragment.getLocalizedString(R.string.ML_FAILURE));
        SuccessArgsBuilder.setTransactionMessage(successArgsBuilder, error.message, 0, 2);
        Bundle bundle = successArgsBuilder.build();
        SuccessDialogFragment.companion.show(fragment.getChildFragmentManager(), bundle, new DialogCallback(), null);
    }
}
