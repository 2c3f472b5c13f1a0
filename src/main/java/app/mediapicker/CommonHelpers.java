/*
 * Static helpers shared by the app's screens. They cover Kotlin-style null checks, reads of labels
 * and JSON strings, string joining and formatting, showing and hiding views, and conversion
 * between int ordinals and enum names. Ordinals start at 1, and 0 stands for null. Many methods
 * only delegate to another helper, so each alias behaves exactly like its target. The single
 * INSTANCE also acts as a Firebase ComponentFactory that returns a ScheduledExecutorService.
 */
package app.mediapicker;

import android.widget.TextView;
import android.content.Context;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.firebase.concurrent.ExecutorsRegistrar;
import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.widget.SCMTextView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ScheduledExecutorService;

import app.util.FontProvider;
import calls.RequestCall;
import enums.EnumOrdinals;
import formatting.CurrencyFormatter;
import labels.LabelProvider;
import requests.RequestBuilder;
import strings.StringHelper;

/**
 * As a ComponentFactory, create ignores the container and returns the value held by
 * ExecutorsRegistrar.c, cast to ScheduledExecutorService.
 */
public final class CommonHelpers implements com.google.firebase.components.ComponentFactory {
    /**
     * The class keeps no state, so the statics can be called without it; INSTANCE exists for
     * places that need an object, such as component registration.
     */
    public static final CommonHelpers INSTANCE = new CommonHelpers();

    // Enum values are passed as ordinals starting at 1; 0 stands for null.
    public static String describeCrashMode(int crashMode) {
        // Ordinal 0 is the null value, and throw null raises a NullPointerException for it.
        if (crashMode == 0) {
            throw null;
        }
        int index = crashMode - 1;
        // The ordinal is shifted to a zero-based index: 1 gives CrashReport, 2 CrashShield and 3
        // ThreadCheck; any other non-zero value, such as 4 or -1, gives Unknown.
        return index != 0 ? index != 1 ? index != 2 ? "Unknown" : "ThreadCheck" : "CrashShield" : "CrashReport";
    }

    public static int[] defaultCrashMode() {
        return EnumOrdinals.values(5);
    }

    public static void requireNonNullArg(int value, String name) {
        // Because 0 is the null ordinal, a zero is reported like a null argument; with name "mode"
        // the message reads Argument 'mode' cannot be null.
        if (value == 0) {
            throw new NullPointerException("Argument '" + name + "' cannot be null");
        }
    }

    @Override
    public Object create(com.google.firebase.components.ComponentContainer container) {
        return (ScheduledExecutorService) ExecutorsRegistrar.c.get();
    }

    public static int getInteger(int resId) {
        // Reads through the application-wide resources, so no Context is needed; an id that does
        // not exist throws Resources.NotFoundException.
        return GlobalAccess.getInstance().getResources().getInteger(resId);
    }

    public static Typeface getChartTypeface(CombinedChart chart, String message, FontProvider fontProvider, int fontType) {
        Context context = chart.getContext();
        // message is the text reported if the chart has no Context; the font is resolved only
        // after that check.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return fontProvider.getFont(fontType, context);
    }

    /**
     * Puts the value (null as "") under key into the request params, and returns the form field
     * with the next id, whose value goes in next.
     */
    public static app.account.model.FormField putAndFetch(String value, HashMap params, String key, app.stopservice.CustomerInfo fragment, String nextFieldId) {
        // A null value is stored as "", so the map never holds null under key. The map is changed
        // in place before the next field is looked up.
        params.put(key, value == null ? "" : value);
        return fragment.findField(nextFieldId);
    }

    public static RequestCall putParamAndBuild(String value, HashMap params, String key, RequestBuilder builder, String path) {
        // The value is normalized before it is stored, and the caller's map keeps the entry after
        // the call returns.
        params.put(key, StringHelper.normalize(value));
        return builder.build(path);
    }

    public static String getCheckedLabel(LabelProvider labels, String checkedKey, String checkedFallback, String message, String key, String fallback) {
        // The first label is fetched only so its null check can run; its text is discarded, and
        // only the second label is returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(StringHelper.normalize(labels.getLabel(checkedKey, checkedFallback)), message);
        return StringHelper.normalize(labels.getLabel(key, fallback));
    }

    public static String formatCurrency(Double amount) {
        // A null amount fails here with a NullPointerException before formatting; formatDouble
        // instead maps null to "0.00".
        kotlin.jvm.internal.Intrinsics.checkNotNull(amount);
        return CurrencyFormatter.format(amount);
    }

    public static String checkAndGetLabel(String value, String message, LabelProvider labels, String key, String fallback, String labelMessage) {
        // value is only checked, not used; the return value is the label read next.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        String label = labels.getLabel(key, fallback);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(label, labelMessage);
        return label;
    }

    public static String appendAndBuild(StringBuilder builder, String first, String second) {
        // The builder is mutated, so reusing it adds to its text: a builder holding "a" with "b"
        // and "c" returns "abc", and a second call returns "abcbc".
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }

