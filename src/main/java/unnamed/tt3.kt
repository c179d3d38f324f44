/*
 * Stores one TrackingSettingsContent call: the three service states, the tracking state, a focus
 * requester per row, each click callback and the caller's changed mask. Invoking it with a
 * composer replays exactly these values, so new values reach the content only through a new
 * instance. mdbListSettings and its click handler may be null.
 */
package unnamed

import androidx.compose.runtime.Composer

/** Restart lambda of SelectorDialog.TrackingSettingsContent: composes it again with the captured arguments. */
class tt3(
    private val traktState: eg9, private val simklState: rz7, private val mdbListState: oi4, private val trackingState: g69,
    private val traktFocusRequester: tg2, private val simklFocusRequester: tg2, private val mdbListFocusRequester: tg2,
    private val libraryFocusRequester: tg2, private val watchProgressFocusRequester: tg2,
    private val continueWatchingFocusRequester: tg2, private val moreLikeThisFocusRequester: tg2,
    private val onTraktClick: () -> Unit, private val onSimklClick: () -> Unit, private val onMdbListClick: () -> Unit,
    private val onLibrarySourceClick: () -> Unit, private val onWatchProgressClick: () -> Unit,
    private val onContinueWatchingWindowClick: () -> Unit, private val onCommentsChanged: Function1<*, *>,
    private val onMoreLikeThisClick: () -> Unit, private val onAnimeIdClick: () -> Unit, private val mdbListSettings: be4?,
    private val onMdbListSettingsClick: Function0<*>?, private val changed: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        // Arguments keep the constructor's order and end with the composer and the stored mask,
        // with its lowest bit set, passed through lf3.b0. A parameter added to
        // TrackingSettingsContent needs a field in the same place here.
        SelectorDialog.TrackingSettingsContent(
            traktState, simklState, mdbListState, trackingState, traktFocusRequester, simklFocusRequester,
            mdbListFocusRequester, libraryFocusRequester, watchProgressFocusRequester, continueWatchingFocusRequester,
            moreLikeThisFocusRequester, onTraktClick, onSimklClick, onMdbListClick, onLibrarySourceClick,
            onWatchProgressClick, onContinueWatchingWindowClick, onCommentsChanged, onMoreLikeThisClick, onAnimeIdClick,
            mdbListSettings, onMdbListSettingsClick, composer, lf3.b0(changed or 1),
        )
    }
}
