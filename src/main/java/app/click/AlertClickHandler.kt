package app.click

import android.view.View
import app.enroll.listeners.ChangePhoneDialog

/**
 * Button click of an alert shown over a dialog, chosen by mode. Mode 1 closes the change-phone
 * dialog once its result message has been read.
 */
class AlertClickHandler(@JvmField val target: Any, @JvmField val mode: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            1 -> {
                val dialog = target as ChangePhoneDialog
                dialog.dismiss()
            }
        }
    }
}
