package app.paymentmethod.ui

import account.session.AppHelpers
import payment.viewmodel.PaymentMethodViewModel

/**
 * Kotlin call forms the PaymentUS screens use on Java classes: the view model's createUser with
 * named arguments, and AppHelpers.Helper's statics reached through a Helper value.
 */

/**
 * Creates the PaymentUS user. The phone number is not part of the create request; the request is
 * signed with the view model's current payment token.
 */
fun PaymentMethodViewModel.createUser(
    password: String,
    email: String,
    firstName: String,
    lastName: String,
    state: String,
    guId: String,
    username: String,
    accountId: String,
    accountType: String,
    phoneNumber: String
) {
    createUser(
        password, email, firstName, lastName, state, guId, username, accountId, accountType,
        authToken.value?.value ?: ""
    )
}

/** The state code of an account code (LDC), e.g. "NI" gives "IN". */
fun AppHelpers.Helper.getStateFromAccountCode(accountCode: String): String =
    AppHelpers.Helper.getStateCode(accountCode)

/** The account code (LDC) of the selected account. */
fun AppHelpers.Helper.getAccountCode(includeLinked: Boolean): String =
    AppHelpers.Helper.getAccountCode(includeLinked)
