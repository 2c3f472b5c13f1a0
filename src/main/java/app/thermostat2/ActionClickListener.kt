/*
 * Routes a click to one of several screen actions, chosen by the integer code given at
 * construction. onClick casts the held fragment to the type that the code names and runs that
 * screen's step. The code must match the fragment's type, or the cast fails when the click
 * happens. Codes 0 to 6 each name one fragment type, and any other value falls through to the
 * energy usage screen.
 */
package app.thermostat2

import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.linkedaccounts2.AgreeTermsCallback
import app.linkedaccounts2.LinkedAccountDetailFragment
import app.linkedaccounts2.MailingAddressFragment
import app.linkedaccounts2.PaperlessAlertDialogFragment
import app.linkedaccounts2.PaperlessEnrollFragment
import app.success2.RegistrationSuccessFragment
import app.support.DispatchingClickListener
import app.usage2.EnergyUsageDataFragment
import account.session.DateSelectionCallback
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.trimmedOrEmpty
import form.validation.FormValidator
import com.pelnelio.nisource.R
import app.smartdevice.DeviceTypeAdapter as SelctionAddItemAdapter

class ActionClickListener(
    val itemView: Fragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (action) {
            // Code 0 walks the device type adapter's list and hands the first item flagged
            // isDefault to the dialog's listener. It then closes the dialog. If no item is
            // flagged, nothing happens and the dialog stays open.
            0 -> (itemView as DeviceTypePickerDialog).apply {
                (this.findCachedView(R.id.recyclerViewFolderList) as RecyclerView?)?.adapter.let {
                    for (item in (it as SelctionAddItemAdapter).deviceTypes)
                        if (item.isDefault) {
                            listener.onResult(item)
                            this.dismiss()
                            // Returning here leaves onClick at once, so only the first default
                            // item is reported.
                            return
                        }
                }
            }

            1 -> (itemView as ThermostatSelectionFragment).apply {
                this.activity?.onBackPressed()
            }

            2 -> (itemView as RegistrationSuccessFragment).apply {
                // The success state is updated before the controller is told. A null controller
                // leaves only the state update.
                updateSuccessState()
                controller?.onConfirm()
            }

            3 -> (itemView as MailingAddressFragment).apply {
                goBack()
            }

            4 -> (itemView as LinkedAccountDetailFragment).apply {
                // The message replaces the nickname placeholder, ignoring case, with the trimmed
                // nickname, or with empty text when there is none. "Yes" sends code 26 back to
                // this fragment. This needs an attached activity.
                ScmAlertDialog.show2(ScmAlertDialog.factory,
                    getLocalizedString(R.string.ML_ChangeFav).replace(
                        "<Account Nickname>",
                        accountData?.nickname.trimmedOrEmpty(),
                        true
                    ),
                    this.activity!!,
                    null,
                    false,
                    "Yes",
                    DispatchingClickListener(this, 26),
                    "No",
                    null,
                    null,
                    null,
                    false,
                    0f,
                    false,
                    0,
                    false,
                    32652
                )
            }

            5 -> (itemView as PaperlessEnrollFragment).apply {
                // The validator is built on the email field's layout validator and reports through
                // AgreeTermsCallback. It needs an attached activity and a non-null addEmailField.
                FormValidator(
                    this.activity?.applicationContext!!,
                    null
                ).also {
                    it.listener = AgreeTermsCallback(this)
                    it.setValidations(*arrayOf(addEmailField!!.layoutValidator))
                }
            }

            6 -> (itemView as PaperlessAlertDialogFragment).apply {
                dismiss()
            }

            else -> (itemView as EnergyUsageDataFragment).apply {
                (if (this.context != null) this.childFragmentManager else null)?.let {
                    // The picker opens only while the fragment has a context, and it is preset to
                    // startDate. The chosen date comes back through DateSelectionCallback with
                    // code 2.
                    DateUtils2.showDatePicker(
                        it,
                        DateSelectionCallback(this, 2),
                        "Choose From Date",
                        null,
                        null,
                        startDate,
                        null
                    )
                }
            }
        }
    }
}
