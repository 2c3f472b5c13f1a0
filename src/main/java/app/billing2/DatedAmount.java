package app.billing2;

import account.session.DateUtils2;

public final class DatedAmount {
    public double amount;
    public double paidAmount;
    public double remainingAmount;
    public String dateText = "";
    public String label = "";

    /**
     * True when DateUtils2 judges dateText, read as yyyy-MM-dd'T'HH:mm:ss, to be past.
     */
    public final boolean hasValidDate() {
        return DateUtils2.instance.isPastDate(this.dateText, "yyyy-MM-dd'T'HH:mm:ss");
    }
}
