package unnamed

/** An entry that a [TreeNode] may accept or move. */
interface NodeEntry
