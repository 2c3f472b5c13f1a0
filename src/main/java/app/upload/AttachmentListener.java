/*
 * Handles three callbacks from a photo-capture delegate for a GarvaVioFragment. A picked media
 * attachment opens in a viewer activity. A file request opens a bottom sheet of file-type buttons,
 * and each button hands the dialog, the fragment and the caller's ItemsListener to its own click
 * handler. A picker request shows the file-extension validation message as an alert, translated
 * when the shared language table has an entry for it. The fragment supplies the inflater and
 * activity and is passed into the button handlers.
 */
package app.upload;

import app.accountinfo.ClickDispatcher;
import app.address.ItemClickListener;
import app.success.ResourceUtils;
import app.chooser2.ActionClickListener;
import app.documents.DocumentPickListener;
import app.fenberen.PickClickHandler;
import language.LanguageCache;
import logging.ErrorLogger;
import app.notification.MessageAttachment;
import prefs.PreferenceStore;
import app.garvavio.adapter.SinglePhotoCaptureDelegate;
import tasks.LanguageLoadTask;
import app.ui.ItemsListener;

import android.graphics.Color;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMButton;
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ScmAlertDialog;
import account.session.ThemeHelper;
import account.session.StringHelpersKt;

/**
 * Photo-capture delegate callbacks for GarvaVioFragment. They preview a picked attachment, offer
 * a bottom sheet of file types, and show the file-extension validation message.
 */
public final class AttachmentListener
implements SinglePhotoCaptureDelegate.Listener {
    /**
     * Source of the layout inflater and the activity for the dialogs, and an argument to every
     * choice-button handler.
     */
    public final GarvaVioFragment fragment;

    public AttachmentListener(GarvaVioFragment garvaVioFragment) {
        this.fragment = garvaVioFragment;
    }

    @Override
    public void onMediaPicked(MessageAttachment messageAttachment) {
        // Launches the viewer from the global application context rather than from the fragment.
        AttachmentViewerActivity.start(GlobalAccess.getGlobalAppContext(), messageAttachment);
    }

    @Override
    public void onFilePicked(ItemsListener listener) {
        GarvaVioFragment fragment = this.fragment;
        // Inflated with a null parent because the bottom sheet becomes the view's container once
        // setContentView is called.
        View view = fragment.getLayoutInflater().inflate(R.layout.doc_pick_layout, null);
        FragmentActivity activity = fragment.getActivity();
        BottomSheetDialog dialog = new BottomSheetDialog(activity, R.style.NewDialog);
        dialog.setContentView(view);
        dialog.show();
        // Each lookup searches the dialog's content view, so a button missing from the layout
        // comes back null; every use below is guarded for that.
        SCMButton btnCancel = (SCMButton) dialog.findViewById(R.id.btnCancel);
        SCMButton sCMButton = (SCMButton) dialog.findViewById(R.id.selectImage);
        if (sCMButton != null) {
            ThemeHelper.INSTANCE.loadButtonColor();
            // All four choice buttons get the same fixed text colour parsed from a hex string.
            sCMButton.setTextColor(Color.parseColor("#0077DA"));
        }
        SCMButton sCMButton2 = (SCMButton) dialog.findViewById(R.id.selectVideo);
        if (sCMButton2 != null) {
            ThemeHelper.INSTANCE.loadButtonColor();
            sCMButton2.setTextColor(Color.parseColor("#0077DA"));
        }
        SCMButton sCMButton3 = (SCMButton) dialog.findViewById(R.id.selectPdf);
        if (sCMButton3 != null) {
            ThemeHelper.INSTANCE.loadButtonColor();
            sCMButton3.setTextColor(Color.parseColor("#0077DA"));
        }
        SCMButton sCMButton4 = (SCMButton) dialog.findViewById(R.id.selectDocx);
        if (sCMButton4 != null) {
            ThemeHelper.INSTANCE.loadButtonColor();
            sCMButton4.setTextColor(Color.parseColor("#0077DA"));
        }
        if (btnCancel != null) {
            // Cancel gets a handler built from the dialog alone, while the choice buttons below
            // also carry the fragment and the caller's listener.
            btnCancel.setOnClickListener(new app.demandresponse.DialogDismissListener(dialog, 5));
        }
        if (sCMButton != null) {
            sCMButton.setOnClickListener(new ActionClickListener(dialog, fragment, listener, 3));
        }
        if (sCMButton2 != null) {
            sCMButton2.setOnClickListener(new ItemClickListener(dialog, fragment, listener, 4));
        }
        if (sCMButton3 != null) {
            sCMButton3.setOnClickListener(new PickClickHandler(dialog, fragment, listener, 2));
        }
        if (sCMButton4 != null) {
            sCMButton4.setOnClickListener(new DocumentPickListener(dialog, fragment, listener, 4));
        }
    }

    @Override
    public void onOpenPicker() {
        ScmAlertDialog.DialogFactory dialogFactory = ScmAlertDialog.factory;
        // The resource text is read first and then serves as the key for the translation lookup
        // below.
        String message = ResourceUtils.getString(R.string.ML_VALIDATION_FILE_EXTENSION,
                "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Use the cached translation, loading the language table first when it is still empty
        String languageCode = (String)PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
        // When the shared table is still empty, a LanguageLoadTask for the stored language code
        // (default "EN") runs on a one-off single-thread executor. This thread blocks on
        // future.get() until the task ends. Calling shutdown right after submit lets the executor
        // finish once the task is done.
        if (LanguageCache.translations.isEmpty()) {
            LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
            ExecutorService executorService = Executors.newSingleThreadExecutor();
            Future future = executorService.submit(task);
            executorService.shutdown();
            try {
                future.get();
            }
            catch (InterruptedException interruptedException) {
                // Load failures are only logged, so the untranslated message is still shown.
                ErrorLogger.log(interruptedException);
            }
            catch (ExecutionException executionException) {
                ErrorLogger.log(executionException);
            }
        }
        String translated = LanguageCache.translations.get(message);
        // A null or empty translation keeps the resource text. For example, a key with no entry
        // leaves the original message unchanged.
        if (!StringHelpersKt.isNullOrEmpty(translated)) {
            message = translated;
        }
        FragmentActivity activity = this.fragment.getActivity();
        // Shows the final message in an alert hosted by the fragment's current activity.
        ScmAlertDialog.DialogFactory.show(dialogFactory, message, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false, 32764);
    }
}
