package flags;

/**
 * Supplies the current value of a feature flag.
 */
public interface FlagSupplier {
    Object get();
}
