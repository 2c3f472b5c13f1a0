/*
 * Binding rebuilds a row's radio buttons from the field's dataItems. Each option becomes a
 * RadioButton whose id is its index and whose tag is the option. A button is checked when the
 * saved response id matches its option. If nothing is saved yet, an option with value "1" is
 * checked and saved. The check-change listener is removed for the rebuild and a
 * RadioGroupCheckListener is attached afterwards, so checks made while binding do not trigger it.
 * The help icon is shown with a ClickHandler only when the field has helpIcon and a non-blank help
 * message.
 */
package app.dynamicform;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.actions.ClickHandler;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import kotlin.jvm.functions.Function0;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Lambda;
import runtime.Lazy;
import app.account.model.FormField;
import app.account.model.SavedResponse;
import app.text.StringUtils;
import runtime.LazyKt;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.SegmentedGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import segmented_control.widget.custom.android.com.segmentedcontrol.SegmentedControl;

/**
 * Adapter delegate that shows a dynamic form field as a segmented radio group.
 * <p>
 * Inner class {@link RadioGroupModule} holds the view references of the list item.
 */
public final class RadioGroupModuleAdapter extends AdapterDelegate {

    /**
     * Backed by RadioGroupModuleFactory; each new holder receives its module through getValue.
     */
    public final Lazy moduleDelegate = LazyKt.lazy(RadioGroupModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object items, int position) {
        List list = (List) items;
        return list.get(position) instanceof RadioGroupModule.RadioGroupData;
    }

