/*
 * Recomposes SliderWithButtons with its captured arguments when its restart scope is invalidated.
 */
package unnamed

import androidx.compose.runtime.Composer

/** The restart block of SliderWithButtons. */
class vk0(
    private val label: String, private val selected: Boolean, private val enabled: Boolean, private val onClick: () -> Unit,
    private val onFirstAction: (() -> Unit)?, private val onSecondAction: (() -> Unit)?, private val changed: Int,
) : (Composer, Int) -> Unit {
    /**
     * The captured flags get bit 1 set, which forces a rerun, and pass through lf3.b0 before the
     * call.
     */
    override fun invoke(composer: Composer, force: Int) =
        SliderWithButtons(label, selected, enabled, onClick, onFirstAction, onSecondAction, composer, lf3.b0(changed or 1))
}
