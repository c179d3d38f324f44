/*
 * Object used as a four-argument function that shows CheckedIndicator for a checked flag and a
 * modifier. It skips to the end of its group when the composer is skipping and neither argument
 * changed.
 */
package unnamed

object ComposableModifierLambda : Function4<Boolean, UiModifier, UiComposer?, Int, Unit> {
    override fun invoke(checked: Boolean, modifier: UiModifier, composer: UiComposer?, changed: Int) {
        // Records which arguments changed so that an unchanged call can be skipped.
        var dirty = changed
        if ((changed and 6) == 0) {
            dirty = (if ((composer as UiComposerImpl).changedBoolean(checked)) 4 else 2) or changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if ((composer as UiComposerImpl).changedInstance(modifier)) 32 else 16)
        }
        // 0x93 masks bits 0, 1, 4 and 7. The value 146 means bits 1 and 4 are set, so both
        // arguments are unchanged, and bits 0 and 7 are clear.
        if ((dirty and 0x93) == 146 && (composer as UiComposerImpl).isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            // The last argument keeps checked's bits, sets the third slot to 0x30 and shifts
            // modifier's bits 0x30 up by three into 0x180.
            CheckedIndicator.show(
                checked,
                modifier,
                false,
                null,
                composer,
                (dirty and 0xe) or 0x30 or ((dirty shl 3) and 0x380)
            )
        }
    }
}
