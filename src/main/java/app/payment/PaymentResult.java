/*
 * Holds a result code starting at 0, plus a message and a reference.
 */
package app.payment;

public final class PaymentResult {
    public int code;
    public String message = "";
    public String reference = "";

}
