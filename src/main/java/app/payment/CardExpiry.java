/*
 * Holds a card expiry month and year as strings.
 */
package app.payment;

public final class CardExpiry {
    public String month;
    public String year;

    /**
     * Bit 1 of defaultMask replaces month with "" and bit 2 replaces year. Mask 3 blanks both;
     * mask 0 keeps the given values, even null.
     */
    public CardExpiry(String month, String year, int defaultMask) {
        if ((defaultMask & 1) != 0) {
            month = "";
        }
        if ((defaultMask & 2) != 0) {
            year = "";
        }
        this.month = month;
        this.year = year;
    }

    public CardExpiry() {
        this(null, null, 3);
    }
}
