/*
 * Models one field of a dynamic form, parsed recursively from JSON with nested "data" items and
 * "subForm" fields. Each nested item is built by the same fromJson. The field's entered value
 * lives in a single SavedResponse, created on demand by getSavedResponse and replaced whole by
 * setSavedResponse. getValidators turns the field's type and saved value into FieldValidation
 * objects. A phone field gives three: number, contact type and country code. select, autocomplete
 * and the default type each give one. accountValidation picks account-number or phone rules from
 * the selectedOptionId in its saved JSON. For parameterName "coapplicantdob" the default branch
 * also adds the 18+ age check.
 */
package app.account.model;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import app.account.model2.ServiceAddress;
import app.data.BaseValidator;
import app.dynamicform.FieldValidationHelper;
import app.text.StringUtils;
import kotlin.collections.CollectionsKt;
import com.pelnelio.scm.application.chooser.OptionItem;
import com.pelnelio.scm.module.registration.model.ContactType;
import com.pelnelio.scm.module.registration.model.Country;
import form.validation.FieldValidation;
import formmodel.FieldSettings;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import settings.SettingEntry;
import validation.FieldValidator;
import validators.DigitsValidator;
import app.validation.LengthValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import static account.session.StringHelpersKt.trimmedOrEmpty;

public final class FormField extends BaseValidator {
    /**
     * True only when "is_review" parses to exactly 1.
     */
    public boolean isReview;
    public String id = "";
    public String label = "";
    public String selectionLabel = "";
    /**
     * The "label" default applies only to fields built directly. fromJson overwrites it with the
     * trimmed "type" text, which may be "".
     */
    public String type = "label";
    public String parameterName = "";
    public boolean allCaps;
    public String value = "";
    public String disclaimerContent = "";
    public String variant = "";
    /** The label style (labelType: heading4 to heading7, else the body style). */
    public String style = "";
    /** Whether a label row gets the large top margin above it. */
    public boolean addTopMargin;

    public String subFormVisibility = "";
    public String listType = "";
    public String subFormSelectId = "";
    public boolean disabled;
    public boolean showJsonErrors = true;

    public boolean helpIcon;
    public String helpMessage = "";
    /**
     * Taken from "orderId" as an int, with 0 when the text is not a number.
     */
    public int order;
    /**
     * fromJson replaces this default with the trimmed "icon" text.
     */
    public String icon = "phone";
    /**
     * fromJson stores the same ValidationRules instance here and in validationRules.
     */
    public ValidationRules validation;
    public ArrayList<FormField> dataItems;
    public ArrayList<FormField> subForm;
    /**
     * After any getter runs this list holds exactly one entry. Only element 0 is ever read.
     */
    public final ArrayList<SavedResponse> savedResponses = new ArrayList<>();
    public FieldOptions fieldOptions;
    public FieldSettings settings;
    /**
     * The same rules as validation (set together in fromJson).
     */
    public ValidationRules validationRules;
    /**
     * The key the field's own value (e.g. a selection's JSON) is saved under: its id.
     */
    public String key = "";
    /**
     * On a review step: the key of the entered field this row shows, and the row's title.
     */
    public String reviewKey = "";
    public String reviewTitle = "";

