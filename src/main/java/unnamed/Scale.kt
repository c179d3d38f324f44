package unnamed

/**
 * Scale factor, the pivot it scales around, and the spec that animates it.
 */
internal data class Scale(
    val scale: Float,
    val transformOrigin: TransformPivot,
    val animationSpec: BoundedAnimationSpec<Float>
)
