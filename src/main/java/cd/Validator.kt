package cd

/**
 * Checks one field value. Unless a rule says otherwise, it is valid and always runs.
 */
interface Validator {
    fun validate(value: String?): Boolean

    fun isValid(): Boolean = true

    fun shouldValidate(): Boolean = true
}
