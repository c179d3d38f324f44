package unnamed

import com.sysalin.tv.data.remote.api.TmdbApi
import kotlinx.coroutines.runBlocking

class TmdbMetadataService(
    val tmdbApi: TmdbApi,
) {
    /** The title's original-language name from its TMDB details (movie or tv), or null when they can't be had. */
    fun originalTitle(tmdbId: Long, kind: LibraryKind): String? = runBlocking {
        val mediaType = if (kind == LibraryKind.SERIES) "tv" else "movie"
        runCatching { tmdbApi.getDetails(mediaType, tmdbId.toString(), null) }.getOrNull()
            ?.let { it.originalTitle ?: it.originalName }
    }
}
