/*
 * A composable lambda that calls OptionComposables.OptionItem again with its captured arguments
 * and the given composer; the Int argument is ignored.
 */
package unnamed

class ComposableInvokeLambda(
        val backdropState: Any?,
        val windowInsets: Modifier2,
        val onBack: (Any?)->Any?,
        val focusManager: Alignment,
        val listState: String,
        val onSubmittedListener: (Any?)->Any?,
        val leadingContent: ComposableBlock,
        val changed: Int,
        val changed1: Int
) : (Composer,Int)->Any {
    override fun invoke(composer: Composer, foo: Int): Any
    {
        // The lowest bit of changed is forced on before updateChangedFlags, and changed1 is passed
        // through unchanged.
        OptionComposables.OptionItem(
                backdropState,
                windowInsets,
                onBack,
                focusManager,
                listState,
                onSubmittedListener,
                leadingContent,
                composer,
                updateChangedFlags(changed or 1),
                changed1
        );return Unit
    }
}
