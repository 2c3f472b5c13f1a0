/*
 * Binds a number row through the lazily made InputFieldController of TextInputDelegate.HolderBase.
 * Each bind detaches the previous watcher and resets the controller. It then chooses the input
 * type from config.decimalPlaces, applies the length limits, the first validation rule set, the
 * enabled state and the saved value. Last it attaches a ResponseWatcher with no change listener,
 * so typed numbers are stored as the response but no listener is told.
 */
package app.garvavio.adapter;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ListItem;
import app.form.InputFieldController;
import form.validation.FieldValidation;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's number fields (control 26): digits only, with decimals when the
 * config allows them and the configured length limits. The number typed becomes the response.
 */
public final class NumericInputDelegate extends AdapterDelegate<List<ListItem>> {

    public NumericInputDelegate() {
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
        // The controller is null only when the layout has no edit text, and then the row stays as
        // it is.
        if (controller == null) {
            return;
        }
        // Detaching first stops a recycled row from writing into the field it showed before.
        if (row.watcher != null && controller.editText != null) {
            controller.editText.removeTextChangedListener(row.watcher);
        }
        controller.reset();
        FormField config = field.fieldConfig;
        boolean decimals = config != null && config.decimalPlaces > 0;
        // 4 is the decimal number input, 3 whole numbers.
        controller.configureInputType(decimals ? 4 : 3, 1);
        controller.setItemHint(field.getDisplayLabel(field.mandatory));
        // A missing config or a maxLength of 0 leaves the length unlimited. With decimals,
        // decimalPlaces and maxLength both go to withLengthRange, so for example 2 and 8 are
        // passed as they stand.
        if (config != null && config.maxLength > 0) {
            if (decimals) {
                InputFieldController.withLengthRange(controller, config.decimalPlaces, config.maxLength, 0.0, 4);
            } else {
                controller.withMaxLength(config.maxLength);
            }
        }
        List<FieldValidation> validations = field.getValidators();
        if (!validations.isEmpty()) {
            controller.withValidationList(validations.get(0).rules);
        }
        controller.inputLayout.setEnabled(!field.hidden && field.visible && field.isEnabled && !field.isReviewMode
                && (config == null || config.enabled));
        // The value is set before the new watcher is attached, so the restore is not reported as
        // an edit.
        controller.setText(field.getPrimaryResponse().value);
        row.watcher = new TextInputDelegate.ResponseWatcher(field, null);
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
