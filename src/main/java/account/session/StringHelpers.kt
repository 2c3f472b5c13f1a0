/*
 * Extension and top-level helpers shared by the screens: text checks that treat null, blanks and
 * the literal "null" alike, lenient number and boolean parsing with fallbacks, decimal and date
 * formatting, map-to-JSON conversion, keyboard and visibility control, ripple styling and
 * clickable spans. Most of the later top-level functions are argument-taking call forms that
 * delegate to the extensions above them, so Java code can pass the value instead of a receiver.
 * Every helper with a mask parameter keeps one rule: a set bit swaps the caller's value for the
 * listed default. Nothing here keeps state of its own.
 */
package account.session

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.text.Editable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData

import com.google.android.material.tabs.TabLayout
import com.pelnelio.nisource.R

import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.regex.Pattern

import drawables.ShapeDrawableBuilder
import app.helper.AppHelper
import org.json.JSONArray
import org.json.JSONObject
import spans.SpanHelper

fun Boolean?.isTrue(): Boolean {
    return this == true
}

// Bit 1 of mask selects the default of 0.0
fun Double?.doubleOrDefault(defaultValue: Double = 0.0, mask: Int = 0): Double {
    // A null receiver takes the fallback, but a NaN is returned as it is; doubleValueOrZero is the
    // variant that also maps NaN to 0.0.
    val fallback = if ((mask and 1) != 0) 0.0 else defaultValue
    return this ?: fallback
}

fun String?.formatOrEmpty(fromFormat: String?, toFormat: String?): String {
    // The isNotBlank used here is the one declared further down in this file, so null, whitespace
    // and "null" all give "" without reaching the converter; other text is trimmed before
    // DateUtils2 converts it.
    return if (isNotBlank()) DateUtils2.convertDateFormat(trimmedOrEmpty(), fromFormat, toFormat) else ""
}

// Bit 1 of mask selects the default of false
fun String?.booleanOrDefault(defaultValue: Boolean = false, mask: Int = 0): Boolean {
    val fallback = if ((mask and 1) != 0) false else defaultValue
    return try {
        if (this == null || this.isEmpty()) {
            fallback
        } else {
            // Only "1" and "true" in any case give true; any other non-empty text, such as "yes"
            // or "0", gives false rather than the fallback.
            this == "1" || this.lowercase() == "true"
        }
    } catch (e: Exception) {
        fallback
    }
}

