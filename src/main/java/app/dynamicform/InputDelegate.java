/*
 * Renders editable form fields in a RecyclerView list and writes what the user types back into
 * each FormField. The delegate claims InputModuleData items, inflates the input cell and passes
 * each bind to one InputModule, shared by all its holders through a lazy from InputModuleFactory.
 * bind points that module at the holder's edit text and reuses or creates the InputFieldController
 * cached on the view tag. bindInput then configures that controller from the field's validation
 * rules: input type, mask, filters, length limit, end icon, validators, required marker and saved
 * text. An InputTextWatcher saves each edit as the field's response, and SearchCallback routes
 * field values to address or premise searches.
 */
package app.dynamicform;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import account.session.StringHelpersKt;
import adapter.AdapterDelegate;
import adapter.BaseViewHolder;
import adapter.ListItem;
import android.support.v4.media.BaseModule;
import app.account.model.FormField;
import app.account.model.ValidationRules;
import app.address.ChooserUtils;
import app.address.ItemClickListener;
import app.fenberen.ClickHandler;
import app.form.InputFieldController;
import app.mediapicker.CommonHelpers;
import app.success.ResourceUtils;
import app.text.StringUtils2;
import form.validation.FieldValidation;
import common.Strings;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

public final class InputDelegate extends AdapterDelegate {
    /**
     * Computed on the first getValue only; every view holder of this delegate receives this same
     * InputModule.
     */
    public final Lazy moduleLazy = LazyKt.lazy(InputModuleFactory.INSTANCE);

    /**
     * Receives a field together with its current text, either while the text changes or when it is
     * submitted.
     */
    public interface InputCallback {
        void onValueChanged(FormField formField, String content);
        void onValueSubmitted(FormField formField, String content);
    }

    /**
     * The search callbacks of the service request screens: an autocomplete field searches the
     * service addresses (with their premises), any other field looks up the place typed to fill
     * in the address fields.
     */
    public interface SearchCallback extends InputCallback {
        void onAddressSearch(FormField formField, String searchText);

        void onPremiseLookup(FormField formField, String searchText);

        /**
         * A change is treated like a submission, so both entry points reach the same search
         * routing.
         */
        @Override
        default void onValueChanged(FormField formField, String content) {
            onValueSubmitted(formField, content);
        }

        /**
         * A null or any other formField.type falls through to onPremiseLookup, since only the
         * exact lowercase string autocomplete selects the address search.
         */
        @Override
        default void onValueSubmitted(FormField formField, String content) {
            if ("autocomplete".equals(formField.type)) {
                onAddressSearch(formField, content);
            } else {
                onPremiseLookup(formField, content);
            }
        }
    }

    /**
     * Holds the shared module; the holder's itemView is what the module is bound to before each
     * bindInput.
     */
    public static final class InputViewHolder extends BaseViewHolder {
        public final InputModule module;

        public InputViewHolder(View itemView, InputModule inputDelegate) {
            super(itemView);
            Intrinsics.checkNotNullParameter(inputDelegate, "module");
            this.module = inputDelegate;
        }
    }

    /**
     * Keeps the edit text, controller and item view found by the last bind; bindInput reads
     * fieldController and skips all setup when it is null.
     */
    public static final class InputModule extends BaseModule {
        public ExSCMEditText editText;
        public InputFieldController fieldController;
        public View itemView;

        /**
         * Pairs a FormField with an optional callback; equals and hashCode cover both, and
         * hashCode throws when data is null.
         */
        public static final class InputModuleData implements ListItem {
            public FormField data;
            public final InputCallback placeSearchCallback;

            public InputModuleData(FormField data, InputCallback placeSearchCallback) {
                this.data = data;
                this.placeSearchCallback = placeSearchCallback;
            }

            /**
             * This overload stores a null callback whatever is passed and does not keep mask, so
             * two items built this way are equal when their FormFields are equal.
             */
            public InputModuleData(FormField data, InputCallback placeSearchCallback, int mask) {
                this.data = data;
                this.placeSearchCallback = null;
            }

            @Override
            public boolean equals(Object other) {
                if (this == other) return true;
                if (!(other instanceof InputModuleData)) return false;

                InputModuleData that = (InputModuleData)other;
                if (!Intrinsics.areEqual(data, that.data)) return false;
                if (!Intrinsics.areEqual(placeSearchCallback, that.placeSearchCallback)) return false;
                return true;
            }

            @Override
            public int hashCode() {
                int result = data.hashCode();
                result = result * 31 + (placeSearchCallback == null ? 0 : placeSearchCallback.hashCode());
                return result;
            }

