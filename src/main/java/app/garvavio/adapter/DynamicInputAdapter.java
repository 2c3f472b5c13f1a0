/*
 * Renders a form field as a text-input row with autocomplete. isForViewType claims InputItemData
 * entries, onCreateViewHolder inflates the input layout with a DynamicInputModule, and
 * onBindViewHolder configures an InputFieldController for the field. Binding resets the controller
 * and then applies, from the field's fieldConfig, the input type, hint, enabled state, mask,
 * length and character limits, first validator's rules and an optional info icon. It then restores
 * any saved selection from the field's JSON response and attaches a watcher that blanks the
 * response on edits. Finally it binds a new AutoCompleteSearchController and
 * AutoCompleteSelectionListener to the edit text, so picking a suggestion writes the response back
 * and fires the listener.
 */
package app.garvavio.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.List;

import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import app.account.model.SavedResponse;
import app.address.ChooserUtils;
import app.form.InputFieldController;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;
import app.util.IconDrawable;
import autocomplete.ValidationBinder;
import common.Strings;
import form.validation.FieldValidation;
import fragments.FragmentTransactionUtils;
import kotlin.jvm.internal.Intrinsics;
import org.json.JSONObject;
import runtime.Lazy;
import runtime.LazyKt;
import ui2.FormField;
import ui2.PersonRecord;
import ui2.GarvaVioField;

public final class DynamicInputAdapter extends AdapterDelegate {

    /**
     * Handed to each bind's AutoCompleteSelectionListener; onBindViewHolder throws if it is null.
     */
    public AttachmentClickListener responseChangeListener;
    public final Lazy moduleFactoryLazy;

    public DynamicInputAdapter(AttachmentClickListener responseChangeListener) {
        this.responseChangeListener = responseChangeListener;
        this.moduleFactoryLazy = LazyKt.lazy(DynamicInputModuleFactory.INSTANCE);
    }

