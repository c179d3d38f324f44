/*
 * Compose's GraphicsLayerScope under the same name inside this package.
 */
package unnamed

typealias GraphicsLayerScope = androidx.compose.ui.graphics.GraphicsLayerScope
