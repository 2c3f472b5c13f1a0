package flags;

/**
 * Resolves an int setting by name, given its current value.
 */
public interface IntResolver {
    int resolveValue(int value, String name);
}
