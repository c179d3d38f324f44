/*
 * Another name for Compose's DrawScope, usable without its package prefix.
 */
package unnamed

typealias DrawScope = androidx.compose.ui.graphics.drawscope.DrawScope
