package app.payment;

/**
 * Transaction (convenience) fee of a payment; amount is the fee as sent by the server and starts
 * empty.
 */
public final class TransactionFee {
    public String amount = "";
}
