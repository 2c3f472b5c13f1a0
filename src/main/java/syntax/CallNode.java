package syntax;

/**
 * A call in the visited tree.
 */
public class CallNode {
}
