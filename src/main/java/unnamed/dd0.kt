/*
 * Aliases Compose foundation's BorderStroke, a border width and brush, as dd0.
 */
package unnamed

import androidx.compose.foundation.BorderStroke

typealias dd0 = BorderStroke
