/*
 * Applies a float either as a scroll or as an animation, depending on kind.
 */
package unnamed

internal class FloatUpdateCall(
    private val kind: Int,
    private val receiver: Any,
    private var value: Float = 0f,
) {
    suspend fun run(): Any {
        return when (kind) {
            // Kind 0 looks up the node's offset action, which must exist or the call throws. It
            // sends x = 0 and y = value, then returns the y part of the offset the action reports
            // back.
            0 -> {
                val target = receiver as ScrollActionTarget
                val action = ConfigLookup.getOrNull(target.node.config, ActionKeys.OFFSET_ACTION) as (suspend (PackedOffset) -> Any?)?
                    ?: throw ErrorFactory.create("Required value was null.")
                target.node.config.get(PropertyKeys.RANGE)
                // x is packed into the high 32 bits, y into the low 32 bits
                val packed = (0f.toRawBits().toLong() shl 32) or (value.toRawBits().toLong() and 0xffffffffL)
                val result = action(PackedOffset(packed)) as PackedOffset
                // The low 32 bits hold y, so a packed 0x000000003F800000 yields 1f.
                Float.fromBits((result.packed and 0xffffffffL).toInt())
            }
            else -> {
                FloatAnimator.animateTo(receiver as FloatAnimator, value, AnimationSpecs.DEFAULT)
                Unit
            }
        }
    }
}