fun String?.parseDoubleOr(defaultValue: Double): Double {
    return try {
        // NumberFormat parses in the default locale and reads only the leading number, so "12.5kg"
        // gives 12.5 while "abc" throws and falls back to defaultValue.
        if (this != null && this.isNotEmpty()) NumberFormat.getInstance().parse(this)?.toDouble() ?: defaultValue else defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}

// Bit 1 of mask selects the default of 0.0
fun String?.parseDoubleOrDefault(defaultValue: Double = 0.0, mask: Int = 0): Double {
    return parseDoubleOr(if ((mask and 1) != 0) 0.0 else defaultValue)
}

fun String?.parseIntOr(defaultValue: Int): Int {
    return try {
        // The parsed number is truncated toward zero, so "3.9" gives 3; leading-number and locale
        // rules are the same as in parseDoubleOr.
        if (this != null && this.isNotEmpty()) NumberFormat.getInstance().parse(this)?.toInt() ?: defaultValue else defaultValue
    } catch (e: Exception) {
        defaultValue
    }
}

// Bit 1 of mask selects the default of 0
fun String?.parseIntOrDefault(defaultValue: Int = 0, mask: Int = 0): Int {
    return parseIntOr(if ((mask and 1) != 0) 0 else defaultValue)
}

// Bit 1 of mask selects the default of 0
fun String?.parseLongOr(defaultValue: Long = 0L, mask: Int = 0): Long {
    val fallback = if ((mask and 1) != 0) 0L else defaultValue
    return try {
        // Same parsing as parseIntOr, widened to Long, so values past the Int range keep their
        // digits.
        if (this != null && this.isNotEmpty()) NumberFormat.getInstance().parse(this)?.toLong() ?: fallback else fallback
    } catch (e: Exception) {
        fallback
    }
}

// Bit 1 of mask selects the default of an empty string
fun String?.nullStringToDefault(defaultValue: String? = "", mask: Int = 0): String? {
    val fallback = if ((mask and 1) != 0) "" else defaultValue
    return try {
        // Null and the text "null" in any case give the fallback; every other value comes back
        // exactly as passed, without trimming.
        if (this != null && this.equals("null", true)) fallback else this ?: fallback
    } catch (e: NumberFormatException) {
        fallback
    }
}

fun View.applyHighlightBackground() {
    val shapeDrawableBuilder = ShapeDrawableBuilder()
    shapeDrawableBuilder.params.hasRipple = true
    ThemeHelper.loadThemeColor()
    shapeDrawableBuilder.params.rippleDefaultColor = ThemeHelper.adjustAlpha(Color.parseColor("#0077DA"), 0.2f)
    // Assigning background replaces whatever drawable the view had, whereas
    // applyHighlightForeground below leaves the background in place and draws the ripple on top.
    background = shapeDrawableBuilder.build()
}

fun View.applyHighlightForeground() {
    val shapeDrawableBuilder = ShapeDrawableBuilder()
    shapeDrawableBuilder.params.hasRipple = true
    ThemeHelper.loadThemeColor()
    shapeDrawableBuilder.params.rippleDefaultColor = ThemeHelper.adjustAlpha(Color.parseColor("#0077DA"), 0.2f)
    // The ripple colour is the fixed colour passed through ThemeHelper.adjustAlpha with 0.2f;
    // View.foreground only takes effect on API 23 and later.
    foreground = shapeDrawableBuilder.build()
}

fun TabLayout.styleTabLayout() {
    val backgroundValue = TypedValue()
    context.theme.resolveAttribute(R.attr.uiBackgroundColor, backgroundValue, true)
    val backgroundType = backgroundValue.type
    // Types 28..31 are the color types; anything else falls back to white
    setBackgroundColor(if (backgroundType in 28..31) backgroundValue.data else -1)
    val unselectedValue = TypedValue()
    context.theme.resolveAttribute(R.attr.tabUnSelectedColor, unselectedValue, true)
    val unselectedType = unselectedValue.type
    val unselectedColor = if (unselectedType in 28..31) unselectedValue.data else -1
    ThemeHelper.loadThemeColor()
    // The selected tab text and the indicator share the fixed colour, while the unselected text
    // follows the theme attribute resolved above, with the same white fallback.
    setTabTextColors(unselectedColor, Color.parseColor("#0077DA"))
    ThemeHelper.loadThemeColor()
    setSelectedTabIndicatorColor(Color.parseColor("#0077DA"))
    isTabIndicatorFullWidth = true
}

fun View.showKeyboard(context: Context?) {
    val inputMethodManager = context?.getSystemService("input_method") as? InputMethodManager
    inputMethodManager?.showSoftInput(this, 1)
}

fun String?.formatDecimal(fractionDigits: Int): String {
    // Blank input is first replaced by "0", so null or "null" with 2 fraction digits gives "0.00".
    if (isBlank()) {
        return "0".formatDecimal(fractionDigits)
    }
    // Setting both fraction limits to fractionDigits overrides the pattern's two decimals; for
    // example "3.14159" with 1 gives "3.1", and the separator follows the default locale.
    val decimalFormat = DecimalFormat("#0.00")
    decimalFormat.maximumFractionDigits = fractionDigits
    decimalFormat.minimumFractionDigits = fractionDigits
    val doubleValue = try {
        java.lang.Double.parseDouble(this!!)
    } catch (e: NumberFormatException) {
        // Text that is not a number is returned unchanged, so "N/A" stays "N/A" instead of
        // becoming a formatted zero.
        return "" + this
    }
    return decimalFormat.format(doubleValue)
}

fun <T> ArrayList<T>.addAllTrimmed(items: List<T>) {
    addAll(items)
    // trimToSize shrinks the backing array to the new size right after the items are appended.
    trimToSize()
}

fun EditText.addTextChangedCallback(callback: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // Only afterTextChanged reports to the callback, once per edit, with the whole current
            // text.
            callback(editable.toString())
        }

        override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        }
    })
}

fun Double?.doubleValueOrZero(): Double {
    // Both null and NaN become 0.0, so this is the form to use before arithmetic or display.
    return if (this == null || this.isNaN()) 0.0 else this
}

fun Int?.intValueOrZero(): Int {
    return this ?: 0
}

fun JSONObject?.orNewJsonObject(): JSONObject {
    return this ?: JSONObject()
}

