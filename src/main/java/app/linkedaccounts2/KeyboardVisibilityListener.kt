/*
 * Shows or hides a ServiceAddressFragment's next/previous bottom bar as the soft keyboard appears
 * or goes away, and clears the current focus when the keyboard hides.
 */
package app.linkedaccounts2

import account.session.KeyboardVisibilityDetector
import account.session.hide
import account.session.show
import android.app.Activity
import android.widget.LinearLayout
import com.pelnelio.nisource.R

class KeyboardVisibilityListener(val fragment: ServiceAddressFragment) :
    KeyboardVisibilityDetector.OnKeyboardVisibilityListener {
    override fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            try {
                val currentFocusedView = (fragment.context as Activity).currentFocus
                // This throws when nothing has focus or the context is not an Activity; the catch
                // only prints the trace, so the bar below is still shown.
                currentFocusedView!!.clearFocus()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (fragment.findCachedView(R.id.layNextPrevBottomLayout) as LinearLayout).show()
        } else {
            (fragment.findCachedView(R.id.layNextPrevBottomLayout) as LinearLayout).hide()
        }
    }
}
