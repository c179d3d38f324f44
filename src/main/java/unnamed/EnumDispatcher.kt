package unnamed

/** Callbacks that take their argument and do nothing further with it (kind 18: a finished key update). */
class EnumDispatcher(@Suppress("UNUSED_PARAMETER") kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) = Unit
}
