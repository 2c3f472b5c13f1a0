package common;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import account.session.AppHelpers;
import app.mediapicker.CommonHelpers;
import app.result.Result;
import app.validation.RequiredValidator;
import account.session.ChartConfigurator;
import com.github.mikephil.charting.charts.CombinedChart;
import com.pelnelio.nisource.R;
import form.validation.FieldValidation;
import prefs.PreferenceStore;
import dc.BrandInfo;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Small static helpers shared by the parsers, view models and screens: error results, checked JSON
 * string reads, request maps, string building and a few view chores.
 */
public final class Strings {

    private static final String TAG = "Strings";

    private Strings() {
    }

    // ---- error results ---------------------------------------------------------------------

    /**
     * The Error result a parser returns when reading the response threw. The user sees message;
     * code goes to apiErrorMessage. The exception is logged.
     */
    @SuppressWarnings("unchecked")
    public static <T> Result<T> errorResult(Throwable e, String message, String code) {
        Log.e(TAG, "Response could not be parsed", e);
        return (Result<T>) new Result.Error(message, code);
    }

    public static <T> Result<T> toErrorResult(Throwable e, String message, String code) {
        return errorResult(e, message, code);
    }

    public static <T> Result<T> toError(Throwable e, String message, String code) {
        return errorResult(e, message, code);
    }

    public static <T> Result<T> toErrorData(Throwable e, String message, String code) {
        return errorResult(e, message, code);
    }

    // ---- checked JSON string reads ---------------------------------------------------------

    /**
     * json.optString(key, fallback), checked non-null with message (the name of the property or
     * setter it is stored into).
     */
    public static String optStringChecked(JSONObject json, String key, String fallback, String message) {
        String value = json.optString(key, fallback);
        Intrinsics.checkNotNullParameter(value, message);
        return value;
    }

    public static String optCheckedString(JSONObject json, String key, String fallback, String message) {
        return optStringChecked(json, key, fallback, message);
    }

    public static String optString(JSONObject json, String key, String fallback, String message) {
        return optStringChecked(json, key, fallback, message);
    }

    public static String getString(JSONObject json, String key, String fallback, String message) {
        return optStringChecked(json, key, fallback, message);
    }

    public static String getStringField(JSONObject json, String key, String fallback, String message) {
        return optStringChecked(json, key, fallback, message);
    }

    public static String readString(JSONObject json, String key, String fallback, String message) {
        return optStringChecked(json, key, fallback, message);
    }

    /**
     * Reads key1 (checked non-null with message1, the value itself is not kept) and returns
     * json.optString(key2, fallback2), which the caller checks in turn.
     */
    public static String optStringThen(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        String first = json.optString(key1, fallback1);
        Intrinsics.checkNotNullExpressionValue(first, message1);
        return json.optString(key2, fallback2);
    }

