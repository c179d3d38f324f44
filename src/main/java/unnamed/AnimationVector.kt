/*
 * Another name for Compose's AnimationVector, the base of the animation vector types.
 */
package unnamed

typealias AnimationVector = androidx.compose.animation.core.AnimationVector
