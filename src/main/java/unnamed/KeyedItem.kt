package unnamed

/** An item of a keyed list (tabs, rows): the key it is found by, and its value. */
data class KeyedItem(val key: Any?, val value: Any?)
