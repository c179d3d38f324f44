/*
 * Bundles many unrelated callbacks into one function class: the two captured values and the
 * selector integer pick which branch invoke runs, and each branch casts first, second and the
 * argument to the types it expects. The branches cover playback checks, drawing, review and poster
 * state, channel bookkeeping, track selection, coroutine launches, disposable effects for player
 * views, semantics, focus and keyboard handling. A caller must pair each selector with matching
 * captured values and argument, because a mismatch surfaces as a ClassCastException at the first
 * failing cast. Most branches return Unit, but some return a boolean check result, a new state
 * copy or a dispose action to the caller.
 */
@file:Suppress("UNCHECKED_CAST", "INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import android.app.Activity
import android.view.View

import androidx.media3.common.text.Cue
import androidx.media3.ui.PlayerView
import androidx.media3.ui.SubtitleView

import coil3.compose.AsyncImagePainter

import com.dokar.quickjs.QuickJs
import com.sysalin.tv.R
import com.sysalin.tv.core.plugin.PluginRuntime
import com.sysalin.tv.domain.model.Meta
import com.sysalin.tv.domain.model.MetaPreview
import com.sysalin.tv.domain.model.ScraperInfo
import com.sysalin.tv.domain.model.TraktCommentReview
import com.sysalin.tv.domain.model.UserProfile
import com.sysalin.tv.domain.model.Video

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.launch

/** Shared single-argument lambda with two captured values; [selector] chooses the body. */
class ActionHandler(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val selector: Int,
) : (Any?) -> Any? {

    /**
     * Captures the keyboard and focus request under selector 25, so invoking the handler requests
     * focus and then hides the keyboard when one was given.
     */
    constructor(owner: KeyboardScopeOwner, keyboard: KeyboardHandle?, focusRequest: FocusRequest) :
        this(keyboard, focusRequest, 25)

    /**
     * The selector alone decides which casts run, so the same instance type can stand in for any
     * of these callbacks.
     */
    override fun invoke(o: Any?): Any? {
        return when (selector) {
            0 -> {
                val handler = first as PlaybackAvailability
                val meta = second as Meta
                val video = o as Video
                // The meta's api type and id travel together with the video's id and the video
                // itself, and the availability result is returned unchanged.
                handler.isAvailable(meta.apiType, video.id, meta.id, video)
            }
            1 -> {
                val state = first as StateValue<Any?>
                val source = second as DrawSource
                val scope = o as DrawCacheScope
                // A new paint is made each time the draw cache is built, then handed with the
                // state and source to the content-drawing step.
                val paint = Paints.create()
                scope.onDrawWithContent(DrawLambda(state, source, paint, 24))
            }
            2 -> {
                val controller = first as ReviewScreenController
                val sheetIndex = second as MutableIntValue
                val review = o as TraktCommentReview
                // The sheet index is reset to 0 before the review is dispatched, so the selection
                // starts from the first sheet.
                sheetIndex.setIntValue(0)
                controller.dispatch(ReviewSelected(review))
                Unit
            }
            3 -> {
                val holder = first as IndexHolder
                val value = o as Int
                // The index goes to both the holder and the observable int, so the two stay in
                // step.
                holder.value = value
                (second as MutableIntValue).setIntValue(value)
                Unit
            }
            4 -> {
                val item = first as PosterItemState
                val fallback = second as MutableStateValue
                o as AsyncImagePainter.State.Error
                // The fallback flag turns true when a landscape poster exists, or otherwise when a
                // raw poster URL exists; for example, landscape "" with raw "x" sets it, and both
                // null leave it untouched.
                val landscapePoster = item.preview?.landscapePoster
                if (landscapePoster == null || landscapePoster.isBlank()) {
                    val rawPosterUrl = item.preview?.rawPosterUrl
                    if (rawPosterUrl != null && !rawPosterUrl.isBlank()) {
                        fallback.value = true
                    }
                } else {
                    fallback.value = true
                }
                Unit
            }
            5 -> {
                val registry = first as ChannelRegistry
                val channel = second as SendChannel<*>
                // Each call queues one entry that pairs the captured channel with the argument.
                registry.pendingEntries.add(ChannelEntry(channel, o))
                Unit
            }
            6 -> {
                val keys = first as Set<Any?>
                val registry = second as ChannelRegistry
                // Only keys in the set are handled: the key's mapping is removed and every channel
                // it held moves to the released list.
                if (keys.contains(o)) {
                    val channelsByKey = registry.channelsByKey
                    val released = registry.released
                    val removed = channelsByKey.remove(o)
                    if (removed != null) {
                        if (removed is ChannelSet) {
                            val set: ChannelSetBase = removed
                            val elements = set.elements
                            val metadata = set.metadata
                            // With fewer than two metadata words, lastGroup is negative and
                            // nothing is walked.
                            val lastGroup = metadata.size - 2
                            // Walk the occupied slots of the open-addressing set, eight control bytes per word.
                            if (lastGroup >= 0) {
                                var group = 0
                                while (true) {
                                    var word = metadata[group]
                                    // A word is skipped only when each of its eight bytes has the
                                    // top bit set and the lowest bit clear, so none of them can be
                                    // below 128 and mark an occupied slot.
                                    if ((word.inv() shl 7 and word and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                                        // Groups before the last scan 8 slots, and the last scans
                                        // 7, because the inverted difference is -1 only when group
                                        // equals lastGroup; with lastGroup 3, groups 0 to 2 read 8
                                        // slots and group 3 reads 7.
                                        val slots = 8 - ((group - lastGroup).inv() ushr 31)
                                        for (slot in 0 until slots) {
                                            // A low byte under 128 marks a filled slot at index
                                            // group*8+slot, and shifting by 8 brings the next
                                            // control byte down.
                                            if ((word and 0xffL) < 128L) {
                                                released.add(elements[(group shl 3) + slot] as SendChannel<*>)
                                            }
                                            word = word shr 8
                                        }
                                        if (slots != 8) {
                                            break
                                        }
                                    }
                                    if (group == lastGroup) {
                                        break
                                    }
                                    group++
                                }
                            }
                        } else {
                            // A value that is not a set is taken as one channel.
                            released.add(removed as SendChannel<*>)
                        }
                    }
                }
                Unit
            }
            7 -> {
                val host = first as RecommendationHost
                val context = second as RecommendationContext
                val recommendation = o as Recommendation
                host.openRecommendation(context, recommendation, false, false)
                Unit
            }
            8 -> {
                val result = first as TrackLoadResult
                val tracks = second as ArrayList<*>
                val current = o as TrackSelectionState
                // The new state takes its selection from the load result, while the entries are
                // filtered against the offered tracks.
                val selectedId = result.selectedId
                val selectedIndex = result.selectedIndex
                val autoSelected = result.autoSelected
                val entries: Map<*, *> = current.trackEntries
                val map = LinkedHashMap<Any?, Any?>()
                // Keep only the entries whose key matches one of the offered tracks.
                for (entry in entries.entries) {
                    val key = entry.key as String?
                    if (tracks.isEmpty()) {
                        continue
                    }
                    val iterator = tracks.iterator()
                    while (iterator.hasNext()) {
                        if ((iterator.next() as TrackOption).id == key) {
                            map[entry.key] = entry.value
                            break
                        }
                    }
                }
                // The copy clears the error and both the loading and applying flags.
                current.copy(selectedId = selectedId, tracks = tracks, trackEntries = map, error = null, selectedIndex = selectedIndex,
                    isLoading = false, autoSelected = autoSelected, isApplying = false)
            }
            9 -> {
                val scope = first as CoroutineScope
                val target = second as ToggleTarget
                val enabled = o as Boolean
                // The launch returns at once, and the toggle work runs later on the given scope.
                scope.launch(block = ToggleTask(target, enabled, null, 3) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            10 -> {
                // An out-of-range index gives null from getOrNull, so nothing is sent; otherwise
                // the pair's first component, as an Int, is wrapped in OptionSelected.
                val options = first as ArrayList<*>
                val onSelect = second as (Any?) -> Any?
                val pair = options.getOrNull(o as Int) as Pair<*, *>?
                if (pair != null) {
                    val value = (pair.component1() as Number).toInt()
                    onSelect.invoke(OptionSelected(value))
                }
                Unit
            }
            11 -> {
                val scope = first as CoroutineScope
                val host = second as TaskHost
                val block = o as Function2<*, *, *>
                scope.launch(block = BlockTask(20, block, host, null) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            12 -> {
                val bounds = first as LayerBounds
                val paint = second as LayerPaint
                val scope = o as ContentDrawer
                val canvas = scope.drawContext.canvas
                // Content is drawn between saveLayer and restore, so it lands in one layer using
                // the paint, and the canvas save stack stays balanced.
                canvas.saveLayer(bounds, paint)
                scope.drawContent()
                canvas.restore()
                Unit
            }
            13 -> {
                val request = first as UrlResolveRequest
                val originalUrl = second as String
                val resolvedUrl = o as String
                // Without a callback on the request, nothing happens.
                request.onResolved?.invoke(originalUrl, resolvedUrl)
                Unit
            }
            14 -> {
                val callback = first as ((Any?) -> Any?)?
                val player = second as PlayerController
                val currentList = o as List<*>
                // With a null callback, the safe call skips evaluating its argument, so the list
                // is not built.
                callback?.invoke(PlayerLists.build(player, currentList))
                Unit
            }
            15 -> {
                val enabled: StateValue<Any?> = first as MutableStateValue
                val progress = second as MutableFloatValue
                val value = o as Float
                // Progress moves only while the enabled flag holds true.
                if (enabled.value as Boolean) {
                    progress.setFloatValue(value)
                }
                Unit
            }
            16 -> {
                val player = first as PlayerController
                val view = second as PlayerView
                o as DisposableScope
                // The view is attached now, and the returned action is what the disposable scope
                // runs later.
                player.playerView = view
                DisposeAction(player, view, 11)
            }
            17 -> {
                val view: View = first as PlayerView
                val state = second as MutableStateValue
                o as DisposableScope
                // The tag stores a setter for the state on the view, and the returned disposer
                // handles cleanup.
                view.setTag(R.id.touch_seek_area, StateSetter(9, state))
                ViewDisposer(view, 7)
            }
            18 -> {
                val activity = first as Activity
                val state = second as MutableStateValue
                o as DisposableScope
                // Nothing is set up here; only the dispose action is returned.
                DisposeAction(activity, state, 15)
            }
            19 -> {
                val registry = first as ListenerRegistry
                val listener = second as RegisteredListener
                o as DisposableScope
                registry.register(listener)
                // Each registration is paired with the unregister action returned for disposal.
                UnregisterAction(registry, 0)
            }
            20 -> {
                val signature = first as String
                val player = second as PlayerController
                val view = o as SubtitleView
                // The view is tagged with the signature, then the cues on both the view and the
                // player are emptied.
                view.setTag(R.id.ai_translated_signature, signature)
                val list: List<Cue> = emptyList()
                view.setCues(list)
                player.currentCues = emptyList()
                Unit
            }
            21 -> PluginRuntime.onJobCompletion(
                first as String,
                second as ConcurrentHashMap.KeySetView<*, *>,
                o as Throwable?,
            )
            22 -> {
                val label = first as String
                val scraper = second as ScraperInfo
                val semantics = o as SemanticsReceiver
                // Role, label and toggle state are set, and the toggle follows scraper.enabled.
                SemanticsProps.setRole(semantics, 2)
                SemanticsProps.setDescription(semantics, label)
                SemanticsProps.setToggleState(semantics, if (scraper.enabled) ToggleState.On else ToggleState.Off)
                Unit
            }
            23 -> {
                val requested = first as MutableStateValue
                val focusRequest = second as FocusRequest
                o as FocusChange
                // The requested flag limits the focus request to the first change, and runCatching
                // swallows any failure from it.
                if (!(requested.value as Boolean)) {
                    requested.value = true
                    runCatching { focusRequest.requestFocus() }
                }
                Unit
            }
            24 -> {
                val viewModel = first as ProfileViewModel
                val editing = second as MutableStateValue
                val profile = o as UserProfile
                // While the model is busy, no save is launched, but editing is cleared either way.
                if (!(viewModel.busyState.value as Boolean)) {
                    ViewModelScopes.scopeOf(viewModel)
                        .launch(block = ProfileTask(7, viewModel, profile, null) as suspend CoroutineScope.() -> Unit)
                }
                editing.value = null
                Unit
            }
            25 -> {
                val keyboard = first as KeyboardHandle?
                val focusRequest = second as FocusRequest
                o as KeyboardEvent?
                runCatching { focusRequest.requestFocus() }
                // Focus is requested first, with failures swallowed, and only then is the keyboard
                // hidden if present.
                if (keyboard != null) {
                    (keyboard as KeyboardHandleImpl).hide()
                }
                Unit
            }
            // Forwards the engine, the job and the optional throwable to QuickJs.i.
            26 -> QuickJs.i(first as QuickJs, second as Job, o as Throwable?)
            27 -> {
                val onClick = first as (Any?, Any?) -> Any?
                val shelf = second as ShelfInfo?
                val preview = o as MetaPreview
                // A missing shelf or title becomes an empty string.
                val title = shelf?.title ?: ""
                onClick.invoke(preview, title)
                Unit
            }
            28 -> {
                val key = (first as FocusableItem).key
                val focused = second as MutableStateValue
                val state = o as FocusInfo
                val info = state as FocusInfoImpl
                var next: String? = null
                // A focused item claims the value. On losing focus, the value clears if it held
                // this key and is kept otherwise; with key "a", the value "a" becomes null and "b"
                // stays "b".
                if (!info.isFocused && !info.hasFocus) {
                    if ((focused.value as String?) != key) {
                        next = focused.value as String?
                    }
                } else {
                    next = key
                }
                focused.value = next
                Unit
            }
            else -> {
                // Any selector not listed above runs the action and then hides the keyboard.
                val action = first as Function0<*>
                val keyboard = second as KeyboardHandle?
                o as ImeActionScope
                action.invoke()
                if (keyboard != null) {
                    (keyboard as KeyboardHandleImpl).hide()
                }
                Unit
            }
        }
    }
}
