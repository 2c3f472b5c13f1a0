package progress

import android.app.ProgressDialog
import android.content.Context

/**
 * The blocking progress dialog shown while a document downloads; null when none is showing.
 */
var progressDialog: ProgressDialog? = null

/**
 * Shows a non-cancelable spinner dialog and keeps it in progressDialog, so the task that opened it
 * can dismiss it when done.
 */
fun showProgressDialog(context: Context) {
    val dialog = ProgressDialog(context)
    dialog.setCancelable(false)
    dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER)
    dialog.show()
    progressDialog = dialog
}
