/*
 * Packs many unrelated suspend tasks into one callable object: each constructor fills up to five
 * untyped slots and a case number, and invoke dispatches on that number to a private method that
 * casts the slots back to the types it expects. Most branches wrap a repository, network or player
 * call in runCatching or try, turn the outcome into a copy of some view model's MutableStateFlow
 * state, and return Unit. A few return a value to the caller instead: metadata info, a cached
 * lookup string, a merged catalog list, or a state paired with Unit. The slots carry no types, so
 * a constructor call must place each object where its case reads it; a misplaced object fails only
 * at the cast, with a ClassCastException.
 */
package unnamed

import android.util.Log

import com.sysalin.tv.core.server.TmdbSourceMetadataInfo
import com.sysalin.tv.core.server.TmdbSourceMetadataRequest
import com.sysalin.tv.core.torrent.TorrentCacheClearResult
import com.sysalin.tv.domain.model.EpisodeShuffleSettings
import com.sysalin.tv.domain.model.LibraryEntryInput
import com.sysalin.tv.domain.model.LibrarySourceMode
import com.sysalin.tv.domain.model.ListMembershipChanges
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.MetaTrailer
import com.sysalin.tv.domain.model.Stream
import com.sysalin.tv.domain.model.TmdbCollectionSource
import com.sysalin.tv.domain.model.TmdbCollectionSourceType
import com.sysalin.tv.domain.model.TmdbSettings
import com.sysalin.tv.domain.model.Video
import com.sysalin.tv.domain.model.WatchProgress

import java.util.UUID
import java.util.concurrent.CancellationException

import kotlin.math.max

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

/**
 * Implements a one-argument suspend function type, so an instance can be passed wherever such a
 * suspend lambda is expected. The argument reaches invoke as its receiver.
 */
class AddSourcesJob : suspend (Any?) -> Any? {
    /**
     * Selects the branch in invoke. Any value without its own branch falls to awaitAllMembership.
     */
    private val caseId: Int
    /**
     * Each of the five slots means something different per caseId, and each branch casts it back
     * at use.
     */
    private val first: Any?
    private val second: Any?
    private val third: Any?
    private val fourth: Any?
    private val fifth: Any?

    constructor(caseId: Int, first: Any?, second: Any?) {
        // Generic two-slot form: the caller picks the case, and third, fourth and fifth stay null,
        // so it only fits branches that read just first and second.
        this.caseId = caseId
        this.first = first
        this.second = second
        third = null
        fourth = null
        fifth = null
    }

    /**
     * Case 4 (importTraktList) reads the input text from first and the editor from second, the
     * reverse of the parameter order.
     */
    constructor(editor: CollectionEditorViewModel, input: String) {
        caseId = 4
        second = editor
        first = input
        third = null
        fourth = null
        fifth = null
    }

    /**
     * Case 11 reads the list name from first, the view model from second and the form from third;
     * the LibrarySourceMode comes from invoke's receiver.
     */
    constructor(form: ListEditorForm, viewModel: DetailViewModel, name: String) {
        caseId = 11
        third = form
        second = viewModel
        first = name
        fourth = null
        fifth = null
    }

    /**
     * Case 12 spreads its five arguments over all slots; first carries the key shown as
     * preparingTorrentKey while resolving.
     */
    constructor(
        viewModel: DetailViewModel,
        item: TorrentItem,
        file: TorrentFile,
        onReady: (TorrentPlaybackRequest) -> Unit,
        key: String
    ) {
        caseId = 12
        fourth = viewModel
        third = item
        fifth = file
        second = onReady
        first = key
    }

    /**
     * Case 23 fills every slot; this.second and this.fifth separate the properties from the
     * same-named parameters.
     */
    constructor(player: PlayerViewModel, url: String, headers: Map<*, *>, second: String, fifth: String) {
        caseId = 23
        fourth = player
        first = url
        third = headers
        this.second = second
        this.fifth = fifth
    }

    /**
     * Generic four-slot form with the case number last; fifth stays null.
     */
    constructor(fourth: Any?, third: Any?, first: Any?, second: Any?, caseId: Int) {
        this.caseId = caseId
        this.fourth = fourth
        this.third = third
        this.first = first
        this.second = second
        fifth = null
    }

    /**
     * Generic three-slot form for branches that read third, first and second only.
     */
    constructor(third: Any?, first: Any?, second: Any?, caseId: Int) {
        this.caseId = caseId
        this.third = third
        this.first = first
        this.second = second
        fourth = null
        fifth = null
    }

    /**
     * Generic five-slot form in which first, second and fifth must be strings.
     */
    constructor(fourth: Any?, first: String, second: String, third: Any?, fifth: String, caseId: Int) {
        this.caseId = caseId
        this.fourth = fourth
        this.first = first
        this.second = second
        this.third = third
        this.fifth = fifth
    }

