/*
 * Draws one of two Compose layouts from a single captured value, and kind decides how that value
 * is read. Kind 0 reads it as PaddingValues and wraps a fixed button row, while any other kind
 * calls it as composable content.
 */
package unnamed

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Composable content for one of two layouts chosen by [kind]: a centered row padded by the
 * captured [PaddingValues], or a full-width box around the captured content.
 */
class LayoutContentLambda(
    val captured: Any,
    val kind: Int,
) {
    @Composable
    operator fun invoke() {
        // Any kind other than 0, including negative ones, takes the box branch.
        when (kind) {
            // The cast throws ClassCastException when captured is not PaddingValues. Because the
            // minimum size comes before the padding, it bounds the padded total rather than the
            // inner content.
            0 -> Row(
                modifier = Modifier
                    .defaultMinSize(
                        minWidth = ButtonSizeDefaults.minWidth,
                        minHeight = ButtonSizeDefaults.minHeight,
                    )
                    .padding(captured as PaddingValues),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                content = ButtonRowContent.content,
            )
            else -> Box(
                modifier = Modifier.fillMaxWidth(1f).padding(start = 0.dp, end = 0.dp),
                contentAlignment = Alignment.TopStart,
            ) {
                (captured as @Composable () -> Unit)()
            }
        }
    }
}
