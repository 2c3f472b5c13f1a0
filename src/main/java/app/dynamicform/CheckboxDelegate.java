/*
 * Renders checkbox rows of a dynamic form in a RecyclerView. isForViewType claims rows whose item
 * is a CheckboxModuleData, onCreateViewHolder inflates the checkbox cell, and onBindViewHolder
 * fills that cell from the row's FormField. Every view holder receives the one CheckboxModule held
 * by the lazy delegate, so each bind overwrites that module's view references with the views of
 * the row being bound. The checkbox state comes from the field's saved response, and the label is
 * shown as HTML with tappable links. A ToggleDispatcher for the field is attached last, so
 * restoring the saved state does not reach it.
 */
package app.dynamicform;

import android.support.v4.media.BaseModule;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;

import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import helpers.LazyFactory;
import app.account.model.FormField;
import app.account.model.SavedResponse;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import app.billing4.ToggleDispatcher;
import account.session.StringHelpersKt;

public final class CheckboxDelegate extends AdapterDelegate {
    /**
     * CheckboxModuleFactory creates this on the first getValue call, and it is reused after that,
     * so all holders from this delegate share one module.
     */
    public final Lazy module$delegate = LazyFactory.lazy(CheckboxModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object o, int i) {
        // The adapter's item list arrives untyped, and position i indexes into it.
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof CheckboxModule.CheckboxModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        CheckboxViewHolder viewHolder = (CheckboxViewHolder) holder;
        CheckboxModule.CheckboxModuleData moduleData = (CheckboxModule.CheckboxModuleData) items.get(i);
        Intrinsics.checkNotNullParameter(moduleData, "data");
        CheckboxModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Each bind points the shared module at this row's item view before its children are
        // looked up by id.
        module.itemView = itemView;
        module.checkBox = (CheckBox) itemView.findViewById(R.id.chkLabelTitle);
        View labelParent = module.itemView;
        // Each widget use below is null-guarded, so if the layout lacks one of these ids, only
        // that step is skipped.
        module.labelTitle = labelParent != null ? (TextView) labelParent.findViewById(R.id.tvLabelTitle) : null;
        View disclaimerParent = module.itemView;
        module.disclaimerText = disclaimerParent != null ? (TextView) disclaimerParent.findViewById(R.id.txtDisclaimerTitle) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // Replace any previous listener before the checked state is restored
            checkBox.setOnCheckedChangeListener(null);
        }
        FormField field = moduleData.data;
        SavedResponse savedResponse = field.getSavedResponse();
        CheckBox checkBox1 = module.checkBox;
        if (checkBox1 != null) {
            // The field becomes the checkbox tag, replacing the tag left by whatever row this view
            // showed before.
            checkBox1.setTag(field);
        }
        CheckBox checkBox2 = module.checkBox;
        if (checkBox2 != null) {
            // The box is checked only when equalsText matches the saved value against "1"; for
            // example, "1" checks it, while "0" or any other value clears it.
            checkBox2.setChecked(StringHelpersKt.equalsText(savedResponse.value, "1", true));
        }
        TextView labelTitle = module.labelTitle;
        if (labelTitle != null) {
            // LinkMovementMethod together with clickable links lets anchors in the HTML label
            // respond to taps.
            labelTitle.setMovementMethod(LinkMovementMethod.getInstance());
        }
        TextView labelTitle1 = module.labelTitle;
        if (labelTitle1 != null) {
            labelTitle1.setLinksClickable(true);
        }
        TextView labelTitle2 = module.labelTitle;
        if (labelTitle2 != null) {
            // The label is parsed as HTML with flags 0, so markup in field.label shows as
            // formatting rather than as literal text.
            labelTitle2.setText(Html.fromHtml(field.label, 0));
        }
        CheckBox checkBox3 = module.checkBox;
        if (checkBox3 != null) {
            checkBox3.setTag(field);
        }
        TextView disclaimerText = module.disclaimerText;
        if (disclaimerText != null) {
            // The disclaimer is set as plain text here, unlike the label above.
            disclaimerText.setText(field.disclaimerContent);
        }
        CheckBox checkBox4 = module.checkBox;
        if (checkBox4 != null) {
            // This is attached after setChecked, so the restored state is not reported, and only
            // later toggles reach this field's dispatcher.
            checkBox4.setOnCheckedChangeListener(new ToggleDispatcher(field, 6));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Reading the lazy module here creates it for the first holder, and requireNonNull then
        // guards it before inflation.
        CheckboxModule value = (CheckboxModule) module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // attachToRoot is false because the RecyclerView adds the item view itself.
        View view = inflater.inflate(R.layout.cell_dynamic_form_checkbox_custom, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026ox_custom, parent, false)");
        CheckboxModule module = (CheckboxModule) module$delegate.getValue();
        return new CheckboxViewHolder(view, module);
    }

    /**
     * Pairs an inflated checkbox cell with the delegate's shared module.
     */
    public static final class CheckboxViewHolder extends BaseViewHolder {
        public final CheckboxModule module;

        public CheckboxViewHolder(View view, CheckboxModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class CheckboxModule extends BaseModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView disclaimerText;
        public TextView labelTitle;

        /**
         * Row item for one checkbox field. Equality depends only on the wrapped FormField, so two
         * wrappers of equal fields count as the same item.
         */
        public static final class CheckboxModuleData implements ListItem {
            public FormField data;

            public CheckboxModuleData(FormField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof CheckboxModuleData)) {
                    return false;
                }
                CheckboxModuleData other = (CheckboxModuleData) o;
                if (!Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // data must be non-null here, although equals accepts null data on both sides.
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }
}
