/*
 * Turns one input into an enriched result in one of two modes, chosen by which public constructor
 * built the instance. In mode 0, invoke takes a continue-watching item and fills it in from meta
 * addon data, optional TMDB metadata and per-episode IMDB ratings. Any other mode goes to
 * fetchKitsuList, which runs several link lookups at the same time, merges them and caches the
 * result. Each constructor sets only its own mode's fields, and invoke relies on that through its
 * non-null assertions.
 */
package unnamed

import com.sysalin.tv.domain.model.countryToLanguageCode
import com.sysalin.tv.domain.model.normalizeLanguageCode
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async

/**
 * Fields not used by the chosen mode stay null or zero, so the private constructor should only be
 * reached through the two public ones.
 */
class EnrichMetaLambda private constructor(
    private val variant: Int,
    private val homeViewModel: HomeCatalogViewModel? = null,
    private val item: ProgressItem? = null,
    private val lookup: Map<Pair<Int, Int>, Double>? = null,
    private val policy: LookupContext? = null,
    private val request: String? = null,
    private val episode: Int = 0,
    private val source: KitsuProvider? = null,
    private val contentKey: String? = null,
    private val season: Int? = null,
    private val extras: Int? = null,
) {
    constructor(homeViewModel: HomeCatalogViewModel, item: ProgressItem, lookup: Map<Pair<Int, Int>, Double>, policy: LookupContext) : this(
        variant = 0,
        homeViewModel = homeViewModel,
        item = item,
        lookup = lookup,
        policy = policy,
    )
    constructor(request: String, episode: Int, source: KitsuProvider, contentKey: String?, season: Int?, extras: Int?) : this(
        variant = 1,
        request = request,
        episode = episode,
        source = source,
        contentKey = contentKey,
        season = season,
        extras = extras,
    )
    /**
     * The result is the enriched ProgressItem in mode 0 and a List<VideoLink> in any other mode,
     * so callers must cast it by mode.
     */
    suspend operator fun invoke(scope: CoroutineScope): Any {
        return when (variant) {
            0 -> {
                val item = item!!
                val progress = item.progress
                val shouldEnrichTmdb = homeViewModel!!.tmdbSettings.enabled && homeViewModel.tmdbSettings.enrichContinueWatching
                val tmdbCacheJob = if (shouldEnrichTmdb) {
                    // The TMDB cache job starts on the IO dispatcher before the meta load, so both
                    // run at the same time, and it is awaited only further down.
                    scope.async(
                        Dispatchers.IO,
                        block = AddSourcesJob(7, item, homeViewModel, null) as (suspend CoroutineScope.() -> String?)
                    )
                } else {
                    null
                }
                // If no meta result can be loaded, the item is returned unchanged and no
                // enrichment is applied.
                val meta = loadMetaResult(homeViewModel, progress, lookup!!, policy!!) ?: return item
                val matchedEpisode = findEpisodeInfo(progress, meta)
                val genres = meta.genres.take(3)
                val validatedImdbId = meta.imdbId?.takeIf { it.isNotBlank() }
                // Fetch TMDB metadata when continue-watching enrichment is enabled
                var tmdbMeta: TmdbMeta? = null

                if (shouldEnrichTmdb) {
                    val creditJson = tmdbCacheJob?.await()
                    if (creditJson != null) {
                        val key = "${progress.contentType}:${progress.contentId}"
                        // The cached value is stored under a contentType:contentId key, for
                        // example "series:tt123", and the write locks the map itself.
                        synchronized(homeViewModel.metaCache) {
                            homeViewModel.metaCache[key] = creditJson
                        }
                    }
                    // Missing season or episode numbers default to 1, so content without episodes
                    // still gets a TMDB lookup for season 1, episode 1.
                    val season = progress.season ?: 1
                    val episode = progress.episode ?: 1
                    tmdbMeta = fetchTmdbMeta(homeViewModel, progress, meta, season, episode, policy!!)
                }

                // A TMDB rating, when one exists, takes precedence over the meta addon rating.
                val enrichedRating = tmdbMeta?.rating()?.toFloat() ?: meta.rating

                // For series, fetch IMDB episode rating (always when series, regardless of TMDB enrichment)
                val enrichedEpisodeRating = if (isSeriesType(progress.contentType)
                    && progress.season != null && progress.episode != null) {
                    val fallback = findEpisodeInfo(progress, meta)
                    var imdb: Float? = null
                    // This pulls the first IMDB-style id out of contentId, so "tt0944947:1:2"
                    // yields "tt0944947".
                    val imdbMatch =
                        Regex("tt\\d+").find(progress.contentId)
                    val imdbId = imdbMatch?.value
                    // Any failure while resolving the TMDB id is treated as having no id.
                    val tmdbId = try {
                        homeViewModel.tmdbService.resolveTmdbId(progress.contentId, progress.contentType, null)?.toIntOrNull()
                    } catch (e: Throwable) {
                        null
                    }
                    if (imdbId != null || tmdbId != null) {
                        val epRatings = try {
                            homeViewModel.imdbEpisodeRatingsRepository.getEpisodeRatings(imdbId, tmdbId)
                        } catch (e: Throwable) {
                            null
                        }
                        // Ratings are looked up by the (season, episode) pair, and the assertions
                        // hold because of the null checks in the enclosing condition.
                        imdb = epRatings?.get(Pair(progress.season!!, progress.episode!!))?.toFloat()
                    }
                    // If IMDB gives no rating, the rating of the episode matched in the meta list
                    // is used instead.
                    imdb ?: fallback?.rating?.toFloat()
                } else {
                    null
                }

                val settings = homeViewModel.tmdbSettings

                // Resolve videoId from meta addon episode list when the source is not local.
                val matchedVideoId = if (progress.source == "local" || matchedEpisode == null) {
                    progress.videoId
                } else {
                    matchedEpisode.videoId?.takeIf { it.isNotBlank() } ?: progress.videoId
                }

                val enrichedName = if (settings.useBasicInfo) tmdbMeta?.name() ?: meta.name else meta.name
                // The stored progress poster comes first here, whereas backdrop and logo try TMDB
                // artwork first, then meta, then the stored value.
                val enrichedPoster = progress.poster
                    ?: normalizeImageUrl(meta.poster)
                    ?: if (settings.useArtwork) normalizeImageUrl(tmdbMeta?.poster()) else null
                val enrichedBackdrop = (if (settings.useArtwork) normalizeImageUrl(tmdbMeta?.backdrop()) else null) ?: normalizeImageUrl(meta.backdrop) ?: progress.backdrop
                val enrichedLogo = (if (settings.useArtwork) normalizeImageUrl(tmdbMeta?.logo()) else null) ?: normalizeImageUrl(meta.logo) ?: progress.logo
                // TMDB fields are used only when their settings flag is on, and otherwise each
                // chain falls through to the meta episode data and then the existing value.
                val enrichedEpisodeTitle = (if (settings.useEpisodes) tmdbMeta?.episodeTitle() else null)
                    ?: matchedEpisode?.title?.takeIf { it.isNotBlank() }
                    ?: progress.episodeTitle
                val enrichedProgress = progress.copy(
                    name = enrichedName,
                    poster = enrichedPoster,
                    backdrop = enrichedBackdrop,
                    logo = enrichedLogo,
                    videoId = matchedVideoId,
                    episodeTitle = enrichedEpisodeTitle
                )
                val enrichedTitle = (if (settings.useEpisodes) tmdbMeta?.title() else null)
                    ?: matchedEpisode?.description?.takeIf { it.isNotBlank() }
                    ?: meta.title?.takeIf { it.isNotBlank() }
                    ?: item.title
                // The subtitle falls back to the matched episode's normalized thumbnail URL before
                // the item's own subtitle.
                val enrichedSubtitle = (if (settings.useEpisodes) tmdbMeta?.subtitle() else null)
                    ?: normalizeImageUrl(matchedEpisode?.thumbnail)
                    ?: item.subtitle
                item.copy(
                    progress = enrichedProgress,
                    title = enrichedTitle,
                    subtitle = enrichedSubtitle,
                    imdbRating = if (!isSeriesType(progress.contentType)) {
                        if (!settings.useBasicInfo) meta.rating else enrichedRating
                    } else if (enrichedEpisodeRating != null) {
                        enrichedEpisodeRating
                    } else {
                        null
                    },
                    genres = genres,
                    imdbId = validatedImdbId,
                    language = tmdbMeta?.language()
                        ?: normalizeLanguageCode(meta.originalLanguage)
                        ?: countryToLanguageCode(meta.originCountry)
                        ?: item.language
                )
            }
            else -> fetchKitsuList(scope)
        }
    }

    // Results are cached per request and episode.
    private suspend fun fetchKitsuList(scope: CoroutineScope): List<VideoLink> {
        // For request "abc" and episode 3 the cache key is "kitsu:abc:3", and a hit returns
        // straight away without starting any jobs.
        val cacheKey = "kitsu:$request:$episode"
        source!!.cache[cacheKey]?.let {
            return it
        }
        val metaDeferred = scope.async(
            block = KitsuMappingJob(0, source, request, null) as (suspend CoroutineScope.() -> KitsuMapping?)
        )
        // The mapping has to be awaited first because the three jobs below take its ids and title
        // as input.
        val meta = metaDeferred.await()
        val mappedMal = meta?.kitsuId()
        val effectiveSeason = contentKey ?: meta?.title()
        // The three jobs are started together so they run at the same time, and each is awaited
        // only where its result is needed.
        val nextLinkKitsu = scope.async(
            block = KitsuLinksJob(episode, 0, source, mappedMal, null) as (suspend CoroutineScope.() -> List<VideoLink>)
        )
        val seasonLookupResult = scope.async(
            block = SeasonLookupJob(source, effectiveSeason, season, meta, request, episode, null, 0) as (suspend CoroutineScope.() -> Pair<Int, Int>?)
        )
        val nextLinkAniList = scope.async(
            block = KitsuLinksJob(episode, 1, source, meta?.episodeMetaId(), null) as (suspend CoroutineScope.() -> List<VideoLink>)
        )
        var seasonList: List<VideoLink> = emptyList()
        // The season job is awaited only when a season key exists and lookup is enabled, and
        // otherwise the season list stays empty.
        if (effectiveSeason != null && source.seasonLookupEnabled) {
            val posted = seasonLookupResult.await()
            // An explicit season overrides the looked-up one. The episode comes from extras, then
            // the looked-up episode, then the requested episode.
            val resolvedSeason = season ?: posted?.first
            if (resolvedSeason != null) {
                val resolvedEpisode = extras ?: (posted?.second ?: episode)
                seasonList = KitsuProvider.fetchSeasonList(
                    source,
                    effectiveSeason,
                    resolvedSeason,
                    resolvedEpisode
                )
            }
        }
        // The season list comes first, followed by the two link job results, in the order they are
        // handed to mergeSources.
        val sources = arrayOf(seasonList, nextLinkKitsu.await(), nextLinkAniList.await())
        val result = KitsuProvider.mergeSources(source, sources)
        // The merged result is cached even when it is empty, so a later call with the same key
        // returns it without fetching again.
        source.cache[cacheKey] = result
        return result
    }
}
