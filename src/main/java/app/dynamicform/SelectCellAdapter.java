/*
 * Renders a dynamic form field whose value is picked from a list of options, as one delegate in a
 * mixed RecyclerView. On bind it reuses or creates an InputFieldController for the row's text
 * field, then resets and labels it. It enables the field only when more than one option exists and
 * shows a right-arrow end icon in the theme's primary text colour. The current choice is rebuilt
 * from the form field's stored JSON and shown as text. If the SelectDelegateCallback reports a
 * selected option, that option is written back into the field and the text is refreshed, and
 * required fields also register their validator. SelectItemCallback follows the same
 * write-and-rebind order when a new option is chosen.
 */
package app.dynamicform;

import android.content.Context;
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

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.FormField;
import app.account.model.SelectedItemHolder;
import app.account.model.ValidationRules;
import app.address.ChooserUtils;
import app.form.InputFieldController;
import app.util.IconDrawable;
import common.Checks;
import formvalidation.FormValidators;
import inputfield.InputFieldHelpers;
import org.json.JSONObject;
import runtime.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;
import listeners.SelectFieldClickListener;
import theme.ThemeHelpers;
import form.validation.FieldValidation;
import runtime.LazyKt;

public final class SelectCellAdapter extends AdapterDelegate {
    public final Lazy moduleLazy = LazyKt.lazy(ModuleFactory.INSTANCE);

    /**
     * Supplies the options for a form field, reports which option is currently selected and
     * records a new selection; bind reads both the option count and the selected option through
     * it.
     */
    public interface SelectDelegateCallback {
        OptionItem getSelectedOption(FormField fField);

        ArrayList<OptionItem> getOptionItems(FormField fField);

        void setSelectedOption(FormField fField, OptionItem optionItem);
    }

    /**
     * The chooser callbacks as the service request screens name them.
     */
    public interface SelectDelegate extends SelectDelegateCallback {
    }

    public static final class ModuleFactory extends Lambda implements Function0 {
        public static final ModuleFactory INSTANCE = new ModuleFactory();

