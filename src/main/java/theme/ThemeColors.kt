package theme

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import com.pelnelio.nisource.R

// A theme colour attribute, or white when the attribute is not a colour.
private fun Context.themeColor(attr: Int): Int {
    val value = TypedValue()
    theme.resolveAttribute(attr, value, true)
    return if (value.type >= TypedValue.TYPE_FIRST_COLOR_INT && value.type <= TypedValue.TYPE_LAST_COLOR_INT) {
        value.data
    } else {
        Color.WHITE
    }
}

val Context.primaryTextColor: Int
    get() = themeColor(R.attr.scmTextColorPrimary)

val Context.secondaryTextColor: Int
    get() = themeColor(R.attr.scmTextColorSecondary)
