/*
 * Composable body for a dialog's button area. It draws a full-width confirm button that runs the
 * primary or secondary action according to isPrimary. That button is colored from the theme colors
 * local, given focus behavior through tint, and labeled by a remembered DialogButtonLabel. When
 * showExtra is set and extraCount is positive, a second full-width button follows that runs
 * extraAction with shared singleton content. When the composer reports nothing to execute, the
 * whole body is skipped.
 */
package unnamed

class SysalinDialogContent(
    val isPrimary: Boolean,
    val primaryAction: () -> Unit,
    val secondaryAction: () -> Unit,
    val tint: FocusTarget,
    val showExtra: Boolean,
    val extraCount: Int,
    val extraAction: () -> Unit,
) : (Any?, UiComposer, Int) -> Unit {

    override fun invoke(
        scope: Any?,
        composer: UiComposer,
        intValue: Int,
    ) {
        val composerImpl = composer as UiComposerImpl
        // The second argument is false only when the masked flags equal exactly 16; for example,
        // 0x10 gives false.
        if (composerImpl.shouldExecute(intValue and 1, (intValue and 0x11) != 16)) {
            // isPrimary picks the action and is passed to the label; the button colors are the
            // same in both cases.
            val onConfirm = if (isPrimary) primaryAction else secondaryAction
            val modifier = BaseModifier
            ScopeProvider.button(
                onConfirm,
                ScopeProvider.withFocus(androidx.compose.foundation.layout.b.f(modifier, 1.0f), tint),
                false,
                null,
                null,
                ColorDefaults.buttonColors(
                    (composerImpl.consume(SysalinThemeProvider.colorsLocal) as SysalinColors).containerColor,
                    (composerImpl.consume(SysalinThemeProvider.colorsLocal) as SysalinColors).contentColor,
                    0L,
                    0L,
                    0L,
                    0L,
                    composer,
                    252,
                ),
                null,
                null,
                ComposableLambdas.remember(
                    1618453846,
                    DialogButtonLabel(isPrimary, 3),
                    composer,
                ),
                composer,
                0,
                384,
                3964,
            )
            // A zero or negative count hides the extra button even when showExtra is true.
            if (showExtra && extraCount > 0) {
                // Each outcome opens its own replace group with a distinct key and ends it, so the
                // slot layout differs when the extra button appears.
                composerImpl.startReplaceGroup(1935004171)
                // Colors are read from the theme local again, giving the same pair as the first
                // button.
                val extraColors = ColorDefaults.buttonColors(
                    (composerImpl.consume(SysalinThemeProvider.colorsLocal) as SysalinColors).containerColor,
                    (composerImpl.consume(SysalinThemeProvider.colorsLocal) as SysalinColors).contentColor,
                    0L,
                    0L,
                    0L,
                    0L,
                    composer,
                    252,
                )
                // Unlike the first button, this one has no focus modifier.
                ScopeProvider.button(
                    extraAction,
                    androidx.compose.foundation.layout.b.f(modifier, 1.0f),
                    false,
                    null,
                    null,
                    extraColors,
                    null,
                    null,
                    DialogContentSingletons.extraButtonContent,
                    composer,
                    48,
                    384,
                    3964,
                )
                composerImpl.end(false)
            } else {
                // An empty group keeps the hidden case structurally separate from the shown one.
                composerImpl.startReplaceGroup(1935430204)
                composerImpl.end(false)
            }
        } else {
            composerImpl.skipToGroupEnd()
        }
    }
}
