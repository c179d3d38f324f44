/*
 * Keeps the library screen's state in one MutableStateFlow and rebuilds its derived lists whenever
 * a source changes. Each collector started in init copies its new value into the state and runs it
 * through computeLibraryState (tracked or local entries) or applySearchFilter (cloud items), which
 * filter, count and sort to produce the visible lists and the filter options. The user actions
 * wrap suspend repository calls with flags such as isLoading, isSaving and resolvingKey, so the
 * screen can show progress and block repeats. showMessage and showError share one timer job, so a
 * newer message cancels the older one's clearing and each message lasts three seconds from the
 * latest call.
 */
package unnamed

import android.content.Context
import com.sysalin.tv.R
import com.sysalin.tv.domain.model.LibraryEntry
import com.sysalin.tv.domain.model.LibraryListPrivacy
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.LibrarySourceMode
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class LibraryViewModel(
    val libraryRepository: LibraryRepository,
    private val cloudLibraryRepository: CloudLibraryRepository,
    private val cloudPlaybackSessionStore: CloudPlaybackSessionStore,
    private val externalPlaybackTracker: ExternalPlaybackTracker,
    private val playerSettingsDataStore: PlayerSettingsDataStore,
    private val metaRepository: MetaRepository,
    private val debridSettingsDataStore: DebridSettingsDataStore,
    private val layoutPreferenceDataStore: LayoutPreferenceDataStore,
    val libraryPreferences: LibraryPreferences,
    private val authManager: AuthManager,
    private val trackingProviderRegistry: TrackingProviderRegistry,
    private val watchProgressRepository: WatchProgressRepository,
    private val watchedSeriesStateHolder: WatchedSeriesStateHolder,
    private val profileManager: ProfileManager,
    private val posterOptions: GridPosterOptionStore,
    private val context: Context
) : ViewModelBase() {

    /**
     * The single source of screen state. Every change goes through update, which retries its
     * lambda until the compare-and-set succeeds, so the concurrent collectors below never lose
     * each other's writes. It starts in LOCAL mode with empty lists, the DEFAULT sort and the ALL
     * status filter.
     */
    val _uiState = MutableStateFlow(
        LibraryUiState(
            LibrarySourceMode.LOCAL, emptyList(), emptyList(), CloudLibraryState(),
            emptyList(), emptyList(), emptyList(), null, null, "", null, 0L,
            emptyList(), emptyList(), emptyList(), null, null,
            SortMode.DEFAULT, 0L, emptyList(), emptyList(), null, null, StatusFilter.ALL,
            emptySet(), emptySet(), false, false, 126, 12, true, false, null, null, false, null, null,
            false
        )
    )
    val state: StateFlow<LibraryUiState> = _uiState.asStateFlow()

    /** The application context the view model reads its strings from. */
    val appContext: Context get() = context

    /** The selected list tab, one of the sources that the library's state task combines. */
    val tabState = LibraryTabState(_uiState.map { it.selectedListKey }.distinctUntilChanged())

    private val _selection = MutableStateFlow<Set<String>>(emptySet())
    val selection: StateFlow<Set<String>> = _selection.asStateFlow()
    val watchedSeries = watchedSeriesStateHolder.series

    /**
     * Shared by showMessage and showError; only the latest message's timer is kept alive.
     */
    private var messageJob: Job? = null
    /**
     * Holds the most recent cloud refresh; a new refresh replaces the reference without cancelling
     * the earlier job.
     */
    private var syncJob: Job? = null
    private var loadJob: Job? = null

    init {
        // Attaches the poster options to this scope before any collector starts, so they live
        // exactly as long as the view model.
        posterOptions.attach(viewModelScope)
        viewModelScope.launch {
            // A new sort mode re-sorts the current entries without refetching them.
            libraryPreferences.sortMode.collect { sortMode ->
                _uiState.update { computeLibraryState(it.copy(sortMode = sortMode)) }
            }
        }
        val libraryFlow = libraryRepository.libraryItems.transformLatest { entries -> emit(entries) }
        viewModelScope.launch {
            libraryFlow.collect { entries ->
                _uiState.update { computeLibraryState(it.copy(entries = entries)) }
            }
        }
        // The library's source and its lists (the personal lists are the tabs that can be ordered).
        viewModelScope.launch { libraryRepository.sourceMode.collect { mode -> _uiState.update { computeLibraryState(it.copy(sourceMode = mode)) } } }
        viewModelScope.launch { libraryRepository.listTabs.collect { tabs -> _uiState.update { computeLibraryState(it.copy(tabs = tabs)) } } }
        viewModelScope.launch {
            // Cloud changes go through applySearchFilter only, because cloud items are filtered
            // apart from the library entries.
            cloudLibraryRepository.state.collect { cloudLibrary ->
                _uiState.update { applySearchFilter(it.copy(cloudLibrary = cloudLibrary)) }
            }
        }
        viewModelScope.launch {
            // Watched movie ids feed the WATCHED and UNWATCHED filters in computeLibraryState, so
            // a change can move entries in or out of view.
            watchProgressRepository.watchedMovieIds.collect { ids ->
                _uiState.update { computeLibraryState(it.copy(watchedMovieIds = ids)) }
            }
        }
        viewModelScope.launch {
            watchedSeries.collect { ids ->
                _uiState.update { computeLibraryState(it.copy(watchedSeriesIds = ids)) }
            }
        }
    }

    private val activeKeys = ConcurrentHashMap.newKeySet<String>()

    /**
     * Clears errorMessage so a plain status never stays marked as an error. Cancelling the earlier
     * timer keeps it from wiping this newer message before its full three seconds.
     */
    private fun showMessage(message: String) {
        _uiState.update { it.copy(errorMessage = null, statusMessage = message) }
        messageJob?.cancel()
        messageJob = viewModelScope.launch {
            delay(3_000)
            _uiState.update { it.copy(statusMessage = null) }
        }
    }

    /**
     * Returns the first match of yearRegex in releaseInfo, or null when there is no releaseInfo or
     * no match; null entries never pass a year filter and are left out of the year counts.
     */
    private fun extractReleaseYear(entry: LibraryEntry): String? {
        val releaseInfo = entry.releaseInfo ?: return null
        return yearRegex.find(releaseInfo)?.value
    }

    /**
     * Suspends until the settings flow emits once, then reads the player preference from that
     * single value.
     */
    suspend fun currentPlayerPreference() = playerSettingsDataStore.settingsFlow.first().playerPreference

    suspend fun playExternally(request: CloudStreamRequest, activityContext: Context): Boolean {
        val item = request.item
        val file = request.file
        val title = request.title ?: file.name
        // The entry key is "sourceId:fileKey", the same form resolveStream uses, and the one-based
        // position comes from request.index + 1, so index 0 is sent as 1. The title falls back to
        // the file name.
        val playbackInfo = ExternalPlaybackInfo(
            item.sourceId(), "cloud", item.name, null, null, null,
            "${item.sourceId()}:${file.fileKey()}", 1, request.index + 1, title, null,
            profileManager.activeProfileId.value
        )
        // A failed launch counts as not launched
        val launched = runCatching {
            externalPlaybackTracker.launchPlayback(
                playbackInfo, request.streamUrl, title, null,
                fileName = request.fileName, context = activityContext
            )
        }.getOrDefault(false)
        if (!launched) showError(context.getString(R.string.simkl_brand))
        // False covers both a launch that returned false and one that threw.
        return launched
    }

    /**
     * Pulls the library again from its tracking service; the loading flag stays up meanwhile, and
     * a failure shows the sync error.
     */
    suspend fun onRefreshInternal() {
        _uiState.update { it.copy(isLoading = true) }
        try {
            libraryRepository.syncTracking()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            showError(context.getString(R.string.library_notice_sync_failed))
        } finally {
            _uiState.update { it.copy(isLoading = false) }
        }
    }

    /**
     * Creates the editor's list, or saves its changes, under [title] at the current source. The
     * editor closes on success; on failure it stays open with the error.
     */
    suspend fun saveEditor(editor: ListEditorState, title: String) {
        // Clears any earlier error before the attempt, so a stale message never sits beside a new
        // save.
        _uiState.update { it.copy(isSaving = true, manageListsError = null) }
        // The source mode is read once, so a mode change while saving does not change where the
        // list is written.
        val mode = _uiState.value.sourceMode
        val description = editor.description.trim()
        // Maps the editor's privacy to the domain enum by name; an unknown name throws here,
        // before the try, so the failure leaves this method with isSaving still set.
        val privacy = LibraryListPrivacy.valueOf(editor.privacy.name)
        try {
            if (editor.mode == ListEditorMode.CREATE) {
                libraryRepository.createList(title, description, privacy, mode)
            } else {
                // A missing list id is passed on as an empty string.
                libraryRepository.updateList(editor.traktListId.orEmpty(), title, description, privacy, mode)
            }
            _uiState.update { it.copy(isSaving = false, editorState = null) }
        } catch (e: CancellationException) {
            _uiState.update { it.copy(isSaving = false) }
            throw e
        } catch (e: Exception) {
            // The exception's own message wins; only without one does the create or save fallback
            // string apply.
            val fallback = if (editor.mode == ListEditorMode.CREATE) R.string.library_create_error else R.string.library_save_error
            _uiState.update { it.copy(isSaving = false, manageListsError = e.message ?: context.getString(fallback)) }
        }
    }

    fun refreshCloudLibrary() {
        // While the cloud state reports loading, further taps start no second refresh.
        if (_uiState.value.cloudLibrary.isLoading) return
        syncJob = viewModelScope.launch { cloudLibraryRepository.refresh() }
    }

    /**
     * Moves the selected personal tab one place left or right. For personal tabs [A, B, C] with B
     * selected, moving left gives index 1 and target 0, so [B, A, C] is sent. A selection at
     * either end, a non-personal selection or a reorder already in progress changes nothing.
     */
    fun movePersonalListTab(movingLeft: Boolean) {
        val current = _uiState.value
        if (current.isReorderInProgress) return
        val personalTabs = current.tabs.filter { it.type == LibraryListTab.Type.PERSONAL }
        val key = current.selectedFilterKey ?: return
        val index = personalTabs.indexOfFirst { it.key == key }
        if (index < 0) return
        val target = if (movingLeft) index - 1 else index + 1
        if (target < 0 || target >= personalTabs.size) return
        val reordered = personalTabs.toMutableList()
        reordered.add(target, reordered.removeAt(index))
        // Each id is the tab's list id or, without one, its key with the "personal:" prefix
        // removed; the right side is never null, so mapNotNull drops no tab.
        val listIds = reordered.mapNotNull { tab -> tab.traktListId?.toString() ?: tab.key.removePrefix("personal:") }
        // The view model does not reorder tabs itself; tabs only change when listTabs emits.
        viewModelScope.launch { libraryRepository.reorderPersonalLists(listIds) }
    }

    fun resolveStream(item: CatalogEntry, file: FlagItem, onResolved: (CloudStreamRequest) -> Unit) {
        // Same key form as the playback entry, shown as resolvingKey while the link is fetched.
        val resolvingKey = "${item.sourceId()}:${file.fileKey()}"
        // Only one stream resolves at a time; a tap during a resolve is ignored.
        if (_uiState.value.resolvingKey != null) return
        viewModelScope.launch {
            _uiState.update { it.copy(resolvingKey = resolvingKey) }
            // A resolved link becomes the request to play; a failure with a message shows it.
            val request = when (val result = cloudLibraryRepository.resolveStream(item, file)) {
                is String -> CloudStreamRequest(item, file, result, file.name, file.name, item.files.indexOf(file).coerceAtLeast(0),
                    cloudPlaybackSessionStore.open(listOf(CloudPlaybackItem("${item.sourceId()}:${file.fileKey()}", file.name, result)), 0))
                is StreamResolveError -> { result.message?.let(::showError); null }
                else -> null
            }
            // resolvingKey is cleared before the callback runs, so the callback sees no resolve in
            // progress.
            _uiState.update { it.copy(resolvingKey = null) }
            request?.let(onResolved)
        }
    }

    /**
     * Takes one combined set of the library's sources: the entries come first and the sort mode
     * fifth, in the order the library's state task combines them.
     */
    fun applySources(values: Array<Any?>) {
        // The cast checks only that the value is a List; element types are not checked here.
        @Suppress("UNCHECKED_CAST")
        val entries = values[0] as List<LibraryEntry>
        // A shorter array or a value that is not a SortMode keeps the current sort.
        val sortMode = values.getOrNull(4) as? SortMode
        _uiState.update { computeLibraryState(it.copy(entries = entries, sortMode = sortMode ?: it.sortMode)) }
    }

    /**
     * Returns null when no filter is selected or the selected tab is not a personal list.
     */
    fun getSelectedPersonalTab(): LibraryListTab? {
        val current = _uiState.value
        val key = current.selectedFilterKey ?: return null
        return current.tabs.firstOrNull { it.key == key && it.type == LibraryListTab.Type.PERSONAL }
    }

    fun showError(message: String) {
        // Sets both fields so the status line shows the error text; the shared timer clears both
        // three seconds later.
        _uiState.update { it.copy(errorMessage = message, statusMessage = message) }
        messageJob?.cancel()
        messageJob = viewModelScope.launch {
            delay(3_000)
            _uiState.update { it.copy(errorMessage = null, statusMessage = null) }
        }
    }

    /**
     * Filters cloud items by addon, then type, then the trimmed search text, which matches the
     * item name or any file name regardless of case. Addon options count all items, and type
     * options count only addon-filtered items, so counts ignore the search. With addon X holding
     * two movies and one series, selecting X offers movies 2 and series 1.
     */
    private fun applySearchFilter(state: LibraryUiState): LibraryUiState {
        val cloudLibrary = state.cloudLibrary
        val selectedType = state.selectedCloudType
        val selectedAddon = state.selectedCloudAddon
        val allItems = cloudLibrary.groups.flatMap { it.items }
        val addonFiltered = if (selectedAddon != null) allItems.filter { it.sourceKey == selectedAddon } else allItems
        var filteredItems = if (selectedType != null) addonFiltered.filter { it.type == selectedType } else addonFiltered
        val search = state.cloudSearchQuery.trim()
        if (search.isNotEmpty()) {
            filteredItems = filteredItems.filter { item ->
                item.name.contains(search, ignoreCase = true) || item.files.any { it.name.contains(search, ignoreCase = true) }
            }
        }
        // Options group by key and name together, so one key under two names yields two options;
        // they are sorted by lowercase label.
        val addonOptions = allItems.groupBy { it.sourceKey to it.sourceName }
            .map { (addon, items) -> FilterCount(addon.first, addon.second, items.size) }
            .sortedWith(compareBy { it.label.lowercase() })
        val typeOptions = addonFiltered.groupBy { it.type }
            .map { (type, items) ->
                // Labels follow the declaration order of the type enum
                val label = when (type.ordinal) {
                    0 -> context.getString(R.string.library_type_movies)
                    1 -> context.getString(R.string.library_type_series)
                    2 -> context.getString(R.string.library_type_anime)
                    3 -> context.getString(R.string.library_type_other)
                    else -> throw NoWhenBranchMatchedException()
                }
                FilterCount(type.name, label, items.size)
            }
            .sortedWith(compareBy { it.key })
        return state.copy(
            cloudItems = filteredItems,
            cloudAddonOptions = addonOptions,
            cloudTypeOptions = typeOptions,
            selectedCloudAddon = selectedAddon?.takeIf { addon -> addonOptions.any { it.key == addon } },
            selectedCloudType = selectedType?.takeIf { type -> typeOptions.any { it.key == type.name } }
        )
    }

    /**
     * Turns the raw entries into the visible, sorted list and the category, genre and year
     * options, keeping every count in step with the current filters.
     */
    private fun computeLibraryState(state: LibraryUiState): LibraryUiState {
        val sourceMode = state.sourceMode
        val watchedSeriesIds = state.watchedSeriesIds
        val watchedMovieIds = state.watchedMovieIds
        val selectedGenre = state.selectedGenre
        val selectedYear = state.selectedYear
        var listEntries = state.entries
        // Sources with a tracking provider show only entries in the selected list; a null list key
        // is matched as an empty string.
        if (sourceMode.trackingProvider() != null) {
            val selectedListKey = state.selectedListKey ?: ""
            listEntries = listEntries.filter { it.listKeys.contains(selectedListKey) }
        }
        val selectedCategoryKey = state.selectedCategory?.type
        // A category key is mediaCategory or type, trimmed, "unknown" when blank, then lowercased;
        // null or "__all__" disables the category filter.
        val categoryFiltered = listEntries.filter { entry ->
            if (selectedCategoryKey == null || selectedCategoryKey == "__all__") {
                true
            } else {
                (entry.mediaCategory ?: entry.type).trim().ifBlank { "unknown" }.lowercase() == selectedCategoryKey
            }
        }
        var visibleEntries = if (selectedGenre != null) {
            categoryFiltered.filter { entry -> entry.genres.any { it.equals(selectedGenre, ignoreCase = true) } }
        } else {
            categoryFiltered
        }
        if (selectedYear != null) {
            visibleEntries = visibleEntries.filter { extractReleaseYear(it) == selectedYear }
        }
        // Entries whose type is "movie" in any case are checked against watched movie ids; every
        // other type uses the watched series ids.
        visibleEntries = when (state.statusFilter) {
            StatusFilter.ALL -> visibleEntries
            StatusFilter.WATCHED -> visibleEntries.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) entry.id in watchedMovieIds else entry.id in watchedSeriesIds
            }
            StatusFilter.UNWATCHED -> visibleEntries.filter { entry ->
                if (entry.type.equals("movie", ignoreCase = true)) entry.id !in watchedMovieIds else entry.id !in watchedSeriesIds
            }
        }

        // Genre options come from category-filtered entries narrowed by year but not genre, so
        // picking a genre still lists the others to switch to.
        val genreSource = if (selectedYear != null) {
            categoryFiltered.filter { extractReleaseYear(it) == selectedYear }
        } else {
            categoryFiltered
        }
        val genreCounts = LinkedHashMap<String, Int>()
        for (entry in genreSource) {
            for (genre in entry.genres) {
                val name = genre.trim()
                // Genres are counted by their exact trimmed text, while the filter compares them
                // regardless of case.
                if (name.isNotBlank()) genreCounts[name] = (genreCounts[name] ?: 0) + 1
            }
        }
        // Sorted by count, highest first; the sort is stable, so ties keep first-seen order.
        val genreOptions = genreCounts.entries
            .sortedWith(compareByDescending { it.value })
            .map { FilterCount(it.key, it.key, it.value) }

        // Year options mirror the genre options: narrowed by genre but not by year.
        val yearSource = if (selectedGenre != null) {
            categoryFiltered.filter { entry -> entry.genres.any { it.equals(selectedGenre, ignoreCase = true) } }
        } else {
            categoryFiltered
        }
        val yearCounts = LinkedHashMap<String, Int>()
        for (entry in yearSource) {
            val year = extractReleaseYear(entry) ?: continue
            yearCounts[year] = (yearCounts[year] ?: 0) + 1
        }
        // Years are ordered by descending string comparison.
        val yearOptions = yearCounts.entries
            .sortedWith(compareByDescending { it.key })
            .map { FilterCount(it.key, it.key, it.value) }

        // Genre and year filters only, ignoring category and status, so each category count shows
        // what that category would hold. With 10 matches of which 6 are movies, the labels read
        // All (10) and the movie label shows (6).
        val matchingEntries = listEntries.filter { entry ->
            val genreMatches = selectedGenre == null || entry.genres.any { it.equals(selectedGenre, ignoreCase = true) }
            val yearMatches = selectedYear == null || extractReleaseYear(entry) == selectedYear
            genreMatches && yearMatches
        }

        // Branches follow the declaration order of the sort mode enum
        val sortedEntries = when (state.sortMode.ordinal) {
            // For tracking sources the default puts the newest addedAt first, then names A to Z
            // ignoring case; local sources keep the repository's order.
            0 -> if (sourceMode.trackingProvider() != null) {
                visibleEntries.sortedWith(
                    compareByDescending<LibraryEntry> { it.addedAt }.thenBy(String.CASE_INSENSITIVE_ORDER) { it.name }
                )
            } else {
                visibleEntries
            }
            1 -> visibleEntries.sortedWith(compareBy<LibraryEntry, String>(String.CASE_INSENSITIVE_ORDER) { it.name })
            2 -> visibleEntries.sortedWith(compareByDescending<LibraryEntry, String>(String.CASE_INSENSITIVE_ORDER) { it.name })
            3 -> visibleEntries.sortedWith(compareByDescending { it.addedAt })
            // releaseInfo compares as text; null values sort lowest, so the descending order puts
            // them last.
            4 -> visibleEntries.sortedWith(compareByDescending { it.releaseInfo })
            else -> throw NoWhenBranchMatchedException()
        }

        // Labels come from all list entries, so a category emptied by the genre or year filter
        // still appears with a count of 0. A key such as "tv_show" becomes "Tv Show"; a key of
        // only underscores, hyphens or spaces falls back to the "other" label.
        val categoryLabels = LinkedHashMap<String, String>()
        for (entry in listEntries) {
            val rawCategory = (entry.mediaCategory ?: entry.type).trim()
            val key = (if (rawCategory.isBlank()) "unknown" else rawCategory).lowercase()
            if (!categoryLabels.containsKey(key)) {
                var label = key.replace('_', ' ').replace('-', ' ').split(' ')
                    .filter { it.isNotBlank() }
                    .joinToString(" ") { word -> word.replaceFirstChar { it.uppercaseChar() } }
                if (label.isBlank()) label = context.getString(R.string.category_other)
                categoryLabels[key] = label
            }
        }
        val categoryCounts = LinkedHashMap<String, Int>()
        for (entry in matchingEntries) {
            var category = (entry.mediaCategory ?: entry.type).trim()
            if (category.isBlank()) category = "unknown"
            val key = category.lowercase()
            categoryCounts[key] = (categoryCounts[key] ?: 0) + 1
        }
        val allCategory = CategoryOption("__all__", "${context.getString(R.string.category_all)} (${matchingEntries.size})")
        val categoryOrder = listOf("movie", "series", "tv", "show", "anime")
        // Known keys follow categoryOrder and all others follow them in first-seen order, because
        // the sort is stable. Keys [anime, documentary, movie] become movie, anime, documentary.
        val sortedCategoryKeys = categoryLabels.keys.sortedWith(
            compareBy { key -> categoryOrder.indexOf(key).let { if (it < 0) categoryOrder.size else it } }
        )
        val categoryOptions = listOf(allCategory) + sortedCategoryKeys.map { key ->
            CategoryOption(key, "${categoryLabels[key]} (${categoryCounts[key] ?: 0})")
        }

        // A selected genre or year that no longer appears among the options is cleared, so a
        // filter can never hide every entry without showing in its list.
        return state.copy(
            sortedEntries = sortedEntries,
            categories = categoryOptions,
            genreOptions = genreOptions,
            yearOptions = yearOptions,
            selectedGenre = selectedGenre?.takeIf { genre -> genreOptions.any { it.key.equals(genre, ignoreCase = true) } },
            selectedYear = selectedYear?.takeIf { year -> yearOptions.any { it.key == year } }
        )
    }
}
