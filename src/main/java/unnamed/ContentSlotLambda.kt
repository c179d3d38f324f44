/*
 * Wraps a slot render as a composer callback that passes its stored content, state, change handler
 * and slot flags on to ContentSlot.render.
 */
package unnamed

class ContentSlotLambda(
    private val content: (Any?) -> Any?,
    private val slotState: Modifier2,
    private val onSlotChange: (Any?) -> Unit,
    changedMask: Int,
    private val slotFlags: Int,
) : (a71, Int) -> Unit {
    override fun invoke(composer: a71, changed: Int) {
        val flags = ComposeKeys.changedFlags(1)
        ContentSlot.render(content, slotState, onSlotChange, composer, flags, slotFlags)
    }
}
