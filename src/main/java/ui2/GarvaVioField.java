/*
 * Models one smart form field built from server JSON and turns its saved input into validation
 * rules and submitted data. fromJsonArray reads each field object and converts its XML settings
 * into a FormField. It then seeds savedResponses from checked options or a default value, and
 * keeps only the fields allowed in the current login state. getValidators, getJsonControlData and
 * getValue all read savedResponses through getPrimaryResponse, which adds an empty response when
 * the list is empty, so the first entry exists once any of them has run. getDisplayLabel resolves
 * a translated label and loads translations in a blocking call when the cache is still empty.
 */
package ui2;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.module.smart_form.model.OptionItem;

import account.session.AppHelpers;
import account.session.PhoneNumberValidator;
import account.session.SessionManager;
import account.session.StringHelpersKt;
import app.data.BaseValidator;
import app.validation.EmailValidator;
import language.LanguageCache;
import logging.ErrorLogger;
import app.account.model.SavedResponse;
import prefs.PreferenceStore;
import validation.FieldValidator;
import tasks.LanguageLoadTask;
import app.success.ResourceUtils;
import form.validation.FieldValidation;
import validators.DigitsValidator;
import app.validation.LengthValidator;
import validators.MaxLengthValidator;
import validators.MinLengthValidator;
import validators.PatternValidation;
import app.validation.RequiredValidator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * A smart form field read from JSON, holding its settings, saved responses and validation rules.
 */
public final class GarvaVioField extends BaseValidator {
    /**
     * Raw LabelName text from the JSON, empty when the key is absent.
     */
    public String labelName = "";
    /**
     * From IsMandatory: it makes getValidators add a RequiredValidator and is passed to the other
     * rules that take a required flag.
     */
    public boolean mandatory;
    public boolean visible = true;
    public boolean hidden;
    /**
     * From IsChild; false when the key is absent.
     */
    public boolean child;
    /**
     * When true, getDisplayLabel returns the translated label without the optional suffix, as
     * keepOriginal does.
     */
    public boolean optionsEnabled;
    /**
     * From ControlId, -1 when missing. It selects the output format in getJsonControlData, the
     * special default in fromJsonArray and the ZIP code record parsing in getValidators.
     */
    public int controlId;
    public int templateTypeId;
    /**
     * From TCollectionId; fromJsonArray uses its decimal text as the id of any default response it
     * sets.
     */
    public int collectionId;
    /**
     * The field's current input. For option fields it holds one entry per checked option. It can
     * be empty after parsing until getPrimaryResponse adds the empty default.
     */
    public final ArrayList<SavedResponse> savedResponses = new ArrayList<>();
    /**
     * Settings parsed from the Field XML, or null when the JSON had no Field key. Every read below
     * treats null as "feature off" or as an empty string.
     */
    public FormField fieldConfig;
    /**
     * Set when the value was filled in from the signed-in user's data.
     */
    public boolean isPrefilled;
    /**
     * Set while the form shows its review step, where fields are read-only.
     */
    public boolean isReviewMode;
    /**
     * Cleared while the field follows another field's value (billing address same as service
     * address), so its row cannot be edited.
     */
    public boolean isEnabled = true;
    /**
     * Template id of the form that holds this field when it belongs to a child form.
     */
    public int parentTemplateId;

