package unnamed

/** What an animation runs toward: the value it is set to reach. */
class AnimationTarget(val value: Float)
