package actions;

/**
 * The confirmation reported by the cancel-budget-plan dialog to the screen that opened it. The
 * dialog's confirm button calls onDismissed, which asks the screen to cancel the plan.
 */
public interface ScreenActions {

    void onCancelPlan();

    default void onDismissed() {
        onCancelPlan();
    }
}
