package unnamed

/** A frame callback that does nothing, kept apart by index: awaiting it waits one frame. */
class IndexedFrameCallback(val index: Int) : (Long) -> Unit {
    override fun invoke(frameTimeNanos: Long) = Unit
}
