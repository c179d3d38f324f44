/*
 * A composable lambda that forwards its captured arguments to one of two ActionComposables panels,
 * picked by kind. The Int argument is ignored, and the changed flags get their lowest bit set
 * before updateChangedFlags.
 */
package unnamed

class ForwardingComposableLambda(val modifier: ActionModel, val onAction: (Any?)->Any?,
                                 val state: Modifier2, val colors: ColorSet, val typography: TextStyleSet,
                                 val content: Function3<Any?,Any?,Any?,Any?>,
                                 val changedFlags: Int, val kind: Int): (Composer,Int)->Any
{
    override fun invoke(p1: Composer, p2: Int): Any
    {
        // Only 0 picks ActionPanel, which needs content to be a ComposableBlock or the cast
        // throws; any other kind passes content as-is to ActionPanelScoped.
        when (kind) {
            0 -> ActionComposables.ActionPanel(
                modifier, onAction, state, colors, typography,
                content as ComposableBlock, p1, updateChangedFlags(changedFlags or 1)
            )
            else -> ActionComposables.ActionPanelScoped(
                modifier, onAction, state, colors, typography, content,
                /* composer = */ p1,
                /* changed = */ updateChangedFlags(changedFlags or 1)
            )
        }
        return Unit
    }
}
