package unnamed

/** Snapshot reads for snapshotFlow; kind 2 reads a playback controller's laid-out size. */
class SnapshotLambda(private val target: Any?, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        2 -> (target as PlaybackController).sizeState.let { Pair(it.width.get(), it.height.get()) }
        else -> throw IllegalArgumentException("kind $kind")
    }
}
