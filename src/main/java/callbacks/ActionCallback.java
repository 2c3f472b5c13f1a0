package callbacks;

/**
 * Host of a multi-step flow, as its step fragments see it. A step asks the host to move on (under
 * any of the forward names, all of which end in onNext), to go back, to refresh or to show an
 * error. A host overrides the calls it acts on; the others do nothing.
 */
public interface ActionCallback {

    /**
     * The step changed: isLoading while the step waits for data, isNext to move forward (false to
     * move back).
     */
    default void onPageChange(boolean isLoading, boolean isNext) {
    }

    default void onNext() {
        onPageChange(false, true);
    }

    default void onNextStep() {
        onNext();
    }

    default void onContinue() {
        onNext();
    }

    default void onAction() {
        onNext();
    }

    default void proceed() {
        onNext();
    }

    default void execute() {
        onNext();
    }

    default void onComplete() {
        onNext();
    }

    default void onActionCompleted() {
        onNext();
    }

    /**
     * The guest payment's first step calls this on its Cancel button: the flow goes back.
     */
    default void onPositiveClick() {
        goBack();
    }

    default void proceedToNextStep() {
        onNext();
    }

    default void moveToNextStep() {
        onNext();
    }

    default void onActionClicked() {
        onNext();
    }

    /**
     * A step finished with a result for the host.
     */
    default void onCallback(Object data) {
        onNext();
    }

    /**
     * The first step of a two-step flow finished: back to the host's own page.
     */
    default void onStepOneNext() {
        goBack();
    }

    /**
     * The second step finished: the flow moves on.
     */
    default void onStepTwoNext() {
        onNext();
    }

    default void goBack() {
        onPageChange(false, false);
    }

    /**
     * The guest payment's Overdue Payment dialog calls this on Continue: the flow moves on.
     */
    default void onNegativeClick() {
        onNext();
    }

    default void refresh() {
    }

    default void showError(String message) {
    }
}