fun String?.trimmedOrEmpty(): String {
    // The "null" check compares the untrimmed text, so only the exact word, in any case, is turned
    // into "".
    return if (this == null || isBlank() || "null".equals(this, true)) "" else this.trim()
}

fun <T> ArrayList<T>?.orEmptyList(): ArrayList<T> {
    return this ?: ArrayList()
}

// Strips non-ASCII, control (except CR, LF, tab) and other invisible characters
fun String?.sanitizeText(): String {
    var result = ""
    if (this != null && !isBlank() && !"null".equals(this, true)) {
        val trimmed = this.trim()
        // Each pass feeds the next, on text that was trimmed first; for example " héllo" plus a
        // bell character gives "hllo", as é goes in the first pass and the bell in the second.
        val asciiOnly = Pattern.compile("[^\\x00-\\x7F]").matcher(trimmed).replaceAll("")
        val withoutControls = Pattern.compile("[\\p{Cntrl}&&[^\r\n\t]]").matcher(asciiOnly).replaceAll("")
        result = Pattern.compile("[\\p{C}&&[^\r\n\t]]").matcher(withoutControls).replaceAll("")
    }
    return result
}

fun String?.removeBlankWords(): String {
    // Splits on single spaces only, so "a  b " gives "a b"; tabs and newlines stay inside the
    // words they touch.
    return this?.split(" ")?.filter { it.isNotBlank() }?.joinToString(" ") ?: ""
}

fun HashMap<String, Any?>.toJsonString(): String {
    val jsonObject = JSONObject()
    for ((key, value) in entries) {
        // Floats are widened to Double before being stored; any other type, including nested maps,
        // goes through the general put overload.
        when (value) {
            is JSONObject -> jsonObject.put(key, value)
            is JSONArray -> jsonObject.put(key, value)
            is Int -> jsonObject.put(key, value)
            is Long -> jsonObject.put(key, value)
            is Float -> jsonObject.put(key, value.toDouble())
            is Double -> jsonObject.put(key, value)
            is Boolean -> jsonObject.put(key, value)
            is String -> jsonObject.put(key, value)
            else -> jsonObject.put(key, value)
        }
    }
    // Keys come out in the HashMap's iteration order, which is not the order they were put in.
    return jsonObject.toString()
}

fun Int.dpToPx(context: Context): Int {
    return TypedValue.applyDimension(1, this.toFloat(), context.resources.displayMetrics).toInt()
}

fun Char.isHashChar(): Boolean {
    return this == '#'
}

fun Double?.formatDouble(fractionDigits: Int): String {
    val decimalFormat = DecimalFormat()
    decimalFormat.maximumFractionDigits = fractionDigits
    decimalFormat.minimumFractionDigits = fractionDigits
    // The default DecimalFormat uses the locale's grouping, so 1234.5 with 2 digits gives
    // "1,234.50" in a US locale; null formats as zero.
    return decimalFormat.format(this ?: 0.0)
}

// Bit 1 of mask selects the default of 2 fraction digits
fun Double?.formatDoubleDefault(fractionDigits: Int = 2, mask: Int = 0): String {
    return formatDouble(if ((mask and 1) != 0) 2 else fractionDigits)
}

// Mask bits 2, 4 and 8 select the defaults for color, underline and bold
fun String.spanLink(toSpan: String, color: Int = 0, underlined: Boolean = true, bold: Boolean = false, onClick: (View) -> Unit, mask: Int = 0): SpannableString {
    val spanColor = if ((mask and 2) != 0) 0 else color
    val underline = if ((mask and 4) != 0) true else underlined
    val makeBold = if ((mask and 8) != 0) false else bold
    val callbackSpan = CallbackSpan(onClick, underline, makeBold)
    // The span covers the first case-sensitive match of toSpan; for "Call us today" and "us",
    // start is 5 and end 7, so toSpan must appear in the text.
    val start = indexOf(toSpan, 0, false)
    val end = toSpan.length + start
    val spannableString = SpannableString(this)
    // The colour span is added only for a non-zero colour, so the default leaves the link colour
    // to CallbackSpan.
    spannableString.setSpan(callbackSpan, start, end, 33)
    if (spanColor != 0) {
        spannableString.setSpan(ForegroundColorSpan(spanColor), start, end, 33)
    }
    return spannableString
}

