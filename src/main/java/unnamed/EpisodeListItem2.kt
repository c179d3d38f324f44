/*
 * Draws one episode row of a lazy list: it takes the video at index, decides whether it is the
 * current, selected and watched episode, and hands these with three callbacks to EpisodeInfo. Bits
 * from changed are folded into dirty, and the result of U picks between the row body and a call to
 * X.
 */
package unnamed

import com.sysalin.tv.domain.model.Video
import kotlin.jvm.functions.Function4

class EpisodeListItem2(
    private val videos: List<Video>,
    private val state: PlayerUiState,
    private val selectedIndex: Int,
    private val focusedIndex: Int,
    private val isWatchedPredicate: (Video) -> Boolean,
    private val iconFocusRequester: tg2,
    private val seasons: List<Int>,
    private val onEpisodeLongPress: (Video) -> Unit,
    private val onEpisodeWatchedIndicatorClick: (Video) -> Unit,
    private val onFirstItemFocusRequested: tg2,
    private val firstItemFocusRequester: n45<tg2?>,
) : Function4<sn3, Int, a71, Int, Unit> {
    override fun invoke(lazyItemScope: sn3, index: Int, composer: a71, changed: Int) {
        var dirty = changed
        // When changed has no bits of 6 set, f on the scope adds 4 or 2; likewise, under 0x30, d
        // on index adds 32 or 16. Example: changed 0 with both false gives dirty 18.
        if ((changed and 6) == 0) {
            dirty = (if ((composer as un2).f(lazyItemScope)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or if ((composer as un2).d(index)) 32 else 16
        }
        val composerImpl = composer as un2
        // With dirty 18, 18 and 0x93 is 18, not 146, so U gets 0 and true.
        if (composerImpl.U(dirty and 1, (dirty and 0x93) != 146)) {
            // index must lie within videos, or this throws IndexOutOfBoundsException.
            val video = videos[index]
            composerImpl.d0(-444550699)
            // Current needs both season and episode to equal those in the player state.
            val isCurrent = video.season == state.currentSeason && video.episode == state.currentEpisode

            // Example: selectedIndex -1 and focusedIndex 3 select the row only if it is current;
            // with both negative, only index 0 is selected.
            val isSelected = when {
                selectedIndex >= 0 -> index == selectedIndex
                focusedIndex >= 0 -> isCurrent
                else -> index == 0 // First item is selected by default
            }

            val isWatched = isWatchedPredicate(video)
            val blurWatched = state.blurUnwatchedEpisodes
            val selectedSeason = state.episodesSelectedSeason

            // Recreate the remembered callbacks only when their inputs changed
            val scopeChanged = (((dirty and 0xe) xor 6) > 4 && composerImpl.f(lazyItemScope)) || (dirty and 6) == 4
            // Each of the three callbacks is rebuilt and passed to o0 when its check is true or R
            // returns y61.a; otherwise the object from R is reused.
            var onFirstItemPlaced = composerImpl.R()
            if (scopeChanged || onFirstItemPlaced === y61.a) {
                onFirstItemPlaced = FocusCallback(lazyItemScope, onFirstItemFocusRequested)
                composerImpl.o0(onFirstItemPlaced)
            }
            val iconFocusChanged = composerImpl.f(onEpisodeWatchedIndicatorClick) or composerImpl.f(video)
            var onIconFocus = composerImpl.R()
            if (iconFocusChanged || onIconFocus === y61.a) {
                onIconFocus = RemoveCallback(onEpisodeWatchedIndicatorClick, video, 3)
                composerImpl.o0(onIconFocus)
            }
            val videoChanged = composerImpl.f(video)
            var onLongPress = composerImpl.R()
            if (videoChanged || onLongPress === y61.a) {
                onLongPress = ScopeCallback(video, firstItemFocusRequester, 1)
                composerImpl.o0(onLongPress)
            }

            // The three objects from R are cast to () -> Unit here, so each must be such a
            // function.
            EpisodeInfo(
                video,
                isCurrent,
                isWatched,
                blurWatched,
                iconFocusRequester,
                isSelected,
                seasons,
                selectedSeason,
                onEpisodeLongPress,
                onFirstItemPlaced as () -> Unit,
                onIconFocus as () -> Unit,
                onLongPress as () -> Unit,
                composer,
                0,
            )
            composerImpl.p(false)
        } else {
            composerImpl.X()
        }
    }
}
