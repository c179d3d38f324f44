/*
 * Covers the whole of its parent with black at half opacity, so what lies behind stays visible but
 * darkened.
 */
package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/** Dims the video behind an open side panel. */
@Composable
fun PanelScrim() {
    Box(modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.5f)))
}
