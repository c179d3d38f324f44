package unnamed

/** A frame callback that does nothing: awaiting it waits one frame. */
class EmptyFrameCallback private constructor() : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit

    companion object {
        @JvmField
        val INSTANCE = EmptyFrameCallback()
    }
}
