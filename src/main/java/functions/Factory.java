package functions;

/**
 * Builds a value on demand; used as the initializer of a lazily built value.
 */
public interface Factory {
    Object create();
}
