package unnamed

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

/**
 * The state that EpisodeStreamsPanel reads (the player's state type) for [meta]'s episodes outside
 * the player: the detail page's episode options. The episodes of [season] are listed; everything
 * the panel does not read keeps the player's starting values.
 */
fun episodeStreamsPanelState(meta: Meta, season: Int?, style: EpisodeOptionsOverlayStyle): PlayerUiState =
    startingPlayerUiState(
        false, meta.name, meta.name, meta.releaseInfo, meta.apiType, null, null, null, null, null, null,
        meta.background, meta.logo, null, null, null, null
    ).let { state ->
        val episodes = meta.videos.sortedWith(compareBy<Video>({ it.season ?: 0 }, { it.episode ?: 0 }))
        state.copy(
            episodeOptionsOverlayStyle = style,
            episodesAll = episodes,
            episodesAvailableSeasons = episodes.mapNotNull { it.season }.distinct(),
            episodesSelectedSeason = season,
            episodes = episodes.filter { it.season == season },
        )
    }
