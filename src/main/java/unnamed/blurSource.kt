/*
 * Passes the given state to Haze's hazeSource, marking this content as blurred.
 */
package unnamed

import androidx.compose.ui.Modifier
import dev.chrisbanes.haze.hazeSource

fun Modifier.blurSource(state: BlurState): Modifier = hazeSource(state)
