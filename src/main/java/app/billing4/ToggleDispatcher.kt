/*
 * Like CheckedChangeHandler, dispatches a check change to a screen chosen by kind and casts target
 * to the type that kind expects. It mirrors that class's cases for DirectDebitStep1Fragment,
 * EbillEditDialogFragment and PromiseToPayFragment. It also keeps OptionsFragment's message
 * category chips in step with an "all" category whose categoryId is 0, toggles email preferences,
 * shows optional contact fields and records form answers. Any kind not listed is taken as
 * MailingAddressFragment.
 */
package app.billing4

import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import app.account.model.FormField as RegistrationData
import app.linkedaccounts2.MailingAddressFragment
import app.messagedetail.OptionsFragment
import app.notification.MessageCategory
import app.outage.report.ReportOutageServiceAddressFragment
import app.paymentplan.PromiseToPayFragment
import alerts.NotificationPreferenceFragment
import com.google.android.material.chip.Chip
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

class ToggleDispatcher(
    val target: Any,
    val kind: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val f = target as DirectDebitStep1Fragment
                // Checking this clears rbDateOfBirth, the other half of the pair handled by
                // CheckedChangeHandler kind 0.
                if (isChecked) (f.findCachedViewById(R.id.rbDateOfBirth) as SCMRadioButton).isChecked = false
                f.updateFieldVisibility()
            }
            1 -> {
                val f = target as EbillEditDialogFragment
                f.updateAddressVisibility()
            }
            2 -> {
                // Continue needs both this box and promiseCheckBox checked.
                val f = target as PromiseToPayFragment
                (f.findCachedViewById(R.id.btnContinue) as SCMButton).isEnabled =
                    isChecked && (f.promiseCheckBox?.isChecked == true)
            }
            3 -> {
                val f = target as OptionsFragment
                val tag = buttonView?.tag
                // Only chips tagged with a MessageCategory are handled; any other tag ends the
                // call.
                if (tag !is MessageCategory) return
                tag.isSelected = isChecked
                // The id-0 category stands for all. Toggling it sets every other category and
                // checks or unchecks every chip to match.
                if (tag.categoryId == 0) {
                    for (category in f.categoryItems) {
                        if (category.categoryId != 0) category.isSelected = isChecked
                        (f.categoryChips?.findViewWithTag<View>(category) as Chip?)?.isChecked = isChecked
                    }
                } else {
                    var allSelected = true
                    // Walks from the end, folding each later category's flag into allSelected, so
                    // only entries after the id-0 one count. For items [All, A, B], with A
                    // selected and B not, All is left unchecked; with both selected, All becomes
                    // checked.
                    for (i in f.categoryItems.indices.reversed()) {
                        if (f.categoryItems[i].categoryId == 0) {
                            // The chip's listener is removed while its state is set, so no change
                            // callback fires, and chipCheckListener.value is attached afterwards.
                            val chip = f.categoryChips?.findViewWithTag<View>(f.categoryItems[i]) as Chip?
                            chip?.setOnCheckedChangeListener(null)
                            chip?.isChecked = allSelected
                            f.categoryItems[i].isSelected = allSelected
                            chip?.setOnCheckedChangeListener(f.chipCheckListener.value)
                        } else {
                            allSelected = allSelected and f.categoryItems[i].isSelected
                        }
                    }
                }
            }
            4 -> {
                val f = target as NotificationPreferenceFragment
                for (pref in f.emailPrefs) pref.isEnabled = isChecked
                // Each email preference is enabled or disabled with the switch, then the list
                // redraws.
                f.emailPreferenceAdapter.notifyDataSetChanged()
            }
            5 -> {
                val f = target as ReportOutageServiceAddressFragment
                // The contact name and phone fields appear only while the box is checked.
                if (isChecked) {
                    (f.findCachedViewById(R.id.etContactName) as ExSCMEditText).visibility = View.VISIBLE
                    (f.findCachedViewById(R.id.etContactPhoneNumber) as ExSCMEditText).visibility = View.VISIBLE
                } else {
                    (f.findCachedViewById(R.id.etContactName) as ExSCMEditText).visibility = View.GONE
                    (f.findCachedViewById(R.id.etContactPhoneNumber) as ExSCMEditText).visibility = View.GONE
                }
            }
            6 -> {
                val formField = target as RegistrationData
                val tag = buttonView?.tag
                // The id comes from the FormField tagged on the button, while the answer is saved
                // through target: "1" when checked, "0" otherwise.
                formField.setSavedResponse((tag as RegistrationData).id, if (isChecked) "1" else "0")
            }
            else -> {
                val f = target as MailingAddressFragment
                // Reads the state from the button itself rather than from isChecked, so buttonView
                // must not be null. The temporary mailing address checks show only while it is
                // checked.
                if (buttonView!!.isChecked) (f.findCachedViewById(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility = View.VISIBLE
                else (f.findCachedViewById(R.id.llTempMailingAddressesCheck) as LinearLayout?)?.visibility = View.GONE
            }
        }
    }
}

/** The category's check state (its selected flag). */
private var MessageCategory.isSelected: Boolean
    get() = selected
    set(value) {
        selected = value
    }

private val NotificationPreferenceFragment.emailPreferenceAdapter
    get() = emailAdapter
