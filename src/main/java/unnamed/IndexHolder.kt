package unnamed

/** The last index picked, kept outside composition. */
class IndexHolder(var value: Int = 0)