    /**
     * Case 20 (resolveDuration) keeps the URL in first, the headers in second, the target in third
     * and the playback details in fourth.
     */
    constructor(url: String?, details: MutableValue<*>, target: MutableValue<*>, headers: Map<*, *>) {
        caseId = 20
        first = url
        fourth = details
        third = target
        second = headers
        fifth = null
    }

    /**
     * Case 5 (saveShuffleSettings) keeps the checkbox state in first, the busy flag in second, the
     * play callback in third, the save function in fourth and the video in fifth.
     */
    constructor(
        save: suspend (EpisodeShuffleSettings) -> Boolean,
        onPlay: (Video) -> Unit,
        video: Video,
        checked: MutableValue<Boolean>,
        busy: MutableValue<Boolean>
    ) {
        caseId = 5
        fourth = save
        third = onPlay
        fifth = video
        first = checked
        second = busy
    }

    /**
     * Only cases 2, 11, 13, 19 and 21 and the else branch read receiver; the others ignore it.
     * Cases 9 and 10 pass the HomeViewModel's uiState separately as the flow they update.
     */
    override suspend fun invoke(receiver: Any?): Any? = when (caseId) {
        0 -> signIn()
        1 -> loadTmdbSourceMetadata()
        2 -> loadSources(receiver as CoroutineScope)
        3 -> loadSourceDetails()
        4 -> importTraktList()
        5 -> saveShuffleSettings()
        6 -> scrollToSelected()
        7 -> lookupContinueWatching()
        8 -> lookupWatchProgress()
        9 -> loadPosterListPicker(third as HomeViewModel, second as MetaPreview, (third as HomeViewModel).uiState)
        10 -> savePosterListPicker(
            third as HomeViewModel,
            second as ListMembershipChanges,
            (third as HomeViewModel).uiState
        )
        11 -> createLibraryList(second as DetailViewModel, receiver as LibrarySourceMode, first as String)
        12 -> prepareTorrentPlayback(
            third as TorrentItem,
            fifth as TorrentFile,
            fourth as DetailViewModel,
            second as (TorrentPlaybackRequest) -> Unit
        )
        13 -> clearScrobbles(receiver as ScrobbleState)
        14 -> addLibraryEntry(third as MetaDetailsViewModel, first as LibraryEntryInput, second as List<SyncTarget>)
        15 -> updateLibraryEntry(third as MetaDetailsViewModel, first as Meta, second as List<SyncTarget>)
        16 -> loadSeasonDetails()
        17 -> resolveTrailerUrl(third as MetaDetailsViewModel, second as MetaTrailer, first as String)
        18 -> fetchMeta(fourth as MetaRepository, first as String, second as String)
        19 -> streamMetaCached(receiver as FlowCollector<Any?>, second as MetaRepository, first as MetaRequest)
        20 -> resolveDuration()
        21 -> reportPlaybackEvent(third as WatchPartyChannel, second as WatchPartySession, first as CoroutineScope)
        22 -> clearTorrentCache(
            third as TorrentSettingsViewModel,
            first as MutableValue<TorrentCacheClearResult?>,
            second as MutableValue<Boolean>
        )
        23 -> runPlayerIoTask()
        24 -> loadEmbeddedTracks()
        25 -> reportPlayback()
        26 -> saveLastStream()
        27 -> updateMaxProgress()
        28 -> togglePosterLibrary(first as PosterOptionsController, second as PosterOptionsState)
        else -> awaitAllMembership(receiver as CoroutineScope)
    }

    /**
     * Sets loading and clears the old error before the call. If sign-in fails, it stops with the
     * mapped error text and loading turned off.
     */
    private suspend fun signIn(): Any? {
        val account = third as AccountViewModel
        account.uiState.update { it.copy(isLoading = true, error = null) }
        val signInResult = account.authRepository.signIn(first as String, second as String)
        val signInError = signInResult.exceptionOrNull()
        if (signInError != null) {
            account.uiState.update { it.copy(isLoading = false, error = account.errorMessage(signInError)) }
            return Unit
        }
        // A failed pullRemoteData is only logged, so onSignedIn still runs and loading is cleared
        // after it.
        account.pullRemoteData().exceptionOrNull()?.let {
            Log.e("AccountViewModel", "signIn: pullRemoteData failed, continuing signed-in flow", it)
        }
        account.onSignedIn()
        account.uiState.update { it.copy(isLoading = false) }
        return Unit
    }

