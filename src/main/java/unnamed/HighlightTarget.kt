package unnamed

/** The card the home screen highlights for a moment, by its key. */
class HighlightTarget(val key: String)
