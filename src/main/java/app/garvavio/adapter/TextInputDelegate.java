/*
 * Binds each text row through HolderBase, whose controller is made once and also stored as a tag
 * on the edit text. Every bind detaches the watcher of the field bound before and resets the
 * controller. It then sets the input type, hint, max length, line count, validation rules, enabled
 * state and saved value before adding a fresh ResponseWatcher. Because the text is set first, the
 * restored value is not reported as an edit. ResponseWatcher is also used without a listener by
 * the number and date delegates.
 */
package app.garvavio.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.form.InputFieldController;
import form.validation.FieldValidation;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's text fields (control 1, one line, and 2, several lines). What is
 * typed becomes the field's response at once, and the response listener hears of each change.
 */
public final class TextInputDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * May be null; when set, it is told after every text change through ResponseWatcher.
     */
    public final AttachmentClickListener responseChangeListener;

    public TextInputDelegate(AttachmentClickListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof Holder.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_input, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        GarvaVioField field = ((Holder.Item) items.get(position)).data;
        InputFieldController controller = row.controller();
        if (controller == null) {
            return;
        }
        // Without this, a recycled row would still update the field it showed before.
        if (row.watcher != null && controller.editText != null) {
            controller.editText.removeTextChangedListener(row.watcher);
        }
        controller.reset();
        FormField config = field.fieldConfig;
        // Fields that allow numbers get input type 3, the type the number delegate uses for whole
        // numbers, and all other fields get 1.
        controller.configureInputType(config != null && config.allowsNumeric ? 3 : 1, 1);
        controller.setItemHint(field.getDisplayLabel(field.mandatory));
        // No config, or a maxLength of 0, means no length limit.
        if (config != null && config.maxLength > 0) {
            controller.withMaxLength(config.maxLength);
        }
        if (controller.editText != null) {
            // Control 2 is the several-line text field.
            controller.editText.setMinLines(field.controlId == 2 ? 3 : 1);
            controller.editText.setSingleLine(field.controlId != 2);
        }
        List<FieldValidation> validations = field.getValidators();
        if (!validations.isEmpty()) {
            controller.withValidationList(validations.get(0).rules);
        }
        controller.inputLayout.setEnabled(!field.hidden && field.visible && field.isEnabled && !field.isReviewMode
                && (config == null || config.enabled));
        // The saved value goes in before the watcher is attached, so it is neither stored again
        // nor sent to the listener.
        controller.setText(field.getPrimaryResponse().value);
        row.watcher = new ResponseWatcher(field, this.responseChangeListener);
        controller.addWatcher(row.watcher);
        // After a failed proceed the fragment flags every field and rebinds: the row then shows its error.
        if (config != null && config.registrationField) {
            new form.validation.FormValidator(row.itemView.getContext(), null).validate(controller.layoutValidator);
        }
    }

    /**
     * Stores the typed text as the field's response and tells the listener.
     */
    public static final class ResponseWatcher implements TextWatcher {
        public final GarvaVioField field;
        public final AttachmentClickListener listener;

        public ResponseWatcher(GarvaVioField field, AttachmentClickListener listener) {
            this.field = field;
            this.listener = listener;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // The response is keyed by the control id as text. A null editable stores an empty
            // string, and any change after the watcher is attached, typed or set from code, is
            // stored.
            this.field.setResponse(String.valueOf(this.field.controlId), editable == null ? "" : editable.toString());
            if (this.listener != null) {
                this.listener.onAttachmentClick(this.field, this.field.controlId);
            }
        }
    }

    /**
     * Holder of a text row: the edit text and its controller, made on the first bind and kept on
     * the edit text, and the watcher of the field bound last.
     */
    public static class HolderBase extends BaseViewHolder {
        /**
         * This is null when the layout has no eltTextField view, and controller() then returns
         * null.
         */
        public final ExSCMEditText editText;
        public InputFieldController contentView;
        /**
         * Watcher of the field bound last, kept so that the next bind can detach it.
         */
        public TextWatcher watcher;

        public HolderBase(View itemView) {
            super(itemView);
            this.editText = itemView.findViewById(R.id.eltTextField);
        }

        /**
         * The controller is made on the first call and tagged on the edit text, so code that holds
         * only the edit text can find it.
         */
        public InputFieldController controller() {
            if (this.contentView == null && this.editText != null) {
                Context context = this.itemView.getContext();
                this.contentView = new InputFieldController(context, this.editText);
                this.editText.setTag(R.id.tag_item_content_view, this.contentView);
            }
            return this.contentView;
        }
    }

    public static final class Holder extends HolderBase {
        public Holder(View itemView) {
            super(itemView);
        }

        public static final class Item implements ListItem {
            public final GarvaVioField data;

            public Item(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
