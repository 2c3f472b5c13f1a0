package extensions

import android.content.Context
import android.util.TypedValue
import com.pelnelio.scm.application.GlobalAccess

/**
 * The app string resource resId. message names the expression for the null check of the result.
 */
fun getString(resId: Int, message: String): String {
    val text: String? = GlobalAccess.getGlobalAppContext().getString(resId)
    return checkNotNull(text) { message }
}

/**
 * A fresh TypedValue for resolving a theme attribute of context, which must be present.
 */
fun createTypedValue(context: Context?): TypedValue {
    checkNotNull(context) { "context" }
    return TypedValue()
}
