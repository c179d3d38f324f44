/*
 * Gives Compose's AnimationVector base type the name MotionVector.
 */
package unnamed

typealias MotionVector = androidx.compose.animation.core.AnimationVector
