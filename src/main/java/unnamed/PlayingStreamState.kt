package unnamed

import com.sysalin.tv.domain.model.Stream

/** The stream that plays now, if any, so the list can mark and focus its card. */
data class PlayingStreamState(val stream: Stream?) {
    fun currentStream(): Stream? = stream
}
