/*
 * Renders disclaimer rows, in which a checkbox carries the field label as its text and the
 * disclaimer content below it is parsed as HTML. isForViewType selects DisclaimerModuleData items,
 * and onCreateViewHolder inflates the disclaimer cell and hands it the delegate's single lazily
 * created DisclaimerModule. onBindViewHolder repoints that shared module at the bound row's views,
 * then fills them from the FormField. A CheckedChangeHandler built around the module is set before
 * the saved state is applied, so, unlike in the checkbox delegate, it is already in place when
 * setChecked runs.
 */
package app.dynamicform;

import android.support.v4.media.BaseModule;
import android.text.Html;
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
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import runtime.Lazy;
import app.billing4.CheckedChangeHandler;

public final class DisclaimerDelegate extends AdapterDelegate {
    /**
     * DisclaimerModuleFactory creates this on first use, and the same module is then handed to
     * every holder.
     */
    public final Lazy module$delegate = LazyFactory.lazy(DisclaimerModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object o, int i) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof DisclaimerModule.DisclaimerModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        DisclaimerViewHolder viewHolder = (DisclaimerViewHolder) holder;
        DisclaimerModule.DisclaimerModuleData moduleData = (DisclaimerModule.DisclaimerModuleData) items.get(i);
        Intrinsics.checkNotNullParameter(moduleData, "data");
        DisclaimerModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        // Because the module is shared, its view fields belong to this row until the next bind
        // replaces them.
        module.itemView = itemView;
        module.checkBox = (CheckBox) itemView.findViewById(R.id.chkLabelTitle);
        View textParent = module.itemView;
        module.disclaimerText = textParent != null ? (TextView) textParent.findViewById(R.id.txtDisclaimerTitle) : null;
        View containerParent = module.itemView;
        module.disclaimerView = containerParent != null ? containerParent.findViewById(R.id.llDisclaimerContainer) : null;
        CheckBox checkBox = module.checkBox;
        if (checkBox != null) {
            // Set before setChecked, so if the restored state differs from the recycled checkbox's
            // current state, setChecked also invokes this handler.
            checkBox.setOnCheckedChangeListener(new CheckedChangeHandler(module, 5));
        }
        FormField field = moduleData.data;
        CheckBox checkBox1 = module.checkBox;
        if (checkBox1 != null) {
            // Replaces any tag left from the row this view showed before.
            checkBox1.setTag(field);
        }
        CheckBox checkBox2 = module.checkBox;
        if (checkBox2 != null) {
            // The comparison is exact and case-sensitive, so only "1" checks the box, and the
            // saved value must be non-null for contentEquals to run.
            checkBox2.setChecked(field.getSavedResponse().value.contentEquals("1"));
        }
        CheckBox checkBox3 = module.checkBox;
        if (checkBox3 != null) {
            // The label goes onto the checkbox as plain text, and only the disclaimer below is
            // parsed as HTML.
            checkBox3.setText(field.label);
        }
        TextView disclaimerText = module.disclaimerText;
        if (disclaimerText != null) {
            // With flags 0, markup in disclaimerContent becomes styled text.
            disclaimerText.setText(Html.fromHtml(field.disclaimerContent, 0));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DisclaimerModule value = (DisclaimerModule) module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        // The cell is inflated unattached, because RecyclerView attaches item views itself.
        View view = inflater.inflate(R.layout.cell_dynamic_form_disclaimer_control, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026r_control, parent, false)");
        DisclaimerModule module = (DisclaimerModule) module$delegate.getValue();
        return new DisclaimerViewHolder(view, module);
    }

    public static final class DisclaimerViewHolder extends BaseViewHolder {
        public final DisclaimerModule module;

        public DisclaimerViewHolder(View view, DisclaimerModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class DisclaimerModule extends BaseModule {
        public View itemView;
        public CheckBox checkBox;
        public TextView disclaimerText;
        public View disclaimerView;

        /**
         * Row item for one disclaimer field; two items are equal exactly when their FormFields are
         * equal.
         */
        public static final class DisclaimerModuleData implements ListItem {
            public FormField data;

            public DisclaimerModuleData(FormField data) {
                this.data = data;
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof DisclaimerModuleData)) {
                    return false;
                }
                DisclaimerModuleData other = (DisclaimerModuleData) o;
                if (!Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // data must be non-null for the hash to be computed.
                return data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ")";
            }
        }
    }
}
