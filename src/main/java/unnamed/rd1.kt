/*
 * Alias rd1 for RoundedCornerShape, a shape with rounded corners of given radii.
 */
package unnamed

typealias rd1 = androidx.compose.foundation.shape.RoundedCornerShape
