/*
 * The local name for Compose's ContentDrawScope, the receiver of drawWithContent.
 */
package unnamed

typealias ContentDrawScope = androidx.compose.ui.graphics.drawscope.ContentDrawScope
