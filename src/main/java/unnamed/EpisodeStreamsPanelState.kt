package unnamed

import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.Video

/**
 * The state that EpisodeStreamsPanel reads (the player's state type) for [meta]'s episodes outside
 * the player: the detail page's episode options. The episodes of [season] are listed; everything
 * the panel does not read keeps the player's starting values (PlayerViewModel's initial state, in
 * its positional order).
 */
fun episodeStreamsPanelState(meta: Meta, season: Int?, style: EpisodeOptionsOverlayStyle): PlayerUiState =
    PlayerUiState(
        false, false, false, null, meta.name, meta.name, meta.releaseInfo, meta.apiType, null,
        null, null, null, null,
        null,
        meta.background, meta.logo, null, emptyList(), true, false, null, 1.0f, true, false, false, true, null,
        null, false, 0L, true,
        true, false, false, false, false, emptyList(), emptyList(), emptyList(), false, emptyList(), -1, -1,
        emptyList(), false, 0, 0, false,
        false, 0, false, FrameRateMatchMode.OFF, false, false, false, false, false, false, 0, emptyList(),
        null, null, null, false, null,
        false, false, SubtitleStyle(), false, emptyList(), false, null, null, emptyList(), false, false, null,
        emptyList(), emptyList(), null,
        emptyList(), null, null, null, null, false,
        EpisodeOptionsOverlayStyle.BLUR, emptyMap(), emptySet(), false, false, null, emptyList(), null,
        emptyList(),
        emptyList(), emptyList(), null, null, null, null, false, false, null, false, false, null, emptyList(),
        null, emptyList(),
        emptyList(), emptyList(), true, true, StreamBadgePosition.BOTTOM, emptyList(), null, false,
        PlaybackIssueReportStatus.Idle, null, null, null, emptyList(), false, false, null,
        false, false, null, false, null, false, StreamSelectionMode.MANUAL, false, false, false, "", false, "",
        0.0f, null, 0.0f, false,
        PlayerEngine.EXOPLAYER, AudioOutputMode.OFF, false, SubtitleRenderType.OVERLAY_OPEN_GL,
        SubtitleOverlayConfig.defaults(), null, false, 0, AudioLanguagePreference.ORIGINAL, false, false,
        false, "", false, null, false, 0L, 0L, 0, 0,
        0.0f, 0.0f, false, null, 0.0f, true, false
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
