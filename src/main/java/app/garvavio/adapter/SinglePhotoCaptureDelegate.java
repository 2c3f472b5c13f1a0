/*
 * Binds single-photo attachment rows in a RecyclerView through the a/b/c delegate hooks: a()
 * claims rows, c() inflates the row with a fresh module, and b() rewires that module to the row's
 * views on each bind. A visible field shows its stored path as a named, underlined preview. It
 * lets the user pick a file through Listener.onFilePicked with an AttachmentLoadCallback that
 * writes the result back, and clears the response on delete. A hidden field gets a disabled
 * add-attachment label and no-op click handlers. Titles are looked up in the shared
 * LanguageCache.translations, which b() fills synchronously when empty, blocking the binding
 * thread until the load ends.
 */
package app.garvavio.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.SCMTextView;
import com.pelnelio.scmimageloadinglib.view.SCMImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import account.session.StringHelpersKt;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.address.ChooserUtils;
import app.imageloader.GlideImageLoader;
import app.notification.MessageAttachment;
import prefs.PreferenceStore;
import app.ui.ItemsListener;
import language.LanguageCache;
import logging.ErrorLogger;
import tasks.LanguageLoadTask;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate for single-photo attachment rows. It claims list items that are
 * SinglePhotoCaptureModule.ModuleData and binds each row to the attachment saved on its
 * GarvaVioField.
 */
public final class SinglePhotoCaptureDelegate extends adapter.AdapterDelegate {

    public final runtime.Lazy moduleLazy;
    public final Listener listener;

    /**
     * Callbacks fired from bound rows: onOpenPicker from the info icon, onMediaPicked from tapping
     * the preview, and onFilePicked from the add-attachment label with a callback that fills the
     * row.
     */
    public interface Listener {
        void onOpenPicker();

        void onMediaPicked(MessageAttachment attachment);

        void onFilePicked(ItemsListener callBack);
    }

    /**
     * Each holder made by c() gets its own module. b() fills that module's view fields
     * again on every bind.
     */
    public SinglePhotoCaptureDelegate(Listener listener) {
        this.listener = listener;
        this.moduleLazy = runtime.LazyKt.lazy(ModuleFactory.INSTANCE);
    }

    @Override
    public boolean a(Object items, int position) {
        // items must be a List; the row is claimed only when its element is this delegate's
        // ModuleData.
        return ((List<?>) items).get(position) instanceof SinglePhotoCaptureModule.ModuleData;
    }

