/*
 * Picks an animation spec or a packed size for a content transition, depending on kind. Kind 0
 * takes a state change, finds packed sizes for its initial and target states, and asks the owner's
 * size config for a spec. Any other kind maps one state to its packed size. Both paths use the
 * measured size for the current target, or defaultOffset while that size is unspecified. Any state
 * with no entry in sizeMap gets 0.
 */
package unnamed

class AnimationSpecLambda(
    private val owner: ContentTransitionScope,
    private val defaultOffset: Long,
    private val kind: Int
) : (Any?) -> Any? {
    override fun invoke(input: Any?): Any? = when (kind) {
        0 -> {
            val change = input as StateChange
            val initialOffset = PackedSize(
                if (change.initialState() == owner.transition.currentTarget()) {
                    if (PackedSize.isSame(owner.measuredSize, SizeConstants.unspecified)) defaultOffset else owner.measuredSize
                } else {
                    val state = owner.transition.sizeMap.lookup(change.initialState()) as MutableState2<Any?>?
                    if (state != null) (state.value as PackedSize).packedValue else 0L
                },
            )
            val target = owner.transition.sizeMap.lookup(change.targetState()) as MutableState2<Any?>?
            val targetOffset = PackedSize(
                if (target != null) (target.value as PackedSize).packedValue else 0L,
            )
            val value = owner.sizeConfigState.value as SizeAnimationConfig?
            if (value != null) {
                val spec = value.specFactory(initialOffset, targetOffset) as AnimSpec?
                if (spec != null) return spec
            }
            // Reached when no size config is set or its factory returns null.
            AnimationSpecs.springSpec(0.0f, 400.0f, null, 5)
        }
        else -> PackedSize(
            if (input == owner.transition.currentTarget()) {
                if (PackedSize.isSame(owner.measuredSize, SizeConstants.unspecified)) defaultOffset else owner.measuredSize
            } else {
                val state = owner.transition.sizeMap.lookup(input) as MutableState2<Any?>?
                if (state != null) (state.value as PackedSize).packedValue else 0L
            },
        )
    }
}
