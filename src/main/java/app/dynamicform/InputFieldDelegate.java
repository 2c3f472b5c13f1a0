/*
 * Renders a dynamic-form text input row in a RecyclerView using the adapter-delegate pattern.
 * isForViewType claims items that wrap a FormField in InputModuleData, and onCreateViewHolder
 * inflates the row and gives it the delegate's single lazily built InputModule. onBindViewHolder
 * then wires that row's edit field: it finds or creates an InputFieldController cached as a tag on
 * the field, and configures it from the field's label, validation rules, options and disabled
 * flag. Typed text flows back through ValueTextWatcher into the FormField's saved response, so the
 * field object itself holds the user's answer.
 */
package app.dynamicform;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.IconTextView;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.FieldOptions;
import app.account.model.FormField;
import app.form.InputFieldController;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;
import runtime.Lazy;
import fragments.FragmentTransactionUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import runtime.LazyKt;
import com.pelnelio.scm.module.smart_form.model.OptionItem;
import common.Strings;

/**
 * Delegate for one row type: the adapter asks isForViewType for each position, calls
 * onCreateViewHolder once per new view, and calls onBindViewHolder on every bind or rebind.
 */
public final class InputFieldDelegate extends AdapterDelegate {

    /**
     * Built by ModuleFactory on first getValue. Every holder from onCreateViewHolder gets
     * this same instance, so its fields describe only the most recently bound row.
     */
    public final Lazy module = LazyKt.lazy(ModuleFactory.instance);

    /**
     * Holds the inflated row and the shared module; onBindViewHolder reads child views from the
     * itemView that BaseViewHolder stores.
     */
    public static final class InputViewHolder extends BaseViewHolder {
        public final InputModule module;

        public InputViewHolder(final View view, final InputModule module) {
            super(view);
            this.module = module;
        }
    }

    /**
     * Scratch slots filled at the start of each bind and read back later in that same call, so
     * their values only hold during that bind.
     */
    public static final class InputModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public InputFieldController passwordHelper;
        public ExSCMEditText textField;

        /**
         * List item wrapping one FormField; equality and hash depend only on the wrapped field, so
         * optionPreset never affects comparisons or hashing.
         */
        public static final class InputModuleData implements ListItem {
            public FormField data;
            /**
             * Set once the first option has been preset; it lives on the item rather than the
             * view, so it survives view recycling and a rebind does not overwrite the user's
             * choice.
             */
            private boolean optionPreset;

