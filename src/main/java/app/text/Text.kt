@file:JvmName("TextKt")
@file:JvmMultifileClass

package app.text

import com.pelnelio.scm.application.GlobalAccess

/**
 * The app's string resource resId.
 */
fun getResourceString(resId: Int): String = GlobalAccess.getGlobalAppContext().getString(resId)
