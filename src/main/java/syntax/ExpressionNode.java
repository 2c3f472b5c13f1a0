package syntax;

/**
 * An expression in the visited tree.
 */
public class ExpressionNode {
}
