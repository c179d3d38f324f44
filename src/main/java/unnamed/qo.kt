/*
 * Alias qo for a float Animatable, animated through one-dimensional vectors.
 */
package unnamed

typealias qo = androidx.compose.animation.core.Animatable<Float, androidx.compose.animation.core.AnimationVector1D>
