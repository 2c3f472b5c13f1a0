package validators

import account.session.trimmedOrEmpty
import validation.FieldValidator

/**
 * Passes when the trimmed value has at least minLength characters. An empty value passes unless
 * the field is required.
 */
class MinLengthValidator(
    val minLength: Int,
    errorMessage: String?,
    val required: Boolean = true,
) : FieldValidator(errorMessage) {

    /** Java form with Kotlin defaults: bit 4 of defaults leaves required out. */
    constructor(minLength: Int, errorMessage: String?, required: Boolean, defaults: Int) : this(
        minLength,
        errorMessage,
        if (defaults and 4 != 0) true else required,
    )

    override fun isValid(value: String?): Boolean {
        val length = value.trimmedOrEmpty().length
        if (length == 0) return !required
        return length >= minLength
    }
}
