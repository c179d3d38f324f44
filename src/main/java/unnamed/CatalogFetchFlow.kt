/*
 * Builds one catalog row and emits it to a flow collector, always emitting Loading first and then
 * at most one Error or Success. When isServerUrl returns false for baseUrl, it assembles a catalog
 * URL from the base, type, id, skip and extras, fetches it through repository.api inside
 * safeApiCall, and turns the raw metas into previews with buildPreview. The previews are then
 * passed through selectIfEnabled and applyPosterOverrides before being wrapped in a CatalogRow
 * that carries paging data. Otherwise the row comes whole from repository.localCatalogSource, and
 * any non-cancellation exception becomes an Error.
 */
package unnamed

import android.net.Uri
import android.util.Log
import com.sysalin.tv.data.remote.dto.MetaPreviewDto
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.ContentType
import com.sysalin.tv.domain.model.MetaBehaviorHints
import com.sysalin.tv.domain.model.MetaLink
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PosterShape
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first

class CatalogFetchFlow(
    private val baseUrl: String,
    private val repository: CatalogRepository,
    private val addonId: String,
    private val addonName: String,
    private val catalogId: String,
    private val catalogName: String,
    private val type: String,
    private val skip: Int,
    private val extras: Map<String, String>,
    private val skipStep: Int,
    private val supportsSkip: Boolean,
    private val filters: RowType,
) {
    /**
     * Runs the whole fetch once per call. The settings flows are captured up front but only read,
     * each with first(), in the remote success branch.
     */
    suspend operator fun invoke(collector: FlowCollector<NetworkResult<CatalogRow>>) {
        val context = repository.context
        val filterMode = repository.settings.filterMode
        val filterKeys = repository.settings.filterKeys
        collector.emit(NetworkResult.Loading)

        // The trailing slash is trimmed before the query split, so a base like B/x/?k=v yields the
        // path B/x and the query string ?k=v. The query is re-appended after .json, as in
        // B/x/catalog/movie/top/skip=20.json?k=v.
        if (!baseUrl.isServerUrl()) {
            val url = baseUrl
            val trimmed = url.trimEnd('/')
            val queryIndex = trimmed.indexOf('?')
            val urlWithoutQuery =
                if (queryIndex >= 0) trimmed.substring(0, queryIndex).trimEnd('/') else trimmed
            val queryString = if (queryIndex >= 0) trimmed.substring(queryIndex) else ""
            // A catalogId ending in "/" already supplies a separator, so the extras follow it
            // after "&". Otherwise they are appended as a new "/" path segment.
            val delimiter = if (catalogId.endsWith("/")) "&" else "/"

            // Picks one of three URL shapes. With no extras and skip 0 there is no extras segment.
            // With no extras and skip 20 the segment is skip=20. With extras, that map is joined
            // and skip is added only if it is not already a key.
            val catalogUrl =
                (if (extras.isEmpty()) {
                    if (skip > 0) {
                        StringBuilder()
                            .append(urlWithoutQuery)
                            .append("/catalog/")
                            .append(type)
                            .append("/")
                            .append(catalogId)
                            .append(delimiter)
                            .append("skip=")
                            .append(skip)
                            .append(".json")
                            .toString()
                    } else {
                        StringBuilder()
                            .append(urlWithoutQuery)
                            .append("/catalog/")
                            .append(type)
                            .append("/")
                            .append(catalogId)
                            .append(".json")
                            .toString()
                    }
                } else {
                    // buildMap keeps insertion order, so the caller's extras come first and an
                    // added skip entry comes last. An explicit "skip" key in extras wins over the
                    // skip field.
                    val allExtras = buildMap<String, String> {
                        putAll(extras)
                        if (!containsKey("skip") && skip > 0) {
                            put("skip", skip.toString())
                        }
                    }
                    // Only values are passed through Uri.encode; keys are inserted as given.
                    val extrasString = allExtras.entries.joinToString(separator = "&") {
                        "${it.key}=${Uri.encode(it.value)}"
                    }
                    StringBuilder()
                        .append(urlWithoutQuery)
                        .append("/catalog/")
                        .append(type)
                        .append("/")
                        .append(catalogId)
                        .append(delimiter)
                        .append(extrasString)
                        .append(".json")
                        .toString()
                }) + queryString

            Log.d(
                "CatalogRepository",
                "Fetching catalog addonId=$addonId addonName=$addonName type=$type catalogId=$catalogId skip=$skip skipStep=$skipStep supportsSkip=$supportsSkip url=$catalogUrl"
            )
            val result = safeApiCall(context) { repository.api.getCatalog(catalogUrl) }
            when (result) {
                is NetworkResult.Error -> {
                    Log.w(
                        "CatalogRepository",
                        "Catalog fetch failed addonId=$addonId type=$type catalogId=$catalogId code=${result.code} message=${result.message} url=$catalogUrl"
                    )
                    collector.emit(result)
                }

                is NetworkResult.Success -> {
                    val response = result.data
                    val rawItems = response.metas.orEmpty()
                    val collectionItems = filterMode.first()
                    val demoEnabled = filterKeys.first()
                    // Entries that buildPreview rejects are dropped, and distinctBy keeps the
                    // first preview for each repeated id.
                    val metas =
                        rawItems.mapNotNull { buildPreview(it, type) }.distinctBy { it.id }
                    // The deduplicated previews go through selectIfEnabled, which takes the row
                    // filters and the second setting's value, and then through
                    // applyPosterOverrides. Whatever that returns becomes the row's items and the
                    // count that is logged.
                    val filteredAndSorted =
                        collectionItems.selectIfEnabled(filters, demoEnabled).applyPosterOverrides(metas)

                    Log.d(
                        "CatalogRepository",
                        "Catalog fetch success addonId=$addonId type=$type catalogId=$catalogId items=${filteredAndSorted.size}"
                    )
                    // Paging values come from rawItems, the list before dedup and filtering, so
                    // duplicates or filtered entries still count. With skip 40, skipStep 20 and 20
                    // raw items, the page is 2 and the next skip is 60. An empty response keeps
                    // skip 40 and clears the more-pages flag. A skipStep of 0 gives page 0 and
                    // avoids dividing by zero.
                    collector.emit(
                        NetworkResult.Success(
                            CatalogRow(
                                addonId,
                                addonName,
                                baseUrl,
                                catalogId,
                                catalogName,
                                ContentType.Companion.fromString(type),
                                type,
                                filteredAndSorted,
                                false,
                                supportsSkip && rawItems.isNotEmpty(),
                                (if (skipStep > 0) skip / skipStep else 0),
                                supportsSkip,
                                skipStep,
                                (if (supportsSkip && rawItems.isNotEmpty()) {
                                    skip + rawItems.size
                                } else {
                                    skip
                                }),
                                extra = extras,
                            )
                        )
                    )
                }

                // A Loading result from safeApiCall adds nothing beyond the Loading already
                // emitted.
                NetworkResult.Loading -> Unit
            }
        } else {
            val response =
                try {
                    repository.localCatalogSource.getCatalog(
                        baseUrl,
                        addonId,
                        addonName,
                        catalogId,
                        catalogName,
                        type,
                        skip,
                        extras,
                    )
                } catch (throwable: CancellationException) {
                    throw throwable
                } catch (throwable: Exception) {
                    // Other exceptions are mapped to a localized message resource, with a null
                    // code. The early return keeps the Success emit below from running.
                    collector.emit(
                        NetworkResult.Error(
                            context.getString(
                                throwable.toErrorType().toMessageRes()
                            ),
                            null,
                        )
                    )
                    return
                }
            collector.emit(NetworkResult.Success(response))
        }
    }

    /**
     * Returns null for a null DTO, or for a blank or missing id or name. These rejected entries
     * are what mapNotNull drops from the catalog.
     */
    private fun buildPreview(dto: MetaPreviewDto?, catalogType: String): MetaPreview? {
        if (dto == null) return null
        var id = dto.id?.takeIf { it.isNotBlank() } ?: return null
        val name = dto.name?.takeIf { it.isNotBlank() } ?: return null
        // A blank or missing item type falls back to the catalog's requested type, which then
        // drives both the ContentType and apiType fields.
        val type = dto.type?.takeIf { it.isNotBlank() } ?: catalogType
        val poster = dto.poster
        val background = dto.background
        val logo = dto.logo
        val description = dto.description
        val releaseInfo = dto.releaseInfo
        // A non-numeric rating string becomes null instead of throwing.
        val rating = dto.imdbRating?.toFloatOrNull()
        val genres = dto.genres.orEmpty()
        val runtime = dto.runtime
        // Status is trimmed, and a value that is empty after trimming is stored as null.
        val status = dto.status?.trim()?.takeIf { it.isNotBlank() }
        val certification = dto.released
        val country = dto.country
        val imdbId = dto.imdbId
        val slug = dto.slug
        val landscapePoster = dto.landscapePoster
        val rawStreamPoster = dto.rawPosterUrl
        val director = toNameList(dto.director)
        var writer = toNameList(dto.writer)
        // The singular writer field is used when it yields any names. Otherwise the plural writers
        // field is used.
        if (writer.isEmpty()) {
            writer = toNameList(dto.writers)
        }
        // Links without a url are skipped, and a missing link list becomes an empty list.
        val links =
            dto.links?.mapNotNull { link ->
                val url = link.url ?: return@mapNotNull null
                MetaLink(name = link.name, category = link.category, url = url)
            }
                ?: emptyList()
        // The hints object stays null when the DTO has none. A blank defaultVideoId inside it is
        // normalised to null.
        val behaviorHints =
            dto.behaviorHints?.let { hints ->
                MetaBehaviorHints(
                    defaultVideoId = hints.defaultVideoId?.takeIf { it.isNotBlank() },
                    hasScheduledVideos = hints.hasScheduledVideos,
                )
            }
        val trailers = mergeTrailers(dto.trailers, dto.trailerStreams)
        // The YouTube ids are taken from the merged trailers, skipping entries without one and
        // removing repeats.
        val trailerYtIds = mergeTrailers(dto.trailers, dto.trailerStreams).mapNotNull { it.ytId }.distinct()
        // addonBaseUrl is the flow's own baseUrl, not a value from the DTO.
        return MetaPreview(
            id = id,
            type = ContentType.Companion.fromString(type),
            apiType = type,
            name = name,
            poster = poster,
            posterShape = PosterShape.Companion.fromString(dto.posterShape),
            background = background,
            logo = logo,
            description = description,
            releaseInfo = releaseInfo,
            imdbRating = rating,
            genres = genres,
            runtime = runtime,
            status = status,
            released = certification,
            country = country,
            imdbId = imdbId,
            slug = slug,
            landscapePoster = landscapePoster,
            rawPosterUrl = rawStreamPoster,
            director = director,
            writer = writer,
            links = links,
            behaviorHints = behaviorHints,
            trailers = trailers,
            trailerYtIds = trailerYtIds,
            addonBaseUrl = baseUrl,
        )
    }
}
