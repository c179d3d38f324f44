package unnamed

import com.sysalin.tv.domain.model.MetaPreview

/** A row of the entity browse page: the titles of one media type in one order, loaded page by page. */
data class TmdbBrowseSection(
    val mediaType: TmdbMediaType,
    val sort: TmdbBrowseSort,
    val items: List<MetaPreview>,
    val page: Int,
    val hasMore: Boolean,
    val isLoadingMore: Boolean = false,
)
