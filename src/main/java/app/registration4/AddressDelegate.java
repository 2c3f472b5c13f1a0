/*
 * Binds each Holder.Item row to the input-cell layout. The reused InputFieldController first loses
 * the watcher of the row's previous field and is reset. It is then configured as a multi-line
 * field from the GarvaVioField and its FormField config, filled with the stored response, and
 * given a new ResponseWatcher. The watcher is kept on the Holder so that the next bind can detach
 * it.
 */
package app.registration4;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ListItem;
import app.form.InputFieldController;
import app.garvavio.adapter.AttachmentClickListener;
import app.garvavio.adapter.TextInputDelegate;
import form.validation.FieldValidation;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's free-text block fields (control 11: address lines, comments):
 * a text area of several lines whose text becomes the field's response; the response listener
 * hears of each change, so fields that copy this one can follow it.
 */
public final class AddressDelegate extends AdapterDelegate<List<ListItem>> {
    public final AttachmentClickListener responseChangeListener;

    public AddressDelegate(AttachmentClickListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        // Only Holder.Item rows match, so any other list item is left to other delegates.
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
        // A holder without a controller stays as it was.
        if (controller == null) {
            return;
        }
        // This must run before setText, or the previous field's watcher would hear this field's
        // text.
        if (row.watcher != null && controller.editText != null) {
            controller.editText.removeTextChangedListener(row.watcher);
        }
        controller.reset();
        FormField config = field.fieldConfig;
        controller.configureInputType(1, 1);
        controller.setItemHint(field.getDisplayLabel(field.mandatory));
        if (controller.editText != null) {
            controller.editText.setSingleLine(false);
            // The text area shows 3 to 6 lines.
            controller.editText.setMinLines(3);
            controller.editText.setMaxLines(6);
        }
        // With no config, or a maxLength of 0 or below, no length limit is applied here.
        if (config != null && config.maxLength > 0) {
            controller.withMaxLength(config.maxLength);
        }
        List<FieldValidation> validations = field.getValidators();
        // Only the rules of the first validation are used; an empty list adds none.
        if (!validations.isEmpty()) {
            controller.withValidationList(validations.get(0).rules);
        }
        // Editing is allowed only when every flag permits it; a missing config does not disable
        // the field.
        controller.inputLayout.setEnabled(!field.hidden && field.visible && field.isEnabled && !field.isReviewMode
                && (config == null || config.enabled));
        // The stored value is set before the new watcher is added, so filling it in is not
        // reported as a change.
        controller.setText(field.getPrimaryResponse().value);
        row.watcher = new TextInputDelegate.ResponseWatcher(field, this.responseChangeListener);
        controller.addWatcher(row.watcher);
    }

    public static final class Holder extends TextInputDelegate.HolderBase {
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
