package unnamed

/** A home shelf as its items' click handler sees it; [title] names it in the click. */
class ShelfInfo(val title: String?)
