package syntax;

/**
 * A block of statements in the visited tree.
 */
public class BlockNode {
}
