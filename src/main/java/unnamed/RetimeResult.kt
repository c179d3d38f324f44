package unnamed

/** The outcome of one AlignmentTask: the retimed match, or null when nothing aligned. */
class RetimeResult(val match: TimelineRetimeMatch?)
