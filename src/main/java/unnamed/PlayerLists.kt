package unnamed

import com.sysalin.tv.domain.model.Subtitle

/** The subtitle list a picker shows: the player's own subtitles, then those of [current] it lacks, by URL. */
object PlayerLists {
    fun build(player: PlayerController, current: List<*>): List<Subtitle> =
        (player.availableSubtitles + current.filterIsInstance<Subtitle>()).distinctBy { it.url }
}
