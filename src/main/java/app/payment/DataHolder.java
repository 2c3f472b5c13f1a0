/*
 * Holds one Payment in a public field, which is null until a caller assigns it.
 */
package app.payment;

import app.billing2.Payment;

public final class DataHolder {
    public Payment payment;
}
