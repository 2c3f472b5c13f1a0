package callbacks;

/**
 * Asked before a screen or sheet closes; false keeps it open.
 */
public interface CloseCheck {
    boolean canClose();
}
