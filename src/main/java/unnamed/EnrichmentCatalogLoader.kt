/*
 * Fills missing fields of catalog previews from TMDB. Each item is handled in its own async child
 * of one coroutineScope: resolve a TMDB id, fetch enrichment in the settings language, then merge.
 * Awaiting the deferreds in start order keeps the output in input order. MDBList settings only
 * decide whether the TMDB rating may fill an empty imdbRating.
 */
package unnamed

import com.sysalin.tv.domain.model.MDBListSettings
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.TmdbSettings
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class EnrichmentCatalogLoader(
    private val tmdbService: TmdbService,
    private val tmdbMetadataService: TmdbMetadataService,
    private val mdbListRepository: MdbListRepository
) {
    suspend fun enrichCatalog(
        items: List<MetaPreview>,
        tmdbSettings: TmdbSettings,
        mdbListSettings: MDBListSettings?
    ): List<MetaPreview> {
        // An empty list is returned as is, without opening a scope.
        if (items.isEmpty()) return items
        // Null settings count as off; ratings are left alone only when the repository reports the
        // settings enabled and showOnHero is true.
        val applyMdbListRatings = mdbListSettings?.let {
            mdbListRepository.isEnabled(it) && it.showOnHero
        } ?: false

        return coroutineScope {
            items.map { item ->
                async {
                    try {
                        // A null id returns the item unchanged.
                        val tmdbId = tmdbService.ensureTmdbId(item.id, item.type.toApiString())
                            ?: return@async item

                        val details = tmdbService.getEnrichment(tmdbId, item.type.toApiString(), tmdbSettings.language)

                        // Existing values win. For example, a null description takes the details'
                        // description, while a non-null one is kept. Genres are replaced only when
                        // the list is empty, and runtime is filled only if includeRuntime is true.
                        item.copy(
                            description = item.description ?: details?.description,
                            background = item.background ?: details?.backdrop,
                            logo = item.logo ?: details?.logo,
                            imdbRating = if (applyMdbListRatings) item.imdbRating else item.imdbRating ?: details?.rating?.toFloat(),
                            genres = item.genres.ifEmpty { details?.genres.orEmpty() },
                            releaseInfo = item.releaseInfo ?: details?.releaseInfo,
                            runtime = if (tmdbSettings.includeRuntime) item.runtime ?: details?.runtimeMinutes else item.runtime,
                            country = item.country,
                            language = item.language,
                            links = item.links,
                            director = item.director
                        )
                    } catch (e: Exception) {
                        // A failure in any step keeps the original item, so one bad item does not
                        // fail the scope or its siblings.
                        item
                    }
                }
            }.map { it.await() }
        }
    }

    /**
     * Writer and cast become empty lists and awards null; they are not copied from the preview.
     */
    private fun MetaPreview.toMeta(): Meta = Meta(
        id = id,
        type = type,
        name = name,
        poster = poster,
        posterShape = posterShape,
        background = background,
        logo = logo,
        description = description,
        releaseInfo = releaseInfo,
        imdbRating = imdbRating,
        genres = genres,
        runtime = runtime,
        director = director,
        writer = emptyList(),
        cast = emptyList(),
        country = country,
        awards = null,
        language = language,
        links = links
    )
}
