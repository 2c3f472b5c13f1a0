package payment2;

/**
 * Plain holder for one summary row. The label starts empty and the numbers start at zero.
 */
public final class PaymentSummary {

    public String label = "";
    public int quantity;
    public double amount;

    public final double getAmount() {
        return this.amount;
    }

}