    /**
     * The JSON object in text. Text that is not a JSON object fails with an unchecked exception.
     */
    private static JSONObject parseObject(String text) {
        // JSONException is checked; wrapping it lets callers such as getValidators skip a throws
        // clause.
        try {
            return new JSONObject(text);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static FormField fromJson(JSONObject obj) {
        // A null object becomes an empty one. Nested arrays can hold non-object entries, for which
        // optJSONObject yields null, so those entries become fields with default values.
        if (obj == null) obj = new JSONObject();
        FormField s = new FormField();
        s.id = trimmedOrEmpty(obj.optString("id", ""));
        s.label = trimmedOrEmpty(obj.optString("label", ""));
        s.selectionLabel = trimmedOrEmpty(obj.optString("selection_label", ""));
        s.type = trimmedOrEmpty(obj.optString("type", ""));
        trimmedOrEmpty(obj.optString("class", ""));
        s.setValue(trimmedOrEmpty(obj.optString("value", "")));
        // Example: "3" gives order 3; "", "abc" or a missing key give 0.
        s.order = StringHelpersKt.toIntOrDefault(trimmedOrEmpty(obj.optString("orderId", "")), 0, 1);
        boolean allCaps = obj.optBoolean("allCaps", false);
        s.allCaps = allCaps;

        boolean disabled = obj.optBoolean("disabled", false);
        s.disabled = disabled;
        s.style = trimmedOrEmpty(obj.optString("labelType", ""));
        s.addTopMargin = obj.optBoolean("addTopMargin", false);
        s.showJsonErrors = StringUtils.equalsIgnoreCase(trimmedOrEmpty(obj.optString("forceShowJSONErrors", "")), "1", true);
        // This assignment leaves showJsonErrors true whatever forceShowJSONErrors held.
        s.showJsonErrors = true;
        s.helpIcon = obj.optBoolean("helpIcon", false);
        s.setHelpMessage(obj.optString("helpMessage", ""));
        // Boolean text is normalised to flag form: "TRUE" becomes "1" and "False" becomes "0". Any
        // other value is kept as read.
        if (StringUtils.equalsIgnoreCase(s.value, "true", true)) s.setValue("1");
        else if (StringUtils.equalsIgnoreCase(s.value, "false", true)) s.setValue("0");

        JSONObject validationObj = obj.optJSONObject("validation");
        if (validationObj == null) validationObj = new JSONObject();
        ValidationRules vr = new ValidationRules();
        vr.setInvalidErrorMessage(trimmedOrEmpty(validationObj.optString("invaliderrormessage", "")));
        vr.setValidateMessage(trimmedOrEmpty(validationObj.optString("validatemessage", "")));
        vr.setHint(trimmedOrEmpty(validationObj.optString("hint", "")));
        // Runs after trimming. For example, "Too short<br/>Try again" becomes two lines split at
        // the newline.
        vr.setInvalidErrorMessage(StringUtils.replace(vr.invalidErrorMessage, "<br/>", "\n", true));
        vr.setValidateMessage(StringUtils.replace(vr.validateMessage, "<br/>", "\n", true));
        // Missing or non-numeric lengths become 0.
        vr.maxLength = StringHelpersKt.toIntOrDefault(trimmedOrEmpty(validationObj.optString("maxlength", "")), 0, 1);
        vr.minLength = StringHelpersKt.toIntOrDefault(trimmedOrEmpty(validationObj.optString("minlength", "")), 0, 1);
        vr.mandatory = trimmedOrEmpty(trimmedOrEmpty(validationObj.optString("mandatory", "")));
        // Upper-cased with the default locale. A missing key stays "", and
        // ValidationRules.getInputType then reports "TEXT".
        vr.inputType = validationObj.optString("inputType", "").toUpperCase(Locale.getDefault());
        trimmedOrEmpty(validationObj.optString("validationtype", ""));
        String disable = validationObj.optString("disable", "");
        StringUtils.equalsIgnoreCase(disable, "true", true);

        validationObj.toString();
        s.validation = vr;
        // Both fields point at one object, so a change made through either is seen through the
        // other.
        s.validationRules = vr;

        JSONArray dataArray = obj.optJSONArray("data");
        if (dataArray == null) dataArray = new JSONArray();
        s.dataItems = new ArrayList<>(dataArray.length());
        int size = dataArray.length();
        // Each entry is parsed by this same method, so nested data and subForm arrays are built to
        // any depth.
        for (int i = 0; i < size; i++)
            Objects.requireNonNull(s.dataItems).add(fromJson(dataArray.optJSONObject(i)));
        List<FormField> dataArrayItems = s.dataItems;
        // Sorting is skipped for zero or one item, since there is nothing to order.
        if (dataArrayItems != null && dataArrayItems.size() > 1)
            CollectionsKt.sortWith(dataArrayItems, new SortKeyComparator<FormField>());

        s.parameterName = trimmedOrEmpty(obj.optString("parameterName", ""));
        // The value key mirrors the id.
        s.key = s.id;
        s.reviewKey = trimmedOrEmpty(obj.optString("reviewKey", ""));
        s.reviewTitle = trimmedOrEmpty(obj.optString("reviewTitle", ""));
        trimmedOrEmpty(obj.optString("name", ""));
        trimmedOrEmpty(obj.optString("subFormId", ""));
        String subFormVisibility = StringUtils.equalsIgnoreCase(s.subFormVisibility, "true", true)
                ? "1" : StringUtils.equalsIgnoreCase(s.subFormVisibility, "false", true) ? "0" : s.subFormVisibility;
        s.setSubFormVisibility(subFormVisibility);

        JSONArray subFormArray = obj.optJSONArray("subForm");
        if (subFormArray == null) subFormArray = new JSONArray();
        s.subForm = new ArrayList<>(subFormArray.length());
        size = subFormArray.length();
        for (int i = 0; i < size; i++)
            Objects.requireNonNull(s.subForm).add(fromJson(subFormArray.optJSONObject(i)));
        List<FormField> subForm = s.subForm;
        // Sub-form fields use SortKeyComparatorAlt, a different comparator from the one for data
        // items.
        if (subForm != null && subForm.size() > 1)
            CollectionsKt.sortWith(subForm, new SortKeyComparatorAlt<FormField>());

        obj.toString();

        s.subFormSelectId = trimmedOrEmpty(obj.optString("subFormSelectId", ""));
        s.listType = obj.optString("listType", "");
        // This later call sets the stored subFormVisibility to the trimmed "subFormVisibility"
        // text exactly as given.
        s.setSubFormVisibility(trimmedOrEmpty(obj.optString("subFormVisibility", "")));

        obj.optBoolean("IsPasswordIndicator", false);
        String disclaimerContent = trimmedOrEmpty(obj.optString("disclaimerContent", ""));
        s.disclaimerContent = disclaimerContent;
        String variant = trimmedOrEmpty(obj.optString("variant", ""));
        s.variant = variant;

        // Example: "1" makes the field a review row. "true", "" or "2" do not, since they parse to
        // 0, 0 or 2.
        int reviewFlag = StringHelpersKt.toIntOrDefault(trimmedOrEmpty(obj.optString("is_review", "")), 0, 1);
        s.isReview = reviewFlag == 1;
        String icon = trimmedOrEmpty(obj.optString("icon", ""));
        s.icon = icon;

        String isEdit = trimmedOrEmpty(obj.optString("isEdit", ""));
        if (Objects.equals(isEdit, "1") || isEdit.equals("true")) {
        }

        return s;
    }

    @Override
    public List<FieldValidation> getValidators() {
        ArrayList<FieldValidation> fieldValidations = new ArrayList<>();
        FieldValidation fieldValidation;
        // Types not listed below take the default branch, which validates the saved text.
        switch (this.type) {
            case "phone":
                // buildPhoneContact splits the field into the phone number, contact type and
                // country that are validated separately below.
                ContactFormState contactFormState = FieldValidationHelper.INSTANCE
                        .buildPhoneContact(this);
                fieldValidation = new FieldValidation(contactFormState.phoneNumber);

                ContactType contactType = contactFormState.contactType;
                String contactTypeValue = contactType != null ? contactType.getValue() : null;
                // A missing contact type or country code is validated as "".
                FieldValidation contactTypeValidation = new FieldValidation(contactTypeValue != null ? contactTypeValue : "");
                Country country = contactFormState.country;
                String countryCode = country != null ? country.getCode() : null;
                FieldValidation phoneCodeValidation = new FieldValidation(countryCode != null ? countryCode : "");

                ArrayList<FieldValidator> rulesList = new ArrayList<>();
                Iterator<FieldValidator> ruleIterator = rulesList.iterator();

                while (ruleIterator.hasNext()) {
                    FieldValidator rule = ruleIterator.next();
                    contactTypeValidation.addRule(rule);
                }
                rulesList = new ArrayList<>();
                ruleIterator = rulesList.iterator();

                while (ruleIterator.hasNext()) {
                    FieldValidator rule = ruleIterator.next();
                    phoneCodeValidation.addRule(rule);
                }
                // Only the number validation receives the field's configured rules.
                Iterator<FieldValidator> phoneValidators = AppHelpers.INSTANCE.createFieldValidators(this).iterator();

                while (phoneValidators.hasNext()) {
                    FieldValidator validator = phoneValidators.next();
                    fieldValidation.addRule(validator);
                }


                // The list order is always number, then contact type, then country code.
                fieldValidations.add(fieldValidation);
                fieldValidations.add(contactTypeValidation);
                fieldValidations.add(phoneCodeValidation);
                break;
            case "select":
                // A select field is validated on the chosen option's id, or "" when nothing is
                // chosen.
                OptionItem selectedOption = AppHelpers.INSTANCE.parseSelectedItem(this).selectedItem;
                String selectedValue = selectedOption != null ? selectedOption.getOptionId() : null;
                fieldValidation = new FieldValidation(selectedValue == null ? "" : selectedValue);
                Iterator<FieldValidator> selectValidators = AppHelpers.INSTANCE.createFieldValidators(this).iterator();

                while (selectValidators.hasNext()) {
                    FieldValidator validator = selectValidators.next();
                    fieldValidation.addRule(validator);
                }

                fieldValidations.add(fieldValidation);
                break;
            case "autocomplete":
                // An autocomplete field is validated on the service address text, or "" when it is
                // null.
                ServiceAddress oo = AppHelpers.INSTANCE.parseJsonObjectField(this);
                String objectDATA = oo.serviceAddress;
                if (objectDATA == null) objectDATA = "";
                fieldValidation = new FieldValidation(objectDATA);
                Iterator<FieldValidator> autocompleteValidators = AppHelpers.INSTANCE.createFieldValidators(this).iterator();

                while (autocompleteValidators.hasNext()) {
                    FieldValidator validator = autocompleteValidators.next();
                    fieldValidation.addRule(validator);
                }

                fieldValidations.add(fieldValidation);
                break;
            case "accountValidation":
                String value = this.getSavedResponse().value;

                JSONObject innerJsonObject;
                int selectedOptionId;
                // With no saved value, an empty object receives selectedOptionId 1 and an empty
                // selectedOptionText, so both keys exist below.
                if (StringHelpersKt.isNullOrBlank(value)) {
                    innerJsonObject = new JSONObject();
                    selectedOptionId = innerJsonObject.optInt("selectedOptionId", 1);

                    try {
                        innerJsonObject.put("selectedOptionId", Integer.valueOf(selectedOptionId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String selectedOptionText = innerJsonObject.optString("selectedOptionText", "");

                    try {
                        innerJsonObject.put("selectedOptionText", selectedOptionText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    // Non-blank saved text must be a JSON object. Otherwise parseObject throws
                    // IllegalArgumentException, and that exception leaves getValidators.
                    innerJsonObject = parseObject(value);
                    selectedOptionId = innerJsonObject.optInt("selectedOptionId", 1);

                    try {
                        innerJsonObject.put("selectedOptionId", Integer.valueOf(selectedOptionId));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String selectedOptionText = innerJsonObject.optString("selectedOptionText", "");

                    try {
                        innerJsonObject.put("selectedOptionText", selectedOptionText);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // The text the user typed is what gets validated; the option id only picks the
                // rules.
                fieldValidation = new FieldValidation(innerJsonObject.optString("selectedOptionText", ""));
                ArrayList<FieldValidator> rules = new ArrayList<>();
                // Option id 1, which is also the default when the key is absent, selects the
                // account-number rules whose messages ask for 10 or 15 digits. Any other id, such
                // as 2, selects the phone rules with the "###-###-####" pattern.
                if (innerJsonObject.optInt("selectedOptionId", 1) == 1) {
                    rules.add(new RequiredValidator("Please enter 10 or 15 digit Account Number.", true));
                    rules.add(new DigitsValidator("Please enter 10 or 15 digit Account Number.", false, false, null, 14));
                    rules.add(new LengthValidator(10, 15, "Please enter 10 or 15 digit Account Number.", false, 8));
                } else {
                    rules.add(new RequiredValidator("Please enter 10 digit Phone Number", true));
                    rules.add(new PatternValidation(10, 12, "Please enter 10 digit Phone Number.", "###-###-####", false, false, 48));
                    rules.add(new DigitsValidator("Please enter 10 digit Phone Number.", false, true, "###-###-####", 2));
                }

                Iterator<FieldValidator> accountRules = rules.iterator();

                while (accountRules.hasNext()) {
                    FieldValidator accountRule = accountRules.next();
                    fieldValidation.addRule(accountRule);
                }

                fieldValidations.add(fieldValidation);
                break;
            default:
                // When nothing was saved this is "", because getSavedResponse creates an empty
                // response.
                String fieldValue = this.getSavedResponse().value;
                fieldValidation = new FieldValidation(fieldValue);
                Iterator<FieldValidator> defaultValidators = AppHelpers.INSTANCE.createFieldValidators(this).iterator();

                while (defaultValidators.hasNext()) {
                    FieldValidator validator = defaultValidators.next();
                    fieldValidation.addRule(validator);
                }

                // The age check is appended after the configured rules, only when parameterName
                // matches "coapplicantdob".
                if (StringUtils.equalsIgnoreCase(this.parameterName, "coapplicantdob", false)) {
                    fieldValidation.addRule(new CoApplicantAgeValidator());
                }
                fieldValidations.add(fieldValidation);
                break;
        }

        return fieldValidations;
    }

    public final ValidationRules getValidationRules() {
        return validation;
    }

    /**
     * The values offered by fieldOptions, empty without them.
     */
    public final ArrayList<com.pelnelio.scm.module.smart_form.model.OptionItem> getOptions() {
        // When fieldOptions is null, each call returns a new empty list that is not stored, so
        // items added to it are lost.
        return fieldOptions != null ? fieldOptions.options : new ArrayList<>();
    }

    /**
     * The preset entries of settings, empty without them.
     */
    public final ArrayList<SettingEntry> getSettingEntries() {
        // As with getOptions, the empty list is created per call and not kept.
        return settings != null ? settings.entries : new ArrayList<>();
    }

    public final void setSubFormVisibility(String str) {
        subFormVisibility = str;
    }

    public final SavedResponse getSavedResponse() {
        // Creates an empty ("", "") response on first use, so callers never get null or an index
        // error.
        if (savedResponses.isEmpty()) {
            SavedResponse response = new SavedResponse("", "");
            savedResponses.clear();
            savedResponses.add(response);
        }
        return (SavedResponse) savedResponses.get(0);
    }

    public final void setValue(String value) {
        this.value = value;
    }

    public final void setHelpMessage(String helpMessage) {
        this.helpMessage = helpMessage;
    }

    public final void setSavedResponse(String id, String value) {
        // Clearing first makes the next getSavedResponse create a fresh entry. The id and value
        // then replace any earlier response instead of being appended.
        savedResponses.clear();
        getSavedResponse().setId(id);
        getSavedResponse().setValue(value);

    }

    /**
     * The field's entered value (its saved response).
     */
    public final SavedResponse inputValue() {
        return getSavedResponse();
    }

    public final SavedResponse getResponse() {
        return getSavedResponse();
    }

    public final void setResponse(String id, String value) {
        setSavedResponse(id, value);
    }

    public final List<FieldValidation> getValidations() {
        return getValidators();
    }

    /**
     * Saves json as the field's value under key (the field's id when key is blank).
     */
    public final void putValue(String key, String json) {
        // Example: putValue("", text) saves under the field's id, while putValue("addr", text)
        // saves under "addr".
        setSavedResponse(StringHelpersKt.isNullOrBlank(key) ? id : key, json);
    }

    /**
     * The saved value as key and JSON text ("" when nothing is saved).
     */
    public final FieldData getFieldData() {
        SavedResponse response = getSavedResponse();
        // A null saved value is reported as "", so json is never null. key can still be null if it
        // was set that way.
        return new FieldData(response.id, response.value == null ? "" : response.value);
    }

    /**
     * An immutable pair of the saved key and its JSON text.
     */
    public static final class FieldData {
        public final String key;
        public final String json;

        public FieldData(String key, String json) {
            this.key = key;
            this.json = json;
        }
    }
}