    /**
     * Builds a single FieldValidation over the primary response's value and adds rules in this
     * order: required, then numeric length and digit rules, then rules for the field type. The
     * returned list always holds exactly one element.
     */
    @Override
    public List<FieldValidation> getValidators() {
        ArrayList<FieldValidation> validationList = new ArrayList<>();
        SavedResponse primaryResponse = getPrimaryResponse();
        // getPrimaryResponse guarantees a response exists, so the value checked is at worst an
        // empty string.
        FieldValidation fieldValidation = new FieldValidation(primaryResponse.value);
        if (this.mandatory) {
            FormField fieldConfig = this.fieldConfig;
            // The placeholder doubles as the required-field message. A generic text is used when
            // there is no config or no placeholder.
            String strPlaceholder = fieldConfig != null ? fieldConfig.placeholder : null;
            if (strPlaceholder == null) {
                strPlaceholder = "Please enter value.";
            }
            fieldValidation.addRule(new RequiredValidator(strPlaceholder, this.mandatory));
        }
        FormField fieldConfig2 = this.fieldConfig;
        // Numeric fields get the optional length rules and then a digits rule, unless all-zero
        // values are allowed. Without a config neither rule is added.
        if (fieldConfig2 != null ? fieldConfig2.allowsNumeric : false) {
            addLengthValidators(fieldValidation);
            FormField fieldConfig3 = this.fieldConfig;
            if (fieldConfig3 != null && !fieldConfig3.allowsAllZero) {
                boolean required = this.mandatory;
                fieldValidation.addRule(new DigitsValidator("Please enter a valid value.", required, false, null, 12));
            }
        }
        FormField fieldConfig4 = this.fieldConfig;
        String fieldType = fieldConfig4 != null ? fieldConfig4.fieldType : null;
        if (fieldType != null) {
            switch (fieldType) {
                case "Account":
                    // The two compared literals are equal, so both bounds are 10 and the pattern
                    // below is ten # characters; the 15 branch is not taken.
                    int minLength = kotlin.jvm.internal.Intrinsics.areEqual("sampleutility", "sampleutility") ? 10 : 15;
                    int maxLength = kotlin.jvm.internal.Intrinsics.areEqual("sampleutility", "sampleutility") ? 10 : 15;
                    FormField fieldConfig5 = this.fieldConfig;
                    String translatedLabel = fieldConfig5 != null ? fieldConfig5.translatedLabel : null;
                    // The translated label serves as the error message for a malformed account
                    // number, with a generic text when it is missing.
                    if (translatedLabel == null) {
                        translatedLabel = "Please enter a valid value.";
                    }
                    fieldValidation.addRule(new PatternValidation(minLength, maxLength, translatedLabel, kotlin.jvm.internal.Intrinsics.areEqual("sampleutility", "sampleutility") ? "##########" : "###############", false, this.mandatory, 16));
                    break;
                case "Phone":
                    // Phone numbers get four localized rules at once: required, digits, a pattern
                    // of exactly 12 characters shaped ###-###-#### (ten digits and two dashes),
                    // and a phone-number check.
                    fieldValidation.rules.addAll(PreferenceStore.toArrayList(new FieldValidator[]{new RequiredValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_ENTER_MOBILE_NUMBER), this.mandatory), new DigitsValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), this.mandatory, false, null, 12), new PatternValidation(12, 12, AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber), "###-###-####", false, this.mandatory, 16), new PhoneNumberValidator(AppHelpers.INSTANCE.getLocalizedResourceString(R.string.ML_Msg_onetimepayment_InvalidMobileNumber))}));
                    break;
                case "UserName":
                    AppHelpers.Helper helper = AppHelpers.INSTANCE;
                    boolean userNameRequired = this.mandatory;
                    // User-name rules come as a ready-made list from the helper, built with this
                    // field's required flag.
                    ArrayList userIdFields = helper.createUserIdFields(userNameRequired);
                    fieldValidation.rules.addAll(userIdFields);
                    break;
                case "Email":
                    // Email fields get the optional length rules followed by a format rule.
                    addLengthValidators(fieldValidation);
                    boolean emailRequired = this.mandatory;
                    fieldValidation.addRule(new EmailValidator("Please enter a valid email.", emailRequired));
                    break;
                case "ZipCode":
                    // A chosen ZIP code (a search field, control 29) is stored as its record's JSON: the rules check its ZipCode.
                    if (controlId == 29 && !primaryResponse.value.isEmpty()) fieldValidation.textInput = new org.json.JSONObject(primaryResponse.value).optString("ZipCode", "");
                    // The length and digit rules then judge the extracted code, not the full
                    // record JSON.
                    addLengthValidators(fieldValidation);
                    boolean zipCodeRequired = this.mandatory;
                    fieldValidation.addRule(new DigitsValidator("Please enter a valid value.", zipCodeRequired, false, null, 12));
                    break;
            }
        }
        validationList.add(fieldValidation);
        return validationList;
    }

    /**
     * Adds at most one length rule, chosen by which bounds are non-zero. Nothing is added when the
     * config is missing or enableMinMaxValues is off. Example: min 5 and max 0 add only
     * MinLengthValidator(5); min 5 and max 9 add LengthValidator(5, 9).
     */
    public final void addLengthValidators(FieldValidation fieldValidation) {
        FormField fieldConfig = this.fieldConfig;
        if (!(fieldConfig != null ? fieldConfig.enableMinMaxValues : false)) {
            return;
        }
        FormField fieldConfig2 = this.fieldConfig;
        int maxLength = fieldConfig2 != null ? fieldConfig2.maxLength : 0;
        FormField fieldConfig3 = this.fieldConfig;
        int minLength = fieldConfig3 != null ? fieldConfig3.minLength : 0;
        // Zero means "no bound", so a bound of zero can never be enforced.
        if (maxLength != 0 && minLength != 0) {
            fieldValidation.addRule(new LengthValidator(minLength, maxLength, "Please enter valid data.", this.mandatory));
        } else if (minLength != 0) {
            fieldValidation.addRule(new MinLengthValidator(minLength, "Please enter valid data.", this.mandatory));
        } else if (maxLength != 0) {
            // Unlike the other two, the max-only rule takes no required flag.
            fieldValidation.addRule(new MaxLengthValidator(maxLength, "Please enter valid data."));
        }
    }

    /**
     * When keepOriginal or optionsEnabled is set, returns the translation cached under the trimmed
     * labelMLKey, or the key itself when no non-blank translation exists. Otherwise returns the
     * helper's fallback text for the key, then " (", the localized optional text and ")".
     */
    public final String getDisplayLabel(boolean keepOriginal) {
        if (keepOriginal || this.optionsEnabled) {
            String controlText;
            FormField fieldConfig = this.fieldConfig;
            String labelMLKey = fieldConfig != null ? fieldConfig.labelMLKey : null;
            String labelText = StringHelpersKt.trimmedOrEmpty(labelMLKey);
            // Stored language code, EN when none is saved; it tells the load task which
            // translations to fetch.
            String languageCode = PreferenceStore.getString("com.pelnelio.scm.language_code", "EN", null, 4);
            // Load the translations synchronously when the cache is still empty
            if (LanguageCache.cache.isEmpty()) {
                List result;
                LanguageLoadTask languageLoadTask = new LanguageLoadTask(languageCode, 3);
                result = new ArrayList(1);
                // The task runs on its own single-thread executor. shutdown lets that thread end
                // after the task, while future.get below still blocks the caller until the task
                // finishes.
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                Future future = executorService.submit(languageLoadTask);
                executorService.shutdown();
                try {
                    result = (List) future.get();
                } catch (InterruptedException e) {
                    ErrorLogger.logException(e);
                } catch (ExecutionException e) {
                    ErrorLogger.logException(e);
                }
            }
            controlText = LanguageCache.cache.get(labelText);
            // Only a non-blank cached translation replaces the trimmed key.
            if (!StringHelpersKt.isBlank(controlText)) {
                Objects.requireNonNull(controlText);
                labelText = controlText;
            }
            return labelText;
        }
        AppHelpers.Helper helper = AppHelpers.INSTANCE;
        FormField fieldConfig = this.fieldConfig;
        return ResourceUtils.concat(helper.getControlTextFallback(StringHelpersKt.trimmedOrEmpty(fieldConfig != null ? fieldConfig.labelMLKey : null)), " (", helper.getLocalizedResourceString(R.string.ML_SERVICE_Place_Optional), ")");
    }

    /**
     * Turns the current input into the string sent for this control, chosen by controlId. Control
     * 15 and any unlisted id give an empty string.
     */
    public final String getJsonControlData() {
        switch (controlId) {
            case 1:
            case 2:
            case 5:
            case 11:
                // These controls send the primary value unchanged.
                return getPrimaryResponse().value;
            case 15:
                return "";
            case 29:
                // Control 29 stores the chosen record as JSON, and only its numeric ID is sent.
                // Example: {"ID":42,"Name":"A"} gives "42", and a record without ID gives "0".
                SavedResponse primaryResponse = getPrimaryResponse();
                PersonRecord personRecord;
                // An empty value means nothing was chosen, so an empty string is returned.
                if (primaryResponse.value.length() > 0) {
                    org.json.JSONObject personJson = new org.json.JSONObject(primaryResponse.value);
                    personRecord = new PersonRecord();
                    personRecord.setId(personJson.optInt("ID", 0));
                    personRecord.setName(personJson.optString("Name", ""));
                    personRecord.setZipCode(personJson.optString("ZipCode", ""));
                    personRecord.jsonObject = personJson;
                } else {
                    personRecord = null;
                }
                if (personRecord == null) {
                    return "";
                }
                String personId = Integer.valueOf(personRecord.getId()).toString();
                return personId == null ? "" : personId;
            case 23:
            case 7:
                // A stored "1" becomes "true"; any other value, including the empty default,
                // becomes "false".
                return kotlin.jvm.internal.Intrinsics.areEqual(getPrimaryResponse().value, "1") ? "true" : "false";
            case 8:
                // An empty list gets one empty response, which is parsed as {} below, so at least
                // one item is built.
                if (savedResponses.isEmpty()) {
                    SavedResponse savedResponse = new SavedResponse("", "");
                    savedResponses.clear();
                    savedResponses.add(savedResponse);
                }
                Iterable<SavedResponse> iterable = savedResponses;
                ArrayList optionItems = new ArrayList();
                for (SavedResponse response : iterable) {
                    String value = response.value;
                    // Blank values become an empty object so the JSON parser does not fail on
                    // them.
                    if (StringHelpersKt.isBlank(value)) {
                        value = "{}";
                    }
                    optionItems.add(OptionItem.CREATOR.fromJson(new org.json.JSONObject(value)));
                }
                if (optionItems.isEmpty()) {
                    return "";
                }
                // Joins each option's item value with commas and no trailing comma. Example: items
                // a, b and c give "a,b,c"; a single item gives just its value.
                StringBuilder sb = new StringBuilder();
                int lastIndex = optionItems.size() - 1;
                Iterator it = new kotlin.collections.IndexingIterator(optionItems.iterator());
                while (it.hasNext()) {
                    kotlin.collections.IndexedValue indexedValue = (kotlin.collections.IndexedValue) it.next();
                    sb.append(((OptionItem) indexedValue.getValue()).getItemValue());
                    if (indexedValue.getIndex() < lastIndex) {
                        sb.append(",");
                    }
                }
                return sb.toString();
            default:
                return "";
        }
    }

    /**
     * Returns the first saved response. When the list is empty it first adds an empty id/value
     * response, so callers never hit an index error, but the list is changed as a side effect.
     */
    public final SavedResponse getPrimaryResponse() {
        if (savedResponses.isEmpty()) {
            SavedResponse savedResponse = new SavedResponse("", "");
            savedResponses.clear();
            savedResponses.add(savedResponse);
        }
        return savedResponses.get(0);
    }

    /**
     * Replaces all saved responses with one that holds the given id and value. Clearing first
     * makes getPrimaryResponse create a fresh entry, which both setters then update.
     */
    public final void setResponse(String id, String value) {
        savedResponses.clear();
        getPrimaryResponse().setId(id);
        getPrimaryResponse().setValue(value);
    }

    /**
     * Builds one field per JSONObject element and skips elements of other types. It returns only
     * the fields whose config allows the session state: postLogin when an XSRF token is held,
     * preLogin otherwise. A field without a Field key has no config and is always dropped.
     */
    public static final ArrayList fromJsonArray(org.json.JSONArray jsonArray) {
        ArrayList fields = new ArrayList(jsonArray.length());
        int length = jsonArray.length();
        for (int i = 0; i < length; i++) {
            if (jsonArray.opt(i) instanceof org.json.JSONObject) {
                org.json.JSONObject formFieldJson = jsonArray.optJSONObject(i);
                GarvaVioField garvaVioField = new GarvaVioField();
                if (formFieldJson != null) {
                    // A missing ControlId becomes -1, which matches no case in getJsonControlData.
                    garvaVioField.controlId = formFieldJson.optInt("ControlId", -1);
                    formFieldJson.optBoolean("IsFixed", false);
                    if (formFieldJson.has("Field")) {
                        String fieldText = formFieldJson.optString("Field", "");
                        // The field settings arrive as XML and are converted to indented JSON text
                        try {
                            // org.json turns each XML element into a key, so <a>x</a> becomes an
                            // object with key a. Malformed XML is logged, and FormField is then
                            // built from {}.
                            fieldText = org.json.XML.toJSONObject(fieldText).toString(4);
                        } catch (org.json.JSONException e) {
                            ErrorLogger.logException(e);
                            fieldText = "{}";
                        }
                        // Throws NullPointerException before the config is built if no application
                        // instance is available.
                        Objects.requireNonNull(GlobalAccess.getInstance());
                        garvaVioField.fieldConfig = FormField.fromJson(new org.json.JSONObject(fieldText));
                    }
                    formFieldJson.optInt("SortOrder", 0);
                    formFieldJson.optInt("ModuleId", 0);
                    garvaVioField.templateTypeId = formFieldJson.optInt("TemplateTypeId", 0);
                    garvaVioField.collectionId = formFieldJson.optInt("TCollectionId", 0);
                    formFieldJson.optInt("ColumnNo", 0);
                    formFieldJson.optInt("RowNo", 0);
                    String labelName = formFieldJson.optString("LabelName", "");
                    garvaVioField.labelName = labelName;
                    String allowedSpecialCharacters = formFieldJson.optString("AllowedSpecialCharacters", "");
                    formFieldJson.optBoolean("IsRegistrationField", false);
                    garvaVioField.child = formFieldJson.optBoolean("IsChild", false);
                    garvaVioField.mandatory = formFieldJson.optBoolean("IsMandatory", false);
                    formFieldJson.optInt("ParentPosition", 0);
                    boolean hasItems = true;
                    // When items are enabled, option fields take their responses from the options
                    // marked checked: one per option, with the item value as id and the option's
                    // JSON text as value. With none checked the list ends up empty, and
                    // getPrimaryResponse later adds the empty default. When hasItems is false, the
                    // responses are left untouched.
                    if (garvaVioField.fieldConfig != null && garvaVioField.fieldConfig.hasOptions) {
                        if (!(garvaVioField.fieldConfig != null && garvaVioField.fieldConfig.hasItems)) {
                            hasItems = false;
                        }
                        if (hasItems) {
                            Iterable<OptionItem> options = garvaVioField.fieldConfig != null ? garvaVioField.fieldConfig.options : null;
                            ArrayList checkedOptions = new ArrayList();
                            if (options != null) {
                                Iterator it = options.iterator();
                                while (it.hasNext()) {
                                    Object next = it.next();
                                    if (((OptionItem) next).isChecked()) {
                                        checkedOptions.add(next);
                                    }
                                }
                            }
                            ArrayList responses = new ArrayList();
                            Iterator it = checkedOptions.iterator();
                            while (it.hasNext()) {
                                OptionItem optionItem = (OptionItem) it.next();
                                org.json.JSONObject optionJson = optionItem.getJsonObject();
                                String optionText = optionJson != null ? optionJson.toString() : null;
                                SavedResponse savedResponse = new SavedResponse(optionItem.getItemValue(), optionText == null ? "" : optionText);
                                responses.add(savedResponse);
                            }
                            garvaVioField.savedResponses.clear();
                            garvaVioField.savedResponses.addAll(responses);
                        }
                    } else {
                        // Control 7 always gets a response: "1" when booleanOrDefault accepts the
                        // config default, otherwise "0", with the collection id as its id.
                        // Example: collectionId 12 with a true default gives id "12" and value
                        // "1".
                        boolean isBooleanControl = garvaVioField.controlId == 7;
                        String checkedValue = "0";
                        if (isBooleanControl) {
                            String valueOf = String.valueOf(garvaVioField.collectionId);
                            FormField fieldConfig = garvaVioField.fieldConfig;
                            if (StringHelpersKt.booleanOrDefault(fieldConfig != null ? fieldConfig.defaultValue : null, false, 1)) {
                                checkedValue = "1";
                            }
                            garvaVioField.setResponse(valueOf, checkedValue);
                        } else {
                            FormField fieldConfig2 = garvaVioField.fieldConfig;
                            // Other non-option fields get a response only when the config default
                            // is non-blank, and it is stored trimmed. Otherwise savedResponses
                            // stays empty until it is first read.
                            if (StringHelpersKt.isNotBlank(fieldConfig2 != null ? fieldConfig2.defaultValue : null)) {
                                String valueOf2 = String.valueOf(garvaVioField.collectionId);
                                FormField fieldConfig3 = garvaVioField.fieldConfig;
                                garvaVioField.setResponse(valueOf2, StringHelpersKt.trimmedOrEmpty(fieldConfig3 != null ? fieldConfig3.defaultValue : null));
                            }
                        }
                    }
                    ArrayList typeSpecificFields = new ArrayList();
                    FormField fieldConfig4 = garvaVioField.fieldConfig;
                    String fieldType = fieldConfig4 != null ? fieldConfig4.fieldType : null;
                    // No field type needs extra setup here
                    if (fieldType != null) {
                        switch (fieldType) {
                            case "IsLocation":
                                break;
                            case "UserName":
                                break;
                            case "Email":
                                break;
                            case "Account":
                                break;
                            case "ZipCode":
                                break;
                            default:
                                break;
                        }
                    }
                }
                // The login check comes after parsing, so a dropped field's XML has still been
                // converted.
                if (SessionManager.INSTANCE.hasXsrfToken()) {
                    FormField formField = garvaVioField.fieldConfig;
                    if (formField != null ? formField.postLogin : false) {
                        fields.add(garvaVioField);
                    }
                } else {
                    FormField formField2 = garvaVioField.fieldConfig;
                    if (formField2 != null ? formField2.preLogin : false) {
                        fields.add(garvaVioField);
                    }
                }
            }
        }
        return fields;
    }

    /**
     * The value of the field's primary response.
     */
    public final String getValue() {
        // Reading the value may add the empty default response to savedResponses.
        return getPrimaryResponse().value;
    }
}
