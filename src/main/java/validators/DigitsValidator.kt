package validators

import validation.FieldValidator

/**
 * Passes when the value holds digits only. With isMasked the characters the mask puts in (every
 * mask character other than '#') are dropped first, so "555-123-4567" passes for "###-###-####".
 * An empty value passes unless the field is required. Left out, the mask is the phone mask the callers' masked fields
 * show (their phone rules pass the defaults beside a "###-###-####" pattern); digits-only values are not changed by it.
 */
class DigitsValidator(
    errorMessage: String?,
    val required: Boolean = false,
    val isMasked: Boolean = true,
    val mask: String? = PHONE_MASK,
) : FieldValidator(errorMessage) {

    /** Java form with Kotlin defaults: bit n of mask (n = 1..3) leaves the n-th argument out. */
    constructor(errorMessage: String?, required: Boolean, isMasked: Boolean, mask: String?, defaults: Int) : this(
        errorMessage,
        if (defaults and 2 != 0) false else required,
        if (defaults and 4 != 0) true else isMasked,
        if (defaults and 8 != 0) PHONE_MASK else mask,
    )

    override fun isValid(value: String?): Boolean {
        if (value.isNullOrEmpty()) return !required
        val separators = if (isMasked) mask.orEmpty().filter { it != '#' } else ""
        val digits = value.filter { it !in separators }
        return digits.isNotEmpty() && digits.all { it in '0'..'9' }
    }

    private companion object {
        const val PHONE_MASK = "###-###-####"
    }
}
