package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.dp

/** Arrangement's constants and spacedBy, with sizes in dp as floats. */
object Arrangements {
    val top: Arrangement.Vertical = Arrangement.Top
    val TOP: Arrangement.Vertical = Arrangement.Top
    val columnTop: Arrangement.Vertical = Arrangement.Top
    val defaultColumn: Arrangement.Vertical = Arrangement.Top
    val defaultVertical: Arrangement.Vertical = Arrangement.Top
    val VERTICAL_DEFAULT: Arrangement.Vertical = Arrangement.Top
    val start: Arrangement.Horizontal = Arrangement.Start
    val START: Arrangement.Horizontal = Arrangement.Start
    val defaultRow: Arrangement.Horizontal = Arrangement.Start
    val rowArrangement: Arrangement.Horizontal = Arrangement.Start
    val center: Arrangement.HorizontalOrVertical = Arrangement.Center
    val spaceBetween: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween
    val SPACE_BETWEEN: Arrangement.HorizontalOrVertical = Arrangement.SpaceBetween

    fun spacedBy(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
    fun spaced(space: Float): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space.dp)
    fun spacedByAligned(space: Float, alignment: Alignment.Horizontal): Arrangement.Horizontal = Arrangement.spacedBy(space.dp, alignment)
}
