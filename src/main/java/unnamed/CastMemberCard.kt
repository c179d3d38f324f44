/*
 * Draws a cast member's tile: a depth-styled, clipped box that shows the member's image through
 * AsyncImage or, when no image is given, a colored box holding the first letter of the name. The
 * focused state picks the placeholder color, and one painter made from that color covers loading,
 * error and fallback, so the tile keeps the same backdrop in every image state.
 */
package unnamed

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.b
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.draw.clip
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.tv.material3.Text
import coil3.compose.AsyncImage

import com.sysalin.tv.domain.model.CardDepthStyle
import com.sysalin.tv.domain.model.CardDepthSurface
import com.sysalin.tv.domain.model.MetaCastMember

class CastMemberCard(
    val depthStyle: CardDepthStyle,
    val image: Any?,
    val focused: n45<Boolean>,
    val member: MetaCastMember,
    val textStyle: ModifierSet
) {
    @Composable
    operator fun invoke(card: CardScope) {
        Box(
            modifier = CardDepth.cardDepth(
                modifier = b.d(Modifier, 1.0f).clip(CornerShapes.card),
                shape = CornerShapes.card,
                surface = CardDepthSurface.CAST,
                style = depthStyle,
                fallbackAlpha = 0.0f
            ),
            contentAlignment = AlignmentCompanion.boxAlignment
        ) {
            val colors = LocalAppColors.current
            // The same color backs both the image placeholder and the letter box, so the two cases
            // look alike whether focused or not.
            val placeholderColor = if (focused.value) colors.focusedSurface else colors.surface
            // Keyed on the color, so a new painter is built only when focus switches the color,
            // not on every recomposition.
            val placeholderPainter = remember(placeholderColor) { ColorPainter(placeholderColor) }
            if (image != null) {
                // Using one painter for placeholder, error and fallback means a failed or null
                // load still shows the focus-matched color.
                AsyncImage(
                    model = image,
                    contentDescription = null,
                    modifier = b.d(Modifier, 1.0f),
                    placeholder = placeholderPainter,
                    error = placeholderPainter,
                    fallback = placeholderPainter,
                    contentScale = ContentScaleCompanion.imageScale
                )
            } else {
                Box(
                    modifier = ScopeProvider.withBackground(
                        modifier = b.d(Modifier, 1.0f),
                        color = placeholderColor,
                        shape = ScopeProvider.rectangle
                    ),
                    contentAlignment = AlignmentCompanion.boxAlignment
                ) {
                    // An empty name gives "?"; otherwise the first character is uppercased, so
                    // "anna" shows "A".
                    Text(
                        text = member.name.firstOrNull()?.toString()?.uppercase() ?: "?",
                        color = colors.onSurface,
                        style = textStyle
                    )
                }
            }
        }
    }
}
