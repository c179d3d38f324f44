/*
 * Builds a PersonDetail for one TMDB person. Localized details and combined credits are fetched in
 * parallel, and English versions are fetched only when the localized data lacks a biography, a
 * usable name or credit titles. The biography, the name and the movie and show credit lists are
 * then chosen, and the result is stored in tmdbService.personCache. A failed single request
 * becomes null, any other exception is logged and yields null, and cancellation propagates.
 */
package unnamed

import android.util.Log

import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.domain.model.PersonDetail

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class PersonDetailLoader {

    /**
     * Returns null when the localized person request fails, otherwise a cached or newly built
     * detail. isNetwork true or false forces crew or cast credits; null lets the known-for
     * department decide.
     */
    suspend fun fetchPersonDetail(
        tmdbService: TmdbService,
        providedLanguage: String?,
        tmdbId: Int,
        isNetwork: Boolean?,
    ): PersonDetail? {
        return try {
            val language = tmdbService.resolveLanguage(providedLanguage)
            val includeCrewKey = isNetwork?.toString() ?: "auto"
            // The key holds id, crew mode and language, e.g. id 42, isNetwork null, language de-DE
            // give "42:auto:de-DE", so each combination is cached separately.
            val cacheKey = "$tmdbId:$includeCrewKey:$language"
            val cached = tmdbService.personCache[cacheKey]
            if (cached != null) return cached

            // Both requests run concurrently; runCatching turns a failing request into null
            // instead of failing the whole lookup.
            val (base, credits) = coroutineScope {
                val baseDeferred = async {
                    runCatching {
                        tmdbService.getApi().getPersonDetail(personId = tmdbId, language = language)
                    }.getOrNull()
                }
                val creditsDeferred = async {
                    runCatching {
                        tmdbService.getApi().getPersonCombinedCredits(
                            personId = tmdbId,
                            language = language
                        )
                    }.getOrNull()
                }
                Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?>(baseDeferred.await(), creditsDeferred.await())
            }
            // Without base details there is nothing to show; missing credits only leave the credit
            // lists empty.
            if (base == null) return null

            // Japanese, Korean and Chinese languages skip the English-name check and the English
            // credits fetch.
            val isCjkLanguage = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
            // English is requested when the local biography is blank or, for other non-English
            // languages, when the name needs an English form and the original name does too or is
            // absent.
            val shouldFetchEnglishBio = language != "en" &&
                (base.biography.isNullOrBlank() || (!isCjkLanguage && base.name?.let { TmdbMapper.needsEnglishName(it) } == true && base.originalName?.let { TmdbMapper.needsEnglishName(it) } != false))
            val shouldFetchEnglishCredits = language != "en" && !isCjkLanguage && TmdbMapper.needsEnglishCredits(credits)

            // English data is only requested when the localized response lacks it.
            val (englishPerson, englishCredits) = if (!shouldFetchEnglishBio && !shouldFetchEnglishCredits) {
                Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?>(null, null)
            } else {
                coroutineScope {
                    val bioDeferred = async {
                        if (shouldFetchEnglishBio) {
                            runCatching {
                                tmdbService.getApi().getPersonDetail(personId = tmdbId, language = "en-US")
                            }.getOrNull()
                        } else {
                            null
                        }
                    }
                    val creditsDeferred = async {
                        if (shouldFetchEnglishCredits) {
                            runCatching {
                                tmdbService.getApi().getPersonCombinedCredits(
                                    personId = tmdbId,
                                    language = "en-US"
                                )
                            }.getOrNull()
                        } else {
                            null
                        }
                    }
                    Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?>(bioDeferred.await(), creditsDeferred.await())
                }
            }

            // englishCredits is null when no English fetch was made or it failed.
            val localizedByKey = TmdbMapper.englishTitlesByKey(englishCredits)
            // The local biography wins when present or when the language is exactly "en";
            // otherwise the English one is used, and a blank result becomes null.
            val biography = (
                if (!base.biography.isNullOrBlank() || language == "en") base.biography else englishPerson?.biography
            )?.takeIf { it.isNotBlank() }
            val name = TmdbMapper.pickDisplayName(base.name, base.originalName, englishPerson?.name, language) ?: "Unknown"

            val department = (base.knownForDepartment ?: "").trim().lowercase()
            // With isNetwork null, e.g. department " Directing " normalizes to "directing" and
            // counts as crew; "acting" or blank counts as cast.
            val personIsCrew = isNetwork ?: (department.isNotBlank() && department != "acting" && department != "actors")
            val castCredits = credits?.cast ?: emptyList()
            val crewCredits = credits?.crew ?: emptyList()

            val movieCast = tmdbService.mapMovieCastCredits(castCredits, language, localizedByKey)
            val movieCrew = tmdbService.mapMovieCrewCredits(crewCredits, language, localizedByKey)
            // Reads as (crew person with crew credits) or (no cast credits), so crew is also
            // returned whenever cast is empty, even if crew is empty too.
            val movieCredits = if (personIsCrew && movieCrew.isNotEmpty() || movieCast.isEmpty()) {
                movieCrew
            } else {
                movieCast
            }
            val showCast = tmdbService.mapShowCastCredits(castCredits, language, localizedByKey)
            val showCrew = tmdbService.mapShowCrewCredits(crewCredits, language, localizedByKey)
            val showCredits = if (personIsCrew && showCrew.isNotEmpty() || showCast.isEmpty()) {
                showCrew
            } else {
                showCast
            }

            // Blank date, place and department strings become null; the profile image is requested
            // at w500.
            val detail = PersonDetail(
                base.id,
                name,
                biography,
                base.birthday?.ifBlank { null },
                base.deathday?.ifBlank { null },
                base.placeOfBirth?.ifBlank { null },
                TmdbService.imageUrl(base.profilePath, "w500"),
                base.knownForDepartment?.ifBlank { null },
                movieCredits,
                showCredits
            )
            // Only built results are cached, so a null outcome is retried on the next call.
            tmdbService.personCache[cacheKey] = detail
            detail
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
            null
        }
    }
}
