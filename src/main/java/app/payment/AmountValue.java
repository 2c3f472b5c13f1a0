/*
 * Holds one boxed amount, null until set, so check it before unboxing.
 */
package app.payment;

public final class AmountValue {
    public Double amount;
}
