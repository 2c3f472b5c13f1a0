package callbacks;

/**
 * A link of a callback chain that forwards its calls to the next link.
 */
public interface ChainCallback {
}
