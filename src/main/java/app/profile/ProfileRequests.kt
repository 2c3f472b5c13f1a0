package app.profile

import app.account7.ProfileEditService

/**
 * The profile edit under the argument names the profile screens use: the business name or e-mail
 * change is sent with the stored password in the three password fields.
 */
fun ProfileEditService.updateStage3(
    methodName: String,
    accountNumber: String,
    firstName: String,
    lastName: String,
    businessName: String,
    email: String,
    oldPassword: String,
    loginPassword: String,
    primaryEmail: String
) {
    editProfile(methodName, accountNumber, firstName, lastName, businessName, email, oldPassword, loginPassword, primaryEmail)
}