    @Override
    public void bindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List list = (List) items;
        final RadioGroupViewHolder radioGroupViewHolder = (RadioGroupViewHolder) holder;
        final RadioGroupModule.RadioGroupData radioGroupData = (RadioGroupModule.RadioGroupData) list.get(position);
        final RadioGroupModule module = radioGroupViewHolder.module;
        final View itemView = radioGroupViewHolder.itemView;
        // The module's view fields are reassigned on every bind, so they refer to the row most
        // recently bound with this module. Any of them may be null if the layout lacks the id.
        module.root = itemView;
        module.icon = itemView.findViewById(R.id.icInfo);
        module.title = module.root != null ? (TextView) module.root.findViewById(R.id.txtGroupTitle) : null;
        module.radioGroup = module.root != null ? (SegmentedGroup) module.root.findViewById(R.id.llRadioPlaceholder) : null;
        SegmentedControl segmentedControl = module.root != null ? (SegmentedControl) module.root.findViewById(R.id.radioSegmentControl) : null;
        final FormField registrationData = radioGroupData.data;
        Context context = module.root != null ? module.root.getContext() : null;
        RadioButton radioButton;
        if (module.title != null) {
            module.title.setText(registrationData.label);
        }
        final SavedResponse response = registrationData.getSavedResponse();
        // Both conditions are needed: a field with helpIcon set but a blank message gets its icon
        // hidden.
        if (registrationData.helpIcon && CommonHelpers.isNotBlank(registrationData.helpMessage)) {
            if (module.icon != null) {
                CommonHelpers.show(module.icon);
            }
            if (module.icon != null) {
                module.icon.setOnClickListener(new ClickHandler(radioGroupData, registrationData, 22));
            }
        } else {
            if (module.icon != null) {
                CommonHelpers.hide(module.icon);
            }
        }
        if (module.radioGroup != null) {
            // Recycled rows still hold the previous item's buttons, so those are removed before
            // new ones are added.
            module.radioGroup.removeAllViews();
        }
        final ArrayList<FormField> dataItems = registrationData.dataItems;
        if (dataItems != null) {
            if (module.radioGroup != null) {
                // Detaching first keeps the setChecked calls below from running
                // RadioGroupCheckListener, which would save a response and notify the listener
                // during binding.
                module.radioGroup.setOnCheckedChangeListener(null);
            }
            if (module.radioGroup != null) {
                module.radioGroup.setEnabled(!radioGroupData.data.disabled);
            }
            final int sizeItems = dataItems.size();
            for (int i = 0; i < sizeItems; i++) {
                FormField option = dataItems.get(i);
                // The view is inflated with a null parent, so the item layout's own layout_
                // attributes are not applied; addView then gives it the group's default layout
                // parameters.
                final View view = LayoutInflater.from(module.root != null ? module.root.getContext() : null).inflate(R.layout.cell_dynamic_form_radio_group_item, null);
                radioButton = (RadioButton) view.findViewById(R.id.rbOptionItem);
                radioButton.setText(option.label);
                // The index becomes the id that RadioGroupCheckListener passes to findViewById, so
                // ids run from 0 to size minus 1.
                radioButton.setId(i);
                radioButton.setEnabled(!registrationData.disabled);
                if (StringUtils.equals(response.id, option.id, true)) {
                    radioButton.setChecked(true);
                }
                radioButton.setTag(option);
                // This sets the default choice. With options valued "0" and "1" and an empty saved
                // id, the "1" button is checked and its id and label are saved. A field that
                // already has a saved id skips this default.
                if (StringUtils.equals(option.value, "1", true) && registrationData.getSavedResponse().id.length() == 0) {
                    radioButton.setChecked(true);
                    // The listener is off while binding, so the default is saved here.
                    registrationData.setSavedResponse(option.id, option.label);
                }
                if (module.radioGroup != null) {
                    module.radioGroup.addView(view);
                }
            }
            if (module.radioGroup != null) {
                // The listener is attached after every button exists, so later taps save the
                // choice and notify radioGroupData.listener.
                module.radioGroup.setOnCheckedChangeListener(new RadioGroupCheckListener(radioGroupData, registrationData));
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        final View view = layoutInflater.inflate(R.layout.cell_dynamic_form_radio_group, parent, false);
        final RadioGroupModule module = (RadioGroupModule) moduleDelegate.getValue();
        return new RadioGroupViewHolder(view, module);
    }

    public static final class RadioGroupViewHolder extends BaseViewHolder {

        public final RadioGroupModule module;

        public RadioGroupViewHolder(View itemView, RadioGroupModule module) {
            super(itemView);
            this.module = module;
        }
    }

    public static final class RadioGroupModule extends android.support.v4.media.BaseModule {

        /**
         * All four fields are null until bindViewHolder runs, and each bind overwrites them.
         */
        public View root;
        public View icon;
        public TextView title;
        public SegmentedGroup radioGroup;

        /**
         * List item for one radio-group field; equals and hashCode compare both the form field and
         * the listener.
         */
        public static final class RadioGroupData implements ListItem {

            public FormField data;
            public OnRadioGroupSelectionChanged listener;

            public RadioGroupData(FormField data, OnRadioGroupSelectionChanged listener) {
                this.data = data;
                this.listener = listener;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof RadioGroupData)) {
                    return false;
                }
                RadioGroupData other = (RadioGroupData) o;
                if (!Objects.equals(data, other.data)) {
                    return false;
                }
                if (!Objects.equals(listener, other.listener)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // hashCode dereferences both data and listener, so both must be non-null here,
                // whereas equals accepts nulls through Objects.equals.
                int result = data.hashCode() * 31;
                return listener.hashCode() + result;
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ", onRadioGroupSelectionChanged=" + listener + ")";
            }
        }
    }

    /**
     * RadioGroupCheckListener calls this on every check change, passing the form field whose saved
     * response holds the choice.
     */
    public interface OnRadioGroupSelectionChanged {

        void onSelectionChanged(FormField option);
    }

    /**
     * The same listener as the service request screens name it.
     */
    public interface RadioCallback extends OnRadioGroupSelectionChanged {
    }

    public static final class RadioGroupModuleFactory extends Lambda implements Function0 {

        public static final RadioGroupModuleFactory INSTANCE = new RadioGroupModuleFactory();

        public RadioGroupModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            // Each call builds a new module with all view fields null.
            return new RadioGroupModule();
        }
    }
}
