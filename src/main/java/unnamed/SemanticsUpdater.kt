/*
 * Applies focus or semantics settings to the receiver, choosing them by operation from two Boolean
 * flags.
 */
package unnamed

class SemanticsUpdater(
    private val operation: Int,
    private val collectionValue: Boolean,
    private val itemCount: Boolean
) : Function1<Any?, Unit> {
    override fun invoke(receiver: Any?) {
        when (operation) {
            // Operation 0 expects a FocusPropertiesScope and allows focus if either flag is true.
            // The other operations cast to SemanticsPropertyReceiver, so a receiver of the wrong
            // type throws ClassCastException.
            0 -> { val focusProps = receiver as FocusPropertiesScope; focusProps.canFocus = collectionValue || itemCount }
            1 -> {
                val semantics = receiver as SemanticsPropertyReceiver
                if (collectionValue) {
                    ModifierHelper.setRole(semantics, 1)
                    ModifierHelper.setToggleState(semantics, if (itemCount) ToggleState.On else ToggleState.Off)
                }
            }
            // Operation 2 always sets role 2 and the toggle state, and first disables the node
            // when collectionValue is false.
            2 -> {
                val semantics = receiver as SemanticsPropertyReceiver
                if (!collectionValue) {
                    ModifierHelper.disable(semantics)
                }
                ModifierHelper.setRole(semantics, 2)
                ModifierHelper.setToggleState(semantics, if (itemCount) ToggleState.On else ToggleState.Off)
            }
            else -> {
                val semantics = receiver as SemanticsPropertyReceiver
                // For any other operation, collectionValue true behaves like operation 1;
                // otherwise it sets role 3, with selected taken from itemCount.
                if (collectionValue) {
                    ModifierHelper.setRole(semantics, 1)
                    ModifierHelper.setToggleState(semantics, if (itemCount) ToggleState.On else ToggleState.Off)
                } else {
                    ModifierHelper.setRole(semantics, 3)
                    ModifierHelper.setSelected(semantics, itemCount)
                }
            }
        }
    }
}
