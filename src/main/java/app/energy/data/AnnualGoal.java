package app.energy.data;

/**
 * The customer's saving goal for the year: how much they mean to save, how much they have saved so
 * far and how many saving tips they have added.
 */
public final class AnnualGoal {
    public String title = "";
    public double savingsGoal;
    public double savingsTillNow;
    public int tipsAdded = 1;
}