    @Override
    public boolean isForViewType(Object items, int position) {
        List<?> itemList = (List<?>) items;
        Intrinsics.checkNotNullParameter(itemList, "items");
        Object item = itemList.get(position);
        return item instanceof DynamicInputModule.InputItemData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        List<?> itemList = (List<?>) items;
        CommonHelpers.checkNotNullArgs(itemList, "items", holder, "holder", payloads, "payloads");
        DynamicInputAdapter.DynamicInputViewHolder dynamicInputViewHolder = (DynamicInputAdapter.DynamicInputViewHolder) holder;
        Object item = itemList.get(position);
        DynamicInputAdapter.DynamicInputModule.InputItemData inputItemData = (DynamicInputAdapter.DynamicInputModule.InputItemData) item;
        AttachmentClickListener attachmentClickListener = responseChangeListener;
        Intrinsics.checkNotNullParameter(inputItemData, "data");
        Intrinsics.checkNotNullParameter(attachmentClickListener, "responseChangeListener");
        DynamicInputAdapter.DynamicInputModule dynamicInputModule = dynamicInputViewHolder.module;
        View view = dynamicInputViewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(view, "itemView");
        dynamicInputModule.getClass();
        dynamicInputModule.itemView = view;
        ExSCMEditText exSCMEditText = (ExSCMEditText) view.findViewById(R.id.eltTextField);
        dynamicInputModule.editText = exSCMEditText;
        // The controller is cached as a tag on the edit text under tag_item_content_view, so a
        // recycled row reuses the one made on its first bind.
        Object viewTag = (exSCMEditText == null) ? null : exSCMEditText.getTag(R.id.tag_item_content_view);
        InputFieldController cachedController = viewTag instanceof InputFieldController ? (InputFieldController) viewTag : null;
        dynamicInputModule.contentView = cachedController;
        // On the first bind of a view, the controller is built from the row's context and edit
        // text, both of which must be non-null, and is then cached on the edit text.
        if (cachedController == null) {
            View moduleView = dynamicInputModule.itemView;
            Context moduleContext = moduleView == null ? null : moduleView.getContext();
            Intrinsics.checkNotNull(moduleContext);
            ExSCMEditText moduleEditText = dynamicInputModule.editText;
            Intrinsics.checkNotNull(moduleEditText);
            InputFieldController newController = new InputFieldController(moduleContext, moduleEditText);
            dynamicInputModule.contentView = newController;
            FrameLayout editTextLayout = dynamicInputModule.editText;
            if (editTextLayout != null) editTextLayout.setTag(R.id.tag_item_content_view, newController);
        }
        GarvaVioField formField = inputItemData.data;
        InputFieldController contentView = dynamicInputModule.contentView;
        if (contentView != null) {
            contentView.reset();
            int inputType = dynamicInputModule.resolveInputType(formField);
            int flags = 1;
            contentView.configureInputType(inputType, flags);
            // The label is requested with the field's mandatory flag, so required and optional
            // fields can read differently.
            String hint = formField.getDisplayLabel(formField.mandatory);
            contentView.setItemHint(hint);

            // Uses the same rule as the checkbox row: enabled only if the field is not hidden, has
            // a fieldConfig with enabled true, and is visible.
            boolean enabled = true;
            if (formField.hidden) {
                enabled = false;
            } else {
                FormField fieldConfig = formField.fieldConfig;
                if (!(fieldConfig == null ? false : fieldConfig.enabled)) {
                    enabled = false;
                } else if (!formField.visible) {
                    enabled = false;
                }
            }

            contentView.inputLayout.setEnabled(enabled);
            FormField fieldConfig = formField.fieldConfig;
            String mask;
            // Account fields always get "##########" because the two compared literals are equal.
            // Phone fields get "###-###-####", and everything else, including a field with no
            // fieldConfig, gets an empty mask.
            mask = Intrinsics.areEqual(fieldConfig == null ? null : fieldConfig.fieldType, "Account") ? Intrinsics.areEqual("brandco", "brandco") ? "##########" : "###############" : Intrinsics.areEqual(fieldConfig != null ? fieldConfig.fieldType : null, "Phone") ? "###-###-####" : "";
            contentView.setMask(mask);
            // Set max length and allowed characters based on field configuration

            if ((formField.fieldConfig == null ? null : formField.fieldConfig.fieldType) != null && Intrinsics.areEqual(formField.fieldConfig.fieldType, "Account")) {
                // Account fields take fieldConfig.maxLength only when it is positive; a maxLength
                // of 0 applies no length limit in this step.
                if (formField.fieldConfig.maxLength > 0) {
                    ChooserUtils.dispatchValue(formField.fieldConfig.maxLength, contentView);
                }
            } else if ((formField.fieldConfig == null ? null : formField.fieldConfig.fieldType) != null && Intrinsics.areEqual(formField.fieldConfig.fieldType, "UserName")) {
                // UserName fields also accept "_-&+" and are capped at 40 characters regardless of
                // fieldConfig.maxLength.
                contentView.withAllowedCharacters("_-&+", true);
                contentView.withMaxLength(40);
            } else if (formField.fieldConfig != null && formField.fieldConfig.maxLength > 0) {
                // Any other field type with a positive maxLength gets the same length handling as
                // Account.
                ChooserUtils.dispatchValue(formField.fieldConfig.maxLength, contentView);
            }
            if (formField.fieldConfig != null && formField.fieldConfig.allowsNumeric) {
                // Numeric fields with decimals get a length range from decimalPlaces and
                // maxLength; for example, decimalPlaces 2 with maxLength 8 passes 2 and 8.
                if (formField.fieldConfig.decimalPlaces > 0)
                    InputFieldController.withLengthRange(contentView, formField.fieldConfig.decimalPlaces, formField.fieldConfig == null ? 100 : formField.fieldConfig.maxLength, 0.0, 4);
            }
            // Apply the rules of the first validation
            if (formField.fieldConfig != null) {
                // The first validator is taken without a size check, so every field with a
                // fieldConfig needs at least one validator.
                FieldValidation fieldValidation = (FieldValidation) ((ArrayList) formField.getValidators()).get(0);
                contentView.withValidationList(fieldValidation.rules);
            }
            // Enable info tooltip if configured
            if (formField.fieldConfig != null && formField.fieldConfig.infoCheckBox) {
                // The icon string resource is used as the end icon's label.
                String label = ResourceUtils.getString(R.string.scm_icon_information, "GlobalAccess.getGlobalAp\u2026rces.getString(stringRes)");
                Context context = contentView.context;
                TypedValue typedValue = FragmentTransactionUtils.requireTypedValue(context, "context");
                context.getTheme().resolveAttribute(R.attr.tooltipColor, typedValue, true);
                int tooltipColor;
                int valueType = typedValue.type;
                // Only an attribute that resolves to a color type is used; a missing or non-color
                // value falls back to -1.
                if (valueType >= TypedValue.TYPE_FIRST_COLOR_INT && valueType <= TypedValue.TYPE_LAST_COLOR_INT) {
                    tooltipColor = typedValue.data;
                } else {
                    tooltipColor = -1;
                }
                // The end icon's click shows the field's info text in a dialog through
                // InfoClickListener.
                contentView.setEndIcon(label, new InfoClickListener(contentView, formField, 0), tooltipColor, IconDrawable.DEFAULT_SIZE);
            }

            // Configure special characters for email fields
            if (dynamicInputModule.resolveInputType(formField) == 2)  // 2 = Email field
                contentView.withAllowedCharacters("@(-#$%^&*?).!\"';_~%+", false);

            // Background for the autocomplete popup, passed to the binder below.
            ColorDrawable drawable = new ColorDrawable(-1);
            // Search mode for the autocomplete: "1" for the state table, "2" for zip codes, else "0"
            String searchMode;
            // StateMaster is checked before the ZipCode type, so a field matching both gets "1".
            // These values pick the endpoint in AutoCompleteSearchController.onSearch.
            if (Intrinsics.areEqual(formField.fieldConfig != null ? formField.fieldConfig.tableName : null, "StateMaster")) {
                searchMode = "1";
            } else if (Intrinsics.areEqual(formField.fieldConfig != null ? formField.fieldConfig.fieldType : null, "ZipCode")) {
                searchMode = "2";
            } else {
                searchMode = "0";
            }

            SavedResponse primaryResponse = formField.getPrimaryResponse();

            PersonRecord selectedRecord = null;
            // A non-empty response holds the JSON that AutoCompleteSelectionListener stored from
            // an earlier pick. An empty value means no pick, and the field then shows "".
            if (!primaryResponse.value.isEmpty()) {
                String responseJson = primaryResponse.value;
                // For example, {"ID":7,"Name":"Ohio"} yields id 7, name "Ohio" and zip code "",
                // because a missing key takes the given default.
                JSONObject jsonObject = new JSONObject(responseJson);
                selectedRecord = new PersonRecord();
                selectedRecord.setId(jsonObject.optInt("ID", 0));
                String name = jsonObject.optString("Name", "");
                Intrinsics.checkNotNullExpressionValue(name, "jsonObject.optString(\"Name\")");
                selectedRecord.setName(name);
                String zipCode = jsonObject.optString("ZipCode", "");
                Intrinsics.checkNotNullExpressionValue(zipCode, "jsonObject.optString(\"ZipCode\")");
                selectedRecord.setZipCode(zipCode);
                selectedRecord.jsonObject = jsonObject;
            }
            String displayText;
            if (selectedRecord == null) {
                displayText = "";
            } else {
                // In zip-code mode the saved zip code is shown; in every other mode the saved name
                // is shown.
                if (Intrinsics.areEqual(searchMode, "2")) {
                    displayText = selectedRecord.getZipCode();
                } else {
                    displayText = selectedRecord.getName();
                }
            }
            // The text is set before the watcher is added, so showing the restored value does not
            // pass through the watcher that blanks the response.
            contentView.setText(displayText);
            DynamicInputModule.RegistrationTextWatcher textWatcher = new DynamicInputModule.RegistrationTextWatcher(formField, contentView);
            contentView.addWatcher(textWatcher);

            Context viewContext = view.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "itemView.context");
            // A new controller and listener are created on every bind, so they always refer to the
            // field now in this row.
            AutoCompleteSearchController searchController = new AutoCompleteSearchController(viewContext, searchMode);
            AutoCompleteSelectionListener choiceListener = new AutoCompleteSelectionListener(formField, attachmentClickListener);

            // Bind the autocomplete popup to the edit text
            TextInputEditText inputEditText = contentView.editText;
            ValidationBinder.Builder binderBuilder = new ValidationBinder.Builder<>(inputEditText, null);
            binderBuilder.background = drawable;
            binderBuilder.searchController = searchController;
            binderBuilder.selectionListener = choiceListener;
            // Each bind builds a fresh binder around the same edit text; the result is not stored
            // here.
            binderBuilder.build();

            if (formField.fieldConfig != null && formField.fieldConfig.registrationField) {
                Context registrationContext = view.getContext();
                // Adds the controller's layoutValidator to the validators obtained for this
                // context, so it is checked together with the other fields registered there.
                formvalidation.FormValidators.obtain(registrationContext, "itemView.context", registrationContext, null).addField(contentView.layoutValidator);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        DynamicInputAdapter.DynamicInputModule module = (DynamicInputAdapter.DynamicInputModule) moduleFactoryLazy.getValue();
        LayoutInflater from = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(from, "from(parent.context)");
        module.getClass();
        // Inflated without attaching; the holder is paired with a module read from
        // moduleFactoryLazy.
        View inflate = from.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "layoutInflater.inflate(R…orm_input, parent, false)");
        DynamicInputAdapter.DynamicInputModule holderModule = (DynamicInputAdapter.DynamicInputModule) moduleFactoryLazy.getValue();
        return new DynamicInputAdapter.DynamicInputViewHolder(inflate, holderModule);
    }

