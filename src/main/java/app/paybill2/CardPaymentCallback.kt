/*
 * Handles the result of card form validation for PreLoginCardInfoFragment. On success it copies
 * the card fields into the fragment's paymentMethodData, marks the method as "CARD", and derives
 * the API expiry format. It attaches the data to the shared PayBillData when one is present, then
 * advances through the fragment's listener.
 */
package app.paybill2

import account.session.DateUtils2
import app.payment.PaymentMethod as PayBillData
import form.validation.FormValidator

internal class CardPaymentCallback(private val fragment: PreLoginCardInfoFragment) : FormValidator.ValidationListener {
    override fun onValidationSuccess(values: List<String>) {
        fragment.paymentMethodData.setPayyMethod("CARD")
        fragment.paymentMethodData.setCardNumber(fragment.cardNumberField?.getMaskedText().toString())
        fragment.paymentMethodData.setNameOnCard(fragment.cardHolderField?.getMaskedText().toString())
        fragment.paymentMethodData.setCardExpDate(fragment.expiryField?.getMaskedText().toString())
        fragment.paymentMethodData.setCvv(fragment.cvvField?.getText().toString())
        // A null zip field stores 0. Masked text that is empty or not a whole number makes toInt
        // throw NumberFormatException.
        fragment.paymentMethodData.setCardZipCode(fragment.zipField?.getMaskedText()?.toInt() ?: 0)
        fragment.paymentMethodData.setDefaultLocal(false)
        fragment.paymentMethodData.setCardType(fragment.cardType)
        // This reads back the expiry just stored and reorders it from month-then-year to
        // year-then-month for the API field.
        val convertedExpiryDate = DateUtils2.convertDateFormat(fragment.paymentMethodData.getCardExpDate(), "MMyyyy", "yyyyMM")
        fragment.paymentMethodData.setCardExpiryInApiFormat(convertedExpiryDate)

        // Without a shared PayBillData the data is not attached, but the listener is still called.
        if (fragment.getSharedData() is PayBillData) {
            (fragment.getSharedData() as PayBillData).paymentData = fragment.paymentMethodData
        }
        fragment.listener?.proceedToNextStep()
    }

    /**
     * On errors, paymentMethodData is left as it was and no navigation happens.
     */
    override fun onValidationErrors(errors: List<String>) {
    }
}