            @Override
            public String toString() {
                return "ModuleData(data=" + data + ", placeSearchCallback=" + placeSearchCallback + ')';
            }
        }

        /**
         * Maps the validation input type to a mask pattern for maskInput; a missing validation, a
         * null type or an unlisted type gives the empty string. Each case still compares the exact
         * name after the hash match, so only these six names get a mask. For example, PHONE gives
         * ###-###-#### and ZIPCODE gives #####-####.
         */
        public final String getInputMask(FormField field) {
            ValidationRules fieldRule=field.validation;
            String fieldName=null;
            if(fieldRule !=null){
                fieldName=fieldRule.getInputType();
            }
            String inputMask="";

            if (fieldName != null) {
                switch (fieldName.hashCode()) {
                    case -1290497621: if (fieldName.equals("LONG_SSN")) inputMask = "#########"; break;
                    // Both compared strings are the same constant, so ACCOUNT always gets the
                    // ten-digit pattern.
                    case -459336179: if (fieldName.equals("ACCOUNT")) inputMask = Intrinsics.areEqual("sampleutility", "sampleutility") ? "##########" : "###############"; break;
                    case 82414: if (fieldName.equals("SSN")) inputMask = "####"; break;
                    case 76105038: if (fieldName.equals("PHONE")) inputMask = "###-###-####"; break;
                    case 79599078: if (fieldName.equals("TAXID")) inputMask = "#########"; break;
                    case 436836462: if (fieldName.equals("ZIPCODE")) inputMask = "#####-####"; break;
                }
            }

            return inputMask;
        }

        /**
         * Reads the InputFieldController stored in the edit text's tag, so a recycled cell keeps
         * its controller; only a view without one gets a new controller, which is then cached in
         * the tag. The layout must contain eltTextField, or checkNotNull throws when no controller
         * is cached.
         */
        public final void bind(View itemView) {
            this.itemView = itemView;
            this.editText = (ExSCMEditText) itemView.findViewById(R.id.eltTextField);
            View view = this.itemView;
            if (view != null) {
                LinearLayout hintContainer = (LinearLayout) view.findViewById(R.id.hintContainer);
            }
            FrameLayout eText = this.editText;
            Object tag = eText != null ? eText.getTag(R.id.tag_item_content_view) : null;
            InputFieldController inputFieldController;
            if (tag instanceof InputFieldController) {
                inputFieldController = (InputFieldController) tag;
            } else {
                inputFieldController = null;
            }
            this.fieldController = inputFieldController;
            if (inputFieldController == null) {
                View view2 = this.itemView;
                Context context = view2 != null ? view2.getContext() : null;
                Intrinsics.checkNotNull(context);
                ExSCMEditText eText3 = this.editText;

                Intrinsics.checkNotNull(eText3);

                /**Instantiate the new field controller for the module when no controller is cached on the editText**/
                InputFieldController newController = this.fieldController = new InputFieldController(context, eText3);
                FrameLayout eText4 = this.editText;
                if (eText4 != null) {
                    eText4.setTag(R.id.tag_item_content_view, newController);
                }
            }
        }

