/*
 * Walks TreeNodes from a start node up to an end node through left or right links, and as a
 * Visitor it moves both cursors past a node passed to visit. mext holds the node next returns and
 * mlast the node where the walk stops. next hands out mext and steps to its sibling in the
 * iteration direction. visit pulls the end marker back and pushes the start forward when either
 * equals the visited node, so the walk never returns that node.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends Visitor implements Iterator {

    public final int direction;
    public TreeNode mext;
    public TreeNode mlast;

    public NodeIterator(TreeNode next, TreeNode last, int direction) {
        super();
        this.direction = direction;
        this.mlast = last;
        this.mext = next;
    }

    @Override
    public final void visit(TreeNode node) {
        // When both cursors sit on the visited node, the range is just that node, so both clear
        // and iteration ends; the later checks then fail because mlast is null.
        if (this.mlast == node && node == this.mext) {
            this.mext = null;
            this.mlast = null;
        }
        if (this.mlast == node) {
            TreeNode last = this.mlast;
            // the end marker moves against the iteration direction
            switch (this.direction) {
                case 0:
                    this.mlast = last.left;
                    break;
                default:
                    this.mlast = last.right;
                    break;
            }
        }
        if (this.mext == node) {
            TreeNode treeNode = this.mext;
            // If the start was also the end, or the end was cleared just above, nothing remains,
            // so mext becomes null instead of stepping on.
            this.mext = (treeNode == this.mlast || this.mlast == null) ? null : getSibling(treeNode);
        }
    }

    /**
     * Direction 0 steps through right links and any other value through left links, the opposite
     * of the links visit uses to retreat mlast.
     */
    public final TreeNode getSibling(TreeNode node) {
        switch (this.direction) {
            case 0:
                return node.right;
            default:
                return node.left;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.mext != null;
    }

    @Override
    public final Object next() {
        TreeNode treeNode = this.mext;
        TreeNode treeNode2 = this.mlast;
        // The cursor advances before the node is returned, so hasNext is already false after the
        // end node is handed out; e.g. with mext == mlast, one call returns that node and leaves
        // mext null.
        this.mext = (treeNode == treeNode2 || treeNode2 == null) ? null : getSibling(treeNode);
        return treeNode;
    }
}
