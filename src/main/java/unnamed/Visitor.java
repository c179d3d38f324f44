/*
 * Abstract base whose subclasses implement visit for each VisitedNode passed in.
 */
package unnamed;

public abstract class Visitor {
    public abstract void visit(VisitedNode node);
}
