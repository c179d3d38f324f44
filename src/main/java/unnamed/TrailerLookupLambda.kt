/*
 * Holds two independent suspend helpers. The first resolves one rating, taking a Rotten Tomatoes
 * score from an already-started deferred request when it has one and otherwise calling the ratings
 * cache under a semaphore permit. The second gathers video candidates for a numeric id and keeps
 * only distinct YouTube trailers with a non-blank key. It ranks them and tries extraction on each
 * in turn until one yields a result.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbVideoResult
import com.sysalin.tv.data.remote.dto.mdblist.MDBListRatingRequestDto
import com.sysalin.tv.domain.model.MDBListRatings
import java.util.Locale
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

internal suspend fun fetchRatingFromSource(
    source: RatingSource,
    deferred: Deferred<MDBListRatings?>?,
    mdbListSemaphore: Semaphore,
    ratingsApi: MDBListRatingsCache,
    mediaType: String?,
    imdbId: String?,
    request: MDBListRatingRequestDto
): Pair<RatingSource, Double>? {
    // Rotten Tomatoes scores may already be available from a pending request
    val bothPreFetched = source == RatingSource.ROTTEN_TOMATOES_CRITICS || source == RatingSource.ROTTEN_TOMATOES_AUDIENCE
    // Only the two Rotten Tomatoes sources suspend on the deferred; a null deferred or any other
    // source skips waiting and goes straight to the cache.
    val reuseDeferred = if (bothPreFetched) {
        deferred?.await()
    } else null
    val score = reuseDeferred?.let { rtScores ->
        if (source == RatingSource.ROTTEN_TOMATOES_CRITICS) rtScores.tomatoes else rtScores.audience
    }
    // A null score, from a missing deferred, a null result or an absent field, falls through to a
    // direct fetch instead of returning nothing.
    if (score != null) return source to score
    // The permit caps how many cache fetches run at once among all callers sharing this semaphore.
    return mdbListSemaphore.withPermit {
        ratingsApi.fetch(mediaType, source, imdbId, request)
    }
}

internal suspend fun lookupTrailer(
    tmdbId: String?,
    mediaType: String?,
    language: String?,
    fallbackTitle: String,
    fallbackYear: String?
): TrailerResult? {
    // A null or non-numeric id, such as "tt0111161", returns null before any lookup or logging.
    val id = tmdbId?.toIntOrNull()
    if (id == null) {
        return null
    }

    val normalizedType = mediaType?.lowercase(Locale.ROOT)
    // Types outside both lists, or a null type, map to null, which makes the candidate step query
    // both movie and tv.
    val type = when (normalizedType) {
        "movie", "film" -> "movie"
        "tv", "series", "show", "tvshow" -> "tv"
        else -> null
    }

    val resolvedLanguage = language ?: resolveLanguage()
    Log.d(
        "TrailerService",
        "TMDB trailer lookup start: tmdbId=$id type=${type ?: "unknown"} language=$resolvedLanguage"
    )

    val candidates = when (type) {
        "movie" -> fetchMovieCandidates(id, resolvedLanguage)
        "tv" -> fetchTvCandidates(id, resolvedLanguage)
        else -> fetchMovieCandidates(id, resolvedLanguage) + fetchTvCandidates(id, resolvedLanguage)
    }
    // Only the base language code is compared, so "pt-BR" becomes "pt" and matches candidates
    // tagged "pt" or "pt-PT" alike.
    val preferredLanguage = resolvedLanguage.substringBefore('-').lowercase(Locale.ROOT)
    // Ranking puts language matches first, then official entries, then names containing "official
    // trailer", then later publish dates, compared as strings.
    val sorted = candidates
        .asSequence()
        .filter { it.site.equals("YouTube", ignoreCase = true) }
        .filter { (it.key ?: "").isNotBlank() }
        .filter { (it.type ?: "").equals("Trailer", ignoreCase = true) }
        .distinctBy { it.key }
        .sortedWith(
            compareByDescending<TmdbVideoResult> { (it.language ?: "").substringBefore('-').lowercase(Locale.ROOT) == preferredLanguage }
                .thenByDescending { it.official == true }
                .thenByDescending { it.name.lowercase(Locale.ROOT).contains("official trailer") }
                .thenByDescending { it.publishedAt ?: "" }
        )
        .toList()

    Log.d("TrailerService", "TMDB candidate count: ${sorted.size}")
    for (candidate in sorted) {
        val key = candidate.key?.trim().orEmpty()
        if (key.isBlank()) continue
        val candidateType = candidate.type.orEmpty()
        val isOfficial = candidate.official == true
        Log.d(
            "TrailerService",
            "TMDB selected candidate: type=$candidateType " +
                "official=$isOfficial key=${describeKey(key)}"
        )
        // The first candidate whose extraction returns non-null wins; a failure is logged and the
        // next candidate is tried.
        val trailer = extractTmdbTrailer("https://www.youtube.com/watch?v=$key", fallbackTitle, fallbackYear)
        if (trailer != null) {
            return trailer
        }
        LogFormatter.logFailure("TMDB candidate extraction failed, trying next: key=", describeKey(key), "TrailerService")
    }

    // Reached when no candidate survives the filters or every extraction fails.
    return null
}
