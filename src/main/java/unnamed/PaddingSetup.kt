/*
 * Adds a spacer, divider or header element to a PaddingSetup by wrapping a new element object and
 * handing it to PaddingSetupImpl.addElement.
 */
package unnamed

interface PaddingSetup : ModifierOwner {
    companion object {
        /**
         * Works only on PaddingSetupImpl instances; any other implementation makes the cast throw
         * ClassCastException.
         */
        @JvmStatic
        fun addSpacer(setup: PaddingSetup) {
            val padding = PaddingValue.ZERO
            (setup as PaddingSetupImpl).addElement(ElementWrapper(SpacerElement()))
        }

        @JvmStatic
        fun addDivider(setup: PaddingSetup) {
            val padding = PaddingValue.ZERO
            (setup as PaddingSetupImpl).addElement(ElementWrapper(DividerElement()))
        }

        @JvmStatic
        fun addHeader(setup: PaddingSetup) {
            val padding = PaddingValue.ZERO
            (setup as PaddingSetupImpl).addElement(ElementWrapper(HeaderElement()))
        }
    }
}
