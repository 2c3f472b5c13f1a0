package app.budget;

/**
 * A step fragment of a multi-step flow. The host shows "Step n: title" above the current step.
 */
public interface BudgetDataHolder {
    String getTitle();
}
