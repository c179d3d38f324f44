/*
 * Models a tree node with a public items list and abstract queries for parent, children, depth,
 * index, count, label, expansion, and whether an entry can be accepted or moved.
 */
package unnamed;

import java.util.ArrayList;

public abstract class TreeNode {
    public ArrayList items;

    public abstract boolean isExpanded();

    public abstract int getCount();

    public abstract int getDepth();

    public abstract ArrayList getChildren();

    public abstract int getIndex();

    public abstract String getLabel();

    public abstract boolean canAccept(NodeEntry entry);

    public abstract TreeNode getParent();

    public abstract boolean canMove(NodeEntry entry);
}
