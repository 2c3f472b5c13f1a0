/*
 * Reacts to a compound button's check change by updating one of three owner fragments, chosen by
 * type. Type 0 makes the EBill step's date-of-birth button and rbABN exclude each other. Type 1
 * records the tapped option on a security question dialog. Any other type enables or disables
 * every text notification preference to match the switch.
 */
package app.billing4

import android.view.View
import alerts.NotificationPreferenceFragment
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import app.profile.SecurityQuestionDialog
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.chooser.OptionItem
import com.pelnelio.scm.application.widget.SCMRadioButton

class CheckChangeListener(val owner: Fragment, val type: Int) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                with(owner as EBillStep1Fragment) {
                    // Only a check clears rbABN; the field visibility is refreshed on a check and
                    // an uncheck alike.
                    if (isChecked) findCachedView<SCMRadioButton>(R.id.rbABN)!!.isChecked = false
                    updateFieldVisibility()
                }
            }
            1 -> {
                with(owner as SecurityQuestionDialog) {
                    if (isChecked) selectedOption = buttonView!!.tag as OptionItem
                    selectedOption = selectedOption
                }
            }
            else -> {
                // Any type other than 0 or 1 lands here, so pairing such a type with a different
                // owner throws ClassCastException.
                val nsp = owner as NotificationPreferenceFragment
                for (pref in nsp.textPrefs) {
                    pref.isEnabled = isChecked
                }
                nsp.textPreferenceAdapter.notifyDataSetChanged()
            }
        }
    }

}

@Suppress("UNCHECKED_CAST")
private fun <T : View> EBillStep1Fragment.findCachedView(id: Int): T? = findCachedView(id) as T?

/** Shows only the field of the checked radio button (date of birth or ABN). */
private fun EBillStep1Fragment.updateFieldVisibility() = updateViews()

private val NotificationPreferenceFragment.textPreferenceAdapter
    get() = textAdapter
