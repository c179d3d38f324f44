/*
 * Fetches a title's meta from the installed addons and converts it to the domain Meta.
 * getMetaDetails keeps the enabled addons whose meta resource accepts the type and id, and tries
 * each in order at its meta URL. It stops at the first response carrying a meta, which toMeta
 * converts and loadedMeta keeps for cachedMeta. When none yields one, the last addon error, or
 * else a no-addons error, is returned; observeMeta runs the same load inside a flow.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.data.remote.api.AddonApi
import com.sysalin.tv.data.remote.dto.MetaPreviewDto
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaBehaviorHints
import com.sysalin.tv.domain.model.MetaLink
import com.sysalin.tv.domain.model.PosterShape
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.enabledAddons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow

/**
 * The context supplies the error strings and is handed to safeApiCall.
 */
class MetaRepositoryImpl(
    val context: Context,
    val addonApi: AddonApi,
    val addonRepository: AddonRepository,
    val addonResourceCache: AddonResourceCache,
) {
    /**
     * Holds the last meta each title loaded, keyed by requested type and id as "movie:tt1"; only
     * getMetaDetails writes it.
     */
    private val loadedMeta = java.util.concurrent.ConcurrentHashMap<String, Meta>()

    /** Meta fetches under way, by request key; each fetch releases its key when it ends. */
    val inFlightRequests = java.util.concurrent.ConcurrentHashMap<String, Any>()

    /** Fetched meta until its expiry, by request key and by [cacheKey] of addon, type and id. */
    val metaCache = java.util.concurrent.ConcurrentHashMap<String, CachedMeta>()
    val addonMetaCache = java.util.concurrent.ConcurrentHashMap<String, CachedMeta>()

    val api: AddonApi get() = addonApi

    /** How long a response may be kept: its Cache-Control max-age, else five minutes. */
    fun cacheTtlMillis(cacheControl: String?): Long =
        cacheControl?.let { Regex("max-age=(\\d+)").find(it)?.groupValues?.get(1)?.toLongOrNull() }?.times(1000L) ?: 300_000L

    /** The meta last loaded for the title, without a request. */
    fun cachedMeta(type: String, id: String): Meta? = loadedMeta["$type:$id"]

    /** The title's meta from the first enabled addon whose meta resource serves its type and id. */
    suspend fun getMetaDetails(type: String, id: String): NetworkResult<Meta> {
        // A resource with no types takes any type. Id prefixes come from the resource, else from
        // the addon, and when both are null every id passes, since null != false. With prefixes
        // ["tt"], "tt1" matches and "tmdb:5" does not.
        val addons = addonRepository.addons.first().enabledAddons().filter { addon ->
            addon.resources.any { resource ->
                resource.name == "meta" && (resource.types.isEmpty() || type in resource.types) &&
                    (resource.idPrefixes ?: addon.idPrefixes)?.any { id.startsWith(it) } != false
            }
        }
        // Returned unchanged when no addon matches, or when every match answers without a meta.
        var failure: NetworkResult<Meta> = NetworkResult.Error(context.getString(com.sysalin.tv.R.string.meta_error_no_addons, id), null)
        for (addon in addons) {
            // A configured addon keeps its query string after the resource path, as catalog URLs do.
            val base = addon.baseUrl.trimEnd('/')
            // Example: base "a/b/?k=1" gives "a/b/meta/movie/tt1.json?k=1", because the slash
            // before the query is trimmed from the path part.
            val queryIndex = base.indexOf('?')
            val url = if (queryIndex >= 0) {
                "${base.substring(0, queryIndex).trimEnd('/')}/meta/$type/$id.json${base.substring(queryIndex)}"
            } else {
                "$base/meta/$type/$id.json"
            }
            // A success whose meta is null falls through to the next addon and leaves failure as
            // it was. Each error replaces failure, so the last one is reported.
            when (val result = safeApiCall(context) { addonApi.getMeta(url) }) {
                is NetworkResult.Success -> result.data.meta?.let {
                    // The configured base URL, query included, becomes the meta's addonBaseUrl.
                    val meta = toMeta(it, type, id, addon.baseUrl)
                    loadedMeta["$type:$id"] = meta
                    // Returning here means later addons are not asked.
                    return NetworkResult.Success(meta)
                }
                is NetworkResult.Error -> failure = result
                NetworkResult.Loading -> Unit
            }
        }
        return failure
    }

    /** The title's meta once it has loaded, or null when no addon serves it. */
    fun observeMeta(type: String, id: String): Flow<Meta?> = flow {
        // The flow is cold: each collector starts a new load and gets exactly one value, which is
        // null for any error.
        emit((getMetaDetails(type, id) as? NetworkResult.Success<Meta>)?.data)
    }

    internal fun toMeta(dto: MetaPreviewDto, type: String, id: String, baseUrl: String): Meta {
        // A blank or missing type in the response falls back to the requested one. rawType keeps
        // this string, while type holds its parsed form.
        val rawType = dto.type?.takeIf { it.isNotBlank() } ?: type
        return Meta(
            id = dto.id?.takeIf { it.isNotBlank() } ?: id,
            type = ContentType.fromString(rawType),
            name = dto.name.orEmpty(),
            poster = dto.poster,
            posterShape = PosterShape.fromString(dto.posterShape),
            background = dto.background,
            logo = dto.logo,
            description = dto.description,
            releaseInfo = dto.releaseInfo,
            imdbRating = dto.imdbRating?.toFloatOrNull(),
            genres = dto.genres.orEmpty(),
            runtime = dto.runtime,
            director = toNameList(dto.director),
            writer = toNameList(dto.writer).ifEmpty { toNameList(dto.writers) },
            cast = toCastMembers(null, dto.appExtras?.cast, false),
            country = dto.country,
            links = dto.links.orEmpty().mapNotNull { link -> link.url?.let { MetaLink(link.name, link.category, it) } },
            videos = dto.videos.orEmpty().mapNotNull { video ->
                val videoId = video.id ?: return@mapNotNull null
                // Videos without an id are dropped, and the title falls back to the video's name,
                // then to an empty string.
                Video(
                    id = videoId,
                    title = video.title ?: video.name.orEmpty(),
                    released = video.released,
                    thumbnail = video.thumbnail,
                    season = video.season,
                    episode = video.episode,
                    overview = video.overview,
                    available = video.available,
                )
            },
            rawType = rawType,
            imdbId = dto.imdbId,
            slug = dto.slug,
            released = dto.released,
            trailers = mergeTrailers(dto.trailers, dto.trailerStreams),
            behaviorHints = dto.behaviorHints?.let { MetaBehaviorHints(it.defaultVideoId?.takeIf { v -> v.isNotBlank() }, it.hasScheduledVideos) },
            addonBaseUrl = baseUrl,
        )
    }

    companion object {
        /**
         * Joins the parts with pipes, as in "base|movie|tt1".
         */
        fun cacheKey(baseUrl: String, type: String, id: String): String = "$baseUrl|$type|$id"
    }
}
