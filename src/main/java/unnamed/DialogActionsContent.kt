/*
 * Composable body of a card that emits a row of action buttons sharing the palette's button colors
 * and b.f(EmptyModifier.instance, 1.0F). When composition is not skipped, a title button (the only
 * one wrapped in withFocus with theme) and a close button always appear. Between them come up to
 * three optional buttons, each chosen by showFirst, showSecond and the type of state. Every
 * optional button sits in a replace group with its own key, and a hidden one still opens and ends
 * an empty group under a different key.
 */
package unnamed

import androidx.compose.foundation.layout.b

class DialogActionsContent(
    val titleContent: () -> Unit,
    val theme: FocusTarget,
    val showFirst: Boolean,
    val showSecond: Boolean,
    val firstAction: () -> Unit,
    val state: LibraryItem,
    val secondAction: () -> Unit,
    val thirdAction: () -> Unit,
    val closeAction: () -> Unit,
) : Function3<Any?, Any?, Any?, Any?> {

    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        scope as CardScope
        val ui = composer as UiComposer
        val flags = changed as Int
        // The second argument is false only when bit 4 of changed is set and bit 0 is clear:
        // changed = 16 gives false, while 17 or 0 give true; when shouldCompose returns false, the
        // else branch calls skipToGroupEnd.
        if (ui.shouldCompose(flags and 1, (flags and 17) != 16)) {
            ComposeWidgets.actionButton(titleContent, ComposeWidgets.withFocus(b.f(EmptyModifier.instance, 1.0F), theme), false, null, null, ColorDefaults.colors(AppTheme.palette(ui).buttonBackground, AppTheme.palette(ui).buttonForeground, 0L, 0L, 0L, 0L, ui, 252), null, null, PlayerUiUtils.composable13, ui, 0, 384, 3964)

            // The first button needs both flags, while the second needs only showSecond plus a
            // WatchProgressItem state.
            if (showFirst && showSecond) {
                ui.startReplaceGroup(-380735575)

                ComposeWidgets.actionButton(firstAction, b.f(EmptyModifier.instance, 1.0F), false, null, null, ColorDefaults.colors(AppTheme.palette(ui).buttonBackground, AppTheme.palette(ui).buttonForeground, 0L, 0L, 0L, 0L, ui, 252), null, null, PlayerUiUtils.composable14, ui, 48, 384, 3964)

                ui.endGroup(false)
            } else {
                // The empty group with a separate key keeps the shown and hidden cases distinct in
                // the composer's group structure.
                ui.startReplaceGroup(-380347021)

                ui.endGroup(false)
            }

            // The third button's when also checks state: a LibraryItem that is neither
            // WatchProgressItem nor ContentItemWrapper throws NoWhenBranchMatchedException there,
            // after the title and any earlier buttons were already emitted.
            if (state is WatchProgressItem && showSecond) {
                ui.startReplaceGroup(-380248782)

                ComposeWidgets.actionButton(secondAction, b.f(EmptyModifier.instance, 1.0F), false, null, null, ColorDefaults.colors(AppTheme.palette(ui).buttonBackground, AppTheme.palette(ui).buttonForeground, 0L, 0L, 0L, 0L, ui, 252), null, null, PlayerUiUtils.composable15, ui, 48, 384, 3964)

                ui.endGroup(false)
            } else {
                ui.startReplaceGroup(-379838125)

                ui.endGroup(false)
            }

            // Watch progress always offers the third action; wrapped content only when its item allows it.
            val showThird = when (state) {
                is WatchProgressItem -> true
                is ContentItemWrapper -> state.item.allowsAction
                else -> throw NoWhenBranchMatchedException()
            }
            if (showThird) {
                ui.startReplaceGroup(-379775226)

                ComposeWidgets.actionButton(thirdAction, b.f(EmptyModifier.instance, 1.0F), false, null, null, ColorDefaults.colors(AppTheme.palette(ui).buttonBackground, AppTheme.palette(ui).buttonForeground, 0L, 0L, 0L, 0L, ui, 252), null, null, PlayerUiUtils.composable16, ui, 48, 384, 3964)

                ui.endGroup(false)
            } else {
                ui.startReplaceGroup(-379383789)

                ui.endGroup(false)
            }

            // Close is emitted unconditionally, always last in the row.
            ComposeWidgets.actionButton(closeAction, b.f(EmptyModifier.instance, 1.0F), false, null, null, ColorDefaults.colors(AppTheme.palette(ui).buttonBackground, AppTheme.palette(ui).buttonForeground, 0L, 0L, 0L, 0L, ui, 252), null, null, PlayerUiUtils.composable17, ui, 48, 384, 3964)
        } else {
            ui.skipToGroupEnd()
        }
        return Unit
    }
}