    public static final class DynamicInputViewHolder extends BaseViewHolder {
        public final DynamicInputAdapter.DynamicInputModule module;

        public DynamicInputViewHolder(View itemView, DynamicInputAdapter.DynamicInputModule module) {
            super(itemView);
            Intrinsics.checkNotNullParameter(module, "module");
            this.module = module;
        }
    }

    public static final class DynamicInputModule extends android.support.v4.media.BaseModule {
        public View itemView;
        /**
         * Looked up as eltTextField on every bind; it also carries the cached controller as a tag.
         */
        public ExSCMEditText editText;
        /**
         * Taken from the edit text's tag, or created and cached there when the tag is absent.
         */
        public InputFieldController contentView;

        /**
         * Maps the field to the code passed to configureInputType, and a listed fieldType takes
         * priority. For example, "Email" gives 2, and "SSN" or "ZipCode" give 3. Otherwise
         * alphabets give 1, numeric with decimals gives 4, plain numeric gives 3, and anything
         * else gives 1. So fieldType "Text" with both alphabets and numeric allowed yields 1,
         * because alphabets is checked first.
         */
        public final int resolveInputType(GarvaVioField garvaVioField) {
            FormField fieldConfig = garvaVioField.fieldConfig;
            String fieldType = fieldConfig != null ? fieldConfig.fieldType : null;
            if (fieldType != null) {
                switch (fieldType) {
                    case "Account":
                        return 6;
                    case "Phone":
                        return 6;
                    case "Email":
                        return 2;
                    case "SSN":
                        return 3;
                    case "ZipCode":
                        return 3;
                    default:
                        break;
                }
            }
            // Check alphabetic and numeric settings
            if (garvaVioField.fieldConfig != null && garvaVioField.fieldConfig.allowsAlphabets) return 1;
            if (garvaVioField.fieldConfig != null && garvaVioField.fieldConfig.allowsNumeric && garvaVioField.fieldConfig.decimalPlaces > 0) return 4;
            if (garvaVioField.fieldConfig != null && garvaVioField.fieldConfig.allowsNumeric) return 3;
            return 1;
        }

