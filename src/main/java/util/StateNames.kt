package util

/**
 * Orders state names alphabetically, ignoring case; a missing name sorts first.
 */
fun compareStateNames(first: String?, second: String?): Int = when {
    first == null && second == null -> 0
    first == null -> -1
    second == null -> 1
    else -> first.compareTo(second, ignoreCase = true)
}
