package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text

/** A code to type on another device, called with the composer: codeBlock draws it in a box of its own. */
@Suppress("UNCHECKED_CAST")
object CodeViews {
    // The code in [style] on a card-coloured box [height] dp high; defaults mask bits 2 and 4 leave the modifier
    // and the shape (the medium corners) at theirs.
    @JvmStatic
    fun codeBlock(code: String, modifier: Modifier?, shape: Shape?, style: TextStyle, height: Int, composer: Composer, changed: Int,
        defaults: Int) {
        val block: @Composable () -> Unit = {
            val colors = LocalAppColors.current
            Box(
                (modifier ?: Modifier).height(height.dp).background(colors.cardBackground, shape ?: RoundedCornerShape(AppCorners.medium))
                    .padding(horizontal = 16.dp),
                contentAlignment = Alignment.Center,
            ) {
                Text(code, color = colors.textPrimary, style = style)
            }
        }
        (block as (Composer, Int) -> Unit)(composer, 0)
    }
}
