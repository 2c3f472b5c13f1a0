package app.address

import com.pelnelio.scm.application.GlobalAccess

/**
 * The app's own string for a resource id, before any translation.
 */
fun getString(resId: Int): String = GlobalAccess.getAppContext().getString(resId)
