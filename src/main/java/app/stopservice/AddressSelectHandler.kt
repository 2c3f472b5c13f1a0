/*
 * Applies the address picked in the address search to the transfer-service form when it belongs to
 * the fragment's start LDC. On a match it stores the address and premise on the fragment and takes
 * the new start LDC from the premise's first service. It also saves the address JSON into the
 * streetAddressMap field, presets the start-meter fields from the premise's service flags and
 * rebuilds the step forms. Any other LDC leaves the form unchanged and shows an error naming the
 * start LDC's utility.
 */
package app.stopservice

import account.session.AppHelpers
import account.session.trimmedOrEmpty
import app.account.model.FormField
import app.account.model2.ServiceAddress
import app.account3.PremiseInfo

class AddressSelectHandler(
    private val fragment: TransferServiceFragment,
    private val formField: FormField
) : AddressSearchDialogFragment.AddressSelectListener {
    override fun onAddressSelected(
        searchText: String,
        pair: Pair<ServiceAddress, PremiseInfo>,
        fm: androidx.fragment.app.DialogFragment
    ) {
        // The match branch is taken only when the start LDC equals the selected address's ldc;
        // every other value goes to the error branch.
        when (val ldc = fragment.getStartLdc()) {
            pair.first.ldc -> {
                formField.setSavedResponse(formField.id, pair.first.fullAddress)
                fragment.premisePair = pair
                fragment.premise = pair.second

                val serviceInfo = pair.second.services.firstOrNull()
                // With no services on the premise, startLdc becomes "", so a later selection is
                // compared against that.
                fragment.startLdc = serviceInfo?.ldc.trimmedOrEmpty()

                fragment.findFormField("streetAddressMap")?.run {
                    setSavedResponse(id, pair.first.jsonObject.toString())
                }

                // Preset the start-meter fields from the premise's service flags
                when (fragment.premise?.serviceFlags ?: 0) {
                    0 -> {
                        fragment.findFormField("startElectricMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                        fragment.findFormField("startGasMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                    }
                    1 -> {
                        fragment.findFormField("startElectricMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                        fragment.findFormField("startGasMeter")?.run {
                            this.setSavedResponse(this.id, "1")
                            this.disabled = true
                        }
                    }
                    2 -> {
                        fragment.findFormField("startElectricMeter")?.run {
                            this.setSavedResponse(this.id, "1")
                            this.disabled = true
                        }
                        fragment.findFormField("startGasMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                    }
                    3 -> {
                        fragment.findFormField("startElectricMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                        fragment.findFormField("startGasMeter")?.run {
                            this.setSavedResponse(this.id, "0")
                            this.disabled = false
                        }
                    }
                }

                // Rebuilds the step forms so the new saved responses and disabled states are
                // shown.
                fragment.refreshStepForms()
            }
            else -> {
                val message = "The address provided is not currently serviced by ${
                    AppHelpers.getLdcName(ldc)
                }. Please consult your realtor, property owner, or local officials for names of the utility companies servicing your area. Thank you."
                // Nothing was saved on this path, so any earlier address and premise stay in
                // place.
                fragment.showErrorDialog(fragment.sorryTitle, message)
            }
        }
    }
}