    @Override
    public void b(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        SinglePhotoCaptureHolder modHolder = (SinglePhotoCaptureHolder) holder;
        SinglePhotoCaptureModule.ModuleData data =
                (SinglePhotoCaptureModule.ModuleData) ((List<?>) items).get(position);
        Listener action = listener;
        SinglePhotoCaptureModule module = modHolder.module;
        View itemView = modHolder.itemView;
        // The module's view fields are reassigned on every bind, so a recycled holder points at
        // its current views before anything reads them; a view missing from the layout leaves its
        // field null, which each later use checks.
        module.addAttachmentView = itemView.findViewById(R.id.tvAddAttachment);
        module.fileNameView = itemView.findViewById(R.id.tv_file_name);
        module.imageView = itemView.findViewById(R.id.iv_attachment_file);
        module.attachContainerView = itemView.findViewById(R.id.ll_attach_container);
        module.deleteView = itemView.findViewById(R.id.iv_delete);
        IconTextView ivInfo = itemView.findViewById(R.id.iv_info);
        GarvaVioField attachment = data.data;
        boolean isHidden = attachment.hidden;
        if (ivInfo != null) {
            ivInfo.setOnClickListener(view -> action.onOpenPicker());
        }
        // Hidden fields take the read-only branch further down.
        if (!isHidden) {
            TextView tvDelete = module.deleteView;
            if (tvDelete != null) {
                tvDelete.setVisibility(View.VISIBLE);
            }
            // A null or empty response means no file is attached yet. The no-op click listener
            // replaces one a recycled holder may still carry from an earlier row.
            if (TextUtils.isEmpty(attachment.getPrimaryResponse().value)) {
                TextView tvFileName = module.fileNameView;
                if (tvFileName != null) {
                    tvFileName.setVisibility(View.GONE);
                }
                LinearLayout llAttach = module.attachContainerView;
                if (llAttach != null) {
                    llAttach.setVisibility(View.GONE);
                }
                ImageView imgAttach = module.imageView;
                if (imgAttach != null) {
                    imgAttach.setOnClickListener(v -> { });
                }
            } else {
                TextView tvFileName = module.fileNameView;
                if (tvFileName != null) {
                    tvFileName.setVisibility(View.VISIBLE);
                }
                LinearLayout llAttach = module.attachContainerView;
                if (llAttach != null) {
                    llAttach.setVisibility(View.VISIBLE);
                }

                // The stored value is treated as a file path and only its last segment is shown,
                // e.g. "a/b/photo.jpg" becomes "photo.jpg".
                File file = new File(attachment.getPrimaryResponse().value);
                TextView tvName = module.fileNameView;
                if (tvName != null) {
                    tvName.setText(file.getName());
                }

                ImageView imageView = module.imageView;
                if (imageView != null) {
                    GlideImageLoader.INSTANCE.loadFile(file, imageView, -1, -1, null, null, 1);
                }
                attachment.setResponse(String.valueOf(attachment.controlId), attachment.getPrimaryResponse().value);

                ImageView imgAttach = module.imageView;
                if (imgAttach != null) {
                    // The path is read again at click time, not at bind time, so a response
                    // cleared by delete reaches the listener as an empty path, while the name
                    // stays as bound.
                    imgAttach.setOnClickListener(v -> action.onMediaPicked(
                            new MessageAttachment(file.getName(), attachment.getPrimaryResponse().value)));
                }

                // Underlines after setText above so the span covers the new file name.
                SCMTextView scmTextView = module.fileNameView;
                if (scmTextView != null) {
                    SpannableString spannableString =
                            new SpannableString(scmTextView.getText().toString());
                    spannableString.setSpan(new UnderlineSpan(),
                            0,
                            scmTextView.getText().toString().length(),
                            0);
                    scmTextView.setText(spannableString);
                }
            }

            SCMTextView scmTextView = module.addAttachmentView;
            if (scmTextView != null) {
                // Re-enabled on every visible bind because the hidden branch disables this view
                // and holders are recycled between rows.
                scmTextView.setEnabled(true);
            }

            TextView tvAddAttachment = module.addAttachmentView;
            if (tvAddAttachment != null) {
                FormField fieldConfig = attachment.fieldConfig;
                String attachmentTitle;
                // labelMLKey wins when non-null; otherwise the plain label is used, or "" when it
                // is empty or there is no config. The chosen text doubles as the lookup key in the
                // translation table.
                if (fieldConfig != null && fieldConfig.labelMLKey != null) {
                    attachmentTitle = fieldConfig.labelMLKey;
                }
                else {
                    attachmentTitle = String.valueOf(
                            fieldConfig != null &&
                            !TextUtils.isEmpty(fieldConfig.label) ?
                            fieldConfig.label :
                            "");
                }
                String languageCode = (String) PreferenceStore.getPreference(
                        "com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the translations synchronously while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    // A one-thread executor runs the task, shutdown lets that thread end once the
                    // task finishes, and get blocks this thread until then. Failures are only
                    // logged, and the lookup below then falls back to the untranslated text.
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future<?> future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List<?> loaded = (List<?>) result;
                }
                // A missing or empty translation keeps attachmentTitle unchanged.
                String localized = LanguageCache.translations.get(attachmentTitle);
                if (!StringHelpersKt.isNullOrEmpty(localized)) {
                    attachmentTitle = localized;
                }
                tvAddAttachment.setText(attachmentTitle);
            }

            SCMTextView scmAttachView = module.addAttachmentView;
            if (scmAttachView != null) {
                // Each click builds a new AttachmentLoadCallback around this bind's module and
                // field, which fills the module's views and the field's response when items
                // arrive.
                scmAttachView.setOnClickListener(v -> action.onFilePicked(
                        new AttachmentLoadCallback(module, attachment, action)));
            }

            IconTextView ivDelete = module.deleteView;
            if (ivDelete != null) {
                // Delete clears the response to an empty string and hides the preview; the next
                // bind then takes the empty-response branch.
                ivDelete.setOnClickListener(v -> {
                    attachment.setResponse(String.valueOf(attachment.controlId), "");
                    TextView fileName = module.fileNameView;
                    if (fileName != null) {
                        fileName.setVisibility(View.GONE);
                    }
                    LinearLayout container = module.attachContainerView;
                    if (container != null) {
                        container.setVisibility(View.GONE);
                    }
                });
            }

        }
        else {
            // Hidden rows show the generic attachment label, resolved from a string resource and
            // then looked up as a translation key the same way as above.
            TextView tvAddAttachment = module.addAttachmentView;
            if (tvAddAttachment != null) {
                String currentString = ChooserUtils.getLocalizedString(
                        R.string.ML_Notification_Lbl_Attachment,
                        "GlobalAccess.getGlobalAp…ontext().getString(resId)");
                String languageCode = (String) PreferenceStore.getPreference(
                        "com.pelnelio.scm.language_code", "EN", null, 4);
                // Loads the translations synchronously while the cache is still empty
                if (LanguageCache.translations.isEmpty()) {
                    LanguageLoadTask task = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService service = Executors.newSingleThreadExecutor();
                    Future<?> future = service.submit(task);
                    service.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                    List<?> loaded = (List<?>) result;
                }
                String localized = LanguageCache.translations.get(currentString);
                if (!StringHelpersKt.isNullOrEmpty(localized)) {
                    currentString = localized;
                }
                tvAddAttachment.setText(currentString);
            }

            SCMTextView scmAttachmentView = module.addAttachmentView;
            if (scmAttachmentView != null) {
                // Disabled so the label does nothing; the visible branch re-enables it on later
                // binds of this holder.
                scmAttachmentView.setEnabled(false);
            }
            TextView tvDelete = module.deleteView;
            if (tvDelete != null) {
                tvDelete.setVisibility(View.GONE);
            }
            IconTextView ivDelete = module.deleteView;
            if (ivDelete != null) {
                // No-op listeners drop handlers left from a previous visible bind of this holder.
                ivDelete.setOnClickListener(v -> { });
            }
            TextView tvFileName = module.fileNameView;
            if (tvFileName != null) {
                tvFileName.setVisibility(View.GONE);
            }
            LinearLayout llAttach = module.attachContainerView;
            if (llAttach != null) {
                llAttach.setVisibility(View.GONE);
            }
            ImageView imgAttach = module.imageView;
            if (imgAttach != null) {
                imgAttach.setOnClickListener(v -> { });
            }
        }

        // Runs for both branches after the label text is set, so the underline covers the final
        // title.
        SCMTextView scmTextView = module.addAttachmentView;
        if (scmTextView != null) {
            SpannableString spannableString =
                    new SpannableString(scmTextView.getText().toString());
            spannableString.setSpan(new UnderlineSpan(),
                                    0,
                                    scmTextView.getText().toString().length(),
                                    0);
            scmTextView.setText(spannableString);
        }
    }