    /**
     * Picks a details or company task by source type and runs it on Dispatchers.IO; the trailing
     * number selects the task's variant. Any exception in the request becomes null through
     * getOrNull.
     */
    private suspend fun loadTmdbSourceMetadata(): TmdbSourceMetadataInfo? {
        val type = third as TmdbCollectionSourceType
        val server = first as TmdbMetadataServer
        val request = second as TmdbSourceMetadataRequest
        return runCatching {
            val details = when (type) {
                TmdbCollectionSourceType.LIST -> withContext(
                    Dispatchers.IO,
                    TmdbDetailsTask(server.tmdbService, request.tmdbId, null, 1)
                )
                TmdbCollectionSourceType.COLLECTION -> withContext(
                    Dispatchers.IO,
                    TmdbDetailsTask(server.tmdbService, request.tmdbId, null, 0)
                )
                TmdbCollectionSourceType.COMPANY -> withContext(
                    Dispatchers.IO,
                    TmdbCompanyTask(server.tmdbService, request.tmdbId, null, 0)
                )
                TmdbCollectionSourceType.NETWORK -> withContext(
                    Dispatchers.IO,
                    TmdbCompanyTask(server.tmdbService, request.tmdbId, null, 1)
                )
                // PERSON and DIRECTOR share one request variant.
                TmdbCollectionSourceType.PERSON, TmdbCollectionSourceType.DIRECTOR -> withContext(
                    Dispatchers.IO,
                    TmdbDetailsTask(server.tmdbService, request.tmdbId, null, 2)
                )
                // This return is inside an inline lambda, so it leaves the whole method with null
                // before any request is made.
                TmdbCollectionSourceType.DISCOVER -> return null
            }
            // Only the name and image path of the fetched details are kept.
            TmdbSourceMetadataInfo(details.name, details.imagePath)
        }.getOrNull()
    }

    /**
     * Starts one async load per id in the receiver's scope, so the loads run at the same time.
     * awaitAll returns results in id order, so ids [a, b, c] give three results in that order. If
     * any load fails, awaitAll throws that failure.
     */
    private suspend fun loadSources(scope: CoroutineScope): Any? {
        val ids = fourth as List<String>
        val loader = third as SourceLoader
        val firstHeaders = first as Map<*, *>
        val secondHeaders = second as Map<*, *>
        return ids.map { id ->
            scope.async(block = SourceLoadTask(loader, id, firstHeaders, secondHeaders, null))
        }.awaitAll()
    }

    /**
     * If tmdbId is null, the !! throws inside runCatching, so details becomes null.
     * applySourceDetails is still called, with a null image path.
     */
    private suspend fun loadSourceDetails(): Any? {
        val editor = third as CollectionEditorViewModel
        val source = second as TmdbCollectionSource
        val details = runCatching {
            editor.fetchSourceDetails(source.sourceType, source.tmdbId!!)
        }.getOrNull()
        editor.applySourceDetails(details?.imagePath, first as List<*>)
        return Unit
    }

    /**
     * Clears any earlier message, then either searches lists by text or fetches one list directly.
     * The outcome goes into listSearchResults and listSearchMessage in a single update.
     */
    private suspend fun importTraktList(): Any? {
        val input = first as String
        val editor = second as CollectionEditorViewModel
        val state = editor.uiState
        val trakt = editor.traktService
        state.update { it.copy(listSearchMessage = null) }
        // The trimmed query only decides which path to take; both tasks receive the untrimmed
        // input.
        val query = input.trim()
        // A numeric query, or one matching either list-path pattern, takes the direct-fetch path;
        // any other text, such as a plain word, goes to search.
        val result = if (query.toLongOrNull() == null &&
            !query.contains("trakt.tv/lists/", ignoreCase = true) &&
            !Regex("trakt\\.tv/users/[^/]+/lists/", RegexOption.IGNORE_CASE).containsMatchIn(query)
        ) {
            runCatching { withContext(Dispatchers.IO, TraktListSearchTask(0, input, trakt, null)) }
        } else {
            runCatching {
                val list = withContext(Dispatchers.IO, IoTask(10, trakt, input, null))
                // A fetched list without an id fails this path with a localized message, which
                // then becomes listSearchMessage.
                val listId = list.id ?: throw IllegalStateException(editor.text(2131821232).toString())
                // Without a name, the title is a localized prefix, a space, and the id.
                val title = list.name ?: (editor.text(2131821425) + " " + listId)
                val label = editor.context.getString(2131821174)
                listOf(TraktListOption(listId, title, label, list.description, null, null))
            }
        }
        // On failure the results are empty and the exception message is shown. On success with no
        // options a no-results text is shown; otherwise the message is null.
        state.update {
            val options = result.getOrElse { emptyList() }
            val message = result.exceptionOrNull()?.message
                ?: if (options.isEmpty()) editor.text(2131821172) else null
            it.copy(listSearchResults = options, listSearchMessage = message)
        }
        return Unit
    }

    /**
     * Saves settings with true as the first value and the checkbox state as the second. The play
     * callback runs only when save returns true.
     */
    private suspend fun saveShuffleSettings(): Any? {
        val busy = second as MutableValue<Boolean>
        try {
            val save = fourth as suspend (EpisodeShuffleSettings) -> Boolean
            val checked = (first as MutableValue<Boolean>).value
            if (save(EpisodeShuffleSettings(true, checked))) {
                (third as (Video) -> Unit)(fifth as Video)
            }
        } finally {
            // Runs in finally, so busy is cleared even when save throws or the coroutine is
            // cancelled.
            busy.value = false
        }
        return Unit
    }

