package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.unit.dp

/** Arrangement.spacedBy, with the space in dp. */
object IconStyles {
    @JvmStatic
    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)

    fun spaced(space: Float): Arrangement.HorizontalOrVertical = spacedBy(space)

    /** A row's items with the small gap of the spacing scale between them. */
    val horizontal: Arrangement.Horizontal get() = Arrangement.spacedBy(AppSpacing.small)
}
