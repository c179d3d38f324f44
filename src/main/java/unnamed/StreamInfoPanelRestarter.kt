package unnamed

import androidx.compose.runtime.Composer

/** Redraws StreamInfoPanel.showStreamInfo with its arguments; [exit] is the path that installed it. */
class StreamInfoPanelRestarter(
    private val changed: Int,
    private val exit: Int,
    private val displayMode: DisplayModeInfo?,
    private val modifier: UiModifier,
    private val onAnimationComplete: () -> Unit,
    private val visible: Boolean,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, flags: Int) {
        StreamInfoPanel.showStreamInfo(displayMode, visible, onAnimationComplete, modifier, composer, changed or 1)
    }
}
