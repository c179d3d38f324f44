/*
 * Names a vectorized animation spec over any AnimationVector as VectorMotionSpec.
 */
package unnamed

typealias VectorMotionSpec = androidx.compose.animation.core.VectorizedAnimationSpec<androidx.compose.animation.core.AnimationVector>
