/*
 * Performs several unrelated suspended jobs, one per runCase method, each working only through the
 * objects passed to it: syncing watch progress, delivering a party event under a lock, flagging an
 * entry as loading while two loads run, streaming catalog search results, and building a cached
 * person detail. The constructor fields are not read by these methods. runCase4 first gets a
 * person and their credits together through fetchPersonPair, then decides whether fallback data is
 * needed. runCase3 and runCase4 rethrow cancellation but absorb other exceptions.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCast
import com.sysalin.tv.data.remote.api.TmdbPersonCreditCrew
import com.sysalin.tv.data.remote.api.TmdbPersonCreditsResponse
import com.sysalin.tv.data.remote.api.TmdbPersonResponse
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.CatalogDescriptor
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.PersonDetail
import com.sysalin.tv.domain.model.WatchProgress
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import java.util.Locale
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap

class LanguageFetchBlock(
    val caseId: Int,
    var resumeIndex: Int,
    var primary: Any?,
    var intArg: Int,
    var receiver: Any?,
    var argM: Any?,
    var extra: Any?,
    var taskE: Any?,
    var taskI: Any?,
    var taskJ: Any?
) {
    suspend fun runCase0(
        progressList: List<WatchProgress>,
        viewModel: HomeCatalogViewModel
    ) {
        // Each progress is synced in list order, and each call finishes before the next one
        // starts.
        for (progress in progressList) {
            ContinueWatchingUtils.syncWatchProgress(viewModel, progress, viewModel.progressContext, null)
        }
    }

    suspend fun runCase1(
        manager: WatchPartyManager,
        code: String,
        event: PartyEvent
    ) {
        val mutex: Mutex = manager.mutex
        // The lock is held across both the session check and the emit, so the party cannot be
        // replaced between the check and the delivery under the same mutex.
        mutex.lock(null)
        try {
            val party: Party? = (manager.sessionState.value as WatchPartySession).party
            // The event is only delivered while the same party is still active
            if (party?.code == code) {
                manager.syncParty()
                manager.events.tryEmit(event)
            }
        } finally {
            mutex.unlock(null)
        }
    }

    suspend fun runCase2(
        loader: MetaLoader,
        intArg: Int,
        metaPreview: MetaPreview,
        stream: ResolvedStream2,
        callback: DownloadItemCallback,
        scope: CoroutineScope
    ) {
        val uiState: MutableStateFlow<PlayerState2> = loader.uiState
        // This compare-and-set loop retries whenever another writer changes uiState between the
        // read and the write, so concurrent updates are not lost. Only a state whose position
        // equals intArg changes: with position 3 and intArg 3, isLoading becomes showLoading; with
        // position 5, the same value is written back.
        while (true) {
            val old: PlayerState2 = uiState.value
            var state: PlayerState2 = old
            if (state.position == intArg) {
                state = state.copy(isLoading = loader.showLoading)
            }
            if (uiState.compareAndSet(old, state)) break
        }
        // Both loads are launched in the given scope and run concurrently, and the joins wait for
        // both before the loading flag is cleared.
        val loadJob: Job = scope.launch { loader.loadEntry(intArg, callback, stream, metaPreview) }
        val extrasJob: Job = scope.launch { loader.loadEntryExtras(intArg) }
        loadJob.join()
        extrasJob.join()
        // The flag is cleared only if the state still shows intArg, so a position the user moved
        // to in the meantime keeps its own flag.
        while (true) {
            val old: PlayerState2 = uiState.value
            var state: PlayerState2 = old
            if (state.position == intArg) {
                state = state.copy(isLoading = false)
            }
            if (uiState.compareAndSet(old, state)) break
        }
    }

    suspend fun runCase3(
        holder: CatalogHolder,
        query: String,
        addon: Addon,
        descriptor: CatalogDescriptor,
        map: ConcurrentHashMap<String, Any>,
        intArg: Int,
        list: List<Any>,
        sessionKey: String
    ) {
        try {
            // The query is passed under the "search" key of the extra map.
            val flow: Flow<Any> = holder.catalogRepository.getCatalog(
                addon.baseUrl,
                addon.id,
                addon.displayName,
                descriptor.id,
                descriptor.name,
                descriptor.apiType,
                0,
                100,
                mapOf("search" to query),
                false,
                DetailSection.SEARCH
            )
            // Every emitted result goes to onSearchResult together with the same query, map,
            // index, list and session key.
            flow.collect { result -> holder.onSearchResult(result, query, map, intArg, list, sessionKey) }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the generic catch below cannot swallow it and keep the
            // coroutine running.
            throw e
        } catch (e: Exception) {
            // A catalog that fails to search is skipped
        }
    }

    suspend fun runCase4(
        service: TmdbMetadataService,
        requestedLanguage: String,
        personId: Int,
        preferCrewCredits: Boolean?
    ): PersonDetail? {
        val cache: ConcurrentHashMap<String, PersonDetail> = service.personDetailCache
        val language: String = service.normalizeLanguage(requestedLanguage)
        val preferenceTag: String = preferCrewCredits?.toString() ?: "auto"
        // With personId 42 and no preference, the key is "42:auto:" followed by the normalized
        // language. A given preference gives "42:true:…" or "42:false:…", so each person is cached
        // separately per preference and per language.
        val key = "$personId:$preferenceTag:$language"
        val cached: PersonDetail? = cache[key]
        if (cached != null) return cached
        try {
            val (person, credits) = fetchPersonPair(service, personId, language)
            // A missing person returns null without caching, so a later call tries the fetch
            // again.
            if (person == null) return null
            val isCjk: Boolean = language.startsWith("ja") || language.startsWith("ko") || language.startsWith("zh")
            // For any language other than "en", a blank or missing biography always needs the
            // fallback person. When a biography is present, the fallback is needed only for a
            // non-CJK language where the name is Latin script and any original name is also Latin.
            // For example, "de" with a biography, a Latin name and no original name gives true.
            val needsPersonFallback: Boolean = if (language != "en") {
                val biography = person.biography
                if (biography != null && !biography.isBlank()) {
                    val name = person.name
                    val originalName = person.originalName
                    if (isCjk) {
                        false
                    } else if (name == null) {
                        false
                    } else if (!isLatinScript(name)) {
                        false
                    } else if (originalName != null && !isLatinScript(originalName)) {
                        false
                    } else {
                        true
                    }
                } else {
                    true
                }
            } else {
                false
            }
            // Credits fall back only for languages that are not "en" and not CJK, and only when
            // creditsNeedFallback reports it.
            val needsCreditsFallback: Boolean = language != "en" && !isCjk && creditsNeedFallback(credits)
            val fallbackPair: Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?> =
                if (!needsPersonFallback && !needsCreditsFallback) {
                    Pair(null, null)
                } else {
                    // The two fallback fetches run concurrently. coroutineScope waits for both,
                    // and if one fails it cancels the other and the error reaches the catch below.
                    coroutineScope {
                        val fallbackPerson = async {
                            if (needsPersonFallback) service.fetchFallbackPerson(personId) else null
                        }
                        val fallbackCredits = async {
                            if (needsCreditsFallback) service.fetchFallbackCredits(personId) else null
                        }
                        Pair(fallbackPerson.await(), fallbackCredits.await())
                    }
                }
            val fallbackPerson: TmdbPersonResponse? = fallbackPair.first
            // fallbackTitles is built even when no fallback credits were fetched, from a null
            // value.
            val fallbackTitles = buildFallbackTitles(fallbackPair.second)

            val ownBiography = person.biography
            // The fallback biography replaces an empty one only when the language is not "en". A
            // biography that is still blank is turned into null next.
            var biography: String? = if ((ownBiography == null || ownBiography.isBlank()) && language != "en") {
                fallbackPerson?.biography
            } else {
                person.biography
            }
            if (biography == null || biography.isBlank()) {
                biography = null
            }
            // "Unknown" is used when resolveDisplayName finds no name.
            val displayName: String =
                resolveDisplayName(person.name, person.originalName, fallbackPerson?.name, language) ?: "Unknown"

            // Without an explicit preference, crew credits come first for anyone not known for acting
            val preferCrew: Boolean = preferCrewCredits ?: run {
                // The department is lowercased with Locale.ROOT, so "Directing" gives preferCrew
                // true, while "Acting", null or blank give false.
                val department = person.knownForDepartment?.trim()?.lowercase(Locale.ROOT)
                department != null && !department.isBlank() && department != "acting" && department != "actors"
            }

            val cast: List<TmdbPersonCreditCast>? = credits?.cast
            val crew: List<TmdbPersonCreditCrew>? = credits?.crew
            val movieCast = service.mapMovieCastCredits(cast ?: emptyList(), language, fallbackTitles)
            var movieCredits = service.mapMovieCrewCredits(crew ?: emptyList(), language, fallbackTitles)
            // Crew credits stay only when crew is preferred and non-empty. For example, preferCrew
            // true with no crew and 3 cast credits gives the cast. If the cast is empty, the crew
            // list is kept either way.
            if ((!preferCrew || movieCredits.isEmpty()) && movieCast.isNotEmpty()) {
                movieCredits = movieCast
            }
            // TV credits follow the same cast-or-crew rule as the movie credits above.
            val tvCast = service.mapTvCastCredits(cast ?: emptyList(), language, fallbackTitles)
            var tvCredits = service.mapTvCrewCredits(crew ?: emptyList(), language, fallbackTitles)
            if ((!preferCrew || tvCredits.isEmpty()) && tvCast.isNotEmpty()) {
                tvCredits = tvCast
            }

            // Blank text fields become null, so empty strings never reach PersonDetail.
            val birthday: String? = person.birthday?.takeUnless { it.isBlank() }
            val deathday: String? = person.deathday?.takeUnless { it.isBlank() }
            val placeOfBirth: String? = person.placeOfBirth?.takeUnless { it.isBlank() }
            val profileUrl: String? = TmdbMetadataService.buildImageUrl(person.profilePath, "w500")
            val knownForDepartment: String? = person.knownForDepartment?.takeUnless { it.isBlank() }
            val detail = PersonDetail(
                person.id,
                displayName,
                biography,
                birthday,
                deathday,
                placeOfBirth,
                profileUrl,
                knownForDepartment,
                movieCredits,
                tvCredits
            )
            // Only a fully built result is cached. Two concurrent calls with the same key can both
            // fetch, and the later write wins.
            cache[key] = detail
            return detail
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Any other failure is logged and gives null, with nothing cached.
            Log.e("TmdbMetadataService", "Failed to fetch person detail: ${e.message}", e)
            return null
        }
    }

    /**
     * The person and credits requests run concurrently, and the pair is returned once both finish.
     * A failure in either one cancels the other and propagates to the caller.
     */
    internal suspend fun fetchPersonPair(
        service: TmdbMetadataService,
        personId: Int,
        language: String
    ): Pair<TmdbPersonResponse?, TmdbPersonCreditsResponse?> = coroutineScope {
        val response = async { service.fetchPerson(personId, language) }
        val credits = async { service.fetchPersonCredits(personId, language) }
        Pair(response.await(), credits.await())
    }
}
