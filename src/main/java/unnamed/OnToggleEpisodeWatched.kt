package unnamed

import com.sysalin.tv.domain.model.Video

/**
 * DetailEvent carrying only the episode video it applies to.
 */
data class OnToggleEpisodeWatched(
    val video: Video
) : DetailEvent()
