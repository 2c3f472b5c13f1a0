/*
 * Builds each option row on every bind from the field config's options, as one tappable line when
 * the style is "Dropdown", or otherwise as a column of check boxes ("CheckBox") or radio buttons
 * (any other style, blank included). What counts as chosen is read back from the field's saved
 * responses through selectedValues, by comparing response ids with option item values. Every
 * change goes through setSelection, which rewrites those responses as a whole and then tells the
 * response-change listener before the form listener. A field without a config gets an empty option
 * list, so only its title shows, and a drop-down tap does nothing.
 */
package app.garvavio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.smart_form.model.OptionItem;

import java.util.ArrayList;
import java.util.List;

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.SavedResponse;
import app.address.ItemSelectionDialogFragment;
import ui2.FormField;
import ui2.GarvaVioField;

/**
 * Adapter delegate of the form's option fields (control 8). Each chosen option is one saved
 * response (its value, and its JSON as the text), so the options that open child forms can be
 * found again. Check-box fields allow several options, radio fields one, and drop-down fields pick
 * one in a list dialog. A change tells the listener, which rebuilds the form with the child fields
 * of the chosen options.
 */
public final class ChildFormDelegate extends AdapterDelegate<List<ListItem>> {
    /**
     * Used only to show the drop-down option dialog.
     */
    public final FragmentManager fragmentManager;
    public final Listener listener;
    /**
     * Told of every selection change, with the field and its control id, before the form listener
     * is told; it may be null.
     */
    public final AttachmentClickListener responseChangeListener;

    /**
     * Told when the options chosen in a field change.
     */
    public interface Listener {
        void onFieldChanged(GarvaVioField field);
    }

    /**
     * Either listener may be null; setSelection checks each one before calling it.
     */
    public ChildFormDelegate(FragmentManager fragmentManager, Listener listener, AttachmentClickListener responseChangeListener) {
        this.fragmentManager = fragmentManager;
        this.listener = listener;
        this.responseChangeListener = responseChangeListener;
    }

