/*
 * RecyclerView adapter that binds each ContactAlertRequest to a row with an input field and an
 * add/remove icon. The input is wrapped in an InputFieldController stored as a view tag, so a
 * recycled row reuses its controller instead of building a new one. mode selects the input type,
 * mask and icon config, and maxCount decides whether rows can be added and whether the icon shows.
 * Typed text is written back into the item by PhoneTextWatcher, and icon clicks reach
 * preferenceActionListener through AddRemoveClickListener.
 */
package alerts;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.Objects;

import account.session.StringHelpersKt;
import app.form.InputFieldController;
import app.notifications.model.ContactAlertRequest;
import form.validation.FieldValidation;

public final class PreferenceItemAdapter extends RecyclerView.Adapter {

    /**
     * Icon callbacks: onAddRemoveClicked for the add icon on the first row, and onItemClicked for
     * the remove icon on any other row.
     */
    public interface PreferenceActionListener {
        void onItemClicked(ContactAlertRequest preferenceItem, int position);

        void onAddRemoveClicked(int position);
    }

    /**
     * May be null, in which case icon clicks do nothing.
     */
    public PreferenceActionListener preferenceActionListener;
    public final ArrayList<ContactAlertRequest> items;
    public final int mode;

    /**
     * Row limit: the add icon is offered only while fewer items exist, and at 1 or less the icon
     * is hidden.
     */
    public int maxCount;

    public PreferenceItemAdapter(ArrayList<ContactAlertRequest> items, int mode, int maxCount) {
        this.items = items;
        this.mode = mode;
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PreferenceViewHolder holder = (PreferenceViewHolder) viewHolder;
        boolean showAddButton = false;
        boolean showRemoveButton = false;
        boolean showAddRemoveButton = false;

        final ContactAlertRequest preferenceItem = items.get(position);

        final int mode = this.mode;
        final PreferenceActionListener listener = this.preferenceActionListener;

        // Only row 0 offers add, and only while below the limit. For example, maxCount 3 with 2
        // items shows add on row 0 and remove on row 1.
        if (position == 0 && getItemCount() < maxCount) {
            showAddButton = true;
        }
        if (position != 0) {
            showRemoveButton = true;
        }

        if (maxCount > 1) {
            showAddRemoveButton = true;
        }

        // Looked up on every bind, because the holder constructor leaves these fields empty.
        holder.input = holder.itemView.findViewById(R.id.eltInput);
        holder.addRemoveIcon = holder.itemView.findViewById(R.id.icAddRemove);

        Object tag = holder.input != null ? holder.input.getTag(R.id.tag_item_content_view) : null;
        InputFieldController cachedController = null;
        if (tag instanceof InputFieldController) {
            cachedController = (InputFieldController) tag;
        }

        holder.contentView = cachedController;
        // First bind of this view: a controller is created and the input is tagged with it, so a
        // later rebind after recycling finds and reuses it.
        if (cachedController == null) {
            Context context = holder.itemView.getContext();
            Objects.requireNonNull(context);
            ExSCMEditText input = holder.input;
            Objects.requireNonNull(input);
            InputFieldController created = holder.contentView = new InputFieldController(context, input);
            if (holder.input != null) {
                holder.input.setTag(R.id.tag_item_content_view, created);
            }
        }

        InputFieldController controller = holder.contentView;
        if (controller != null) {
            controller.reset();
            int inputType;
            // Mode 1 gives input type 2 and no mask. Modes 2 to 4 give type 6 with the
            // ###-###-#### mask. Any other mode gives type 8 with no mask.
            if (mode != 1) {
                if (mode != 2 && mode != 3 && mode != 4) {
                    inputType = 8;
                } else {
                    inputType = 6;
                }
            } else {
                inputType = 2;
            }

            controller.configureInputType(inputType, 1);
            String phoneMask = "";
            if (mode == 2 || mode == 3 || mode == 4) {
                phoneMask = "###-###-####";
            }

            controller.setMask(phoneMask);
            controller.setItemHint(preferenceItem.subtitle);
            controller.setText(preferenceItem.contactInformation);
            controller.inputLayout.setEnabled(preferenceItem.isEnabled);

            // Keeps the item's contactInformation in step with what the user types.
            controller.addWatcher(new PhoneTextWatcher(preferenceItem, controller));

            if (mode == 1) {
                controller.applyIcvConfig(1);
            } else {
                controller.applyIcvConfig(7);
            }
            controller.withValidationList(preferenceItem.createValidators());
        }

        // The final else covers row 0 at the limit: it still shows the add glyph, but the icon is
        // disabled below.
        if (showAddButton) {
            if (holder.addRemoveIcon != null) {
                holder.addRemoveIcon.setText(R.string.scm_add_circle);
            }
        } else if (showRemoveButton) {
            if (holder.addRemoveIcon != null) {
                holder.addRemoveIcon.setText(R.string.scm_remove_circle);
            }
        } else if (holder.addRemoveIcon != null) {
            holder.addRemoveIcon.setText(R.string.scm_add_circle);
        }

        if (holder.addRemoveIcon != null) {
            // Enabled only for an enabled item that has an add or remove action. For example, row
            // 0 with items already at maxCount stays disabled.
            holder.addRemoveIcon.setEnabled(preferenceItem.isEnabled && (showAddButton || showRemoveButton));
        }

        if (showAddRemoveButton) {
            if (holder.addRemoveIcon != null) {
                holder.addRemoveIcon.setVisibility(View.VISIBLE);
            }
        } else if (holder.addRemoveIcon != null) {
            holder.addRemoveIcon.setVisibility(View.GONE);
        }

        if (holder.addRemoveIcon != null) {
            // The listener is captured at bind time, so setting preferenceActionListener later
            // affects only rows bound afterwards.
            holder.addRemoveIcon.setOnClickListener(new AddRemoveClickListener(showAddButton, listener, mode, showRemoveButton, preferenceItem));
        }

        // Items already flagged with errors are validated again against this row's layout
        // validator, so the error reappears after the row is rebound.
        if (preferenceItem.hasErrors && holder.contentView != null) {
            Context context = holder.itemView.getContext();
            FieldValidation[] validations = new FieldValidation[1];
            InputFieldController contentView = holder.contentView;
            Objects.requireNonNull(contentView);
            validations[0] = contentView.layoutValidator;
            preferenceItem.validate(context, validations);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.preference_item_view, parent, false);
        return new PreferenceViewHolder(itemView);
    }

    /**
     * After each edit it stores the trimmed masked text in the item, clears validateOnBind and
     * marks the item required.
     */
    public static final class PhoneTextWatcher implements TextWatcher {
        public final ContactAlertRequest item;
        public final InputFieldController view;

        public PhoneTextWatcher(ContactAlertRequest item, InputFieldController view) {
            this.item = item;
            this.view = view;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            ContactAlertRequest item = this.item;
            // The masked form is stored, so phone modes keep the dashes, for example 555-123-4567.
            String value = StringHelpersKt.trimmedOrEmpty(this.view.getMaskedText());
            item.contactInformation = value;
            item.validateOnBind = false;
            item.isRequired = true;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    }


    /**
     * Fields are filled in onBindViewHolder, not here.
     */
    public static final class PreferenceViewHolder extends RecyclerView.ViewHolder {
        public ExSCMEditText input;
        public InputFieldController contentView;
        public IconTextView addRemoveIcon;

        public PreferenceViewHolder(View view) {
            super(view);
        }
    }
}
