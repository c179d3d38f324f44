package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The TMDB details of a post-play title through [service]: with [resolveId] the TMDB id is found from
 * [id] (an IMDb or "tmdb:" id), else [id] is the TMDB id. A [type] outside a non-empty [types] fetches
 * nothing; at most [limit] genres are kept.
 */
fun MetaFetchTask(
    resolveId: Boolean,
    id: String,
    types: List<String>,
    limit: Int,
    type: String,
    service: TmdbService,
): suspend CoroutineScope.() -> TmdbEnrichment? = block@{
    if (types.isNotEmpty() && type !in types) return@block null
    val tmdbId = (if (resolveId) service.ensureTmdbId(id, type) else id) ?: return@block null
    service.getEnrichment(tmdbId, type, service.resolveLanguage(null))
        ?.let { it.copy(genres = it.genres.take(limit)) }
}
