package app.energy.data;

/**
 * Saving shown above the promotions: the amount saved and the date the saving period starts,
 * both as the server sends them, empty until read.
 */
public final class SavingSummary {
    public String saving = "";
    public String periodFrom = "";
}