    /**
     * indexOf gives -1 when the selected value is absent.
     */
    private suspend fun scrollToSelected(): Any? {
        val listState = second as ListScrollState
        val index = (third as List<Int?>).indexOf(first as Int?)
        // An item that is already visible needs no scroll. Visible indices are never negative, so
        // a -1 index never matches here and is stopped by the next check.
        if (listState.layoutInfo.visibleItemsInfo.any { (it as MeasuredListItem).index == index }) {
            return Unit
        }
        if (index < 0) {
            return Unit
        }
        // Scroll failures are swallowed.
        runCatching { listState.scrollToItem(index, 0) }
        return Unit
    }

    /**
     * Builds the key as type and id joined by a colon, so type series and id 42 give "series:42".
     * It reads the shared cache under the cache's own lock.
     */
    private suspend fun lookupContinueWatching(): String? {
        val item = first as ContinueWatchingItem
        val home = second as HomeViewModel
        val key = "${item.entry.contentType}:${item.entry.contentId}"
        val cached = synchronized(home.lookupCache) { home.lookupCache[key] }
        if (cached != null) {
            return cached
        }
        return runCatching {
            // On a cache miss, a failed lookup returns null. This method does not store the result
            // in the cache.
            home.contentLookup.lookup(item.entry.contentId, item.entry.contentType, null)
        }.getOrNull()
    }

    /**
     * Uses the same keyed cache and fallback as lookupContinueWatching, with the key built from a
     * WatchProgress.
     */
    private suspend fun lookupWatchProgress(): String? {
        val progress = first as WatchProgress
        val home = second as HomeViewModel
        val key = "${progress.contentType}:${progress.contentId}"
        val cached = synchronized(home.lookupCache) { home.lookupCache[key] }
        if (cached != null) {
            return cached
        }
        return runCatching {
            home.contentLookup.lookup(progress.contentId, progress.contentType, null)
        }.getOrNull()
    }

    /**
     * Shows the picker in both outcomes. Success merges the fetched membership into the current
     * map and clears the error. Failure logs the error, keeps the old membership, and shows the
     * exception message or a fallback string.
     */
    private suspend fun loadPosterListPicker(
        ly: HomeViewModel,
        meta: MetaPreview,
        flow: MutableStateFlow<HomeUiState>
    ): Any? {
        runCatching { ly.libraryRepository.getListMembership(first as LibraryEntryInput) }
            .onSuccess { snapshot ->
                flow.update {
                    it.copy(
                        showListPicker = true,
                        listMembership = MembershipMaps.merge(it.listMembership, snapshot.listMembership),
                        isSavingListMembership = false,
                        listPickerError = null,
                    )
                }
            }
            .onFailure { e ->
                MessageLog.logFourParts(
                    "Failed to load poster list picker for ", meta.id, ": ", e.message, "HomeViewModel"
                )
                flow.update {
                    it.copy(
                        showListPicker = true,
                        isSavingListMembership = false,
                        listPickerError = e.message ?: ly.context.getString(2131822182),
                    )
                }
            }
        return Unit
    }

    private suspend fun savePosterListPicker(
        ly: HomeViewModel,
        changes: ListMembershipChanges,
        flow: MutableStateFlow<HomeUiState>
    ): Any? {
        // Marks saving and clears the error before the request, so the UI can block repeated
        // saves.
        flow.update { it.copy(isSavingListMembership = true, listPickerError = null) }
        runCatching { ly.libraryRepository.updateListMembership(first as LibraryEntryInput, changes) }
            .onSuccess { result ->
                if (result.hasFailures()) {
                    // On partial failure the changes are kept in pendingListChanges and the
                    // per-target failures are exposed; the picker state stays open.
                    ly.pendingListChanges = changes
                    flow.update {
                        it.copy(
                            isSavingListMembership = false,
                            listPickerFailures = result.failures,
                        )
                    }
                } else {
                    // On full success, this method does not reset isSavingListMembership itself;
                    // applySavedChanges receives the view model and the changes.
                    HomeListPicker.applySavedChanges(ly, changes)
                }
            }
            .onFailure { e ->
                ShortLog.logTwoParts("Failed to save poster list picker: ", e.message, "HomeViewModel")
                flow.update {
                    it.copy(
                        isSavingListMembership = false,
                        listPickerError = e.message ?: ly.context.getString(2131822183),
                    )
                }
            }
        return Unit
    }

