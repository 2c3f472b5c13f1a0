package app.linkedaccounts2

import app.account5.AccountViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Sends the mailing address entered on MailingAddressFragment; the reply arrives as
 * PUT_MAILING_ADDRESS in AccountViewModel.mailingAddressResult. The expiry date of a temporary
 * address goes in the pattern the server returns it in ("" without one).
 */
fun AccountViewModel.getMailingAddressProcess(
    accountNumber: String,
    userId: String,
    communicationAddress1: String,
    communicationAddress2: String,
    cityName: String,
    stateId: String,
    zipCode: String,
    isPostBox: Boolean,
    isTemporaryAddress: Boolean,
    stateCode: String,
    mailAddressType: Int,
    expiryDate: Date?
) {
    saveMailingAddress(
        accountNumber, userId, communicationAddress1, communicationAddress2, cityName, stateId, zipCode,
        isPostBox, isTemporaryAddress, stateCode, mailAddressType,
        if (expiryDate != null) SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(expiryDate) else ""
    )
}
