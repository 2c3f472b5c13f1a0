package app.resources

import com.pelnelio.scm.application.GlobalAccess

/**
 * The value of an integer resource of the app, e.g. a font size in R.integer.
 */
fun getIntegerResource(resId: Int): Int = GlobalAccess.getAppContext().resources.getInteger(resId)
