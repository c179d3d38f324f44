package unnamed

import androidx.compose.runtime.MutableState

/** The Trakt choice dialogs by index: 0 the Continue Watching window, 1 the "more like this" source; each closes its dialog. */
class x59(private val viewModel: mg9, private val dialogShown: MutableState<Any?>, private val index: Int) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (index) {
            0 -> viewModel.setContinueWatchingWindow(value as Int)
            else -> viewModel.setMoreLikeThisSource(value as c15)
        }
        dialogShown.value = false
    }
}
