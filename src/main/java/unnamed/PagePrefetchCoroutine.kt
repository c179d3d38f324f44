/*
 * Scrolls a track list so that the item matching a target page ends up fully inside the viewport,
 * with the scroll target chosen by where that page sits in the loaded list. The first four
 * positions scroll to the top, the last four align the last page, and any other item is brought in
 * at its own index. When the wanted item is not laid out yet, the code scrolls towards it, waits
 * on a snapshot flow until it appears, and checks again, for at most two passes. The loading flag
 * is set to true before each scroll and back to false after it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * Scrolls [trackList] so that the item at the position of [targetPage] in [loadedPages] becomes
 * fully visible, raising [isLoading] while a scroll is running.
 */
suspend fun CoroutineScope.prefetchPages(
    loadedPages: List<Int>,
    targetPage: Int,
    trackList: TrackList,
    isLoading: MutableState<Boolean>
) {
    val currentIndex = loadedPages.indexOf(targetPage)
    // A target page that is not in loadedPages ends the call without any scroll.
    if (currentIndex < 0) return

    val lastIndex = loadedPages.lastIndex
    val isAtStart = currentIndex < 4
    // With ten loaded pages (lastIndex 9), positions 6 to 9 count as the end and 0 to 3 as the
    // start.
    val isAtEnd = currentIndex > lastIndex - 4
    var attempts = 0

    // At most two passes: scroll towards the item, wait until it is laid out, then check again.
    while (attempts < 2) {
        // Suspends until the layout has at least one item, so the items.last() calls below never
        // meet an empty list.
        val source = snapshotFlow { trackList.source }.first { it.items.isNotEmpty() }
        val items = source.items
        // The usable end of the viewport. With viewportEnd 900 and endPadding 100 it is 800, so a
        // 200-sized item gets offset -(800 - 200) = -600.
        val duration = source.viewportEnd - source.endPadding

        if (isAtStart) {
            // Already at the very top
            if (trackList.scrollPosition.Stroke.length() == 0 && trackList.scrollPosition.Anchor.length() == 0) return

            FacetValueBuilder.setLoading(isLoading, true)
            trackList.awaitRange(0, 0)
            FacetValueBuilder.setLoading(isLoading, false)
            return
        } else if (isAtEnd) {
            // This branch compares pageNumber against lastIndex, while the middle branch compares
            // it against currentIndex.
            val loaded = items.firstOrNull { (it as TrackExposureSection).pageNumber == lastIndex }
            if (loaded == null) {
                FacetValueBuilder.setLoading(isLoading, true)
                val last = items.last() as TrackExposureSection
                // If the last item is larger than the usable viewport, coerceAtLeast(0) turns the
                // offset into 0 rather than a positive value.
                trackList.awaitRange(lastIndex, -(duration - last.size).coerceAtLeast(0))
                FacetValueBuilder.setLoading(isLoading, false)
                // Waits until the last page is laid out, then the next pass checks whether its end
                // still sticks out.
                snapshotFlow { trackList.source }.first { layout ->
                    layout.items.any { (it as TrackExposureSection).pageNumber == lastIndex }
                }
                attempts++
            } else {
                loaded as TrackExposureSection
                // Only an item whose end lies past the usable viewport end is scrolled again.
                if (loaded.offset + loaded.size > duration) {
                    FacetValueBuilder.setLoading(isLoading, true)
                    trackList.awaitRange(lastIndex, -(duration - loaded.size))
                    FacetValueBuilder.setLoading(isLoading, false)
                }
                return
            }
        } else {
            val loaded = items.firstOrNull { (it as TrackExposureSection).pageNumber == currentIndex }
            if (loaded == null) {
                FacetValueBuilder.setLoading(isLoading, true)
                val last = items.last() as TrackExposureSection
                // When the wanted index lies past the last laid-out item, it is aligned to the
                // viewport end. Otherwise it is scrolled to offset 0.
                if (currentIndex > last.pageNumber) {
                    trackList.awaitRange(currentIndex, -(duration - last.size).coerceAtLeast(0))
                } else {
                    trackList.awaitRange(currentIndex, 0)
                }
                FacetValueBuilder.setLoading(isLoading, false)
                snapshotFlow { trackList.source }.first { layout ->
                    layout.items.any { (it as TrackExposureSection).pageNumber == currentIndex }
                }
                // After a second retry the loop ends without a further check.
                attempts++
                continue
            }

            loaded as TrackExposureSection
            // Bring a partly hidden item fully into view
            if (loaded.offset < 0) {
                FacetValueBuilder.setLoading(isLoading, true)
                trackList.awaitRange(currentIndex, 0)
                FacetValueBuilder.setLoading(isLoading, false)
                return
            }
            if (loaded.offset + loaded.size > duration) {
                FacetValueBuilder.setLoading(isLoading, true)
                trackList.awaitRange(currentIndex, -(duration - loaded.size))
                FacetValueBuilder.setLoading(isLoading, false)
                return
            }
            return
        }
    }
}
