package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlin.math.abs

/** The player's view of the watch party it follows. */
class PartySync(private val party: WatchPartyManager) {
    /**
     * What other members did to the shared playback, read from its successive states: a pause, a
     * resume, a speed change, or a jump of more than [SEEK_NOTICE_MS] from where playback would be.
     */
    val notices: Flow<PartyNotice> = flow {
        var previous: PlaybackSnapshot? = null
        party.playbackStateFlow.filterNotNull().collect { current ->
            val last = previous
            previous = current
            if (last == null || current.revision == last.revision) return@collect
            val name = current.senderId.orEmpty()
            val expected = if (last.paused) last.positionMs else last.positionMs + ((current.sentAtMs - last.sentAtMs) * last.rate).toLong()
            val action = when {
                current.paused && !last.paused -> PartyAction.Paused
                !current.paused && last.paused -> PartyAction.Resumed
                current.rate != last.rate -> PartyAction.Speed
                abs(current.positionMs - expected) > SEEK_NOTICE_MS -> PartyAction.Seeked
                else -> null
            }
            if (action != null) emit(PartyNotice(name, action, current.positionMs, current.rate))
        }
    }

    companion object {
        const val SEEK_NOTICE_MS = 5_000L
    }
}
