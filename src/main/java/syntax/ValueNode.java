package syntax;

/**
 * A literal or a reference in the visited tree; NodeVisitor tells the two apart by the callback it calls.
 */
public class ValueNode {
}
