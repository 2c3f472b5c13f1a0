/*
 * Renders select rows of a dynamic form, where the field shows the title of the chosen option next
 * to a right arrow. onBindViewHolder points the shared, lazily created SelectModule at the row's
 * ExSCMTextView, and reuses the InputFieldController cached in that view's tag or builds one. It
 * then sets the label, the arrow, the current selection, an optional entry value and an optional
 * indicator. The selection is stored in the field's saved response as JSON: SelectModuleData reads
 * it in getSelectionState and bindItemContent, and SelectItemListener writes it back.
 * SelectDelegateCallback declares the hooks on the host's side.
 */
package app.dynamicform;

import android.content.Context;
import android.support.v4.media.BaseModule;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import common.JsonParsing;
import decorators.IndicatorFactory;
import helpers.LazyFactory;
import fonts.FontStyle;
import formmodel.FieldSettings;
import app.account.model.FormField;
import app.account.model.SelectedItemHolder;
import app.form.InputFieldController;
import app.mediapicker.CommonHelpers;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import runtime.Lazy;
import app.billing4.ActionClickListener2;
import settings.SettingEntry;
import account.session.StringHelpersKt;
import textutils.TextChecks;
import theme.ThemeHelpers;
import viewhelpers.ViewClickHelpers;

public final class SelectDelegate extends AdapterDelegate {
    /**
     * SelectModuleFactory builds this on first use, and all holders share it.
     */
    public final Lazy module$delegate = LazyFactory.lazy(SelectModuleFactory.INSTANCE);

