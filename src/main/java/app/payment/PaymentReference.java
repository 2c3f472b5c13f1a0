/*
 * Holds one payment reference string, starting as "".
 */
package app.payment;

public final class PaymentReference {
    public String reference = "";

}
