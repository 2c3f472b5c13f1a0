/*
 * Handles the result of bank form validation for BankInfoFragment. On success it copies the field
 * texts into the fragment's paymentMethodData, marks the method as "BANK", and attaches that
 * object to the shared PayBillData when one is present. It then moves to the next step through
 * navigationCallback.
 */
package app.paybill2

import account.session.trimmedOrEmpty
import app.payment.PaymentMethod as PayBillData
import form.validation.FormValidator

internal class BankPaymentCallback(private val fragment: BankInfoFragment) : FormValidator.ValidationListener {
    override fun onValidationSuccess(values: List<String>) {
        fragment.paymentMethodData.setPayyMethod("BANK")
        fragment.paymentMethodData.setBankRoutingNumber(fragment.routingNumberField?.getText().toString())
        fragment.paymentMethodData.setAccountHolderName(fragment.accountHolderField?.getText().toString())
        fragment.paymentMethodData.setBankName(fragment.bankNameField?.getText().toString())
        fragment.paymentMethodData.setBankAccount(fragment.accountNumberField?.getText().toString())
        // This second routing-number write replaces the first, so the masked text is the value
        // kept.
        fragment.paymentMethodData.setBankRoutingNumber(fragment.routingNumberField?.getMaskedText().toString())
        // With no selection, "1" is stored, which is the id given to the savings option.
        fragment.paymentMethodData.setAchType(fragment.selectedAccountType?.optionId ?: "1")
        fragment.paymentMethodData.setAchTypeDesc(fragment.selectedAccountType?.title.trimmedOrEmpty())
        fragment.paymentMethodData.setDefaultLocal(false)
        // If the shared data is not a PayBillData, nothing is attached, yet navigation below still
        // happens.
        if (fragment.getSharedData() is PayBillData) {
            val existingData = fragment.getSharedData() as PayBillData
            existingData.paymentData = fragment.paymentMethodData
        }
        this.fragment.navigationCallback?.proceedToNextStep()
    }

    /**
     * On errors, no data is written and no navigation happens.
     */
    override fun onValidationErrors(errors: List<String>) {
    }
}
