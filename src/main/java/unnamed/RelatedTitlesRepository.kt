/*
 * Finds titles related to a movie or show through the Trakt API. It first resolves which Trakt
 * type and id to query, then makes an authenticated request for related shows or movies and
 * converts them to previews. Results are cached in a concurrent map keyed by type and id, so a
 * repeat lookup within ten minutes skips the network. To resolve the id, it prefers an IMDb id,
 * Trakt id or slug, and only when none exists does it search by TMDB id.
 */
package unnamed

import com.sysalin.tv.R
import android.content.Context
import com.sysalin.tv.data.remote.api.TraktApi
import com.sysalin.tv.data.remote.dto.trakt.TraktMovieDto
import com.sysalin.tv.data.remote.dto.trakt.TraktShowDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import java.util.concurrent.ConcurrentHashMap

class RelatedTitlesRepository(
    private val appContext: Context,
    private val traktApi: TraktApi,
    private val traktAuthService: TraktAuthService
) {
    /**
     * Entries are only ever overwritten, never removed, so a stale entry stays until the same key
     * is fetched again.
     */
    private val relatedCache = ConcurrentHashMap<String, CachedRelatedTitles>()

    suspend fun getRelatedTitles(
        meta: Meta,
        itemId: String,
        itemType: String
    ): List<MetaPreview> {
        // When no type or id can be resolved, the result is an empty list rather than an error.
        val traktKey = resolveTraktId(
            meta = meta,
            itemId = itemId,
            itemType = itemType
        ) ?: return emptyList()

        // Putting the type in the key keeps a show and a movie with the same id from sharing an
        // entry.
        val cacheKey = "${traktKey.type.apiName}|${traktKey.id}"
        // Cached entries stay valid for ten minutes
        relatedCache[cacheKey]
            ?.takeIf { System.currentTimeMillis() - it.timestamp <= 600_000L }
            ?.let { return it.items }

        // The authenticated request result is destructured into the response and its body. A null
        // result throws with the localized trakt_auth_required message.
        val (relatedResponse, relatedBody) = traktAuthService.executeAuthenticatedRequest { authHeader ->
            when (traktKey.type) {
                TraktType.SHOW -> traktApi.getRelatedShows(
                    authorization = authHeader,
                    id = traktKey.id,
                    extended = TraktAuthService.TRAKT_EXTENDED_FULL_IMAGES
                )
                TraktType.MOVIE -> traktApi.getRelatedMovies(
                    authorization = authHeader,
                    id = traktKey.id,
                    extended = TraktAuthService.TRAKT_EXTENDED_FULL_IMAGES
                )
            }
        } ?: throw IllegalStateException(appContext.getString(R.string.trakt_auth_required))

        // A 404 counts as no related titles, and any other failure throws with its status code.
        // The body is cast unchecked to the DTO list matching the request type, entries whose
        // conversion returns null are dropped, and duplicates by apiType:id are removed, keeping
        // the first.
        val relatedTitles = when {
            relatedResponse.code() == 404 -> emptyList()
            !relatedResponse.isSuccessful -> throw IllegalStateException(
                "Failed to load Trakt related titles (${relatedResponse.code()})"
            )
            traktKey.type == TraktType.SHOW -> (relatedBody as List<TraktShowDto>?)
                .orEmpty()
                .mapNotNull { it.toMetaPreview(ContentType.SERIES) }
            else -> (relatedBody as List<TraktMovieDto>?)
                .orEmpty()
                .mapNotNull { it.toMetaPreview(ContentType.MOVIE) }
        }.distinctBy { "${it.apiType}:${it.id}" }

        // Empty results, including those from a 404, are cached too, so a title without related
        // entries is not re-queried for ten minutes.
        relatedCache[cacheKey] = CachedRelatedTitles(
            items = relatedTitles,
            timestamp = System.currentTimeMillis()
        )
        return relatedTitles
    }

    suspend fun resolveTraktId(
        meta: Meta,
        itemId: String,
        itemType: String
    ): TraktLookupKey? {
        // Takes the first non-blank value among apiType, rawType and itemType, trimmed and
        // lowercased. For example, a blank apiType and a rawType of " Series" give "series".
        val normalizedType = listOf(meta.apiType, meta.rawType, itemType)
            .firstNotNullOfOrNull { value -> value?.trim()?.lowercase()?.takeIf { it.isNotBlank() } }

        // Meta.type wins. The normalized string is consulted only for other content types, and an
        // unrecognized string makes the whole lookup return null.
        val traktType = when (meta.type) {
            ContentType.SERIES, ContentType.TV -> TraktType.SHOW
            ContentType.MOVIE -> TraktType.MOVIE
            else -> when (normalizedType) {
                "movie" -> TraktType.MOVIE
                "show", "series", "tv" -> TraktType.SHOW
                else -> null
            }
        } ?: return null

        // The fallback order is meta.imdbId, then an imdb or trakt id parsed from meta.id, then
        // meta.slug, then the same parsing of itemId. The value may therefore be a Trakt id or
        // slug rather than an IMDb id.
        val imdbId = meta.imdbId
            ?.takeIf { it.isNotBlank() }
            ?: parseContentIds(meta.id).let { ids ->
                ids.imdb?.takeIf { it.isNotBlank() } ?: ids.trakt?.toString()
            }
            ?: meta.slug?.takeIf { it.isNotBlank() }
            ?: parseContentIds(itemId).let { ids ->
                ids.imdb?.takeIf { it.isNotBlank() } ?: ids.trakt?.toString()
            }

        if (!imdbId.isNullOrBlank()) {
            return TraktLookupKey(type = traktType, id = imdbId)
        }

        // This point is reached only without any of those ids. A TMDB id is taken from meta.id,
        // else from itemId, else the lookup gives up.
        val tmdbId = parseContentIds(meta.id).tmdb
            ?: parseContentIds(itemId).tmdb
            ?: return null

        // This lambda ignores the auth header it is given. A null request result raises an error
        // here instead of returning null.
        val (searchResponse, searchBody) = traktAuthService.executeAuthenticatedRequest {
            traktApi.searchTmdb(
                tmdbId = tmdbId,
                type = traktType.apiName
            )
        } ?: error("Trakt TMDB search request failed")

        // A 404 means no match, and other non-success codes throw.
        if (searchResponse.code() == 404) return null
        if (!searchResponse.isSuccessful) {
            throw IllegalStateException("Failed to resolve Trakt id (${searchResponse.code()})")
        }

        // Takes the first search result whose type equals the wanted type ignoring case.
        // toLookupId may still return null, which makes the whole lookup null.
        val matched = searchBody.orEmpty().firstOrNull { result ->
            result.type.equals(traktType.apiName, ignoreCase = true)
        } ?: return null

        return matched.toLookupId(traktType)?.let { TraktLookupKey(type = traktType, id = it) }
    }
}