    /**
     * The description is sent only when capabilities are known and support descriptions and the
     * trimmed text is not blank; otherwise null is passed. Repository failures propagate to the
     * caller.
     */
    private suspend fun createLibraryList(
        nv: DetailViewModel,
        lr: LibrarySourceMode,
        name: String
    ): Any? {
        val form = third as ListEditorForm
        val isPublic = form.description.trim()
        val state = nv.uiState.value
        val j = nv.libraryRepository
        val capabilities = state.listCapabilities
        val aliasAllowed = capabilities != null && capabilities.supportsDescription
        val aliasValue = isPublic.takeIf { aliasAllowed && it.isNotBlank() }
        // Ordinal 0 creates a list. Ordinal 1 updates the list in form.listId, and requireNotNull
        // throws IllegalArgumentException if it is null.
        when (form.mode.ordinal) {
            0 -> j.createList(name, aliasValue, form.privacy, lr)
            1 -> {
                val b = requireNotNull(form.listId)
                j.updateList(b, name, aliasValue, form.privacy, lr)
            }
            else -> throw NoWhenBranchMatchedException()
        }
        return Unit
    }

    private suspend fun prepareTorrentPlayback(
        kt: TorrentItem,
        file: TorrentFile,
        nv: DetailViewModel,
        onReady: (TorrentPlaybackRequest) -> Unit
    ): Any? {
        val state = nv.uiState
        val context = nv.context
        // The key marks which item is preparing, and its status message is cleared for the new
        // attempt.
        state.update { it.copy(preparingTorrentKey = first as String, torrentStatusMessage = null) }
        val result = nv.torrentResolver.resolve(kt, file)
        // The key is cleared as soon as resolve returns, before the result is looked at.
        state.update { it.copy(preparingTorrentKey = null) }
        when (result) {
            is TorrentResolved -> {
                // The session is kept only with a non-negative file index. Otherwise a generic
                // error is shown and nothing is stored.
                val sanitized = TorrentSession(kt, file.fileKey()).takeIf { it.fileIndex() >= 0 }
                if (sanitized == null) {
                    nv.showError(context.getString(2131821154))
                    return Unit
                }
                val store = nv.torrentSessions
                // Each playback gets a new random id. The session is put in the in-memory map and
                // persisted as JSON together with a creation timestamp.
                val torrentSessionId = UUID.randomUUID().toString()
                store.sessions[torrentSessionId] = sanitized
                val prefs = store.prefs
                prefs.edit()
                    .putString(
                        TorrentSessionStore.sessionKey(torrentSessionId),
                        TorrentSessionStore.toJson(sanitized).toString()
                    )
                    .putLong(TorrentSessionStore.timestampKey(torrentSessionId), System.currentTimeMillis())
                    .apply()
                // Counts stored sessions by the "session:" key prefix and strips the prefix to get
                // their ids.
                val storedIds = prefs.all.keys
                    .filter { it.startsWith("session:") }
                    .map { it.removePrefix("session:") }
                // Only eight stored sessions are kept; the rest are pruned in the store's order.
                if (storedIds.size > 8) {
                    // With 11 stored ids, 11 − 8 = 3 ids are taken from the front of
                    // SessionOrder's sort. Each is removed from memory and loses both its keys,
                    // all in one edit.
                    val stale = storedIds.sortedWith(SessionOrder(store, 14)).take(storedIds.size - 8)
                    val editor = prefs.edit()
                    for (id in stale) {
                        store.sessions.remove(id)
                        editor.remove(TorrentSessionStore.sessionKey(id))
                        editor.remove(TorrentSessionStore.timestampKey(id))
                    }
                    editor.apply()
                }
                // The title is the resolver's title, else the file name if not blank, else null.
                // The size is the resolver's size, else the file's size.
                onReady(
                    TorrentPlaybackRequest(
                        kt,
                        file,
                        result.streamUrl,
                        result.title ?: file.name.takeIf { it.isNotBlank() },
                        result.size ?: file.size,
                        torrentSessionId,
                        sanitized.fileIndex()
                    )
                )
            }

            // Every other outcome only shows an error. For a resolve error, its own message takes
            // priority over the generic text.
            TorrentMissingHash -> {
                nv.showError(context.getString(2131821138))
            }

            TorrentNoSources -> {
                nv.showError(context.getString(2131821151))
            }

            is TorrentResolveError -> {
                nv.showError(result.message ?: context.getString(2131821154))
            }
        }
        return Unit
    }

    private suspend fun clearScrobbles(state: ScrobbleState): Any? {
        val entry = third as ScrobbleEntry
        // The filter is built from the entry's media type, ids, season and episode.
        val filter = ScrobbleFilter(entry.mediaType, entry.ids, entry.season, entry.episode)
        try {
            val response = (first as ScrobbleSync).client.post(
                "/scrobble/clear",
                filter.toJson(null).toString(),
                second as ApiCredentials
            )
            // Accepts the response only if action is "clear" and a deleted field is present;
            // anything else throws UnexpectedResponseException.
            val json = JsonFields.asObject(JsonFields.parse(response.body))
            if (JsonFields.stringOf(json, "action") != "clear" || JsonFields.elementOf("deleted", json) == null) {
                throw UnexpectedResponseException()
            }
        } catch (e: ApiException) {
            // A 404 is treated as nothing left to clear.
            if (e.statusCode != 404) {
                throw e
            }
        }
        // Drops local entries that match the same filter, including after a 404, and returns the
        // new state paired with Unit. Any other exception propagates and leaves the state
        // unchanged.
        val remaining = state.entries.filterNot { filter.matches(it) }
        return state.copy(entries = remaining) to Unit
    }

