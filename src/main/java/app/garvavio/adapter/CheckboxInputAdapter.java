/*
 * Renders a form field as a checkbox row in a delegate-based RecyclerView. isForViewType claims
 * CheckboxItemData entries, onCreateViewHolder inflates the checkbox layout and pairs it with a
 * CheckboxInputModule, and onBindViewHolder fills that module's view references and applies the
 * field's state. The bound field is set as the tag of the checkbox, title and info icon. The title
 * and info icon listeners set at the end of binding are shared constants, so that tag is the only
 * per-row data on those views. Check changes go to the AttachmentClickListener given to the
 * constructor, through a ToggleListener.
 */
package app.garvavio.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.billing4.DropdownClickListener;
import app.billing4.ToggleListener;
import app.mediapicker.CommonHelpers;
import app.ui.ActionClickListener;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import runtime.LazyKt;
import ui2.GarvaVioField;

public final class CheckboxInputAdapter extends AdapterDelegate {

    /**
     * Handed to a new ToggleListener on each bind; onBindViewHolder throws if it is null.
     */
    public AttachmentClickListener responseChangeListener;
    /**
     * Supplies CheckboxInputModule objects built by CheckboxModuleFactory.
     */
    public final Lazy moduleFactoryLazy;

    public CheckboxInputAdapter(AttachmentClickListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
        this.moduleFactoryLazy = LazyKt.lazy(CheckboxModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        // Only the item at position is inspected, and it is matched purely by class.
        List<?> itemList = (List<?>) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        Object item = itemList.get(position);
        return item instanceof CheckboxInputModule.CheckboxItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<?> itemList = (List<?>) items;
        CommonHelpers.checkNotNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        CheckboxInputAdapter.CheckboxViewHolder checkboxViewHolder = (CheckboxInputAdapter.CheckboxViewHolder) holder;
        Object item = itemList.get(position);
        CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData checkboxItemData = (CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData) item;
        AttachmentClickListener attachmentClickListener = responseChangeListener;
        Intrinsics.checkNotNullParameter(checkboxItemData, "data");
        Intrinsics.checkNotNullParameter(attachmentClickListener, "responseChangeListener");
        CheckboxInputAdapter.CheckboxInputModule checkboxInputModule = checkboxViewHolder.module;
        View view = checkboxViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        // getClass() only serves to throw NullPointerException if the holder has no module.
        checkboxInputModule.getClass();
        checkboxInputModule.itemView = view;
        // View lookups are redone on every bind and stored on the module, so its fields point at
        // the row being bound.
        checkboxInputModule.checkBox = (CheckBox) view.findViewById(R.id.chkLabelTitle);
        View view2 = checkboxInputModule.itemView;
        checkboxInputModule.titleView = view2 == null ? null : (TextView) view2.findViewById(R.id.txtDynamic);
        View view3 = checkboxInputModule.itemView;
        checkboxInputModule.infoIconView = view3 == null ? null : (TextView) view3.findViewById(R.id.txtInfoIconExternal);
        CheckBox checkBox = checkboxInputModule.checkBox;
        // The old listener is removed before setChecked. Otherwise, restoring a recycled row's
        // state would fire ToggleListener and report a change the user never made.
        if (checkBox != null) {
            checkBox.setOnCheckedChangeListener(null);
        }

        GarvaVioField data = checkboxItemData.data;
        TextView infoIconView = checkboxInputModule.infoIconView;
        if (infoIconView != null) {
            infoIconView.setTag(data);
        }
        CheckBox taggedCheckBox = checkboxInputModule.checkBox;
        if (taggedCheckBox != null) {
            taggedCheckBox.setTag(data);
        }
        CheckBox checkedCheckBox = checkboxInputModule.checkBox;
        if (checkedCheckBox != null) {
            // Only the exact string "1" counts as checked; "0", "", "true" or a null value all
            // leave the box unchecked.
            boolean contentEquals = "1".equals(data.getPrimaryResponse().value);
            checkedCheckBox.setChecked(contentEquals);
        }

        CheckBox labelCheckBox = checkboxInputModule.checkBox;
        if (labelCheckBox != null) {
            // Passes true to getDisplayLabel, whereas DynamicInputAdapter passes the field's
            // mandatory flag.
            labelCheckBox.setText(data.getDisplayLabel(true));
        }
        TextView titleView = checkboxInputModule.titleView;
        if (titleView != null) {
            titleView.setTag(data);
        }
        // The info icon is shown only when fieldConfig exists and has infoCheckBox set; a missing
        // fieldConfig hides it.
        if (data.fieldConfig != null ? data.fieldConfig.infoCheckBox : false) {
            TextView shownInfoIcon = checkboxInputModule.infoIconView;
            if (shownInfoIcon != null) {
                StringHelpersKt.show(shownInfoIcon);
            }
        } else {
            TextView hiddenInfoIcon = checkboxInputModule.infoIconView;
            if (hiddenInfoIcon != null) {
                StringHelpersKt.hide(hiddenInfoIcon);
            }
        }
        CheckBox enabledCheckBox = checkboxInputModule.checkBox;
        if (enabledCheckBox != null) {
            // Enabled only when the field is not hidden, is visible, and has a fieldConfig whose
            // enabled flag is true. For example, a visible field with a null fieldConfig stays
            // disabled.
            enabledCheckBox.setEnabled((data.hidden || !(data.fieldConfig == null ? false : data.fieldConfig.enabled) || !data.visible) ? false : true);
        }

        CheckBox listenedCheckBox = checkboxInputModule.checkBox;
        // The change listener is attached only after all state has been applied, so the setChecked
        // call above never reaches it.
        if (listenedCheckBox != null)
            listenedCheckBox.setOnCheckedChangeListener(new ToggleListener(attachmentClickListener, 3));

        TextView info = checkboxInputModule.titleView;
        // The title and info icon get shared listener instances rather than per-row ones; each
        // view's tag, set above, is what ties it to the field.
        if (info != null)
            info.setOnClickListener(ActionClickListener.fieldDataTag);

        TextView clickableInfoIcon = checkboxInputModule.infoIconView;
        if (clickableInfoIcon != null)
            clickableInfoIcon.setOnClickListener(DropdownClickListener.SHOW_SMART_FORM_MESSAGE);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // The module is read from moduleFactoryLazy twice. The first read is only null-checked
        // before inflating, and the holder keeps the second.
        CheckboxInputAdapter.CheckboxInputModule module = (CheckboxInputAdapter.CheckboxInputModule) moduleFactoryLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        module.getClass();
        // Inflated without attaching, which is left to RecyclerView.
        View inflate = from.inflate(R.layout.cell_dynamic_form_checkbox, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…_checkbox, parent, false)");
        CheckboxInputAdapter.CheckboxInputModule holderModule = (CheckboxInputAdapter.CheckboxInputModule) moduleFactoryLazy.getValue();
        return new CheckboxInputAdapter.CheckboxViewHolder(inflate, holderModule);
    }

    public static final class CheckboxViewHolder extends BaseViewHolder {
        /**
         * View references for this row, rewritten on every onBindViewHolder.
         */
        public final CheckboxInputAdapter.CheckboxInputModule module;

        public CheckboxViewHolder(View itemView, CheckboxInputAdapter.CheckboxInputModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class CheckboxInputModule extends android.support.v4.media.BaseModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView titleView;
        public TextView infoIconView;

        /**
         * List entry that routes a field to this delegate; two entries are equal when their
         * wrapped fields are equal.
         */
        public static final class CheckboxItemData implements ListItem {
            public GarvaVioField data;

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData)) {
                    return false;
                }
                CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData checkboxItemData = (CheckboxInputAdapter.CheckboxInputModule.CheckboxItemData) other;
                return Intrinsics.areEqual(this.data, checkboxItemData.data);
            }

            @Override
            public int hashCode() {
                // Delegates to the field, so data must be non-null for hashing.
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }

            public CheckboxItemData(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
