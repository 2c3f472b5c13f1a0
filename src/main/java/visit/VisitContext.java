package visit;

/**
 * State handed along to each NodeVisitor callback while a tree is walked.
 */
public class VisitContext {
}
