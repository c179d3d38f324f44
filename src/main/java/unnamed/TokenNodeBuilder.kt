/*
 * Builds a tree of LinkedNode composites and leaves from tree events, using a TokenCache as the
 * token source. buildNode joins a node's already built children and inserts leaves for the tokens
 * lying between neighbouring children; when flat is set, it also adds the tokens before its start
 * and after its end. collectLeaves turns each token from lastPosition up to an event's position
 * into a leaf, advancing lastPosition so each token is emitted once across calls. addTokensBetween
 * does the token scans for buildNode.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER", "EXPOSED_SUPER_CLASS", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EXPOSED_FUNCTION_RETURN_TYPE")

package unnamed

class TokenNodeBuilder(
    nodeBuilder: LinkedNode,
    val tokensCache: TokenCache
) : NodeTreeBuilder(nodeBuilder) {

    /**
     * The value -1 means unset; the first collectLeaves call sets it to that event's position, so
     * earlier tokens are never turned into leaves there.
     */
    var lastPosition = -1

    override fun buildNode(nodeRange: TreeEvent, currentNodeChildren: List<NodeWrapper>, flat: Boolean): NodeWrapper {
        val position = nodeRange.info
        val element = position.type
        val start = position.range.first
        // The range's last value is used as the node's end token index.
        val end = position.range.last
        val actualChildren = ArrayList<TypedItem>(currentNodeChildren.size)

        if (flat) {
            addTokensBetween(tokensCache, actualChildren, start, -1, -1)
        }
        // For each adjacent pair of children, the earlier child is added, then the tokens between
        // them. For example, if previous ends at index 5 and next's first token is index 7, the
        // scan starts at 4 and turns tokens 5 and 6 into leaves.
        for (i in 1..<currentNodeChildren.size) {
            val previous = currentNodeChildren[i - 1]
            val next = currentNodeChildren[i]
            actualChildren.add(previous.node)
            addTokensBetween(tokensCache, actualChildren, previous.endTokenIndex - 1, 1,
                ProductionList(next.startTokenIndex, 3, tokensCache).tokenAt(0).start)
        }
        // The loop only adds the earlier child of each pair, so the last child is added here; with
        // no children, nothing is added.
        if (currentNodeChildren.isNotEmpty()) actualChildren.add(currentNodeChildren.last().node)
        if (flat) {
            addTokensBetween(tokensCache, actualChildren, end - 1, 1,
                ProductionList(end, 3, tokensCache).tokenAt(0).start)
        }

        // The composite takes the node's type and the merged list of children and in-between token
        // leaves.
        val newData = (builder as LinkedNode).buildComposite(element, actualChildren)
        return NodeWrapper(newData, start, end)
    }

    override fun collectLeaves(currentNode: TreeEvent, leaves: MutableList<NodeWrapper>?) {
        if (lastPosition == -1) lastPosition = currentNode.position
        while (lastPosition < currentNode.position) {
            val listCursor = ProductionList(lastPosition, 3, tokensCache)
            // A position with no token type, such as one past the cached tokens, aborts the build
            // with TreeBuildException.
            if (listCursor.currentType() == null) throw TreeBuildException("", 0)
            for (leaf in (builder as LinkedNode).buildLeaves(listCursor.currentType()!!, listCursor.tokenAt(0).start, listCursor.tokenAt(0).end)) {
                // Each leaf covers exactly one token index; when leaves is null, the tokens are
                // still consumed but not kept.
                leaves?.add(NodeWrapper(leaf, listCursor.index, listCursor.index + 1))
            }
            lastPosition += 1
        }
    }

    // Walks from pos in the given direction until a missing token or the token starting at omitTag,
    // then adds the tokens passed over to results.
    fun addTokensBetween(cache: TokenCache, results: ArrayList<TypedItem>, pos: Int, direction: Int, omitTag: Int) {
        // The offset is relative to pos, and the loop below stops before offset 0, so the token at
        // pos itself is never added.
        var newpos = 0
        val listCursor = ProductionList(pos, 3, cache)
        // The scan stops before the first token with no type or whose start equals omitTag; an
        // omitTag of -1 effectively stops only at a missing token.
        while (listCursor.tokenAt(newpos + direction).type != null && listCursor.tokenAt(newpos + direction).start != omitTag) {
            newpos += direction
        }
        while (newpos != 0) {
            // Each leaf spans from its token's start to the start of the token that follows it.
            results.addAll((builder as LinkedNode).buildLeaves(listCursor.tokenAt(newpos).type!!,
                listCursor.tokenAt(newpos).start, listCursor.tokenAt(newpos + 1).start))
            newpos -= direction
        }
    }
}
