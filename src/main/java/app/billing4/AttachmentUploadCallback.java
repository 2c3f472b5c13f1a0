/*
 * Acts on the BillingQueryFragment form once validation passes. With no attachment, or with a
 * first attachment whose fileSize exceeds 5,000,000, it shows a translated alert and stops.
 * Otherwise it builds the attachment XML, sends the billing query through the fragment's viewModel
 * and then uploads the first attachment's file. Alert text is looked up in the shared static
 * LanguageCache.translations map; when that map is empty, a LanguageLoadTask is run first and
 * waited for. onConfirm finishes the host activity.
 */
package app.billing4;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pelnelio.nisource.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.ScmAlertDialog;
import account.session.StringHelpersKt;
import app.accountinfo.DefaultAccountObserver;
import app.address.ChooserUtils;
import app.data.OnConfirmListener;
import app.directdebit.viewmodel.BillingQueryViewModel;
import app.form.InputFieldController;
import app.notification2.AttachmentUploader;
import collections.ListUtils;
import form.validation.FormValidator;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import kotlin.jvm.internal.Intrinsics;

public final class AttachmentUploadCallback implements FormValidator.ValidationListener, OnConfirmListener {

    /**
     * The fragment whose attachments, inputs, attachmentId and viewModel are read, and whose
     * attachmentXml field is written before the query is sent.
     */
    public final BillingQueryFragment fragment;

    public AttachmentUploadCallback(BillingQueryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onValidationErrors(List<String> list) {
        // A failed validation gets only the null check; this listener shows nothing for it.
        Intrinsics.checkNotNullParameter(list, "errors");
    }

    @Override
    public void onValidationSuccess(List<String> list) {
        Intrinsics.checkNotNullParameter(list, "values");
        // Checked before the size test, so get(0) below never runs on an empty list.
        if (fragment.attachments.size() == 0) {
            ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
            String message = ChooserUtils.getAppString(R.string.ML_Please_select_Attachment,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            // The language code matters only if the translation map has to be loaded.
            String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
            LanguageCache languageCache = LanguageCache.INSTANCE;
            // Loads the translations once if the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                // The load runs on a new single-thread executor, and shutdown lets that thread end
                // once its one task is done.
                Future future = executor.submit(task);
                executor.shutdown();
                try {
                    // future.get() blocks the calling thread until the load finishes; an
                    // interruption or a task failure is only logged, and the alert still shows.
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            LanguageCache languageCache2 = LanguageCache.INSTANCE;
            // The app string itself is the lookup key; a missing or empty translation keeps the
            // app string as the message.
            String translated = LanguageCache.translations.get(message);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                message = translated;
            }
            FragmentActivity activity;
            // checkNotNull throws if the fragment is detached, because the alert needs its
            // activity.
            Intrinsics.checkNotNull(activity = fragment.getActivity());
            ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false,
                    32764);
        } else if (fragment.attachments.get(0).fileSize > 5E06F) {
            // Reached only when the first attachment's fileSize is above 5,000,000, e.g.
            // 6,000,000; a size of exactly 5,000,000 goes on to the upload branch.
            ScmAlertDialog.DialogFactory factory = ScmAlertDialog.factory;
            String message = ChooserUtils.getAppString(R.string.ML_VALIDATION_FILE_EXTENSION,
                    "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
            String languageCode = (String) PreferenceStore.get$default("com.pelnelio.scm.language_code", "EN", null, 4);
            // Loads the translations once if the cache is still empty.
            if (LanguageCache.translations.isEmpty()) {
                LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                Object result = new ArrayList<>(1);
                ExecutorService executor = Executors.newSingleThreadExecutor();
                Future future = executor.submit(task);
                executor.shutdown();
                try {
                    result = future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.log(e);
                } catch (ExecutionException e) {
                    ErrorLogger.log(e);
                }
            }
            String translated = LanguageCache.translations.get(message);
            if (!StringHelpersKt.isNullOrEmpty(translated)) {
                Intrinsics.checkNotNull(translated);
                message = translated;
            }
            FragmentActivity activity;
            Intrinsics.checkNotNull(activity = fragment.getActivity());
            ScmAlertDialog.DialogFactory.show(factory, message, activity, null, false, null, null, null, null, null, null, false, 0.0F, false, 0, false,
                    32764);
        } else {
            fragment.dismissKeyboard();
            BillingQueryFragment billingQueryFragment = fragment;
            // Wraps attachmentId, set off by + signs, inside AttachmentName and leaves path and
            // type empty; sendBillingQuery below receives this field.
            billingQueryFragment.attachmentXml = DefaultAccountObserver.concatenate("<DynamicAttachments><Attachment><AttachmentPath></AttachmentPath><AttachmentName>+", billingQueryFragment.attachmentId, "+</AttachmentName><AttachmentType></AttachmentType></Attachment></DynamicAttachments>");
            BillingQueryFragment billingQueryFragment2 = fragment;
            BillingQueryViewModel billingQueryViewModel = billingQueryFragment2.viewModel;
            if (billingQueryViewModel != null) {
                InputFieldController subjectInput = billingQueryFragment2.billingSubjectInput;
                // String.valueOf turns a missing input field into the text "null".
                String subject = String.valueOf(subjectInput != null ? subjectInput.getText() : null);
                InputFieldController commentsInput = fragment.commentsInput;
                String comments = String.valueOf(commentsInput != null ? commentsInput.getText() : null);
                String attachmentId = fragment.attachmentId;
                // A null attachmentId or attachmentXml throws here, before anything is sent.
                Intrinsics.checkNotNull(attachmentId);
                String attachmentXml = fragment.attachmentXml;
                Intrinsics.checkNotNull(attachmentXml);
                // The query is sent first, and the file upload is started after it.
                billingQueryViewModel.sendBillingQuery(subject, comments, attachmentId, attachmentXml);
                BillingQueryViewModel billingQueryViewModel2 = fragment.viewModel;
                if (billingQueryViewModel2 != null) {
                    // The file is the first attachment's fileName, the same entry whose size was
                    // checked above.
                    File file = new File(ListUtils.first(fragment.attachments).fileName);
                    // contactRepository is read through getValue() and cast to AttachmentUploader,
                    // which receives the file with the tag "UPLOAD_ATTACHMENT".
                    AttachmentUploader value = (AttachmentUploader) billingQueryViewModel2.contactRepository.getValue();
                    value.uploadAttachment("UPLOAD_ATTACHMENT", file);
                    return;
                }
                // A null viewModel is reported the way Kotlin reports an uninitialised lateinit
                // property.
                Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
    }

    @Override
    public void onConfirm() {
        // The finish is skipped when the fragment has no activity.
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
