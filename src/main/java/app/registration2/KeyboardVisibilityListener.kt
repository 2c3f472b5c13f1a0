/*
 * Toggles the fragment's bottom next/previous layout with the soft keyboard: it is shown, after
 * the activity's focus is cleared, when the keyboard closes, and hidden when it opens.
 */
package app.registration2

import android.app.Activity
import android.widget.LinearLayout

import account.session.KeyboardVisibilityDetector
import account.session.hide
import account.session.show

import com.pelnelio.nisource.R.id as ViewIds

class KeyboardVisibilityListener(val registrationFragment: RegistrationFragment) :
    KeyboardVisibilityDetector.OnKeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            // A null focus or a context that is not an Activity throws here; the catch only logs
            // it, so the layout is still shown.
            try {
                (registrationFragment.context as Activity).currentFocus!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            registrationFragment.view!!.findViewById<LinearLayout>(ViewIds.layNextPrevBottomLayout)?.show()
        } else {
            registrationFragment.view!!.findViewById<LinearLayout>(ViewIds.layNextPrevBottomLayout)?.hide()
        }
    }
}
