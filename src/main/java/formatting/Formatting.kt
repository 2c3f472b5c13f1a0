package formatting

/**
 * The amount as the app shows money, through CurrencyFormatter.format.
 */
fun Double.formatCurrency(): String = CurrencyFormatter.format(this)
