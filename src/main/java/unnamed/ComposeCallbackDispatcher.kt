/*
 * Packs many small callbacks into one `Function1` class, where `invoke` picks its behaviour by the
 * integer `kind` and casts the captured `first` and `second` plus the argument `o` to the types
 * that branch expects. Some branches attach listeners or register views and return an object
 * holding what is needed to detach them. Others turn focus changes into writes to mutable state,
 * pack sizes and offsets into longs, or transform library snapshots. The rest forward events to
 * view models or settings. The two typed constructors fix `kind` at 1 and 18, and the general
 * constructor accepts any kind.
 */
package unnamed

import android.graphics.Rect
import android.util.Log
import android.view.View
import com.dokar.quickjs.QuickJs
import com.lagradost.cloudstream3.Episode
import com.lagradost.cloudstream3.MovieSearchResponse
import com.lagradost.cloudstream3.TvSeriesSearchResponse
import com.lagradost.cloudstream3.metaproviders.TmdbProvider
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.domain.model.LibraryListTab
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.WatchProgress
import com.uwetrottmann.tmdb2.entities.BaseMovie
import com.uwetrottmann.tmdb2.entities.BaseTvShow
import com.uwetrottmann.tmdb2.entities.TvEpisode
import java.io.File
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.internal.Ref
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * A callback whose behaviour is selected by [kind]; [first] and [second] hold the captured values.
 */
class ComposeCallbackDispatcher : Function1<Any?, Any?> {
    /**
     * Selects the `invoke` branch; any value outside 0..28 runs the final channel-selection
     * branch.
     */
    @JvmField
    val kind: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    constructor(view: HostComposeView, state: MutableStateHolder<Any?>) {
        // The view goes in `second` and the state in `first`, the order that the kind 1 branch
        // reads them in.
        kind = 1
        second = view
        first = state
    }

    /**
     * `owner` is not stored; only the scale and the size state reach the kind 18 branch.
     */
    constructor(owner: ScaleOwner, scale: AnimatedNumberState, size: MutableStateHolder<Any?>) {
        kind = 18
        first = scale
        second = size
    }

