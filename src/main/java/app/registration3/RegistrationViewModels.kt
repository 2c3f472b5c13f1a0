package app.registration3

/**
 * Step one's lookup under the names the Kotlin steps pass: the number typed, whether it is a
 * phone number, and the LDC to look in.
 */
fun RegistrationViewModel.verifyAccount(customerNumber: String, isPhone: Boolean, env: String) =
    lookupAccount(customerNumber, isPhone, env)
