/*
 * Holds one UI side effect chosen by the integer kind, with three untyped arguments and a boolean
 * flag that each branch casts to the types it needs. The secondary constructors fix kind and
 * argument order for branches 5, 3, 0 and 2; branches 1, 4 and the default are reached only
 * through the primary constructor. invoke runs the chosen branch. Branches 0 and 5 need the
 * receiver to be a PreferenceEditor, and the others ignore it. Arguments of the wrong type for a
 * kind fail with a ClassCastException only when invoke runs.
 */
package unnamed

import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.PlayerView
import com.sysalin.tv.domain.model.CardDepthSurface

class SideEffectLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val flag: Boolean
) {
    /** Runs the effect selected by [kind]; [receiver] is the scope or preference editor it runs in. */
    suspend fun invoke(receiver: Any?) {
        when (kind) {
                    0 -> {
                // Picks the preference key that PersonDetailFlows holds for the given card
                // surface, then stores flag under that key.
                val cardVisible = when (second as CardDepthSurface) {
                    CardDepthSurface.POSTERS -> (third as PersonDetailFlows).postersCardDepthKey
                    CardDepthSurface.CONTINUE_WATCHING -> (third as PersonDetailFlows).continueWatchingCardDepthKey
                    CardDepthSurface.EPISODE_CARDS -> (third as PersonDetailFlows).episodeCardsCardDepthKey
                    CardDepthSurface.CAST -> (third as PersonDetailFlows).castCardDepthKey
                    CardDepthSurface.TRAILERS -> (third as PersonDetailFlows).trailersCardDepthKey
                }
                (receiver as PreferenceEditor).set(cardVisible, flag)
            }
            1 -> {
                        // Only when flag is true and the state in first is false does this hide
                        // search and dispatch 1 to the handler. Otherwise nothing happens.
                        if (flag) {
                            val openState = first as MutableState<Boolean>
                            if (!openState.value) {
                                SidebarComponents.setSearchVisible(second as MutableState<Boolean>, false)
                                BuilderUtils.dispatch(1, third as ActionHandler)
                            }
                        }
                    }

            2 -> {
                        val anyDialog = third as MutableState<Boolean>
                        // Focus is requested only when the dialog state is true and flag is false.
                        // Any exception from requestFocus is caught by runCatching and discarded.
                        if (anyDialog.value && !flag) {
                            val focusRequester = second as FocusRequester?
                            if (focusRequester != null) {
                                runCatching { focusRequester.requestFocus() }
                            }
                        }
                    }

            3 -> attachOverlay(first as PlayerView, second as ExoPlayer, flag, third as EnumOptionD)
            // With flag false, all three float states are reset to 0. With flag true nothing
            // changes.
            4 -> if (!flag) {
                val state = first as FloatState
                state.floatValue = 0f; (second as FloatState).floatValue = 0f; (third as FloatState).floatValue = 0f
            }
            5 -> {
                val editor = receiver as PreferenceEditor
                val settings = second as PlayerSettingsDataStore
                // A missing preference reads as empty. Stored keys that StreamOptionLookup.fromKey
                // cannot map are dropped, so the rewrite removes them too: stored {a, x} with x
                // unknown, flag true and option b, gives {a, b}.
                val previous = editor.get(settings.streamOptionsKey).orEmpty()
                            .mapNotNull(StreamOptionLookup::fromKey)
                            .toSet()
                        // Set arithmetic makes adding an option already present, or removing one
                        // that is absent, leave the set unchanged.
                        val updated = if (flag) previous + (third as StreamOption) else previous - (third as StreamOption)
                        editor.set(settings.streamOptionsKey, updated.map { it.key }.toSet())
            }
            else -> if (flag) {
                                    // With flag set, the callback in third runs once the last
                                    // visible item is within six of the end of the list in second.
                                    // For a 20-item list, index 14 triggers it and 13 does not; no
                                    // visible items skips it.
                                    val lastEntry = (first as PlaybackController).state().visibleItems.lastOrNull()
                                    if (lastEntry != null && lastEntry.index >= (second as List<*>).size - 6) {
                                        (third as () -> Unit).invoke()
                                    }
                                }

        }
    }

    /**
     * Each secondary constructor places its arguments where the matching branch reads them, and
     * leaves the unused slot null.
     */
    constructor(settings: PlayerSettingsDataStore, flag: Boolean, option: StreamOption) :
        this(5, null, settings, option, flag)

    constructor(view: PlayerView, player: ExoPlayer, flag: Boolean, overlay: EnumOptionD) :
        this(3, view, player, overlay, flag)

    constructor(surface: CardDepthSurface, flows: PersonDetailFlows, flag: Boolean) :
        this(0, null, surface, flows, flag)

    constructor(flag: Boolean, focusRequester: FocusRequester?, anyDialog: MutableState<Boolean>) :
        this(2, null, focusRequester, anyDialog, flag)
}
