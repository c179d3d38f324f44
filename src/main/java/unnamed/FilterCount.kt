package unnamed

/** One option of a library filter: its key, its label and how many entries it holds. */
data class FilterCount(val key: String, val label: String, val count: Int)
