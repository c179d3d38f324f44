/*
 * Short name for CacheDrawScope, where drawing objects are built and cached.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawScope

typealias wh0 = CacheDrawScope
