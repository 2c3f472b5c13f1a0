package app.savings;

/**
 * What a customer saved in an event or a period: units, amount and the incentive earned, as text.
 */
public final class SavedValues {
    public String savedUnits = "";
    public String savedAmount = "";
    public String incentiveEarned = "";
}
