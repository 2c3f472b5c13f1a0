package logging

import android.util.Log

/**
 * Debug trace of the app (request tags, URLs and the like).
 */
fun logDebug(tag: String, msg: String) {
    Log.d(tag, msg)
}
