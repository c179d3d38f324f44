/*
 * A second alias of Compose's DrawScope, interchangeable with DrawScope here.
 */
package unnamed

typealias DrawingScope = androidx.compose.ui.graphics.drawscope.DrawScope
