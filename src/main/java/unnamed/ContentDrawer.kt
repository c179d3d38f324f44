/*
 * A second local name for the same ContentDrawScope type.
 */
package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

typealias ContentDrawer = ContentDrawScope
