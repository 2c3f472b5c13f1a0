package callbacks;

/**
 * Releases what a component holds when it goes away.
 */
public interface DisposeHook {
    void dispose();
}
