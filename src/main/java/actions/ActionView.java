package actions;

/**
 * A view that runs an action when the user triggers it.
 */
public final class ActionView {
    private ActionView() {
    }

    public interface Listener {
        void onAction();
    }
}