    @Override
    public RecyclerView.ViewHolder c(ViewGroup parent) {
        // A fresh module per holder keeps each row's view references apart, since b() writes them
        // into the module.
        SinglePhotoCaptureModule module = new SinglePhotoCaptureModule();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_single_photo_capture,
                                           parent,
                                           false);
        return new SinglePhotoCaptureHolder(view, module);
    }

    /**
     * Holder that pairs the inflated row with the module created for it in c().
     */
    public static final class SinglePhotoCaptureHolder extends BaseViewHolder {

        public final SinglePhotoCaptureModule module;

        public SinglePhotoCaptureHolder(View itemView, SinglePhotoCaptureModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class SinglePhotoCaptureModule
            extends android.support.v4.media.BaseModule {

        /**
         * Filled by b() from the row's layout; null until the first bind.
         */
        public SCMTextView addAttachmentView;
        public SCMTextView fileNameView;
        public SCMImageView imageView;
        public LinearLayout attachContainerView;
        public IconTextView deleteView;

        /**
         * List item wrapping one GarvaVioField. hashCode comes from the wrapped field and throws
         * NullPointerException if data is null.
         */
        public static final class ModuleData implements ListItem {

            /**
             * The field whose primary response holds the attachment path.
             */
            public GarvaVioField data;

            public ModuleData(GarvaVioField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) obj;
                // areEqual also treats two null fields as equal.
                if (!kotlin.jvm.internal.Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }
}
