/*
 * Turns a form-field definition from JSON into a FormField and formats option lists for display.
 * fromJson reads the "field" sub-object and copies its flags, limits, date rules, labels and table
 * name into public fields. For Radio, CheckBox or Dropdown fields it also parses the option items
 * and derives a default value from the checked ones. The label and input placeholder are localized
 * through AppHelpers as the last parsing step. joinOptionNames builds a comma-separated list of
 * option display texts, and fills LanguageCache first when it is empty.
 */
package ui2;

import account.session.AppHelpers;
import account.session.StringHelpersKt;
import format.TextFormat;
import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.jvm.internal.Intrinsics;
import language.LanguageCache;
import tasks.LanguageLoadTask;
import logging.ErrorLogger;
import prefs.PreferenceStore;
import app.text.StringUtils;
import app.text.StringUtils2;

import com.pelnelio.nisource.R;
import com.pelnelio.scm.module.smart_form.model.OptionItem;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class FormField{
    public boolean allowsAllZero;
    public boolean allowsNumeric;
    public boolean dateOnly;
    public boolean currentDateTime;
    public boolean use24HourClock;
    public boolean readFromDatabase;
    public boolean bold;
    public boolean sectionSeparator;
    public JSONObject jsonObject;
    public boolean enabled;
    public boolean preLogin;
    public boolean postLogin;
    public boolean enableMinMaxValues;
    /**
     * fromJson passes 256 as the parseIntOr fallback when it reads maxLength from the "maximum"
     * key.
     */
    public int maxLength = 256;
    public int minLength = -1;
    /**
     * Read from the "maximum" and "minimum" keys, with these -1 starting values as the parseIntOr
     * fallback; maxLength and minLength read the same two keys.
     */
    public int maxValue = -1;
    public int minValue = -1;
    public String defaultValue = "";

    /**
     * Rejects null through checkNotNullParameter, so this setter never leaves defaultValue null.
     */
    public final void setDefaultValue(String defaultValue) {
        Intrinsics.checkNotNullParameter(defaultValue, "<set-?>");
        this.defaultValue = defaultValue;
    }

    public boolean infoCheckBox;

    public String infoTextKey = "";
    public boolean futureOnlyDate;
    public boolean previousOnlyDate;

    public boolean registrationField;
    public int daysToBeSkipped;
    public boolean isDateOfBirth;
    public boolean allowHolidayList;
    public String label = "";
    public String labelMLKey = "";
    public String tableName = "";
    public String fieldType = "";

    /**
     * Unlike setDefaultValue, this setter has no null check.
     */
    public final void setFieldType(String fieldType) {
        this.fieldType = fieldType;
    }

    public boolean allowsAlphabets;
    public boolean hasOptionState;
    public String optionState = "";
    public String hyperlinkName = "";
    public String hyperlinkUrl = "";
    /**
     * Filled by fromJson only when optionState names an option control; otherwise it stays empty.
     */
    public ArrayList<OptionItem> options = new ArrayList<>();
    /**
     * One flag per day index 0 to 6, and all start true; fromJson sets an index false when its
     * digit appears in "DaysNotToAllow".
     */
    public boolean[] allowedDays = {true, true, true, true, true, true, true};
    public int decimalPlaces = -1;
    public String dateFieldType = "";
    public String placeholder = "";
    public String translatedLabel = "";
    public int lineHeight;
    /**
     * Set by fromJson only for option fields, where it records whether the JSON has an "items"
     * key.
     */
    public boolean hasItems;
    /**
     * Set when the field offers options (Radio, CheckBox or Dropdown), as hasOptionState.
     */
    public boolean hasOptions;

    public FormField() {
    }

    /**
     * Returns an empty string for an empty list, or when no item has both a non-blank value and a
     * non-blank name. Otherwise each such item adds one display text followed by ", ", and the
     * trailing separator is stripped at the end.
     */
    public static final String joinOptionNames(List<OptionItem> list) {
        StringBuilder sb = new StringBuilder();
        if (!list.isEmpty()) {
            for (OptionItem optionItem : list) {
                if (StringHelpersKt.isNotBlank(optionItem.getItemValue()) && StringHelpersKt.isNotBlank(optionItem.getItemName())) {
                    // The display text is the translation of the item's ML key if one exists,
                    // otherwise the raw ML key, and the item name only when the key is blank. For
                    // example, a key with no translation shows the key itself.
                    String displayText = optionItem.getMlKey();
                    // The language code comes from the stored preference, with "EN" passed as the
                    // default.
                    String languageCode = (String) PreferenceStore.getValue("com.pelnelio.scm.language_code", "EN", null, 4);
                    // Loads the language texts on a background thread when the cache is still empty.
                    if (LanguageCache.texts.isEmpty()) {
                        // The load runs on a new single-thread executor, but future.get blocks the
                        // caller until it finishes, so the call is in effect synchronous. The
                        // check repeats for each item as long as the cache stays empty.
                        LanguageLoadTask loadTask = new LanguageLoadTask(languageCode, 3);
                        Object result = new ArrayList<>(1);
                        ExecutorService service = Executors.newSingleThreadExecutor();
                        Future future = service.submit(loadTask);
                        // shutdown lets the task already submitted run to the end and only stops
                        // the executor from accepting new work.
                        service.shutdown();
                        try {
                            result = future.get();
                        } catch (InterruptedException e) {
                            // Failures are only logged, and the lookup continues against a cache
                            // that may still be empty, so the ML key or the item name is shown
                            // instead.
                            ErrorLogger.log(e);
                        } catch (ExecutionException e) {
                            ErrorLogger.log(e);
                        }
                    }
                    String translated = LanguageCache.texts.get(displayText);
                    if (!StringHelpersKt.isBlank(translated)) {
                        displayText = translated;
                    }
                    sb.append(StringHelpersKt.isBlank(displayText) ? optionItem.getItemName() : displayText);
                    sb.append(", ");
                }
            }
            String joined = sb.toString();
            Intrinsics.checkNotNullExpressionValue(joined, "builder.toString()");
            // Example: "Red, Blue, " is trimmed to "Red, Blue," and then loses the final comma,
            // which gives "Red, Blue".
            return StringUtils2.removeSuffix(StringUtils2.trimEnd(joined).toString(), ",");
        }
        return "";
    }


    /**
     * When data has no "field" object, returns a FormField with all defaults and a null
     * jsonObject. Later steps, such as the option default and the placeholder, depend on
     * optionState, labelMLKey and defaultValue being read first.
     */
    public static FormField fromJson(JSONObject data) {
        var jsonObject = data.optJSONObject("field");
        var formField = new FormField();
        formField.jsonObject = jsonObject;
        if (jsonObject == null) return formField;
        formField.enabled = StringHelpersKt.booleanOrDefault(jsonObject.optString("enabled", ""), false, 1);
        StringHelpersKt.booleanOrDefault(jsonObject.optString("isRegField", ""), false, 1);
        formField.bold = StringHelpersKt.booleanOrDefault(jsonObject.optString("bold", ""), false, 1);
        formField.sectionSeparator = StringHelpersKt.booleanOrDefault(jsonObject.optString("sectionSeparator", ""), false, 1);
        // An absent PreLogin or PostLogin key means true; a key that is present goes to
        // booleanOrDefault with false as the fallback.
        formField.preLogin = jsonObject.has("PreLogin") ? StringHelpersKt.booleanOrDefault(jsonObject.optString("PreLogin", ""), false, 1) : true;
        formField.postLogin = jsonObject.has("PostLogin") ? StringHelpersKt.booleanOrDefault(jsonObject.optString("PostLogin", ""), false, 1) : true;
        formField.enableMinMaxValues = StringHelpersKt.booleanOrDefault(jsonObject.optString("enableMinMaxValues", ""), false, 1);
        if (jsonObject.has("maximum") && !StringUtils.equalsIgnoreCase(jsonObject.optString("maximum", ""), "null", true)) {
            jsonObject.optString("maximum", "");
        }
        if (jsonObject.has("minimum") && !StringUtils.equalsIgnoreCase(jsonObject.optString("minimum", ""), "null", true)) {
            jsonObject.optString("minimum", "");
        }
        // Each call passes the field's current value as the fallback, except minLength, which gets
        // -1 directly.
        formField.maxValue = StringHelpersKt.parseIntOr(jsonObject.optString("maximum", ""), formField.maxValue);
        formField.minValue = StringHelpersKt.parseIntOr(jsonObject.optString("minimum", ""), formField.minValue);
        formField.maxLength = StringHelpersKt.parseIntOr(jsonObject.optString("maximum", ""), formField.maxLength);
        formField.minLength = StringHelpersKt.parseIntOr(jsonObject.optString("minimum", ""), -1);
        jsonObject.has("defaultValue");
        String string4 = jsonObject.optString("defaultValue", "");
        Intrinsics.checkNotNullExpressionValue(string4, "jsonObject.optString(\"defaultValue\")");
        // For option fields, this JSON default can be replaced further down.
        formField.setDefaultValue(string4);
        formField.infoCheckBox = StringHelpersKt.booleanOrDefault(jsonObject.optString("infoCheckBox", ""), false, 1);
        // A failed decode, such as a malformed percent escape that URLDecoder rejects with
        // IllegalArgumentException, is logged and leaves infoTextKey empty.
        try {
            String decode = URLDecoder.decode(jsonObject.optString("infoTxtMLKey", ""), "UTF-8");
            Intrinsics.checkNotNullExpressionValue(decode, "decode(jsonObject.optStr\u2026\"infoTxtMLKey\"), \"UTF-8\")");
            formField.infoTextKey = decode;
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            ErrorLogger.log(e);
        }
        formField.futureOnlyDate = StringHelpersKt.booleanOrDefault(jsonObject.optString("futureOnlyDate", ""), false, 1);
        formField.previousOnlyDate = StringHelpersKt.booleanOrDefault(jsonObject.optString("previousOnlyDate", ""), false, 1);
        // optInt returns 0 when the key is missing or is not a number.
        formField.daysToBeSkipped = jsonObject.optInt("DaysToBeSkipped", 0);
        String string5 = jsonObject.optString("DaysNotToAllow", "");
        int dayCount = 7;
        // This is a plain substring test on the whole string, so separators make no difference:
        // "0,6" clears allowedDays[0] and allowedDays[6] and leaves the rest true.
        for (int day = 0; day < dayCount; day++) {
            formField.allowedDays[day] = !StringUtils2.contains(string5, String.valueOf(day), false, 2);
        }
        formField.use24HourClock = StringHelpersKt.booleanOrDefault(jsonObject.optString("use24HourClock", ""), false, 1);
        formField.dateOnly = StringHelpersKt.booleanOrDefault(jsonObject.optString("dateOnly", ""), false, 1);
        formField.currentDateTime = StringHelpersKt.booleanOrDefault(jsonObject.optString("currentdatetime", ""), false, 1);
        String string6 = jsonObject.optString("DateFieldType", "");
        Intrinsics.checkNotNullExpressionValue(string6, "jsonObject.optString(\"DateFieldType\")");
        formField.dateFieldType = string6;
        // The raw DateFieldType is kept in dateFieldType; isDateOfBirth is true only for
        // "DateOfBirth", ignoring case.
        formField.isDateOfBirth = StringUtils.equalsIgnoreCase(jsonObject.optString("DateFieldType", ""), "DateOfBirth", true);
        StringUtils.equalsIgnoreCase(jsonObject.optString("DateFieldType", ""), "MoveIn", true);
        StringUtils.equalsIgnoreCase(jsonObject.optString("DateFieldType", ""), "MoveOut", true);
        formField.allowHolidayList = StringHelpersKt.booleanOrDefault(jsonObject.optString("AllowHolidayList", ""), false, 1);
        String string7 = jsonObject.optString("label", "");
        Intrinsics.checkNotNullExpressionValue(string7, "jsonObject.optString(\"label\")");
        formField.label = string7;
        String string8 = jsonObject.optString("LABELML_Key", "");
        Intrinsics.checkNotNullExpressionValue(string8, "jsonObject.optString(\"LABELML_Key\")");
        formField.labelMLKey = string8;
        // Only "YES", ignoring case, sets readFromDatabase.
        formField.readFromDatabase = StringUtils.equalsIgnoreCase(jsonObject.optString("ReadFromDatabase", ""), "YES", true);
        jsonObject.has("TableName");
        String string9 = jsonObject.optString("TableName", "");
        Intrinsics.checkNotNullExpressionValue(string9, "jsonObject.optString(\"TableName\")");
        formField.tableName = string9;
        jsonObject.has("txtFieldType");
        String string10 = jsonObject.optString("txtFieldType", "");
        // "NAccount" is stored as "Account"; any other value, including an empty one, is kept as
        // is.
        if (Intrinsics.areEqual(string10, "NAccount")) {
            string10 = "Account";
        } else {
            Intrinsics.checkNotNullExpressionValue(string10, "fieldType");
        }
        formField.setFieldType(string10);
        formField.allowsAlphabets = StringHelpersKt.booleanOrDefault(jsonObject.optString("alphabets", ""), false, 1);
        formField.decimalPlaces = StringHelpersKt.parseIntOr(jsonObject.optString("decimal", ""), -1);
        formField.allowsNumeric = StringHelpersKt.booleanOrDefault(jsonObject.optString("numeric", ""), false, 1);
        formField.allowsAllZero = StringHelpersKt.booleanOrDefault(jsonObject.optString("allzero", ""), false, 1);

        formField.hasOptionState = jsonObject.has("Option_State");
        String string11 = jsonObject.optString("Option_State", "");
        Intrinsics.checkNotNullExpressionValue(string11, "jsonObject.optString(\"Option_State\")");
        formField.optionState = string11;
        // This replaces the has() result above. Only a non-empty Option_State equal to Radio,
        // CheckBox or Dropdown (ignoring case) marks an option field, so "Text", for example,
        // gives false.
        formField.hasOptionState = formField.optionState.length() > 0 && (StringUtils.equalsIgnoreCase(formField.optionState, "Radio", true) || StringUtils.equalsIgnoreCase(formField.optionState, "CheckBox", true) || StringUtils.equalsIgnoreCase(formField.optionState, "Dropdown", true));
        formField.hasOptions = formField.hasOptionState;
        // Any exception during parsing is caught and logged. Array items are added to options only
        // after the whole loop, so a failure partway through the array leaves none of its items in
        // options.
        if (formField.hasOptionState) {
            try {
                formField.hasItems = jsonObject.has("items");
                // Two shapes are accepted: "items" as an object whose "item" is an array of
                // objects, or whose "item" is a single object. Any other shape leaves options
                // empty, and array elements that are not objects are skipped.
                if (formField.hasItems && (jsonObject.opt("items") instanceof JSONObject)) {
                    if (jsonObject.getJSONObject("items").opt("item") instanceof JSONArray) {
                        OptionItem.Creator creator = OptionItem.CREATOR;
                        JSONArray itemArray = jsonObject.getJSONObject("items").optJSONArray("item");
                        ArrayList<OptionItem> parsedItems = new ArrayList<>();
                        int length = itemArray.length();
                        for (int index = 0; index < length; index++) {
                            if (itemArray.opt(index) instanceof JSONObject) {
                                parsedItems.add(creator.fromJson(itemArray.getJSONObject(index)));
                            }
                        }
                        formField.options.addAll(parsedItems);
                    } else if (jsonObject.getJSONObject("items").opt("item") instanceof JSONObject) {
                        formField.options.add(OptionItem.CREATOR.fromJson(jsonObject.getJSONObject("items").getJSONObject("item")));
                    }
                }
                // The first checked option provides the default value.
                OptionItem checkedItem = null;
                for (OptionItem option : formField.options) {
                    if (option.isChecked()) {
                        checkedItem = option;
                        break;
                    }
                }
                String text;
                // The default is the name of the first checked option, or the JSON defaultValue
                // when no option is checked or that name is null.
                if (checkedItem == null || (text = checkedItem.getItemName()) == null) {
                    text = formField.defaultValue;
                }
                formField.setDefaultValue(text);
            } catch (Exception e) {
                ErrorLogger.log(e);
            }
            // When the default is still empty (for example, a checked option with an empty name),
            // the values of all checked options are joined with commas, so checked "A" and "C"
            // give "A,C". With none checked, it stays empty.
            if (formField.defaultValue.length() == 0 && formField.options.size() > 0) {
                StringBuilder b = new StringBuilder("");
                for (OptionItem optionItem : formField.options) {
                    if (optionItem.isChecked()) {
                        b.append(optionItem.getItemValue());
                        b.append(",");
                    }
                }
                if (b.length() > 0) {
                    // Drops the trailing comma that the loop leaves.
                    b.deleteCharAt(b.length() - 1);
                }
                String joined = b.toString();
                Intrinsics.checkNotNullExpressionValue(joined, "stringBuilder.toString()");
                formField.setDefaultValue(joined);
            }
        }
        String string12 = jsonObject.optString("hyperlinkName", "");
        Intrinsics.checkNotNullExpressionValue(string12, "jsonObject.optString(\"hyperlinkName\")");
        formField.hyperlinkName = string12;
        String string13 = jsonObject.optString("hyperlinkurl", "");
        Intrinsics.checkNotNullExpressionValue(string13, "jsonObject.optString(\"hyperlinkurl\")");
        formField.hyperlinkUrl = string13;
        // 0 when lineHeight is missing or is not a number.
        formField.lineHeight = jsonObject.optInt("lineHeight", 0);
        AppHelpers.Helper companion = AppHelpers.Companion;
        // translatedLabel and the placeholder's label text are both looked up from labelMLKey,
        // through different AppHelpers methods.
        formField.translatedLabel = companion.getLabelText(formField.labelMLKey);
        String labelText = companion.getControlTextFallback(formField.labelMLKey);
        // Option fields use the ML_PleaseSelectPrefix resource and all others use
        // ML_PleaseEnterPrefix, each joined to the label text with one space.
        formField.placeholder = formField.hasOptionState ? TextFormat.concat(companion.getLocalizedResourceString(R.string.ML_PleaseSelectPrefix), " ", labelText) : TextFormat.concat(companion.getLocalizedResourceString(R.string.ML_PleaseEnterPrefix), " ", labelText);

        return formField;
    }


    /**
     * True for a label that starts a new section of the form.
     */
    public final boolean isSectionSeparator() {
        return sectionSeparator;
    }
}
