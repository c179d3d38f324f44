/*
 * Fetches ratings for one IMDb id from a list of providers at the same time and merges them into
 * one result. A single MDBList lookup is started only when tomatoes or audience is asked for, and
 * it serves both of them. Every other provider gets its own repository call. A four-permit
 * semaphore limits how many repository calls run at once. The results are awaited together, keyed
 * by provider, and null is returned when the merged ratings are empty.
 */
package unnamed

import com.sysalin.tv.data.remote.dto.mdblist.MDBListRatingRequestDto
import com.sysalin.tv.domain.model.MDBListRatings
import com.sysalin.tv.domain.model.MDBListRatingsResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

class MdbRatingsCoroutine {

    suspend fun fetchRatings(
        scope: CoroutineScope,
        providers: List<RatingProvider>,
        imdbId: String,
        repository: MdbListRepository,
        apiKey: String,
        mediaType: String
    ): MDBListRatingsResult? {
        // At most four repository calls run at once, and the shared lookup takes one permit. The
        // tomatoes and audience coroutines only await it and hold no permit, so they cannot block
        // the others.
        val requestSemaphore = Semaphore(permits = 4)
        val mdbListRequest = MDBListRatingRequestDto(
            listOf(imdbId),
            "imdb"
        )

        // Tomatoes and audience scores need the MDBList lookup
        val mdbDeferred = providers.takeIf { providerList ->
            val hasTomatoeOrAudience = providerList.any { provider ->
                (provider === RatingProvider.TOMATOES) || (provider === RatingProvider.AUDIENCE)
            }
            hasTomatoeOrAudience
        }?.let { providerList ->
            scope.async {
                requestSemaphore.withPermit {
                    repository.getMdbListRatings(
                        imdbId = imdbId,
                        apiKey = apiKey,
                        mediaType = mediaType
                    )
                }
            }
        }

        val ratingDeferreds = providers.map { provider ->
            scope.async {
                val rating = when (provider) {
                    // Both cases await the same deferred, so one lookup serves both scores.
                    RatingProvider.TOMATOES -> mdbDeferred?.await()?.tomatoes
                    RatingProvider.AUDIENCE -> mdbDeferred?.await()?.audience
                    else -> requestSemaphore.withPermit {
                        repository.getProviderRating(
                            provider = provider,
                            request = mdbListRequest,
                            apiKey = apiKey,
                            mediaType = mediaType
                        )
                    }
                }
                // If a provider is listed twice, both calls run and toMap keeps the later pair.
                provider to rating
            }
        }

        // awaitAll fails as soon as any provider call fails, so one error ends the whole fetch.
        val ratingsMap = ratingDeferreds.awaitAll().toMap()
        // This has already finished if tomatoes or audience awaited it; it stays null when neither
        // was requested.
        val mdbListResult = mdbDeferred?.await()

        val tomatoes = ratingsMap[RatingProvider.TOMATOES]
        val audience = ratingsMap[RatingProvider.AUDIENCE]

        // A provider that was not requested has no map key, so its slot is null.
        val finalRatings = MDBListRatings(
            ratingsMap[RatingProvider.TRAKT],
            ratingsMap[RatingProvider.IMDB],
            ratingsMap[RatingProvider.TMDB],
            ratingsMap[RatingProvider.LETTERBOXD],
            tomatoes,
            audience,
            ratingsMap[RatingProvider.METACRITIC],
            ratingsMap[RatingProvider.MAL],
            mdbListResult?.tomatoes != null && mdbListResult.tomatoesCertified,
            (mdbListResult?.audience != null) && (mdbListResult.audienceCertified)
        )

        return if (finalRatings.isEmpty()) {
            null
        } else {
            MDBListRatingsResult(
                finalRatings,
                finalRatings.imdb != null
            )
        }
    }
}
