package unnamed

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/** Spacer with the composer under the name some lists give it (Spacers holds the forward). */
object SpacerComposables {
    @JvmStatic
    fun spacer(composer: Composer, modifier: Modifier) = Spacers.spacer(composer, modifier)
}
