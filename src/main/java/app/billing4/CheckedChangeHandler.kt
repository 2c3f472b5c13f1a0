/*
 * Routes a check-box or radio-button change to one of several screens, picked by kind, which also
 * fixes the type that target must have. A kind paired with the wrong target type fails at the cast
 * with ClassCastException. Kinds 0 to 4 update the named fragment's views or preferences. Any
 * other kind treats target as a DisclaimerModule and records the answer in the FormField tagged on
 * the button.
 */
package app.billing4

import android.view.View
import android.widget.CompoundButton
import app.account.model.FormField as RegistrationData
import app.dynamicform.DisclaimerDelegate
import app.outage.report.ReportOutageHazardousConditionsFragment
import app.paymentplan.PromiseToPayFragment
import alerts.NotificationPreferenceFragment
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton

class CheckedChangeHandler(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = target as DirectDebitStep1Fragment
                // Checking this button clears rbABN, so the two radio buttons act as a pair.
                // ToggleDispatcher kind 0 does the reverse with rbDateOfBirth.
                if (isChecked) (f.findCachedViewById(R.id.rbABN) as SCMRadioButton).isChecked = false
                f.updateFieldVisibility()
            }
            1 -> {
                val f = target as EbillEditDialogFragment
                f.updateAddressVisibility()
            }
            2 -> {
                // Continue is enabled only while this box and termsCheckBox are both checked;
                // unchecking either one disables it.
                val f = target as PromiseToPayFragment
                (f.findCachedViewById(R.id.btnContinue) as SCMButton).isEnabled =
                    isChecked && (f.termsCheckBox?.isChecked == true)
            }
            3 -> {
                val f = target as NotificationPreferenceFragment
                // Each WhatsApp preference follows this switch, and the adapter redraws so the
                // rows show the new state.
                for (pref in f.whatsAppPrefs) pref.isEnabled = isChecked
                f.whatsAppPreferenceAdapter.notifyDataSetChanged()
            }
            4 -> {
                val f = target as ReportOutageHazardousConditionsFragment
                // Checked enables both buttons, while unchecked defers to disableButtons.
                if (isChecked) {
                    (f.findCachedViewById(R.id.btnReportOutageMyAddress) as SCMButton).isEnabled = true
                    (f.findCachedViewById(R.id.btnContinue) as SCMButton).isEnabled = true
                } else f.disableButtons()
            }
            else -> {
                val m = target as DisclaimerDelegate.DisclaimerModule
                // The button's tag must be the FormField whose answer is stored. A checked box
                // saves "1" and an unchecked one saves "0", under that field's id, while the
                // disclaimer shows only when checked.
                val formField = buttonView?.tag as RegistrationData
                if (isChecked) m.disclaimerContainer?.visibility = View.VISIBLE
                else m.disclaimerContainer?.visibility = View.GONE
                formField.setSavedResponse(formField.id, if (isChecked) "1" else "0")
            }
        }
    }
}

private val NotificationPreferenceFragment.whatsAppPreferenceAdapter
    get() = whatsAppAdapter

/** The llDisclaimerContainer the check box shows and hides. */
private val DisclaimerDelegate.DisclaimerModule.disclaimerContainer: View?
    get() = disclaimerView
