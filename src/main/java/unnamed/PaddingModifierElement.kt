/*
 * Layout modifier element whose padding is always PaddingValues.ZERO, so any two instances compare
 * equal and share a hash.
 */
package unnamed

class PaddingModifierElement : LayoutModifierElement(ModifierDefaults.inspectableInfo) {
    val padding: PaddingValues = PaddingValues.ZERO

    override fun equals(other: Any?): Boolean {
        if (!(other is PaddingModifierElement)) {
            return false
        }
        return this.padding === other.padding
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