        /**
         * Any text change, including typing after a pick, blanks the field's stored response under
         * its collectionId. Typed text alone therefore never leaves a stored value; a pick from
         * the popup sets it again.
         */
        public static final class RegistrationTextWatcher implements TextWatcher {
            public final GarvaVioField data;

            public RegistrationTextWatcher(GarvaVioField data, InputFieldController itemContentView) {
                this.data = data;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                GarvaVioField data = this.data;
                data.setResponse(String.valueOf(data.collectionId), "");
            }

            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }
        }

        /**
         * List entry that routes a field to this delegate; equality and hashing follow the wrapped
         * field, so data must be non-null for hashCode.
         */
        public static final class InputItemData implements ListItem {
            public GarvaVioField data;

            @Override
            public boolean equals(Object other) {
                if (this == other) {
                    return true;
                }
                if (!(other instanceof DynamicInputAdapter.DynamicInputModule.InputItemData)) {
                    return false;
                }
                DynamicInputAdapter.DynamicInputModule.InputItemData inputItemData = (DynamicInputAdapter.DynamicInputModule.InputItemData) other;
                return Intrinsics.areEqual(this.data, inputItemData.data);
            }

            @Override
            public int hashCode() {
                return this.data.hashCode();
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + this.data + ")";
            }

            public InputItemData(GarvaVioField data) {
                this.data = data;
            }
        }
    }
}
