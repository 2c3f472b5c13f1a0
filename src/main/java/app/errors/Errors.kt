package app.errors

import language.LanguageCache

/**
 * True when this is an API error code the app knows: a non-blank code listed in the stored API
 * error messages.
 */
fun String?.isValidErrorCode(): Boolean =
    !this.isNullOrBlank() && LanguageCache.errorMessages.containsKey(this)
