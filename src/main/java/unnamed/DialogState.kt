package unnamed

/** The members the force-start confirmation lists (ids of members still buffering). */
data class DialogState(val items: List<String> = emptyList())
