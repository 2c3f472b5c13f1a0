package validators

import account.session.trimmedOrEmpty
import validation.FieldValidator

/**
 * Passes when the trimmed value has at most maxLength characters; an empty value passes.
 */
class MaxLengthValidator(
    val maxLength: Int,
    errorMessage: String?,
) : FieldValidator(errorMessage) {

    override fun isValid(value: String?): Boolean {
        return value.trimmedOrEmpty().length <= maxLength
    }
}
