/*
 * Routes a click from a SingleTextFieldDialogFragment to one of two actions, chosen by the kind
 * fixed at construction. For form submission it either calls submit() directly or builds a
 * FormValidator whose listener (ConfirmRefreshCallback or SecondaryConfirmCallback) calls submit()
 * on success. Field type 1 checks two fields; other types check only inputController. The dialog
 * path shows the fragment's infoText under the Common_Message title, which is translated through
 * LanguageCache. When that cache is empty, it is first filled by a task run on a worker thread
 * while the click thread waits.
 */
package app.velvevan;

import android.content.Context;
import android.view.View;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import androidx.fragment.app.FragmentActivity;
import app.form.InputFieldController;
import form.validation.FieldValidation;
import form.validation.FormValidator;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * One click listener for two AccountFormFragment buttons. kind 0 validates and submits the
 * form; any other value shows the info dialog.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * Fixed for the lifetime of the listener; onClick switches on it, so one instance only ever
     * performs one of the two actions.
     */
    public final int kind;
    public final SingleTextFieldDialogFragment owner;

    public ActionClickListener(SingleTextFieldDialogFragment accountFormFragment, int kind) {
        this.kind = kind;
        this.owner = accountFormFragment;
    }

    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SingleTextFieldDialogFragment accountFormFragment = this.owner;
                Intrinsics.checkNotNullParameter(accountFormFragment, "this$0");
                // Type 1 always goes through validation, whatever hasValidation says; every other
                // type may submit without it.
                int fieldType = accountFormFragment.fieldType;
                boolean shouldValidate = false;
                if (fieldType == 1) {
                    Context context = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context, "it.context");
                    FormValidator formValidator = new FormValidator(context, null);
                    // The callback calls owner.submit() only from onValidationSuccess, so nothing
                    // in this branch submits directly.
                    formValidator.listener = new ConfirmRefreshCallback(accountFormFragment);
                    InputFieldController inputFieldController = accountFormFragment.existingUserNameField;
                    // checkNotNull throws if existingUserNameField is unset, so type 1 needs both
                    // existingUserNameField and inputController in place before a click.
                    Intrinsics.checkNotNull(inputFieldController);
                    FieldValidation fieldValidation = inputFieldController.layoutValidator;
                    InputFieldController inputFieldController2 = accountFormFragment.inputController;
                    Intrinsics.checkNotNull(inputFieldController2);
                    formValidator.setValidations(fieldValidation, inputFieldController2.layoutValidator);
                } else {
                    // For type 5, validation runs only when isNotBlank accepts the masked text;
                    // with no inputController, null is passed to it.
                    if (fieldType == 5) {
                        InputFieldController inputFieldController3 = accountFormFragment.inputController;
                        if (StringHelpersKt.isNotBlank(inputFieldController3 != null ? inputFieldController3.getMaskedText() : null)) {
                            shouldValidate = true;
                        }
                    } else {
                        shouldValidate = true;
                    }
                    // Example: hasValidation false means submit() runs at once for types 5, 2 and
                    // so on. With hasValidation true, type 5 with blank text also submits without
                    // validation.
                    if (!accountFormFragment.hasValidation || !shouldValidate) {
                        accountFormFragment.submit();
                        return;
                    }
                    Context context2 = view.getContext();
                    Intrinsics.checkNotNullExpressionValue(context2, "it.context");
                    FormValidator formValidator2 = new FormValidator(context2, null);
                    formValidator2.listener = new SecondaryConfirmCallback(accountFormFragment);
                    InputFieldController inputFieldController4 = accountFormFragment.inputController;
                    // Unlike the type 5 check above, this path requires inputController to be
                    // non-null or checkNotNull throws.
                    Intrinsics.checkNotNull(inputFieldController4);
                    formValidator2.setValidations(inputFieldController4.layoutValidator);
                    return;
                }
                // Reached only from the type 1 branch; submission then waits on
                // ConfirmRefreshCallback.
                return;
            default:
                SingleTextFieldDialogFragment accountFormFragment2 = this.owner;
                Intrinsics.checkNotNullParameter(accountFormFragment2, "this$0");
                ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
                FragmentActivity activity = accountFormFragment2.getActivity();
                Intrinsics.checkNotNull(activity);
                // The title is read through the global application context, so it does not depend
                // on the fragment still being attached.
                String string = GlobalAccess.getAppContext().getString(R.string.Common_Message);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                // The language code comes from preferences, with "EN" used when none is stored.
                String languageCode = (String) PreferenceStore.get("com.pelnelio.scm.language_code", "EN", null, 4);
                // An empty cache is filled before lookup. The executor gets one LanguageLoadTask,
                // is shut down so its thread ends after that task, and get() blocks the click
                // thread until the task finishes.
                if (LanguageCache.entries.isEmpty()) {
                    ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                    Future submit = newSingleThreadExecutor.submit(new LanguageLoadTask(languageCode, 3));
                    newSingleThreadExecutor.shutdown();
                    Object result = new ArrayList(1);
                    try {
                        result = submit.get();
                    } catch (InterruptedException e) {
                        // An interrupted or failed load is only logged; the lookup below still
                        // runs against whatever the cache then holds.
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                // The resolved resource string is itself the lookup key, so translation works only
                // if cache keys match this text.
                String translation = LanguageCache.entries.get(string);
                // A missing or blank translation keeps the resource string as the title.
                if (!StringHelpersKt.isBlank(translation)) {
                    Intrinsics.checkNotNull(translation);
                    string = translation;
                }
                // infoText is the dialog message and the translated string its title, matching the
                // argument order used elsewhere for showDefault.
                ScmAlertDialog.DialogFactory.showDefault(dialogFactory, accountFormFragment2.infoText, activity, string, false, null, null, null, null, null, null, false, 0.0f, false, 0, false, 32760);
                return;
        }
    }
}
