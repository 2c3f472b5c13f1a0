package app.util

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.inputmethod.InputMethodManager

/**
 * Hides the soft keyboard of the focused view, if any.
 */
fun Activity.hideSoftKeyboard() {
    val focused = currentFocus ?: return
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
    inputMethodManager?.hideSoftInputFromWindow(focused.windowToken, 0)
}

/**
 * The colour a theme attribute resolves to in this context; 0 when the theme lacks it.
 */
fun Context.getColorFromAttr(attr: Int): Int {
    val typedValue = TypedValue()
    return if (theme.resolveAttribute(attr, typedValue, true)) typedValue.data else 0
}
