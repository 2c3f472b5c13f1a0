package symbols

/**
 * A unique marker object that prints as its name (e.g. NO_THREAD_ELEMENTS).
 */
class NamedSymbol(@JvmField val symbol: String) {
    /** The second parameter is the default-arguments mask of the callers' form; it is ignored. */
    constructor(symbol: String, mask: Int) : this(symbol)

    override fun toString(): String = "<$symbol>"
}
