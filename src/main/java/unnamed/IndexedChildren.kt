/*
 * Iterates the children of one node in a NodeTable, and refuses to start once the table's modCount
 * differs from the value captured at creation.
 */
package unnamed

class IndexedChildren(val table: NodeTable, val index: Int, val expectedModCount: Int) : Indexed, Iterable<Any?> {

    override fun equals(other: Any?): Boolean {
        if (other is IndexedChildren) {
            if (other.index == index && other.expectedModCount == expectedModCount && other.table == table) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return table.hashCode() * 31 + index
    }

    override fun iterator(): Iterator<Any?> {
        val nodeTable = table
        if (nodeTable.modCount != expectedModCount) {
            NodeTableChecks.reportConcurrentModification()
        }
        val nodeIndex = index
        nodeTable.prepare(nodeIndex)
        // The range runs from index + 1 to index plus the value in slot 3 of the node's five-int
        // record; for example, index 2 with value 4 gives start 3 and end 6.
        return IndexedIterator(nodeTable, nodeIndex + 1, nodeTable.data[nodeIndex * 5 + 3] + nodeIndex)
    }
}
