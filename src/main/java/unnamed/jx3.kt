/*
 * Lets code in this package refer to Compose's Brush by this short name.
 */
package unnamed

import androidx.compose.ui.graphics.Brush

typealias jx3 = Brush
