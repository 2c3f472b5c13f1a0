package app.billing2;

import account.session.DateUtils2;

public final class DatedAmount {
    public double amount;
    public double paidAmount;
    public double remainingAmount;
    public String dateText = "";
    public String label = "";
    // The balance object's balanceAmount, pastDueAmount and currentAmountDue (NaN when missing)
    // and its budgetArrears (0.0 when missing).
    public double balanceAmount;
    public double pastDueAmount;
    public double currentAmountDue;
    public double budgetBalance;
    // The late-payment fee of the balance; null when the reply has none.
    public Double lateFee;

    /** The balance amount, under the name the pay-bill checks use. */
    public final Double getAmountA() {
        return balanceAmount;
    }

    public final String getDueDate() {
        return dateText;
    }

    public final double getTotalAmountDue() {
        return balanceAmount;
    }

    public final double getCurrentChargesDue() {
        return currentAmountDue;
    }

    public final double getTotalAmount() {
        return getTotalAmountDue();
    }

    public final double getCurrentChargesAmount() {
        return getCurrentChargesDue();
    }

    /** The amount that avoids a shut-off, as the reply gives it (kept in label). */
    public final String getAvoidShutOffAmount() {
        return label;
    }

    /**
     * True when DateUtils2 judges dateText, read as yyyy-MM-dd'T'HH:mm:ss, to be past.
     */
    public final boolean hasValidDate() {
        return DateUtils2.INSTANCE.isPastDate(this.dateText, "yyyy-MM-dd'T'HH:mm:ss");
    }

    /**
     * True once the due date in dateText has passed.
     */
    public final boolean isOverdue() {
        return hasValidDate();
    }
}
