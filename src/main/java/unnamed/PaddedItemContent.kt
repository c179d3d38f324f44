/*
 * The surface colour is read from the theme's composition local during composition, so the bar
 * follows theme changes. outerPadding and innerSpacing are fixed when the item is constructed.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.b
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * List item holding a tinted placeholder bar that is shifted left by half of [innerSpacing].
 */
class PaddedItemContent(
    private val outerPadding: Float,
    private val innerSpacing: Float,
) {

    @Composable
    fun LazyItemScope.Item() {
        Box(
            modifier = b.h(Modifier, outerPadding),
            contentAlignment = Alignment.Center
        ) {
            val colors = SysalinThemeProvider.colorsLocal.current
            // An alpha of 0.90 keeps the surface hue at 10% transparency, so whatever lies behind
            // shows through slightly.
            val squareColor = ColorUtils.withAlpha(colors.surfaceColor, 0.90f)

            // With innerSpacing 16, the x offset is -8.dp, which moves the bar 8dp left. Offset
            // does not change its measured size, so the outer Box's layout stays the same.
            Box(
                modifier = b.h(b.q(Modifier, LayoutDimens.defaults.itemWidth), 72f)
                    .offset(x = -(innerSpacing / 2).dp, y = 0.dp)
                    .background(squareColor)
            )
        }
    }
}
