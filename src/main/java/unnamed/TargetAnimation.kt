package unnamed

/** An animation toward target, at fraction of the way there (0 at its start). */
data class TargetAnimation(val target: AnimationTarget, val fraction: Float)
