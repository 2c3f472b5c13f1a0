package app.budget;

import androidx.fragment.app.Fragment;

import app.ui.ValueSupplier;

/**
 * A step fragment of a multi-step flow. The host shows "Step n: title" above the current step.
 */
public interface BudgetDataHolder {
    String getTitle();

    /** The data this step has filled in so far; null when the step keeps none. */
    default Object getData() {
        return null;
    }

    /** Hands the step the data it should show. */
    default void setData(Object data) {
    }

    /** Called when the host wants the step to show its data again. */
    default void refreshData() {
    }

    /**
     * The data the host flow shares with its steps: the value of the parent fragment when that
     * parent is a ValueSupplier, otherwise null.
     */
    default Object getScreenData() {
        if (this instanceof Fragment) {
            Fragment parent = ((Fragment) this).getParentFragment();
            if (parent instanceof ValueSupplier) {
                return ((ValueSupplier) parent).getValue();
            }
        }
        return null;
    }
}
