/*
 * Handles a successful validation pass of the registration form by checking, in order, that the
 * email matches its confirmation, that the password matches its confirmation and that the terms
 * box is ticked. It shows an alert for the first check that fails and stops there. When all three
 * pass, it hides the keyboard and builds a JSON body from the fragment's input fields, its
 * registrationData and the paperless checkbox. It then flattens that body into a parameter map and
 * sends it as one request through the view model's repository. The fragment must still have its
 * activity and view, since both are used without a fallback.
 */
package app.registration2

import account.session.AppHelpers
import account.session.DateUtils2
import account.session.ScmAlertDialog
import account.session.isNotBlank
import org.json.JSONArray
import org.json.JSONObject
import com.pelnelio.nisource.R
import com.pelnelio.scm.application.widget.SCMCheckBox
import form.validation.FormValidator
import java.util.HashMap

class NiRegistrationSubmitListener(val fragment: NiSourceRegistrationDetailFragment) : FormValidator.ValidationListener {
    override fun onValidationSuccess(values: List<String>) {
        // When a field is null, the safe call gives null and toString turns it into the text
        // "null", so two absent fields still compare equal and pass this check.
        val emailId = fragment.emailField?.getText().toString()
        val emailIdConfirm = fragment.confirmEmailField?.getText().toString()
        if (emailId != emailIdConfirm){
            ScmAlertDialog.factory.show("Email address do not match.",fragment.activity!!)
        } else {
            val password = fragment.passwordField?.getText().toString()
            val passwordConfirm = fragment.confirmPasswordField?.getText().toString()
            if (password != passwordConfirm){
                ScmAlertDialog.factory.show("Passwords do not match.",fragment.activity!!)
            } else if (!fragment.requireView().findViewById<SCMCheckBox>(R.id.cbAgreeTermsAndConditions).isChecked){
                ScmAlertDialog.factory.show(fragment.getLabel(R.string.ML_Regis_AcceptTermsNCondition),fragment.activity!!)
            } else {
                fragment.dismissKeyboard()
                val viewModel = fragment.viewModel
                val jsonData = JSONObject().apply {
                    put("email", emailId)
                    put("password", password)
                    put("firstName", fragment.firstNameField?.getText().toString())
                    put("lastName", fragment.lastNameField?.getText().toString())
                    put("businessName", fragment.businessNameField?.getText().toString())
                    put("confirmPassword", passwordConfirm)
                    put("ldc", AppHelpers.getLdc(true))
                    // The explicit outer label is needed because inside apply this refers to the
                    // JSONObject being built.
                    put("phoneNumber", this@NiRegistrationSubmitListener.fragment.registrationData?.message)
                    // Each of the next four arrays holds at most one value, added only when the
                    // registrationData property it checks passes isNotBlank; otherwise the array
                    // is sent empty. The date is formatted to a pattern ending in a literal Z
                    // before it is added.
                    put("dateOfBirth", JSONArray().apply {
                        if ((fragment.registrationData?.customerType).isNotBlank()) {
                            (fragment.registrationData?.date)?.let { date ->
                                val formatDate = DateUtils2.formatDate(date, "yyyy-MM-dd'T'HH:mm:ss'Z'")
                                put(formatDate)
                            }
                        }
                    })
                    put("last4Ssn", JSONArray().apply {
                        if ((fragment.registrationData?.serviceType).isNotBlank()) {
                            put(fragment.registrationData?.serviceType)
                        }
                    })
                    put("taxId", JSONArray().apply {
                        if ((fragment.registrationData?.phone).isNotBlank()) {
                            put(fragment.registrationData?.phone)
                        }
                    })
                    put("pins", JSONArray().apply {
                        if ((fragment.registrationData?.email).isNotBlank()) {
                            put(fragment.registrationData?.email)
                        }
                    })
                    // Adds one object per linked account, each with an empty nickname. If
                    // registrationData or its accounts list is null, the array is sent empty.
                    put("registrations", JSONArray().apply {
                        fragment.registrationData?.accounts?.forEach {
                            put(JSONObject().apply {
                                put("customerAccountId", it.accountNumber)
                                put("ldc", it.localDistributionCenter)
                                put("nickname", "")
                            })
                        }

                    })
                    put(
                        "enrollInPaperless",
                        fragment.requireView().findViewById<SCMCheckBox>(
                            R.id.cbEnrollPaperLessBilling).isChecked)
                }
                val repository = viewModel.getRepository()
                // the request takes the JSON fields as a flat parameter map
                val params = HashMap<String, Any?>()
                // Copies each top-level key into the map as it is, so nested values such as the
                // arrays above are passed as JSONArray objects, not converted to lists.
                val keys = jsonData.keys()
                while (keys.hasNext()) {
                    val key = keys.next() as String
                    params[key] = jsonData.get(key)
                }
                // The request's result is not read in this listener.
                repository.apiRequest("https://srm.service.example/R1CISAPI/api/v1/registration", "IL-CX_021", params)
            }
        }
    }

    override fun onValidationErrors(errors: List<String>) {

    }
}
