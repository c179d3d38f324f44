/*
 * Gives Compose's IntrinsicSize, the choice between min and max intrinsic measurement, another
 * name.
 */
package unnamed

typealias IntrinsicSizeMode = androidx.compose.foundation.layout.IntrinsicSize
