/*
 * Draws a player's bottom control row as a composable function object: invoke builds a full-width
 * outer row, nests an inner row of icon buttons inside it, and then adds the trailing content
 * after the inner row. Which buttons appear is decided from one PlayerUiState snapshot read at the
 * start. Next, captions, queue, contents, playlist and share each depend on a state check or a
 * nullable callback, while play/pause, settings and the expand toggle are drawn on every composing
 * pass. Four vector icons are built on first use and kept in file-level variables that later
 * invocations reuse. Extra controls from DialogContentLambda4 enter and leave through an animation
 * driven by isExpanded.
 */
package unnamed

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.icons.filled.Share
import androidx.compose.material.icons.filled.SkipNext
import androidx.compose.ui.graphics.vector.ImageVector
import coil3.compose.AsyncImagePainter

/**
 * Holds every value the row needs, and invoke is called with a composer and an Int of change
 * flags. onShuffle and onRepeat are forwarded to every ControlButton. modifier is a Boolean that
 * is only handed on to DialogContentLambda4, along with onSeek, thumbnailPainter, the skip and
 * volume callbacks, sliderColors, onExpand and sheetState.
 */
class PlayerControlsContent(
    val topBar: PlayerViewModel2,
    val playerState: PlayerUiState,
    val playingPainter: AsyncImagePainter,
    val pausedPainter: AsyncImagePainter,
    val onPlayPause: () -> Unit,
    val primaryColors: tg2,
    val secondaryColors: tg2,
    val onShuffle: () -> Unit,
    val onRepeat: () -> Unit,
    val onMute: () -> Unit,
    val captionsPainter: AsyncImagePainter,
    val onCaptions: () -> Unit,
    val queuePainter: AsyncImagePainter,
    val onQueue: () -> Unit,
    val hideQueue: Boolean,
    val onToc: () -> Unit,
    val settingsPainter: AsyncImagePainter,
    val onSettings: () -> Unit,
    val listPainter: AsyncImagePainter,
    val onList: () -> Unit,
    val onShare: (() -> Unit)?,
    val useAccentTint: Boolean,
    val onMore: () -> Unit,
    val onSeek: () -> Unit,
    val thumbnailPainter: AsyncImagePainter,
    val onSkipForward: () -> Unit,
    val onSkipBack: () -> Unit,
    val onVolume: () -> Unit,
    val sliderColors: tg2,
    val modifier: Boolean,
    val onExpand: () -> Unit,
    val sheetState: n45<Any?>,
) : Function2<Any?, Any?, Any?> {

    /**
     * Casts p1 and p2 without checks, so callers must pass an a71 that is also an un2, and an Int.
     * Returns Unit whether or not anything was emitted.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as a71
        val changed = p2 as Int
        // shouldCompose is false only when the low two bits equal 2, e.g. changed = 2 or 6, while
        // changed = 0, 1 or 3 give true. U gets this together with bit 0, and a false result skips
        // to the else branch that calls X instead of emitting the row.
        val shouldCompose = (changed and 3) != 2
        val forceCompose = changed and 1
        val composerImpl = composer as un2
        val applier = composerImpl.a
        if (composerImpl.U(forceCompose, shouldCompose)) {
            // Outer row spanning the full width
            val modifierCompanion = d05.b
            // The outer row is built from the plain d05.b modifier passed through f with 1.0f. The
            // inner row below uses d05.b unchanged.
            val rowModifier: g05 = androidx.compose.foundation.layout.b.f(modifierCompanion, 1.0f)
            val horizontalArrangement: lv = qv.f
            val verticalAlignment: kb0 = if0.q
            val rowPolicy: i67 = h67.a(horizontalArrangement, verticalAlignment, composer, 54)
            val compositeKeyHash = composerImpl.T.hashCode()
            val localMap: bx5 = composerImpl.l()
            val materializedModifier: g05 = ph0.K(composer, rowModifier)
            val nodeFactory = r61.b
            // h0 comes before the node. When S is set, a new node is made from nodeFactory with k,
            // and otherwise r0 is called. The o67 calls that follow then set the measure policy,
            // local map, key hash and modifier in that order, and the inner row repeats the same
            // sequence.
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            val setMeasurePolicy = r61.f
            o67.U(composer, rowPolicy, setMeasurePolicy)
            val setLocalMap = r61.e
            o67.U(composer, localMap, setLocalMap)
            val setKeyHash = r61.g
            o67.U(composer, compositeKeyHash, setKeyHash)
            val setKeyHashIfInserting = r61.h
            o67.R(composer, setKeyHashIfInserting)
            val setModifier = r61.d
            o67.U(composer, materializedModifier, setModifier)

            // Inner row holding the control buttons
            val innerRowPolicy: i67 = h67.a(qv.g(mg5.a.d), verticalAlignment, composer, 48)
            val innerKeyHash = composerImpl.T.hashCode()
            val innerLocalMap: bx5 = composerImpl.l()
            val innerModifier: g05 = ph0.K(composer, modifierCompanion)
            composerImpl.h0()
            if (composerImpl.S) {
                composerImpl.k(nodeFactory)
            } else {
                composerImpl.r0()
            }
            o67.U(composer, innerRowPolicy, setMeasurePolicy)
            o67.U(composer, innerLocalMap, setLocalMap)
            // Stands in for the separate U and R key-hash calls made for the outer row, and
            // receives both setters.
            kb2.o(innerKeyHash, composer, setKeyHash, composer, setKeyHashIfInserting)
            o67.U(composer, innerModifier, setModifier)

            val playerState2: PlayerUiState = this.playerState
            val playlistIndex = playerState2.playlistIndex
            val isExpanded = playerState2.isExpanded
            val isPlaying = playerState2.isPlaying
            // Both playlistIndex and playlist must be non-null for the playlist button. One
            // without the other hides it.
            val hasPlaylist = playlistIndex != null && playerState2.playlist != null
            // True when either subtitleTracks or externalSubtitles has an entry. Only both being
            // empty hides the captions button.
            val hasSubtitles = !(playerState2.subtitleTracks.isEmpty() && playerState2.externalSubtitles.isEmpty())
            val isEmpty = playerState2.queueItems.isEmpty()
            val nextUp: NextUpInfo? = playerState2.nextUp
            val showNextButton: Boolean
            // Without a nextUp or with hasNext false, the button is hidden. Otherwise, a null
            // nextUpState or one that is not a NextUpLoadState shows it. A NextUpLoadState shows
            // it only when isLoading is false and result is null, so isLoading = false with a
            // result present hides it, and so does isLoading = true.
            if (nextUp != null && nextUp.hasNext) {
                val loadState = playerState2.nextUpState as? NextUpLoadState
                showNextButton = loadState == null || !loadState.isLoading && loadState.result == null
            } else {
                showNextButton = false
            }

            var playPauseIcon: m43?
            if (isPlaying) {
                playPauseIcon = pauseIcon
                if (playPauseIcon == null) {
                    val builder = l43("Filled.Pause", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPath: List<*> = nr9.a
                    val fill = r68(oz0.b)
                    val path = dv(2)
                    path.l(6.0f, 19.0f)
                    path.i(4.0f)
                    path.j(10.0f, 5.0f)
                    path.j(6.0f, 5.0f)
                    path.p(14.0f)
                    path.e()
                    path.l(14.0f, 5.0f)
                    path.p(14.0f)
                    path.i(4.0f)
                    path.j(18.0f, 5.0f)
                    path.i(-4.0f)
                    path.e()
                    l43.a(builder, path.b, 0, fill)
                    playPauseIcon = builder.b()
                    pauseIcon = playPauseIcon
                }
            } else {
                playPauseIcon = Icons.Filled.PlayArrow
            }
            // The painter follows the same isPlaying test as the icon, so icon and painter always
            // describe the same state.
            val painter = if (isPlaying) this.playingPainter else this.pausedPainter
            val groupKey: Int
            val labelRes: Int
            // Each state has its own group key and label resource. Both are passed to kb2.f, which
            // returns the label text.
            if (isPlaying) {
                groupKey = -1958900892
                labelRes = 2131821090
            } else {
                groupKey = -1958899645
                labelRes = 2131821091
            }
            val label = kb2.f(composerImpl, groupKey, labelRes, composer, false)
            // This is the only button given primaryColors. Every other ControlButton passes null
            // in that position and uses secondaryColors alone.
            PlayerControls.ControlButton(
                playPauseIcon, painter, label, onPlayPause, primaryColors, secondaryColors, false,
                onShuffle, onRepeat, 0L, composer, 64, 576
            )

            // Both branches call d0 with their own key and then p(false), so the calls on
            // composerImpl stay paired whichever branch runs. Every optional button below follows
            // the same pairing.
            if (showNextButton) {
                composerImpl.d0(-595953149)
                // Passes no painter and uses onMute as its click callback.
                PlayerControls.ControlButton(
                    Icons.Filled.SkipNext, null, m57.O(2131822644, composer), onMute, null, secondaryColors, false,
                    onShuffle, onRepeat, 0L, composer, 0, 594
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-595495713)
                composerImpl.p(false)
            }

            if (hasSubtitles) {
                composerImpl.d0(-595433248)
                // Built once and cached in closedCaptionIcon in the same way as the pause icon.
                var captionIcon: m43? = closedCaptionIcon
                if (captionIcon == null) {
                    val builder = l43("Filled.ClosedCaption", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPath: List<*> = nr9.a
                    val fill = r68(oz0.b)
                    val path = dv(2)
                    path.l(19.0f, 4.0f)
                    path.j(5.0f, 4.0f)
                    path.g(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f)
                    path.p(12.0f)
                    path.g(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                    path.i(14.0f)
                    path.g(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                    path.j(21.0f, 6.0f)
                    path.g(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.e()
                    path.l(11.0f, 11.0f)
                    path.j(9.5f, 11.0f)
                    path.p(-0.5f)
                    path.i(-2.0f)
                    path.p(3.0f)
                    path.i(2.0f)
                    path.j(9.5f, 13.0f)
                    path.j(11.0f, 13.0f)
                    path.p(1.0f)
                    path.g(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.j(7.0f, 15.0f)
                    path.g(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.p(-4.0f)
                    path.g(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.i(3.0f)
                    path.g(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.p(1.0f)
                    path.e()
                    path.l(18.0f, 11.0f)
                    path.i(-1.5f)
                    path.p(-0.5f)
                    path.i(-2.0f)
                    path.p(3.0f)
                    path.i(2.0f)
                    path.j(16.5f, 13.0f)
                    path.j(18.0f, 13.0f)
                    path.p(1.0f)
                    path.g(0.0f, 0.55f, -0.45f, 1.0f, -1.0f, 1.0f)
                    path.i(-3.0f)
                    path.g(-0.55f, 0.0f, -1.0f, -0.45f, -1.0f, -1.0f)
                    path.p(-4.0f)
                    path.g(0.0f, -0.55f, 0.45f, -1.0f, 1.0f, -1.0f)
                    path.i(3.0f)
                    path.g(0.55f, 0.0f, 1.0f, 0.45f, 1.0f, 1.0f)
                    path.p(1.0f)
                    path.e()
                    l43.a(builder, path.b, 0, fill)
                    captionIcon = builder.b()
                    closedCaptionIcon = captionIcon
                }
                val captionsLabel = m57.O(2131821106, composer)
                PlayerControls.ControlButton(
                    captionIcon, this.captionsPainter, captionsLabel, onCaptions, null, secondaryColors, false,
                    onShuffle, onRepeat, 0L, composer, 64, 592
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-594911425)
                composerImpl.p(false)
            }

            // Shown when queueItems has at least one entry. Its icon comes from m57.F() on each
            // pass rather than from a cached variable.
            if (!isEmpty) {
                composerImpl.d0(-594851812)
                val queueIcon: m43? = m57.F()
                val queueLabel = m57.O(2131821059, composer)
                PlayerControls.ControlButton(
                    queueIcon, this.queuePainter, queueLabel, this.onQueue, null, secondaryColors, false,
                    onShuffle, onRepeat, 0L, composer, 64, 592
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-594326145)
                composerImpl.p(false)
            }

            // Needs a non-empty tableOfContents and hideQueue set to false. If either check fails,
            // only the empty d0/p pair runs.
            if (!playerState2.tableOfContents.isEmpty() && !this.hideQueue) {
                composerImpl.d0(-594235811)
                // Cached in tableOfContentsIcon once built.
                var tocIcon: m43? = tableOfContentsIcon
                if (tocIcon == null) {
                    val builder = l43("AutoMirrored.Filled.Toc", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val defaultPath: List<*> = nr9.a
                    val fill = r68(oz0.b)
                    val path = dv(2)
                    path.l(3.0f, 9.0f)
                    path.i(14.0f)
                    path.j(17.0f, 7.0f)
                    path.j(3.0f, 7.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(3.0f, 13.0f).i(14.0f).p(-2.0f)
                    path.j(3.0f, 11.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(3.0f, 17.0f).i(14.0f).p(-2.0f)
                    path.j(3.0f, 15.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(19.0f, 17.0f).i(2.0f).p(-2.0f)
                    path.i(-2.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(19.0f, 7.0f)
                    path.p(2.0f)
                    path.i(2.0f)
                    path.j(21.0f, 7.0f)
                    path.i(-2.0f)
                    path.e()
                    path.l(19.0f, 13.0f)
                    path.i(2.0f)
                    path.p(-2.0f)
                    path.i(-2.0f)
                    path.p(2.0f)
                    path.e()
                    l43.a(builder, path.b, 0, fill)
                    tocIcon = builder.b()
                    tableOfContentsIcon = tocIcon
                }
                PlayerControls.ControlButton(
                    tocIcon, null, m57.O(2131822896, composer), onToc, null, secondaryColors, false,
                    onShuffle, onRepeat, 0L, composer, 0, 594
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-593772609)
                composerImpl.p(false)
            }

            // Settings is drawn on every composing pass and is not gated by any state.
            val settingsIcon: m43? = Icons.Filled.Settings
            val settingsLabel = m57.O(2131821104, composer)
            PlayerControls.ControlButton(
                settingsIcon, settingsPainter, settingsLabel, onSettings, null, secondaryColors, false,
                onShuffle, onRepeat, 0L, composer, 64, 592
            )

            if (hasPlaylist) {
                composerImpl.d0(-593239905)
                // Cached in playlistIcon once built.
                var listIcon: m43? = playlistIcon
                if (listIcon == null) {
                    val builder = l43("AutoMirrored.Filled.List", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val defaultPath: List<*> = nr9.a
                    val fill = r68(oz0.b)
                    val path = dv(2)
                    path.l(3.0f, 13.0f)
                    path.i(2.0f)
                    path.p(-2.0f)
                    path.j(3.0f, 11.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(3.0f, 17.0f).i(2.0f).p(-2.0f)
                    path.j(3.0f, 15.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(3.0f, 9.0f)
                    path.i(2.0f)
                    path.j(5.0f, 7.0f)
                    path.j(3.0f, 7.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(7.0f, 13.0f).i(14.0f).p(-2.0f)
                    path.j(7.0f, 11.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(7.0f, 17.0f).i(14.0f).p(-2.0f)
                    path.j(7.0f, 15.0f)
                    path.p(2.0f)
                    path.e()
                    path.l(7.0f, 7.0f)
                    path.p(2.0f)
                    path.i(14.0f)
                    path.j(21.0f, 7.0f)
                    path.j(7.0f, 7.0f)
                    path.e()
                    l43.a(builder, path.b, 0, fill)
                    listIcon = builder.b()
                    playlistIcon = listIcon
                }
                val listLabel = m57.O(2131821074, composer)
                PlayerControls.ControlButton(
                    listIcon, listPainter, listLabel, onList, null, secondaryColors, false,
                    onShuffle, onRepeat, 0L, composer, 64, 592
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-592717121)
                composerImpl.p(false)
            }

            val onShare = this.onShare
            // The share button exists only when onShare is non-null, and that same reference
            // becomes its click callback.
            if (onShare != null) {
                composerImpl.d0(-592647805)
                val shareIcon: m43? = Icons.Filled.Share
                val shareLabel = m57.O(2131822740, composer)
                val tint: Long
                // With useAccentTint, the tint is the h field of the he5 read through j(pw8.a).
                // Otherwise it is oz0.d. Each branch has its own d0/p pair.
                if (this.useAccentTint) {
                    composerImpl.d0(-1958764948)
                    val colorSchemeLocal = pw8.a
                    tint = (composerImpl.j(colorSchemeLocal) as he5).h
                    composerImpl.p(false)
                } else {
                    composerImpl.d0(-1958764280)
                    composerImpl.p(false)
                    tint = oz0.d
                }
                // This is the only button whose tint argument is not the literal 0L.
                PlayerControls.ControlButton(
                    shareIcon, null, shareLabel, onShare, null, secondaryColors, false,
                    onShuffle, onRepeat, tint, composer, 0, 82
                )
                composerImpl.p(false)
            } else {
                composerImpl.d0(-592098113)
                composerImpl.p(false)
            }

            // Extra controls slide in and out with the expanded state
            val expanded = playerState2.isExpanded
            val scope: ze5 = ye5.a.a
            // The enter transition is built from i02.E(180, ...) and the exit from i02.E(160,
            // ...).
            val enterSpec = i02.E(180, 0, null, 6)
            // The offset lambda is created only when R returns the y61.a sentinel. It is then
            // stored with o0, so later passes reuse the same PlayerLambdas instance instead of
            // allocating a new one.
            var enterOffset: Any? = composerImpl.R()
            val emptyValue = y61.a
            if (enterOffset === emptyValue) {
                enterOffset = PlayerLambdas(4)
                composerImpl.o0(enterOffset)
            }
            // Combines l52.k, which uses the remembered offset lambda, with l52.d through a. The
            // exit below pairs l52.n with l52.e in the same way.
            val enter = l52.k(enterSpec, enterOffset as (Int) -> Int).a(l52.d(i02.E(180, 0, null, 6), 2))
            val exitSpec = i02.E(160, 0, null, 6)
            var exitOffset: Any? = composerImpl.R()
            if (exitOffset === emptyValue) {
                exitOffset = PlayerLambdas(5)
                composerImpl.o0(exitOffset)
            }
            // expanded is the first argument, with the enter and exit transitions built above. The
            // content is kj0.P under key -494829669, wrapping a DialogContentLambda4 that receives
            // the constructor's remaining values plus playerState2.
            n81.f(
                expanded, null, enter,
                l52.n(exitSpec, exitOffset as (Int) -> Int).a(l52.e(i02.E(160, 0, null, 6), 2)), null,
                kj0.P(
                    -494829669,
                    DialogContentLambda4(
                        onSeek, secondaryColors, onShuffle, onRepeat, thumbnailPainter, onSkipForward,
                        onSkipBack, onVolume, sliderColors, playerState2, modifier, onExpand, sheetState
                    ),
                    composer
                ),
                composer, 1597446, 18
            )

            // Both the icon and the label flip with isExpanded, while the click callback stays
            // onMore in both states.
            val toggleIcon = if (isExpanded) ko0.H() else lf3.N()
            val toggleGroupKey: Int
            val toggleLabelRes: Int
            if (isExpanded) {
                toggleGroupKey = -1958599503
                toggleLabelRes = 2131821062
            } else {
                toggleGroupKey = -1958597845
                toggleLabelRes = 2131821082
            }
            PlayerControls.ControlButton(
                toggleIcon, null, kb2.f(composerImpl, toggleGroupKey, toggleLabelRes, composer, false), onMore, null,
                secondaryColors, false, onShuffle, onRepeat, 0L, composer, 0, 594
            )
            // The first p(true) closes the inner row, so TrailingContent is placed in the outer
            // row after it. The second p(true) closes the outer row.
            composerImpl.p(true)
            PlayerControls.TrailingContent(this.topBar, composer, 8)
            composerImpl.p(true)
        } else {
            // Taken when U reports that nothing needs composing, so no row or button is emitted on
            // this pass.
            composerImpl.X()
        }
        return Unit
    }
}

// The control icons that the row builds itself, each built on first use and kept.
private var pauseIcon: ImageVector? = null
private var closedCaptionIcon: ImageVector? = null
private var tableOfContentsIcon: ImageVector? = null
private var playlistIcon: ImageVector? = null
