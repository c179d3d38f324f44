/*
 * Routes values from many flows through one FlowCollector class, where caseIndex picks a branch
 * that casts delegate, extra and the incoming value to the types that branch expects. Most
 * branches turn a preferences snapshot or a UI state into a new value and emit it to the
 * downstream collector held in delegate. Others only act: they request another page, navigate to
 * playback, update a holder or a view model, or call a callback. No state is kept between calls
 * beyond what the cast objects hold. The constructor triple must match the branch, or the first
 * emit fails with a ClassCastException.
 */
package unnamed

import android.util.Log
import com.sysalin.tv.MainActivity
import com.sysalin.tv.domain.model.Addon
import com.sysalin.tv.domain.model.AmbientModeSettings
import com.sysalin.tv.domain.model.AppTheme
import com.sysalin.tv.domain.model.CatalogRow
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.UserProfile
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update

/**
 * delegate and extra have no fixed meaning; each branch of emit decides what they are, so a wrong
 * pairing is only caught when a value arrives, not at construction.
 */
class CollectorDispatcher(
    @JvmField val delegate: Any?,
    @JvmField val extra: Any?,
    @JvmField val caseIndex: Int,
) : FlowCollector<Any?> {

    /**
     * Each value takes exactly one branch. Branches that forward a result emit exactly one item
     * per incoming value and suspend until the downstream collector accepts it.
     */
    override suspend fun emit(value: Any?) {
        when (caseIndex) {
            0 -> {
                val out = delegate as FlowCollector<AmbientModeSettings?>
                val keys = extra as AmbientModeKeys
                val prefs = value as PreferenceReader
                // A missing key gives null here, which leads to an empty list, as a blank string
                // does.
                val rawIds = prefs[keys.backdropAddonIdsKey]
                // The ids are stored as a JSON array of strings; anything unreadable yields an empty list.
                val backdropAddonIds: List<String> =
                    if (rawIds != null && !rawIds.isBlank()) {
                        // Because the whole parse sits in runCatching, one bad element discards
                        // the entire list. For example, ["a","b"] gives [a, b], but ["a",1] gives
                        // an empty list, not [a].
                        runCatching {
                            val tokener = JsonTokener(rawIds)
                            val values = ArrayList<Any?>()
                            // Leading whitespace is skipped, so the first significant character
                            // must open the array.
                            if (tokener.nextClean() != '[') {
                                throw tokener.syntaxError("A JSONArray text must start with '['")
                            }
                            val first = tokener.nextClean()
                            // The tokener returns this character once input runs out, so text that
                            // stops right after '[' is rejected.
                            if (first == '\u0000') {
                                throw tokener.syntaxError("Expected a ',' or ']'")
                            }
                            // The text "[]" skips the loop and yields an empty list.
                            if (first != ']') {
                                tokener.back()
                                while (true) {
                                    // An empty slot such as the one in [,"a"] is stored as
                                    // JsonObject.NULL, which later fails the String check and
                                    // empties the whole result.
                                    if (tokener.nextClean() == ',') {
                                        tokener.back()
                                        values.add(JsonObject.NULL)
                                    } else {
                                        tokener.back()
                                        values.add(tokener.nextValue())
                                    }
                                    val separator = tokener.nextClean()
                                    if (separator == '\u0000') {
                                        throw tokener.syntaxError("Expected a ',' or ']'")
                                    }
                                    if (separator != ',') {
                                        if (separator != ']') {
                                            throw tokener.syntaxError("Expected a ',' or ']'")
                                        }
                                        break
                                    }
                                    // After a comma, a closing bracket is still accepted, so
                                    // ["a",] parses as [a].
                                    val next = tokener.nextClean()
                                    if (next == '\u0000') {
                                        throw tokener.syntaxError("Expected a ',' or ']'")
                                    }
                                    if (next == ']') {
                                        break
                                    }
                                    tokener.back()
                                }
                            }
                            val size = values.size
                            val strings = ArrayList<String>(size)
                            var index = 0
                            while (index < size) {
                                // Indices outside the list read as null and are reported as not
                                // found.
                                val item = if (index >= 0 && index < values.size) values[index] else null
                                if (item == null) {
                                    throw JsonException("JSONArray[$index] not found.")
                                }
                                if (item !is String) {
                                    throw JsonException("JSONArray[$index] is not a String.")
                                }
                                strings.add(item)
                                index++
                            }
                            strings
                        }.getOrDefault(emptyList())
                    } else {
                        emptyList()
                    }
                // Absent keys fall back to enabled = true and a 5-second delay.
                val settings =
                    AmbientModeSettings(
                        enabled = prefs[keys.enabledKey] ?: true,
                        delaySeconds = prefs[keys.delaySecondsKey] ?: 5,
                        backdropAddonIds = backdropAddonIds,
                    )
                out.emit(settings)
            }
            1 -> {
                val pair = value as Pair<Int, Int>
                val row = delegate as CatalogRow?
                val onLoadMore = extra as () -> Unit
                // Paging triggers when the first number is within 10 of the second. For example,
                // (45, 50) passes because 45 >= 40, while (30, 50) does not, and a second value of
                // 0 never triggers.
                val (firstVisible, lastVisible) = pair
                if (lastVisible > 0 && firstVisible >= lastVisible - 10) {
                    // This check stops repeated requests while a page is loading or after the row
                    // reports nothing more.
                    if (row != null && row.hasMore && !row.isLoading) {
                        onLoadMore()
                    }
                }
            }
            2 -> {
                val out = delegate as FlowCollector<CatalogFilterRequest>
                val base = value as HomeUiState
                val vm = extra as HomeCatalogViewModel
                // sources is true only when the state asks for all tabs and the view model's
                // current tab is ALL. The other fields are copied through unchanged.
                val request =
                    CatalogFilterRequest(
                        sources = base.showAllTabs && vm.homeTab == HomeSection2.ALL,
                        query = base.query,
                        selectedKeys = base.selectedKeys,
                        visibleRows = base.visibleRows,
                        hiddenRows = base.hiddenRows,
                    )
                out.emit(request)
            }
            3 -> {
                val out = delegate as FlowCollector<Boolean>
                val store = extra as LayoutPreferenceDataStore
                val prefs = value as PreferenceReader
                // An unset key reads as false.
                out.emit(prefs[store.key] ?: false)
            }
            4 -> {
                val event = value as AutoPlayNextEvent
                val tracker = (delegate as MainActivity).mainViewModel.externalPlaybackTracker
                // The event is only taken once, and only while it is still recent enough.
                val window = synchronized(tracker) {
                    if (tracker.pendingEvent.value === event) {
                        tracker.pendingEvent.value = null
                        // A negative age, meaning a timestamp ahead of the clock, fails the range
                        // check just as an old event does. For example, a clock of 10000, a
                        // timestamp of 4000 and maxAgeMs of 5000 give an age of 6000, and the
                        // event is dropped after being cleared.
                        val age = tracker.clock() - event.timestampMs
                        age in 0L..tracker.maxAgeMs
                    } else {
                        false
                    }
                }
                if (window) {
                    Log.d("MainActivity", "autoPlayNext received: S${event.season}E${event.episode} videoId=${event.videoId}; navigating to Stream")
                    val args = extra as CatalogState2
                    // autoPlayNext is set only when the type equals "series", ignoring case. The
                    // parent meta id is passed as rememberChoice.
                    val route =
                        NavRoutes.streamRoute(
                            event.videoId,
                            event.type,
                            event.parentMetaId,
                            event.parentMetaType,
                            event.title,
                            event.poster,
                            event.season,
                            event.episode,
                            episodeTitle = event.episodeTitle,
                            episodeThumbnail = event.episodeThumbnail,
                            rememberChoice = event.parentMetaId,
                            autoPlayNext = "series".equals(event.type, true),
                            episodeGroup = event.episodeGroup,
                        )
                    // Destinations above HOME are popped while HOME stays, so the stream screen
                    // sits directly on top of home.
                    args.navigate(route) {
                        popUpTo(NavRoutes.HOME) { inclusive = false }
                    }
                }
            }
            5 -> {
                handleLoadResult(value as CatalogResult)
            }
            6 -> {
                val incoming = value as StreamState
                val target = delegate as ValueHolder
                // An equal state is ignored, so the holder is not rewritten.
                if (incoming != target.value) {
                    val preview = incoming.preview
                    // A preview with a blank name is dropped entirely. Only a null preview or a
                    // named one goes on.
                    if (preview == null || !preview.name.isBlank()) {
                        val currentPreview = (target.value as StreamState?)?.preview
                        // A state without a preview does not replace a named preview while the
                        // sync job is still active, so the current preview stays until that job
                        // ends.
                        if (preview == null && currentPreview?.name?.isBlank() == false && (extra as CatalogSync).pending.isActive) {
                            return
                        }
                        val cached = BackdropCache.cachedUrl
                        // A non-blank cached URL that differs from the incoming one replaces it.
                        // Otherwise the incoming state is stored as it came.
                        val normalized = if (cached.isNullOrBlank() || cached == incoming.url) incoming else incoming.copy(url = cached)
                        target.value = normalized
                    }
                }
            }
            7 -> {
                // The callback gets the fixed string from extra and each incoming map, and its
                // result is discarded.
                val block = delegate as (String, IdMap) -> Any?
                block.invoke(extra as String, value as IdMap)
            }
            8 -> {
                val out = delegate as FlowCollector<DiagnosticsState?>
                val store = extra as PlayerSettingsDataStore
                val prefs = value as PreferenceReader
                val raw = prefs[store.diagnosticsKey]
                // An unset or blank key, and any exception while parsing below, both give
                // DiagnosticsState.EMPTY.
                val state = if (raw.isNullOrBlank()) {
                    DiagnosticsState.EMPTY
                } else {
                    try {
                        val json = JsonObject(raw)
                        // For the optional text fields, a blank value or the literal string "null"
                        // becomes a Kotlin null. Missing numbers use their defaults: -1 for
                        // bitrate and first-frame time, 0 elsewhere. A missing result reads as
                        // "Pending".
                        DiagnosticsState(
                            timestampMs = json.optLong(0L, "timestampMs"),
                            host = json.optString("host", ""),
                            streamUrl = json.optString("streamUrl", "").takeUnless { it.isBlank() || it == "null" },
                            headersJson = json.optString("headersJson", "").takeUnless { it.isBlank() || it == "null" },
                            videoBitrate = json.optInt(-1, "videoBitrate"),
                            durationMs = json.optLong(0L, "durationMs"),
                            hdrCapsKnown = json.optBoolean("hdrCapsKnown", false),
                            displayDv = json.optBoolean("displayDv", false),
                            displayHdr10 = json.optBoolean("displayHdr10", false),
                            displayHdr10Plus = json.optBoolean("displayHdr10Plus", false),
                            codecDv7Supported = json.optBoolean("codecDv7Supported", false),
                            dv81DecoderName = json.optString("dv81DecoderName", "").takeUnless { it.isBlank() || it == "null" },
                            bridgeReady = json.optBoolean("bridgeReady", false),
                            bridgeVersion = json.optString("bridgeVersion", "").takeUnless { it.isBlank() || it == "null" },
                            bridgeReason = json.optString("bridgeReason", "").takeUnless { it.isBlank() || it == "null" },
                            dv7ModeRequested = json.optString("dv7ModeRequested", ""),
                            dv7ModeEffective = json.optString("dv7ModeEffective", ""),
                            dv7AutoDecision = json.optString("dv7AutoDecision", "").takeUnless { it.isBlank() || it == "null" },
                            bufferEngineEnabled = json.optBoolean("bufferEngineEnabled", false),
                            parallelNetworkEnabled = json.optBoolean("parallelNetworkEnabled", false),
                            vodCacheState = json.optString("vodCacheState", ""),
                            vodCacheStats = json.optString("vodCacheStats", ""),
                            firstFrameMs = json.optLong(-1L, "firstFrameMs"),
                            dv7DoviCalls = json.optInt(0, "dv7DoviCalls"),
                            dv7DoviSuccess = json.optInt(0, "dv7DoviSuccess"),
                            dv7DoviSignalRewrites = json.optInt(0, "dv7DoviSignalRewrites"),
                            dvSourceProfile = json.optString("dvSourceProfile", "").takeUnless { it.isBlank() || it == "null" },
                            dvConvertEndedAtMs = json.optLong(0L, "dvConvertEndedAtMs"),
                            videoResolution = json.optString("videoResolution", "").takeUnless { it.isBlank() || it == "null" },
                            videoCodec = json.optString("videoCodec", "").takeUnless { it.isBlank() || it == "null" },
                            videoHdrType = json.optString("videoHdrType", "").takeUnless { it.isBlank() || it == "null" },
                            rebufferCount = json.optInt(0, "rebufferCount"),
                            rebufferTotalMs = json.optLong(0L, "rebufferTotalMs"),
                            result = json.optString("result", "Pending"),
                        )
                    } catch (e: Exception) {
                        DiagnosticsState.EMPTY
                    }
                }
                out.emit(state)
            }
            9 -> {
                val out = delegate as FlowCollector<Pair<Int, AppTheme>?>
                val profile = extra as UserProfile
                val appTheme = value as AppTheme?
                out.emit(Pair(profile.id, appTheme ?: AppTheme.WHITE))
            }
            10 -> {
                val selectedId = value as String
                val viewModel = extra as IntProvider
                // The signal fires only when the selected id equals the string held in delegate.
                // Any other id does nothing.
                if (selectedId == delegate as String) {
                    ProviderActions.signal(1, viewModel)
                }
            }
            11 -> {
                val out = delegate as FlowCollector<List<String>?>
                val store = extra as StringListStore
                val prefs = value as PreferenceReader
                // The raw value, which may be null when the key is unset, is handed to the store
                // to turn into a list.
                out.emit(store.readList(prefs[store.key]))
            }
            12 -> {
                val out = delegate as FlowCollector<List<Addon>?>
                val state = value as ServersUiState
                val holder = extra as RequestOwner
                // Keys that toAddon maps to null are left out of the emitted list.
                val addons = state.connectedConnections().mapNotNull { key -> holder.toAddon(key) }
                out.emit(addons)
            }
            13 -> {
                val out = delegate as FlowCollector<List<WatchProgressItem>?>
                val isAuthenticated = value as Boolean
                val watchHistory = extra as HistoryHolder
                // The history is read once from the store's current value each time the
                // authentication flag changes, so later history updates alone emit nothing here.
                val progressItems = if (isAuthenticated) {
                    watchHistory.store.state.value.content.items
                } else {
                    emptyList()
                }
                out.emit(progressItems)
            }
            14 -> {
                val out = delegate as FlowCollector<List<LibraryListTab>?>
                val tabs = value as List<LibraryListTab>
                val tabsHolder = extra as ListTabsHolder
                // Every tab gets the settings' current sortOrder, replacing whatever order it
                // carried.
                out.emit(tabs.map { it.copy(sortOrder = tabsHolder.settings.sortOrder) })
            }
            else -> {
                // Any caseIndex outside 0 to 14, including negatives, lands here. An unset key
                // emits an empty set.
                val out = delegate as FlowCollector<Set<String?>?>
                val holder = extra as SeriesItem
                val prefs = value as PreferenceReader
                val stored = prefs[holder.key] ?: emptySet()
                out.emit(stored)
            }
        }
    }

    /**
     * delegate must be the details view model and extra the id string. A success applies the meta,
     * an idle result marks loading, and an error shows a message only after resolution fails.
     */
    suspend fun handleLoadResult(result: CatalogResult) {
        val viewModel = delegate as DetailsViewModel
        when (result) {
            is MetaSuccess -> viewModel.applyMeta(result.data as Meta)
            is AddonError -> {
                // This suspends until the view model reports whether the load was otherwise
                // recovered. When it returns true, no error is shown.
                val resolved = DetailsViewModel.awaitResolution(viewModel)
                if (!resolved) {
                    val message = result.message ?: "Failed to load metadata"
                    // With a null message and an extra of "abc", the error reads "Failed to load
                    // metadata", a blank line, then "ID: abc".
                    val error = "$message\n\nID: ${extra as String}"
                    // update applies the change atomically against the current state and clears
                    // isLoading in the same step, so the error never appears alongside a spinner.
                    viewModel.uiState.update {
                        it.copy(
                            isLoading = false,
                            error = error,
                        )
                    }
                }
            }
            is CatalogIdle -> viewModel.uiState.update { it.copy(isLoading = true) }
        }
    }
}