        /**
         * Starts each branch with reset so settings from the field previously shown in this cell
         * do not carry over; nothing happens when bind found no controller. Disabled fields only
         * show label, mask, saved text and help text, with the layout disabled, and get no watcher
         * or filters. The USERID rule at the end applies to both branches.
         */
        public final void bindInput(final InputModuleData moduleData) {
            FormField input = moduleData.data;
            InputFieldController controller = fieldController;

            if (controller != null) {
                if (input.disabled) {
                    controller.reset();
                    controller.setItemHint(input.label);
                    controller.inputLayout.setEnabled(false);
                    controller.maskInput(getInputMask(input));
                    // allCaps upper-cases the saved value with the default locale, so
                    // getSavedResponse must return a response with a non-null value here.
                    controller.setText(input.allCaps ? input.getSavedResponse().value.toUpperCase(Locale.getDefault()) : input.getSavedResponse().value);
                    controller.setHelperText(StringHelpersKt.trimmedOrEmpty(input.helpMessage));
                } else {
                    controller.reset();
                    // input type codes understood by InputFieldController.setInputType
                    int inputType;
                    // allCaps wins over the validation type: such a field gets code 12 whatever
                    // its rules say. Otherwise EMAIL gives 2, PHONE and ACCOUNT give 6, the
                    // address-like names share 10, and a missing or unlisted type gives 1.
                    if(input.allCaps){
                        inputType = 12;
                    }
                    else{
                        ValidationRules validate=input.validation;

                        String type=null;
                        if(validate != null){
                            type = validate.getInputType();
                        }
                        if (type != null) {
                            switch (type) {
                                case "NUMBER": inputType = 3; break;
                                case "ZIPCODE": inputType = 3; break;
                                case "EMAIL": inputType = 2; break;
                                case "PASSWORD": inputType = 5; break;
                                case "ACCOUNT": inputType = 6; break;
                                case "PHONE": inputType = 6; break;
                                case "SSN": inputType = 7; break;
                                case "LONG_SSN": inputType = 7; break;
                                case "TAXID": inputType = 7; break;
                                case "STREETNO":
                                case "PLACE_SEARCH":
                                case "STREETNAME":
                                case "CITY":
                                case "NAME":
                                case "POBOX":
                                case "STATE":
                                case "ADDRESSLINE":
                                case "MILADD1":
                                case "MILADD2":
                                case "FOREIGNPOSTALCODE":
                                    inputType = 10; break;
                                default: inputType = 1; break;
                            }
                        }
                        else{
                            inputType = 1;
                        }
                    }
                    controller.setInputType(inputType, 1);

                    controller.setItemHint(input.label);
                    // A new watcher is added on every enabled bind, tied to this field and this
                    // controller.
                    controller.addWatcher(new InputTextWatcher(input, controller));
                    controller.inputLayout.setEnabled(true);
                    controller.maskInput(getInputMask(input));
                    ValidationRules lengthRules = input.validation;
                    // intValueOrZero turns a missing validation into 0, so a length limit is
                    // applied only when rules exist and maxLength is positive.
                    if (StringHelpersKt.intValueOrZero(lengthRules != null ? Integer.valueOf(lengthRules.maxLength) : null) > 0) {
                        ValidationRules maxRules = input.validation;
                        ChooserUtils.applyMaxLength(maxRules != null ? Integer.valueOf(maxRules.maxLength) : null, controller);
                    }
                    // APOFPODPO and the address-like names each get a character filter, with
                    // different arguments, and other types get none. ADDRESS_SEARCH is filtered
                    // here although its input type fell to the default code 1 above.
                    ValidationRules filterRules = input.validation;
                    String filterType = filterRules != null ? filterRules.getInputType() : null;
                    if (filterType != null) {
                        switch (filterType) {
                            case "APOFPODPO":
                                InputFieldController.withCharacterFilter$default(controller, "", false, true, 2);
                                break;
                            case "STREETNO":
                            case "PLACE_SEARCH":
                            case "STREETNAME":
                            case "CITY":
                            case "NAME":
                            case "POBOX":
                            case "STATE":
                            case "ADDRESSLINE":
                            case "ADDRESS_SEARCH":
                            case "MILADD1":
                            case "MILADD2":
                            case "FOREIGNPOSTALCODE":
                                InputFieldController.withCharacterFilter$default(controller, " ", false, false, 2);
                                break;
                            default:
                                break;
                        }
                    }
                    ValidationRules v=input.validation;
                    if(Intrinsics.areEqual("NAME", v != null ? v.getInputType() : null))
                        controller.setIcvEnabled(9);
                    // PLACE_SEARCH and ADDRESS_SEARCH get the same search icon text as their end
                    // icon but different click handlers; both handlers receive the module data,
                    // the field and the controller.
                    ValidationRules va=input.validation;
                    if(Intrinsics.areEqual("PLACE_SEARCH", va != null ? va.getInputType() : null))
                        InputFieldController.withEndIcon$default(controller, ResourceUtils.getString(R.string.scm_search_icon, "GlobalAccess.getGlobalAp…esources.getString(resId)"), new ItemClickListener(moduleData, input, controller, 3), 0, 0, 12);

                    ValidationRules vb=input.validation;
                    if(Intrinsics.areEqual("ADDRESS_SEARCH", vb != null ? vb.getInputType() : null))
                        InputFieldController.withEndIcon$default(controller, ResourceUtils.getString(R.string.scm_search_icon, "GlobalAccess.getGlobalAp…esources.getString(resId)"), new ClickHandler(moduleData, input, controller, 1), 0, 0, 12);
                    // The AllCaps filter forces upper case on later typing, and the saved value is
                    // upper-cased to match before it is shown.
                    if (input.allCaps) {
                        controller.customFilter = new InputFilter.AllCaps();
                        controller.applyFilters();
                        String savedValue = input.getSavedResponse().value;
                        Locale locale = Locale.getDefault();
                        Intrinsics.checkNotNullExpressionValue(locale, "getDefault()");
                        String text = savedValue.toUpperCase(locale);
                        Intrinsics.checkNotNullExpressionValue(text, "this as java.lang.String).toUpperCase(locale)");
                        controller.setText(text);
                    } else {
                        controller.setText(input.getSavedResponse().value);
                    }

                    controller.setHelperText(StringHelpersKt.trimmedOrEmpty(input.helpMessage));
                    // The cast and get(0) need getValidations to return an ArrayList with at least
                    // one entry whenever validation is set; only the first entry's rules are
                    // attached.
                    if (input.validation != null) {
                        controller.withValidationList(((FieldValidation) ((ArrayList) input.getValidations()).get(0)).rules);
                    }
                    ValidationRules validationRules=input.validation;

                    // Required fields get the required marker applied to the controller's layout
                    // validator, using the item view's context, so bind must already have set
                    // itemView.
                    if(validationRules != null && validationRules.required) {
                        Context context2 = this.itemView.getContext();
                        Strings.requiredIndicator(context2, "itemView.context", context2, null).apply(controller.layoutValidator);
                    }
                }
                ValidationRules typeRules=input.validation;
                String inputType=StringHelpersKt.nullStringToDefault(typeRules != null ? typeRules.getInputType() : null, null, 1);

                if (!Intrinsics.areEqual(inputType, "ACCOUNT")) {
                    ValidationRules validationRules2 = input.validation;
                    String nullStringToDefault = StringHelpersKt.nullStringToDefault(validationRules2 != null ? validationRules2.getInputType() : null, null, 1);
                    if (!Intrinsics.areEqual(nullStringToDefault, "SSN")) {
                        ValidationRules validationRules3 = input.validation;
                        String nullStringToDefault2 = StringHelpersKt.nullStringToDefault(validationRules3 != null ? validationRules3.getInputType() : null, null, 1);
                        Intrinsics.areEqual(nullStringToDefault2, "LONG_SSN");
                    }
                }


                ValidationRules validate2=input.validation;
                // Runs for disabled and enabled fields alike: a type of USERID, compared after
                // trimmedOrEmpty, accepts the extra characters _-&+.
                String trimmedInputType = StringHelpersKt.trimmedOrEmpty(validate2 != null ? validate2.getInputType() : null);
                if (Intrinsics.areEqual(trimmedInputType, "USERID")) {
                    controller.withAllowedCharacters("_-&+", true);
                }
            }
        }

