package unnamed

import androidx.compose.runtime.State

/** Remembers the last playback position read from its player. */
class PositionTracker(var player: Player?) {
    var lastPosition: Long = 0L

    class Player(val position: State<Number>)
}
