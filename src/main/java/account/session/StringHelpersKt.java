package account.session;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;

import com.google.android.material.tabs.TabLayout;
import com.pelnelio.nisource.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import drawables.ShapeDrawableBuilder;
import app.helper.AppHelper;
import json.JsonArray;
import json.JsonObject;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import app.mediapicker.ObserverDispatcher;
import span.SpanHelper;

public final class StringHelpersKt {
    /**
     * A null Boolean counts as false.
     */
    public static final boolean isTrue(Boolean bool) {
        return Intrinsics.areEqual(bool, Boolean.valueOf(true));
    }

    // Bit 1 of mask selects the default of 0.0
    public static double doubleOrDefault(Double value, double defaultValue, int mask) {
        if ((mask & 1) != 0) {
            defaultValue = 0.0d;
        }
        return value != null ? value.doubleValue() : defaultValue;
    }

    public static final String formatOrEmpty(String date, String fromFormat, String toFormat) {
        // Blank input, including the literal text "null" in any case, gives "" without calling the
        // converter. Other input is trimmed before conversion.
        return isNotBlank(date) ? DateUtils2.INSTANCE.convertDateFormat(trimmedOrEmpty(date), fromFormat, toFormat) : "";
    }

    // Bit 1 of mask selects the default of false
    public static boolean booleanOrDefault(String value, boolean defaultValue, int mask) {
        if ((mask & 1) != 0) {
            defaultValue = false;
        }
        try {
            if (value == null || value.length() == 0) {
                return defaultValue;
            }
            // Only "1" or "true" in any case give true. Any other non-empty text, such as "yes",
            // gives false rather than the default. Only null or "" give the default.
            return Intrinsics.areEqual(value, "1") ? true : Intrinsics.areEqual(value.toLowerCase(), "true");
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * NumberFormat.getInstance() follows the device locale and reads only a leading number.
     * "12.5kg" gives 12.5, and "1,234" gives 1234 in a US locale. Text with no leading number,
     * including a leading space, makes parse throw, so the default is returned.
     */
    public static final double parseDoubleOr(String value, double defaultValue) {
        Number parsed;
        try {
            if (value != null && value.length() != 0 && (parsed = NumberFormat.getInstance().parse(value)) != null) {
                defaultValue = parsed.doubleValue();
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // Bit 1 of mask selects the default of 0.0
    public static double parseDoubleOrDefault(String value, double defaultValue, int mask) {
        return parseDoubleOr(value, (mask & 1) != 0 ? 0.0d : defaultValue);
    }

    /**
     * Same parsing as parseDoubleOr, then intValue() truncates: "3.9" gives 3. NumberFormat
     * returns a Long when the number fits, so "3000000000" narrows to -1294967296.
     */
    public static final int parseIntOr(String value, int defaultValue) {
        Number parsed;
        try {
            if (value != null && value.length() != 0 && (parsed = NumberFormat.getInstance().parse(value)) != null) {
                defaultValue = parsed.intValue();
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // Bit 1 of mask selects the default of 0
    public static int parseIntOrDefault(String value, int defaultValue, int mask) {
        return parseIntOr(value, (mask & 1) != 0 ? 0 : defaultValue);
    }

    // Bit 1 of mask selects the default of 0
    public static long parseLongOr(String value, long defaultValue, int mask) {
        Number parsed;
        if ((mask & 1) != 0) {
            defaultValue = 0;
        }
        try {
            if (value != null && value.length() != 0 && (parsed = NumberFormat.getInstance().parse(value)) != null) {
                defaultValue = parsed.longValue();
            }
            return defaultValue;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    // Bit 1 of mask selects the default of an empty string
    public static String nullStringToDefault(String value, String defaultValue, int mask) {
        if ((mask & 1) != 0) {
            defaultValue = "";
        }
        try {
            // Null or the literal "null" in any case gives the default. An empty string is
            // returned as is.
            return (value != null && StringsKt.equals(value, "null", true)) ? defaultValue : value != null ? value : defaultValue;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * Replaces any existing background with a ripple in the fixed blue at 20% alpha.
     */
    public static final void applyHighlightBackground(View view) {
        int rippleColor;
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        shapeDrawableBuilder.state.hasRipple = true;
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        themeHelper.loadThemeColor();
        rippleColor = themeHelper.withAlpha(Color.parseColor("#0077DA"), 0.2f);
        shapeDrawableBuilder.state.rippleColor = rippleColor;
        view.setBackground(shapeDrawableBuilder.build());
    }

    /**
     * Same ripple as applyHighlightBackground, set as the foreground so the existing background is
     * kept.
     */
    public static final void applyHighlightForeground(View view) {
        int rippleColor;
        ShapeDrawableBuilder shapeDrawableBuilder = new ShapeDrawableBuilder();
        shapeDrawableBuilder.state.hasRipple = true;
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        themeHelper.loadThemeColor();
        rippleColor = themeHelper.withAlpha(Color.parseColor("#0077DA"), 0.2f);
        shapeDrawableBuilder.state.rippleColor = rippleColor;
        view.setForeground(shapeDrawableBuilder.build());
    }

    public static final void styleTabLayout(TabLayout tabLayout) {
        Context context = tabLayout.getContext();
        TypedValue backgroundValue = new TypedValue();
        context.getTheme().resolveAttribute(R.attr.uiBackgroundColor, backgroundValue, true);
        int backgroundType = backgroundValue.type;
        // Types 28..31 are the color types; anything else falls back to white
        tabLayout.setBackgroundColor(backgroundType >= 28 && backgroundType <= 31 ? backgroundValue.data : -1);
        Context context2 = tabLayout.getContext();
        TypedValue unselectedValue = new TypedValue();
        context2.getTheme().resolveAttribute(R.attr.tabUnSelectedColor, unselectedValue, true);
        int unselectedType = unselectedValue.type;
        // The unselected text also falls back to white when the attribute is not a color. Selected
        // text and the indicator always use the fixed blue.
        int unselectedColor = unselectedType >= 28 && unselectedType <= 31 ? unselectedValue.data : -1;
        ThemeHelper themeHelper = ThemeHelper.INSTANCE;
        themeHelper.loadThemeColor();
        tabLayout.setTabTextColors(unselectedColor, Color.parseColor("#0077DA"));
        themeHelper.loadThemeColor();
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#0077DA"));
        tabLayout.setTabIndicatorFullWidth(true);
    }

    /**
     * A null context, or a service that is not an InputMethodManager, makes this a no-op. Flag 1
     * asks for an implicit show.
     */
    public static final void showKeyboard(View view, Context context) {
        Object systemService;
        InputMethodManager inputMethodManager = null;
        if (context != null) {
            systemService = context.getSystemService("input_method");
        } else {
            systemService = null;
        }
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(view, 1);
        }
    }

    public static final String formatDecimal(String value, int fractionDigits) {
        double doubleValue;
        // Blank input, including "null", formats as zero: ("", 2) gives "0.00". The recursion ends
        // because "0" is not blank.
        if (isBlank(value)) {
            return formatDecimal("0", fractionDigits);
        }
        // The fraction-digit setters override the pattern's two places. ("3.14159", 3) gives
        // "3.142" with the default half-even rounding. Output symbols follow the device locale.
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        decimalFormat.setMaximumFractionDigits(fractionDigits);
        decimalFormat.setMinimumFractionDigits(fractionDigits);
        try {
            // Double.parseDouble ignores the locale, unlike parseDoubleOr. Unparseable text is
            // returned unchanged.
            doubleValue = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return "" + value;
        }
        return decimalFormat.format(doubleValue);
    }

    public static final <T> void addAllTrimmed(ArrayList<T> arrayList, List<? extends T> items) {
        arrayList.addAll(items);
        // Shrinks the capacity to the new size after every append.
        arrayList.trimToSize();
    }

    public static final void addTextChangedCallback(EditText editText, final Function1<? super String, Unit> callback) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit, including programmatic setText, with the full current
                // text.
                callback.invoke(String.valueOf(editable));
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }
        });
    }

    public static final double doubleValueOrZero(Double value) {
        // NaN also maps to 0.0. Infinities pass through.
        return (value == null || Double.isNaN(value.doubleValue())) ? 0.0d : value.doubleValue();
    }

    public static final int intValueOrZero(Integer num) {
        return num == null ? 0 : num.intValue();
    }

    public static final JsonObject orNewJsonObject(JsonObject jsonObject) {
        return jsonObject == null ? new JsonObject() : jsonObject;
    }

    public static final String trimmedOrEmpty(String value) {
        // Null, blank and the literal "null" all give "".
        return ((value == null || isBlank(value)) || StringsKt.equals("null", value, true)) ? "" : StringsKt.trim(value).toString();
    }

    public static final <T> ArrayList<T> orEmptyList(ArrayList<T> arrayList) {
        return arrayList == null ? new ArrayList<>() : arrayList;
    }

    // Strips non-ASCII, control (except CR, LF, tab) and other invisible characters
    public static final String sanitizeText(String value) {
        String result = "";
        if (value != null && !isBlank(value) && !StringsKt.equals("null", value, true)) {
            String trimmed = StringsKt.trim(value).toString();
            Pattern nonAsciiPattern = Pattern.compile("[^\\x00-\\x7F]");
            String asciiOnly = nonAsciiPattern.matcher(trimmed).replaceAll("");
            Pattern controlPattern = Pattern.compile("[\\p{Cntrl}&&[^\r\n\t]]");
            String withoutControls = controlPattern.matcher(asciiOnly).replaceAll("");
            Pattern otherPattern = Pattern.compile("\\p{C}");
            result = otherPattern.matcher(withoutControls).replaceAll("");
        }
        return result;
    }

    public static final String removeBlankWords(String value) {
        String result;
        if (value != null) {
            // Splits on single spaces only, so tabs and newlines stay inside words. Runs of spaces
            // collapse: "a  b " gives "a b". Null gives "".
            List<String> words = StringsKt.split(value, new String[]{" "}, false, 0);
            Collection<String> nonBlankWords = new ArrayList<>();
            for (String word : words) {
                if (isNotBlank(word)) {
                    nonBlankWords.add(word);
                }
            }
            result = CollectionsKt.joinToString(nonBlankWords, " ", "", "", -1, "...", null);
        } else {
            result = "";
        }
        return result;
    }

    public static final String toJsonString(HashMap<String, Object> hashMap) {
        JsonObject jsonObject = new JsonObject();
        // Each known type goes to its typed put; anything else uses the generic put. Key order
        // follows the HashMap and is not fixed.
        for (Map.Entry<String, Object> next : hashMap.entrySet()) {
            Object value = next.getValue();
            if (value instanceof JsonObject) {
                jsonObject.put(next.getKey(), (JsonObject) next.getValue());
            } else if (value instanceof JsonArray) {
                jsonObject.put(next.getKey(), (JsonArray) next.getValue());
            } else if (value instanceof Integer) {
                jsonObject.putInt(next.getKey(), (Integer) next.getValue());
            } else if (value instanceof Long) {
                jsonObject.putLong(next.getKey(), (Long) next.getValue());
            } else if (value instanceof Float) {
                jsonObject.put(next.getKey(), (Float) next.getValue());
            } else if (value instanceof Double) {
                jsonObject.putDouble(next.getKey(), (Double) next.getValue());
            } else if (value instanceof Boolean) {
                jsonObject.putBoolean(next.getKey(), (Boolean) next.getValue());
            } else if (value instanceof String) {
                jsonObject.put(next.getKey(), (String) next.getValue());
            } else {
                jsonObject.put(next.getKey(), next.getValue());
            }
        }
        return jsonObject.toString();
    }

    public static final int dpToPx(int dp, Context context) {
        // Unit 1 is dp. The cast truncates: 10 dp at density 2.625 is 26.25, which gives 26.
        return (int) TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
    }

    public static final boolean isHashChar(char character) {
        if (character == '#') {
            return true;
        }
        return false;
    }

    public static final String formatDouble(Double value, int fractionDigits) {
        // The locale's default pattern includes grouping, so 1234.5 with 2 digits gives "1,234.50"
        // in a US locale. Null formats as zero.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.setMaximumFractionDigits(fractionDigits);
        decimalFormat.setMinimumFractionDigits(fractionDigits);
        return decimalFormat.format(value != null ? value.doubleValue() : 0.0d);
    }

    // Bit 1 of mask selects the default of 2 fraction digits
    public static String formatDoubleOrDefault(Double value, int fractionDigits, int mask) {
        return formatDouble(value, (mask & 1) != 0 ? 2 : fractionDigits);
    }

    // Mask bits 2, 4 and 8 select the defaults for color, underline and bold
    public static SpannableString spanLink(String text, String toSpan, int color, boolean underlined, boolean bold, Function1<? super View, Unit> onClick, int mask) {
        if ((mask & 2) != 0) {
            color = 0;
        }
        boolean underline = (mask & 4) != 0 ? true : underlined;
        boolean makeBold = (mask & 8) != 0 ? false : bold;
        CallbackSpan callbackSpan = new CallbackSpan(onClick, underline, makeBold);
        // Only the first case-sensitive occurrence is spanned. toSpan must occur in text;
        // otherwise start is -1 and setSpan throws.
        int start = StringsKt.indexOf(text, toSpan, 0, false);
        int end = toSpan.length() + start;
        SpannableString spannableString = new SpannableString(text);
        // Flag 33 makes the span exclusive at both ends.
        spannableString.setSpan(callbackSpan, start, end, 33);
        if (color != 0) {
            spannableString.setSpan(new ForegroundColorSpan(color), start, end, 33);
        }
        return spannableString;
    }

    public static final void hideKeyboard(View view) {
        Object systemService = view.getContext().getSystemService("input_method");
        InputMethodManager inputMethodManager = null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        if (inputMethodManager != null) {
            // Uses the view's own window token, so the view must be attached to the window showing
            // the keyboard.
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void hideKeyboardFromActivity(Activity activity, Context context, int mask) {
        Object systemService = activity.getSystemService("input_method");
        InputMethodManager inputMethodManager = null;
        if (systemService instanceof InputMethodManager) {
            inputMethodManager = (InputMethodManager) systemService;
        }
        // With no focused view nothing is hidden.
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus != null && inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(currentFocus.getWindowToken(), 0);
        }
    }

    public static final boolean isBlank(String value) {
        return !isNotBlank(value);
    }

    public static final boolean isNotBlank(String value) {
        // The literal "null" in any case counts as blank, as does whitespace-only text.
        if (value == null || StringsKt.equals(value, "null", true) || StringsKt.trim(value).toString().length() <= 0) {
            return false;
        }
        return true;
    }

    public static final void linkifyContactUs(TextView textView) {
        Pattern.compile("^contact us$");
        if (StringsKt.contains(textView.getText().toString(), "contact us", true)) {
            AppHelper.linkifyWithDefaults(AppHelper.LINKIFIER, textView, textView.getText().toString(), "contact us", new SpanHelper.OnSpanClickListener() {
                @Override
                public void onSpanClick(View widget, String span) {
                    AppHelper navigator = AppHelper.NAVIGATOR;
                    Context context = widget.getContext();
                    // The click opens the contact-and-support module by its key.
                    navigator.openModule(context, "NI_SOURCE_CONTACT_AND_SUPPORT", null);
                }
            }, 0, false, 48);
        }
    }

    public static final void linkifyPhoneNumbers(TextView textView) {
        // matches() requires the whole text to be a number, such as "1-800-555-0199" or
        // "800.555.0199". The span therefore covers the entire text.
        Matcher matcher = Pattern.compile("^1?-?(\\d{3}[- .]?){2}\\d{4}$").matcher(textView.getText());
        if (matcher.matches()) {
            final String phoneNumber = textView.getText().toString().substring(matcher.regionStart(), matcher.regionEnd());
            AppHelper.linkifyWithDefaults(AppHelper.LINKIFIER, textView, textView.getText().toString(), phoneNumber, new SpanHelper.OnSpanClickListener() {
                @Override
                public void onSpanClick(View widget, String span) {
                    Context context = widget.getContext();
                    if (context != null) {
                        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("tel:" + phoneNumber));
                        // Without an activity that handles tel: links, the click does nothing.
                        if (intent.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(intent);
                        }
                    }
                }
            }, 0, false, 48);
        }
    }

    public static final void hide(View view) {
        view.setVisibility(8);
    }

    public static final void makeInvisible(View view) {
        view.setVisibility(4);
    }

    public static final void underline(TextView textView) {
        textView.setPaintFlags(textView.getPaintFlags() | 8);
    }

    public static final void show(View view) {
        view.setVisibility(0);
    }

    public static final <T> void observeNonNull(Fragment fragment, LiveData<T> liveData, Function1<? super T, Unit> action) {
        // A null LiveData is ignored. The observer is tied to the fragment's lifecycle.
        if (liveData != null) {
            liveData.observe(fragment, new ObserverDispatcher(action, 1));
        }
    }
}
