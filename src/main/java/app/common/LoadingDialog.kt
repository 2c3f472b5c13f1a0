package app.common

import android.app.Dialog
import progress.ProgressDialogHelper

/**
 * The app's shared loading dialog, the one ProgressDialogHelper shows; null when none is up.
 */
var loadingDialog: Dialog?
    get() = ProgressDialogHelper.dialog
    set(value) {
        ProgressDialogHelper.dialog = value
    }