fun View.hideKeyboard() {
    val inputMethodManager = context.getSystemService("input_method") as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(windowToken, 0)
}

fun Activity.hideKeyboardFromActivity(context: Context? = null, mask: Int = 0) {
    val inputMethodManager = getSystemService("input_method") as? InputMethodManager
    val focused = currentFocus
    if (focused != null && inputMethodManager != null) {
        inputMethodManager.hideSoftInputFromWindow(focused.windowToken, 0)
    }
}

fun String?.isBlank(): Boolean {
    return !isNotBlank()
}

fun String?.isNotBlank(): Boolean {
    return !(this == null || this.equals("null", true) || this.trim().isEmpty())
}

fun TextView.linkifyContactUs() {
    // The check is case-insensitive, and a click opens the contact-and-support module with no
    // extra data.
    if (text.toString().contains("contact us", true)) {
        AppHelper.linkifyWithDefaults(AppHelper.third, this, text.toString(), "contact us", SpanHelper.SpanClickCallback { widget, _ ->
            AppHelper.navigateToModule(widget.context, "NI_SOURCE_CONTACT_AND_SUPPORT", null)
        }, 0, false, 48)
    }
}

fun TextView.linkifyPhoneNumbers() {
    // The pattern must match the entire text, so "1-800-555-1234" or "800 555 1234" qualify while
    // "Call 800-555-1234" does not.
    val matcher = Pattern.compile("^1?-?(\\d{3}[- .]?){2}\\d{4}$").matcher(text)
    if (matcher.matches()) {
        // The matcher's region is the whole text, so the linked number is the full text of the
        // view.
        val phoneNumber = text.toString().substring(matcher.regionStart(), matcher.regionEnd())
        AppHelper.linkifyWithDefaults(AppHelper.third, this, text.toString(), phoneNumber, SpanHelper.SpanClickCallback { widget, _ ->
            val context = widget.context
            if (context != null) {
                val intent = Intent("android.intent.action.VIEW", Uri.parse("tel:$phoneNumber"))
                // The dial screen is started only when some installed app can handle the tel:
                // link; otherwise the click does nothing.
                if (intent.resolveActivity(context.packageManager) != null) {
                    context.startActivity(intent)
                }
            }
        }, 0, false, 48)
    }
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun TextView.underline() {
    paintFlags = paintFlags or 8
}

fun View.show() {
    visibility = View.VISIBLE
}

fun <T> Fragment.observeNonNull(liveData: LiveData<T>?, action: (T) -> Unit) {
    // Observation is tied to the fragment's lifecycle, a null LiveData registers nothing, and null
    // values are skipped instead of reaching action.
    liveData?.observe(this, androidx.lifecycle.Observer<T> { if (it != null) action(it) })
}

/**
 * Null gives "", anything else is trimmed. Unlike trimmedOrEmpty the literal "null" is kept.
 */
fun String?.clean(): String {
    return this?.trim() ?: ""
}

fun emptyIfNull(value: String?): String {
    return value ?: ""
}

/**
 * The string resource translated through the label cache.
 */
fun getLabelText(resId: Int): String {
    return AppHelpers.Helper.getLocalizedString(resId)
}

fun localizedResourceString(resId: Int): String {
    return AppHelpers.Helper.getLocalizedString(resId)
}

fun String?.isEmptyText(): Boolean {
    return this == null || this.isEmpty()
}

fun String?.isNotEmptyText(): Boolean {
    return !isEmptyText()
}

fun String?.isNotNullOrBlank(): Boolean {
    // Unlike isNotBlank, the literal "null" counts as a value here.
    return this != null && this.trim().isNotEmpty()
}

fun isNullOrEmpty(value: String?): Boolean {
    return value.isEmptyText()
}

fun isEmpty(value: String?): Boolean {
    return value.isEmptyText()
}

fun isNotEmpty(value: String?): Boolean {
    return value.isNotEmptyText()
}

fun isNotNullOrEmpty(value: String?): Boolean {
    return value.isNotEmptyText()
}

fun isNullOrBlank(value: String?): Boolean {
    return !value.isNotNullOrBlank()
}

fun isBlankOrNull(value: String?): Boolean {
    return !value.isNotNullOrBlank()
}

fun hasValue(value: String?): Boolean {
    // Goes through isNotBlank, so "null" gives false, unlike isNullOrBlank just above.
    return value.isNotBlank()
}

fun equalsText(value: String?, other: String?, ignoreCase: Boolean): Boolean {
    // Two nulls compare equal; a null against any text gives false.
    return value.equals(other, ignoreCase)
}

fun orEmpty(value: String?): String {
    return value ?: ""
}

fun <T> orEmpty(list: ArrayList<T>?): ArrayList<T> {
    return list.orEmptyList()
}

fun <T> listOrEmpty(list: ArrayList<T>?): ArrayList<T> {
    return list.orEmptyList()
}

fun <T> toList(list: ArrayList<T>?): ArrayList<T> {
    return list.orEmptyList()
}

fun orZero(value: Int?): Int {
    return value.intValueOrZero()
}

fun orZero(value: Double?): Double {
    return value.doubleValueOrZero()
}

// Bit 1 of mask selects the default of 0
fun toIntOrDefault(value: String?, defaultValue: Int, mask: Int): Int {
    return value.parseIntOrDefault(defaultValue, mask)
}

fun toInt(value: String?, defaultValue: Int): Int {
    return value.parseIntOr(defaultValue)
}

// Bit 1 of mask selects the default of 0
fun toLongOrDefault(value: String?, defaultValue: Long, mask: Int): Long {
    return value.parseLongOr(defaultValue, mask)
}

// Bit 1 of mask selects the default of 0.0
fun toDoubleOrDefault(value: String?, defaultValue: Double, mask: Int): Double {
    return value.parseDoubleOrDefault(defaultValue, mask)
}

// Bit 1 of mask selects the default of 0.0
fun parseDouble(value: String?, defaultValue: Double, mask: Int): Double {
    return value.parseDoubleOrDefault(defaultValue, mask)
}

// Bit 1 of mask selects the default of false
fun toBoolean(value: String?, defaultValue: Boolean, mask: Int): Boolean {
    return value.booleanOrDefault(defaultValue, mask)
}

fun normalize(value: String?): String {
    return value.trimmedOrEmpty()
}

fun decode(value: String?): String {
    return value.trimmedOrEmpty()
}

fun trim(value: String): String {
    return value.trim()
}

fun reformatDate(date: String?, fromFormat: String?, toFormat: String?): String {
    return date.formatOrEmpty(fromFormat, toFormat)
}

fun toParamString(map: HashMap<String, Any?>): String {
    return map.toJsonString()
}

fun toJson(map: HashMap<String, Any?>): String {
    return map.toJsonString()
}

fun <T> addAll(list: ArrayList<T>, items: List<T>) {
    list.addAllTrimmed(items)
}

fun <T> addAllItems(list: ArrayList<T>, items: List<T>) {
    list.addAllTrimmed(items)
}

fun makeVisible(view: View) {
    view.show()
}

fun toggleVisibility(view: View) {
    // Only VISIBLE counts as shown, so both GONE and INVISIBLE views become VISIBLE.
    view.visibility = if (view.visibility == View.VISIBLE) View.GONE else View.VISIBLE
}

fun applyClickFeedback(view: View) {
    view.applyHighlightForeground()
}

fun addClickEffect(view: View) {
    view.applyHighlightForeground()
}

fun setHighlightOnTouch(view: View) {
    view.applyHighlightForeground()
}

fun setupItemView(view: View) {
    view.applyHighlightForeground()
}

fun prepareView(view: View) {
    view.applyHighlightForeground()
}

fun styleView(view: View) {
    view.applyHighlightForeground()
}

fun styleTabs(tabLayout: TabLayout) {
    tabLayout.styleTabLayout()
}

fun setupTabLayout(tabLayout: TabLayout) {
    tabLayout.styleTabLayout()
}

fun Context.hideKeyboard(view: View) {
    // Uses the given view's window token, so the view must be attached to a window for the
    // keyboard to close.
    val inputMethodManager = getSystemService("input_method") as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * True for a text with something other than blanks (the literal "null" counts as empty).
 */
fun String?.isNotEmptyValue(): Boolean = isNotBlank()

/**
 * The call form of String?.isBlank for callers that pass the text as an argument.
 */
@JvmName("isBlankText")
fun isBlank(value: String?): Boolean = value.isBlank()

/**
 * The call form of Boolean?.isTrue: true only for a non-null true.
 */
@JvmName("isTrueValue")
fun isTrue(value: Boolean?): Boolean = value == true