        /**
         * Writes each edit back into the FormField it was created for, so the field's saved
         * response follows the text on screen.
         */
        public static final class InputTextWatcher implements TextWatcher {
            public final FormField data;
            public final InputFieldController controller;

            public InputTextWatcher(FormField data, InputFieldController controller) {
                this.data = data;
                this.controller = controller;
            }


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Not implemented
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Not implemented
            }

            /**
             * Stores the controller's masked text, passed through StringUtils2.trim, under the
             * field's own id; the before and on-change callbacks stay empty.
             */
            @Override
            public void afterTextChanged(Editable s) {
                FormField data = this.data;
                data.setSavedResponse(data.id, StringUtils2.trim(this.controller.getMaskedText()).toString());
            }
        }
    }

    /**
     * Claims the item when it is an InputModuleData; position must lie inside the list.
     */
    @Override
    public boolean isForViewType(Object items, int position) {
        Intrinsics.checkNotNullParameter((List<? extends ListItem>) items, "items");
        return ((List<ListItem>) items).get(position) instanceof InputModule.InputModuleData;
    }

    @Override
    public void onBindViewHolder(Object items, int position, RecyclerView.ViewHolder holder, List payloads) {
        CommonHelpers.checkNotNullArgs(items, "items", holder, "holder", payloads, "payloads");
        List<? extends ListItem> itemList = (List<? extends ListItem>) items;
        InputViewHolder viewHolder = (InputViewHolder) holder;
        InputModule.InputModuleData item = (InputModule.InputModuleData) itemList.get(position);
        Intrinsics.checkNotNullParameter(item, "data");
        InputModule module = viewHolder.module;
        View itemView = viewHolder.itemView;
        Intrinsics.checkNotNullExpressionValue(itemView, "itemView");
        // bind must come first so the shared module points at this holder's views and controller
        // before bindInput configures them.
        module.bind(itemView);
        module.bindInput(item);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Both getValue calls return the one lazily made module; the cell is inflated without
        // attaching to parent because RecyclerView attaches it itself.
        final InputModule module = (InputModule) moduleLazy.getValue();
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "from(parent.context)");
        Objects.requireNonNull(module);
        View itemView = layoutInflater.inflate(R.layout.cell_dynamic_form_input, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "layoutInflater.inflate(R…orm_input, parent, false)");
        return new InputViewHolder(itemView, (InputModule) moduleLazy.getValue());
    }

}