    /**
     * Callers must pass values of the types the chosen kind casts to, otherwise `invoke` throws
     * ClassCastException.
     */
    constructor(first: Any?, second: Any?, kind: Int) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        val first = this.first
        val second = this.second
        return when (kind) {
            0 -> {
                val registry = first as ViewRegistry
                val view = second as HostComposeView
                registry.register(view)
                DisposeAction(registry, 0)
            }
            1 -> {
                val view = second as HostComposeView
                val state = first as MutableStateHolder<Any?>
                // The returned `ListenerRemoval` keeps both the view and the listener, so the
                // caller can detach this exact listener later.
                val listener = LayoutChangeListener(view, state, 0)
                view.addOnLayoutChangeListener(listener)
                ListenerRemoval(view, listener, 9)
            }
            2 -> PluginRuntime.onJobCompletion(
                first as String,
                second as ConcurrentHashMap.KeySetView<String, Boolean>,
                o as Throwable?
            )
            3 -> {
                val requested = first as MutableStateHolder<Any?>
                val focusHandle = second as FocusHandle
                // The flag is set before the request and `runCatching` swallows any failure, so
                // focus is requested at most once per flag reset even when the request throws.
                if (!(requested.value as Boolean)) {
                    requested.value = true
                    runCatching { focusHandle.requestFocus() }
                }
                Unit
            }
            4 -> {
                val viewModel = first as ProfileViewModel
                val editedProfile = second as MutableStateHolder<Any?>
                val profile = o as UserProfile
                // The save task starts only while the view model is not busy, but the edited
                // profile is cleared in either case.
                if (!(viewModel.busy.value)) {
                    ComposeSupport.scopeOf(viewModel).launch(block = ProfileTask(8, viewModel, profile, null))
                }
                editedProfile.value = null
                Unit
            }
            5 -> {
                val view = first as View
                val state = second as MutableStateHolder<Any?>
                val rect = Rect()
                val listener = VisibleFrameListener(view, rect, state)
                view.viewTreeObserver.addOnGlobalLayoutListener(listener)
                // Runs the listener once straight away so the state reflects the current visible
                // frame without waiting for the next global layout.
                listener.onGlobalLayout()
                ListenerRemoval(view, listener, 13)
            }
            6 -> QuickJs.i(first as QuickJs, second as Job, o as Throwable?)
            7 -> {
                val onItemSelected = first as Function2<Any?, Any?, Any?>
                val section = second as CatalogSection?
                val preview = o as MetaPreview
                // A missing section is reported with an empty section id.
                onItemSelected(preview, section?.sectionId ?: "")
                Unit
            }
            8 -> {
                val itemId = (first as FocusableItem).id
                val focusedId = second as MutableStateHolder<Any?>
                val status = o as FocusStatusImpl
                var newId: String? = null
                // Example: item "a" loses focus while the state holds "a", so the state becomes
                // null; if the state held "b" it stays "b"; gaining focus always stores "a".
                if (!status.isFocused() && !status.hasFocus()) {
                    if (focusedId.value as String? != itemId) {
                        newId = focusedId.value as String?
                    }
                } else {
                    newId = itemId
                }
                focusedId.value = newId
                Unit
            }
            9 -> {
                val onAction = first as Function0<*>
                val keyboard = second as SoftKeyboard?
                onAction()
                // The keyboard, if any, is hidden only after the action has run.
                if (keyboard != null) {
                    (keyboard as SoftKeyboardImpl).hide()
                }
                Unit
            }
            10 -> {
                val tracker = first as JobTracker
                val job = second as Job
                // Drops the finished job from the tracker's active set.
                tracker.activeJobs.remove(job)
                Unit
            }
            11 -> kotlin.sequences.`SequencesKt___SequencesKt$minus$1`.a(first as Ref.BooleanRef, second, o)
            12 -> {
                val position = first as OffsetHolder
                val offsetY = second as NumberState
                val x = position.x.roundToInt()
                // x goes in the high 32 bits and y in the low 32; masking y keeps a negative y
                // from overwriting x, e.g. x=3, y=-1 packs to 0x00000003FFFFFFFF.
                val packed = ((offsetY.value as Number).toFloat().roundToInt().toLong() and 0xffffffffL) or
                        (x.toLong() shl 32)
                PackedIntOffset(packed)
            }
            13 -> {
                integrationHubItems(o as ListContentScope, first as Function1<Any?, Any?>, second as FocusHandle)
                Unit
            }
            14 -> {
                val current = first as RegistryEntry
                val region = second as Region
                val entry = o as Map.Entry<*, *>
                val key = entry.key as String
                val other = entry.value as RegistryEntry
                var matches = false
                // An entry matches when it has a different key, the same kind and a region that
                // overlaps `region`; a null region never matches.
                if (key != current.key() && other.kind == current.kind) {
                    val otherRegion = other.region()
                    if (otherRegion != null && RegionUtils.overlaps(otherRegion, region)) {
                        matches = true
                    }
                }
                matches
            }
            15 -> {
                val language = first as SubtitleLanguage
                val onFocused = second as Function0<*>
                if ((o as FocusStatusImpl).isFocused()) {
                    Log.d("SubtitleFocus", "language_focused key=" + language.key + " label=" + language.label)
                    onFocused()
                }
                Unit
            }
            16 -> {
                val option = first as SubtitleOption
                val onFocused = second as Function0<*>
                if ((o as FocusStatusImpl).isFocused()) {
                    val id = option.id()
                    val title = option.title
                    val selected = option.isSelected()
                    Log.d("SubtitleFocus", "option_focused id=$id title=$title selected=$selected")
                    onFocused()
                }
                Unit
            }
            17 -> {
                val state = first as PlayerState
                val onEvent = second as Function1<Any?, Any?>
                val index = o as Int
                // A visibility event goes out before the selection, so a hidden player is shown
                // and then moved to the index.
                if (!state.isVisible) {
                    onEvent(VisibilityEvent(true))
                }
                onEvent(SelectIndexEvent(index))
                Unit
            }
            18 -> {
                val scale = first as NumberState
                val size = second as MutableStateHolder<Any?>
                val packedSize = o as PackedSize
                val factor = (scale.value as Number).toFloat()
                // Width and height are float bit patterns in the high and low halves; for example
                // 100x50 with factor 1.5 becomes 150x75.
                val width = Float.fromBits((packedSize.packed shr 32).toInt()) * factor
                val height = Float.fromBits((packedSize.packed and 0xffffffffL).toInt()) * factor
                // The state is written only when the scaled size differs, which avoids writing the
                // same size again.
                if (Float.fromBits(((size.value as PackedSize).packed shr 32).toInt()) != width ||
                    Float.fromBits(((size.value as PackedSize).packed and 0xffffffffL).toInt()) != height
                ) {
                    val packed = (width.toRawBits().toLong() shl 32) or (0xffffffffL and height.toRawBits().toLong())
                    size.value = PackedSize(packed)
                }
                Unit
            }
            19 -> {
                val shape = first as OutlineShape
                val fill = second as FillProvider
                val scope = o as DrawCacheScope
                val outline = shape.createOutline(scope.params.size(), scope.params.layoutDirection, scope)
                // Builds the outline once for the cache scope and registers a kind 20 callback
                // that draws that outline with the fill.
                scope.onDraw(ComposeCallbackDispatcher(outline, fill, 20))
            }
            20 -> {
                val outline = first as ShapeOutline
                val fill = second as FillProvider
                ComposeUtils.drawOutline(o as DrawingScope, outline, fill.fill())
                Unit
            }
            21 -> {
                val onClick = first as Function0<*>
                val shouldClose = second as Function0<*>?
                val scope = o as DismissibleScope
                onClick()
                // A null `shouldClose` means close; otherwise the scope closes only when it
                // returns true.
                val close = if (shouldClose != null) shouldClose() as Boolean else true
                if (close) {
                    scope.close()
                }
                Unit
            }
            22 -> TmdbProvider.a(first as TvEpisode, second as TmdbProvider, o as Episode)
            23 -> TmdbProvider.c(first as BaseTvShow, second as TmdbProvider, o as TvSeriesSearchResponse)
            24 -> TmdbProvider.b(first as BaseMovie, second as TmdbProvider, o as MovieSearchResponse)
            25 -> {
                val settings = first as SettingsController
                val dialogVisible = second as MutableStateHolder<Any?>
                val language = o as String?
                settings.onEvent(LanguageChanged(language ?: "en"))
                dialogVisible.value = false
                Unit
            }
            26 -> {
                val repository = first as LibraryRepository
                val listKey = second as String
                val snapshot = o as LibrarySnapshot
                // Removes every tab matching `listKey` along with the items stored under those
                // tabs' keys; e.g. tabs A and B, with B matching, leave tab A and only A's items.
                val matchingTabs = (snapshot.tabs as Iterable<*>).filter {
                    repository.tabMatches(it as LibraryListTab, listKey)
                }
                val removedKeys = matchingTabs.map { (it as LibraryListTab).key }.toSet()
                val remainingTabs = (snapshot.tabs as Iterable<*>).filter {
                    !removedKeys.contains((it as LibraryListTab).key)
                }
                val remainingItems = LinkedHashMap<Any?, Any?>()
                for (entry in (snapshot.items as Map<*, *>).entries) {
                    if (!removedKeys.contains(entry.key as String)) {
                        remainingItems[entry.key] = entry.value
                    }
                }
                repository.buildSnapshot(remainingTabs, remainingItems)
            }
            27 -> {
                val orderedKeys = first as List<*>
                val repository = second as LibraryRepository
                val snapshot = o as LibrarySnapshot
                // Only personal tabs can be reordered; keys that match no personal tab are
                // skipped.
                val personalTabs = (snapshot.tabs as Iterable<*>).filter {
                    (it as LibraryListTab).type == LibraryListTab.Type.PERSONAL
                }
                val orderedTabs = ArrayList<LibraryListTab>()
                for (key in orderedKeys) {
                    val listKey = key as String
                    val tab = personalTabs.firstOrNull {
                        repository.tabMatches(it as LibraryListTab, listKey)
                    } as LibraryListTab?
                    if (tab != null) {
                        orderedTabs.add(tab)
                    }
                }
                // If two keys match the same tab, the first position wins.
                val uniqueTabs = orderedTabs.distinctBy { it.key }
                // Personal tabs that were reordered are moved to the end
                val otherTabs = (snapshot.tabs as Iterable<*>).filter { item ->
                    val tab = (item as LibraryListTab)
                    // Tabs that are not personal, and personal tabs not named in `orderedKeys`,
                    // keep their relative order ahead of the reordered ones; e.g. [W, P1, P2] with
                    // keys [p2, p1] becomes [W, P2, P1].
                    !(tab.type == LibraryListTab.Type.PERSONAL && uniqueTabs.any { it.key == tab.key })
                }
                repository.buildSnapshot(otherTabs + uniqueTabs, snapshot.items)
            }
            28 -> {
                val viewModel = first as PlaybackViewModel
                val contentId = second as String
                val progress = o as WatchProgress
                var matches = false
                // Only episode progress, with both season and episode set, can match, and then
                // only when its base content id equals `contentId`.
                if (progress.season != null && progress.episode != null) {
                    if (viewModel.baseContentId(progress.contentId) == contentId) {
                        matches = true
                    }
                }
                matches
            }
            else -> {
                val viewModel = first as ChannelViewModel
                val pickerVisible = second as MutableStateHolder<Any?>
                val channel = o as TvChannel
                val uiState: MutableStateFlow<ChannelUiState> = viewModel.uiState
                val current = uiState.value
                // Choosing the channel that is already current (same instance) only closes the
                // picker.
                if (current.channel !== channel) {
                    // Before switching, the previous load is cancelled and its file deleted, then
                    // the UI state is reset with the new channel and a new load is launched.
                    viewModel.loadJob?.cancel()
                    val filePath = current.filePath
                    if (filePath != null) {
                        File(filePath).delete()
                    }
                    uiState.update {
                        it.copy(false, null, false, false, null, null, false, false, null, null, channel = channel)
                    }
                    ComposeSupport.scopeOf(viewModel).launch(block = ChannelTask(viewModel, channel, null, 3))
                }
                pickerVisible.value = false
                Unit
            }
        }
    }
}
