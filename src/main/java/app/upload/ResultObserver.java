/*
 * Handles LiveData results for a GarvaVioFragment's template loading, saving and errors. For
 * opCode 0 the loaded fields replace the fragment's field lists with a single FieldList. Nested
 * template ids are then gathered and the child-template fetch is started, which FormDataObserver
 * carries on as each child arrives. For opCode 1 a saved-form dialog is shown with the returned
 * string. For errors, template-fetch errors are ignored, codes 102 and 103 get a retry snackbar,
 * and 105 gets a no-connection dialog. Any other code gets a failure screen built with
 * SuccessArgsBuilder.
 */
package app.upload;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;

import app.actions.ClickHandler;
import app.apierror.ApiError;
import app.dialog.DialogCallback;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import ui2.FieldList;
import app.success2.SuccessArgsBuilder;
import app.success2.SuccessDialogFragment;
import tasks.LanguageLoadTask;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.SnackbarHelper;
import account.session.StringHelpersKt;

/**
 * LiveData observer for GarvaVioFragment. opCode 0 loads the main template, 1 reports a saved
 * form, and any other value handles an ApiError. Each branch first calls dismissDialog.
 */
public final class ResultObserver
implements Observer {
    public final GarvaVioFragment owner;
    /**
     * 0 expects an ArrayList of fields, 1 a String, and anything else an ApiError.
     */
    public final int opCode;

    public ResultObserver(GarvaVioFragment garvaVioFragment, int i) {
        this.opCode = i;
        this.owner = garvaVioFragment;
    }

    @Override
    public final void onChanged(Object object) {
        switch (this.opCode) {
            case 0: {
                GarvaVioFragment garvaVioFragment = this.owner;
                ArrayList arrayList = (ArrayList)object;
                garvaVioFragment.dismissDialog();
                // Clearing first means a reload replaces the form instead of appending a second
                // copy. The main template always ends up as exactly one FieldList.
                garvaVioFragment.fieldLists.clear();
                FieldList fieldList = new FieldList();
                fieldList.items.addAll(arrayList);
                garvaVioFragment.fieldLists.add(fieldList);
                // Ids are gathered from the new fields before the child fetch is started.
                garvaVioFragment.collectChildTemplateIds(arrayList);
                garvaVioFragment.fetchChildFormTemplates();
                return;
            }
            case 1: {
                GarvaVioFragment garvaVioFragment = this.owner;
                String string = (String)object;
                garvaVioFragment.dismissDialog();
                String string3 = garvaVioFragment.getLocalizedString(R.string.ML_Form_saved);
                String string2 = garvaVioFragment.getLocalizedString(R.string.ML_RequestSuccessfullySaved);
                // Argument order: ML_RequestSuccessfullySaved is the title, ML_Form_saved comes
                // second, and the observed string comes third.
                garvaVioFragment.showSuccessDialog(string2, string3, string);
                return;
            }
            default: {
                GarvaVioFragment garvaVioFragment = this.owner;
                ApiError apiError = (ApiError)object;
                garvaVioFragment.dismissDialog();
                // Errors tagged GET_TEMPLATE_RESPONSE end here with no message, after the dialog
                // has been dismissed.
                if (Objects.equals(apiError.category, "GET_TEMPLATE_RESPONSE")) {
                    return;
                }
                int errCode = apiError.code;
                if (errCode == 102 || errCode == 103) {
                    FragmentActivity activity = garvaVioFragment.getActivity();
                    // Without an activity there is nothing to attach the snackbar to, so the error
                    // is dropped.
                    if (activity == null) return;
                    SnackbarHelper.Companion companion = SnackbarHelper.companion;
                    String message = apiError.message;
                    String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.retry);
                    // The retry action is built from the fragment and the error itself, and its
                    // label comes from the retry resource.
                    SnackbarHelper.Companion.showOnActivity$default(companion, activity, message, -2, string, new ClickHandler(garvaVioFragment, apiError, 26), null, null, 0, 224);
                    return;
                }
                if (errCode == 105) {
                    // The no-connection dialog receives an UploadConfirmTask that carries the
                    // fragment and the error.
                    garvaVioFragment.showNoConnectionDialog(new UploadConfirmTask(garvaVioFragment, apiError));
                    return;
                }
                // Any other code reaches this point. For example, 500 falls through both checks
                // above.
                SuccessArgsBuilder builder = new SuccessArgsBuilder();
                String string = GlobalAccess.getGlobalAppContext().getString(R.string.scm_failure);
                // Use the cached translation, loading the language table first when it is still empty
                String string2 = (String)PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                // Same lookup as elsewhere: the table is loaded synchronously on this thread when
                // empty, and failures are only logged.
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(string2, 3);
                    ExecutorService executorService = Executors.newSingleThreadExecutor();
                    Future future = executorService.submit(task);
                    executorService.shutdown();
                    try {
                        future.get();
                    }
                    catch (InterruptedException interruptedException) {
                        ErrorLogger.log(interruptedException);
                    }
                    catch (ExecutionException executionException) {
                        ErrorLogger.log(executionException);
                    }
                }
                String translated = LanguageCache.translations.get(string);
                if (!StringHelpersKt.isNullOrEmpty(translated)) {
                    string = translated;
                }
                // The failure symbol, translated when possible, becomes the status icon text.
                builder.statusIconCode = string;
                Context context = garvaVioFragment.getContext();
                builder.setStatusColor(context.getColor(R.color.scm_failure_color));
                builder.setStatusLabel(garvaVioFragment.getLocalizedString(R.string.ML_FAILURE));
                // The error's message becomes the transaction message shown on the failure screen.
                SuccessArgsBuilder.setTransactionMessage$default(builder, apiError.message, 0, 2);
                Bundle bundle = builder.build();
                // Shown through the child fragment manager, so the failure screen belongs to this
                // fragment.
                SuccessDialogFragment.Companion.show(garvaVioFragment.getChildFragmentManager(), bundle, new DialogCallback(), null);
                return;
            }
        }
    }
}
