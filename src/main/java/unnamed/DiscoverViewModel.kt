package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.sysalin.tv.data.remote.api.TmdbApi
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * The Discover screen (route discover): rails of TMDB's discover, movies and shows each by
 * popularity, date and rating; [uiState] is null while the first pages load, then a [LoadedState]
 * of [DiscoverContent]. A rail's next page loads through [loadMore].
 */
class DiscoverViewModel(private val tmdbApi: TmdbApi) : ViewModel(), DiscoverController {
    val uiState = MutableStateFlow<AsyncState?>(null)

    /** The rails whose next page is being requested ("movie_popularity"), so each starts one load at a time. */
    val requestedRails: MutableSet<String> = ConcurrentHashMap.newKeySet()

    private val language: String = Locale.getDefault().toLanguageTag()

    init {
        refresh()
    }

    override fun refresh() {
        requestedRails.clear()
        viewModelScope.launch {
            val rails = DiscoverMediaType.entries.flatMap { mediaType -> RailType.entries.map { mediaType to it } }
                .map { (mediaType, railType) -> async { runCatching { page(DiscoverRail(mediaType, railType)) } } }
                .awaitAll()
            rails.firstNotNullOfOrNull { it.exceptionOrNull() as? CancellationException }?.let { throw it }
            val loaded = rails.mapNotNull { it.getOrNull() }
            val error = if (loaded.isEmpty()) rails.firstNotNullOfOrNull { it.exceptionOrNull() }?.let { it.message ?: it.toString() } else null
            uiState.value = LoadedState(DiscoverContent(loaded, error))
        }
    }

    /** Loads the next page of the rail of [mediaType] in [railType] order, unless it is loading or has no more. */
    fun loadMore(mediaType: DiscoverMediaType, railType: RailType) {
        // For a mediaType key "x" and a railType key "y", the key is "x_y".
        val requestKey = "${mediaType.key}_${railType.key}"
        val content = (uiState.value as? LoadedState)?.content as? DiscoverContent ?: return
        val rail = content.rails.firstOrNull { it.mediaType == mediaType && it.railType == railType }
        if (rail == null || !rail.hasMore || rail.isLoading || !requestedRails.add(requestKey)) return
        update(mediaType, railType) { it.copy(isLoading = true) }
        viewModelScope.launch {
            val next = try {
                page(rail)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // A failed page leaves the rail as it was, so a later look at its end asks again.
                rail
            } finally {
                requestedRails.remove(requestKey)
            }
            update(mediaType, railType) { if (it.page == rail.page && it.items === rail.items) next.copy(isLoading = false) else it }
        }
    }

    private fun update(mediaType: DiscoverMediaType, railType: RailType, transform: (DiscoverRail) -> DiscoverRail) {
        val content = (uiState.value as? LoadedState)?.content as? DiscoverContent ?: return
        uiState.value = LoadedState(content.copy(rails = content.rails.map { if (it.mediaType == mediaType && it.railType == railType) transform(it) else it }))
    }

    /** [rail] with its next page of titles appended. */
    private suspend fun page(rail: DiscoverRail): DiscoverRail {
        val page = tmdbApi.discover(rail.mediaType.apiValue, emptyMap(), rail.railType.sortBy(rail.mediaType), rail.page + 1, language)
        val items = page.results.map { item -> TmdbService.preview(item, rail.mediaType == DiscoverMediaType.MOVIE, rail.mediaType.contentType) }
        return rail.copy(items = rail.items + items, page = page.page, hasMore = page.page < page.totalPages)
    }
}
