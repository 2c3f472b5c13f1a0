/*
 * Holds a host pattern and its certificate pins, with equality and hashing overridden so two
 * instances match when the pins hold the same strings in the same order.
 */
package app.network2

data class CertificatePinData(
    val pattern: String,
    val pins: Array<String>
) {

    // Pins are compared and hashed by content, not by array identity.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CertificatePinData

        if (pattern != other.pattern) return false
        if (!pins.contentEquals(other.pins)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = pattern.hashCode()
        // Uses the pins' content hash rather than the array's identity hash, so instances that
        // equals treats as equal also hash alike.
        result = 31 * result + pins.contentHashCode()
        return result
    }
}
