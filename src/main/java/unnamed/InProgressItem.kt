package unnamed

import com.sysalin.tv.domain.model.WatchProgress

/** A title in progress, with the cached meta that fills its card; [metaContentId] is the meta's id. */
data class InProgressItem(
    val progress: WatchProgress,
    val description: String? = null,
    val sourceAddon: String? = null,
    val rating: Float? = null,
    val genres: List<String> = emptyList(),
    val releaseInfo: String? = null,
    val metaContentId: String? = null,
) : HomeContinueWatchingItem
