package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** One rail of the Discover screen: TMDB's discover for a media type in one order, loaded a page at a time. */
data class DiscoverRail(
    val mediaType: DiscoverMediaType,
    val railType: RailType,
    val items: List<MetaPreview> = emptyList(),
    val page: Int = 0,
    val hasMore: Boolean = false,
    val isLoading: Boolean = false,
)