            public InputModuleData(final FormField fieldConfig) {
                this.data = fieldConfig;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof InputModuleData)) {
                    return false;
                }
                InputModuleData o2 = (InputModuleData) o;
                return Objects.equals(this.data, o2.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ')';
            }
        }

        /**
         * Copies every edit into the bound FormField, keyed by that field's own id.
         */
        public static final class ValueTextWatcher implements TextWatcher {

            public final FormField data;

            public ValueTextWatcher(final FormField data, final InputFieldController inputFieldController, final InputModule inputModule) {
                this.data = data;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                final FormField data = this.data;
                // String.valueOf turns a null Editable into the text "null" rather than throwing.
                data.setSavedResponse(data.id, String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }

            @Override
            public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
            }
        }

    }

    @Override
    public boolean isForViewType(Object o, int n) {
        // o is the adapter's item list and n a position in it; anything other than a List throws
        // ClassCastException.
        List items = (List) o;
        return items.get(n) instanceof InputModule.InputModuleData;
    }

    @Override
    public void onBindViewHolder(final Object o, final int n, final RecyclerView.ViewHolder viewHolder, final List list) {
        final List items = (List) o;
        final InputViewHolder inputViewHolder = (InputViewHolder) viewHolder;
        final InputModule.InputModuleData moduleData = (InputModule.InputModuleData) items.get(n);
        final InputModule inputModule = inputViewHolder.module;
        final View itemView = inputViewHolder.itemView;
        inputModule.itemView = itemView;
        // Each recycled row view has its own edit field, so these lookups start fresh on every
        // bind even though the module object is shared.
        ExSCMEditText textField = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
        inputModule.textField = textField;
        Object tag;
        if (textField != null) {
            // A controller from an earlier bind of this same view is stored under this tag key;
            // finding it avoids building a second one.
            tag = textField.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        // Any other tag value, or a missing edit field, leaves the slot null and forces a new
        // controller below.
        inputModule.passwordHelper = tag instanceof InputFieldController ? (InputFieldController) tag : null;
        // These lookups have no further use.
        View strengthRoot = inputModule.itemView;
        if (strengthRoot != null) {
            strengthRoot.findViewById(R.id.layPasswordStrength);
        }
        View placeholderRoot = inputModule.itemView;
        if (placeholderRoot != null) {
            LinearLayout strengthPlaceholder = (LinearLayout) placeholderRoot.findViewById(R.id.passwordStrengthItemPlaceholder);
        }
        View hintRoot = inputModule.itemView;
        if (hintRoot != null) {
            LinearLayout hintContainer = (LinearLayout) hintRoot.findViewById(R.id.hintContainer);
        }
        if (inputModule.passwordHelper == null) {
            View root = inputModule.itemView;
            Context context;
            if (root != null) {
                context = root.getContext();
            } else {
                context = null;
            }
            // Building a controller needs both a context and the edit field; a layout without
            // eltTextField fails here with NullPointerException.
            Objects.requireNonNull(context);
            ExSCMEditText editField = inputModule.textField;
            Objects.requireNonNull(editField);
            InputFieldController controller = inputModule.passwordHelper = new InputFieldController(context, editField);
            ExSCMEditText taggedField = inputModule.textField;
            if (taggedField != null) {
                // Tagging the field caches the controller for later binds of this same view.
                taggedField.setTag(R.id.tag_item_content_view, controller);
            }
        }
        FormField field = moduleData.data;
        InputFieldController taggedHelper = inputModule.passwordHelper;
        if (taggedHelper != null) {
            // The end icon carries the current field as its tag, replaced on every bind so it does
            // not keep a previous row's field.
            TextView taggedIcon = taggedHelper.endIcon;
            if (taggedIcon != null) {
                taggedIcon.setTag(field);
            }
        }
        InputFieldController helper = inputModule.passwordHelper;
        if (helper != null) {
            helper.reset();
            helper.setLabel(field.label);
            helper.addTextChangedListener(new InputModule.ValueTextWatcher(field, helper, inputModule));
            helper.setInputType(field.getValidationRules().inputType);
            helper.setAllowedCharacters("@#$%&*!_-&+", true);
            helper.setMaxLength(60);
            // The show and hide icons are string resources, and each color is the theme's
            // niSourceTextColorPrimary attribute, with references followed because of the true
            // flag.
            String showIcon = GlobalAccess.getGlobalApplication().getResources().getString(R.string.scm_show_password_icon);
            Context showContext = helper.context;
            TypedValue showValue = FragmentTransactionUtils.newTypedValue(showContext, "context");
            showContext.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, showValue, true);
            int showType = showValue.type;
            // 28..31 are the color value types
            int showColor = showType >= TypedValue.TYPE_FIRST_COLOR_INT && showType <= TypedValue.TYPE_LAST_COLOR_INT ? showValue.data : Color.WHITE;
            String hideIcon = ResourceUtils.getString(R.string.scm_hide_password_icon,
                    "GlobalAccess.getGlobalAp\u2026esources.getString(resId)");
            Context hideContext = helper.context;
            TypedValue hideValue = FragmentTransactionUtils.newTypedValue(hideContext, "context");
            hideContext.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, hideValue, true);
            int hideType = hideValue.type;
            helper.setPasswordToggle(showIcon, showColor, hideIcon, hideType >= TypedValue.TYPE_FIRST_COLOR_INT && hideType <= TypedValue.TYPE_LAST_COLOR_INT ? hideValue.data : Color.WHITE,
                    (int) ResourceUtils.getDimension(R.dimen.textSize_22sp));
            // The edit text and input layout both carry the field as a tag, and the edit text also
            // keeps the whole row view under tag_convert_view.
            helper.editText.setTag(field);
            helper.inputLayout.setTag(field);
            helper.setLineCounts(5, 1);
            helper.setInputType(field.getValidationRules().inputType);
            helper.editText.setTag(R.id.tag_convert_view, itemView);
            // Presets the first option's value on the first bind only. The cast and get(0) assume
            // getOptions returns a non-empty ArrayList whenever fieldOptions is set.
            if (field.fieldOptions != null && !moduleData.optionPreset) {
                moduleData.optionPreset = true;
                // Example: with options A then B, the first bind presets A's value, and later
                // binds of the same item leave the text as the user left it.
                helper.setValue(((OptionItem) ((ArrayList) field.getOptions()).get(0)).getValue());
            }
            FieldOptions fieldOptions = field.fieldOptions;
            // Only a fieldOptions with disabled set triggers this; a missing fieldOptions skips
            // the step.
            if (fieldOptions != null && fieldOptions.disabled) {
                Context context = itemView.getContext();
                Strings.createViewStateHelper(context, "itemView.context", context, null).disable(helper.container);
            }
            IconTextView endIcon = helper.endIcon;
            if (endIcon != null) {
                // The end icon is hidden and its click listener cleared, so the row shows no
                // end-icon action after binding.
                CommonHelpers.hide(endIcon);
            }
            IconTextView clickableIcon = helper.endIcon;
            if (clickableIcon != null) {
                clickableIcon.setOnClickListener(null);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        // The view is inflated without attaching it (false) because the RecyclerView adds it
        // itself; getValue builds the module on its first call and returns that same object
        // afterwards.
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        View view = inflater.inflate(R.layout.cell_dynamic_form_input, viewGroup, false);
        return new InputViewHolder(view, (InputModule) this.module.getValue());
    }

    /**
     * Supplies the InputModule to the Lazy; super(0) declares a lambda that takes zero arguments,
     * matching Function0.
     */
    public static final class ModuleFactory extends Lambda implements Function0 {

        public static final ModuleFactory instance = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new InputFieldDelegate.InputModule();
        }
    }
}
