package unnamed

/** A node that a [Visitor] visits. */
interface VisitedNode
