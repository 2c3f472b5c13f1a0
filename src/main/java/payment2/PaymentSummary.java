package payment2;

/**
 * Plain holder for one summary row. The label starts empty and the numbers start at zero.
 */
public final class PaymentSummary {

    public String label = "";
    public int quantity;
    /** The reply's status (1 for a successful fee reply); the parser stores it in quantity too. */
    public int status;
    public double amount;

    public final double getAmount() {
        return this.amount;
    }

}
