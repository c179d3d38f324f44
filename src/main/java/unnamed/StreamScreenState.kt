package unnamed

import com.sysalin.tv.domain.model.Stream

/** The stream screen: the title it plays, its streams by source, and what the screen is busy with. */
data class StreamScreenState(
    val title: String = "",
    val subtitle: String? = null,
    val poster: String? = null,
    val backdrop: String? = null,
    val logo: String? = null,
    val season: Int? = null,
    val episode: Int? = null,
    val releaseDate: String? = null,
    val runtime: Int? = null,
    val metaPrimary: String? = null,
    val metaSecondary: String? = null,
    val isReady: Boolean = false,
    val isLoading: Boolean = false,
    val isAutoPlaying: Boolean = false,
    val isResolving: Boolean = false,
    val statusMessage: String? = null,
    val statusDetail: String? = null,
    val allStreams: List<Stream> = emptyList(),
    val addonGroups: List<AddonGroup> = emptyList(),
    val selectedAddon: String? = null,
    val autoPlayStream: Stream? = null,
    val autoPlayItem: PlaybackItem2? = null,
    val externalUrl: String? = null,
) {
    /** The streams of the selected source, or all of them when none is selected. */
    val streams: List<Stream>
        get() = if (selectedAddon == null) allStreams else allStreams.filter { it.addonName == selectedAddon }

    val addonNames: List<String>
        get() = allStreams.map { it.addonName }.filter { it.isNotEmpty() }.distinct()
}
