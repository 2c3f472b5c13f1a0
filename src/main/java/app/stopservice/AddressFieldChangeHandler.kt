/*
 * Copies a place chosen in the place search into the transfer-service form that opened the search.
 * The handler is built for one form field, and that field's id picks the target. For the dis- and
 * international- groups, each address part goes into the saved response of the sibling field with
 * the same prefix. For the moving-from field, a new MailingAddress is kept on the fragment and its
 * text is written to the field. The form list is redrawn afterwards in every case.
 */
package app.stopservice

import account.session.trimmedOrEmpty
import app.account.model.FormField
import app.account.model2.MailingAddress
import app.account.model2.Address

class AddressFieldChangeHandler(
    private val fragment: TransferServiceFragment,
    private val formField: FormField
) : PlaceSearchDialogFragment.PlaceSelectedListener {
    override fun onPlaceSelected(
        searchText: String,
        address: Address,
        fm: androidx.fragment.app.DialogFragment
    ) {
        // Only these three ids have a branch; for any other id no field changes, but the adapter
        // below is still refreshed.
        when (formField.id) {
            "dis-addressLine1" -> {
                val disconnectionAddressLine1Field = fragment.findFormField("dis-addressLine1")
                val disconnectionAddressLine2Field = fragment.findFormField("dis-addressLine2")
                val cityField = fragment.findFormField("dis-City")
                val stateField = fragment.findFormField("dis-state")
                val zipField = fragment.findFormField("dis-zipOrPostal")
                val countryField = fragment.findFormField("dis-country")

                // Each write is null-safe: a field absent from the form, or one with no saved
                // response, is skipped, and the remaining parts are still written.
                disconnectionAddressLine1Field?.getSavedResponse()?.value = address.addressLine1
                disconnectionAddressLine2Field?.getSavedResponse()?.value = address.addressLine2
                cityField?.getSavedResponse()?.value = address.city
                stateField?.getSavedResponse()?.value = address.state
                zipField?.getSavedResponse()?.value = address.zipCode
                countryField?.getSavedResponse()?.value = address.country
            }
            "international-addressLine1" -> {
                val internationalAddressLine1Field =
                    fragment.findFormField("international-addressLine1")
                val internationalAddressLine2Field =
                    fragment.findFormField("international-addressLine2")
                val cityField = fragment.findFormField("international-City")
                val stateField = fragment.findFormField("international-state")
                val zipField = fragment.findFormField("international-zipOrPostal")
                val countryField = fragment.findFormField("international-country")

                internationalAddressLine1Field?.getSavedResponse()?.value = address.addressLine1
                internationalAddressLine2Field?.getSavedResponse()?.value = address.addressLine2
                cityField?.getSavedResponse()?.value = address.city
                stateField?.getSavedResponse()?.value = address.state
                zipField?.getSavedResponse()?.value = address.zipCode
                countryField?.getSavedResponse()?.value = address.country
            }
            "domestic-movingFromAddress" -> {
                // A fresh MailingAddress replaces any earlier one, so parts of a previously chosen
                // address cannot carry over.
                fragment.movingFromAddress = MailingAddress(1)
                fragment.movingFromAddress?.setLine1(address.addressLine1)
                fragment.movingFromAddress?.setLine2(address.addressLine2)
                fragment.movingFromAddress?.setCity(address.city)
                fragment.movingFromAddress?.setState(address.state)
                fragment.movingFromAddress?.setZip(address.zipCode)
                fragment.movingFromAddress?.setCountry(address.country)

                fragment.findFormField("domestic-movingFromAddress")?.getSavedResponse()?.run {
                    // The field shows the address's string form; a null movingFromAddress gives an
                    // empty value through trimmedOrEmpty.
                    value = fragment.movingFromAddress?.toString().trimmedOrEmpty()
                }
            }
        }

        // Values were set on the field models directly, so the whole adapter is refreshed for
        // every row to show them.
        fragment.recyclerViewAdapter.notifyDataSetChanged()
    }
}
