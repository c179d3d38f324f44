/*
 * Gives Compose's SolidColor brush the local name SolidFill.
 */
package unnamed

typealias SolidFill = androidx.compose.ui.graphics.SolidColor
