package validators

import validation.FieldValidator

/**
 * Checks a value against a mask such as "###-###-####": its length must lie between minLength and
 * maxLength, and each character must fit its place in the mask, a digit where the mask has '#' and
 * the mask's own character elsewhere. With ignoreSeparators the separators are dropped from both
 * value and mask before the places are compared (the default: a masked phone field hands its
 * digits only, e.g. "2195550177" for "###-###-####", and its shown text with the dashes). An empty
 * value passes unless the field is required.
 */
class PatternValidation(
    val minLength: Int,
    val maxLength: Int,
    errorMessage: String?,
    val mask: String,
    val ignoreSeparators: Boolean = true,
    val required: Boolean = false,
) : FieldValidator(errorMessage) {

    /** Java form with Kotlin defaults: bit n of defaults (n = 4, 5) leaves the n-th argument out. */
    constructor(
        minLength: Int,
        maxLength: Int,
        errorMessage: String?,
        mask: String,
        ignoreSeparators: Boolean,
        required: Boolean,
        defaults: Int,
    ) : this(
        minLength,
        maxLength,
        errorMessage,
        mask,
        if (defaults and 16 != 0) true else ignoreSeparators,
        if (defaults and 32 != 0) false else required,
    )

    override fun isValid(value: String?): Boolean {
        if (value.isNullOrEmpty()) return !required
        if (value.length < minLength || value.length > maxLength) return false
        val text = if (ignoreSeparators) value.filter { it in '0'..'9' || it.isLetter() } else value
        val places = if (ignoreSeparators) mask.filter { it == '#' } else mask
        if (text.length > places.length) return false
        text.forEachIndexed { i, c ->
            val place = places[i]
            if (place == '#') {
                if (c !in '0'..'9') return false
            } else if (c != place) {
                return false
            }
        }
        return true
    }
}
