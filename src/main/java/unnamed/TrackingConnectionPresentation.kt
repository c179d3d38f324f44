/*
 * Groups the subtitle, value text and colour used to show a tracking connection.
 */
package unnamed

import androidx.compose.ui.graphics.Color

data class TrackingConnectionPresentation(
    val subtitle: String,
    val value: String,
    val color: Color,
)
