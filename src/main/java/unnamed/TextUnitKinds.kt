package unnamed

/** The unit type bits of a packed text unit. */
object TextUnitKinds {
    fun typeOf(packed: Long): Long = packed and 0xff00000000L
}
