/*
 * Gives Compose foundation's CornerBasedShape the short alias b67.
 */
package unnamed

typealias b67 = androidx.compose.foundation.shape.CornerBasedShape
