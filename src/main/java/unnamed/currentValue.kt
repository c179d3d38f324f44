/*
 * Exposes a ScrollState's current scroll offset in pixels as a call.
 */
package unnamed

import androidx.compose.foundation.ScrollState

fun ScrollState.currentValue(): Int = value