    public static String optStringThenNext(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String optStringChain(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String optStringChained(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String optStringAfter(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String optStringPair(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String optStringWithFallback(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String checkedOptString(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    public static String getStringFieldPair(JSONObject json, String key1, String fallback1, String message1, String key2, String fallback2) {
        return optStringThen(json, key1, fallback1, message1, key2, fallback2);
    }

    // ---- request maps ----------------------------------------------------------------------

    public static <K, V> HashMap<K, V> singletonMap(K key, V value) {
        HashMap<K, V> map = new HashMap<>(2);
        map.put(key, value);
        return map;
    }

    public static <K, V> HashMap<K, V> singleEntryMap(K key, V value) {
        return singletonMap(key, value);
    }

    public static <K, V> HashMap<K, V> createHashMap(K key, V value) {
        return singletonMap(key, value);
    }

    public static <K, V> HashMap<K, V> hashMapOf(K key, V value) {
        return singletonMap(key, value);
    }

    public static <K, V> HashMap<K, V> mapOf(K key, V value) {
        return singletonMap(key, value);
    }

    /**
     * A one-entry header map, e.g. ("X-NIS-LDC", ldc).
     */
    public static <K, V> HashMap<K, V> headers(K key, V value) {
        return singletonMap(key, value);
    }

    /**
     * Puts value under key, then the stored language code under languageKey.
     */
    public static void putAccountAndLanguage(HashMap map, String key, Object value, AppHelpers.Helper helper, String languageKey) {
        map.put(key, value);
        map.put(languageKey, helper.getLanguageCode());
    }

    public static void putWithLanguage(HashMap map, String key, Object value, AppHelpers.Helper helper, String languageKey) {
        putAccountAndLanguage(map, key, value, helper, languageKey);
    }

    public static void putWithLanguageCode(HashMap map, String key, Object value, AppHelpers.Helper helper, String languageKey) {
        putAccountAndLanguage(map, key, value, helper, languageKey);
    }

    public static Bundle createBundle(String key1, String value1, String key2, String value2) {
        Bundle bundle = new Bundle();
        bundle.putString(key1, value1);
        bundle.putString(key2, value2);
        return bundle;
    }

    // ---- string building -------------------------------------------------------------------

    /**
     * The parts' string forms one after another (null prints as "null").
     */
    public static String concat(Object... parts) {
        return appendAll(new StringBuilder(), parts).toString();
    }

    public static String concatenate(Object... parts) {
        return concat(parts);
    }

    public static String concatFields(Object... parts) {
        return concat(parts);
    }

    public static String concatToString(Object... parts) {
        return concat(parts);
    }

    public static String join(Object... parts) {
        return concat(parts);
    }

    /**
     * A builder holding the parts, for the caller to append the rest.
     */
    public static StringBuilder builder(Object... parts) {
        return appendAll(new StringBuilder(), parts);
    }

    public static StringBuilder newBuilder(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder builderOf(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder startBuilder(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder joinToBuilder(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder concatBuilder(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder concatToBuilder(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder concatParts(Object... parts) {
        return builder(parts);
    }

    public static StringBuilder appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder;
    }

    public static StringBuilder appendFour(StringBuilder builder, Object... parts) {
        return appendAll(builder, parts);
    }

    /**
     * A String.format pattern such as "%.2f" for prefix "%.", 2 and suffix "f".
     */
    public static String buildFormatPattern(String prefix, int decimals, String suffix) {
        return prefix + decimals + suffix;
    }

    public static CharSequence trim(String text) {
        return StringsKt.trim((CharSequence) text);
    }

    /**
     * value upper-cased in the default locale; the two messages name the checked expressions.
     */
    public static String toUpperCaseDefault(String localeMessage, String value, String resultMessage) {
        Locale locale = Locale.getDefault();
        Intrinsics.checkNotNullExpressionValue(locale, localeMessage);
        String upper = value.toUpperCase(locale);
        Intrinsics.checkNotNullExpressionValue(upper, resultMessage);
        return upper;
    }

    public static String upperCase(String localeMessage, String value, String resultMessage) {
        return toUpperCaseDefault(localeMessage, value, resultMessage);
    }

    // ---- views -----------------------------------------------------------------------------

    /**
     * Formats the first count args into format and shows the result in view.
     */
    public static void setFormattedText(Object[] args, int count, String format, String message, TextView view) {
        String text = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkNotNullExpressionValue(text, message);
        view.setText(text);
    }

    /**
     * A fresh TypedValue for resolving a theme attribute of context, which must be non-null.
     */
    public static TypedValue newTypedValue(Context context, String message) {
        Intrinsics.checkNotNullExpressionValue(context, message);
        return new TypedValue();
    }

    public static TypedValue createTypedValue(Context context, String message) {
        return newTypedValue(context, message);
    }

    /**
     * Sets the string resource on view and returns the fragment's view with id nextId (null when
     * the fragment has no view or no such child), for the next link of a chain of rows.
     */
    public static View setTextAndFindView(Fragment fragment, int textRes, TextView view, int nextId) {
        if (view != null) {
            view.setText(fragment.getString(textRes));
        }
        View root = fragment.getView();
        return root != null ? root.findViewById(nextId) : null;
    }

    /**
     * Loads the font resource fontRes and applies it to view with the given style.
     */
    public static void applyFont(Number fontRes, Context context, TextView view, int style) {
        if (fontRes == null || context == null) {
            return;
        }
        view.setTypeface(ResourcesCompat.getFont(context, fontRes.intValue()), style);
    }

    /**
     * Appends the module entry for key to the list of modules to show.
     */
    public static void addBrand(String key, List<BrandInfo> modules) {
        modules.add(new BrandInfo(key));
    }

    public static void addKey(String key, List<BrandInfo> modules) {
        addBrand(key, modules);
    }

    public static void addModule(String key, List<BrandInfo> modules) {
        addBrand(key, modules);
    }

    // ---- field types -----------------------------------------------------------------------

    /**
     * The code of a field type name ("TEXT" is 2, "EMAIL" 4...); an unknown name throws.
     */
    public static int fieldTypeOf(String name) {
        return CommonHelpers.fieldTypeOf(name);
    }

    /**
     * The name of a field type code, the inverse of fieldTypeOf.
     */
    public static String getFieldType(int code) {
        return CommonHelpers.fieldTypeName(code);
    }

    // ---- form and chart helpers of the adapters --------------------------------------------

    /**
     * The check of a form row built in the row's context (the expression names it for the null
     * check): run on a field's validation, the row shows its error (the forms mark their fields
     * required and redraw them after a refused submit, so that the errors appear).
     */
    public static RequiredRule load(Context context, String expression, Context itemContext, Object unused) {
        Intrinsics.checkNotNullExpressionValue(context, expression);
        return new RequiredRule(itemContext);
    }

    public static RequiredRule requiredIndicator(Context context, String expression, Context itemContext, Object unused) {
        return load(context, expression, itemContext, unused);
    }

    public static RequiredRule validatorStack(Context context, String expression, Context itemContext, Object unused) {
        return load(context, expression, itemContext, unused);
    }

    /**
     * Switches a form row's views off, built in the row's context.
     */
    public static ViewStateHelper createViewStateHelper(Context context, String expression, Context itemContext, Object unused) {
        Intrinsics.checkNotNullExpressionValue(context, expression);
        return new ViewStateHelper();
    }

    /**
     * The configurator of a combined chart (chart and sameChart are the same view; the flags are
     * not used).
     */
    public static ChartConfigurator createChartConfigurator(CombinedChart chart, CombinedChart sameChart, PreferenceStore store,
            boolean flag1, boolean flag2, boolean flag3) {
        return new ChartConfigurator(chart, sameChart, store, flag1, flag2, flag3);
    }

    /**
     * A required check whose message asks for all mandatory information.
     */
    public static final class RequiredRule {
        public final Context context;

        public RequiredRule(Context context) {
            this.context = context;
        }

        public void into(FieldValidation validation) {
            if (validation != null) {
                new form.validation.FormValidator(context, null).validate(validation);
            }
        }

        public void apply(FieldValidation validation) {
            into(validation);
        }

        public void register(FieldValidation validation) {
            into(validation);
        }
    }

    /**
     * Disables a view and everything inside it.
     */
    public static final class ViewStateHelper {
        public void disable(View view) {
            if (view == null) {
                return;
            }
            view.setEnabled(false);
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) {
                    disable(group.getChildAt(i));
                }
            }
        }
    }
}
