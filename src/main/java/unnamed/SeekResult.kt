package unnamed

/** The correction that keeps a party member's playback in step with the reference. */
sealed interface SeekResult

/** Nothing to correct. */
object SeekResultNone : SeekResult

/** Play at this speed for a while. */
data class SeekResultSuccess(val speed: Float) : SeekResult
