package unnamed

/** The cloud item's id across accounts: its provider and its id there. */
fun ItemEvent.sourceId(): String = "$providerId:$id"