    public static String formatArgs(Object[] args, int count, String format, String message) {
        // Arrays.copyOf trims or pads the arguments to count. For example, args {"a","b"} with
        // count 3 and format "%s %s %s" give "a b null"; with count 1 the same format throws
        // MissingFormatArgumentException.
        String formatted = String.format(format, Arrays.copyOf(args, count));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(formatted, message);
        return formatted;
    }

    public static StringBuilder concatBuilder(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static void setConcatenatedText(String first, String second, SCMTextView view) {
        // Plain string concatenation prints a null part as "null" (null and "x" show "nullx"),
        // unlike the varargs appendBoth, which skips nulls.
        view.setText(first + second);
    }

    /**
     * Reads key1 (which must not be null, paramName naming it) and returns the value of key2; both
     * reads fall back to their defaults.
     */
    public static String resolveChecked(org.json.JSONObject json, String key1, String default1, String paramName, String key2, String default2) {
        // optString returns default1 when key1 is absent; that read is only null-checked, and only
        // the key2 read is returned.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(json.optString(key1, default1), paramName);
        return json.optString(key2, default2);
    }

    /**
     * Checks the value read before (message names it) and returns the next read, key with its
     * fallback, checked the same way.
     */
    public static String resolveValidated(String value, String message, org.json.JSONObject json, String key, String fallback, String nextMessage) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        // Both the earlier value and this read must be non-null; the first failing check names its
        // value in the exception.
        String next = json.optString(key, fallback);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, nextMessage);
        return next;
    }

    public static void setTextConcat(String first, String second, TextView view) {
        // A null view is skipped silently, so callers can pass views that may not be bound yet.
        if (view != null) {
            view.setText(first + second);
        }
    }

    /**
     * The null checks of an adapter delegate's bind arguments; each name labels its argument.
     */
    public static void checkNotNullArgs(Object items, String itemsName, RecyclerView.ViewHolder holder, String holderName, Object payloads, String payloadsName) {
        // The checks run in argument order, so when several arguments are null, the exception
        // names items first.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(items, itemsName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, holderName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, payloadsName);
    }

    /**
     * This and the next two helpers only forward to checkNotNullArgs and behave identically.
     */
    public static void checkNotNullParameters(Object items, String itemsName, RecyclerView.ViewHolder holder, String holderName, Object payloads, String payloadsName) {
        checkNotNullArgs(items, itemsName, holder, holderName, payloads, payloadsName);
    }

    public static void checkParametersNotNull(Object items, String itemsName, RecyclerView.ViewHolder holder, String holderName, Object payloads, String payloadsName) {
        checkNotNullArgs(items, itemsName, holder, holderName, payloads, payloadsName);
    }

    public static void checkParameters(Object items, String itemsName, RecyclerView.ViewHolder holder, String holderName, Object payloads, String payloadsName) {
        checkNotNullArgs(items, itemsName, holder, holderName, payloads, payloadsName);
    }

    /**
     * The integer resource resId of the app.
     */
    public static int getIntegerResource(int resId) {
        // Forwards to getInteger, so it has the same lookup and the same failure for an unknown
        // id.
        return getInteger(resId);
    }

    /**
     * The text of resId, translated through the language labels when a label exists (message
     * names the resource for the null check).
     */
    public static String getLocalizedString(int resId, String message) {
        return account.session.AppHelpers.INSTANCE.getLocalizedResourceString(resId);
    }

    /**
     * Same as resolveValidated: checks the value read before and returns the next read.
     */
    public static String checkAndOptString(String value, String message, org.json.JSONObject json, String key, String fallback, String nextMessage) {
        return resolveValidated(value, message, json, key, fallback, nextMessage);
    }

    /**
     * Same as resolveChecked: reads key1 (checked) and returns the value of key2.
     */
    public static String optStringPair(org.json.JSONObject json, String key1, String default1, String paramName, String key2, String default2) {
        return resolveChecked(json, key1, default1, paramName, key2, default2);
    }

    /**
     * String.format over the first count arguments, as formatArgs.
     */
    public static String format(Object[] args, int count, String format, String message) {
        return formatArgs(args, count, format, message);
    }

    /**
     * A builder holding first followed by second.
     */
    public static StringBuilder concatToBuilder(String first, String second) {
        return concatBuilder(first, second);
    }

    /**
     * Appends first and second to builder and returns its text.
     */
    public static String appendToString(StringBuilder builder, String first, String second) {
        return appendAndBuild(builder, first, second);
    }

    /**
     * Java overload resolution picks this form when the first argument is a StringBuilder; calls
     * with only Strings go to the varargs form below.
     */
    public static String appendBoth(StringBuilder builder, String first, String second) {
        return appendAndBuild(builder, first, second);
    }

    /**
     * The parts joined in order, a null part as "".
     */
    public static String appendBoth(String... parts) {
        StringBuilder builder = new StringBuilder();
        // For example, ("a", null, "b") gives "ab". Passing a null array itself throws a
        // NullPointerException at this loop.
        for (String part : parts) {
            builder.append(part == null ? "" : part);
        }
        return builder.toString();
    }

    /**
     * Shows first followed by second in the text view, as setTextConcat.
     */
    public static void concatToBuilder(String first, String second, TextView view) {
        // This overload shares its name with the builder-returning concatToBuilder; the TextView
        // third argument selects this void form.
        setTextConcat(first, second, view);
    }

    /**
     * The number with two decimals ("0.00" for null).
     */
    public static String formatDouble(Double value) {
        // DecimalFormat built from a pattern uses the default locale's symbols and no grouping, so
        // 1234.5 gives "1234.50", or "1234,50" where the comma is the decimal separator.
        return new java.text.DecimalFormat("0.00").format(value != null ? value : 0.0);
    }

    public static boolean isNotBlank(String value) {
        // trim removes leading and trailing spaces and control characters, so "  " is blank and "
        // a " is not.
        return value != null && !value.trim().isEmpty();
    }

    public static void show(android.view.View view) {
        if (view != null) {
            view.setVisibility(android.view.View.VISIBLE);
        }
    }

    public static void hide(android.view.View view) {
        if (view != null) {
            // GONE also frees the view's layout space, unlike INVISIBLE.
            view.setVisibility(android.view.View.GONE);
        }
    }

    /**
     * The standard touch highlight of the app's tappable rows.
     */
    public static void applyHighlightBackground(android.view.View view) {
        account.session.StringHelpersKt.applyHighlightBackground(view);
    }

    public static void checkBindArgs(List list, String listName, RecyclerView.ViewHolder holder, String holderName, List payloads, String payloadsName) {
        // Same checks as checkNotNullArgs, typed for List arguments.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(list, listName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(holder, holderName);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(payloads, payloadsName);
    }

    public static String fieldTypeName(int fieldType) {
        // Ordinals 1 to 8 map to the names in order; fieldTypeOf is the inverse, so
        // fieldTypeOf(fieldTypeName(n)) == n for each of them.
        if (fieldType == 1) {
            return "USERNAME";
        }
        if (fieldType == 2) {
            return "TEXT";
        }
        if (fieldType == 3) {
            return "TEXT_CAP_WORDS";
        }
        if (fieldType == 4) {
            return "EMAIL";
        }
        if (fieldType == 5) {
            return "ALT_EMAIL";
        }
        if (fieldType == 6) {
            return "PHONE";
        }
        if (fieldType == 7) {
            return "NUMBER";
        }
        if (fieldType != 8) {
            // Any ordinal outside 1 to 8, including 0, throws a NullPointerException.
            throw null;
        }
        return "DECIMAL_NUMBER";
    }

    public static String responseStatusName(int status) {
        if (status == 1) {
            return "OK";
        }
        if (status == 2) {
            return "TRANSIENT_ERROR";
        }
        if (status == 3) {
            return "FATAL_ERROR";
        }
        if (status == 4) {
            return "INVALID_PAYLOAD";
        }
        // Unlike fieldTypeName, an unknown ordinal returns the string "null" instead of throwing;
        // the next three lookups behave the same way.
        return "null";
    }

    public static String queueStateName(int state) {
        if (state == 1) {
            return "IDLE";
        }
        if (state == 2) {
            return "QUEUING";
        }
        if (state == 3) {
            return "QUEUED";
        }
        if (state == 4) {
            return "RUNNING";
        }
        return "null";
    }

    public static String registrationStatusName(int status) {
        if (status == 1) {
            return "ATTEMPT_MIGRATION";
        }
        if (status == 2) {
            return "NOT_GENERATED";
        }
        if (status == 3) {
            return "UNREGISTERED";
        }
        if (status == 4) {
            return "REGISTERED";
        }
        if (status == 5) {
            return "REGISTER_ERROR";
        }
        return "null";
    }

    public static String tokenResultName(int result) {
        if (result == 1) {
            return "OK";
        }
        if (result == 2) {
            return "BAD_CONFIG";
        }
        if (result == 3) {
            return "AUTH_ERROR";
        }
        return "null";
    }

    public static int fieldTypeOf(String name) {
        // A null name fails first with the message "Name is null".
        Objects.requireNonNull(name, "Name is null");
        // The matching is exact and case-sensitive, so "email" does not match EMAIL and ends in
        // the exception below.
        if (name.equals("USERNAME")) {
            return 1;
        }
        if (name.equals("TEXT")) {
            return 2;
        }
        if (name.equals("TEXT_CAP_WORDS")) {
            return 3;
        }
        if (name.equals("EMAIL")) {
            return 4;
        }
        if (name.equals("ALT_EMAIL")) {
            return 5;
        }
        if (name.equals("PHONE")) {
            return 6;
        }
        if (name.equals("NUMBER")) {
            return 7;
        }
        if (!name.equals("DECIMAL_NUMBER")) {
            // The message ends with the unmatched name.
            throw new IllegalArgumentException("No enum constant com.pelnelio.scm.module.common.view.SingleTextFieldDialogFragment.FieldType."
                    .concat(name));
        }
        return 8;
    }
}
