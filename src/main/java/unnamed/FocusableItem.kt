package unnamed

/** An item whose [key] is stored while it holds focus. */
class FocusableItem(val key: String)
