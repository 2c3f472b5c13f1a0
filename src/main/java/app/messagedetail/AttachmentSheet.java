/*
 * Drives a bottom sheet for writing a message with attachments. The constructor binds the message
 * field with a required-text check, the attachment list and the sheet callbacks; show() resets the
 * text and list, wires the add, send and cancel buttons to the given listener, rebuilds the
 * adapter and expands the sheet. The attachments list is shared: onItemsChanged refills it, the
 * adapter displays it, SheetAttachmentListener removes from it, and send() hands it to the
 * listener. updateAttachmentLabel switches the add-attachment text by whether that list is empty.
 */
package app.messagedetail;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.actions.ActionClickListener;
import app.adapter.ClickHandler;
import app.address.ChooserUtils;
import app.click.ClickDispatcher;
import app.callback.ResultListener;
import app.form.InputFieldController;
import app.notification.MessageAttachment;
import app.ui.ItemsListener;
import app.validation.RequiredValidator;
import attachments.AttachmentAdapter;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior;
import account.session.StringHelpersKt;
import tasks.LanguageLoadTask;
import language.LanguageCache;
import runtime.Lazy;
import model.MediaItem;
import kotlin.jvm.internal.Intrinsics;
import prefs.PreferenceStore;
import logging.ErrorLogger;
import runtime.LazyKt;
import validation.FieldValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class AttachmentSheet implements ItemsListener {
    /**
     * Assigned only by updateAdapter, so it stays null until show() runs; show() and
     * SheetAttachmentListener throw if they find it unset.
     */
    public AttachmentAdapter attachmentsAdapter;
    /**
     * Each adapter is handed this same list object, and it is cleared rather than replaced, so
     * edits reach the adapter once it is notified.
     */
    public ArrayList<MessageAttachment> attachments;
    /**
     * May be null when the layout has no attachment list view; every use checks it.
     */
    public final RecyclerView attachmentList;
    /**
     * Resolved through SheetListenerProvider when show() first reads it.
     */
    public final Lazy attachmentListener;
    public final BottomSheetBehavior<View> behavior;
    public final View bottomSheetView;
    public final InputFieldController messageEditor;
    /**
     * Holds the behavior's state at construction time; nothing here updates it afterwards.
     */
    public int mode;
    /**
     * Installed by show() as the close listener of an AutoCloseBottomSheetBehavior.
     */
    public final SheetHideListener sheetCallback;
    /**
     * Set by show(); SheetAttachmentListener forwards row selections to it and skips them while it
     * is null.
     */
    public AttachmentSheetListener listener;
    /**
     * show() sets this to false and collapse() sets it to true.
     */
    public boolean visible;

    /**
     * The part of the sheet's callbacks that closing it needs.
     */
    public interface Listener {
        void onCancel();
    }

    /**
     * Callbacks the sheet sends to its host; show() takes one and binds the add, send and cancel
     * buttons to it.
     */
    public interface AttachmentSheetListener extends Listener {
        boolean hasAttachments();

        void onAttached(ItemsListener itemsListener);

        void onAttachmentSelected(MessageAttachment messageAttachment);

        void onCancel();

        void onSend(String str, ArrayList<MessageAttachment> arrayList);
    }

    @Override
    public void onItemsChanged(ArrayList<MediaItem> arrayList) {
        // Cleared rather than replaced so the adapter built over this list keeps seeing the same
        // object; e.g. two picked media items leave exactly two attachments, whatever was there
        // before.
        this.attachments.clear();
        Iterator<MediaItem> it = arrayList.iterator();
        while (it.hasNext()) {
            this.attachments.add(MessageAttachment.CREATOR.fromMediaItem(it.next()));
        }
        RecyclerView recyclerView = this.attachmentList;
        // The adapter is read from the view, so nothing is notified before one is set or when the
        // list view is absent.
        RecyclerView.Adapter adapter2 = recyclerView != null ? recyclerView.getAdapter() : null;
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
    }

    /**
     * If bit 2 of i is clear, the passed behavior is used.
     */
    public AttachmentSheet(View view, BottomSheetBehavior bottomSheetBehavior, int i) {
        BottomSheetBehavior sheetBehavior;
        // Bit 2 of the mask selects the behavior attached to the sheet view
        if ((i & 2) != 0) {
            // With the flag set, the bottomSheetBehavior argument is ignored; the behavior comes
            // from the view's layout params, and BottomSheetBehavior.from throws when the view has
            // none.
            sheetBehavior = BottomSheetBehavior.from(view);
            Intrinsics.checkNotNullExpressionValue(sheetBehavior, "from(bottomSheetView)");
        } else {
            sheetBehavior = bottomSheetBehavior;
        }
        // Whichever branch ran, a null behavior fails here before any field is set.
        Intrinsics.checkNotNullParameter(sheetBehavior, "behavior");
        this.bottomSheetView = view;
        this.behavior = sheetBehavior;
        Context context = view.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "bottomSheetView.context");
        View findViewById = view.findViewById(R.id.eltMessage);
        Intrinsics.checkNotNullExpressionValue(findViewById, "bottomSheetView.findView\u2026Id<View>(R.id.eltMessage)");
        InputFieldController inputFieldController = new InputFieldController(context, findViewById);
        inputFieldController.configureInputType(9, 1);
        FieldValidator[] validators = new FieldValidator[1];
        // The resource text doubles as the key into the label cache below.
        String labelFromResource = ChooserUtils.getString(R.string.ML_ENTER_MESSAGE, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
        // Load the label cache when it is still empty, then prefer the localized label
        String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
        // When the cache is empty the constructor blocks its thread until LanguageLoadTask
        // finishes; a failed or interrupted load is only logged and the resource text is kept.
        if (LanguageCache.labels.isEmpty()) {
            LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
            Object result = new ArrayList<>(1);
            ExecutorService executor = Executors.newSingleThreadExecutor();
            Future future = executor.submit(loadTask);
            // shutdown() lets the submitted task finish and then ends the thread, so the executor
            // does not keep running.
            executor.shutdown();
            try {
                result = future.get();
            } catch (InterruptedException e) {
                ErrorLogger.log(e);
            } catch (ExecutionException e) {
                ErrorLogger.log(e);
            }
        }
        String label = LanguageCache.labels.get(labelFromResource);
        // A missing or empty cache entry keeps the resource text as the label.
        if (!StringHelpersKt.isEmpty(label)) {
            Intrinsics.checkNotNull(label);
            labelFromResource = label;
        }
        // The chosen label becomes the message of the RequiredValidator on the text field.
        validators[0] = new RequiredValidator(labelFromResource, true);
        inputFieldController.withValidations(validators);
        this.messageEditor = inputFieldController;
        this.attachmentList = (RecyclerView) view.findViewById(R.id.rcvAttachments);
        this.attachments = new ArrayList<>();
        this.mode = this.behavior.getState();
        SheetStateCallback sheetStateCallback = new SheetStateCallback(this);
        this.sheetCallback = new SheetHideListener(this);
        // Wrapped in a lazy holder, so no listener object is built until show() asks for it.
        this.attachmentListener = LazyKt.lazy(new SheetListenerProvider(this));
        { // addBottomSheetCallback adds it only when it is not registered yet
            this.behavior.addBottomSheetCallback(sheetStateCallback);
        }
        this.messageEditor.editText.setMinLines(4);
        this.messageEditor.setHint(R.string.ML_Feedback_hint);
        // LinearLayoutManager lays the attachments out as a vertical list; RecyclerView needs a
        // layout manager before it shows any items.
        RecyclerView recyclerView = this.attachmentList;
        if (recyclerView != null) {
            Context context2 = view.getContext();
            recyclerView.setLayoutManager(new LinearLayoutManager(context2));
        }
    }

    /**
     * Sends the typed text and the picked attachments through the listener again, as a retried
     * upload does.
     */
    public final void send(AttachmentSheetListener attachmentSheetListener) {
        // The live attachments list is passed by reference, so the receiver sees the same list the
        // sheet keeps editing.
        attachmentSheetListener.onSend(String.valueOf(this.messageEditor.getText()), this.attachments);
    }

    public final void collapse() {
        this.visible = true;
        // State 4 is BottomSheetBehavior.STATE_COLLAPSED.
        this.behavior.setState(4);
    }

    public final void show(AttachmentSheetListener attachmentSheetListener) {
        // Each show() starts from an empty text and attachment list, dropping whatever an earlier
        // session left.
        this.visible = false;
        this.attachments.clear();
        BottomSheetBehavior<View> bottomSheetBehavior = this.behavior;
        // Only an AutoCloseBottomSheetBehavior gets the hide listener and has interaction turned
        // on; a plain behavior is used as it is.
        if (bottomSheetBehavior instanceof AutoCloseBottomSheetBehavior) {
            AutoCloseBottomSheetBehavior autoCloseBehavior = (AutoCloseBottomSheetBehavior) bottomSheetBehavior;
            autoCloseBehavior.closeListener = this.sheetCallback;
            autoCloseBehavior.interactionEnabled = true;
        }
        this.messageEditor.setText("");
        // Runs after the clear, so the label shows the empty-list text.
        updateAttachmentLabel();
        this.listener = attachmentSheetListener;
        View findViewById = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById != null) {
            StringHelpersKt.applyHighlightBackground(findViewById);
        }
        View findViewById2 = this.bottomSheetView.findViewById(R.id.llAddAttachment);
        if (findViewById2 != null) {
            // The click listeners are set again on every show() so they hold the listener passed
            // this time.
            findViewById2.setOnClickListener(new ClickHandler(this, attachmentSheetListener, 22));
        }
        View findViewById3 = this.bottomSheetView.findViewById(R.id.btnSend);
        if (findViewById3 != null) {
            findViewById3.setOnClickListener(new ActionClickListener(this, attachmentSheetListener, 21));
        }
        View findViewById4 = this.bottomSheetView.findViewById(R.id.btnCancel);
        if (findViewById4 != null) {
            findViewById4.setOnClickListener(new ClickDispatcher(attachmentSheetListener, 29));
        }
        // A fresh adapter is built over the shared list on every show(), with the lazily created
        // row listener.
        updateAdapter((ResultListener) this.attachmentListener.getValue());
        AttachmentAdapter attachmentAdapter = this.attachmentsAdapter;
        if (attachmentAdapter != null) {
            attachmentAdapter.notifyDataSetChanged();
            // State 3 is BottomSheetBehavior.STATE_EXPANDED; it is set only after the adapter is
            // in place and notified.
            this.behavior.setState(3);
            return;
        }
        // Not reached after updateAdapter, which always assigns the field.
        Intrinsics.throwUninitializedPropertyAccessException("attachmentsAdapter");
        throw null;
    }

    public final void updateAdapter(ResultListener resultListener) {
        // Each adapter is given the shared attachments list and the row listener.
        AttachmentAdapter attachmentAdapter = new AttachmentAdapter(this.attachments, resultListener, false, 4);
        this.attachmentsAdapter = attachmentAdapter;
        RecyclerView recyclerView = this.attachmentList;
        if (recyclerView != null) {
            recyclerView.setAdapter(attachmentAdapter);
        }
    }

    public final void updateAttachmentLabel() {
        // An empty list shows the localized add-attachment label; otherwise the add-another
        // resource text is used, which skips the label cache.
        if (this.attachments.isEmpty()) {
            TextView textView = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (textView != null) {
                String labelFromResource = ChooserUtils.getString(R.string.ML_AddAttachment, "GlobalAccess.getGlobalAp\u2026ontext().getString(resId)");
                // Load the label cache when it is still empty, then prefer the localized label
                String languageCode = (String) PreferenceStore.getValue$default("com.pelnelio.scm.language_code", "EN", null, 4);
                // Same blocking cache load as in the constructor, run here on whichever thread
                // calls this method.
                if (LanguageCache.labels.isEmpty()) {
                    LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                    Object result = new ArrayList<>(1);
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    Future future = executor.submit(loadTask);
                    executor.shutdown();
                    try {
                        result = future.get();
                    } catch (InterruptedException e) {
                        ErrorLogger.log(e);
                    } catch (ExecutionException e) {
                        ErrorLogger.log(e);
                    }
                }
                String label = LanguageCache.labels.get(labelFromResource);
                if (!StringHelpersKt.isEmpty(label)) {
                    Intrinsics.checkNotNull(label);
                    labelFromResource = label;
                }
                textView.setText(labelFromResource);
            }
        } else {
            TextView textView2 = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
            if (textView2 != null) {
                String string = GlobalAccess.getGlobalAppContext().getResources().getString(R.string.add_another_attachment);
                Intrinsics.checkNotNullExpressionValue(string, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                textView2.setText(string);
            }
        }
        // Looked up again so the underline applies to whichever text the branches above set.
        TextView textView3 = (TextView) this.bottomSheetView.findViewById(R.id.tvAddAttachment);
        if (textView3 != null) {
            // The span is built from the plain text just set, so the underline covers the current
            // label.
            SpannableString spannableString = new SpannableString(textView3.getText().toString());
            ChooserUtils.applyUnderlineSpan(textView3, spannableString, new UnderlineSpan(), 0, 0);
            textView3.setText(spannableString);
        }
    }
}
