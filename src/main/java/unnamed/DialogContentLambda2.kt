/*
 * Wraps a dialog body as a composable lambda. When the composer must run, it calls hexColorPicker
 * with the stored flags, close callback and content, passing 0 as changes.
 */
package unnamed

class DialogContentLambda2(
    val flags: Int,
    val dialogContent: () -> Unit,
    val onClose: (Any?) -> Unit,
) : Function3<CardScope, ComposeContext, Int, Unit> {
    override fun invoke(cardScope: CardScope, composer: ComposeContext, changed: Int) {
        val composerImpl = composer as ComposeContextImpl
        // Skips the content when the composer reports nothing changed.
        if (composerImpl.shouldRun(changed and 1, (changed and 0x11) != 16)) {
            hexColorPicker(flags, onClose, dialogContent, composer, 0)
        } else {
            composerImpl.skipGroup()
        }
    }
}
