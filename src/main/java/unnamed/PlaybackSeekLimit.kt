package unnamed

/** What a member's seek in a watch party comes to (clampSeekTarget in PlaybackSyncKt.kt). */
sealed interface SeekLimitDecision

/** The seek stays behind the host and goes ahead to [seekMs]. */
data class PlaybackSeekLimit(val seekMs: Long) : SeekLimitDecision

/** A member behind the host who seeks up to it plays in step again. */
object SyncPlaying : SeekLimitDecision

/** Any other seek is refused. */
object SyncDefault : SeekLimitDecision
