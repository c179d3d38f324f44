package unnamed

/** Content ids compared without case or surrounding blanks. */
object ContentIds {
    fun normalize(id: String): String = id.trim().lowercase()
}