    private suspend fun addLibraryEntry(
        mv: MetaDetailsViewModel,
        input: LibraryEntryInput,
        list: List<SyncTarget>
    ): Any? {
        // Sets isAddingToLibrary before the request; every outcome resets it.
        mv.uiState.update { it.copy(isAddingToLibrary = true) }
        runCatching {
            // This set holds one SIMKL entry when the list has any targets, and is empty when it
            // has none.
            val sourceModes = list.mapTo(LinkedHashSet()) { SyncProvider.SIMKL }
            mv.libraryRepository.addToLibrary(input, sourceModes)
        }
            .onSuccess { result ->
                if (result.hasFailures()) {
                    // Partial failure keeps pendingLibraryInput and exposes the failures without a
                    // message.
                    mv.uiState.update { it.copy(isAddingToLibrary = false, syncFailures = result.failures) }
                } else {
                    mv.pendingLibraryInput = null
                    mv.uiState.update { it.copy(isAddingToLibrary = false, syncFailures = emptyList()) }
                    val message = LocalizedContext.of(mv.context).getString(2131821854)
                    // Success shows a message with false and clears pendingLibraryInput and
                    // failures; an exception does the same but shows its message with true.
                    mv.showMessage(message, false)
                }
            }
            .onFailure { e ->
                mv.pendingLibraryInput = null
                mv.uiState.update { it.copy(isAddingToLibrary = false, syncFailures = emptyList()) }
                mv.showMessage(e.message ?: mv.context.getString(2131821839), true)
            }
        return Unit
    }

    /**
     * Sends the membership currently held in uiState as the changes. Success with no failures
     * leaves the rest to onListMembershipSaved.
     */
    private suspend fun updateLibraryEntry(mv: MetaDetailsViewModel, meta: Meta, list: List<SyncTarget>): Any? {
        mv.uiState.update { it.copy(isSavingListMembership = true) }
        runCatching {
            val input = mv.toLibraryEntryInput(meta)
            val membership = ListMembershipChanges(mv.uiState.value.listMembership)
            val sourceModes = list.mapTo(LinkedHashSet()) { SyncProvider.SIMKL }
            mv.libraryRepository.updateListMembership(input, membership, sourceModes)
        }
            .onSuccess { result ->
                if (result.hasFailures()) {
                    mv.uiState.update {
                        it.copy(isSavingListMembership = false, syncFailures = result.failures)
                    }
                } else {
                    mv.onListMembershipSaved()
                }
            }
            .onFailure { e ->
                mv.uiState.update {
                    it.copy(
                        isSavingListMembership = false,
                        listMembershipError = e.message ?: mv.context.getString(2131821840),
                        syncFailures = emptyList(),
                    )
                }
            }
        return Unit
    }

    private suspend fun loadSeasonDetails(): Any? {
        val meta = fourth as Meta
        // Collects distinct season numbers and skips videos without one, so seasons 1, 1, 2 and
        // none give [1, 2].
        val seasons = meta.videos.mapNotNull { it.season }.distinct()
        val service = (third as MetaDetailsViewModel).seasonService
        val id = first as String
        val language = (second as TmdbSettings).language
        // Runs the season task on the service's own dispatcher and returns its result.
        return withContext(service.dispatcher, SeasonDetailsTask(service, language, id, seasons, null))
    }

    private suspend fun resolveTrailerUrl(
        mv: MetaDetailsViewModel,
        trailer: MetaTrailer,
        id: String,
    ): Any? {
        val state = mv.uiState
        val meta = state.value.meta
        // Takes the first standalone year from 1900 to 2099 in releaseInfo, so "2019–2021" gives
        // "2019". Blank or missing info gives null.
        val year = meta?.releaseInfo
            ?.takeIf { it.isNotBlank() }
            ?.let { Regex("\\b(19|20)\\d{2}\\b").find(it) }
            ?.value
        val stream = mv.trailerResolver.resolve("https://www.youtube.com/watch?v=$id", meta?.name, year)
        state.update {
            // Applies the result only if the selected trailer still has this trailer's id, so a
            // late result after switching trailers is dropped.
            if (it.selectedTrailer?.ytId == trailer.ytId) {
                it.copy(
                    trailerReady = true,
                    trailerLoading = false,
                    trailerVideoUrl = stream?.videoUrl,
                    trailerAudioUrl = stream?.audioUrl,
                    trailerError = if (stream == null) {
                        LocalizedContext.of(mv.context).getString(2131821862)
                    } else {
                        null
                    },
                )
            } else {
                it
            }
        }
        return Unit
    }

