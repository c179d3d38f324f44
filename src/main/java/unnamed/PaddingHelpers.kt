/*
 * Helpers that append one fixed element to a container: a LeadingSpec or TrailingSpec block, or a
 * NestedSpec block wrapped in NestedElement. Each casts to ElementContainerBase, so another
 * implementation throws ClassCastException.
 */
package unnamed

interface PaddingHelpers : ElementContainer {
    companion object {
        fun addIoPadding(helpers: PaddingHelpers) {
            (helpers as ElementContainerBase).append(BlockElement(LeadingSpec()))
        }

        fun addJsonPadding(helpers: PaddingHelpers) {
            (helpers as ElementContainerBase).append(BlockElement(TrailingSpec()))
        }

        fun addNestedPadding(helpers: PaddingHelpers) {
            (helpers as ElementContainerBase).append(NestedElement(BlockElement(NestedSpec())))
        }
    }
}
