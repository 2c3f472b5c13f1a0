/*
 * Reacts to a compound button's check change, choosing by type which owner to update; owner is
 * cast per type, so a mismatched pair throws ClassCastException. Type 0 is the EBill step's rbABN
 * side of the radio pair. Type 1 enables the review screen's btnNext only while the box is
 * checked, and type 2 enables or disables every IVR preference. Any other type stores the box's
 * state on its tagged field and hands that field to the owner.
 */
package app.billing4

import android.view.View
import alerts.NotificationPreferenceFragment
import android.widget.CompoundButton
import app.velvevan.ReviewPaymentPlanDetailsFragment
import app.garvavio.adapter.AttachmentClickListener
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import ui2.GarvaVioField as GarvaVioFieldData

class ToggleListener(val owner: Any, val type: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (type) {
            0 -> {
                val fragment = owner as EBillStep1Fragment
                // Counterpart of CheckChangeListener type 0. Checking this button unchecks
                // rbDateOfBirth.
                if (isChecked) fragment.findCachedView<SCMRadioButton>(R.id.rbDateOfBirth)!!.isChecked = false
                // This runs on both a check and an uncheck, so the visible field always follows
                // the current buttons.
                fragment.updateFieldVisibility()
            }
            1 -> {
                val fragment = owner as ReviewPaymentPlanDetailsFragment
                (fragment.findCachedView<SCMButton>(R.id.btnNext) as SCMButton).setEnabled(isChecked)
            }
            2 -> {
                with(owner as NotificationPreferenceFragment) {
                    // Every IVR preference follows the switch; the adapter is then told to redraw
                    // them.
                    for (pref in ivrPrefs) {
                        pref.isEnabled = isChecked
                    }
                    ivrPreferenceAdapter.notifyDataSetChanged()
                }
            }
            else->{
                val responseChangeListener = owner as AttachmentClickListener
                // The button's tag must hold a GarvaVioFieldData. A null buttonView or a
                // different tag throws here.
                val field = buttonView!!.tag as GarvaVioFieldData
                // The state is saved under the controlId as text, for example controlId 7 checked
                // gives setResponse("7", "1"), before the owner is notified with the same field
                // and id.
                field.setResponse("" + field.controlId, if (isChecked) "1" else "0")
                responseChangeListener.onAttachmentClick(field, field.controlId)
            }
        }
    }
}

/**
 * Private top-level functions are visible only in their own file, so this helper and
 * updateFieldVisibility repeat the ones beside CheckChangeListener.
 */
@Suppress("UNCHECKED_CAST")
private fun <T : View> EBillStep1Fragment.findCachedView(id: Int): T? = findCachedView(id) as T?

/** Shows only the field of the checked radio button (date of birth or ABN). */
private fun EBillStep1Fragment.updateFieldVisibility() = updateViews()

private val NotificationPreferenceFragment.ivrPreferenceAdapter
    get() = ivrAdapter

@Suppress("UNCHECKED_CAST")
private fun <T : View> ReviewPaymentPlanDetailsFragment.findCachedView(id: Int): T? = findCachedView(id) as T?