        public ModuleFactory() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new Module();
        }
    }

    @Override
    public boolean isForViewType(Object o, int position) {
        List items = (List) o;
        Intrinsics.checkNotNullParameter(items, "items");
        return items.get(position) instanceof Module.ModuleData;
    }

    @Override
    public void onBindViewHolder(Object o, int positions, RecyclerView.ViewHolder viewHolder, List payloads) {
        List items = (List) o;
        Checks.checkParameters(items, "items", viewHolder, "holder", payloads, "payloads");
        final Holder holder = (Holder) viewHolder;
        final Module.ModuleData data = (Module.ModuleData) items.get(positions);
        Intrinsics.checkNotNullParameter(data, "data");
        final Module module = holder.module;
        View itemView = holder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        Objects.requireNonNull(module);
        module.itemView = itemView;
        ExSCMTextView exSCMTextView = (ExSCMTextView) itemView.findViewById(R.id.eltTextField);
        module.textField = exSCMTextView;
        // The controller is cached as a tag on the text field, so a recycled row reuses the
        // controller built for its view instead of creating another.
        Object tag = exSCMTextView != null ? exSCMTextView.getTag(R.id.tag_item_content_view) : null;
        module.itemContentView = tag instanceof InputFieldController ? (InputFieldController) tag : null;
        // When no controller is tagged yet, a null context or text field fails the checks below
        // before one is created.
        if (module.itemContentView == null) {
            View view = module.itemView;
            Context context = view != null ? view.getContext() : null;
            Intrinsics.checkNotNull(context);
            ExSCMTextView exSCMTextView2 = module.textField;
            Intrinsics.checkNotNull(exSCMTextView2);
            InputFieldController newContentView = module.itemContentView = new InputFieldController(context, exSCMTextView2);
            FrameLayout textFieldLayout = module.textField;
            if (textFieldLayout != null) {
                // Storing the new controller under the same tag id lets the lookup above find it
                // on the next bind.
                textFieldLayout.setTag(R.id.tag_item_content_view, newContentView);
            }
        }
        final FormField formField = data.registrationData;
        InputFieldController itemContentView = module.itemContentView;
        if (itemContentView != null) {
            // reset runs first so the settings below apply to a controller that may have served
            // another field before.
            itemContentView.reset();
            itemContentView.setLineRange(1, 1);
            itemContentView.setLabel(formField.label);
            // Both the edit text and its layout carry this row's ModuleData as a tag, so code
            // handling those views can reach the field and its callback.
            itemContentView.editText.setTag(data);
            itemContentView.inputLayout.setTag(data);
            // With one option or none the field is disabled; for example, two options give size 2
            // > 1 and enable it.
            boolean enabled = data.selectDelegateCallback.getOptionItems(data.registrationData).size() > 1;
            itemContentView.inputLayout.setEnabled(enabled);
            String title = InputFieldHelpers.bindIconText(itemContentView, module.clickListener, R.string.scm_arrow_right,
                    "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
            Context context2 = itemContentView.context;
            TypedValue typedValue = ThemeHelpers.newTypedValue(context2, "context");
            context2.getTheme().resolveAttribute(R.attr.niSourceTextColorPrimary, typedValue, true);
            int type = typedValue.type;
            // Only a resolved colour value is used; if the attribute is missing or resolves to
            // another type, such as a reference or a dimension, the icon falls back to white.
            int i = type >= TypedValue.TYPE_FIRST_COLOR_INT && type <= TypedValue.TYPE_LAST_COLOR_INT ? typedValue.data : Color.WHITE;
            InputFieldController.withEndIcon(itemContentView, title, null, i, IconDrawable.SMALL_SIZE, 2);
            // The text first comes from the field's stored JSON, before the delegate is consulted
            // below.
            data.bindSelectedItem(itemContentView);
            if (formField.validationRules != null) {
                // When validationRules is set, the mask comes from the first entry of
                // getValidations, so that list must not be empty.
                itemContentView.setMask(((FieldValidation) ((ArrayList) formField.getValidations()).get(0)).getFieldMask());
            }
            SelectedItemHolder itemHolder = data.buildSelection();
            OptionItem selectedOption = data.selectDelegateCallback.getSelectedOption(formField);
            // A selected option from the delegate takes precedence over the stored one. It is put
            // into the holder, the holder's prefs JSON is saved as text under the field's key, and
            // the text is then rebound from the field.
            if (selectedOption != null) {
                itemHolder.setSelectedItem(selectedOption);
                FormField formField2 = data.registrationData;
                formField2.putValue(formField2.key, String.valueOf(itemHolder.prefs));
                data.bindSelectedItem(itemContentView);
            }
            ValidationRules validationRules = formField.validationRules;
            // A missing validationRules, or required set to false, ends the bind here without
            // adding a validator.
            if (!(validationRules != null ? validationRules.required : false)) {
                return;
            }
            Context context3 = itemView.getContext();
            // Only required fields add the controller's layoutValidator to the validator set
            // obtained for this context.
            FormValidators.obtain(context3, "itemView.context", context3, null).addField(itemContentView.layoutValidator);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        final Module module = (Module) this.moduleLazy.getValue();
        final LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        Objects.requireNonNull(module);
        final View inflate = from.inflate(R.layout.cell_dynamic_form_select, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…rm_select, parent, false)");
        final Module module2 = (Module) this.moduleLazy.getValue();
        return new Holder(inflate, module2);
    }

    public static final class Holder extends BaseViewHolder {
        public final Module module;

        public Holder(View view, Module module) {
            super(view);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class Module extends android.support.v4.media.BaseModule {
        public View itemView;
        public ExSCMTextView textField;
        public InputFieldController itemContentView;
        /**
         * Handed to bindIconText on each bind, together with the arrow string.
         */
        public final View.OnClickListener clickListener = SelectFieldClickListener.INSTANCE;

        public static final class ModuleData implements ListItem {
            public FormField registrationData;
            public SelectDelegateCallback selectDelegateCallback;
            public FragmentManager fragmentManager;

            public ModuleData(FormField registrationData, SelectDelegateCallback selectDelegateCallback, FragmentManager fragmentManager) {
                Intrinsics.checkNotNullParameter(selectDelegateCallback, "selectDelegateCallback");
                this.registrationData = registrationData;
                this.selectDelegateCallback = selectDelegateCallback;
                this.fragmentManager = fragmentManager;
            }

            /**
             * Parses the field's JSON into a fresh SelectedItemHolder whose prefs is that whole
             * object. For example, blank field JSON becomes "{}", so there is no selectedItem key
             * and the holder comes back with no selection.
             */
            public final SelectedItemHolder buildSelection() {
                FormField formField = registrationData;
                Intrinsics.checkNotNullParameter(formField, "registrationData");
                String fieldJson = formField.getFieldData().json;
                String json = StringHelpersKt.isBlank(fieldJson) ? "{}" : fieldJson;
                JSONObject obj = new JSONObject(json);
                SelectedItemHolder itemHolder = new SelectedItemHolder();
                itemHolder.prefs = obj;

                String options = obj.optString("selectedItem", "{}");
                // The comparison ignores case, and a missing key yields the default "{}", so both
                // cases leave the holder without a selected item.
                if (!StringsKt.equals(options, "{}", true)) {
                    JSONObject optionJson = ChooserUtils.newJsonObject(options, SCMBaseOptionItem.CREATOR);
                    String optionId;
                    // Each option part is read with an empty-string default, so option JSON that
                    // lacks option_title or option_sub_title still builds an item, with empty text
                    // in that part.
                    itemHolder.setSelectedItem(new SCMBaseOptionItem(optionId = optionJson.optString("option_id", ""),
                            Checks.checkedOptString(optionId, "jsonObject.optString(KEY_OPTION_ID)", optionJson, "option_title", "",
                                    "jsonObject.optString(KEY_OPTION_TITLE)"), optionJson.optString("option_sub_title", "")));
                }
                return itemHolder;
            }

            public final void bindSelectedItem(InputFieldController itemContentView) {
                Intrinsics.checkNotNullParameter(itemContentView, "itemContentView");
                // The selection is rebuilt from the field's JSON on every call; a missing
                // selection or title is shown as empty text through orEmpty.
                OptionItem selectedItem = buildSelection().selectedItem;
                itemContentView.setText(StringHelpersKt.orEmpty(selectedItem != null ? selectedItem.getTitle() : null));
            }

            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                if (!(obj instanceof ModuleData)) {
                    return false;
                }
                ModuleData other = (ModuleData) obj;
                if (!Intrinsics.areEqual(registrationData, other.registrationData)) {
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
                // Uses the same multiplier-31 scheme in equals' field order: hashes 1, 2 and 3 for
                // registrationData, the callback and fragmentManager give (1*31 + 2)*31 + 3 =
                // 1026. A null field throws here.
                return fragmentManager.hashCode() + ((selectDelegateCallback.hashCode() + (registrationData.hashCode() * 31)) * 31);
            }

            @Override
            public String toString() {
                String description = "ModuleData(data=" + registrationData + ", selectDelegateCallback=" + selectDelegateCallback + ", fragmentManager=" + fragmentManager + ')';
                return description;
            }
        }
    }
}