    private suspend fun fetchMeta(
        fw: MetaRepository,
        id: String,
        key: String,
    ): Meta? {
        try {
            val result = fw.addonApi.getMeta(id)
            // A non-success HTTP response or a missing meta returns null without caching anything.
            if (!result.raw.isSuccessful) {
                return null
            }
            val meta = result.body?.meta
                ?.toDomain(fw.context.getString(2131821953))
                ?: return null
            // The entry expires at the current time plus a TTL derived from the Cache-Control
            // header.
            val ttl = fw.cacheTtlMillis(result.raw.headers["Cache-Control"])
            val entry = CachedMeta(meta, System.currentTimeMillis() + ttl)
            fw.metaCache[key] = entry
            // The same entry is also stored under a typed key built from the third and fifth
            // slots.
            fw.typedMetaCache[MetaRepository.cacheKey(third as String, fifth as String)] = entry
            return meta
        } catch (err: CancellationException) {
            // Cancellation is rethrown so it still reaches the caller; other exceptions are logged
            // and turned into null.
            throw err
        } catch (err: Exception) {
            Log.w("MetaRepository", "getMeta failed for $id: ${err.message}")
            return null
        } finally {
            // Runs on every path, including cancellation, so the key is not left in
            // inFlightRequests after this call.
            fw.inFlightRequests.remove(key)
        }
    }

    private suspend fun streamMetaCached(collector: FlowCollector<Any?>, fw: MetaRepository, mk: MetaRequest): Any? {
        val cache = fw.resolvedMetaCache
        val id = mk.cacheKey()
        // An expired entry counts as missing.
        val rv = cache[id]?.takeUnless { it.isExpired() }
        if (rv != null) {
            // A cache hit emits only the loaded state, with no loading state before it.
            collector.emit(MetaLoaded(rv.meta))
            return Unit
        }
        collector.emit(MetaLoading)
        val a = try {
            fw.metaResolver.resolve(mk).meta
        } catch (err: CancellationException) {
            throw err
        } catch (err: Exception) {
            // The failure is classified, mapped to a string resource and emitted. Nothing is
            // cached, so the next collection resolves again.
            val message = fw.context.getString(ErrorMessages.messageRes(ErrorKinds.classify(err)))
            collector.emit(MetaLoadFailed(message, null))
            return Unit
        }
        // A resolved meta is cached for 60000 ms, which is one minute.
        cache[id] = CachedMeta(a, System.currentTimeMillis() + 60000L)
        collector.emit(MetaLoaded(a))
        return Unit
    }

    private suspend fun resolveDuration(): Any? {
        val target = third as MutableValue<Long?>
        val details = fourth as MutableValue<PlaybackDetails>
        // A positive duration in the details wins, so 5400 seconds sets the target to 5400
        // directly.
        val known = details.value.durationSeconds.takeIf { it > 0 }?.toLong()
        if (known != null) {
            target.value = known
        } else {
            val url = first as String?
            if (!url.isNullOrBlank() && details.value.fileSize > 0L) {
                // Without a known duration, the IO worker is started only with a non-blank URL and
                // a positive file size, and it receives the target. Otherwise the target becomes
                // null.
                withContext(Dispatchers.IO, WorkerTask(url, second as Map<*, *>, details, target, null, 3))
            } else {
                target.value = null
            }
        }
        return Unit
    }

    private suspend fun reportPlaybackEvent(
        channel: WatchPartyChannel,
        session: WatchPartySession,
        scope: CoroutineScope,
    ): Any? {
        // Binds two message handlers, variants 0 and 1, and a close callback to the scope and
        // session. A failure of run is only logged.
        runCatching {
            val onMessage = PartyMessageHandler(scope, session, 0)
            val onState = PartyMessageHandler(scope, session, 1)
            val onClosed = PartyCallback(scope, session, 9)
            channel.run(scope, onMessage, onState, onClosed)
        }.onFailure {
            Log.w("Party", "Watch party channel failed", it)
        }
        return Unit
    }

    private suspend fun clearTorrentCache(
        d: TorrentSettingsViewModel,
        tgt: MutableValue<TorrentCacheClearResult?>,
        flag: MutableValue<Boolean>,
    ): Any? {
        // Success stores the result in tgt; failure sets flag to true. Neither outcome resets the
        // other value.
        runCatching {
            d.torrentEngine.clearCache()
        }.onSuccess { result ->
            tgt.value = result
        }.onFailure {
            flag.value = true
        }
        return Unit
    }

    /**
     * Runs the player task on Dispatchers.IO and returns its result.
     */
    private suspend fun runPlayerIoTask(): Any? = withContext(
        Dispatchers.IO,
        PlayerIoTask(fourth as PlayerViewModel, first as String, third as Map<*, *>, second as String, fifth as String, null, 2)
    )

