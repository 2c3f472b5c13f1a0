/*
 * Binds a date or time row through one InputFieldController per holder, made on the first bind
 * around the row's edit text and kept after that. Each bind detaches the watcher of the field
 * bound before, resets the controller, and then applies the hint, the first validation rule set,
 * the enabled state and the saved value. Only then does it attach a new ResponseWatcher that has
 * no change listener, so edits are stored but nobody is told of them. A PickerClickListener gets
 * the click only when the row is enabled and its context is a FragmentActivity; otherwise the
 * click action is cleared.
 */
package app.garvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import adapter.AdapterDelegate;
import adapter.ListItem;
import app.demandresponse.PickerClickListener;
import app.form.InputFieldController;
import form.validation.FieldValidation;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's date and time fields (control 25). The field cannot be typed in:
 * a tap opens the date picker (dateOnly) or the time picker, and the text they write becomes the
 * field's response.
 */
public final class DateInputDelegate extends AdapterDelegate<List<ListItem>> {

    public DateInputDelegate() {
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof Holder.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_calendar, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        GarvaVioField field = ((Holder.Item) items.get(position)).data;
        // A row without the edit text is left unbound.
        if (row.editText == null) {
            return;
        }
        if (row.contentView == null) {
            row.contentView = new InputFieldController(row.itemView.getContext(), row.editText);
        }
        InputFieldController controller = row.contentView;
        // Without this, edits in a recycled row would still be written into the field it showed
        // before.
        if (row.watcher != null && controller.editText != null) {
            controller.editText.removeTextChangedListener(row.watcher);
        }
        controller.reset();
        FormField config = field.fieldConfig;
        controller.setItemHint(field.getDisplayLabel(field.mandatory));
        List<FieldValidation> validations = field.getValidators();
        // Only the rule set of the first validation is used.
        if (!validations.isEmpty()) {
            controller.withValidationList(validations.get(0).rules);
        }
        // Every one of these flags must allow input, and a missing config does not block it.
        boolean enabled = !field.hidden && field.visible && field.isEnabled && !field.isReviewMode
                && (config == null || config.enabled);
        controller.inputLayout.setEnabled(enabled);
        // The text is set before the new watcher is added, so restoring the saved value is not
        // stored again as an edit.
        controller.setText(field.getPrimaryResponse().value);
        row.watcher = new TextInputDelegate.ResponseWatcher(field, null);
        controller.addWatcher(row.watcher);
        Context context = row.itemView.getContext();
        if (enabled && context instanceof FragmentActivity) {
            controller.setClickAction(new PickerClickListener(row, field, controller,
                    ((FragmentActivity) context).getSupportFragmentManager(), 1));
        } else {
            controller.setClickAction(null);
        }
    }

    public static final class Holder extends GarvaVioAdapter.ViewHolder {
        /**
         * Watcher of the field bound last, which is removed at the next bind.
         */
        public android.text.TextWatcher watcher;

        public Holder(View itemView) {
            super(itemView);
            // Only the edit text is looked up here; the controller is made lazily in
            // onBindViewHolder.
            this.editText = itemView.findViewById(R.id.eltTextField);
        }

        public static final class Item implements ListItem {
            public final GarvaVioField data;

            public Item(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
