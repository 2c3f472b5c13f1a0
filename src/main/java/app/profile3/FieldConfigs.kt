package app.profile3

/**
 * FieldConfig with its defaults, for Kotlin callers that name the arguments: required, no
 * secondary title or messages, minLength 0.
 */
fun FieldConfig(
    fieldType: Int,
    maxLength: Int,
    title: String,
    subTitle: String,
    required: Boolean = true,
    secondaryTitle: String = "",
    blankErrorMessage: String = "",
    invalidErrorMessage: String = "",
    minLength: Int = 0
): FieldConfig = FieldConfig(
    fieldType, maxLength, title, subTitle, required, secondaryTitle, blankErrorMessage,
    invalidErrorMessage, minLength, 0
)
