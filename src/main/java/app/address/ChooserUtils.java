/*
 * Static helpers that null-check values, join strings, read app strings and JSON fields, set up
 * list and text views, and turn small int codes into names. No helper keeps state. Several are the
 * same operation under a second name that just calls the first. INSTANCE is a shared Observer
 * whose onChanged does nothing.
 */
package app.address;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import kotlinx.coroutines.CoroutineExceptionHandler;

import app.values.ValueSource;

import com.pelnelio.scm.application.GlobalAccess;
import com.pelnelio.scm.application.chooser.SCMBaseOptionItem;
import com.pelnelio.scm.application.widget.SCMTextView;

import org.json.JSONObject;

import account.session.AppHelpers;
import account.session.BidirectionalMap;
import account.session.StringHelpersKt;

import app.billing2.BillingAccount;
import app.click.ReportPaymentLandingFragment;
import app.data2.BarSeriesBuilder;
import app.data2.ScmBar;
import app.form.InputFieldController;
import dialog.NoConnectionDialogFragment;
import app.support.ContactSupportFragment;

import kotlinx.coroutines.android.AndroidExceptionPreHandler;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.ServiceConfigurationError;

public final class ChooserUtils implements Observer {
    public static final ChooserUtils INSTANCE = new ChooserUtils();

    // Stores the pair in both directions and returns the given result
    public static Integer putPair(int value, BidirectionalMap map, Integer key, int result) {
        // The value is boxed once and the same Integer goes into both maps, so the forward and
        // reverse lookups match. result is returned untouched and has no tie to the pair.
        Integer boxed = value;
        map.forwardMap.put(key, boxed);
        map.reverseMap.put(boxed, key);
        return result;
    }

    /**
     * present works as a flag: 0 throws NullPointerException naming the parameter, and any other
     * value returns normally.
     */
    public static void throwIfParameterNull(int present, String parameterName) {
        if (present == 0) {
            NullPointerException e1 = new NullPointerException("Parameter specified as non-null is null: parameter " + parameterName);
            throw e1;
        }
    }

    public static void checkNotNull(int present, String parameterName) {
        throwIfParameterNull(present, parameterName);
    }

    /**
     * 1, 2 and 3 map to names. Any other code, 0 included, gives the four-letter text "null", not
     * a null reference.
     */
    public static String runReasonName(int reason) {
        if (reason == 1) {
            return "INITIALIZE";
        }
        if (reason == 2) {
            return "SWITCH_TO_SOURCE_SERVICE";
        }
        if (reason == 3) {
            return "DECODE_DATA";
        }
        return "null";
    }

    /**
     * "MANUAL" gives 1 and "INFERENCE" gives 2. A null name throws NullPointerException, and any
     * other text throws IllegalArgumentException with the name appended to the message.
     */
    public static int mappingMethodOf(String name) {
        Objects.requireNonNull(name, "Name is null");
        if (name.equals("MANUAL")) {
            return 1;
        }
        if (!name.equals("INFERENCE")) {
            throw new IllegalArgumentException("No enum constant com.facebook.appevents.codeless.internal.EventBinding.MappingMethod."
                    .concat(name));
        }
        return 2;
    }

    public static int hashStep(int value, int offset, int multiplier) {
        // Integer.hashCode of an int is the int itself. So value 5, offset 3 and multiplier 31
        // give (5 + 3) * 31 = 248, and large values wrap around on int overflow.
        return (Integer.hashCode(value) + offset) * multiplier;
    }

    public static int hashCombine(int value, int result, int multiplier) {
        // Passing each call's return back in as result chains several values into one combined
        // hash.
        return hashStep(value, result, multiplier);
    }

    public static void dispatchValue(int maxLength, InputFieldController controller) {
        controller.withMaxLength(maxLength);
    }

    public static void applyMaxLength(Integer maxLength, InputFieldController controller) {
        // The null check throws before the Integer is unboxed, which would otherwise throw a bare
        // NullPointerException.
        kotlin.jvm.internal.Intrinsics.checkNotNull(maxLength);
        controller.withMaxLength(maxLength.intValue());
    }

