@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.sysalin.tv.domain.model.DetailImdbRatingsVisibility
import com.sysalin.tv.domain.model.EpisodeOptionsOverlayStyle

/**
 * The restart block of the layout settings' option pickers: recomposes the picker with the same
 * arguments. [id] 12 is the episode overlay style picker, 13 the IMDb ratings picker and 14 the
 * badge placement picker.
 */
class PickerRestart(
    private val value: Any,
    private val onSelect: Function1<Nothing, Unit>,
    private val onBack: () -> Unit,
    private val changed: Int,
    private val id: Int,
) : (Composer, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: Composer, flags: Int) {
        val changedFlags = updateChangedFlags(changed or 1)
        when (id) {
            12 -> EpisodeOptionsOverlayPicker(value as EpisodeOptionsOverlayStyle, onSelect as (EpisodeOptionsOverlayStyle) -> Unit, onBack, composer, changedFlags)
            13 -> ImdbRatingsVisibilityPicker(value as DetailImdbRatingsVisibility, onSelect as (DetailImdbRatingsVisibility) -> Unit, onBack, composer, changedFlags)
            else -> BadgePlacementPicker(value as BadgePlacement, onSelect as (Any?) -> Unit, onBack, composer, changedFlags)
        }
    }
}
