/*
 * Renders a dialog's column of buttons as a composable lambda object, emitting the title, confirm
 * and dismiss buttons in that order with the theme's card background and primary text colors. The
 * variant field selects one of two near-identical branches. They differ only in the first button's
 * content, the group and lambda keys, and the small integers passed to ActionLabelContent and
 * FlagContent. The three () -> Unit values and the enabled flags are fixed at construction, so
 * changing them needs a new instance. When the composer reports no change, the whole body is
 * skipped.
 */
package unnamed

/**
 * confirmEnabled and dismissEnabled are passed to button negated, so confirmEnabled = false yields
 * true as button's third argument; the first button always gets a constant false there.
 */
class DialogContentLambda3(
    val titleContent: () -> Unit,
    val dialogShape: FocusTarget,
    val confirmEnabled: Boolean,
    val confirmContent: () -> Unit,
    val hasConfirm: Boolean,
    val hasDismiss: Boolean,
    val dismissEnabled: Boolean,
    val dismissContent: () -> Unit,
    val showBody: Boolean,
    val bodyEnabled: Boolean,
    val showIcon: Boolean,
    val variant: Int
) : Function3<DialogScope, UiComposer, Int, Unit> {
    // Both variants lay out three full-width buttons; the third only when hasConfirm or hasDismiss is set
    override fun invoke(scope: DialogScope, composer: UiComposer, changed: Int) {
        val base = ModifierRoot.instance
        val colorsLocal = SysalinThemeProvider.colorsLocal
        when (variant) {
            0 -> {
                val impl = composer as UiComposerImpl
                // The second argument compares bits 0 and 4 of changed with 16: changed = 16 gives
                // (16 and 0x11) == 16, so false; changed = 0 or 17 gives true.
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    // Only the first button gets dialogShape through withFocusTarget; the other
                    // two use the plain modifier.
                    val firstModifier = UiElements.withFocusTarget(androidx.compose.foundation.layout.b.f(base, 1.0f), dialogShape)
                    // Each colors call consumes colorsLocal twice, once per color, and every
                    // button repeats this, so all three read the same AppColors instance.
                    val firstColors = ButtonStyles.colors(
                        (impl.consume(colorsLocal) as AppColors).backgroundCard,
                        (impl.consume(colorsLocal) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L, composer, 252
                    )
                    // The first button's content is a shared object rather than a remembered
                    // lambda, so it never depends on showBody, bodyEnabled or showIcon.
                    UiElements.button(titleContent, firstModifier, false, null, null, firstColors, null, null, DialogButtonContents.forFirstDialog, composer, 0, 384, 3964)

                    val secondModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                    val secondColors = ButtonStyles.colors(
                        (impl.consume(colorsLocal) as AppColors).backgroundCard,
                        (impl.consume(colorsLocal) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L, composer, 252
                    )
                    // The integer key ties this lambda to its call site. ActionLabelContent gets 0
                    // here and 1 in the other branch, plus showBody and bodyEnabled.
                    val secondContent = ComposableLambdas.rememberLambda(1772098682, ActionLabelContent(0, showBody, bodyEnabled), composer)
                    UiElements.button(confirmContent, secondModifier, !confirmEnabled, null, null, secondColors, null, null, secondContent, composer, 48, 384, 3956)

                    // A replace group opens on both paths under different keys, so when hasConfirm
                    // and hasDismiss change between recompositions the composer swaps the third
                    // button in or out.
                    if (!hasConfirm && !hasDismiss) {
                        impl.startReplaceGroup(-240724561)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(-241352404)
                        val thirdModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                        val thirdColors = ButtonStyles.colors(
                            (impl.consume(colorsLocal) as AppColors).backgroundCard,
                            (impl.consume(colorsLocal) as AppColors).textPrimary,
                            0L, 0L, 0L, 0L, composer, 252
                        )
                        // FlagContent gets showIcon with 6 here and with 15 in the other branch.
                        val thirdContent = ComposableLambdas.rememberLambda(-203121506, FlagContent(showIcon, 6), composer)
                        UiElements.button(dismissContent, thirdModifier, !dismissEnabled, null, null, thirdColors, null, null, thirdContent, composer, 48, 384, 3956)
                        impl.endGroup(false)
                    }
                } else {
                    // Skipping keeps what was emitted last time and re-reads none of the colors.
                    impl.skipToGroupEnd()
                }
            }
            else -> {
                val impl = composer as UiComposerImpl
                if (impl.shouldExecute(changed and 1, (changed and 0x11) != 16)) {
                    val firstModifier = UiElements.withFocusTarget(androidx.compose.foundation.layout.b.f(base, 1.0f), dialogShape)
                    val firstColors = ButtonStyles.colors(
                        (impl.consume(colorsLocal) as AppColors).backgroundCard,
                        (impl.consume(colorsLocal) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L, composer, 252
                    )
                    UiElements.button(titleContent, firstModifier, false, null, null, firstColors, null, null, DialogButtonContents.forSecondDialog, composer, 0, 384, 3964)

                    val secondModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                    val secondColors = ButtonStyles.colors(
                        (impl.consume(colorsLocal) as AppColors).backgroundCard,
                        (impl.consume(colorsLocal) as AppColors).textPrimary,
                        0L, 0L, 0L, 0L, composer, 252
                    )
                    val secondContent = ComposableLambdas.rememberLambda(-62686972, ActionLabelContent(1, showBody, bodyEnabled), composer)
                    UiElements.button(confirmContent, secondModifier, !confirmEnabled, null, null, secondColors, null, null, secondContent, composer, 48, 384, 3956)

                    if (!hasConfirm && !hasDismiss) {
                        impl.startReplaceGroup(579718327)
                        impl.endGroup(false)
                    } else {
                        impl.startReplaceGroup(579090484)
                        val thirdModifier = androidx.compose.foundation.layout.b.f(base, 1.0f)
                        val thirdColors = ButtonStyles.colors(
                            (impl.consume(colorsLocal) as AppColors).backgroundCard,
                            (impl.consume(colorsLocal) as AppColors).textPrimary,
                            0L, 0L, 0L, 0L, composer, 252
                        )
                        val thirdContent = ComposableLambdas.rememberLambda(-417088160, FlagContent(showIcon, 15), composer)
                        UiElements.button(dismissContent, thirdModifier, !dismissEnabled, null, null, thirdColors, null, null, thirdContent, composer, 48, 384, 3956)
                        impl.endGroup(false)
                    }
                } else {
                    impl.skipToGroupEnd()
                }
            }
        }
    }
}
