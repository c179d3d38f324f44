/*
 * Runs one of twenty-nine numbered actions, or a fallback action, chosen by an integer kind, each
 * casting input and target to the types it needs. A caller builds a block with a kind and target,
 * then calls invoke with a value. create copies the block and, for kinds that take a value per
 * call, puts that value into input; invokeSuspend then runs the matching action. Most actions push
 * state into view models, preference editors or mutable value states. Kinds 7 and 25 return a
 * computed result and every other path returns Unit.
 */
package unnamed

import android.app.Activity
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import androidx.media3.exoplayer.ExoPlayer
import com.sysalin.tv.core.torrent.TorrentCacheSize
import com.sysalin.tv.core.torrent.TorrentProfile
import com.sysalin.tv.domain.model.DebridSettings
import com.sysalin.tv.domain.model.DiscoverLocation
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle
import com.sysalin.tv.domain.model.MetaPreview
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * A set of small coroutine blocks selected by [kind]. Blocks that work on the value they are
 * invoked with receive it as [input]; the others carry their [input] from construction.
 */
class CoroutineBlock2(
    val kind: Int,
    var input: Any?,
    val target: Any?,
) {
    /**
     * Leaves input null; create fills it in afterwards for kinds that take a value per call.
     */
    constructor(kind: Int, target: Any?) : this(kind, null, target)

    /**
     * Kinds in the first list get a fresh block whose input is the call's value; kinds in the
     * second keep the construction-time input and ignore value. Any other kind yields a kind-29
     * block that runs the else branch, so kind 40, for example, behaves like the subtitle
     * visibility action.
     */
    fun create(value: Any?): CoroutineBlock2 = when (kind) {
        0, 1, 2, 4, 6, 8, 11, 12, 13, 16, 17, 20, 21, 22, 23, 26 ->
            CoroutineBlock2(kind, target).apply { input = value }
        3, 5, 7, 9, 10, 14, 15, 18, 19, 24, 25, 27, 28 -> CoroutineBlock2(kind, input, target)
        else -> CoroutineBlock2(29, input, target)
    }

    /**
     * Always works on a new block, so the receiver's own input is not changed by a call; the Unit
     * passed as result is not read by any branch.
     */
    suspend fun invoke(value: Any?): Any? = create(value).invokeSuspend(Unit)

    /**
     * Every branch casts input and target unchecked, so a value of the wrong type throws
     * ClassCastException from the cast rather than being skipped.
     */
    fun invokeSuspend(result: Any?): Any? {
        when (kind) {
            0 -> {
                val settings = input as AppSettings
                val viewModel = target as AppSettingsViewModel
                // Copies only featureEnabled; every other field of the UI state keeps its current
                // value.
                viewModel.uiState.update { it.copy(featureEnabled = settings.featureEnabled) }
            }
            1 -> {
                val text = input as String
                val viewModel = target as TextFieldViewModel
                viewModel.text.update { text }
            }
            2 -> {
                val editor = input as PreferenceEditor
                // Marks the intro as seen by writing true under the store's key.
                editor.set((target as IntroStore).introSeenKey, true)
            }
            3 -> {
                val categories = input as List<*>
                val selected = target as MutableValueState<Any?>
                // A selection missing from the categories falls back to "all"; e.g. selection
                // "news" with categories [all, sports] becomes "all", and a null selection does
                // too unless the list holds null.
                if (!categories.contains(selected.value as String?)) {
                    selected.value = "all"
                }
            }
            4 -> {
                val pair = input as Pair<*, *>
                @Suppress("UNCHECKED_CAST")
                val list = pair.first as List<SelectableItem>
                val booleanValue = pair.second as Boolean
                val viewModel = target as SelectionViewModel
                // selectedIds is rebuilt only from items flagged selected, so it mirrors the list;
                // repeated ids collapse into one entry.
                viewModel.selectedIds = list.filter { it.isSelected }.map { it.id }.toSet()
                // The state is replaced whole rather than copied; its middle argument is always
                // false here and the last comes from the pair.
                viewModel.uiState.update { SelectionUiState(list, false, booleanValue) }
            }
            5 -> {
                // Clears the held value unless the screen state asks to keep the selection.
                if (!(input as ListScreenState).keepSelection) {
                    (target as MutableValueState<Any?>).value = null
                }
            }
            6 -> {
                val items = input as List<*>
                val viewModel = target as CatalogViewModel
                // Sets the items and ends loading in one update, so observers never see the new
                // items still marked as loading.
                viewModel.uiState.update { it.copy(items = items, isLoading = false) }
            }
            7 -> {
                val client = input as OkHttpClient
                // Runs the request synchronously on the calling thread and closes the response
                // through use. The result pairs the status code with the body text (empty when
                // there is no body) on a 2xx code, or with null otherwise; e.g. a 404 yields 404
                // to null.
                return client.newCall(target as Request).execute().use { response ->
                    val code = response.code
                    val body = if (response.isSuccessful) response.body?.string() ?: "" else null
                    code to body
                }
            }
            8 -> {
                val settings = input as DebridSettings
                val viewModel = target as DebridSettingsViewModel
                // Copies each listed setting onto the UI state; fields not named here keep their
                // values.
                viewModel.uiState.update {
                    it.copy(
                        enabled = settings.enabled,
                        cloudLibraryEnabled = settings.cloudLibraryEnabled,
                        torboxApiKey = settings.torboxApiKey,
                        premiumizeApiKey = settings.premiumizeApiKey,
                        realDebridApiKey = settings.realDebridApiKey,
                        preferredResolverProviderId = settings.preferredResolverProviderId,
                        instantPlaybackPreparationLimit = settings.instantPlaybackPreparationLimit,
                        streamMaxResults = settings.streamMaxResults,
                        streamSortMode = settings.streamSortMode,
                        streamMinimumQuality = settings.streamMinimumQuality,
                        streamDolbyVisionFilter = settings.streamDolbyVisionFilter,
                        streamHdrFilter = settings.streamHdrFilter,
                        streamCodecFilter = settings.streamCodecFilter,
                        streamPreferences = settings.streamPreferences,
                        streamNameTemplate = settings.streamNameTemplate,
                        streamDescriptionTemplate = settings.streamDescriptionTemplate,
                    )
                }
            }
            9 -> {
                // Refreshes only while discovery is enabled; with location OFF nothing is
                // reloaded.
                if (((target as MutableValueState<Any?>).value as DiscoverUiState).location != DiscoverLocation.OFF) {
                    (input as DiscoverController).refresh()
                }
            }
            10 -> {
                // Releases only when the player is not already exiting; any Exception from the
                // casts or the release is swallowed.
                try {
                    if (!(input as PlayerUiState).isExiting) {
                        val session = target as PlayerSession
                        session.release()
                    }
                } catch (e: Exception) {
                    // Releasing is best effort.
                }
            }
            11 -> {
                val editor = input as PreferenceEditor
                // Marks the welcome as shown by writing true under the store's key.
                editor.set((target as WelcomeStore).welcomeShownKey, true)
            }
            12 -> {
                val viewModel = target as LibraryRowsViewModel
                val triple = input as Triple<*, *, *>
                val movieIds = triple.first as Set<*>
                val seriesIds = triple.second as Set<*>
                @Suppress("UNCHECKED_CAST")
                val previews = triple.third as List<MetaPreview>
                // LinkedHashMap keeps the previews' order; a later preview with the same key
                // overwrites an earlier entry.
                val inLibrary = LinkedHashMap<String, Boolean>()
                for (preview in previews) {
                    // Movies are looked up in the movie id set, "series" and "tv" in the series
                    // set, and any other type counts as not in the library.
                    inLibrary[ContentKeys.keyOf(preview.id, preview.apiType)] = when (preview.apiType) {
                        "movie" -> movieIds.contains(preview.id)
                        "series", "tv" -> seriesIds.contains(preview.id)
                        else -> false
                    }
                }
                viewModel.uiState.update {
                    // Keeps the existing state object when the map is equal, so an unchanged map
                    // does not produce a new state.
                    if (it.inLibrary != inLibrary) it.copy(inLibrary = inLibrary) else it
                }
                // Rows are refreshed on every call, even when the map did not change.
                viewModel.refreshRows()
            }
            13 -> {
                val editor = input as PreferenceEditor
                val location = target as DiscoverLocation
                // Stores the enum name; OFF is stored too but never recorded as the last enabled
                // location, and the legacy key is removed on every write.
                editor.set(DiscoverPreferenceKeys.location, location.name)
                if (location != DiscoverLocation.OFF) {
                    editor.set(DiscoverPreferenceKeys.lastEnabledLocation, location.name)
                }
                editor.remove(DiscoverPreferenceKeys.legacyLocation)
            }
            14 -> {
                if (input as SettingsSection == SettingsSection.Cloud) {
                    val viewModel = target as CloudViewModel
                    val status = (viewModel.uiState.value as CloudUiState).status
                    // Loads only when the status is neither loading nor loaded, so reopening the
                    // section does not start a second load.
                    if (!status.isLoading && !status.isLoaded) {
                        viewModel.loadCloudStatus()
                    }
                }
            }
            15 -> {
                if (input as SettingsSection == SettingsSection.Servers) {
                    val viewModel = target as ServersViewModel
                    val version = (viewModel.settings.value as ServerSettings).version
                    val loadedVersion = viewModel.loadedVersion
                    // Reloads when nothing was loaded yet, the settings version changed or the
                    // server list is null; e.g. loaded version 3 with current version 4 triggers a
                    // reload.
                    if (loadedVersion == null || loadedVersion != version || viewModel.servers.value == null) {
                        // The version is recorded before launching, and the previous job is
                        // cancelled so a stale load is not left running beside the new one.
                        viewModel.loadedVersion = version
                        viewModel.loadJob?.cancel()
                        viewModel.loadJob = CoroutineScopes.scopeOf(viewModel).launch { viewModel.loadServers() }
                    }
                }
            }
            16 -> {
                val session = target as PlayerSession
                // Unlike kind 10, this releases with no condition and discards any failure, since
                // runCatching also catches non-Exception throwables.
                runCatching { session.release() }
            }
            17 -> {
                val item = input as FocusedItem
                (target as FocusViewModel).focusedItem.value = item
            }
            18 -> {
                val view = input as View
                // The holder lives on the root view, so all views in the same window share one.
                val rootView = view.rootView
                // Tag slot on the root view that holds the analytics holder.
                var tag = rootView.getTag(2131361986)
                // Created on first use; later calls reuse the stored holder.
                if (tag == null) {
                    tag = AnalyticsTagHolder()
                    rootView.setTag(2131361986, tag)
                }
                val holder = tag as AnalyticsTagHolder
                // A null screen name leaves the holder untouched, and the tag is also skipped when
                // the holder has no scope.
                val screenName = target as String?
                if (screenName != null) {
                    holder.scope?.setTag("Screen", screenName)
                }
            }
            19 -> {
                (input as NavigationHost).navigator.navigate(null, target as NavigationTarget)
            }
            20 -> {
                val editor = input as PreferenceEditor
                val store = target as AccountStore
                editor.remove(store.accessTokenKey)
                editor.remove(store.refreshTokenKey)
                editor.remove(store.profileKey)
            }
            21 -> {
                val editor = input as TorrentSettingsEditor
                editor.settings.setTorrentProfile(target as TorrentProfile)
            }
            22 -> {
                val editor = input as TorrentSettingsEditor
                editor.settings.setCacheSize(target as TorrentCacheSize)
            }
            23 -> {
                val editor = input as TorrentSettingsEditor
                // Toggles the setting by writing the opposite of the flag currently in the UI
                // state.
                val hide = !(target as TorrentSettingsUiState).hideTorrentStats
                editor.settings.setHideTorrentStats(hide)
            }
            24 -> {
                val state = target as MutableValueState<Any?>
                val activity = input as Activity?
                if (activity != null) {
                    // Detects capabilities from the activity, stores them, then logs what was
                    // stored; without an activity only a warning is logged and the state is left
                    // unchanged.
                    state.value = DisplayCapabilityProbe.detect(activity)
                    DisplayCapabilityProbe.logCapabilities(state.value as DisplayInfo)
                } else {
                    Log.w("DisplayCapabilities", "Settings: could not resolve host Activity from LocalContext")
                }
            }
            25 -> {
                // The resolver's result is handed back to the caller of invoke.
                return (input as PlaybackResolver).resolve(target as PlaybackRequest)
            }
            26 -> {
                val style = input as EpisodeOptionsOverlayStyle
                val viewModel = target as PlayerViewModel
                viewModel.uiState.update { it.copy(episodeOptionsOverlayStyle = style) }
            }
            27 -> {
                (input as EventDispatcher).dispatch(target as UiEvent)
            }
            28 -> {
                val state = target as MutableValueState<Any?>
                // Releases the session only when no stream is selected.
                if ((state.value as PlayerUiState).currentStream == null) {
                    val session = input as PlayerSession
                    session.release()
                }
            }
            else -> {
                // Fallback for kind 29 and any unknown kind: hides the built-in subtitle view when
                // custom rendering is on, and shows it otherwise.
                val playerView = (input as PlayerScreen).controller.playerView
                val state = target as MutableValueState<Any?>
                val visibility = if ((state.value as SubtitleUiState).customRendering) View.GONE else View.VISIBLE
                // Visibility is left as it is when the player view or its subtitle view is null.
                playerView?.subtitleView?.visibility = visibility
                // Overlay, tag and renderer callback are cleared only when the built-in view is
                // shown. Hiding leaves them as they are.
                if (playerView != null && visibility == View.VISIBLE) {
                    // Overlay container and tag used by the custom subtitle renderer.
                    val overlay = playerView.findViewById<FrameLayout>(2131361975) as FrameLayout?
                    if (overlay != null) {
                        // Cleared only when the overlay container is present in the player view.
                        SubtitleOverlays.clearOverlay(overlay)
                    }
                    playerView.setTag(2131361974, null)
                    // The renderer is looked up only when the player is an ExoPlayer, and its
                    // callback is set to null when one is found.
                    val renderer = (playerView.player as? ExoPlayer)?.let { SubtitleRendererRegistry.rendererFor(it) }
                    if (renderer != null) {
                        renderer.callback = null
                    }
                }
            }
        }
        // Every branch that does not return early ends here with Unit.
        return Unit
    }
}
