/*
 * Short name for the Coil image painter's load state type.
 */
package unnamed

typealias wx = coil3.compose.AsyncImagePainter.State
