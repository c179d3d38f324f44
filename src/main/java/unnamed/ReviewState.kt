package unnamed

/** The search box's state: the completions offered for what was typed. */
data class ReviewState(val suggestions: List<String> = emptyList())