    public static int divideRemainder(int count, int size, int total, int divisor) {
        // For example, count 3, size 4, total 20 and divisor 2 give (20 - 12) / 2 = 4. Integer
        // division truncates toward zero, and a divisor of 0 throws ArithmeticException.
        return (total - count * size) / divisor;
    }

    public static int sumWithValue(ValueSource source, int first, int second) {
        return source.getValue() + first + second;
    }

    public static JSONObject newJsonObject(String json, SCMBaseOptionItem.Companion companion) {
        // The JSONObject constructor throws JSONException on text that is not a JSON object.
        // companion is only null-checked, after parsing.
        JSONObject jsonObject = new JSONObject(json);
        Objects.requireNonNull(companion);
        return jsonObject;
    }

    public static Context getViewContext(RecyclerView view, String message) {
        return contextOf(view, message);
    }

    public static Context contextOf(RecyclerView view, String message) {
        // The view must be non-null. message only names the checked expression in the exception if
        // the context comes back null.
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        Context context = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return context;
    }

    public static TypedValue newTypedValue(androidx.fragment.app.FragmentActivity host) {
        // Only host is checked. The returned TypedValue is new and empty, for the caller to fill.
        kotlin.jvm.internal.Intrinsics.checkNotNull(host);
        return new TypedValue();
    }

