/*
 * Describes a layout spec whose padding field is set to PaddingMode.ZERO.
 */
package unnamed

class PaddingSpec : LayoutSpec(SpecKeys.PADDING, 2, null) {
    @JvmField
    val padding: PaddingMode = PaddingMode.ZERO

    /**
     * Specs are equal only when they hold the same padding reference, and hashCode follows the
     * padding to match.
     */
    override fun equals(other: Any?): Boolean {
        if (other is PaddingSpec) {
            if (this.padding === other.padding) {
                return true
            }
        }
        return false
    }

    override fun hashCode(): Int {
        return padding.hashCode()
    }
}