    @Override
    public boolean isForViewType(Object o, int i) {
        List list = (List) o;
        Intrinsics.checkNotNullParameter(list, "items");
        return list.get(i) instanceof SelectModule.SelectModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int i, RecyclerView.ViewHolder holder, List payloads) {
        List items = (List) o;
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        SelectViewHolder viewHolder = (SelectViewHolder) holder;
        SelectModule.SelectModuleData moduleData = (SelectModule.SelectModuleData) items.get(i);
        Intrinsics.checkNotNullParameter(moduleData, "data");
        SelectModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.itemView = itemView;
        ExSCMTextView textField = (ExSCMTextView) itemView.findViewById(R.id.eltTextField);
        module.textField = textField;
        Object tag;
        if (textField != null) {
            // The cached controller lets a recycled view keep its controller instead of wrapping
            // the same text view in a second one.
            tag = textField.getTag(R.id.tag_item_content_view);
        } else {
            tag = null;
        }
        InputFieldController cachedView;
        if (tag instanceof InputFieldController) {
            cachedView = (InputFieldController) tag;
        } else {
            cachedView = null;
        }
        module.itemContentView = cachedView;
        if (cachedView == null) {
            View moduleView = module.itemView;
            Context context;
            if (moduleView != null) {
                context = moduleView.getContext();
            } else {
                context = null;
            }
            Intrinsics.checkNotNull(context);
            ExSCMTextView textView = module.textField;
            // Throws if the layout has no eltTextField, because the controller needs that view.
            Intrinsics.checkNotNull(textView);
            InputFieldController createdView = module.itemContentView = new InputFieldController(context, textView);
            FrameLayout container = module.textField;
            if (container != null) {
                // Cache the content view on the field so it is reused on rebind
                container.setTag(R.id.tag_item_content_view, createdView);
            }
        }
        FormField field = moduleData.data;
        InputFieldController contentView = module.itemContentView;
        if (contentView != null) {
            contentView.reset();
            // reset drops the state left by the previous row before setType(1, 1) and the label
            // configure the controller for this one.
            contentView.setType(1, 1);
            contentView.setLabel(field.label);
            // Both views are tagged with this row's item, replacing any earlier tags.
            contentView.fieldView.setTag(moduleData);
            contentView.containerView.setTag(moduleData);
            // The helper receives the module's shared click listener and a string resource, and it
            // returns the string drawn below as end text; the last argument is a message for its
            // null check.
            String arrowText = ViewClickHelpers.setClickListenerAndGetString(contentView, module.itemSelectorClickListener, R.string.scm_arrow_right,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context = contentView.context;
            TypedValue value = ThemeHelpers.newTypedValue(context, "context");
            // With resolveRefs set to true, an attribute that points at a color resource resolves
            // to the final color value.
            context.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, value, true);
            int type = value.type;
            // Only color typed values are used as the arrow color, otherwise -1
            int textColor = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? value.data : Color.WHITE;
            FontStyle defaultStyle = FontStyle.REGULAR;
            // The arrow string is drawn after the field text in ICON_FONT, using the resolved
            // color.
            InputFieldController.setEndText(contentView, arrowText, null, textColor, FontStyle.ICON_FONT, 2);
            // Writes the title of the saved selection, or an empty string when nothing is
            // selected.
            moduleData.bindItemContent(contentView);
            if (field.settings != null) {
                // When settings are present, the first setting entry's value is shown, so
                // getSettingEntries must return at least one entry or get(0) throws.
                contentView.setEntryValue(((SettingEntry) ((ArrayList) field.getSettingEntries()).get(0)).value);
            }
            FieldSettings settings = field.settings;
            if (settings != null && settings.indicatorEnabled) {
                Context itemContext = itemView.getContext();
                // On every bind where the setting is enabled, an indicator is built from the item
                // view's context and attached to the controller's root view.
                IndicatorFactory.create(itemContext, "itemView.context", itemContext, null).attachTo(contentView.rootView);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        SelectModule value = (SelectModule) module$delegate.getValue();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(inflater, "from(parent.context)");
        Objects.requireNonNull(value);
        View view = inflater.inflate(R.layout.cell_dynamic_form_select, parent, false);
        Intrinsics.checkNotNullExpressionValue(view, "layoutInflater.inflate(R\u2026rm_select, parent, false)");
        SelectModule module = (SelectModule) module$delegate.getValue();
        return new SelectViewHolder(view, module);
    }

    public static final class SelectViewHolder extends BaseViewHolder {
        public final SelectModule module;

        public SelectViewHolder(View view, SelectModule module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class SelectModule extends BaseModule {
        public View itemView;
        public ExSCMTextView textField;
        public InputFieldController itemContentView;
        /**
         * A single listener instance serves every select row and is passed to the helper at bind
         * time.
         */
        public final View.OnClickListener itemSelectorClickListener = ActionClickListener2.OPEN_SELECT_FIELD;

        /**
         * Row item for one select field, carrying the host callback and FragmentManager along with
         * the field.
         */
        public static final class SelectModuleData implements ListItem {
            public FormField data;
            public SelectDelegateCallback selectDelegateCallback;
            public FragmentManager fragmentManager;

            public SelectModuleData(FormField data, SelectDelegateCallback selectDelegateCallback, FragmentManager fragmentManager) {
                // Only the callback is null-checked; data and fragmentManager are stored as given,
                // although hashCode dereferences both.
                Intrinsics.checkNotNullParameter(selectDelegateCallback, "selectDelegateCallback");
                this.data = data;
                this.selectDelegateCallback = selectDelegateCallback;
                this.fragmentManager = fragmentManager;
            }

            // Reads the selected option from the field's saved JSON response
            public final SelectedItemHolder getSelectionState() {
                FormField registrationData = data;
                Intrinsics.checkNotNullParameter(registrationData, "registrationData");
                String savedValue = registrationData.getSavedResponse().value;
                // A null or empty saved value is treated as "{}", so the result is a holder with
                // no selection rather than a parse of empty text.
                String json = TextChecks.isNullOrEmpty(savedValue) ? "{}" : savedValue;
                JSONObject jsonObject = new JSONObject(json);
                SelectedItemHolder holder = new SelectedItemHolder();
                // The whole parsed object is kept in prefs so that a caller can update it and
                // store it back, as SelectItemListener does.
                holder.prefs = jsonObject;
                // selectedItem holds the option as nested JSON text, and either "{}" or a missing
                // key means nothing is selected.
                String selectedItem = jsonObject.optString("selectedItem", "{}");
                if (!StringHelpersKt.equalsText(selectedItem, "{}", true)) {
                    JSONObject itemJson = JsonParsing.parseObject(selectedItem, SCMBaseOptionItem.CREATOR);
                    String optionId;
                    // Builds the option from option_id, option_title and option_sub_title, each
                    // defaulting to ""; for example, {"option_id":"7","option_title":"Gas"} gives
                    // id "7", title "Gas" and subtitle "".
                    holder.setSelectedItem(new SCMBaseOptionItem(optionId = itemJson.optString("option_id", ""),
                            CommonHelpers.checkAndOptString(optionId, "jsonObject.optString(KEY_OPTION_ID)", itemJson, "option_title", "",
                            "jsonObject.optString(KEY_OPTION_TITLE)"), itemJson.optString("option_sub_title", "")));
                }
                return holder;
            }

            public final void bindItemContent(InputFieldController itemContentView) {
                Intrinsics.checkNotNullParameter(itemContentView, "itemContentView");
                // The saved JSON is reparsed on every call, so the displayed text always follows
                // the latest saved response.
                OptionItem selected = getSelectionState().selectedItem;
                String title;
                // A missing selection or a null title is shown as empty text.
                if (selected == null || (title = selected.getTitle()) == null) {
                    title = "";
                }
                itemContentView.setText(title);
            }

            @Override
            public boolean equals(Object o) {
                if (this == o) {
                    return true;
                }
                if (!(o instanceof SelectModuleData)) {
                    return false;
                }
                SelectModuleData other = (SelectModuleData) o;
                // All three fields take part in equality, so the same field with a different
                // callback or FragmentManager is a different item.
                if (!Intrinsics.areEqual(data, other.data)) {
                    return false;
                }
                if (!Intrinsics.areEqual(selectDelegateCallback, other.selectDelegateCallback)) {
                    return false;
                }
                if (!Intrinsics.areEqual(fragmentManager, other.fragmentManager)) {
                    return false;
                }
                return true;
            }

            @Override
            public int hashCode() {
                // Combines the three hashes with multiplier 31; for example, hashes 1, 2 and 3
                // give (2 + 1*31)*31 + 3 = 1026.
                int i = data.hashCode() * 31;
                int i1 = (selectDelegateCallback.hashCode() + i) * 31;
                return fragmentManager.hashCode() + i1;
            }

            @Override
            public String toString() {
                FormField data1 = data;
                SelectDelegateCallback callback = selectDelegateCallback;
                FragmentManager manager = fragmentManager;
                return "ModuleData(data=" + data1 + ", selectDelegateCallback=" + callback + ", fragmentManager=" + manager + ")";
            }
        }
    }

    /**
     * Host hooks for a select field; SelectItemListener calls onOptionSelected after it stores a
     * choice.
     */
    public interface SelectDelegateCallback {
        ArrayList<OptionItem> getOptionItems(FormField field);

        String getOptionTitle(FormField field);

        boolean isSelectable(FormField field);

        void onOptionSelected(FormField field, OptionItem item);
    }
}
