/*
 * Callback interface for walking syntax nodes, with one method per node kind, each also receiving
 * a VisitContext. Literal and reference nodes share the ValueNode type.
 */
package ui.visitor;

import syntax.BlockNode;
import syntax.CallNode;
import syntax.ExpressionNode;
import syntax.ValueNode;

import visit.VisitContext;

public interface NodeVisitor {

    void visitCall(CallNode node, VisitContext context);

    void visitExpression(ExpressionNode node, VisitContext context);

    void visitBlock(BlockNode node, VisitContext context);

    void visitLiteral(ValueNode node, VisitContext context);

    void visitReference(ValueNode node, VisitContext context);

}