    private suspend fun loadEmbeddedTracks(): Any? {
        val url = first as String
        val player = third as PlayerViewModel
        val settings = player.playerSettingsStore.settings.first()
        // Scans only if extraction is enabled or the player is waiting for embedded tracks.
        if (!settings.extractEmbeddedTracks && !player.awaitingEmbeddedTracks) {
            return Unit
        }
        // An unknown container (null) is still scanned. Only a known container other than Matroska
        // or WebM skips the scan.
        val containerMimeType = player.exoPlayer?.videoFormat?.containerMimeType
        if (containerMimeType != null &&
            containerMimeType != "video/x-matroska" &&
            containerMimeType != "video/webm"
        ) {
            return Unit
        }
        val tracks = EmbeddedTrackScanner.scan(url, second as Map<*, *>)
        // Applies results only if there are any, the player is not released and the stream URL is
        // unchanged, so a scan that ends after a stream switch is discarded.
        if (tracks.isNotEmpty() && !PlayerChecks.isReleased(player) && player.currentStreamUrl == url) {
            if (settings.extractEmbeddedTracks) {
                // The UI list is filled only when the extraction setting is on, but the player
                // fields are set whenever the checks pass.
                player.uiState.update { it.copy(embeddedTracks = tracks) }
            }
            player.embeddedTracks = tracks
            player.embeddedTracksOffset = 0L
            if (player.awaitingEmbeddedTracks) {
                PlayerTracks.applyEmbeddedTracks(player)
            }
        }
        return Unit
    }

    private suspend fun reportPlayback(): Any? {
        (fourth as PlayerViewModel).playbackReporter.report(
            first as String,
            second as String,
            third as String,
            fifth as String
        )
        return Unit
    }

    private suspend fun saveLastStream(): Any? {
        val player = fourth as PlayerViewModel
        val stream = third as Stream
        // The second argument is an empty string and the fourth an empty map. The hint values are
        // null when the stream has no behaviorHints.
        player.streamHistory.saveLastStream(
            first as String,
            "",
            second as String,
            emptyMap(),
            stream.behaviorHints?.filename,
            stream.behaviorHints?.videoHash,
            stream.behaviorHints?.videoSize,
            fifth as String,
            stream.effectiveFileIdx,
            stream.sources,
            stream.behaviorHints?.bingeGroup,
            player.mediaTitle,
            player.mediaSubtitle,
            stream.behaviorHints?.audioDelayMs,
            stream.behaviorHints?.audioDelayLanguage,
            stream.addonName,
            stream.addonLogo,
            stream.description,
        )
        return Unit
    }

    private suspend fun updateMaxProgress(): Any? {
        // Does nothing without an anchor.
        val anchor = (third as MutableValue<ProgressAnchor?>).value ?: return Unit
        val items = (first as MutableValue<List<*>>).value
        // Computes the progress on Dispatchers.Default.
        val progress: Float? = withContext(Dispatchers.Default, ProgressTask(0, items, anchor, null))
        if (progress != null) {
            val maxProgress = second as MutableValue<Float?>
            // The maximum only grows: a stored 0.4 and a new 0.3 keep 0.4, and a null stored value
            // counts as 0.
            maxProgress.value = max(maxProgress.value ?: 0.0f, progress)
        }
        return Unit
    }

    private suspend fun togglePosterLibrary(
        jn: PosterOptionsController,
        options: PosterOptionsState,
    ): Any? {
        // Returns at once when no preview can be loaded.
        val meta = jn.loadPreview() ?: return Unit
        val result = runCatching {
            val listId = options.selectedListId
            // A blank selectedListId passes no list id.
            val input = LibraryInputs.fromPreview(meta, listId.takeIf { it.isNotBlank() })
            jn.libraryRepository.toggleInLibrary(input)
        }
        result
            .onFailure { err ->
                MessageLog.logFourParts("Failed to toggle library for ", meta.id, ": ", err.message, "PosterOptionsCtrl")
            }
        // Clears the toggling flag after success or a logged failure.
        jn.uiState.update { it.copy(isTogglingLibrary = false) }
        return Unit
    }

    private suspend fun awaitAllMembership(scope: CoroutineScope): List<Any?>? {
        val sources = fourth as List<CatalogSource>
        val repository = third as CatalogRepository
        val query = first as CatalogQuery
        val filter = second as CatalogFilter
        // Fetches every catalog source at the same time in the receiver's scope; results come back
        // in source order.
        val results: List<List<Any?>?> = sources.map { source ->
            scope.async(block = WorkerTask(repository, query, source, filter, null, 14))
        }.awaitAll()
        // A single missing source result discards the whole merge.
        if (results.any { it == null }) {
            return null
        }
        // Filters each source's list and appends it. distinct keeps the first occurrence, so [a,
        // b] and [b, c] give [a, b, c].
        val combined = ArrayList<Any?>()
        for (list in results) {
            combined.addAll(CatalogMerge.filter(list ?: emptyList(), filter))
        }
        return combined.distinct()
    }
}
