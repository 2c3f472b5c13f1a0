package callbacks;

/**
 * A link of a callback chain that can hand a call to the next link.
 */
public interface ChainHandler {
}
