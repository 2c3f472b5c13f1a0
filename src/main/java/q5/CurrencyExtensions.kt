package q5

import formatting.CurrencyFormatter

/**
 * The amount as the app shows money, through CurrencyFormatter.format.
 */
fun Double.toCurrency(): String = CurrencyFormatter.format(this)
