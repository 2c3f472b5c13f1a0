/*
 * Observes the outcome of an invite request and turns it into feedback on InviteUserFragment. The
 * kind chosen at construction picks the branch: 0 handles success, and any other value treats the
 * emitted object as an ApiError. On success it builds a review of the entered name, email, role
 * and access period, opens SuccessActivity with it and finishes the fragment. Errors are split by
 * code into a retry snackbar, a no-connection dialog whose retry goes back through
 * handleActionTag, or a failure dialog whose label may first need the translation cache filled.
 */
package address;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.success.view.SuccessActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.AppHelpers;
import account.session.SnackbarHelper;
import account.session.StringHelpersKt;
import app.adapter.ClickHandler;
import app.apierror.ApiError;
import app.form.InputFieldController;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import app.dialog.EmptyDialogCallback;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import review.ReviewItem;
import kotlin.jvm.internal.Intrinsics;

public final class InviteResultObserver implements Observer {
    public final int kind;
    public final InviteUserFragment fragment;

    public InviteResultObserver(InviteUserFragment fragment, int i) {
        this.kind = i;
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object obj) {
        switch (this.kind) {
            case 0:
                InviteUserFragment fragment = this.fragment;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Closes the progress dialog before any result UI is shown.
                fragment.dismissDialog();
                // Without a context SuccessActivity cannot be started, but the fragment still
                // finishes below.
                if (fragment.getContext() != null) {
                    SuccessArgsBuilder successArgsBuilder = new SuccessArgsBuilder();
                    ArrayList<ReviewItem> arrayList = new ArrayList<>();
                    String inviteLabel = fragment.getLocalizedString(R.string.ML_MYACCOUNT_InviteGuestUser);
                    InputFieldController inputFieldController = fragment.guestNameInput;
                    CharSequence nameText;
                    String guestName;
                    // Each field falls back to an empty string when its controller is not bound or
                    // has no text, so the row is still added; for example, an unbound name field
                    // gives a blank value under the invite label.
                    if (inputFieldController == null || (nameText = inputFieldController.getText()) == null || (guestName = nameText.toString()) == null) {
                        guestName = "";
                    }
                    // The first row is labelled through the fragment's localizer; the other three
                    // rows use AppHelpers' localized resource strings.
                    arrayList.add(new ReviewItem("", inviteLabel, guestName, false, false, 0, null, 120));
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    String localizedResourceString = helper.getLocalizedResourceString(R.string.ML_EmailAddress);
                    InputFieldController inputFieldController2 = fragment.guestEmailInput;
                    CharSequence emailText;
                    String guestEmail;
                    if (inputFieldController2 == null || (emailText = inputFieldController2.getText()) == null || (guestEmail = emailText.toString()) == null) {
                        guestEmail = "";
                    }
                    arrayList.add(new ReviewItem("", localizedResourceString, guestEmail, false, false, 0, null, 120));
                    String localizedResourceString2 = helper.getLocalizedResourceString(R.string.ML_Role);
                    InputFieldController inputFieldController3 = fragment.roleInput;
                    CharSequence roleText;
                    String role;
                    if (inputFieldController3 == null || (roleText = inputFieldController3.getText()) == null || (role = roleText.toString()) == null) {
                        role = "";
                    }
                    arrayList.add(new ReviewItem("", localizedResourceString2, role, false, false, 0, null, 120));
                    String localizedResourceString3 = helper.getLocalizedResourceString(R.string.ML_Access_Period);
                    InputFieldController inputFieldController4 = fragment.accessDateInput;
                    CharSequence periodText;
                    String accessPeriod;
                    if (inputFieldController4 == null || (periodText = inputFieldController4.getText()) == null || (accessPeriod = periodText.toString()) == null) {
                        accessPeriod = "";
                    }
                    arrayList.add(new ReviewItem("", localizedResourceString3, accessPeriod, false, false, 0, null, 120));
                    // Rows keep insertion order: name, email, role, access period.
                    successArgsBuilder.items = arrayList;
                    successArgsBuilder.setStatusLabel(fragment.getLocalizedString(R.string.ML_SUCCESS));
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder, fragment.getLocalizedString(R.string.ML_LINK_INSTRUCTION), 0, 2);
                    Bundle build = successArgsBuilder.build();
                    Context context = fragment.getContext();
                    Intrinsics.checkNotNull(context);
                    Intent intent = new Intent(context, SuccessActivity.class);
                    // The builder's bundle travels to SuccessActivity as Intent extras.
                    intent.putExtras(build);
                    fragment.startActivity(intent);
                }
                // Runs whether or not the success screen was started, so each success emission
                // closes the invite flow.
                fragment.finishWithResult(-1, new Intent());
                return;
            default:
                InviteUserFragment fragment2 = this.fragment;
                // Any kind other than 0 expects the emitted value to be an ApiError; a value of
                // another type fails at this cast.
                ApiError apiError = (ApiError) obj;
                Intrinsics.checkNotNullParameter(fragment2, "this$0");
                fragment2.dismissDialog();
                // Codes 102 and 103 keep the user on the form with a snackbar that offers a retry
                // action; nothing is shown when the fragment has no activity.
                if (apiError.code == 102 || apiError.code == 103) {
                    String message2 = apiError.message;
                    FragmentActivity activity2 = fragment2.getActivity();
                    if (activity2 != null) {
                        SnackbarHelper.Companion companion = SnackbarHelper.Companion;
                        String retryLabel = GlobalAccess.getAppContext().getResources().getString(R.string.retry);
                        Intrinsics.checkNotNullExpressionValue(retryLabel, "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
                        SnackbarHelper.Companion.showOnActivity$default(companion, activity2, message2, -2, retryLabel, new ClickHandler(fragment2, apiError, 19), null, null, 0, 224);
                    }
                } else if (apiError.code != 105) {
                    SuccessArgsBuilder successArgsBuilder2 = new SuccessArgsBuilder();
                    String failureLabel = GlobalAccess.getAppContext().getString(R.string.scm_failure);
                    Intrinsics.checkNotNullExpressionValue(failureLabel, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                    // The stored language code, defaulting to EN, is passed to the load task.
                    String languageCode = (String) PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Load the translations synchronously while the cache is still empty
                    if (LanguageCache.translations.isEmpty()) {
                        LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        // The calling thread blocks on get() until the task completes; calling
                        // shutdown right after submit still lets the queued task run, and the
                        // executor's thread ends once that task is done.
                        Future submit = newSingleThreadExecutor.submit(languageLoadTask);
                        newSingleThreadExecutor.shutdown();
                        try {
                            // The lookups below read LanguageCache directly; if the wait is
                            // interrupted or the task fails, the error is logged and the flow
                            // continues with whatever the cache holds.
                            result = submit.get();
                        } catch (InterruptedException e) {
                            ErrorLogger.log(e);
                        } catch (ExecutionException e2) {
                            ErrorLogger.log(e2);
                        }
                    }
                    // The resource string itself is the lookup key; a non-blank translation
                    // replaces it, otherwise the resource string is used unchanged.
                    String translation = LanguageCache.translations.get(failureLabel);
                    if (!StringHelpersKt.isBlank(translation)) {
                        Intrinsics.checkNotNull(translation);
                        failureLabel = translation;
                    }
                    // The failure label becomes the status icon code in the dialog arguments.
                    successArgsBuilder2.statusIconCode = failureLabel;
                    Context context2 = fragment2.getContext();
                    // This branch requires the fragment to be attached: a null context fails here,
                    // before the dialog is built.
                    Intrinsics.checkNotNull(context2);
                    successArgsBuilder2.setStatusColor(context2.getColor(R.color.scm_failure_color));
                    successArgsBuilder2.setStatusLabel(fragment2.getLocalizedString(R.string.ML_FAILURE));
                    // The server's error message becomes the dialog's transaction message.
                    SuccessArgsBuilder.setTransactionMessage$default(successArgsBuilder2, apiError.message, 0, 2);
                    Bundle build2 = successArgsBuilder2.build();
                    // Shown through the child fragment manager, so the dialog is tied to this
                    // fragment.
                    SuccessDialogFragment.Companion.show(fragment2.getChildFragmentManager(), build2, new EmptyDialogCallback(), null);
                } else {
                    // Retry from this dialog calls handleActionTag with the error's category
                    // through ErrorActionCallback.
                    fragment2.showNoConnectionDialog(new ErrorActionCallback(fragment2, apiError));
                }
                return;
        }
    }
}
