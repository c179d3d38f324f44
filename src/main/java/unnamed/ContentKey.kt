package unnamed

/** The key of a group in a keyed content list; [label] may be empty. */
data class ContentKey(val label: String)
