package unnamed

import com.sysalin.tv.domain.model.LibraryChangeDelta

object TrackPredicates {
    /**
     * Reads the change feed page by page from [initialCursor] and applies each page, until a page
     * comes back shorter than [pageSize].
     */
    @JvmStatic
    suspend fun runDeltaSync(
        initialCursor: Long,
        pageSize: Int,
        fetchPage: suspend (Long, Int) -> List<LibraryChangeDelta>,
        applyChanges: suspend (List<LibraryChangeDelta>) -> Unit,
    ) {
        var cursor = initialCursor
        do {
            val page = fetchPage(cursor, pageSize)
            if (page.isNotEmpty()) {
                applyChanges(page)
                cursor = maxOf(cursor, page.maxOf { it.eventId })
            }
        } while (page.size >= pageSize)
    }
}
