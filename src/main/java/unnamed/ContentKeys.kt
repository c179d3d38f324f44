package unnamed

/** Keys of titles by type and id. */
object ContentKeys {
    fun keyFor(id: String, type: String): String = "$type:$id"

    fun keyOf(id: String, type: String): String = keyFor(id, type)
}