    @Override
    public boolean isForViewType(List<ListItem> items, int position) {
        return items.get(position) instanceof Holder.Item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_dynamic_form_options, parent, false);
        return new Holder(view);
    }

    /**
     * Values of the options chosen now.
     */
    public static ArrayList<String> selectedValues(GarvaVioField field) {
        // Keeps the saved-response order, and a response with a blank id does not count as a
        // chosen option.
        ArrayList<String> values = new ArrayList<>();
        for (SavedResponse response : field.savedResponses) {
            if (StringHelpersKt.isNotBlank(response.id)) {
                values.add(response.id);
            }
        }
        return values;
    }

    /**
     * Replaces the chosen options and tells both listeners.
     */
    public final void setSelection(GarvaVioField field, List<OptionItem> chosen) {
        // The list is replaced, not merged, so an empty chosen list leaves the field with no
        // responses at all.
        field.savedResponses.clear();
        for (OptionItem option : chosen) {
            // An option without a JSON object is stored with an empty string as its text.
            field.savedResponses.add(new SavedResponse(option.getItemValue(),
                    option.getJsonObject() != null ? option.getJsonObject().toString() : ""));
        }
        // This listener runs first, so it sees the new responses before the form listener may
        // rebuild the list.
        if (this.responseChangeListener != null) {
            this.responseChangeListener.onAttachmentClick(field, field.controlId);
        }
        if (this.listener != null) {
            this.listener.onFieldChanged(field);
        }
    }

    @Override
    public void onBindViewHolder(List<ListItem> items, int position, RecyclerView.ViewHolder holder, List<Object> payloads) {
        Holder row = (Holder) holder;
        final GarvaVioField field = ((Holder.Item) items.get(position)).data;
        FormField config = field.fieldConfig;
        // A copy is not taken: the dialog and the click handlers read the config's own list.
        final ArrayList<OptionItem> options = config != null ? config.options : new ArrayList<>();
        if (row.titleView != null) {
            row.titleView.setText(field.getDisplayLabel(field.mandatory));
        }
        if (row.optionsView == null) {
            return;
        }
        // Option views are rebuilt on every bind because a recycled row may still hold another
        // field's options.
        row.optionsView.removeAllViews();
        // Review mode, a hidden field or a disabled field each turn off every option view.
        final boolean enabled = !field.hidden && field.isEnabled && !field.isReviewMode;
        final ArrayList<String> selected = selectedValues(field);
        String style = config != null ? StringHelpersKt.trimmedOrEmpty(config.optionState) : "";
        Context context = row.itemView.getContext();
        if ("Dropdown".equalsIgnoreCase(style)) {
            // One line with the chosen option's name; a tap opens the list of options.
            TextView choice = new TextView(context);
            // Takes the first option whose value is saved. With options A and B and only B saved,
            // the line shows B's title, and with neither saved it shows the field label.
            OptionItem current = null;
            for (OptionItem option : options) {
                if (selected.contains(option.getItemValue())) {
                    current = option;
                    break;
                }
            }
            choice.setText(current != null ? current.getTitle() : field.getDisplayLabel(field.mandatory));
            choice.setEnabled(enabled);
            // Captured at bind time so the dialog opens with the option that was current when the
            // row was bound.
            final OptionItem preselected = current;
            choice.setOnClickListener(view -> {
                if (options.isEmpty()) {
                    return;
                }
                ItemSelectionDialogFragment.Builder builder = new ItemSelectionDialogFragment.Builder();
                builder.setPageTitle(field.getDisplayLabel(true));
                // A pick in the dialog replaces the whole selection with that single item.
                builder.setOptionItems(new ArrayList<>(options), item -> {
                    ArrayList<OptionItem> chosen = new ArrayList<>();
                    chosen.add((OptionItem) item);
                    setSelection(field, chosen);
                }, preselected, null);
                builder.show(this.fragmentManager);
            });
            row.optionsView.addView(choice);
            return;
        }
        final boolean multiple = "CheckBox".equalsIgnoreCase(style);
        final ArrayList<CompoundButton> buttons = new ArrayList<>();
        for (final OptionItem option : options) {
            CompoundButton button = multiple ? new CheckBox(context) : new RadioButton(context);
            button.setText(option.getTitle());
            button.setChecked(selected.contains(option.getItemValue()));
            button.setEnabled(enabled);
            buttons.add(button);
            row.optionsView.addView(button);
        }
        // Handlers are attached only after every button exists, because each handler reads the
        // checked state of all of them.
        for (int index = 0; index < buttons.size(); index++) {
            final CompoundButton button = buttons.get(index);
            // The selection is recomputed from every button in option order, not click order. For
            // example, three check boxes with the first and third checked give options 0 and 2.
            button.setOnClickListener(view -> {
                ArrayList<OptionItem> chosen = new ArrayList<>();
                for (int i = 0; i < buttons.size(); i++) {
                    CompoundButton other = buttons.get(i);
                    // A radio choice clears the others.
                    if (!multiple && other != button) {
                        other.setChecked(false);
                    }
                    if (other.isChecked()) {
                        // Index i matches the option index because exactly one button was added
                        // per option, in order.
                        chosen.add(options.get(i));
                    }
                }
                setSelection(field, chosen);
            });
        }
    }

    public static final class Holder extends BaseViewHolder {
        public final TextView titleView;
        public final LinearLayout optionsView;

        public Holder(View itemView) {
            super(itemView);
            this.titleView = itemView.findViewById(R.id.txtGroupTitle);
            this.optionsView = itemView.findViewById(R.id.llOptions);
        }

        /**
         * Wraps the field so that isForViewType can claim the row for this delegate.
         */
        public static final class Item implements ListItem {
            public final GarvaVioField data;

            public Item(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