    /**
     * Checks view (the message names it), styles preparedView, then returns the fragment's view
     * with id (through its view cache for an app screen).
     */
    public static View findRowView(SCMTextView view, String message, SCMTextView preparedView, Fragment fragment, int id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, message);
        StringHelpersKt.prepareView(preparedView);
        // BaseFragment screens look the id up through their view cache. Other fragments search
        // their root view, which gives null before the view is created or after it is destroyed.
        if (fragment instanceof app.ui.BaseFragment) {
            return ((app.ui.BaseFragment) fragment).findCachedView(id);
        }
        View root = fragment.getView();
        return root != null ? root.findViewById(id) : null;
    }

    public static View findViewAfterCheck(SCMTextView view, String message, SCMTextView preparedView, ReportPaymentLandingFragment fragment, int id) {
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(view, message);
        StringHelpersKt.prepareView(preparedView);
        // The same steps as findRowView, for a fragment type that always has the view cache.
        return fragment.findCachedView(id);
    }

    /**
     * The app string for resId as it stands (the message names the checked expression); callers
     * translate it themselves.
     */
    public static String getLocalizedString(int resId, String message) {
        return getString(resId, message);
    }

    public static String getAppString(int resId, String message) {
        return getString(resId, message);
    }

    public static String getString(int resId, String message) {
        // An unknown resId throws Resources.NotFoundException from getString. A null result throws
        // with message.
        String string = GlobalAccess.getAppContext().getString(resId);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, message);
        return string;
    }

    /**
     * The app string for resId, replaced by its label in the current language when one exists.
     */
    public static String getLocalizedString(int resId) {
        return AppHelpers.INSTANCE.getLocalizedString(resId);
    }

    public static String concatFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment goes through string concatenation, so its toString() is used and a null
        // fragment prints as "null".
        return prefix + fragment + suffix;
    }

    public static String concat(String first, String second) {
        // Unlike the varargs overload, a null part here prints as "null". For example, concat("a",
        // null) gives "anull".
        return first + second;
    }

    /**
     * The parts joined in order, a null part as "".
     */
    public static String concat(String... parts) {
        StringBuilder builder = new StringBuilder();
        for (String part : parts) {
            builder.append(part == null ? "" : part);
        }
        return builder.toString();
    }

    public static String concatStrings(String first, String second) {
        // Two String arguments pick the two-argument overload, not the varargs one, so nulls print
        // as "null".
        return concat(first, second);
    }

    public static String readJsonValues(String value, String message, JSONObject json, String key, String fallback, String valueMessage, String key2, String fallback2) {
        // The first optString result is read only to be null-checked; only the second is returned.
        // optString gives the fallback when the key is absent.
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, message);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(json.optString(key, fallback), valueMessage);
        return json.optString(key2, fallback2);
    }

    public static String checkThenOptStrings(String value, String message, JSONObject json, String key, String fallback, String valueMessage, String key2, String fallback2) {
        // The same as readJsonValues, with the arguments passed in the same order.
        return readJsonValues(value, message, json, key, fallback, valueMessage, key2, fallback2);
    }

    public static String formatDescriptor(String value, String message, JSONObject json, String key, String fallback, String valueMessage, String key2, String fallback2) {
        return readJsonValues(value, message, json, key, fallback, valueMessage, key2, fallback2);
    }

    public static String concatType(String prefix, Type type) {
        // type prints through its toString(), and a null type prints as "null".
        return prefix + type;
    }

    public static String appendThree(StringBuilder builder, String first, String second, String third) {
        // The text is appended to the caller's builder. The result keeps anything the builder
        // already held, and the builder stays changed afterwards.
        builder.append(first);
        builder.append(second);
        builder.append(third);
        return builder.toString();
    }

    public static StringBuilder builderWithInt(String prefix, int value, String suffix) {
        return new StringBuilder().append(prefix).append(value).append(suffix);
    }

    public static StringBuilder builderWithTwoInts(String prefix, int first, String middle, int second, String suffix) {
        return new StringBuilder().append(prefix).append(first).append(middle).append(second).append(suffix);
    }

    public static StringBuilder concatThree(String str, String str2, String str3) {
        return new StringBuilder().append(str).append(str2).append(str3);
    }

    // Fixed list of coroutine exception handlers used instead of a service lookup
    public static Iterator exceptionHandlers() {
        try {
            return Arrays.asList(new CoroutineExceptionHandler[]{new AndroidExceptionPreHandler()}).iterator();
        } catch (Throwable e1) {
            // Any failure while building the list is rethrown as ServiceConfigurationError, with
            // the original as its cause.
            throw new ServiceConfigurationError(e1.getMessage(), e1);
        }
    }

    public static void underlineText(TextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        // The span ends at the length of the view's current text, not of string. For example,
        // start 0 with the view showing "Pay now" covers 7 characters. setSpan throws
        // IndexOutOfBoundsException if that end is past string's length.
        string.setSpan(span, start, view.getText().toString().length(), flags);
    }

    /**
     * The list sits inside a scroll view, so it leaves the scrolling to it.
     */
    public static void setUpList(RecyclerView list) {
        list.setNestedScrollingEnabled(false);
    }

    public static Context requireViewContext(View view, String message) {
        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
        Context context = view.getContext();
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(context, message);
        return context;
    }

    public static void applyUnderlineSpan(TextView view, SpannableString string, UnderlineSpan span, int start, int flags) {
        underlineText(view, string, span, start, flags);
    }

    public static void setDefaultItemAnimator(RecyclerView view) {
        view.setItemAnimator(new DefaultItemAnimator());
    }

    public static void setControllerValue(Integer value, InputFieldController controller) {
        // A null value throws before unboxing. Otherwise the decimal form is set, for example 42
        // becomes "42".
        kotlin.jvm.internal.Intrinsics.checkNotNull(value);
        controller.setText(String.valueOf(value));
    }

    public static void setConcatText(String first, String second, TextView view) {
        // String concatenation prints a null part as "null".
        view.setText(first + second);
    }

    public static void setConcatenatedText(String first, String second, TextView view) {
        setConcatText(first, second, view);
    }

    public static void setEmptyArguments(ContactSupportFragment fragment) {
        // Replaces any arguments the fragment already had with an empty Bundle.
        fragment.setArguments(new Bundle());
    }

    public static void addSeries(BarSeriesBuilder builder, ScmBar bar, String value, String name, HashMap map, String key, BarSeriesBuilder entry) {
        // The bar is added before value is checked, so it stays added even when the check throws.
        // entry is stored under key only after the check passes.
        builder.addBar(bar);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
        map.put(key, entry);
    }

    /**
     * The same pattern as runReasonName: 1 to 3 have names, and any other code gives the text
     * "null".
     */
    public static String lifecycleImpactName(int impact) {
        if (impact == 1) {
            return "NONE";
        }
        if (impact == 2) {
            return "ADDING";
        }
        if (impact == 3) {
            return "REMOVING";
        }
        return "null";
    }

    @Override
    public void onChanged(Object o) {
    }
}
